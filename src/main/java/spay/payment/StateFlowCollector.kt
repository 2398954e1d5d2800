/*
 * Forwards each value of a state flow to the target through a StateForwarder.
 */
package spay.payment

import kotlinx.coroutines.flow.StateFlow

class StateFlowCollector(private val stateFlow: StateFlow<Any?>, private val collector: StateTarget) {
    suspend fun collect() {
        // Collecting a StateFlow never completes normally, so this call suspends until it is
        // cancelled.
        stateFlow.collect(StateForwarder(collector))
    }
}
