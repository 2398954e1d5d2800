/*
 * One serializable batch to send: the session id, the header and its events.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.models

import kotlinx.serialization.Serializable

@Serializable
internal data class EventsPackage(
    val session: String,
    val header: PackageHeader,
    val body: List<EventModel>,
)
