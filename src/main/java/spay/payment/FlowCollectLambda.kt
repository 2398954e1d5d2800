package spay.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Coroutine block that collects the flow into the given consumer.
internal fun collectingBlock(flow: Flow<*>, consumer: FlowConsumer): suspend CoroutineScope.() -> Unit = {
    flow.collect(FlowConsumerCollector(consumer))
}
