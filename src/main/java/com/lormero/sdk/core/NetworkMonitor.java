package com.lormero.sdk.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.lormero.sdk.MobileSdkService;
import com.lormero.sdk.StringKeys;


/**
 * listener for the network connectivity
 */
public final class NetworkMonitor implements NetworkListener {
    public static final String logTag = StringDecryptor.decryptString(StringKeys.encrypted, StringKeys.decrypted, 50);
    public final Context context;
    public final SdkHost owner;
    public ConnectivityManager connectivityManager = null;
    public NetworkChangeCallback networkCallback = null;
    public ConnectivityReceiver receiver = null;

    @Override
    public void notifyState(int state){}

    @Override
    public void run() {
        connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        NetworkChangeCallback callback = new NetworkChangeCallback(this);
        try {
            // If the default-network callback cannot be registered, a broadcast receiver is used
            // instead, so only one of networkCallback and receiver is ever set.
            connectivityManager.registerDefaultNetworkCallback(callback);
            // The field is set only after registration succeeds, so stop() unregisters only what
            // was actually registered.
            networkCallback = callback;
        } catch (Exception e) {
            Logger.log(1, 1, logTag,
                    "failed to register default callback: " + e.getMessage());
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            receiver = new ConnectivityReceiver(this);
            context.registerReceiver(receiver, filter);
        }
    }

    public static void handleConnectivityChange(NetworkMonitor monitor) {
        NetworkInfo info = monitor.connectivityManager.getActiveNetworkInfo();
        // A null active network is treated the same as a network that is not connected.
        if (info == null) {
            ((MobileSdkService) monitor.owner).onConnectionLost();
            return;
        }
        if (info.isConnected()) {
            MobileSdkService service = (MobileSdkService) monitor.owner;
            Logger.log(3, 3, MobileSdkService.LOG_TAG, "Connection to Internet restored or changed");
            // The lock on the listener map is held while iterating so the map is not changed
            // mid-loop.
            synchronized (service.listeners) {
                for (NetworkListener listener : service.listeners.values()) {
                    listener.notifyState(4);
                }
            }
            Handler handler = service.handler;
            // The handler may not exist yet, in which case no message is sent.
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
            Logger.flush();
        } else {
            ((MobileSdkService) monitor.owner).onConnectionLost();
        }
    }

    @Override
    public void stop() {
        // If run() never obtained the service, nothing was registered, so stopping does nothing.
        if (connectivityManager == null) {
            return;
        }
        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                Logger.log(4, 4, logTag,
                        "failed to unregister network callback: " + e.getMessage());
            }
            // The field is cleared even if unregistering threw, so a repeated stop() does not try
            // again.
            networkCallback = null;
        }
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Nothing is registered here; monitoring starts only in run().
     */
    public NetworkMonitor(Context context, SdkHost sdkHost) {
        this.context = context;
        this.owner = sdkHost;
    }

}
