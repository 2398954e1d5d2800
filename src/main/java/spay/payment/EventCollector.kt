/*
 * Forwards each emitted flow value to an EventHandler's handleEvent.
 */
package spay.payment

import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(private val handler: EventHandler) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = handler.handleEvent(value)
}
