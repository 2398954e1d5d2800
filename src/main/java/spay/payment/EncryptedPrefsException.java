/*
 * Shared exception whose message says encrypted shared preferences are not initialized.
 */
package spay.payment;

public final class EncryptedPrefsException extends IllegalStateException {

    public static final EncryptedPrefsException INSTANCE = new EncryptedPrefsException();

    public EncryptedPrefsException() {
        super("EncryptedSharedPreferences is not initialized");
    }
}
