/*
 * Adapts a stream of event lists into EventsPackages. For each list it receives, it builds a
 * session and a header from the core's package builder and emits exactly one package downstream,
 * in the order the lists arrive.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal

import kotlinx.coroutines.flow.FlowCollector
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventModel
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventsPackage
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.PackageHeader
import ru.pellalor.platform.clickstream.clickstreamlite.internal.utils.IdGenerator

@PublishedApi
internal class EventsPackageCollector(
    private val downstream: FlowCollector<EventsPackage>,
    private val core: ClickstreamCore,
) : FlowCollector<List<EventModel>> {
    override suspend fun emit(eventsList: List<EventModel>) {
        // A new session is built for every batch.
        val session = core.eventsPackageBuilder.sessionProvider.buildSession()

        val packageSources = core.eventsPackageBuilder.packageSources
        val deviceInfo = packageSources.deviceInfoSource.describe()
        val descriptionCache = packageSources.descriptionCache
        // The description is built once and reused afterwards
        if (descriptionCache.description.length == 0) {
            // An empty description counts as unset, so it is filled once with a generated id and a
            // device description. Later packages then reuse it while it stays non-empty.
            descriptionCache.description =
                IdGenerator.generate() + " " + descriptionCache.deviceInfoSource.describe()
        }
        val head =
            PackageHeader(
                deviceInfo,
                packageSources.identifier,
                descriptionCache.description,
                packageSources.source,
            )

        val eventsPackage =
            EventsPackage(
                session = session,
                header = head,
                body = eventsList,
            )

        downstream.emit(eventsPackage)
    }
}
