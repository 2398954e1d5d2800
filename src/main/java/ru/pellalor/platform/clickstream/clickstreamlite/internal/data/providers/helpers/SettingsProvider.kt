/*
 * Keeps the context and the clickstream settings together for the event providers.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers

import android.content.Context
import ru.pellalor.platform.clickstream.clickstreamlite.internal.configuration.ClickstreamSettings

internal class SettingsProvider(
    val context: Context,
    val settings: ClickstreamSettings,
)
