/*
 * Draws a month calendar of shifts for one schedule in each placed widget, using settings from the
 * "widget_pref" shared preferences. Both onUpdate and onReceive go through update, which reloads
 * all settings, builds the RemoteViews and hands them to AppWidgetManager. Users without
 * ProVersion get a placeholder layout instead. Each widget id has its own keys: "index<id>" for
 * the month page, "mode<id>" for the month or shift mode, and "cycleNum<id>". The navigation and
 * mode broadcasts change those keys and then call update again. The fields are scratch state that
 * update overwrites on every call.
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
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.utils.ShiftType
import com.nortania.shiftcalendar.widget.parts.weekRow.SingleWeekRow
import java.util.Calendar

class NormalWidget : AppWidgetProvider() {

    private var currentDay = -1

    companion object {
        const val SINGLE_PART = 0
        const val LEFT_PART = 1
        const val RIGHT_PART = 2

        /**
         * Values written to "mode<id>". MONTH (0) makes next and previous move "index<id>"; any
         * other value makes them move "cycleNum<id>" instead.
         */
        const val MONTH = 0
        const val SHIFT = 1

        /**
         * onReceive compares intent actions with these strings. The refresh, date-change and
         * time-set actions redraw every instance; the others need the widget id in
         * EXTRA_APPWIDGET_ID.
         */
        const val REFRESH_ACTION = "android.appwidget.action.APPWIDGET_UPDATE"
        const val PREVIOUS_PAGE = "android.appwidget.action.APPWIDGET_PREVIOUS"
        const val NEXT_PAGE = "android.appwidget.action.APPWIDGET_NEXT"
        const val MODE_MONTH = "android.appwidget.action.APPWIDGET_MODE_MONTH"
        const val MODE_SHIFT = "android.appwidget.action.APPWIDGET_MODE_SHIFT"
        const val OPEN_APP = "android.appwidget.action.APPWIDGET_OPEN"
        const val DATE_CHANGE = "android.intent.action.DATE_CHANGED"
        const val TIME_SET = "android.intent.action.TIME_SET"
    }

    /**
     * Month page offset for the widget being drawn, read from "index<id>". Next adds 1 and
     * previous subtracts 1, with no limit either way, so it can go negative.
     */
    private var index = -1

    private lateinit var sp: SharedPreferences
    private lateinit var ctx: Context

    private var shifts = ArrayList<Shift>()

    private var schedules: ArrayList<Schedule> = arrayListOf()

    private var proVersion: Boolean = false
    private var darkMode: Boolean = false
    private var transparent: Boolean = false
    private var smallSize: Boolean = false
    private var showVacation: Boolean = true
    private var showScheduleName: Boolean = false

    /**
     * Read from "widget_click_mode" and passed unchanged to setActions.
     */
    private var widgetClickMode: Int = 1
    private var shiftType: ShiftType = ShiftType.SHIFT_NAME
    private var showEventsType: Int = 0

    /**
     * Used as Calendar.firstDayOfWeek, so 2 is Calendar.MONDAY and 1 would be SUNDAY.
     */
    private var firstDayWeek = 2

    private var currentColor = -1
    private var todayColor = -1
    private var vacColor = ""
    private var vacText = ""
    private var hour24Mode: Boolean = true

    /**
     * 1 is the default. initializePreferences raises it to 2 when the older "transparent_widget"
     * flag is set.
     */
    private var transMode = 0
    private var languageCode: String = "auto"

    private lateinit var views: RemoteViews

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        ctx = context!!

        appWidgetIds?.forEach { appWidgetId ->
            Log.d("Shift", "Simple Shift " + "NormalWidget" + " update: " + appWidgetId)
            update(ctx, appWidgetManager!!, appWidgetId)
        }
    }

    // Loads the widget settings from shared preferences
    private fun initializePreferences() {
        sp = ctx.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)

        // Initialize darkMode state
        darkMode = sp.getBoolean("DarkMode", Utils().isSystemInDarkMode(ctx))
        // The override wins over "DarkMode": 2 forces dark and 3 forces light. Any other value,
        // including the default 1, keeps the stored flag, which itself falls back to the system
        // dark mode.
        when(sp.getInt("dark_mode_widget",1)) {
            2 -> darkMode = true
            3 -> darkMode = false
        }
        proVersion = sp.getBoolean("ProVersion", false)
        showVacation = sp.getBoolean("Show_Vacation", true)
        // The stored int is an ordinal, so it must lie within ShiftType.entries or the lookup
        // throws.
        shiftType = ShiftType.entries[sp.getInt("shiftType", ShiftType.SHIFT_NAME.ordinal)]
        transparent = sp.getBoolean("transparent_widget", false)
        transMode = sp.getInt("transparent_mode_widget",1)
        // The old transparent flag only maps to mode 2 while the mode is still 1. An explicitly
        // chosen mode such as 3 is left alone.
        when{
            transMode == 1 && transparent -> {
                transMode = 2
            }
        }
        smallSize = sp.getBoolean("small_font_widget", false)
        widgetClickMode = sp.getInt("widget_click_mode", 1)
        firstDayWeek = sp.getInt("FirstDayWeek", 2)
        hour24Mode = sp.getBoolean("24hourMode", true)

        // Run after sp is assigned, because checkShowEventType reads and writes sp.
        showEventsType = checkShowEventType()
        showScheduleName = sp.getBoolean("widgetShowScheduleName", false)

        languageCode = sp.getString("languageCode", "auto")!!
    }

    /**
     * Rebuilds one widget from scratch. It reloads preferences, reads this id's page and mode,
     * fills header, weekday names, actions and week rows, and then pushes the views. It runs on
     * every update, page change and mode change.
     */
    private fun update(ctx: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Initialize preferences
        initializePreferences()

        // Initialize index from shared preferences
        index = sp.getInt("index$appWidgetId", 0)

        // Retrieve mode from shared preferences
        val mode = sp.getInt("mode$appWidgetId", 0)

        // Initialize color variables
        currentColor = ContextCompat.getColor(ctx, R.color.colorTextColor)
        // parseColor throws on a malformed string, so the stored value must be in "#RRGGBB" or
        // "#AARRGGBB" form.
        todayColor = Color.parseColor(sp.getString("todayColor", "#df5757")!!)
        vacColor = sp.getString("vaccolor", "#34C645")!!
        vacText = sp.getString("vactext", ctx.getString(R.string.vacation))!!

        // Without ProVersion the placeholder layout is pushed and none of the calendar work runs.
        if (proVersion) {
            // Calculate current day and year
            currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            val year = Calendar.getInstance().get(Calendar.YEAR)

            // Get and configure calendar
            val calendar = WidgetFunction().getCalendar(index)
            // Set before getActualMaximum below, because the week count depends on it. For
            // example, a 30-day month starting on a Sunday spans 6 weeks with Monday first but
            // only 5 with Sunday first.
            calendar.firstDayOfWeek = firstDayWeek

            // Load shifts and schedules
            WidgetFunction().loadShift(ctx, shifts)
            WidgetFunction().loadSchedules(ctx, schedules)

            val pref = WidgetPref(
                shifts, vacColor, vacText, hour24Mode,
                currentColor, todayColor, shiftType,
                darkMode, smallSize, showEventsType, showScheduleName
            )

            // Initialize RemoteViews for the widget
            views = WidgetFunction()
                .getRemoveViews(ctx, WidgetType.NORMAL, transMode, smallSize, darkMode)

            // Clear existing views
            views.removeAllViews(R.id.widget_tablelayout)

            // Get schedule for the widget
            val scheduleNum = WidgetFunction().getScheduleNum(sp, appWidgetId, schedules)
            val schedule: Schedule?

            if (schedules.isNotEmpty()) {
                // If schedules exist and scheduleNum is valid
                if (scheduleNum >= 1) {
                    schedule = schedules[scheduleNum - 1]
                } else {
                    // Invalid schedule number
                    schedule = null
                }
            } else {
                // No schedules available
                schedule = null
            }

            // A one-element list holding the chosen schedule, passed to setScheduleName.
            val arrayList = arrayListOf<Schedule>()
            if(schedule != null) arrayList.add(schedule)
            // Set up widget UI components
            if (schedule != null) {
                WidgetViewsFiller().setScheduleName(views, arrayList, schedule.name)
            }
            WidgetViewsFiller().setColorOfTitleButtons(ctx, views, mode, transMode, darkMode)
            // The stored "auto" becomes a null locale; any other value is passed on as a language
            // code.
            val actualLocale = if(languageCode=="auto"){ null }else{ languageCode }
            WidgetViewsFiller().setMonthName(ctx, calendar, views, year, actualLocale)
            WidgetViewsFiller().setDaysOfWeek(ctx, views, firstDayWeek, showScheduleName, darkMode)
            WidgetViewsFiller().setActions(ctx, views, appWidgetId, widgetClickMode, WidgetType.NORMAL)

            // Get the number of weeks in the displayed month
            val maxWeeks = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH)
            // Get the displayed month
            val month = calendar[Calendar.MONTH]
            // Iterate over each week in the month
            for (i in 1..maxWeeks) {
                // Create a new view for the current week
                if(schedule != null){
                    val weekRow = SingleWeekRow(
                        ctx,
                        i,
                        month,
                        calendar[Calendar.YEAR],
                        firstDayWeek,
                        schedule,
                        pref
                    )
                    // Add the view to the widget layout
                    views.addView(R.id.widget_tablelayout, weekRow.getRemoteView())
                }
            }
        }else{
            views = RemoteViews(ctx.packageName, R.layout.widget_placeholder)
        }
        // Pushes either the calendar or the placeholder to this widget id.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // AppWidgetProvider.onReceive sends APPWIDGET_UPDATE, which equals REFRESH_ACTION, on to
        // onUpdate. For that action, the ids in the intent are drawn there and then again by the
        // loop below.
        super.onReceive(context, intent)

        // ctx and sp are set here because onReceive can run without onUpdate ever having run on
        // this instance.
        ctx = context!!
        if(intent != null){
            Log.d("Shift", "onReceive: $intent")
            sp = ctx.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
            WidgetFunction().loadShift(ctx, shifts)
            WidgetFunction().loadSchedules(ctx, schedules)

            // These three actions are matched ignoring case, while the button actions below use an
            // exact ==.
            if (intent.action.equals(REFRESH_ACTION, true) || intent.action.equals(DATE_CHANGE, true)
                ||intent.action.equals(TIME_SET, true)
            ){
                views = RemoteViews(context.packageName, R.layout.widget)
                val widget = ComponentName(context, NormalWidget::class.java)
                val manager = AppWidgetManager.getInstance(context)
                // Redraws every placed NormalWidget, not only the id carried by the intent.
                val widgetIds = manager.getAppWidgetIds(widget)
                widgetIds.forEach { widgetId -> this.update(context, manager, widgetId) }
            }
            // NEXT PAGE BUTTON
            if (intent.action == NEXT_PAGE){
                val extras = intent.extras
                // 0 stands for a missing extra and matches AppWidgetManager.INVALID_APPWIDGET_ID,
                // so such intents are ignored.
                var id = 0
                if (extras != null) {
                    id = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                }
                if (id != 0) {
                    val mode = sp.getInt("mode$id",0)
                    if (mode==0) {
                        index = sp.getInt("index$id", 0)
                        // apply writes to disk later but updates the in-memory preferences at
                        // once, so the update call below already reads the new index.
                        sp.edit().putInt("index$id", ++index).apply()
                    }else{
                        val cycleNum = sp.getInt("cycleNum$id", 1)
                        // cycleNum starts at 1 and stops at schedules.size. For example, with 3
                        // schedules a value of 3 stays 3.
                        if (cycleNum < schedules.size) {
                            sp.edit().putInt("cycleNum$id", cycleNum+1).apply()
                        }
                    }

                    val manager = AppWidgetManager.getInstance(context)
                    this.update(context, manager, id)
                }
            }
            // PREVIOUS PAGE BUTTON
            if (intent.action == PREVIOUS_PAGE){
                val extras = intent.extras
                var id = 0
                if (extras != null) {
                    id = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                }
                if (id != 0) {
                    val mode = sp.getInt("mode$id",0)
                    Log.d("Shift", "mode $id")
                    if (mode==0) {
                        index = sp.getInt("index$id", 0)
                        sp.edit().putInt("index$id", --index).apply()
                    }else{
                        val cycleNum = sp.getInt("cycleNum$id", 1)
                        // The lower bound is 1, so previous at 1 does nothing except redraw.
                        if (cycleNum > 1) {
                            sp.edit().putInt("cycleNum$id", cycleNum-1).apply()
                        }

                    }

                    val manager = AppWidgetManager.getInstance(context)
                    this.update(context, manager, id)
                }
            }
            // SHIFT MODE BUTTON
            if (intent.action == MODE_SHIFT){
                val extras = intent.extras
                var id = 0
                if (extras != null) {
                    id = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                }
                if (id != 0) {
                    // Only the mode changes; "index<id>" and "cycleNum<id>" keep their values for
                    // when the mode is switched back.
                    sp.edit().putInt("mode$id",SHIFT).apply()
                    Log.d("Shift", "mode $id")
                    val manager = AppWidgetManager.getInstance(context)
                    this.update(context, manager, id)
                }
            }
            // MONTH MODE BUTTON
            if (intent.action == MODE_MONTH){
                val extras = intent.extras
                var id = 0
                if (extras != null) {
                    id = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                }
                if (id != 0) {
                    sp.edit().putInt("mode$id",MONTH).apply()
                    Log.d("Shift", "mode $id")
                    val manager = AppWidgetManager.getInstance(context)
                    this.update(context, manager, id)
                }
            }
        }
    }
    /**
     * Returns "showEventType" when it is set. Otherwise it converts the older boolean
     * "showEventsOnWidget" (true becomes 2, false becomes 0) and stores the result, so later calls
     * read the int directly.
     */
    private fun checkShowEventType(): Int {
        val showEventsType = sp.getInt("showEventType", -1)
        if(showEventsType != -1)return showEventsType
        val tmp = sp.getBoolean("showEventsOnWidget", false)
        val task = if(tmp) 2 else 0
        val edit = sp.edit()
        edit.putInt("showEventType", task)
        edit.apply()
        return task
    }
}
