/*
 * Fills the parts that all widget RemoteViews share: header text colours, the schedule and month
 * titles, the weekday header row, and click PendingIntents. Every method mutates a RemoteViews the
 * caller already created. The caller still has to push it through AppWidgetManager for anything to
 * show. The two weekday methods clear widget_tablelayout, so they must run before the caller adds
 * day rows to it. Month names, weekday names and all intents come from WidgetFunction.
 */
package com.nortania.shiftcalendar.widget

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule

import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar

class WidgetViewsFiller {
    /**
     * mode 0 gives the month header the main text colour and the shift header the secondary one,
     * and mode 1 swaps them. Any other mode sets nothing. In light mode, transMode 2 or more picks
     * the transparent variants. In dark mode only the secondary-coloured header has a transparent
     * variant, and the main-coloured one always uses colorTextColor_dark.
     */
    fun setColorOfTitleButtons(ctx: Context, views: RemoteViews, mode: Int, transMode: Int, darkMode: Boolean) {
        if (mode == 0 ) {
            if (darkMode == false) {
                views.setTextColor(
                    R.id.widget_header_month,
                    ContextCompat.getColor(
                        ctx,
                        if (transMode >= 2) R.color.colorWidgetHeaderTextMainTransparent else R.color.colorTextColor
                    )
                )
                views.setTextColor(
                    R.id.widget_header_shift,
                    ContextCompat.getColor(
                        ctx,
                        if (transMode >= 2) R.color.colorWidgetHeaderTextSecondaryTransparent else R.color.colorTextColorLight
                    )
                )
            }
            else {
                views.setTextColor(
                    R.id.widget_header_month,
                    ContextCompat.getColor(
                        ctx,
                        R.color.colorTextColor_dark
                    )
                )
                views.setTextColor(
                    R.id.widget_header_shift,
                    ContextCompat.getColor(
                        ctx,
                        if (transMode >= 2) R.color.colorWidgetHeaderTextSecondaryTransparent_dark else R.color.colorIconPanelBackgroundColor_dark
                    )
                )

            }
        }
        if (mode == 1 ) {
            if (darkMode == false) {
                views.setTextColor(
                    R.id.widget_header_month,
                    ContextCompat.getColor(
                        ctx,
                        if (transMode >= 2) R.color.colorWidgetHeaderTextSecondaryTransparent else R.color.colorTextColorLight
                    )
                )
                views.setTextColor(
                    R.id.widget_header_shift, ContextCompat.getColor(
                        ctx,
                        if (transMode >= 2) R.color.colorWidgetHeaderTextMainTransparent else R.color.colorTextColor
                    )
                )
            }
            else {
                views.setTextColor(
                    R.id.widget_header_month,
                    ContextCompat.getColor(
                        ctx,
                        if (transMode >= 2) R.color.colorWidgetHeaderTextSecondaryTransparent_dark else R.color.colorIconPanelBackgroundColor_dark
                    )
                )
                views.setTextColor(
                    R.id.widget_header_shift, ContextCompat.getColor(
                        ctx, R.color.colorTextColor_dark
                    )
                )

            }
        }
    }

    /**
     * The name is written only when at least one schedule exists. With an empty list, the header
     * keeps whatever text the layout or an earlier call left there.
     */
    fun setScheduleName(views: RemoteViews, schedules: List<Schedule>, name: String) {
        if (schedules.size>0)
            views.setTextViewText(R.id.widget_header_shift, name)
    }

    /**
     * The year is appended only when the shown month lies in a year other than currentYear. Within
     * the current year the header is just the localized month name.
     */
    fun setMonthName(ctx: Context, calendar: GregorianCalendar, views: RemoteViews, currentYear: Int, languageCode: String?) {
        val monthName = WidgetFunction().monthToString(ctx, calendar.get(Calendar.MONTH), true, calendar, languageCode)
        var header: String
        if (calendar.get(Calendar.YEAR) != currentYear) {
            header = monthName + " " + calendar.get(Calendar.YEAR)
       }
        else {
            header = monthName
        }
        views.setTextViewText(R.id.widget_header_month, header)
    }

    /**
     * firstDayWeek 2 matches Calendar.MONDAY and picks the Monday-first layout. Every other value
     * falls back to the Sunday-first layout. darkMode chooses between the light and dark versions
     * of each.
     */
    fun setDaysOfWeek(ctx: Context, views: RemoteViews, firstDayWeek: Int, showScheduleName: Boolean, darkMode: Boolean) {
        // Clearing the table first makes the weekday row its first child, so the caller adds
        // calendar rows after this call.
        views.removeAllViews(R.id.widget_tablelayout)
        val weekdays: RemoteViews
        if (firstDayWeek == 2) {
            weekdays = RemoteViews(
                ctx.packageName,
                if (darkMode == false) R.layout.widget_days_of_week else R.layout.widget_days_of_week_dark
            )
        }
        else {
            weekdays = RemoteViews(
                ctx.packageName,
                if (darkMode == false) R.layout.widget_days_of_week_sun else R.layout.widget_days_of_week_sun_dark
            )
        }
        // The extra column is only ever made visible here, never hidden, so when showScheduleName
        // is false the layout's default visibility applies.
        if (showScheduleName) weekdays.setViewVisibility(R.id.widget_day_of_week_0, View.VISIBLE)
        views.addView(R.id.widget_tablelayout, weekdays)
    }

