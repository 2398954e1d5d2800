/*
 * Stateless outcome, shared through one static instance.
 */
package spay.payment;

public final class NegativeOutcome extends OutcomeState {

    public static final NegativeOutcome INSTANCE = new NegativeOutcome();
}
