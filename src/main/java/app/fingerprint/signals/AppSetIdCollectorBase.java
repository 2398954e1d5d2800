/*
 * Gives each parameter one random UUID and keeps it in the cache store, so that every later call
 * returns that same string.
 */
package app.fingerprint.signals;

import android.content.Context;

import java.io.Serializable;
import java.util.UUID;

import zone.bi.mobile.fingerprint.api.Parameter;

/**
 * App set ID: generated once for the app and kept in the cache store.
 */
public abstract class AppSetIdCollectorBase extends BaseCollector {
    public final Context context;
    public final CacheStore cacheStore;

    public AppSetIdCollectorBase(final Parameter parameter, final Context context, final CacheStore cacheStore) {
        super(parameter);

        this.context = context;
        this.cacheStore = cacheStore;
    }

    @Override
    public final Serializable collect() {
        // Once stored, the value is returned as it is. Its stored time is not checked here, so the
        // ID never changes while the cache keeps it.
        final CacheStore.CachedValue cached = cacheStore.get(eventName);
        if (cached != null) {
            return cached.value;
        }
        // On the first call for this parameter a new UUID string is stored with the current time
        // in milliseconds.
        final String id = UUID.randomUUID().toString();
        cacheStore.put(eventName, new CacheStore.CachedValue(id, System.currentTimeMillis()));
        return id;
    }
}
