/*
 * Builds and refreshes a square one-week home-screen widget. onUpdate and onReceive (for update,
 * date-change and time-set broadcasts) pass each widget id to update. update re-reads settings
 * from the "widget_pref" preferences and fills the shared shift and schedule lists. It then builds
 * RemoteViews through WidgetFunction, WidgetViewsFiller and SquareOneWeekRow and hands them to
 * AppWidgetManager, or shows a placeholder layout when the pro flag is off. All state lives in
 * instance fields, so ctx must be assigned before any helper that reads it runs.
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
import com.nortania.shiftcalendar.widget.parts.weekRow.SquareOneWeekRow
import java.util.Calendar

/** This provider for any square week widget */
class WeekSquareWidget : AppWidgetProvider() {
    /**
     * Assigned at the start of onUpdate and onReceive; since it is lateinit, reading it earlier
     * throws.
     */
    private lateinit var ctx: Context
    private var transparent: Boolean = false
    private var proVersion: Boolean = false
    private var showVacation: Boolean = true
    private var darkMode: Boolean = false
    /**
     * Transparency mode read from preferences; in initializePreferences the value 1 is raised to 2
     * when the separate transparent flag is set.
     */
    private var transMode: Int = 0
    private var smallSize: Boolean = false
    private var showEventsType = 0
    private var shiftType: ShiftType = ShiftType.SHIFT_NAME
    private var widgetClickMode = 1
    /**
     * The value 2 equals Calendar.MONDAY; it is applied as the week calendar's first day in
     * update.
     */
    private var firstDayWeek = 2
    private var currentDay = -1
    private var currentColor = -1
    private var todayColor = -1
    private var vacColor = ""
    private var vacText = ""
    private var hour24Mode: Boolean = true
    private var showScheduleName: Boolean = false
    /**
     * These lists are handed to the WidgetFunction loaders, which receive the list objects
     * themselves rather than returning new ones.
     */
    private var shifts: java.util.ArrayList<Shift> = arrayListOf()
    /**
     * Schedule ids kept as strings; only the first entry selects the schedule drawn in the week
     * row.
     */
    private var showingOrder: java.util.ArrayList<String> = arrayListOf()
    private var schedules: java.util.ArrayList<Schedule> = arrayListOf()
    private lateinit var views: RemoteViews
    private lateinit var sp: SharedPreferences

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onUpdate(
        context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        ctx = context!!
        appWidgetIds?.let {
            for (appWidgetId in it) {
                Log.d("Shift", "Simple Shift SquareWeekWidget update: $appWidgetId")
                update(ctx, appWidgetManager!!, appWidgetId)
            }
        }
    }

    /**
     * Loads every display setting into the fields, so it needs ctx and must run before sp is read
     * elsewhere in update. Dark mode first takes the stored "DarkMode" value (defaulting to the
     * system theme); then "dark_mode_widget" value 2 forces it on, 3 forces it off, and any other
     * value keeps it.
     */
    private fun initializePreferences() {
        sp = ctx.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
        val utils = Utils()
        darkMode =
            sp.getBoolean("DarkMode", utils.isSystemInDarkMode(ctx))
        when (sp.getInt("dark_mode_widget", 1)) {
            2 -> darkMode = true
            3 -> darkMode = false
        }
        proVersion = sp.getBoolean("ProVersion", false)
        showVacation = sp.getBoolean("Show_Vacation", true)
        // The stored int is used as an index into the enum entries, so an out-of-range ordinal
        // throws.
        shiftType = ShiftType.entries[sp.getInt("shiftType", ShiftType.SHIFT_NAME.ordinal)]
        transparent = sp.getBoolean("transparent_widget", false)
        transMode = sp.getInt("transparent_mode_widget", 1)
        if (transMode == 1 && transparent) transMode = 2
        smallSize = sp.getBoolean("small_font_widget", false)
        widgetClickMode = sp.getInt("widget_click_mode", 1)
        hour24Mode = sp.getBoolean("24hourMode", true)
        showEventsType = checkShowEventType()
        showScheduleName = sp.getBoolean("widgetShowScheduleName", false)
        // Pads short orders to four entries: "1%0" (length 3) becomes "1%0%0%0", and "1%0%0"
        // (length 5) gains one "%0".
        var showingOrderString: String = sp.getString("showing_order", "1%0%0%0")!!
        if (showingOrderString.length == 3) showingOrderString += "%0%0"
        if (showingOrderString.length == 5) showingOrderString += "%0"
        showingOrder = ArrayList(showingOrderString.split("%"))

    }

