/*
 * Renders a home-screen widget that shows one week of shifts. Rendering starts either from
 * onUpdate for the given widget ids or from onReceive on refresh, date-change and time-set
 * broadcasts, which re-render every widget of this provider. Each update first reloads settings
 * from the "widget_pref" preferences into instance fields. If the pro flag is set, it loads shifts
 * and schedules into the shared lists and asks WidgetFunction for the base layout.
 * WidgetViewsFiller then fills in the weekday header and click actions, and one OneWeekRow is
 * appended; otherwise a placeholder layout is pushed.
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
import com.nortania.shiftcalendar.widget.parts.weekRow.OneWeekRow
import java.util.Calendar

class WeekWidget : AppWidgetProvider() {

    companion object {
        const val REFRESH_ACTION = "android.appwidget.action.APPWIDGET_UPDATE"
        const val TIME_SET = "android.intent.action.TIME_SET"
        const val DATE_CHANGE = "android.intent.action.DATE_CHANGED"
        const val OPEN_APP = "android.appwidget.action.APPWIDGET_OPEN"

        const val SINGLE_PART = 0
        const val LEFT_PART = 1
        const val RIGHT_PART = 2
    }


    /**
     * Must be assigned before update runs; onUpdate and onReceive both set it first, because
     * initializePreferences reads preferences through it.
     */
    private lateinit var ctx: Context
    private lateinit var sp: SharedPreferences
    private lateinit var views: RemoteViews
    /**
     * Read as 1 by default and promoted to 2 in initializePreferences when the
     * "transparent_widget" flag is true.
     */
    private var transMode = 0
    private var proVersion = false
    private var darkMode = false
    private var transparent = false
    private var vacColor = ""
    private var vacText = ""
    private var smallSize = false
    private var showVacation = true
    private var showScheduleName = false

    private var showEventsType: Int = 0;

    private var shiftType = ShiftType.SHIFT_NAME
    private var widgetClickMode = 1
    /**
     * Not reassigned anywhere in this class, so the widget week always starts on Monday.
     */
    private var firstDayWeek = Calendar.MONDAY
    private var currentDay = -1
    private var currentColor = -1
    private var todayColor = -1
    private var hour24Mode = true
    private var shifts = arrayListOf<Shift>()
    /**
     * Holds the "%"-separated order tokens, e.g. "1%0%0%0" becomes ["1","0","0","0"].
     */
    private var showingOrder = arrayListOf<String>()
    private var schedules = arrayListOf<Schedule>()

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onUpdate(
        context: Context?, appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        ctx = context!!
        // A null id array renders nothing; appWidgetManager is force-unwrapped only once there is
        // an id to update.
        if (appWidgetIds != null) {
            for (id in appWidgetIds) {
                Log.d("Shift", "Simple Shift WeekWidget update: $id")
                update(ctx, appWidgetManager!!, id)
            }
        }
    }


    private fun initializePreferences() {
        sp = ctx.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
        // The default follows the system theme, so an unset "DarkMode" key tracks the device
        // setting.
        darkMode = sp.getBoolean("DarkMode", Utils().isSystemInDarkMode(ctx))

        // 2 forces dark and 3 forces light; 1 or any other value keeps the stored or system value.
        when (sp.getInt("dark_mode_widget", 1)) {
            2 -> darkMode = true
            3 -> darkMode = false
        }

        proVersion = sp.getBoolean("ProVersion", false)
        showVacation = sp.getBoolean("Show_Vacation", true)
        // The stored ordinal must be a valid index into ShiftType.entries, otherwise this lookup
        // throws.
        shiftType = ShiftType.entries[sp.getInt("shiftType", ShiftType.SHIFT_NAME.ordinal)]
        transparent = sp.getBoolean("transparent_widget", false)
        transMode = sp.getInt("transparent_mode_widget", 1)
        // Only the default mode 1 is promoted, so an explicitly chosen mode is never overridden by
        // the "transparent_widget" flag.
        if (transMode == 1) {
            if (transparent) transMode = 2
        }
        smallSize = sp.getBoolean("small_font_widget", false)
        widgetClickMode = sp.getInt("widget_click_mode", 1)

        hour24Mode = sp.getBoolean("24hourMode", true)
        showEventsType = checkShowEventType()

        showScheduleName = sp.getBoolean("widgetShowScheduleName", false)
        // shorter order strings are padded to four entries
        var order = sp.getString("showing_order", "1%0%0%0") as String
        // The length checks count characters, so they only match single-character entries: "1%2"
        // (length 3) becomes "1%2%0%0", and "1%2%3" (length 5) becomes "1%2%3%0".
        if (order.length == 3) order += "%0%0"
        if (order.length == 5) order += "%0"
        showingOrder = ArrayList(order.split("%"))

    }


    private fun update(context: Context, appWidgetManager: AppWidgetManager, id: Int) {
        // Runs on every update so that preference changes made in the app take effect on the next
        // refresh.
        initializePreferences()
        currentColor = ContextCompat.getColor(context, R.color.colorTextColor)
        // Color.parseColor throws IllegalArgumentException on a malformed stored string.
        todayColor = Color.parseColor(sp.getString("todayColor", "#df5757") as String)

        vacColor = sp.getString("vaccolor", "#34C645") as String
        vacText = sp.getString("vactext", context.getString(R.string.vacation)) as String

        val currentDate = Calendar.getInstance()
        var calendar: Calendar
        if (proVersion) {
            currentDay = currentDate[Calendar.DATE]
            calendar = com.nortania.shiftcalendar.widget.WidgetFunction().getCalendar(0)
            // Copies today's day-of-month onto the calendar returned by getCalendar(0) before the
            // week is laid out.
            calendar[Calendar.DATE] = Calendar.getInstance()[Calendar.DATE]
            calendar.firstDayOfWeek = firstDayWeek

            com.nortania.shiftcalendar.widget.WidgetFunction().loadShift(context, shifts)
            com.nortania.shiftcalendar.widget.WidgetFunction().loadSchedulesByOrder(
                context,
                showingOrder,
                schedules
            )

            val pref = WidgetPref(
                shifts, vacColor, vacText, hour24Mode, currentColor, todayColor,
                shiftType, darkMode, smallSize, showEventsType, showScheduleName
            )

            views = com.nortania.shiftcalendar.widget.WidgetFunction().getRemoveViews(
                context,
                WidgetType.WEEK, transMode, smallSize, darkMode
            )

            // The result is treated as a 1-based position in schedules, hence the minus one when
            // indexing.
            val scheduleNum = com.nortania.shiftcalendar.widget.WidgetFunction().getScheduleNum(
                sp,
                id,
                schedules
            )

            var schedule: Schedule? = null
            if (schedules.isNotEmpty() && scheduleNum >= 1) {
                schedule = schedules[scheduleNum - 1]
            }


            com.nortania.shiftcalendar.widget.WidgetViewsFiller().setWeekDaysOfWeek(
                context,
                views,
                calendar,
                darkMode,
                transMode,
                pref
            )
            com.nortania.shiftcalendar.widget.WidgetViewsFiller().setActions(
                context,
                views,
                id,
                widgetClickMode,
                WidgetType.WEEK
            )

            // The row receives the whole schedule list and the shared pref bundle, and its views
            // are appended into the table of the base layout.
            val oneListRowRemoteView =
                OneWeekRow(context, calendar, schedules, pref).getRemoteView()

            views.addView(R.id.widget_tablelayout, oneListRowRemoteView)

        } else {
            // Without the pro flag, none of the shift data is loaded and only the placeholder
            // layout is shown.
            views = RemoteViews(context.packageName, R.layout.widget_placeholder)
        }
        // Pushes whichever layout was built for this single id.
        appWidgetManager.updateAppWidget(id, views)
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        // For an APPWIDGET_UPDATE broadcast that carries ids, the base class already dispatches to
        // onUpdate before the branch below runs.
        super.onReceive(context, intent)
        ctx = context!!
        if (intent != null) {
            Log.d("Shift", "onReceive: $intent")
            // Set here as well as in initializePreferences, since this method can run on a fresh
            // receiver instance where sp is not yet initialised.
            sp = ctx.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
            com.nortania.shiftcalendar.widget.WidgetFunction().loadShift(ctx, shifts)
            com.nortania.shiftcalendar.widget.WidgetFunction().loadSchedules(ctx, schedules)

            val action = intent.action
            // A null action matches none of the three constants, so the broadcast is only logged.
            if (action.equals(REFRESH_ACTION, ignoreCase = true)
                || action.equals(DATE_CHANGE, ignoreCase = true)
                || action.equals(TIME_SET, ignoreCase = true)
            ) {
                views = RemoteViews(
                    context.packageName,
                    if (darkMode) R.layout.week_widget_dark
                    else R.layout.week_widget
                ) //preparing layout
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Ids are queried from the manager rather than from the intent extras, so date and
                // time changes refresh every placed week widget.
                val appWidgetIds = appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        WeekWidget::class.java
                    )
                ) //ids of all week widgets
                if (appWidgetIds.isNotEmpty()) {
                    for (id in appWidgetIds) {
                        update(
                            context,
                            appWidgetManager,
                            id
                        ) //update each widget
                    }
                }
            }
        }
    }

    /**
     * A stored value of -1 means unset; the legacy boolean then maps true to 2 and false to 0, and
     * the result is written back with apply(), so later calls return at the first check.
     */
    private fun checkShowEventType(): Int {
        var eventType: Int = sp.getInt("showEventType", -1)
        if (eventType != -1) return eventType

        //older versions stored only a boolean flag, migrate it to the event type
        var eventV1Type: Boolean = sp.getBoolean("showEventsOnWidget", false)
        val editor = sp.edit()
        eventType = if (eventV1Type) {
            2
        } else {
            0
        }
        editor.putInt("showEventType", eventType)
        editor.apply()

        return eventType
    }

}
