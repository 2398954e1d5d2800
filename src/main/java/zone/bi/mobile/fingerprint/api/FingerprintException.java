/*
 * An unchecked exception that carries only a message.
 */
package zone.bi.mobile.fingerprint.api;

public final class FingerprintException extends RuntimeException {
    public FingerprintException(String errorMessage) {
        super(errorMessage);
    }
}
