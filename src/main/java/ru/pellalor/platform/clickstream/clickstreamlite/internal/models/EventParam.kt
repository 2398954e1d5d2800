/*
 * One key-value pair among an event's parameters; both are strings.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.models

import kotlinx.serialization.Serializable

@Serializable
internal data class EventParam(val key: String, val value: String)
