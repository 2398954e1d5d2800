/*
 * Adapts a FlowConsumer to a FlowCollector by forwarding each emitted value.
 */
package spay.payment

import kotlinx.coroutines.flow.FlowCollector

internal class CollectorAdapter(private val collector: FlowConsumer) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.consume(value)
}
