/*
 * Reports Build.VERSION.SDK_INT under Parameter.DeviceSystemVersion.
 */
package app.fingerprint.signals;

import android.os.Build;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.Parameter;

/**
 * Возвращает версию API_LEVEL в виде строки.
 */
public final class DeviceSystemVersionCollector extends BaseCollector {
    public DeviceSystemVersionCollector() {
        super(Parameter.DeviceSystemVersion);
    }

    @Override
    public final Serializable collect() {
        // String.valueOf(int) gives plain decimal text, for example "33", and is never null.
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
