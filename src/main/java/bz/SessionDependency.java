package bz;

import android.content.Context;

import app.fingerprint.signals.CacheStore;
import app.fingerprint.signals.EventLog;
import app.fingerprint.signals.EventLogger;
import app.fingerprint.signals.SharedPreferencesCacheStore;

/**
 * What the collectors of a session share: the context, the cache store and the event log.
 */
public final class SessionDependency {
    public final Context context;
    public final CacheStore cacheStore;
    public final EventLogger eventLogger;

    public SessionDependency(Context context) {
        this.context = context;
        this.cacheStore = new SharedPreferencesCacheStore(context, "zone.bi.fingerprint");
        this.eventLogger = new EventLogger(new EventLog());
    }
}
