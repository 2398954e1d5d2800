/*
 * Runs one payment flow to completion on the caller's coroutine, building its body from
 * PaymentFlowBuilder.
 */
package spay.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

internal class PaymentFlowLauncher(
    private val source: PaymentRepository,
    private val sink: CheckoutParams,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * The cast lets PaymentFlowBuilder serve as the flow's body; collect() drops every emitted
     * value, so only its effects matter.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun launch() {
        // The flow is built and collected here.
        flow(PaymentFlowBuilder(source, sink, dispatcher, null) as suspend FlowCollector<Any?>.() -> Unit).collect()
    }
}
