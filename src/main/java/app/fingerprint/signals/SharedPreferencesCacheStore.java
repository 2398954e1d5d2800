/*
 * Persists CachedValue entries in a private SharedPreferences file, with one typed entry per
 * Parameter under cacheKey() and a long timestamp under cacheKey() + "_time". The Parameter's
 * valueClass picks the typed getter or setter, so a key has to be read with the same class it was
 * written with.
 */
package app.fingerprint.signals;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Objects;

import zone.bi.mobile.fingerprint.api.FingerprintException;
import zone.bi.mobile.fingerprint.api.Parameter;

public final class SharedPreferencesCacheStore extends CacheStore {
    public final SharedPreferences preferences;

    public SharedPreferencesCacheStore(final Context context, final String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final CachedValue get(Parameter key) {
        final Class<? extends Serializable> valueClass = key.valueClass;
        final Serializable value;
        // A missing value entry returns null before any typed getter runs.
        if(!preferences.contains(key.cacheKey())) {
            return null;
        } else if(valueClass == String.class) {
            // getString has a null default. requireNonNull below throws if it comes back null.
            value = preferences.getString(key.cacheKey(), null);
        } else if(valueClass == Integer.class) {
            value = preferences.getInt(key.cacheKey(), -1);
        } else if(valueClass == Long.class) {
            value = preferences.getLong(key.cacheKey(), -1);
        } else if(valueClass == Boolean.class) {
            value = preferences.getBoolean(key.cacheKey(), false);
        } else if(valueClass == Float.class) {
            value = preferences.getFloat(key.cacheKey(), - 1);
        } else {
            // Any class other than String, Integer, Long, Boolean or Float throws
            // FingerprintException.
            throw new FingerprintException("unknown value class for SharedPreferencesCacheStore: " + valueClass.getCanonicalName());
        }

        // The time defaults to 0 when no "_time" entry exists.
        long time = preferences.getLong(key.cacheKey() + "_time", 0);
        return new CachedValue(Objects.requireNonNull(value), time);
    }

    @Override
    public final void put(Parameter key, CachedValue value) {
        // A null value removes the value entry, so a later get returns null.
        if(value == null) {
            preferences.edit().remove(key.cacheKey()).apply();
            return;
        }

        final Class<? extends Serializable> valueClass = key.valueClass;
        if(valueClass == String.class) {
            preferences.edit().putString(key.cacheKey(), (String) value.value).apply();
        } else if (valueClass == Integer.class) {
            preferences.edit().putInt(key.cacheKey(), (Integer) value.value).apply();
        } else if (valueClass == Long.class) {
            preferences.edit().putLong(key.cacheKey(), (Long) value.value).apply();
        } else if (valueClass == Boolean.class) {
            preferences.edit().putBoolean(key.cacheKey(), (Boolean) value.value).apply();
        } else if(valueClass == Float.class){
            preferences.edit().putFloat(key.cacheKey(), (Float) value.value).apply();
        }
        // Each write uses its own editor with apply(), which saves asynchronously. The timestamp
        // is written after the value.
        preferences.edit().putLong(key.cacheKey() + "_time", value.time).apply();
    }
}
