/*
 * Hashes the running app's own APK file on a background task and hands the hex result to the
 * AdvertisingIdCollector through onDigestComputed. The APK path comes from this package's
 * ApplicationInfo.sourceDir. The file is streamed into a MessageDigest in 1 KB chunks, and the
 * digest bytes are turned into lowercase hex.
 */
package app.fingerprint.signals;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

public final class ApkSignatureHashTask extends BackgroundTask {
    public final AdvertisingIdCollector context;

    public ApkSignatureHashTask(final AdvertisingIdCollector context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Yields null when the package manager cannot find this package. Any other exception is
        // swallowed by the caller below, which also leaves apkFile null.
        final Callable<File> apkFileSource = () -> {
            try {
                final PackageInfo packageInfo = context.context.getPackageManager().getPackageInfo(
                        context.context.getPackageName(),
                        PackageManager.GET_META_DATA
                );
                return new File(packageInfo.applicationInfo.sourceDir);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        };
        String signatureHash = null;
        File apkFile = null;
        try {
            apkFile = apkFileSource.call();
        } catch (Exception ignored) {
        }
        // With no APK file, onDigestComputed is not called at all.
        if (apkFile != null) {
            try (FileInputStream stream = new FileInputStream(apkFile)) {
                final MessageDigest digest = MessageDigest.getInstance("");
                final byte[] buffer = new byte[1024];
                while (true) {
                    final int read = stream.read(buffer);
                    // read returns -1 at end of file, which ends the loop.
                    if (read <= 0) {
                        break;
                    }
                    digest.update(buffer, 0, read);
                }
                // Хеш в виде hex-строки, по два символа на байт
                final StringBuilder builder = new StringBuilder();
                for (byte b : digest.digest()) {
                    // Masking with 0xff stops sign extension, so byte -1 gives "ff" rather than
                    // "ffffffff". Byte 0x0a gives "a", which the loop below pads to "0a".
                    final StringBuilder hex = new StringBuilder(Integer.toHexString(b & 0xff));
                    while (hex.length() < 2) {
                        hex.insert(0, "0");
                    }
                    builder.append(hex);
                }
                signatureHash = builder.toString();
            } catch (IOException | NoSuchAlgorithmException ignored) {
            }
            // This is still called with null if the digest lookup or the file read failed, because
            // those exceptions are caught above.
            context.onDigestComputed(signatureHash);
        }
    }
}
