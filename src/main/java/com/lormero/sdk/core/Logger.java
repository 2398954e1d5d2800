package com.lormero.sdk.core;

import android.util.Log;

import java.util.ArrayList;

/**
 * log of the SDK: messages up to the level are kept until flushed to the system log
 */
public abstract class Logger {
    // 1 error, 2 warning, 3 info, 4 debug, 5 verbose
    public static int level = 3;
    public static final ArrayList<String> pending = new ArrayList<>();

    public static boolean isLoggable(int messageLevel) {
        return messageLevel <= level;
    }

    public static synchronized void log(int messageLevel, int category, String tag, String message) {
        if (isLoggable(messageLevel)) {
            pending.add(tag + " [" + category + "] " + message);
        }
    }

    public static synchronized void flush() {
        for (String line : pending) {
            Log.i("LormeroSdk", line);
        }
        pending.clear();
    }

    public static void error(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }
}
