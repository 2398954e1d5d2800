/*
 * Stateless one-time password event, shared through one static instance.
 */
package spay.payment;

public final class OtpResendEvent extends OneTimePasswordEvent {

    public static final OtpResendEvent INSTANCE = new OtpResendEvent();
}
