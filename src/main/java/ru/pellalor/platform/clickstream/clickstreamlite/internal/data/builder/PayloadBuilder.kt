/*
 * Fills an EventsPackageBuilder: the session provider comes from the app context, and the package
 * sources combine the app context with the device providers.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.builder

import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.AppContextProvider
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.DeviceProviders
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.PackageSources

internal class PayloadBuilder(
    appContextProvider: AppContextProvider,
    deviceProviders: DeviceProviders,
) : EventsPackageBuilder(appContextProvider.sessionProvider, PackageSources(appContextProvider, deviceProviders))
