/*
 * Forwards connectivity broadcasts to the NetworkMonitor it holds, through the monitor's static
 * handleConnectivityChange method.
 */
package com.lormero.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectivityReceiver extends BroadcastReceiver  {
    
    public final NetworkMonitor monitor;

    public ConnectivityReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Skips the sticky broadcast replayed at registration, so only changes after registering
        // reach the monitor.
        if (isInitialStickyBroadcast()) {
            return;
        }

        NetworkMonitor.handleConnectivityChange(monitor);
    }
}
