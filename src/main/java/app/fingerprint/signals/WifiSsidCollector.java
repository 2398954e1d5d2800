/*
 * Reports the SSID of the current Wi-Fi connection under Parameter.SSID, with its quotes removed.
 */
package app.fingerprint.signals;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.Parameter;

/**
 * Name (SSID) of the Wi-Fi network the device is connected to.
 */
public final class WifiSsidCollector extends BaseCollector {
    public final Context context;

    public WifiSsidCollector(final Context context) {
        super(Parameter.SSID);

        this.context = context;
    }

    @Override
    public final Serializable collect() {
        final WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSSID wraps a readable name in double quotes, so "Home" in quotes becomes Home. Every
        // quote character is removed, including any inside the name.
        return manager.getConnectionInfo().getSSID().replace("\"", "");
    }
}
