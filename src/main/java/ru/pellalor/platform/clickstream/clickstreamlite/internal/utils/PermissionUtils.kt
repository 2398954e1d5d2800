/*
 * Tells whether this process or its caller holds a permission; checkCallingOrSelfPermission checks
 * both.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.utils

import android.content.Context
import android.content.pm.PackageManager

internal object PermissionUtils {
    fun hasPermission(context: Context, permission: String): Boolean =
        context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
