/*
 * Stateless one-time password event, shared through one static instance.
 */
package spay.payment;

public final class OtpSentEvent extends OneTimePasswordEvent {

    public static final OtpSentEvent INSTANCE = new OtpSentEvent();
}
