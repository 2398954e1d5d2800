/*
 * Asks the provider for the device id once, on the first read.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers

internal class DeviceIdHolder(private val provider: DeviceIdProvider) {
    val deviceId: String by lazy { provider.deviceId() }
}
