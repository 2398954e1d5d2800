/*
 * Draws a month grid of shifts for one selected schedule, or a placeholder layout when the
 * "ProVersion" preference is off. Both onUpdate and onReceive lead into update. It reloads every
 * setting from "widget_pref", loads shifts and schedules, builds RemoteViews and pushes them to
 * the AppWidgetManager. Per-widget state (month offset "index<id>", calendar mode "mode<id>",
 * schedule step "cycleNum<id>") lives in those preferences, so the instance fields are scratch
 * copies refilled on each call. The navigation and mode intents only edit those keys and then
 * redraw the one widget.
 */
package com.nortania.shiftcalendar.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.util.Log
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.utils.ShiftType
import com.nortania.shiftcalendar.widget.parts.weekRow.SquareWeekRow
import java.util.Calendar
import java.util.GregorianCalendar

class SquareWidget : AppWidgetProvider() {

    /**
     * initializePreferences reads this field rather than update's own ctx parameter, so onUpdate
     * and onReceive must assign it before any call to update.
     */
    private lateinit var ctx: Context
    private var proVersion = false
    private var darkMode = false
    private lateinit var sp: SharedPreferences
    private lateinit var views: RemoteViews
    private var showVacation = true
    private var currentDay = -1
    /**
     * Month offset for the widget being drawn, read from "index<id>" and handed to
     * WidgetFunction().getCalendar.
     */
    private var index = -1
    private var shifts = ArrayList<Shift>()
    private var schedules = ArrayList<Schedule>()
    private var shiftType = ShiftType.SHIFT_NAME
    private var transparent = false
    /**
     * Defaults to 1 and becomes 2 when the legacy transparent flag is set.
     */
    private var transMode = 0
    private var smallSize = false
    private var widgetClickMode = 1
    /**
     * Stored as a Calendar day constant; the default of 2 is Calendar.MONDAY.
     */
    private var firstDayWeek = 2
    private var currentColor = -1
    private var todayColor = -1
    /**
     * Kept as hex text for the row builders, unlike todayColor, which is parsed into an int.
     */
    private var vacColor: String = ""
    private var vacText: String = ""
    private var hour24Mode = true
    private var showEventsType = 0
    private var showScheduleName = false
    private var languageCode: String = "auto"

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Throws if the system passes a null context.
        ctx = context!!


