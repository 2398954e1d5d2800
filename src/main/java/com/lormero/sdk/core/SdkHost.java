/*
 * Empty marker interface; implementing it adds no methods or obligations.
 */
package com.lormero.sdk.core;

public interface SdkHost {
}
