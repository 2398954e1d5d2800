/*
 * Reports the RSSI of the current Wi-Fi connection, in dBm, under Parameter.x.
 */
package app.fingerprint.signals;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.Parameter;

/**
 * Signal strength (dBm) of the Wi-Fi network the device is connected to.
 */
public final class WifiRssiCollector extends BaseCollector {
    public final Context context;

    public WifiRssiCollector(final Context context) {
        super(Parameter.x);

        this.context = context;
    }

    @Override
    public final Serializable collect() {
        // WifiManager is taken from the application context rather than the given one, so no
        // shorter-lived context is held by the system service.
        final WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo().getRssi();
    }
}