    private fun update(ctx: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        initializePreferences()
        currentColor = ContextCompat.getColor(ctx, R.color.colorTextColor)
        // Color.parseColor throws on a malformed stored string.
        todayColor = Color.parseColor(sp.getString("todayColor", "#df5757")!!)
        vacColor = sp.getString("vaccolor", "#34C645")!!
        vacText = sp.getString("vactext", ctx.getString(R.string.vacation))!!
        if (proVersion) {
            currentDay = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
            val calendar = WidgetFunction().getCalendar(0)
            calendar[Calendar.DAY_OF_MONTH] = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
            calendar.firstDayOfWeek = firstDayWeek


            WidgetFunction().loadShift(ctx, shifts)
            WidgetFunction().loadSchedulesByOrder(ctx, showingOrder, schedules)

            var scheduleId: Int
            // A non-numeric first entry makes parseInt throw NumberFormatException.
            scheduleId = Integer.parseInt(showingOrder[0])
            // Null when no loaded schedule has this id; the week row is then skipped, leaving only
            // the header and click actions.
            var currentSched = getScheduleById(scheduleId)

            // Bundles the loaded shifts and display settings so the filler and the row builder
            // read the same values.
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


            views = WidgetFunction().getRemoveViews(
                ctx,
                WidgetType.SQUARE_WEEK,
                transMode,
                smallSize,
                darkMode
            )
            WidgetViewsFiller().setWeekDaysOfWeek(ctx, views, calendar, darkMode, transMode, pref)
            WidgetViewsFiller().setActions(
                ctx,
                views,
                appWidgetId,
                widgetClickMode,
                WidgetType.SQUARE_WEEK
            )

            if (currentSched != null) {

                val oneWeekRowClass: SquareOneWeekRow
                oneWeekRowClass = SquareOneWeekRow(ctx, calendar, currentSched, pref)
                val ror = oneWeekRowClass.getRemoteView()


                // Adds the finished week row into the table layout of the widget.
                views.addView(R.id.widget_tablelayout, ror)
            }

        } else views = RemoteViews(ctx.packageName, R.layout.widget_placeholder)
        // Pushes either the built widget views or the placeholder layout.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        ctx = context!!
        if (intent != null) {
            Log.d("Shift", "onReceive: $intent")
            // Preferences are opened here because update is only called for matching actions, and
            // update then reloads them in full.
            sp = ctx.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
            WidgetFunction().loadShift(ctx, shifts)
            WidgetFunction().loadSchedules(ctx, schedules)

            val action = intent.action
            if (action.equals(REFRESH_ACTION, ignoreCase = true) || action.equals(
                    DATE_CHANGE,
                    ignoreCase = true
                ) || action.equals(TIME_SET, ignoreCase = true)
            ) {
                // This layout is built from the current value of the darkMode field; update
                // replaces views again for each widget id.
                views = RemoteViews(
                    context.packageName,
                    if (darkMode) R.layout.week_square_widget_dark
                    else R.layout.week_square_widget
                )

                val appWidgetManager =
                    AppWidgetManager.getInstance(context)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        WeekSquareWidget::class.java
                    )
                )
                // When no instances of this widget are placed, nothing is redrawn.
                if (appWidgetIds.isEmpty()) return else {
                    for (appWidgetId in appWidgetIds) update(context, appWidgetManager, appWidgetId)
                }
            }
        }


    }


    /**
     * Linear search that returns the first schedule whose id matches, or null.
     */
    private fun getScheduleById(id: Int): Schedule? {
        for (schedule in schedules) {
            if (schedule.id == id) return schedule
        }
        return null
    }

    /**
     * Returns the stored "showEventType" value when present. Otherwise it maps the older boolean
     * "showEventsOnWidget" to 2 (true) or 0 (false) and saves that result, so later calls read the
     * int directly.
     */
    private fun checkShowEventType(): Int {
        var type = sp.getInt("showEventType", -1)
        if (type != -1) return type
        type = if (sp.getBoolean("showEventsOnWidget", false)) 2 else 0
        val editor = sp.edit()
        editor.putInt("showEventType", type)
        editor.apply()
        return type
    }

    companion object {
        const val SINGLE_PART = 0
        const val LEFT_PART = 1
        const val RIGHT_PART = 2

        /**
         * onReceive compares these action strings against the intent action, ignoring case.
         */
        const val REFRESH_ACTION = "android.appwidget.action.APPWIDGET_UPDATE"
        const val DATE_CHANGE = "android.intent.action.DATE_CHANGED"
        const val TIME_SET = "android.intent.action.TIME_SET"
        const val OPEN_APP = "android.appwidget.action.APPWIDGET_OPEN"
    }
}
