/*
 * Forwards each emitted flow value, null included, to target.onState.
 */
package spay.payment

import kotlinx.coroutines.flow.FlowCollector

internal class StateForwarder(private val target: StateTarget) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = target.onState(value)
}
