package app.fingerprint.signals;

import android.content.Context;

/**
 * Receives the digest of the app's APK computed by {@link ApkSignatureHashTask}.
 */
public final class AdvertisingIdCollector {
    public final Context context;
    public String digest;

    public AdvertisingIdCollector(final Context context) {
        this.context = context;
    }

    public final void onDigestComputed(final String digest) {
        this.digest = digest;
    }
}
