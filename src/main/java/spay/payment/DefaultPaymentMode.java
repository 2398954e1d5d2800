/*
 * Stateless payment mode variant, shared through one static instance.
 */
package spay.payment;

public final class DefaultPaymentMode extends PaymentMode {

    public static final DefaultPaymentMode INSTANCE = new DefaultPaymentMode();
}
