/*
 * Refreshes every home-screen widget at most once per calendar day by sending an APPWIDGET_UPDATE
 * broadcast to each of six provider classes. As a WorkManager worker, each run reads the last
 * refresh date from default shared preferences and compares it with Utils().getCurrentDate() as a
 * plain string. When they differ, it first stores the new date and then sends one broadcast per
 * provider, carrying the ids of that provider's placed widgets. A run that skips the refresh still
 * reports success; any exception reports failure.
 */
package com.nortania.shiftcalendar.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.nortania.shiftcalendar.Utils

class WidgetUpdateManager(val ctx: Context, workerParams: WorkerParameters): Worker(ctx, workerParams) {
    override fun doWork(): Result {
        return try {
            val pref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            // The stored value is compared as a plain string, so changing the format returned by
            // getCurrentDate makes the next run refresh once even on the same day.
            val lastUpdateDate = pref.getString("widgetLastUpdateDate", "")
            val currentDate = Utils().getCurrentDate()

            // Widgets are refreshed at most once per day
            if (lastUpdateDate != currentDate) {
                Log.d("Shift", "Обновление виджета")
                // The date is saved before any broadcast. If a later broadcast throws, the day is
                // still marked as done, so later runs that day skip the refresh.
                val editor = pref.edit()
                editor.putString("widgetLastUpdateDate", currentDate)
                editor.apply()

                // Each of the six blocks follows the same pattern, so a new widget provider needs
                // its own copy of a block.
                var intent = Intent(ctx, NormalWidget :: class.java)
                intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                // When no widget of this type is placed, ids is empty and the broadcast is still
                // sent, with an empty array.
                val ids = AppWidgetManager.getInstance(ctx).getAppWidgetIds(ComponentName(ctx, NormalWidget::class.java))

                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                ctx.sendBroadcast(intent)


                intent = Intent(ctx, ComplexWidget :: class.java)
                intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                val ids2 = AppWidgetManager.getInstance(ctx).getAppWidgetIds(ComponentName(ctx, ComplexWidget::class.java))

                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids2)
                ctx.sendBroadcast(intent)


                intent = Intent(ctx, SquareWidget :: class.java)
                intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                val ids3 = AppWidgetManager.getInstance(ctx).getAppWidgetIds(ComponentName(ctx, SquareWidget::class.java))

                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids3)
                ctx.sendBroadcast(intent)


                intent = Intent(ctx, WeekWidget :: class.java)
                intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                val ids4 = AppWidgetManager.getInstance(ctx).getAppWidgetIds(ComponentName(ctx, WeekWidget::class.java))

                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids4)
                ctx.sendBroadcast(intent)


                intent = Intent(ctx, WeekSquareWidget :: class.java)
                intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                val ids5 = AppWidgetManager.getInstance(ctx).getAppWidgetIds(ComponentName(ctx, WeekSquareWidget::class.java))

                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids5)
                ctx.sendBroadcast(intent)


                intent = Intent(ctx, FreeWidget :: class.java)
                intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                val ids6 = AppWidgetManager.getInstance(ctx).getAppWidgetIds(ComponentName(ctx, FreeWidget::class.java))

                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids6)
                ctx.sendBroadcast(intent)
            }


        // Success is returned both when the widgets were refreshed and when the date check skipped
        // the refresh.
        Result.success()
    } catch (e: Exception) {
        // Returning failure rather than retry means WorkManager does not re-run this attempt.
        Result.failure()
    }
    }
}
