/*
 * Reports the type name of the active network under Parameter.w. When there is no active network
 * it throws PreconditionException instead of returning a value.
 */
package app.fingerprint.signals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.Parameter;

/**
 * Type of the active network (WIFI, MOBILE, ...).
 */
public final class ConnectivityCollector extends BaseCollector {
    public final Context context;

    public ConnectivityCollector(final Context context) {
        super(Parameter.w);

        this.context = context;
    }

    @Override
    public final Serializable collect() {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, as in airplane mode, becomes an error. SdkSession records it only for
        // parameters whose reportsErrors flag is set, and otherwise leaves the key out.
        if (info == null) {
            throw new PreconditionException("No active network");
        }
        return info.getTypeName();
    }
}
