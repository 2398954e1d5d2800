/*
 * Holds only its class name as a string constant and has no behaviour.
 */
package com.lormero.sdk.core;

public abstract class CryptoUtil {
    public static final String marker = "CryptoUtil";
}
