/*
 * The serializable header of an events package: device info, app identifier, description and
 * source.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.models

import kotlinx.serialization.Serializable

@Serializable
internal data class PackageHeader(
    val deviceInfo: String,
    val identifier: String,
    val description: String,
    val source: String,
)
