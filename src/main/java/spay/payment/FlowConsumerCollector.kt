package spay.payment

import kotlinx.coroutines.flow.FlowCollector

internal class FlowConsumerCollector(private val consumer: FlowConsumer) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = consumer.consume(value)
}
