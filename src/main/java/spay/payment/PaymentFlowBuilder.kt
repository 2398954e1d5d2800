package spay.payment

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/** The body of the payment flow: emits the server's answer to the checkout's payment order, fetched on [dispatcher]. */
internal class PaymentFlowBuilder(
    private val source: PaymentRepository,
    private val sink: CheckoutParams,
    private val dispatcher: CoroutineDispatcher,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(withContext(dispatcher) { source.paymentOrder(sink.request) })
    }
}
