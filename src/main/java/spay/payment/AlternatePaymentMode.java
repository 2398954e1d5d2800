/*
 * Stateless payment mode variant, shared through one static instance.
 */
package spay.payment;

public final class AlternatePaymentMode extends PaymentMode {

    public static final AlternatePaymentMode INSTANCE = new AlternatePaymentMode();
}
