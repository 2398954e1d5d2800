/*
 * Receives integer network states and can be run and stopped.
 */
package com.lormero.sdk.core;

public interface NetworkListener {

    void notifyState(int state);
    void run();
    void stop();
}
