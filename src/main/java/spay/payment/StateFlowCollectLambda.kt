/*
 * Forwards each value of a state flow to a StateHandler through a StateCollector wrapper.
 */
package spay.payment

import kotlinx.coroutines.flow.StateFlow

class StateFlowCollectLambda(
    private val stateFlow: StateFlow<Any>,
    private val collector: StateHandler
) {
    suspend operator fun invoke() {
        // Collecting a StateFlow never completes normally, so invoke ends only by cancellation.
        stateFlow.collect(StateCollector(collector))
    }
}
