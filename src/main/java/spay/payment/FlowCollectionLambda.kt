package spay.payment

import kotlinx.coroutines.flow.StateFlow

/**
 * Simple wrapper for a flow collection and predefined lambda.
 */
internal class FlowCollectionLambda(
    private val flow: StateFlow<*>,
    private val collector: FlowConsumer
) {
    suspend fun collectFlow() {
        flow.collect(CollectorAdapter(collector))
    }
}
