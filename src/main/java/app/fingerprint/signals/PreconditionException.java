/*
 * CollectorException for a value that cannot be read, for example because a permission or a
 * network is missing.
 */
package app.fingerprint.signals;

public final class PreconditionException extends CollectorException {
    public PreconditionException(final String message) {
        super(message);
    }
}
