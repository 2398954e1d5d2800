/*
 * Collects the flow with a StateCollector made from the state holder and navigator, suspending
 * until completion.
 */
package spay.payment

import kotlinx.coroutines.flow.Flow

internal class FlowCollectorJob(
    private val flow: Flow<Any?>,
    private val stateHolder: StateHolder,
    private val navigator: FragmentHost
) {
    suspend fun run() {
        val render = StateCollector(stateHolder, navigator)
        flow.collect(render)
    }
}
