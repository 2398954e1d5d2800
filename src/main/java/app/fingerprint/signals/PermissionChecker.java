/*
 * True only when the runtime permission check of the given context returns PERMISSION_GRANTED.
 * Collectors call it before they read phone or cell data.
 */
package app.fingerprint.signals;

import android.content.Context;
import android.content.pm.PackageManager;

public abstract class PermissionChecker {
    public static boolean isGranted(final Context context, final String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
