/*
 * Suspends collecting every value of a state flow into a collector bound to a sheet.
 */
package spay.payment

import kotlinx.coroutines.flow.StateFlow

internal class CollectStateFlowCoroutine(
    private val stateFlow: StateFlow<Any?>,
    private val sheet: ScreenHost
) {
    suspend fun run() {
        stateFlow.collect(SheetStateCollector(sheet))
    }
}