    /**
     * Unlike setDaysOfWeek, the header row goes into widget_weekdays rather than the table. Both
     * containers are cleared so that a later table fill starts empty.
     */
    fun setWeekDaysOfWeek(ctx: Context, views: RemoteViews, todayDay: GregorianCalendar, darkMode: Boolean, transMode: Int, widgetPref: WidgetPref) {
        views.removeAllViews(R.id.widget_tablelayout)
        views.removeAllViews(R.id.widget_weekdays)


        val weekdays =
            RemoteViews(
                ctx.packageName,
                if (darkMode == false) R.layout.widget_days_of_week else R.layout.widget_days_of_week_dark
            )

        // Header labels start from the given day and run for a week
        for (i in 0..6) {
            // Shifting forward by i and back by i after reading restores todayDay after each step,
            // so the caller's calendar is unchanged on normal return. For example, with todayDay
            // on a Wednesday, slot 2 reads Friday. Slot 0 is always the given day, not a fixed
            // first weekday.
            todayDay.add(Calendar.DAY_OF_MONTH, i)
            val dayOfWeek = todayDay.get(Calendar.DAY_OF_WEEK)
            weekdays.setTextViewText(
                WidgetFunction().getDayOfWeekResource(i),
                WidgetFunction().getDayOfWeekName(
                    ctx,
                    dayOfWeek
                )
            )
            todayDay.add(Calendar.DAY_OF_MONTH, -i)
        }
        if (widgetPref.showScheduleName) weekdays.setViewVisibility(R.id.widget_day_of_week_0, View.VISIBLE)
        views.addView(R.id.widget_weekdays, weekdays)
    }

    fun setActions(
        ctx: Context,
        views: RemoteViews,
        appWidgetId: Int,
        widgetClickMode: Int,
        type: WidgetType
    ) {
        Log.d("Shift", "setActions")
        // Week, square-week and free widgets get no arrow or header-mode buttons. Only the table
        // tap below is wired for them.
        if (type != WidgetType.WEEK && type != WidgetType.SQUARE_WEEK  && type != WidgetType.FREE) {
            views.setOnClickPendingIntent(
                R.id.widget_right,
                WidgetFunction().getPendingIntent(
                    ctx,
                    appWidgetId,
                    "android.appwidget.action.APPWIDGET_NEXT",
                    type
                )
            )
            views.setOnClickPendingIntent(
                R.id.widget_left,
                WidgetFunction().getPendingIntent(
                    ctx,
                    appWidgetId,
                    "android.appwidget.action.APPWIDGET_PREVIOUS",
                    type
                )
            )
            // Tapping the shift header and tapping the month header send different mode actions.
            // These presumably pair with the header colour modes in setColorOfTitleButtons.
            views.setOnClickPendingIntent(
                R.id.widget_header_shift,
                WidgetFunction().getPendingIntent(
                    ctx,
                    appWidgetId,
                    "android.appwidget.action.APPWIDGET_MODE_SHIFT",
                    type
                )
            )
            views.setOnClickPendingIntent(
                R.id.widget_header_month,
                WidgetFunction().getPendingIntent(
                    ctx,
                    appWidgetId,
                    "android.appwidget.action.APPWIDGET_MODE_MONTH",
                    type
                )
            )
        }
        // The table tap is wired for every widget type and opens according to widgetClickMode.
        views.setOnClickPendingIntent(
            R.id.widget_tablelayout,
            WidgetFunction().getOpenPendingIntent(
                ctx,
                appWidgetId,
                widgetClickMode,
                type
            )
        )
    }

    /**
     * Works like setActions for the fixed DOUBLE type, but with only the arrows and the table tap.
     * The header-mode intents are not wired here.
     */
    fun setActionsForComplexWidget(ctx: Context, views: RemoteViews, appWidgetId: Int, widgetClickMode: Int) {
        views.setOnClickPendingIntent(
            R.id.widget_right,
            WidgetFunction().getPendingIntent(
                ctx,
                appWidgetId,
                "android.appwidget.action.APPWIDGET_NEXT",
                WidgetType.DOUBLE
            )
        )
        views.setOnClickPendingIntent(
            R.id.widget_left,
            WidgetFunction().getPendingIntent(
                ctx,
                appWidgetId,
                "android.appwidget.action.APPWIDGET_PREVIOUS",
                WidgetType.DOUBLE
            )
        )
        views.setOnClickPendingIntent(
            R.id.widget_tablelayout,
            WidgetFunction().getOpenPendingIntent(
                ctx,
                appWidgetId,
                widgetClickMode,
                WidgetType.DOUBLE
            )
        )
    }

    companion object {
        const val SINGLE_PART = 0
        const val LEFT_PART = 1
        const val RIGHT_PART = 2
    }
}
