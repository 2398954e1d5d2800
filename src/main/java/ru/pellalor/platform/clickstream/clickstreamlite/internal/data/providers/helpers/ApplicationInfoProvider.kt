/*
 * Reads the app's version name from the package manager on each access.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers

import android.content.Context

internal class ApplicationInfoProvider(private val context: Context) {
    val versionName: String?
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
