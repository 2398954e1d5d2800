/*
 * Shared exception instance whose message says the SDK must be reinitialized.
 */
package spay.payment;

public final class SdkReinitializedException extends IllegalStateException {

    public static final SdkReinitializedException INSTANCE = new SdkReinitializedException();

    public SdkReinitializedException() {
        super("Sdk Must Be Reinitialized");
    }
}
