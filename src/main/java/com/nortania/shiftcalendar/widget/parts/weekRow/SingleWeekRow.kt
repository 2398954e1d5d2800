/*
 * Builds one row of a month grid for a single schedule: seven day cells for week weekNum of the
 * given month and year, optionally preceded by that schedule's name cell. Each cell is located by
 * setting year, month, week of month and day of week on a calendar from CalendarUtils, with weeks
 * starting at firstDayWeek and week 1 being whichever week holds the 1st. Cells whose resolved
 * date lies in another month stay as blank labels; the rest get a today highlight when they match
 * the current date, one ShiftView and, if enabled, EventViews for that schedule.
 */
package com.nortania.shiftcalendar.widget.parts.weekRow

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.icu.util.Calendar
import android.os.Build
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.utils.CalendarUtils
import com.nortania.shiftcalendar.widget.WidgetFunction
import com.nortania.shiftcalendar.widget.WidgetPref
import com.nortania.shiftcalendar.widget.parts.EventView
import com.nortania.shiftcalendar.widget.parts.ScheduleNameView
import com.nortania.shiftcalendar.widget.parts.shiftViews.ShiftView

class SingleWeekRow (private val ctx: Context,
                     private val weekNum: Int,
                     private val month: Int,
                     private val year: Int,
                     private val firstDayWeek: Int,
                     private val schedule: Schedule,
                     private val widgetPref: WidgetPref
) {
    fun getRemoteView(): RemoteViews {
        val remoteView = RemoteViews(ctx.packageName, R.layout.widget_week_row)
        if (widgetPref.showScheduleName) {
            val scheduleNameViewRemoteView = ScheduleNameView(ctx, schedule, widgetPref).getRemoteView()
            remoteView.addView(R.id.widget_weekRow_layout, scheduleNameViewRemoteView)
        }

        val calendar = CalendarUtils().getCalendar()
        val todayDate = Calendar.getInstance().get(Calendar.DATE)
        val todayMonth = Calendar.getInstance().get(Calendar.MONTH)
        // With a minimum of one day, week 1 is the possibly partial week containing the 1st, so
        // weekNum 1 can start before the month does.
        calendar.minimalDaysInFirstWeek = 1

        for (i in 1..7) {
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; for a Monday start the values
            // become 2 through 8, so the seventh cell asks for the day after Saturday, while any
            // other firstDayWeek uses 1 through 7 from Sunday.
            val currentDay = if (firstDayWeek == Calendar.MONDAY) i + 1 else i
            // Every field is set again on each pass because the previous get() may have resolved
            // the calendar into a neighbouring month.
            calendar.firstDayOfWeek = firstDayWeek
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.WEEK_OF_MONTH, weekNum)
            calendar.set(Calendar.DAY_OF_WEEK, currentDay)

            val remoteDayView: RemoteViews = if (widgetPref.smallFont) {
                RemoteViews(ctx.packageName, R.layout.widget_day_item_small)
            } else
                RemoteViews(ctx.packageName, R.layout.widget_day_item)

            // Filters out leading or trailing days of other months; e.g. with a Sunday start and a
            // month beginning on a Wednesday, cells 1 to 3 of week 1 resolve to the previous month
            // and end up blank.
            if (calendar.get(Calendar.MONTH) == month) {
                val currentDate = WidgetFunction().getDateString(calendar)

                val day = calendar.get(Calendar.DATE).toString()
                remoteDayView.setTextViewText(R.id.widget_date_label, day)
                // The highlight applies when the cell's day of month and the row's month both
                // equal today's values.
                if (todayDate == calendar.get(Calendar.DATE) && todayMonth == month) {
                    remoteDayView.setInt(R.id.widget_today_mark, "setBackgroundResource", R.drawable.current_day_shape)

                    // From API 31 the drawable is tinted with todayColor and the label takes the
                    // table background colour when isContrasted reports true, otherwise black;
                    // older versions always use the table background colour.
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

                val shiftViewRemoteView = ShiftView(ctx, schedule, currentDate, calendar.get(Calendar.DAY_OF_WEEK), widgetPref).getView()
                remoteDayView.addView(R.id.widget_shifts_layout, shiftViewRemoteView)

                val scheduleIds = arrayListOf(schedule.id)
                val events = EventsManager.getEventsAtDate(ctx, currentDate, scheduleIds)
                // The bullet marker is set whenever this schedule has an event that day, even when
                // showEventsType is 0.
                if (events.isNotEmpty()) {
                    remoteDayView.setTextViewText(R.id.widget_date_label, "• $day")
                }

                if (events.isNotEmpty() && widgetPref.showEventsType != 0) {
                    for (event in events) {
                        val eventViewRemoteView = EventView(ctx, event, widgetPref).getEventView(events.size > 1)
                        remoteDayView.addView(R.id.widget_shifts_layout, eventViewRemoteView)
                    }
                }
            } else {
                // Out-of-month days keep only an empty label, with no shift or event views.
                remoteDayView.setTextViewText(R.id.widget_date_label, "")
            }

            remoteView.addView(R.id.widget_weekRow_layout, remoteDayView)
        }

        return remoteView
    }
}
