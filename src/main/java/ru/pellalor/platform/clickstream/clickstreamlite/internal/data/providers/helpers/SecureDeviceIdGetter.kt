/*
 * Reads Android's secure ANDROID_ID setting; on a null result, DeviceIdHelper falls back to a
 * generated id.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers

import android.content.Context
import android.provider.Settings

internal class SecureDeviceIdGetter {
    fun get(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
