/*
 * Holders shared across the process: a main-looper timer handler created on first use, plus a
 * device id helper and device providers that stay null until assigned.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.factory

import android.os.Looper
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.DeviceProviders
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.DeviceIdHelper
import ru.pellalor.platform.clickstream.clickstreamlite.internal.utils.timer.TimerHandler

/** What the clickstreams of one process share. */
internal object ClickstreamFactory {
    val timer = lazy { TimerHandler(Looper.getMainLooper()) }
    var deviceIdHelper: DeviceIdHelper? = null
    var deviceProviders: DeviceProviders? = null
}
