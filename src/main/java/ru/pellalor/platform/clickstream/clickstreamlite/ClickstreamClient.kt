package ru.pellalor.platform.clickstream.clickstreamlite

import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.ClickstreamData
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.DeviceProviders

/** The clickstream's entry: records events, which are posted in packages to the settings' url. */
class ClickstreamClient internal constructor(
    data: ClickstreamData,
    deviceProviders: DeviceProviders?,
) {
    private val recorder = EventRecorder(data, data.core.eventsPackageBuilder.packageSources)

    fun record(event: RawEvent) = recorder.record(event)
}
