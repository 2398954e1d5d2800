/*
 * Receives the new audio mode each time AudioFocusManager stores a changed mode with notify set.
 */
package app.fingerprint.signals;

public interface CallSignalObserver {
    void onCallStateChanged(int state);
}
