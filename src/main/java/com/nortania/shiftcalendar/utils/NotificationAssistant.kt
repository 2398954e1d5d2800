/*
 * Wraps a context and exposes a fixed channel identifier and display name as constants.
 */
package com.nortania.shiftcalendar.utils

import android.content.Context

class NotificationAssistant(private val ctx: Context) {

    companion object {
        const val CHANNEL_ID = "simple_shift_backup"
        const val CHANNEL_NAME = "Simple Shift backup notification"
    }
}
