/*
 * Reports Build.VERSION.SDK_INT as decimal text under Parameter.SupportedAPILevel.
 */
package app.fingerprint.signals;

import android.os.Build;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.Parameter;

/**
 * Возвращает Build.VERSION.SDK_INT в виде строки.
 */
public final class SupportedApiLevelCollector extends BaseCollector {
    public SupportedApiLevelCollector() {
        super(Parameter.SupportedAPILevel);
    }

    @Override
    public final Serializable collect() {
        // Same text as DeviceSystemVersionCollector produces, but stored under a different
        // parameter key.
        return Integer.toString(Build.VERSION.SDK_INT);
    }
}
