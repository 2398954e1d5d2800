/*
 * Builds a row of seven square cells for one schedule, starting at todayDay, optionally preceded
 * by the schedule's square name cell. It shifts the shared todayDay by each offset and back again,
 * so each offset is counted from the same start and the caller's calendar ends where it began.
 * Each cell is a single SquareShiftView given the date string, day number, weekday and a today
 * flag.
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
import com.nortania.shiftcalendar.widget.parts.shiftViews.SquareShiftView

import java.util.GregorianCalendar

class SquareOneWeekRow (private val ctx: Context,
                        private val todayDay: GregorianCalendar,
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

        for (i in 0..6) {
            todayDay.add(Calendar.DATE, i)

            val currentDate = WidgetFunction().getDateString(todayDay)

            val day = todayDay.get(Calendar.DATE)
            val month = todayDay.get(Calendar.MONTH)
            val year = todayDay.get(Calendar.YEAR)
            // The today flag is compared against the system clock's day, month and year rather
            // than the offset, so a start that is not the current date highlights nothing; e.g. a
            // start of 31 December flags the i = 1 cell only when today is 1 January of the
            // following year.
            val today = todayDateValue == day && todayMonthValue == month && todayYearValue == year
            val shiftViewRemoteView = SquareShiftView(ctx, schedule, currentDate, day.toString(), today, todayDay.get(Calendar.DAY_OF_WEEK), widgetPref, WidgetType.SQUARE).getView()
            remoteView.addView(R.id.widget_weekRow_layout, shiftViewRemoteView)

            // set the date back to today
            todayDay.add(Calendar.DATE, -i)
        }

        return remoteView
    }
}
