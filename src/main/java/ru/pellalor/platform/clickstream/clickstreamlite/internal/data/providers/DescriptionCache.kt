/*
 * A mutable description kept beside a device info source.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers

internal class DescriptionCache(val deviceInfoSource: DeviceInfoSource) {
    var description: String = ""
}
