/*
 * Immutable log entry. toString gives time, then level and subsystem in brackets, then source:
 * time 1000, level 2, subsystem 1 and source "src" print as 1000 [2/1] src.
 */
package app.fingerprint.signals;

public final class EventRecord {
    public final long time;
    public final int level;
    public final String source;
    public final int subsystem;

    public EventRecord(final long time, final int level, final String source, final int subsystem) {
        this.time = time;
        this.level = level;
        this.source = source;
        this.subsystem = subsystem;
    }

    @Override
    public final String toString() {
        return time + " [" + level + "/" + subsystem + "] " + source;
    }
}
