/*
 * Bundles the clickstream settings with the network client so network code can take both as one
 * dependency.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.network

import spay.payment.NetworkClient
import ru.pellalor.platform.clickstream.clickstreamlite.internal.configuration.ClickstreamSettings

internal class ClickstreamNetworkContext(
    val settings: ClickstreamSettings,
    val networkClient: NetworkClient,
)
