/*
 * Builds one week of a square month grid for one schedule, optionally preceded by its square name
 * cell. Each of the seven cells is found by setting year, month, week of month and day of week on
 * a calendar from CalendarUtils, with weeks starting at firstDayWeek and week 1 being the week
 * that holds the 1st. Days inside the month become SquareShiftViews with a today flag, and days
 * that resolve into another month become SquareEmptyShiftViews, so seven day cells always follow
 * the optional name cell.
 */
package com.nortania.shiftcalendar.widget.parts.weekRow

import android.content.Context
import android.icu.util.Calendar
import android.widget.RemoteViews

import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.utils.CalendarUtils
import com.nortania.shiftcalendar.widget.WidgetFunction
import com.nortania.shiftcalendar.widget.WidgetPref
import com.nortania.shiftcalendar.widget.WidgetType
import com.nortania.shiftcalendar.widget.parts.ScheduleNameView
import com.nortania.shiftcalendar.widget.parts.shiftViews.SquareEmptyShiftView
import com.nortania.shiftcalendar.widget.parts.shiftViews.SquareShiftView

class SquareWeekRow (private val ctx: Context,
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
            val scheduleNameViewRemoteView = ScheduleNameView(ctx, schedule, widgetPref).getSquareRemoteView()
            remoteView.addView(R.id.widget_weekRow_layout, scheduleNameViewRemoteView)
        }

        val calendar = CalendarUtils().getCalendar()
        val todayDateValue = Calendar.getInstance().get(Calendar.DATE)
        val todayMonthValue = Calendar.getInstance().get(Calendar.MONTH)
        val todayYearValue = Calendar.getInstance().get(Calendar.YEAR)
        calendar.minimalDaysInFirstWeek = 1

        for (i in 1..7) {
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; a Monday start uses 2 through 8,
            // so the seventh cell asks for the day after Saturday, and any other firstDayWeek uses
            // 1 through 7.
            val currentDay = if (firstDayWeek == Calendar.MONDAY) i + 1 else i
            // Set again on every pass because the previous get() may have left the calendar
            // resolved into a neighbouring month.
            calendar.firstDayOfWeek = firstDayWeek
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.WEEK_OF_MONTH, weekNum)
            calendar.set(Calendar.DAY_OF_WEEK, currentDay)

            if (calendar.get(Calendar.MONTH) == month) {
                val currentDate = WidgetFunction().getDateString(calendar)

                val day = calendar.get(Calendar.DATE).toString()
                // Today needs the current day, month and year to match, with the year read from
                // the resolved cell.
                val today = todayDateValue == calendar.get(Calendar.DATE) && todayMonthValue == month &&
                        todayYearValue == calendar.get(Calendar.YEAR)
                val shiftViewRemoteView = SquareShiftView(ctx, schedule, currentDate, day, today, calendar.get(Calendar.DAY_OF_WEEK), widgetPref, WidgetType.SQUARE).getView()
                remoteView.addView(R.id.widget_weekRow_layout, shiftViewRemoteView)
            } else {
                // An empty square stands in for a day of another month, keeping the row at seven
                // cells.
                val emptyShiftViewRemoteView = SquareEmptyShiftView(ctx).getView()
                remoteView.addView(R.id.widget_weekRow_layout, emptyShiftViewRemoteView)
            }
        }

        return remoteView
    }
}
