/*
 * Checked exception for serialization failures that carries only a message.
 */
package zone.bi.mobile.fingerprint.api.serialize;

public final class SerializationException extends Exception {
    public SerializationException(String errorMessage) {
        super(errorMessage);
    }
}
