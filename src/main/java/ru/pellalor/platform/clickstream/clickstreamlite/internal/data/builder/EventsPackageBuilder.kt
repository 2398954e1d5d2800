/*
 * Pairs the session provider with the package sources; the class is open so that PayloadBuilder
 * can fill both.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.builder

import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.PackageSources
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.SessionProvider

internal open class EventsPackageBuilder(
    val sessionProvider: SessionProvider,
    val packageSources: PackageSources,
)
