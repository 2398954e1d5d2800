/*
 * Stateless outcome, shared through one static instance.
 */
package spay.payment;

public final class PositiveOutcome extends OutcomeState {

    public static final PositiveOutcome INSTANCE = new PositiveOutcome();
}
