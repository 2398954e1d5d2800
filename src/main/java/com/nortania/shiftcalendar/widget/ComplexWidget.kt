/*
 * Draws a month calendar of shifts and schedules into every instance of a home-screen app widget,
 * and moves each instance between months. Both onUpdate and onReceive store the context and then
 * call update for each widget id. update first reloads all settings through initializePreferences,
 * which needs ctx set and assigns sp. It then builds RemoteViews one week row at a time, or shows
 * a placeholder when the pro flag is off. Each instance keeps its month offset in preferences
 * under "index<id>". NEXT_PAGE and PREVIOUS_PAGE change that offset and redraw, while date or time
 * change broadcasts redraw all instances.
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
import com.nortania.shiftcalendar.widget.parts.weekRow.ComplexWeekRow
import java.util.Calendar

class ComplexWidget : AppWidgetProvider() {

    /**
     * Month page offset for the widget being drawn, read from "index<id>" and passed to
     * getCalendar. NEXT_PAGE adds one and PREVIOUS_PAGE subtracts one, so the value can go below
     * zero.
     */
    private var index = -1
    private var currentDay = -1
    private var showVacation = true
    private var showEventsType = 0
    private var showScheduleName = false
    private var smallSize = false
    /**
     * Stored as a Calendar day constant, and the default Calendar.MONDAY is 2. It sets both the
     * week start of the month calendar and the row count.
     */
    private var firstDayWeek = 2
    private lateinit var ctx: Context
    private lateinit var sp: SharedPreferences
    private var transparent: Boolean = false
    private var darkMode = false
    /**
     * Value 1 is raised to 2 when the separate "transparent_widget" flag is set.
     */
    private var transMode = 0
    private var widgetClickMode = 1

    private var shifts: ArrayList<Shift> = ArrayList()
    private var schedules: ArrayList<Schedule> = ArrayList()
    private var shiftType = ShiftType.SHIFT_NAME
    private var currentColor = -1
    private var todayColor = -1
    private var vacColor = ""
    private var vacText = ""
    private var hour24Mode = true
    private var languageCode = "auto"
    private lateinit var views: RemoteViews
    private var proVersion = false

    /**
     * Four entries taken from the "%"-separated "showing_order" string and passed to
     * loadSchedulesByOrder.
     */
    private var showingOrder: ArrayList<String> = ArrayList()

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    /**
     * If appWidgetIds is null, no widget is redrawn.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        ctx = context
        appWidgetIds?.forEach {
            Log.d("Shift", "Simple Shift ComplexWidget update: $it")
            update(ctx, appWidgetManager, it)
        }
    }

    private fun initializePreferences(){
        sp = ctx.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)

        // The system dark mode is only the fallback for the stored "DarkMode" value. A
        // "dark_mode_widget" value of 3 forces light, 2 forces dark, and any other value keeps
        // that result.
        darkMode = sp.getBoolean("DarkMode", Utils().isSystemInDarkMode(ctx))
        val darkModeWidget = sp.getInt("dark_mode_widget", 1)
        when (darkModeWidget) {
            3 -> darkMode = false
            2 -> darkMode = true
        }

        proVersion = sp.getBoolean("ProVersion", false)
        showVacation = sp.getBoolean("Show_Vacation", true)

        showEventsType = checkShowEventType()

        showScheduleName = sp.getBoolean("widgetShowScheduleName", false)
        // The enum is stored by ordinal, so reordering ShiftType entries changes what existing
        // stored values mean.
        shiftType = ShiftType.entries[sp.getInt("shiftType", ShiftType.SHIFT_NAME.ordinal)]
        transparent = sp.getBoolean("transparent_widget", false)
        transMode = sp.getInt("transparent_mode_widget", 1)
        // For example, transMode 1 with transparent true becomes 2, while 3 with transparent true
        // stays 3.
        if (transMode == 1 && transparent) {
            transMode = 2
        }
        smallSize = sp.getBoolean("small_font_widget", false)
        widgetClickMode = sp.getInt("widget_click_mode", 1)
        firstDayWeek = sp.getInt("FirstDayWeek", Calendar.MONDAY)
        hour24Mode = sp.getBoolean("24hourMode", true)
        var tmpString = sp.getString("showing_order", "1%0%0%0") as String
        // For example, "1%0" (length 3) becomes "1%0%0%0", and "1%0%0" (length 5) becomes
        // "1%0%0%0". Both split into ["1","0","0","0"].
        if (tmpString.length == 3){ // pad shorter stored formats to four entries
            tmpString += "%0%0"
        }
        if (tmpString.length == 5){ // pad shorter stored formats to four entries
            tmpString += "%0"
        }
        showingOrder = ArrayList(tmpString.split("%"))
        languageCode = sp.getString("languageCode", "auto") as String
    }

    /**
     * Preferences must be loaded first, because every field used below, including sp, is set by
     * initializePreferences.
     */
    private fun update(ctx: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // check settings
        initializePreferences()

        index = sp.getInt("index$appWidgetId", 0)
        // A missing value falls back to MONTH. Here the mode only affects the colouring of the
        // title buttons.
        val mode: Int = sp.getInt("mode$appWidgetId", MONTH)
        currentColor = ContextCompat.getColor(ctx, R.color.colorTextColor)
        // Color.parseColor throws IllegalArgumentException if the stored text is not a colour it
        // recognises.
        todayColor = Color.parseColor(sp.getString("todayColor", "#df5757") as String)
        vacColor = sp.getString("vaccolor", "#34C645") as String
        vacText = sp.getString("vactext", ctx.getString(R.string.vacation)) as String
        // Without the pro flag, none of the calendar data is loaded and only the placeholder
        // layout is shown.
        if (proVersion) {
            currentDay = Calendar.getInstance().get(Calendar.DATE)
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            val cal = WidgetFunction().getCalendar(index)
            // This must be set before the row count below, because WEEK_OF_MONTH depends on the
            // first day of the week.
            cal.setFirstDayOfWeek(firstDayWeek)

            WidgetFunction().loadShift(ctx, shifts)
            WidgetFunction().loadSchedulesByOrder(ctx, showingOrder, schedules)

            val pref = WidgetPref(
                shifts,
                vacColor,
                vacText,
                hour24Mode,
                currentColor,
                todayColor,
                shiftType,
                darkMode,
                smallSize,
                showEventsType,
                showScheduleName
            )

            views = WidgetFunction().getRemoveViews(ctx, WidgetType.DOUBLE, transMode, smallSize, darkMode)
            // The table is emptied so that only the week rows added in the loop below appear in
            // it.
            views.removeAllViews(R.id.widget_tablelayout)
            WidgetViewsFiller().setColorOfTitleButtons(ctx, views, mode, transMode, darkMode)
            // "auto" is passed as null. Any other code is passed on as the language for the month
            // name.
            WidgetViewsFiller().setMonthName(ctx, cal, views, currentYear, if (languageCode == "auto") null else languageCode)
            WidgetViewsFiller().setDaysOfWeek(ctx, views, firstDayWeek, showScheduleName, darkMode)
            WidgetViewsFiller().setActionsForComplexWidget(ctx, views, appWidgetId, widgetClickMode)

            // One row per calendar week of the displayed month. A month whose days touch six
            // different weeks gets six rows.
            val rowsCount = cal.getActualMaximum(Calendar.WEEK_OF_MONTH)
            val month = cal.get(Calendar.MONTH)
            for (i in 1..rowsCount)
            {
                // Each row gets its week number, the month and the year, and builds its own cells
                // from the shared schedules and pref.
                val week = ComplexWeekRow(ctx, i, month, cal.get(Calendar.YEAR), firstDayWeek, schedules, pref)

                views.addView(R.id.widget_tablelayout, week.getRemoteView())
            }
        }
        else {
            views = RemoteViews(ctx.packageName, R.layout.widget_placeholder)
        }


        // Update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)

    }

    /**
     * super.onReceive dispatches the standard widget broadcasts, such as APPWIDGET_UPDATE to
     * onUpdate. The actions below are handled on top of that.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        this.ctx = context
        if (intent != null){
            this.sp = context.getSharedPreferences("widget_pref", 0)
            WidgetFunction().loadShift(ctx, shifts)
            WidgetFunction().loadSchedules(ctx, schedules)

            val action: String? = intent.action

            // The ignoreCase equals accepts a null action and returns false. Date and time changes
            // redraw every instance of this provider so that the current-day mark moves.
            if (action.equals(DATE_CHANGE, ignoreCase = true) || action.equals(TIME_SET, ignoreCase = true)) {
                views = RemoteViews(context.packageName, R.layout.widget)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, ComplexWidget::class.java))
                ids.forEach {
                    update(context, appWidgetManager, it)
                }
            }

            if (action == NEXT_PAGE){
                // AppWidgetManager.INVALID_APPWIDGET_ID is 0. A missing extra or missing extras
                // both leave 0, and then nothing is changed.
                var appWidgetId = 0
                val extras = intent.extras
                if (extras != null) {
                    appWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID
                    )
                }
                if (appWidgetId != 0) {
                    index = sp.getInt("index$appWidgetId", 0)
                    // The pre-increment stores the new offset. For example, a stored 0 becomes 1,
                    // and the next month is drawn.
                    sp.edit().putInt("index$appWidgetId", ++index).apply()
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    update(context, appWidgetManager, appWidgetId)
                }
            }
            if (action == PREVIOUS_PAGE){
                var appWidgetId = 0
                val extras = intent.extras
                if (extras != null) {
                    appWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID
                    )
                }
                if (appWidgetId != 0) {
                    Log.d("Shift", "mode $appWidgetId")
                    index = sp.getInt("index$appWidgetId", 0)
                    // The pre-decrement stores the new offset. For example, a stored 0 becomes -1,
                    // and the previous month is drawn.
                    sp.edit().putInt("index$appWidgetId", --index).apply()
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    update(context, appWidgetManager, appWidgetId)
                }
            }
        }
    }

    /**
     * Returns the stored "showEventType" value. When none is stored (-1), it derives 2 from a true
     * "showEventsOnWidget" flag, or 0 from false. It saves that result so the next call reads it
     * directly.
     */
    private fun checkShowEventType(): Int{
        val type = sp.getInt("showEventType", -1)
        if (type != -1){
            return type
        }
        else{
            // derive the type from the older boolean setting and store it
            val typeTrue = sp.getBoolean("showEventsOnWidget", false)
            sp.edit {
                putInt("showEventType", if (typeTrue) 2 else 0)
            }
            return if (typeTrue) 2 else 0
        }
    }

    /**
     * The action strings are compared against intent actions in onReceive. MONTH is the default
     * per-widget mode.
     */
    companion object {
        const val DATE_CHANGE = "android.intent.action.DATE_CHANGED"
        const val TIME_SET = "android.intent.action.TIME_SET"

        const val MONTH = 0
        const val SHIFT = 1
        const val REFRESH_ACTION = "android.appwidget.action.APPWIDGET_UPDATE"

        const val OPEN_APP = "android.appwidget.action.APPWIDGET_OPEN"
        const val MODE_MONTH = "android.appwidget.action.APPWIDGET_MODE_MONTH"
        const val NEXT_PAGE = "android.appwidget.action.APPWIDGET_NEXT"
        const val PREVIOUS_PAGE = "android.appwidget.action.APPWIDGET_PREVIOUS"
    }
}
