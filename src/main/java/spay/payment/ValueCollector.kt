package spay.payment

import kotlinx.coroutines.flow.FlowCollector

/** Hands each value of a flow to [onValue]. */
internal class ValueCollector(private val onValue: (Any) -> Unit) : FlowCollector<Any> {
    override suspend fun emit(value: Any) = onValue(value)
}
