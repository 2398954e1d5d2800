/*
 * Abstract store from Parameter to a CachedValue, which pairs a value with a time in milliseconds
 * supplied by the caller. Callers treat null from get as nothing stored.
 */
package app.fingerprint.signals;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.Parameter;

/**
 * Keeps collected values of parameters between sessions.
 */
public abstract class CacheStore {
    public abstract CachedValue get(Parameter key);

    public abstract void put(Parameter key, CachedValue value);

    public static final class CachedValue {
        public final Serializable value;
        public final long time;

        public CachedValue(final Serializable value, final long time) {
            this.value = value;
            this.time = time;
        }
    }
}
