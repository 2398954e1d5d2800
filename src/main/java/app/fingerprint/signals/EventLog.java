/*
 * Keeps a bounded in-memory queue of timestamped EventRecord entries and drops the oldest when the
 * queue is nearly full.
 */
package app.fingerprint.signals;

import java.util.concurrent.LinkedBlockingQueue;

public final class EventLog {
    public final LinkedBlockingQueue<EventRecord> events;

    public EventLog() {
        events = new LinkedBlockingQueue<>(512);
    }

    public final void addEvent(final String sourceName,
                         final int eventLevel,
                         final int subsystem) {
        final EventRecord eventRecord = new EventRecord(System.currentTimeMillis(),
                eventLevel,
                sourceName,
                subsystem);

        // Once 496 entries (512 - 16) are queued, the oldest is removed first. So add never
        // reaches the 512 capacity, and remove never runs on an empty queue.
        if(events.size() >= 512 - 16) {
            events.remove();
        }

        events.add(eventRecord);
    }

    @Override
    public final String toString() {
        return "Events: " + events;
    }
}
