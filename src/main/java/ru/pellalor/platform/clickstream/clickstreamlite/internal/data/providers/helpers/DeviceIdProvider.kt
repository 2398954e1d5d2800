/*
 * Gives a device id string; DeviceIdHelper implements it.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers

internal interface DeviceIdProvider {
    fun deviceId(): String
}
