package spay.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class FlowBlock(
    private val flow: StateFlow<*>,
    private val callback: FlowCollector2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = flow.collect { callback.onState(it) }
}
