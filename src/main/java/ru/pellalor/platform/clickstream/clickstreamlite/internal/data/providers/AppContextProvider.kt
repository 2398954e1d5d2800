/*
 * Keeps the context and settings, and creates one session provider per instance, and so one
 * session id.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers

import android.content.Context
import ru.pellalor.platform.clickstream.clickstreamlite.internal.configuration.ClickstreamSettings

internal class AppContextProvider(
    val context: Context,
    val settings: ClickstreamSettings,
) {
    val sessionProvider = SessionProvider()
}