        appWidgetIds?.forEach { appWidgetId ->
            Log.d("Shift", "Simple Shift SquareWidget update: $appWidgetId")
            update(ctx, appWidgetManager!!, appWidgetId)
        }
    }

    private fun initializePreferences() {
        sp = ctx.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
        val systemDarkMode = Utils().isSystemInDarkMode(ctx)
        darkMode = sp.getBoolean("DarkMode", systemDarkMode)
        // darkMode starts from the stored "DarkMode" flag, falling back to the system setting. A
        // widget override of 2 forces it on, 3 forces it off, and any other value, including the
        // default 1, leaves it as read.
        when (sp.getInt("dark_mode_widget", 1)) {
            2 -> darkMode = true
            3 -> darkMode = false
        }
        proVersion = sp.getBoolean("ProVersion", false)
        showVacation = sp.getBoolean("Show_Vacation", true)
        // The stored int is used directly as an index into ShiftType.entries.
        shiftType = ShiftType.entries[sp.getInt("shiftType", ShiftType.SHIFT_NAME.ordinal)]
        transparent = sp.getBoolean("transparent_widget", false)
        transMode = sp.getInt("transparent_mode_widget", 1)

        // The legacy transparent flag maps to transparency mode 2
        if (transMode == 1 && transparent) transMode = 2

        smallSize = sp.getBoolean("small_font_widget", false)
        widgetClickMode = sp.getInt("widget_click_mode", 1)
        firstDayWeek = sp.getInt("FirstDayWeek", 2)
        hour24Mode = sp.getBoolean("24hourMode", true)
        // May write "showEventType" back to preferences the first time it runs.
        showEventsType = checkShowEventType()
        showScheduleName = sp.getBoolean("widgetShowScheduleName", false)
        languageCode = sp.getString("languageCode", "auto") as String
    }

    private fun update(
        ctx: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        initializePreferences()
        // Each widget keeps its own offset, and 0 is the default.
        index = sp.getInt("index$appWidgetId", 0)
        val calendarMode = sp.getInt("mode$appWidgetId", MONTH)
        currentColor = ContextCompat.getColor(ctx, R.color.colorTextColor)
        // Parses the stored hex text; with nothing stored the colour is "#df5757".
        todayColor = Color.parseColor(sp.getString("todayColor", "#df5757") as String)
        vacColor = sp.getString("vaccolor", "#34C645") as String
        vacText = sp.getString("vactext", ctx.getString(R.string.vacation)) as String

        if (proVersion) {
            // real Square Widget
            currentDay = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
            val currentYear = Calendar.getInstance()[Calendar.YEAR]

            val calendarWidget = WidgetFunction().getCalendar(index)
            // This must be set before getActualMaximum(WEEK_OF_MONTH) below, because the row count
            // depends on it. If the first week may hold a single day, a 31-day month starting on
            // Sunday needs 5 rows with a Sunday start but 6 with a Monday start.
            calendarWidget.firstDayOfWeek = firstDayWeek

            WidgetFunction().loadShift(ctx, shifts)
            WidgetFunction().loadSchedules(ctx, schedules)

            // Bundles the rendering options shared by every week row.
            val pref = WidgetPref(
                shifts, vacColor,
                vacText, hour24Mode, currentColor,
                todayColor, shiftType, darkMode, smallSize, showEventsType, showScheduleName
            )

            views = WidgetFunction().getRemoveViews(
                ctx,
                WidgetType.SQUARE,
                transMode,
                smallSize,
                darkMode
            )
            // Clears rows from the previous draw so that repeated updates do not stack grids.
            views.removeAllViews(R.id.widget_tablelayout)

            // The number is 1-based: 2 selects schedules[1]. A value below 1, or an empty list,
            // leaves selectedSchedule null. The title then gets no schedule name and the loop
            // below adds no rows.
            val selectedScheduleNumber = WidgetFunction().getScheduleNum(sp, appWidgetId, schedules)
            var selectedSchedule: Schedule? = null
            if (schedules.isNotEmpty() && selectedScheduleNumber >= 1)
                selectedSchedule = schedules[selectedScheduleNumber-1]
            val selectedSchedules: MutableList<Schedule> = ArrayList()
            selectedSchedule?.let { selectedSchedules.add(it) }
            selectedSchedule?.let {
                WidgetViewsFiller().setScheduleName(views, selectedSchedules, it.name)
            }

            WidgetViewsFiller().setColorOfTitleButtons(ctx, views, calendarMode, transMode, darkMode)
            // The "auto" setting is passed on as a null language.
            val localeLang: String? = if(languageCode == "auto") null else languageCode

            // Set the title of a month (MONTH, YEAR)
            WidgetViewsFiller().setMonthName(ctx, calendarWidget, views, currentYear, localeLang)
            WidgetViewsFiller().setDaysOfWeek(ctx, views, firstDayWeek, showScheduleName, darkMode)

            WidgetViewsFiller().setActions(ctx, views, appWidgetId, widgetClickMode, WidgetType.SQUARE)

            // Create days
            val numberOfWeeks =
                calendarWidget.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH)

            // Weeks adding, one week - one row
            for (week in 1..numberOfWeeks) {
                // Add a row to view
                if (selectedSchedule != null) {
                    // Each row gets its 1-based week number plus the month and year of
                    // calendarWidget, so all rows describe the same month.
                    val currentRow = SquareWeekRow(
                        ctx,
                    week,
                    calendarWidget[GregorianCalendar.MONTH],
                    calendarWidget[GregorianCalendar.YEAR],
                    firstDayWeek,
                    selectedSchedule,
                    pref
                    ).getRemoteView()

                    views.addView(R.id.widget_tablelayout, currentRow)
                }
            }
        }
        else {
            // Placeholder widget
            views = RemoteViews(ctx.packageName, R.layout.widget_placeholder)
        }
        // Runs on both branches, so the placeholder also replaces any earlier grid.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class turns update broadcasts into onUpdate calls, so those are handled there
        // and not below.
        super.onReceive(context, intent)
        ctx = context!!
        if (intent != null) {
            // Assigned here because the paging branches read sp before update reaches
            // initializePreferences.
            sp = ctx.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
            WidgetFunction().loadShift(ctx, shifts)
            WidgetFunction().loadSchedules(ctx, schedules)
            val action = intent.action
            if (action.equals(DATE_CHANGE, ignoreCase = true) || action.equals(
                    TIME_SET,
                    ignoreCase = true
                )
            ) {
                // Date or time changed: rebuild every widget
                views = RemoteViews(
                    context.packageName,
                    R.layout.widget
                )
                // Redraws every placed SquareWidget, since the day highlight depends on the date.
                val gm = AppWidgetManager.getInstance(context)
                val ids = gm.getAppWidgetIds(ComponentName(context, SquareWidget::class.java))
                ids.forEach { id -> update(context, gm, id) }
            }
            // Matched with ==, so case must agree exactly, unlike the date and time actions, which
            // are compared ignoring case.
            if (action == NEXT_PAGE) {
                val extras = intent.extras
                val appWidgetId = extras?.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
                ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    val calendarMode = sp.getInt("mode$appWidgetId", MONTH)
                    // Any stored mode other than MONTH is treated as schedule paging.
                    if (calendarMode == MONTH)  {
                        index = sp.getInt("index$appWidgetId", 0)
                        // Month offsets have no bound. Each tap moves one month forward, and
                        // ++index stores the new value and keeps it in the field.
                        sp.edit().putInt("index$appWidgetId", ++index).apply()
                    } else {
                        val currentSelectedSchedule = sp.getInt("cycleNum$appWidgetId", 1)
                        // Advances only while below schedules.size: with 3 schedules, a value of 3
                        // stays 3.
                        if(currentSelectedSchedule<schedules.size)
                            sp.edit().putInt("cycleNum$appWidgetId", currentSelectedSchedule+1).apply()
                    }

                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    update(context, appWidgetManager, appWidgetId)
                }
            }
            if (action == PREVIOUS_PAGE) {
                val extras = intent.extras
                val appWidgetId = extras?.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
                ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    val calendarMode = sp.getInt("mode$appWidgetId", MONTH)
                    if (calendarMode == MONTH)  {
                        index = sp.getInt("index$appWidgetId", 0)
                        // The offset may go negative, meaning months before the base month.
                        sp.edit().putInt("index$appWidgetId", --index).apply()
                    } else {
                        val currentSelectedSchedule = sp.getInt("cycleNum$appWidgetId", 1)
                        // Stops at 1, the first schedule.
                        if(currentSelectedSchedule>1)
                            sp.edit().putInt("cycleNum$appWidgetId", currentSelectedSchedule-1).apply()
                    }
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    update(context, appWidgetManager, appWidgetId)
                }
            }
            if (action == MODE_SHIFT) {
                val extras = intent.extras
                val appWidgetId = extras?.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
                ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    // Switching mode leaves the stored index and cycleNum untouched, so each mode
                    // resumes where it was.
                    sp.edit().putInt("mode$appWidgetId", SHIFT).apply()
                    Log.d("Shift", "mode $appWidgetId")
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    update(context, appWidgetManager, appWidgetId)
                }
            }
            if (action == MODE_MONTH) {
                val extras = intent.extras
                val appWidgetId = extras?.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
                ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    sp.edit().putInt("mode$appWidgetId", MONTH).apply()
                    Log.d("Shift", "mode $appWidgetId")
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    update(context, appWidgetManager, appWidgetId)
                }
            }
        }
    }

    /** Migrates the old boolean events setting to the event type setting */
    private fun checkShowEventType(): Int{
        // A value of -1 means the new key has never been written.
        val result = sp.getInt("showEventType", -1)
        if (result != -1) return result
        else {
            val resultTmp = sp.getBoolean("showEventsOnWidget", false)
            // The old boolean maps true to 2 and false to 0.
            val showEventType = if (resultTmp) 2 else 0

            // Persists the mapped value so the next call returns at the first check.
            sp.edit() {
                putInt("showEventType", showEventType)
            }
            return showEventType
        }
    }

    companion object {
        // Calendar modes
        const val MONTH = 0
        const val SHIFT = 1


        /**
         * System broadcasts that trigger a full redraw of all widgets.
         */
        const val DATE_CHANGE = Intent.ACTION_DATE_CHANGED
        const val TIME_SET = Intent.ACTION_TIME_CHANGED
        const val REFRESH_ACTION = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        const val OPEN_APP = "android.appwidget.action.APPWIDGET_OPEN"
        const val MODE_SHIFT = "android.appwidget.action.APPWIDGET_MODE_SHIFT"
        const val MODE_MONTH = "android.appwidget.action.APPWIDGET_MODE_MONTH"
        const val PREVIOUS_PAGE = "android.appwidget.action.APPWIDGET_PREVIOUS"
        const val NEXT_PAGE = "android.appwidget.action.APPWIDGET_NEXT"
        const val SINGLE_PART = 0
        const val LEFT_PART = 1
        const val RIGHT_PART = 2
    }
}
