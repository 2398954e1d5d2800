/*
 * Runs a FlowBlock over the state flow each time the owner reaches the given state and cancels it
 * below that state; collect suspends until the owner is destroyed.
 */
package spay.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

internal class LifecycleFlowCollector(
    private val owner: LifecycleOwnerWrapper,
    private val state: Lifecycle.State,
    private val flow: StateFlow<*>,
    private val callback: FlowCollector2
) {
    suspend fun collect() {
        owner.repeatOnLifecycle(state, FlowBlock(flow, callback))
    }
}
