/*
 * Describes the device in one line: OS release, manufacturer, model, stored device id and an
 * optional login hash.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers

import android.content.Context
import android.os.Build
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.DeviceIdHolder
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.DeviceIdProvider

internal class DeviceProviders(
    val context: Context,
    val deviceIdProvider: DeviceIdProvider,
    val deviceIdHolder: DeviceIdHolder,
) : DeviceInfoSource {
    var userLoginHash: String? = null

    /**
     * With a null login hash the text ends in a space, which trim removes.
     */
    override fun describe(): String =
        "Android ${Build.VERSION.RELEASE} ${Build.MANUFACTURER} ${Build.MODEL} ${deviceIdHolder.deviceId} ${userLoginHash.orEmpty()}".trim()
}
