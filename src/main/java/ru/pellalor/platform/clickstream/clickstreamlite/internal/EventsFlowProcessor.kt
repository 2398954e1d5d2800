/*
 * Adapts a flow of event batches into a flow of events packages: collecting this flow collects the
 * batch flow, and EventsPackageCollector turns each batch into a package for the downstream
 * collector.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventModel
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventsPackage

/** Each batch of events, packed with its header by [EventsPackageCollector]. */
internal class EventsFlowProcessor(
    private val events: Flow<List<EventModel>>,
    private val core: ClickstreamCore,
) : Flow<EventsPackage> {
    override suspend fun collect(collector: FlowCollector<EventsPackage>) =
        events.collect(EventsPackageCollector(collector, core))
}
