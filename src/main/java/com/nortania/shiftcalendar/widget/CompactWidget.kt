/*
 * Home-screen widget provider that draws a compact month grid of one schedule's shifts, rebuilding
 * its RemoteViews from the "widget_pref" preferences on every refresh. Both onUpdate and onReceive
 * end in update, which reloads settings through initializePreferences, loads shifts and schedules,
 * fills the title, month name, weekday header and click actions, then adds one SingleWeekRow per
 * week of the shown month. onReceive redraws every instance on date or time changes, and for
 * paging or mode actions first stores a per-widget "index", "cycleNum" or "mode" key and then
 * redraws that one widget. Settings are cached in instance fields, so update reads sp only after
 * initializePreferences has assigned it.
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

class CompactWidget : AppWidgetProvider() {

    /**
     * Assigned in initializePreferences or onReceive; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sp: SharedPreferences
    private lateinit var views: RemoteViews
    private lateinit var ctx: Context
    private var currentDay = -1
    /**
     * Month offset for the widget being drawn, copied from its "index<id>" key; 0 means the
     * current month.
     */
    private var index = -1

    private var shifts: ArrayList<Shift> = ArrayList()
    private var schedules: ArrayList<Schedule> = ArrayList()
    private var darkMode = false
    private var smallSize = false
    private var transparent = false
    private var proVersion = false
    private var showVacation = true
    private var shiftType: ShiftType = ShiftType.SHIFT_NAME
    private var widgetClickMode = 1
    /**
     * Holds a Calendar day constant; the default 2 is Calendar.MONDAY.
     */
    private var firstDayWeek = 2
    private var transMode = 0
    private var currentColor = -1
    private var todayColor = -1
    private var vacColor = ""
    private var vacText = ""
    private var hour24Mode = true
    private var showEventsType = 0
    private var showScheduleName = false
    private var languageCode = "auto"

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Throws NullPointerException if the framework passes a null context.
        ctx = context!!
        if (appWidgetIds != null) {
            for (appWidgetId in appWidgetIds) {
                Log.d("Shift", "Simple Shift CompactWidget update: $appWidgetId")
                update(ctx, appWidgetManager!!, appWidgetId)
            }
        }
    }


    /**
     * Copies every global widget setting into fields; must run before update reads sp or any of
     * these flags.
     */
    private fun initializePreferences() {
        sp = ctx.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
        darkMode = sp.getBoolean("DarkMode", Utils().isSystemInDarkMode(ctx))
        // A stored 2 forces dark and 3 forces light; any other value, including the default 1,
        // keeps the "DarkMode" or system result from the line above.
        when(sp.getInt("dark_mode_widget", 1)) {
            2 -> darkMode = true
            3 -> darkMode = false
        }
        proVersion = sp.getBoolean("ProVersion", false)
        showVacation = sp.getBoolean("Show_Vacation", true)
        // The stored int is used as an enum position, so a value outside ShiftType.entries throws
        // IndexOutOfBoundsException.
        shiftType = ShiftType.entries[sp.getInt("shiftType", ShiftType.SHIFT_NAME.ordinal)]

        transparent = sp.getBoolean("transparent_widget", false)
        transMode = sp.getInt("transparent_mode_widget", 1)
        // The boolean flag upgrades mode 1 to 2: transparent true with mode 1 gives 2, while a
        // stored mode 3 stays 3.
        if(transMode == 1 && transparent) { transMode = 2 }
        smallSize = sp.getBoolean("small_font_widget", false)

        widgetClickMode = sp.getInt("widget_click_mode", 1)
        firstDayWeek = sp.getInt("FirstDayWeek", 2)
        hour24Mode = sp.getBoolean("24hourMode", true)
        // Called after sp is assigned, since checkShowEventType reads and writes it.
        showEventsType = checkShowEventType()
        showScheduleName = sp.getBoolean("widgetShowScheduleName", false)
        languageCode = sp.getString("languageCode", "auto") as String
    }

    /**
     * Builds the full RemoteViews for one widget id and pushes it with updateAppWidget; without
     * the pro flag it shows only a placeholder.
     */
    private fun update(ctx: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        initializePreferences()
        index = sp.getInt("index$appWidgetId", 0)
        // With no stored mode the default SINGLE_PART is 0, the same value as MONTH, so a new
        // widget pages by month.
        val mode = sp.getInt("mode$appWidgetId", SINGLE_PART)
        currentColor = ContextCompat.getColor(ctx, R.color.colorTextColor)
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color.
        todayColor = Color.parseColor(sp.getString("todayColor", "#df5757") as String)
        vacColor = sp.getString("vaccolor", "#34C645") as String
        vacText = sp.getString("vactext", ctx.getString(R.string.vacation)) as String
        if (proVersion) {
            currentDay = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
            val currentYear = Calendar.getInstance()[Calendar.YEAR]
            val currentMonth = Calendar.getInstance()[Calendar.MONTH]

            var currentDayForShift = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
            var calendar =
                WidgetFunction().getCalendar(index) //for month calendar
            // Set before getActualMaximum(WEEK_OF_MONTH) below, because the number of week rows
            // depends on which day starts a week.
            calendar.firstDayOfWeek = firstDayWeek
            if (currentYear == calendar[Calendar.YEAR] && currentMonth == calendar[Calendar.MONTH]) {
                currentDayForShift = calendar[Calendar.DAY_OF_MONTH]
            }
            WidgetFunction().loadShift(ctx, shifts)
            WidgetFunction().loadSchedules(ctx, schedules)

            val widgetPref = WidgetPref(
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
                WidgetType.COMPACT,
                transMode,
                smallSize,
                darkMode
            )
            views.removeAllViews(R.id.widget_tablelayout)
            var currentSchedule: Schedule? = null
            // The schedule number is 1-based: 2 selects schedules[1], while 0 or less, or an empty
            // list, leaves currentSchedule null.
            val scheduleNumber = WidgetFunction().getScheduleNum(sp, appWidgetId, schedules)
            val scheduleArray = ArrayList<Schedule>()
            if (!schedules.isEmpty() && scheduleNumber >= 1) {
                currentSchedule = schedules[scheduleNumber - 1]
            }
            // setScheduleName takes a list, so the one selected schedule is wrapped in a
            // single-element list.
            if (currentSchedule != null) {
                scheduleArray.add(currentSchedule)
            }

            //set schedule name
            if (currentSchedule != null) {
                WidgetViewsFiller().setScheduleName(
                    views,
                    scheduleArray,
                    currentSchedule.name
                )
            }
            WidgetViewsFiller().setColorOfTitleButtons(
                ctx,
                views,
                mode,
                transMode,
                darkMode
            )
            WidgetViewsFiller().setMonthName(
                ctx,
                calendar,
                views,
                currentYear,
                languageCode.takeUnless { it == "auto" }
            )
            WidgetViewsFiller().setDaysOfWeek(
                ctx,
                views,
                firstDayWeek,
                showScheduleName,
                darkMode
            )
            WidgetViewsFiller().setActions(
                ctx,
                views,
                appWidgetId,
                widgetClickMode,
                WidgetType.COMPACT
            )
            // Row count for the grid: a 31-day month starting on Sunday with Monday first and one
            // minimal day in the first week spans weeks 1 to 6, giving six rows.
            val monthNum = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH)
            val month = calendar.get(Calendar.MONTH)
            for (currentWeek in 1..monthNum) {
                // Rows are added only when a schedule was selected, so with none the header is
                // drawn over an empty grid.
                if (currentSchedule != null) views.addView(R.id.widget_tablelayout,
                    SingleWeekRow(ctx, currentWeek, month, calendar[Calendar.YEAR], firstDayWeek, currentSchedule, widgetPref).getRemoteView())
            }
        } else {
            views = RemoteViews(ctx.packageName, R.layout.widget_placeholder)
        }
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * super.onReceive runs first so standard widget broadcasts reach onUpdate; the custom actions
     * below are separate if checks on the action string.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        ctx = context!!
        if (intent != null) {
            // sp is set here because the paging branches read it before update calls
            // initializePreferences.
            sp = context.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
            WidgetFunction().loadShift(ctx, shifts)
            WidgetFunction().loadSchedules(ctx, schedules)
            val action = intent.action
            if (action.equals(DATE_CHANGE, ignoreCase = true)
                || action.equals(TIME_SET, ignoreCase = true)
            ) {
                views = RemoteViews(context.packageName, R.layout.widget)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val ids = appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        CompactWidget::class.java
                    )
                )
                if (ids.isNotEmpty()) {
                    for (id in ids) {
                        update(context, appWidgetManager, id)
                    }
                }
            }
            if (action == NEXT_PAGE) {
                val extras = intent.extras
                // When extras are missing the id stays 0, which equals
                // AppWidgetManager.INVALID_APPWIDGET_ID, so the branch below is skipped.
                var mAppWidgetId = 0
                if (extras != null) {
                    mAppWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID
                    )
                }
                if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    val mode = sp.getInt("mode$mAppWidgetId", SINGLE_PART)
                    // In month mode the offset grows with no upper bound; otherwise cycleNum stops
                    // at schedules.size, so with 3 schedules a stored 3 stays 3.
                    if (mode == MONTH) {
                        index = sp.getInt("index$mAppWidgetId", 0)
                        sp.edit().putInt("index$mAppWidgetId", ++index).apply()
                    } else {
                        var cycleNum = sp.getInt("cycleNum$mAppWidgetId", 1)
                        if (cycleNum < schedules.size) {
                            sp.edit().putInt("cycleNum$mAppWidgetId", ++cycleNum).apply()
                        }
                    }
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    update(context, appWidgetManager, mAppWidgetId)
                }
            }
            if (action == PREVIOUS_PAGE) {
                val extras = intent.extras
                var mAppWidgetId = 0
                if (extras != null) {
                    mAppWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID
                    )
                }
                //is it the widget we update
                if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    val mode = sp.getInt("mode$mAppWidgetId", SINGLE_PART)
                    Log.d("Shift", "mode " + mAppWidgetId + "")
                    if (mode == MONTH) {
                        index = sp.getInt("index$mAppWidgetId", 0)
                        // The month offset may go negative, showing months before the current one.
                        sp.edit().putInt("index$mAppWidgetId", --index).apply()
                    } else {
                        var cycleNum = sp.getInt("cycleNum$mAppWidgetId", 1)
                        // cycleNum never drops below 1, matching the 1-based default read above.
                        if (cycleNum > 1) {
                            sp.edit().putInt("cycleNum$mAppWidgetId", --cycleNum).apply()
                        }
                    }
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    update(context, appWidgetManager, mAppWidgetId)
                }
            }
            if (action == MODE_SHIFT) {
                val extras = intent.extras
                var mAppWidgetId = 0
                if (extras != null) {
                    mAppWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID
                    )
                }
                //is it the widget we update
                if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    // Storing SHIFT changes the mode that update passes to setColorOfTitleButtons;
                    // later paging then changes cycleNum instead of the month offset.
                    sp.edit().putInt("mode$mAppWidgetId", SHIFT).apply()
                    Log.d("Shift", "mode " + mAppWidgetId + "")
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    update(context, appWidgetManager, mAppWidgetId)
                }
            }
            if (action == MODE_MONTH) {
                val extras = intent.extras
                var mAppWidgetId = 0
                if (extras != null) {
                    mAppWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID
                    )
                }
                //is it the widget we update
                if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    sp.edit().putInt("mode$mAppWidgetId", MONTH).apply()
                    Log.d("Shift", "mode " + mAppWidgetId + "")
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    update(context, appWidgetManager, mAppWidgetId)
                }
            }
        }
    }

    /**
     * Returns the stored "showEventType" if present; otherwise derives it once from the boolean
     * "showEventsOnWidget" (true gives 2, false gives 0) and saves it, so later calls skip the
     * boolean.
     */
    private fun checkShowEventType(): Int {
        var eventType = sp.getInt("showEventType", -1)
        if (eventType != -1) {
            return eventType
        }
        val showEvents = sp.getBoolean("showEventsOnWidget", false)
        eventType =
            if (showEvents) 2 else 0
        sp.edit().putInt("showEventType", eventType).apply()
        return eventType
    }

    /**
     * Action strings matched in onReceive; OPEN_APP and REFRESH_ACTION have no branch in this
     * class.
     */
    companion object {
        //ACTIONS FOR CLICK LISTENER
        const val NEXT_PAGE = "android.appwidget.action.APPWIDGET_NEXT"
        const val PREVIOUS_PAGE = "android.appwidget.action.APPWIDGET_PREVIOUS"
        const val OPEN_APP = "android.appwidget.action.APPWIDGET_OPEN"
        const val DATE_CHANGE = Intent.ACTION_DATE_CHANGED
        const val TIME_SET = Intent.ACTION_TIME_CHANGED
        const val MODE_SHIFT = "android.appwidget.action.APPWIDGET_MODE_SHIFT"
        const val MODE_MONTH = "android.appwidget.action.APPWIDGET_MODE_MONTH"
        const val REFRESH_ACTION = "android.appwidget.action.APPWIDGET_UPDATE"

        //Mode
        const val MONTH = 0
        /**
         * Stored under "mode<id>"; MONTH pages by month offset, SHIFT pages through schedule
         * cycles.
         */
        const val SHIFT = 1

        /**
         * SINGLE_PART is also the default when reading "mode<id>", where it equals MONTH.
         */
        const val SINGLE_PART = 0
        const val LEFT_PART = 1
        const val RIGHT_PART = 2
    }
}
