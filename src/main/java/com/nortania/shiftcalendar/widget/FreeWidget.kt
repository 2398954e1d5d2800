/*
 * Draws a home-screen month calendar widget for one chosen schedule and pushes it through
 * AppWidgetManager. onUpdate and onReceive store the Context in a field, then call update once per
 * widget id. update first reloads all settings from the widget_pref SharedPreferences into fields
 * via initializePreferences, then builds the header, a row per week, and a trial or demo label.
 * Non-pro users get a 15-day trial counted from the first widget placement, after which the whole
 * layout is swapped for a placeholder. The fields are shared scratch state, overwritten on every
 * update call.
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
import kotlin.math.abs

class FreeWidget : AppWidgetProvider() {
    /**
     * These fields are filled from preferences at the start of each update call. ctx must already
     * hold a Context, because initializePreferences reads this field, not update's parameter.
     */
    private var sp: SharedPreferences? = null
    private var ctx: Context? = null
    private var views: RemoteViews? = null
    private var currentDay = -1
    private var proVersion = false
    private var darkMode = false
    private var transparent = false
    private var transMode = 0
    private var closedDemo = false
    private var smallSize = false
    private var showEventsType = 0
    private var showScheduleName = false
    /**
     * Per-widget value read from the key index<widgetId> (default 0) and handed to getCalendar to
     * pick the calendar that is drawn.
     */
    private var index = -1
    private var shifts = ArrayList<Shift>()
    private var schedules = ArrayList<Schedule>()
    private var showVacation = true
    private var shiftType: ShiftType = ShiftType.SHIFT_NAME
    private var widgetClickMode = 1
    private var firstDayWeek = 2
    private var currentColor = -1
    private var todayColor = -1
    private var vacColor = ""
    private var vacText = ""
    private var hour24Mode = true
    private var activateDate = ""
    private var languageCode : String = "auto"

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Stored before update runs, since initializePreferences reads this field.
        ctx = context!!
        if (appWidgetIds != null) {
            for (i in appWidgetIds) {
                Log.d("Shift", "Simple Shift FreeWidget update: $i")
                update(ctx!!, appWidgetManager!!, i)
            }
        }
    }

    private fun initializePreferences() {
        sp = ctx!!.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
        proVersion = sp!!.getBoolean("ProVersion", false)
        // When DarkMode was never saved, the system dark setting is the default.
        darkMode = sp!!.getBoolean("DarkMode", Utils().isSystemInDarkMode(ctx!!))

        // 2 forces dark, 3 forces light, anything else keeps the app setting
        darkMode = when(sp!!.getInt("dark_mode_widget", 1)){
            3 -> false
            2 -> true
            else-> darkMode
        }

        showVacation = sp!!.getBoolean("Show_Vacation", true)
        // The stored int is an ordinal into ShiftType.entries, defaulting to SHIFT_NAME.
        shiftType = ShiftType.entries[sp!!.getInt("shiftType", ShiftType.SHIFT_NAME.ordinal)]
        transparent = sp!!.getBoolean("transparent_widget", false)
        transMode = sp!!.getInt("transparent_mode_widget", 1)
        closedDemo = sp!!.getBoolean("widget_closed_demo", false)

        // the older transparency flag upgrades the default mode
        if(transMode == 1 && transparent){
            transMode = 2
        }

        smallSize = sp!!.getBoolean("small_font_widget", false)
        widgetClickMode = sp!!.getInt("widget_click_mode", 1)
        firstDayWeek = sp!!.getInt("FirstDayWeek", 2)
        hour24Mode = sp!!.getBoolean("24hourMode", true)
        // The events mode is fixed at 0 here, whatever the stored settings say.
        showEventsType = 0
        showScheduleName = sp!!.getBoolean("widgetShowScheduleName", false)
        languageCode = sp!!.getString("languageCode", "auto")!!
    }

    private fun update(ctx: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        initializePreferences()
        index = sp!!.getInt("index$appWidgetId", 0)
        closedDemo = sp!!.getBoolean("widget_closed_demo", false)
        currentColor = ContextCompat.getColor(ctx, R.color.colorTextColor)
        todayColor = Color.parseColor(sp!!.getString("todayColor", "#df5757"))
        vacColor = sp!!.getString("vaccolor", "#34C645")!!
        vacText = sp!!.getString("vactext", ctx.getString(R.string.vacation))!!
        currentDay = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        // The literal string "null" marks a missing first-open date and makes
        // getFreeWidgetExpireDays return 100.
        val freeWidgetFirstOpenDate = sp!!.getString("firstOpenDate", "null")!!
        var freeWidgetFirstWidgetPutDate = sp!!.getString("firstWidgetPutDate", "")

        // The placement date is written only by the first update that finds it empty, so later
        // updates keep counting from that day.
        if (freeWidgetFirstWidgetPutDate.isNullOrEmpty()){
            freeWidgetFirstWidgetPutDate = WidgetFunction().getCurrentDate()
            val e = sp!!.edit()
            e.putString("firstWidgetPutDate", freeWidgetFirstWidgetPutDate)
            e.apply()
        }

        val freeWidgetExpireDays:Int = getFreeWidgetExpireDays(freeWidgetFirstOpenDate, freeWidgetFirstWidgetPutDate)
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        val c = WidgetFunction().getCalendar(index)
        // Set before getActualMaximum below, because the number of week rows depends on which
        // weekday starts a week.
        c.firstDayOfWeek = firstDayWeek
        WidgetFunction().loadShift(ctx, shifts)
        WidgetFunction().loadSchedules(ctx, schedules)
        // Bundles the display settings shared by every SingleWeekRow, so all rows render the same
        // way.
        val pref = WidgetPref(shifts,vacColor,vacText,hour24Mode,currentColor,todayColor,shiftType,darkMode,smallSize,showEventsType,showScheduleName)
        views = WidgetFunction().getRemoveViews(ctx, WidgetType.FREE, transMode, smallSize, darkMode)
        views?.removeAllViews(R.id.widget_tablelayout)
        // scheduleNum is 1-based: 2 selects schedules[1], while 0 or an empty list leaves schedule
        // null, so no rows are drawn.
        val scheduleNum:Int = WidgetFunction().getScheduleNum(sp!!, appWidgetId, schedules)
        val schedule: Schedule?

        if (schedules.isNotEmpty() && scheduleNum >= 1){
            schedule = schedules[scheduleNum - 1]
        }
        else{
            schedule = null
        }

        val scheduleArray = if (schedule != null) {ArrayList<Schedule>().apply { add(schedule)}} else {ArrayList<Schedule>()}

        // Header pieces are filled before the week rows. The schedule name is set only when a
        // schedule was found.
        WidgetViewsFiller().apply{
            if (schedule != null) {
                setScheduleName(views!!,scheduleArray,schedule.name)
            }
            setColorOfTitleButtons(ctx,views!!,0,transMode,darkMode)
            setMonthName(ctx, c, views!!, currentYear, languageCode.takeIf { it != "auto" })
            setDaysOfWeek(ctx, views!!,firstDayWeek,showScheduleName, darkMode)
            setActions(ctx, views!!, appWidgetId, widgetClickMode, WidgetType.FREE)
        }

        val maxWeek = c.getActualMaximum(Calendar.WEEK_OF_MONTH)
        val month = c[Calendar.MONTH]
        val year:Int = c[Calendar.YEAR]

        // Each week of the month becomes one SingleWeekRow appended to the table. With no schedule
        // the table stays empty.
        for (week in 1 .. maxWeek) {
            val remoteView: RemoteViews
            if (schedule != null) {
                remoteView = SingleWeekRow(ctx, week, month, year, firstDayWeek,schedule, pref).getRemoteView()
                views?.addView(R.id.widget_tablelayout, remoteView)
            }
        }

        if (!proVersion) {
            val informRemoteViews = RemoteViews(ctx.packageName, R.layout.widget_free_inform_label)
            // Example: a widget placed 3 days ago gives 15 - 3 = 12, so the label shows the trial
            // text followed by 12. The sentinel 100 is above 15 and shows the plain demo label
            // instead.
            if(freeWidgetExpireDays > 0) {
                views?.addView(R.id.widget_tablelayout, informRemoteViews)
                val labelText = if (1 <= freeWidgetExpireDays && freeWidgetExpireDays < 16)
                    ContextCompat.getString(
                        ctx,
                        R.string.widget_free_demo_label_trial
                    ) + "\n" + ctx.getString(R.string.widget_trial_period) + " " + freeWidgetExpireDays
                else
                    ContextCompat.getString(ctx, R.string.widget_free_demo_label)
                views?.setTextViewText(R.id.widget_free_demo_label, labelText)
            }
            else {
                // Once the trial runs out, the calendar built above is discarded and the
                // placeholder layout alone is pushed.
                views = RemoteViews(ctx.packageName, R.layout.widget_placeholder)
            }
        }
        else if(!closedDemo){
            // Pro users see this label until its close button is tapped. The tap sends CLOSE_DEMO
            // back to onReceive.
            val informRemoteViews = RemoteViews(ctx.packageName, R.layout.widget_free_inform_label_if_pro)
            views?.addView(R.id.widget_tablelayout, informRemoteViews)
            views?.setTextColor(R.id.widget_free_demo_label, ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
            views?.setOnClickPendingIntent(R.id.widget_free_demo_close, WidgetFunction().getPendingIntent(ctx, appWidgetId, CLOSE_DEMO, WidgetType.FREE))
        }
        // Pushes whichever RemoteViews ended up in views: the filled calendar or the placeholder.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        ctx = context!!
        if (intent != null) {
            Log.d("Shift", "onReceive: $intent")
            var appWidgetId = 0
            sp = ctx!!.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
            WidgetFunction().loadShift(ctx!!, shifts)
            WidgetFunction().loadSchedules(ctx!!, schedules)
            val action = intent.action

            // REFRESH_ACTION is the system APPWIDGET_UPDATE action, so this branch also handles
            // the regular update broadcast. Date and time changes likewise redraw every FreeWidget
            // instance.
            if (action.equals(REFRESH_ACTION, ignoreCase = true) || action.equals(DATE_CHANGE, ignoreCase = true) || action.equals(TIME_SET, ignoreCase = true)) {
                views = RemoteViews(context.packageName, R.layout.widget_free)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, FreeWidget::class.java))
                for (id in ids) {
                    update(context, appWidgetManager, id)
                }
            }

            // The closed flag is one shared preference, not a per-widget one. Only the widget that
            // sent the intent is redrawn now; the others pick the flag up on their next update.
            if (action == CLOSE_DEMO) {
                val extras = intent.extras
                if (extras != null) {
                    appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                }
                // An id of 0 is treated as missing, and nothing is changed.
                if (appWidgetId != 0) {
                    sp!!.edit().putBoolean("widget_closed_demo", true).apply()
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    update(context, appWidgetManager, appWidgetId)
                }
            }
        }
    }

    // days left of the 15-day trial, counted from the first widget placement
    private fun getFreeWidgetExpireDays(firstOpenDate: String, firstWidgetPutDate: String): Int{
        // The checks run in order: a missing first-open date or a null placement date both yield
        // 100, which lies outside the 1 to 15 trial range.
        if (firstOpenDate == "null") return 100
        val firstWidgetPutDateObj = WidgetFunction().convertDateStrToDate(firstWidgetPutDate)
        val curDateObj = WidgetFunction().getTodayDate()
        if (firstWidgetPutDateObj == null) return 100
        // Counts whole days between the two dates, truncated. Because of abs, a placement date in
        // the future counts the same as one in the past. Example: 16 days gives 15 - 16 = -1,
        // which update treats as expired.
        val diff = abs(curDateObj.time - firstWidgetPutDateObj.time) / 86400000
        return (15 - diff).toInt()
    }

    private fun checkShowEventType():Int{
        // -1 means the setting has never been stored. Once it is written below, later calls return
        // the stored value directly.
        var type = sp!!.getInt("showEventType", -1)
        if (type != -1) return type

        val showEvent = sp!!.getBoolean("showEventsOnWidget", false)

        val editor: SharedPreferences.Editor = sp!!.edit()

        // migrate the old boolean setting: 2 shows shifts and events, 0 shows none
        type = if (showEvent) 2 else 0

        editor.putInt("showEventType", type)
        editor.apply()

        return type
    }

    companion object {
        const val MONTH = 0
        const val SINGLE_PART = 0
        const val LEFT_PART = 1
        const val RIGHT_PART = 2
        const val REFRESH_ACTION: String = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        const val TIME_SET = "android.intent.action.TIME_SET"
        const val DATE_CHANGE = "android.intent.action.DATE_CHANGED"
        const val OPEN_APP = "android.appwidget.action.APPWIDGET_OPEN"
        /**
         * Custom action used both for the close button's PendingIntent and for matching in
         * onReceive.
         */
        const val CLOSE_DEMO = "android.appwidget.action.APPWIDGET_CLOSE_DEMO"

    }

}
