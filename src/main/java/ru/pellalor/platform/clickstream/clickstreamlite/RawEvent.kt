package ru.pellalor.platform.clickstream.clickstreamlite

/** A user event as the host reports it, before [EventRecorder] enriches it. */
data class RawEvent(
    val type: String,
    val name: String,
    val category: String? = null,
    val action: String? = null,
    val params: Map<String, String> = emptyMap(),
)
