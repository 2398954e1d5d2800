/*
 * Collects every value of source into a FlowCollectorAdapter built around handler.
 */
package spay.payment

import kotlinx.coroutines.flow.Flow

internal class FlowCollectLauncher(
    private val source: Flow<Any?>,
    private val handler: FlowErrorHandler
) {
    suspend fun launch() {
        source.collect(FlowCollectorAdapter(handler))
    }
}
