package ru.pellalor.platform.clickstream.clickstreamlite.internal.configuration

/** Where events are posted ([url]) and the app they are reported for ([appId]). */
internal data class ClickstreamSettings(val url: String, val appId: String)
