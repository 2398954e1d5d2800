/*
 * Forwards ConnectivityManager network gain and loss events to the held NetworkMonitor through its
 * static handleConnectivityChange method.
 */
package com.lormero.sdk.core;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkMonitor monitor;

    public NetworkChangeCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * No network details are passed on, so gain and loss reach the monitor identically.
     */
    @Override
    public final void onAvailable(Network network) {
        NetworkMonitor.handleConnectivityChange(monitor);
    }

    @Override
    public final void onLost(Network network) {
        NetworkMonitor.handleConnectivityChange(monitor);
    }
}
