/*
 * Holds only its class name as a string constant and has no behaviour.
 */
package com.lormero.sdk;

public abstract class Flags {
    public static final String marker = "Flags";
}
