package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers

import android.content.Context
import ru.pellalor.platform.clickstream.clickstreamlite.internal.utils.IdGenerator

/** The device's id: Android's secure id, or one generated for this process when there is none. */
internal class DeviceIdHelper(
    private val context: Context,
    private val getter: SecureDeviceIdGetter,
) : DeviceIdProvider {
    private val id by lazy { getter.get(context) ?: IdGenerator.generate() }

    override fun deviceId(): String = id
}
