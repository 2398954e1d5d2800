/*
 * Builds one widget row of seven day cells starting at todayDay, optionally preceded by a names
 * cell covering all schedules. For each offset the shared todayDay is moved forward, read for its
 * date string, day number and weekday, then moved back, so every offset is measured from the same
 * start and the caller gets its calendar back where it was. Each cell is filled in a fixed order:
 * date label, first-cell highlight, event marker, one ShiftView per schedule, then EventViews, all
 * stacked in the same shifts layout.
 */
package com.nortania.shiftcalendar.widget.parts.weekRow

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.widget.WidgetFunction
import com.nortania.shiftcalendar.widget.WidgetPref
import com.nortania.shiftcalendar.widget.parts.EventView
import com.nortania.shiftcalendar.widget.parts.SchedulesNameView
import com.nortania.shiftcalendar.widget.parts.shiftViews.ShiftView

import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar

class OneWeekRow(private val ctx: Context,
                 private val todayDay: GregorianCalendar,
                 private val schedules: ArrayList<Schedule>,
                 private val widgetPref: WidgetPref
) {
    fun getRemoteView(): RemoteViews {
        val remoteView = RemoteViews(ctx.packageName, R.layout.widget_week_row_single)
        if (widgetPref.showScheduleName) {
            val schedulesNameViewRemoteView = SchedulesNameView(ctx, schedules, widgetPref).getRemoteView()
            remoteView.addView(R.id.widget_weekRow_layout, schedulesNameViewRemoteView)
        }

        // start from today
        for (i in 0..6) {
            // Offset i from the start; e.g. a start of 30 January with i = 2 reads 1 February and
            // labels the cell "1".
            todayDay.add(Calendar.DATE, i)

            val remoteDayView: RemoteViews = if (widgetPref.smallFont) {
                RemoteViews(ctx.packageName, R.layout.widget_day_item_small)
            } else
                RemoteViews(ctx.packageName, R.layout.widget_day_item)

            val currentDate = WidgetFunction().getDateString(todayDay)

            val day = todayDay.get(Calendar.DATE).toString()
            remoteDayView.setTextViewText(R.id.widget_date_label, day)
            // Only the first cell, the start day itself, gets the highlight; nothing here compares
            // it with the system clock.
            if (i == 0) {
                remoteDayView.setInt(R.id.widget_today_mark, "setBackgroundResource", R.drawable.current_day_shape)

                // From API 31 the highlight drawable is tinted with todayColor, and the label uses
                // the table background colour when isContrasted reports true, otherwise black;
                // older versions keep the untinted drawable and always use the table background
                // colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val cl = ColorStateList.valueOf(widgetPref.todayColor)
                    remoteDayView.setColorStateList(R.id.widget_today_mark, "setBackgroundTintList", cl)

                    val textColor = WidgetFunction().isContrasted(ContextCompat.getColor(ctx, R.color.colorTableBackground), widgetPref.todayColor)
                    remoteDayView.setTextColor(R.id.widget_date_label, if (textColor) ContextCompat.getColor(ctx, R.color.colorTableBackground) else Color.BLACK)
                }
                else {
                    remoteDayView.setTextColor(R.id.widget_date_label, ContextCompat.getColor(ctx, R.color.colorTableBackground))
                }
            } else {
                remoteDayView.setTextColor(R.id.widget_date_label, ContextCompat.getColor(ctx, if (widgetPref.darkMode) R.color.colorDayFontColor_dark else R.color.colorTextColor))
            }

            // Events are looked up across every schedule of the row at once, so the marker and
            // event views can come from any of them.
            val scheduleIds = ArrayList<Int>()
            for (s in schedules) {
                scheduleIds.add(s.id)
            }
            val events = EventsManager.getEventsAtDate(ctx, currentDate, scheduleIds)
            if (events.isNotEmpty()) {
                // Replaces the plain number set above with a bullet marker whenever the day has an
                // event, even when event views are hidden below.
                remoteDayView.setTextViewText(R.id.widget_date_label, "• $day")
            }

            if (!schedules.isNullOrEmpty()) {
                for (schedule in schedules) {
                    val shiftViewRemoteView = ShiftView(ctx, schedule, currentDate, todayDay.get(Calendar.DAY_OF_WEEK), widgetPref).getView()
                    remoteDayView.addView(R.id.widget_shifts_layout, shiftViewRemoteView)
                }
            }

            // A showEventsType of 0 hides the event views; the flag passed tells EventView whether
            // the day holds more than one event.
            if (events.isNotEmpty() && widgetPref.showEventsType != 0) {
                for (event in events) {
                    val eventViewRemoteView = EventView(ctx, event, widgetPref).getEventView(events.size > 1)
                    remoteDayView.addView(R.id.widget_shifts_layout, eventViewRemoteView)
                }
            }

            remoteView.addView(R.id.widget_weekRow_layout, remoteDayView)

            // set the date back to today
            todayDay.add(Calendar.DATE, -i)
        }

        return remoteView
    }
}
