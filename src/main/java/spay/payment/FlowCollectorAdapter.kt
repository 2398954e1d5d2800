package spay.payment

import kotlinx.coroutines.flow.FlowCollector

/** Hands values to [handler]; an error thrown while handling one goes to its [FlowErrorHandler.onError]. */
internal class FlowCollectorAdapter(private val handler: FlowErrorHandler) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        try {
            handler.onValue(value)
        } catch (e: Exception) {
            handler.onError(e)
        }
    }
}
