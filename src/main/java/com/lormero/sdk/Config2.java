/*
 * Holds only its class name as a string constant and has no behaviour.
 */
package com.lormero.sdk;

public abstract class Config2 {
    public static final String marker = "Config2";
}
