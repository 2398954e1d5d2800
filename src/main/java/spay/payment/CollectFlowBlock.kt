package spay.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Collects [flow] into [collector], or into [host] when there is none. */
internal class CollectFlowBlock(
    private val flow: Flow<Any?>,
    private val collector: FlowCollector<Any?>?,
    private val host: LifecycleHost,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = flow.collect(collector ?: host)
}
