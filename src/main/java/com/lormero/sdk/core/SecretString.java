package com.lormero.sdk.core;

/**
 * special type for parameters holding secret values
 */
public final class SecretString {
    // the real string value
    public final String value;

    public SecretString(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * never equal to any object
     * @param obj the other object
     * @return always false
     */
    @Override
    public boolean equals(Object obj) {
        return false;
    }
}
