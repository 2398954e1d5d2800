/*
 * A serializable event with fixed fields set at creation; the timestamp defaults to the creation
 * time in milliseconds.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.models

import kotlinx.serialization.Serializable

@Serializable
internal data class EventModel(
    val type: String,
    val name: String,
    val category: String? = null,
    val action: String? = null,
    val params: List<EventParam> = emptyList(),
    val timestamp: Long = System.currentTimeMillis(),
) {
    /**
     * Body properties are set after creation. Serialization still includes them, but equals and
     * copy ignore them.
     */
    var batteryLevel: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var connectionType: String? = null
    var ipAddress: String? = null
    var operator: String? = null
}
