/*
 * Connects the events storage to a callback flow: while the flow is collected, each batch given to
 * the storage's listener is sent into the flow.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventModel

/** Emits each flushed batch of the storage's events. */
internal class EventsCallbackFlowBlock(
    private val eventsStorage: EventsStorage,
) : suspend (ProducerScope<List<EventModel>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<List<EventModel>>) {
        // trySendBlocking can block the flushing thread, which holds the storage lock, until the
        // channel takes the batch.
        eventsStorage.listener = { scope.trySendBlocking(it) }
        // Clearing the listener on close keeps later flushes away from the closed channel.
        scope.awaitClose { eventsStorage.listener = null }
    }
}
