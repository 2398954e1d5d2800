/*
 * Keeps one process-wide SharedPreferences, which init must create before saveString, and stores
 * string values.
 */
package com.lormero.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * persistence of SDK string values
 */
public abstract class Preferences {
    /**
     * shared preferences of the SDK
     */
    public static SharedPreferences prefs;

    public static synchronized void init(Context context) {
        // The synchronized null check makes repeated init calls keep the first instance.
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName() + ".GIBSDK", Context.MODE_PRIVATE);
        }
    }

    public static void saveString(String key, String val) {
        // apply updates memory immediately and writes to disk in the background.
        prefs.edit().putString(key, val).apply();
    }
}
