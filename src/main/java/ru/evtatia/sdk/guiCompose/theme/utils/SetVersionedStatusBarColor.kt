/*
 * Sets the status bar colour: from API 35 it paints the decor view background, below that it sets
 * statusBarColor.
 */
package ru.evtatia.sdk.guiCompose.theme.utils

import android.os.Build
import android.view.Window

@Suppress("DEPRECATION")
internal fun Window.setVersionedStatusBarColor(color: Int) {
    if (Build.VERSION.SDK_INT >= 35) {
        decorView.setBackgroundColor(color)
    } else {
        statusBarColor = color
    }
}
