package com.lormero.sdk;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * debugger check and the output flags of parameters
 */
public abstract class DebugFlags {
    public static final String marker = "DebugFlags";
    // the Debug method looked up by the string decryptor
    public static Method debugMethod;
    // output modes (1 plain, 2 hashed, 4 encrypted) of parameters by key; plain when not listed
    public static final HashMap<String, Integer> masks = new HashMap<>();

    public static int maskOf(String key) {
        Integer mask = masks.get(key);
        return mask == null ? 1 : mask;
    }
}
