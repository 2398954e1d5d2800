package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers

/** What heads each events package: the device, the app id and the host package. */
class PackageSources internal constructor(
    appContextProvider: AppContextProvider,
    deviceProviders: DeviceProviders,
) {
    internal val deviceInfoSource: DeviceInfoSource = deviceProviders
    internal val descriptionCache = DescriptionCache(deviceProviders)
    val identifier: String = appContextProvider.settings.appId
    val source: String = appContextProvider.context.packageName
}
