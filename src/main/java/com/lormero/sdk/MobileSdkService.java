/*
 * Keeps network listeners by name. It stops them all when the connection is lost and runs them all
 * again on the main thread when a message with what 1 arrives. The handler is created before the
 * NetworkMonitor, which gets this service as its host and is started at the end of the
 * constructor.
 */
package com.lormero.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lormero.sdk.core.Logger;
import com.lormero.sdk.core.NetworkListener;
import com.lormero.sdk.core.NetworkMonitor;
import com.lormero.sdk.core.SdkHost;

import java.util.HashMap;

/**
 * the SDK service: its network listeners are stopped when the connection is lost
 * and run again when it is back
 */
public class MobileSdkService implements SdkHost {
    public static final String LOG_TAG = "MobileSdkService";
    public final HashMap<String, NetworkListener> listeners = new HashMap<>();
    public final NetworkMonitor monitor;
    public Handler handler;

    public MobileSdkService(Context context) {
        handler = new Handler(Looper.getMainLooper(), msg -> {
            // 1: connection restored
            if (msg.what == 1) {
                // Both loops hold the same lock on the map, so they never walk it at the same
                // time.
                synchronized (listeners) {
                    for (NetworkListener listener : listeners.values()) {
                        listener.run();
                    }
                }
            }
            // Returning true marks every message as handled, including messages with other what
            // values.
            return true;
        });
        monitor = new NetworkMonitor(context, this);
        monitor.run();
    }

    public void onConnectionLost() {
        Logger.log(3, 3, LOG_TAG, "Connection to Internet lost");
        // Pending restore messages are dropped first, so a restore queued before the loss cannot
        // restart listeners right after they are stopped.
        handler.removeMessages(1);
        synchronized (listeners) {
            for (NetworkListener listener : listeners.values()) {
                listener.stop();
            }
        }
    }
}
