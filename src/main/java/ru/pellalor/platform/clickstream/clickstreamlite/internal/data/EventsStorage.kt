package ru.pellalor.platform.clickstream.clickstreamlite.internal.data

import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventModel

/** Events waiting to be sent; [flush] hands them to the listener (the sending flow) and clears them. */
internal open class EventsStorage {
    val lock = Any()
    val events = mutableListOf<EventModel>()
    var listener: ((List<EventModel>) -> Unit)? = null

    fun flush() {
        synchronized(lock) {
            if (events.isEmpty()) return
            val pending = events.toList()
            events.clear()
            listener?.invoke(pending)
        }
    }
}
