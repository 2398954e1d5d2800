package app.fingerprint.signals;

import zone.bi.mobile.fingerprint.api.Parameter;

/**
 * Writes the events of the collectors to the event log.
 */
public final class EventLogger {
    public final EventLog log;

    public EventLogger(final EventLog log) {
        this.log = log;
    }

    public final void addEvent(final Parameter parameter, final int level, final String message, final int subsystem) {
        log.addEvent(parameter.name() + ": " + message, level, subsystem);
    }
}
