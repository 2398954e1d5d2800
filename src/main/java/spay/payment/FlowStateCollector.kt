package spay.payment

import kotlinx.coroutines.flow.FlowCollector

/** Hands each state of a flow to [onState]. */
internal class FlowStateCollector<T>(private val onState: (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) = onState(value)
}
