/*
 * Collects a flow into a PaymentResultHandlerFlowCollector that wraps the given handler and
 * context, suspending until the flow completes.
 */
package spay.payment

import android.content.Context
import kotlinx.coroutines.flow.Flow

internal class FlowCollectorJob2<T>(private val flow: Flow<T>, private val collector: PaymentResultHandler<T>, private val context: Context) {

    suspend fun collect() {
        flow.collect(PaymentResultHandlerFlowCollector(collector, context))
    }
}
