/*
 * Suspend function that combines two outcome states into an OrderScreenOutcome, with the middle
 * argument left null.
 */
package spay.payment

import spay.sdk.domain.model.OrderScreenOutcome

internal class OrderOutcomeLambda : suspend (OutcomeState, OutcomeState) -> OrderScreenOutcome {
    override suspend fun invoke(p1: OutcomeState, p2: OutcomeState) = OrderScreenOutcome(p1, null, p2)
}
