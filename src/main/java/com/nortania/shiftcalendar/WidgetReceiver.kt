/*
 * Turns any broadcast it receives into a widget update broadcast addressed to NormalWidget,
 * carrying the IDs of all its placed instances so each one refreshes.
 */
package com.nortania.shiftcalendar

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.nortania.shiftcalendar.widget.NormalWidget

class WidgetReceiver : BroadcastReceiver() {

    /**
     * The incoming intent's action and extras are ignored, so every delivered broadcast triggers
     * the same refresh.
     */
    override fun onReceive(context: Context, mIntent: Intent) {
        // The explicit component delivers this update only to NormalWidget, not to other widget
        // providers.
        val intent = Intent(context, NormalWidget::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val widgetManager = AppWidgetManager.getInstance(context)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
            widgetManager.getAppWidgetIds(ComponentName(context, NormalWidget::class.java)))
        context.sendBroadcast(intent)
    }
}
