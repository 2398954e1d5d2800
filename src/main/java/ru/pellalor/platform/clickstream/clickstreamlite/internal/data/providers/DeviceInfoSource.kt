/*
 * Anything that can describe the device as one text.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers

internal interface DeviceInfoSource {
    fun describe(): String
}
