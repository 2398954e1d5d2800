/*
 * SdkSession calls startListening on each collector that implements this, when the session is
 * built.
 */
package app.fingerprint.signals;

public interface CallStateSource {
    void startListening();

    void stopListening();
}
