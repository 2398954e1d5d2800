/*
 * Adapts a PaymentResultHandler to a flow collector, passing each emitted value with one fixed
 * context.
 */
package spay.payment

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentResultHandlerFlowCollector<T>(
    private val handler: PaymentResultHandler<T>,
    private val context: Context,
) : FlowCollector<T> {
    override suspend fun emit(value: T) = handler.onResult(value, context)
}
