/*
 * Suspends while collecting the flow, passing each value to one StateCollector built from the
 * action and event sink.
 */
package spay.payment

import kotlinx.coroutines.flow.Flow

/**
 * Flow -> StateCollector adapter.
 */
internal class CollectFlowLambda(
    private val flow: Flow<Any?>,
    private val action: SdkAction,
    private val eventSink: EventSink
) {
    suspend fun collect() {
        flow.collect(StateCollector(action, eventSink))
    }
}
