/*
 * Gives the home-screen widgets their shared helpers. It builds month-offset calendars, and writes
 * and reads unpadded "day/month/year" strings. It fills caller-owned lists with shifts and
 * schedules from the database, picks a RemoteViews layout, and builds the PendingIntents for
 * widget broadcasts and for opening MainActivity. It also formats stored "start-end" shift times
 * in 24-hour or AM/PM form and tests dates against vacation ranges. The class keeps no fields, so
 * calls may come in any order. The loading methods always clear the list they are given before
 * refilling it, so results from an earlier call are dropped.
 */
package com.nortania.shiftcalendar.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.nortania.shiftcalendar.DBSchedule
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.Vacation
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.utils.CalendarUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Stateless. Each call works only on its arguments, the database helpers and the "widget_pref"
 * preferences.
 */
class WidgetFunction {
    /**
     * Returns the calendar moved by index whole months: 0 is the current month and negative values
     * go back. GregorianCalendar.add clamps the day, so the 31st plus one month lands on the last
     * day of a shorter month.
     */
    fun getCalendar(index: Int): GregorianCalendar {
        val calInstance = CalendarUtils().calendar
        // A minimum of 1 day with a Monday start means any partial week at the start of a year
        // counts as week 1.
        calInstance.minimalDaysInFirstWeek = 1
        calInstance.firstDayOfWeek = Calendar.MONDAY
        calInstance.add(Calendar.MONTH, index)

        return calInstance
    }

    /**
     * Month is zero-based in Calendar, hence the +1. No zero padding is added, so the fifth of
     * March gives "5/3/" followed by the year, the same shape getDateString and
     * convertDateStrToDate use.
     */
    fun getCurrentDate(): String {
        val curDate = Calendar.getInstance()
        return "${curDate.get(Calendar.DAY_OF_MONTH)}/" +
                "${curDate.get(Calendar.MONTH)+1}/${curDate.get(Calendar.YEAR)}"
    }

    /**
     * Only year, month and day are set on a fresh ICU calendar, so the hour, minute and second
     * stay those of getInstance. The Date returned is the current moment, not midnight.
     */
    fun getTodayDate(): Date {
        val curDate = Calendar.getInstance()
        val day = curDate.get(Calendar.DAY_OF_MONTH)
        val month = curDate.get(Calendar.MONTH)
        val year = curDate.get(Calendar.YEAR)

        val calendar = android.icu.util.Calendar.getInstance()
        calendar[year, month] = day

        return calendar.time
    }

    /**
     * Parses the "day/month/year" form written by getCurrentDate and getDateString. Anything other
     * than three parts, or a non-numeric part, returns null instead of throwing.
     */
    fun convertDateStrToDate(date: String): Date? {
        val data = date.split("/").toTypedArray()
        if (data.size != 3) {
            return null
        }
        return try {
            val day = data[0].toInt()
            // The text month is 1-based, but Calendar months are 0-based.
            val month = data[1].toInt() - 1
            val year = data[2].toInt()

            val c = android.icu.util.Calendar.getInstance()
            // The ICU calendar is lenient by default, so an out-of-range day rolls forward:
            // "31/2/<year>" becomes a day in early March. The time-of-day fields keep the current
            // clock time.
            c[year, month] = day

            c.time
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Replaces the list's contents with every row of the shift cursor. Rows that makeShift turns
     * into null are skipped, so the list can be shorter than the cursor.
     */
    fun loadShift(ctx: Context, shifts: ArrayList<Shift>) {

        shifts.clear()
        val cursor = DBShift(ctx).shifts
        // On an empty cursor the count is 0, so the loop never reads the unpositioned row.
        cursor.moveToFirst()

        val cursorCount = cursor.count
        var shift: Shift?
        for (i in 0 until cursorCount) {
            // A fresh DBShift helper is built for each row, and each one reads the row the shared
            // cursor points at.
            shift = DBShift(ctx).makeShift(cursor)
            if (shift != null) {
                shifts.add(shift)
            }
            cursor.moveToNext()
        }

        // The cursor is closed only after the loop has read every row.
        cursor.close()
    }

    /**
     * Same pattern as loadShift: clear, read cursor.count rows in order, skip nulls from
     * makeSchedule, then close the cursor.
     */
    fun loadSchedules(ctx: Context, schedules: ArrayList<Schedule>) {
        schedules.clear()

        val cursor = DBSchedule(ctx).getSchedules()
        cursor.moveToFirst()

        val cursorCount = cursor.count
        var schedule: Schedule?
        for (i in 0 until cursorCount) {
            schedule = DBSchedule(ctx).makeSchedule(cursor)
            if (schedule != null) {
                schedules.add(schedule)
            }
            cursor.moveToNext()
        }

        cursor.close()
    }

    //-- loading schedules by the showing order ---------------------------------------------------
    fun loadSchedulesByOrder(ctx: Context, showingOrder: ArrayList<String>,
                             schedules: ArrayList<Schedule>) {
        // The result follows showingOrder exactly. Repeated ids give repeated entries, and ids
        // that are missing from the database add nothing.
        schedules.clear()
        for(id in showingOrder) {
            try {
                // A non-numeric id throws here. The catch logs it and moves on to the next id, so
                // one bad entry does not stop the rest.
                val scheduleId = id.toInt()
                // Ids of zero or below are skipped without a database lookup.
                if (scheduleId > 0) {
                    val schedule = DBSchedule(ctx).getScheduleByID(scheduleId)
                    if (schedule != null) {
                        schedules.add(schedule)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the 1-based position of the schedule this widget shows, read from
     * "cycleNum<widgetId>". A stored 0 becomes 1, and a value above the list size is clamped:
     * stored 5 with 3 schedules gives 3. With an empty list the result is 0. Negative stored
     * values pass through unchanged.
     */
    fun getScheduleNum(sp: SharedPreferences, appWidgetId: Int,
                       schedules: ArrayList<Schedule>): Int {

        var scheduleNum = sp.getInt("cycleNum$appWidgetId", 1)
        if (scheduleNum == 0) scheduleNum = 1
        if (scheduleNum > schedules.size) scheduleNum = schedules.size
        return scheduleNum
    }

    /**
     * Picks the layout from four inputs. transMode 2 selects the "transparent" layouts and 3 the
     * "fulltrans" layouts. Mode 1 and every other value share the base layouts. darkMode selects
     * the dark variant.
     */
    fun getRemoveViews(ctx: Context, widgetType: WidgetType, transMode: Int, small: Boolean,
                       darkMode: Boolean): RemoteViews {
        return when(widgetType) {
            // NORMAL, COMPACT and the remaining types (DOUBLE and SQUARE, through the else branch)
            // all use the same layout table. Any change to one branch has to be repeated in the
            // other two.
            WidgetType.NORMAL -> {
                when(transMode) {
                    1 -> {
                        if(small) {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_dark_small)
                            else RemoteViews(ctx.packageName, R.layout.widget_small)
                        } else {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_dark)
                            else RemoteViews(ctx.packageName, R.layout.widget)
                        }
                    }
                    2 -> {
                        if (small) {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_transparent_dark_small)
                            else RemoteViews(ctx.packageName, R.layout.widget_transparent_small)
                        } else {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_transparent_dark)
                            else RemoteViews(ctx.packageName, R.layout.widget_transparent)
                        }
                    }
                    3 -> {
                        if (small) {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_fulltrans_dark_small)
                            else RemoteViews(ctx.packageName, R.layout.widget_fulltrans_small)
                        } else {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_fulltrans_dark)
                            else RemoteViews(ctx.packageName, R.layout.widget_fulltrans)
                        }
                    }
                    else -> {
                        // An unknown transMode falls back to the same layouts as mode 1.
                        if (small) {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_dark_small)
                            else RemoteViews(ctx.packageName, R.layout.widget_small)
                        } else {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_dark)
                            else RemoteViews(ctx.packageName, R.layout.widget)
                        }
                    }
                }
            }
            WidgetType.COMPACT -> {
                when(transMode) {
                    1 -> {
                        if(small) {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_dark_small)
                            else RemoteViews(ctx.packageName, R.layout.widget_small)
                        } else {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_dark)
                            else RemoteViews(ctx.packageName, R.layout.widget)
                        }
                    }
                    2 -> {
                        if (small) {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_transparent_dark_small)
                            else RemoteViews(ctx.packageName, R.layout.widget_transparent_small)
                        } else {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_transparent_dark)
                            else RemoteViews(ctx.packageName, R.layout.widget_transparent)
                        }
                    }
                    3 -> {
                        if (small) {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_fulltrans_dark_small)
                            else RemoteViews(ctx.packageName, R.layout.widget_fulltrans_small)
                        } else {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_fulltrans_dark)
                            else RemoteViews(ctx.packageName, R.layout.widget_fulltrans)
                        }
                    }
                    else -> {
                        if (small) {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_dark_small)
                            else RemoteViews(ctx.packageName, R.layout.widget_small)
                        } else {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_dark)
                            else RemoteViews(ctx.packageName, R.layout.widget)
                        }
                    }
                }
            }

            // The week layouts have no small variant, so the small flag is ignored for WEEK and
            // SQUARE_WEEK.
            WidgetType.WEEK -> {
                when(transMode) {
                    1 -> {
                        if (darkMode) RemoteViews(ctx.packageName, R.layout.week_widget_dark)
                        else RemoteViews(ctx.packageName, R.layout.week_widget)
                    }
                    2 -> {
                        if (darkMode) RemoteViews(ctx.packageName,
                            R.layout.week_widget_transparent_dark)
                        else RemoteViews(ctx.packageName, R.layout.week_widget_transparent)
                    }
                    3 -> {
                        if (darkMode) RemoteViews(ctx.packageName,
                            R.layout.week_widget_fulltrans_dark)
                        else RemoteViews(ctx.packageName, R.layout.week_widget_fulltrans)
                    }
                    else -> {
                        if (darkMode) RemoteViews(ctx.packageName, R.layout.week_widget_dark)
                        else RemoteViews(ctx.packageName, R.layout.week_widget)
                    }
                }
            }
            WidgetType.SQUARE_WEEK -> {
                when(transMode) {
                    1 -> {
                        if (darkMode) {
                            RemoteViews(ctx.packageName, R.layout.week_square_widget_dark)
                        } else {
                            RemoteViews(ctx.packageName, R.layout.week_square_widget)
                        }
                    }
                    2 -> {
                        if (darkMode) {
                            RemoteViews(ctx.packageName,
                                R.layout.week_square_widget_transparent_dark)
                        } else {
                            RemoteViews(ctx.packageName, R.layout.week_square_widget_transparent)
                        }
                    }
                    3 -> {
                        if (darkMode) {
                            RemoteViews(ctx.packageName, R.layout.week_square_widget_fulltrans_dark)
                        } else {
                            RemoteViews(ctx.packageName, R.layout.week_square_widget_fulltrans)
                        }
                    }
                    else -> {
                        if (darkMode) {
                            RemoteViews(ctx.packageName, R.layout.week_square_widget_dark)
                        } else {
                            RemoteViews(ctx.packageName, R.layout.week_square_widget)
                        }
                    }
                }
            }
            // FREE ignores both transMode and small; only darkMode picks between its two layouts.
            WidgetType.FREE -> {
                if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_free_dark)
                else RemoteViews(ctx.packageName, R.layout.widget_free)
            }
            else -> {
                // Reached by DOUBLE and SQUARE. The when in getPendingIntent lists seven types
                // with no else, and this branch catches the two not handled above.
                when(transMode) {
                    1 -> {
                        if(small) {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_dark_small)
                            else RemoteViews(ctx.packageName, R.layout.widget_small)
                        } else {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_dark)
                            else RemoteViews(ctx.packageName, R.layout.widget)
                        }
                    }
                    2 -> {
                        if (small) {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_transparent_dark_small)
                            else RemoteViews(ctx.packageName, R.layout.widget_transparent_small)
                        } else {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_transparent_dark)
                            else RemoteViews(ctx.packageName, R.layout.widget_transparent)
                        }
                    }
                    3 -> {
                        if (small) {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_fulltrans_dark_small)
                            else RemoteViews(ctx.packageName, R.layout.widget_fulltrans_small)
                        } else {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_fulltrans_dark)
                            else RemoteViews(ctx.packageName, R.layout.widget_fulltrans)
                        }
                    }
                    else -> {
                        if (small) {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_dark_small)
                            else RemoteViews(ctx.packageName, R.layout.widget_small)
                        } else {
                            if (darkMode) RemoteViews(ctx.packageName, R.layout.widget_dark)
                            else RemoteViews(ctx.packageName, R.layout.widget)
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns a 0-based month index (as in Calendar.MONTH) into a full or abbreviated name,
     * depending on infinitive. An index outside 0..11 leaves the name empty. The year is taken
     * from calendar, not from index, and is added after a space only when it differs from the
     * current year.
     */
    fun monthToString(
        ctx: Context,
        index: Int,
        infinitive: Boolean,
        calendar: GregorianCalendar,
        languageCode: String? = null
    ): String {
        var mStringMonth = ""
        if(languageCode != null) {
            // Setting the default locale changes it for the whole process, not just this lookup.
            // Later locale-dependent formatting anywhere in the app uses languageCode until
            // something resets it.
            val locale = Locale(languageCode)
            Locale.setDefault(locale)
            val config = Configuration(ctx.resources.configuration)
            config.setLocale(locale)
            // The strings are read from a context whose configuration carries the requested
            // locale, so they come out in languageCode even if the device language differs.
            val context = ctx.createConfigurationContext(config)
            when (index) {
                0 -> mStringMonth = context.getString(if (infinitive) R.string.january else R.string.jan)
                1 -> mStringMonth = context.getString(if (infinitive) R.string.february else R.string.feb)
                2 -> mStringMonth = context.getString(if (infinitive) R.string.march else R.string.mar)
                3 -> mStringMonth = context.getString(if (infinitive) R.string.april else R.string.apr)
                4 -> mStringMonth = context.getString(if (infinitive) R.string.may else R.string.mai)
                5 -> mStringMonth = context.getString(if (infinitive) R.string.june else R.string.jun)
                6 -> mStringMonth = context.getString(if (infinitive) R.string.july else R.string.jul)
                7 -> mStringMonth = context.getString(if (infinitive) R.string.august else R.string.aug)
                8 -> mStringMonth = context.getString(if (infinitive) R.string.september else R.string.sep)
                9 -> mStringMonth = context.getString(if (infinitive) R.string.october else R.string.oct)
                10 -> mStringMonth = context.getString(if (infinitive) R.string.november else R.string.nov)
                11 -> mStringMonth = context.getString(if (infinitive) R.string.december else R.string.dec)
            }

            if (calendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
                mStringMonth += " " + calendar.get(Calendar.YEAR)
            }

        } else {

            // Without a language code, the strings resolve in the context's own current locale.
            if (index == 0) {
                mStringMonth = ctx.getString(if (infinitive) R.string.january else R.string.jan)
            }
            if (index == 1) {
                mStringMonth = ctx.getString(if (infinitive) R.string.february else R.string.feb)
            }
            if (index == 2) {
                mStringMonth = ctx.getString(if (infinitive) R.string.march else R.string.mar)
            }
            if (index == 3) {
                mStringMonth = ctx.getString(if (infinitive) R.string.april else R.string.apr)
            }
            if (index == 4) {
                mStringMonth = ctx.getString(if (infinitive) R.string.may else R.string.mai)
            }
            if (index == 5) {
                mStringMonth = ctx.getString(if (infinitive) R.string.june else R.string.jun)
            }
            if (index == 6) {
                mStringMonth = ctx.getString(if (infinitive) R.string.july else R.string.jul)
            }
            if (index == 7) {
                mStringMonth = ctx.getString(if (infinitive) R.string.august else R.string.aug)
            }
            if (index == 8) {
                mStringMonth = ctx.getString(if (infinitive) R.string.september else R.string.sep)
            }
            if (index == 9) {
                mStringMonth = ctx.getString(if (infinitive) R.string.october else R.string.oct)
            }
            if (index == 10) {
                mStringMonth = ctx.getString(if (infinitive) R.string.november else R.string.nov)
            }
            if (index == 11) {
                mStringMonth = ctx.getString(if (infinitive) R.string.december else R.string.dec)
            }
            if (calendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
                mStringMonth += " " + calendar.get(Calendar.YEAR)
            }
        }
        return mStringMonth
    }

    /**
     * Writes the calendar's date in the unpadded "day/month/year" form. The month is shifted from
     * 0-based to 1-based.
     */
    fun getDateString(calendar: GregorianCalendar): String {
        return "${calendar[Calendar.DAY_OF_MONTH]}/${calendar[Calendar.MONTH]+1}" +
                "/${calendar[Calendar.YEAR]}"
    }

    /**
     * Returns a weekday position from 1 to 7. Calendar numbers Sunday 1 to Saturday 7. For a
     * Monday start, one is subtracted: Monday 2 becomes 1, Saturday 7 becomes 6, and Sunday 1
     * becomes 0, which wraps to 7. For any other start day the Calendar numbers are returned
     * unchanged, and the wrap never triggers.
     */
    fun getDayOfWeek(calendar: GregorianCalendar, firstDayWeek: Int): Int {
        var pos = calendar[Calendar.DAY_OF_WEEK]

        if (firstDayWeek == Calendar.MONDAY) {
            pos -= 1
        }

        if (pos == 0) {
            pos = 7
        }

        return pos
    }

    /**
     * Builds a broadcast aimed at the provider class for this widget type, carrying the action and
     * the widget id.
     */
    fun getPendingIntent(
        ctx: Context,
        appWidgetId: Int,
        action: String,
        type: WidgetType
    ): PendingIntent {

       // This when lists every WidgetType, so adding a type makes it fail to compile until a
       // provider class is mapped here.
       val widgetClass = when (type) {
            WidgetType.NORMAL -> NormalWidget::class.java
            WidgetType.COMPACT -> CompactWidget::class.java
            WidgetType.WEEK -> WeekWidget::class.java
            WidgetType.SQUARE_WEEK -> WeekSquareWidget::class.java
            WidgetType.FREE -> FreeWidget::class.java
            WidgetType.DOUBLE -> ComplexWidget::class.java
            WidgetType.SQUARE -> SquareWidget::class.java
        }
        val intent = Intent(ctx, widgetClass)
        intent.action = action
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The widget id is the request code, so each widget gets its own PendingIntent.
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same action.
            // From Android 12 (S) a mutability flag must be given, so the intent is marked
            // immutable there.
            PendingIntent.getBroadcast(
                ctx, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                ctx, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    /**
     * Builds the tap target that launches MainActivity, using the widget id as request code so
     * each widget keeps a separate intent.
     */
    fun getOpenPendingIntent(
        ctx: Context,
        appWidgetId: Int,
        widgetClickMode: Int,
        type: WidgetType
    ): PendingIntent {
        val mSharedPref: SharedPreferences = ctx.getSharedPreferences(
            "widget_pref", Context.MODE_PRIVATE
        )

        val intent = Intent(ctx, MainActivity::class.java)
        // Only click mode 2 attaches the "OPEN_APP" action, the widget id and the month offset
        // saved under "index<widgetId>" (default 0). Other modes start the activity with no
        // extras.
        if (widgetClickMode == 2) {
            intent.action = "OPEN_APP"
            intent.putExtra("widget_id", appWidgetId)
            intent.putExtra("widget_month", mSharedPref.getInt("index$appWidgetId",0))
            // Debug log only; it reads the stored cycle number (-1 when absent) and does not
            // affect the intent.
            Log.d("Shift","[WidgetFunction][getOpenPendingIntent] widgetId: $appWidgetId scheduleNum: ${mSharedPref.getInt("cycleNum$appWidgetId",-1)}")
        }
        // Launching an activity from a non-activity context, such as a widget provider, needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(
            ctx, appWidgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Linear scan that returns the first shift whose id, after toInt, equals id. Returns null when
     * none matches or the list is empty.
     */
    fun getShiftById(id: Int, shifts: ArrayList<Shift>): Shift? {
        var selShift: Shift? = null

        for (shift in shifts) {
            if (shift.id.toInt() == id) {
                selShift = shift
                break
            }
        }

        return selShift
    }

    /**
     * Takes the part before the first "-" of a "start-end" string. In 12-hour mode "08:00-16:00"
     * gives "8:00 AM". Without a "-" the result is empty.
     */
    fun getShiftStartTime(time: String, hour24Mode: Boolean): String {
        var timeStart = ""
        if (time.contains("-")) {
            val shiftSplit = time.split("-").toTypedArray()
            timeStart = if (hour24Mode) {
                shiftSplit[0]
            } else {
                convert24toAm(shiftSplit[0])
            }
        }
        return timeStart
    }

    /**
     * Takes the part after the first "-". In 12-hour mode "08:00-16:00" gives "4:00 PM". Without a
     * "-" the result is empty.
     */
    fun getShiftEndTime(time: String, hour24Mode: Boolean): String {
        var timeEnd = ""
        if (time.contains("-")) {
            val shiftSplit = time.split("-").toTypedArray()
            if (shiftSplit.size > 1) {
                timeEnd = if (hour24Mode) {
                    shiftSplit[1]
                } else {
                    convert24toAm(shiftSplit[1])
                }
            }
        }
        return timeEnd
    }

    /**
     * Formats a "start-end" value for display, where "0" or an empty side means that side is
     * unset. "0-0" returns "" at once. Only one side set returns that side alone. Both set returns
     * "start-end". Input with no "-" returns "".
     */
    fun getShiftTime(initialTime: String, hour24Mode: Boolean): String {
        if (initialTime == "0-0") {
            return ""
        }
        var shiftTime = ""

        if (initialTime.contains("-")) {
            val shiftSplit = initialTime.split("-").toTypedArray()
            if (shiftSplit.size > 1) {
                var shiftTimeStart: String
                var shiftTimeFinish: String

                // In 12-hour mode a bare "0" has no colon, so convert24toAm turns it into "". That
                // is why the checks below treat "0" and "" the same way.
                shiftTimeStart = if (hour24Mode) {
                    shiftSplit[0]
                } else {
                    convert24toAm(shiftSplit[0])
                }
                shiftTimeFinish = if (hour24Mode) {
                    shiftSplit[1]
                } else {
                    convert24toAm(shiftSplit[1])
                }
                // Example in 12-hour mode: "0-16:00" gives start "" and finish "4:00 PM", so only
                // the finish time is kept.
                if ((shiftTimeStart == "0" || shiftTimeStart.isEmpty()) && shiftTimeFinish != "0" && shiftTimeFinish.isNotEmpty()) {
                    shiftTime = shiftTimeFinish
                } else if (shiftTimeStart != "0" && shiftTimeStart.isNotEmpty() && (shiftTimeFinish == "0" || shiftTimeFinish.isEmpty())) {
                    shiftTime = shiftTimeStart
                } else if (shiftTimeStart != "0" && shiftTimeFinish != "0" && shiftTimeStart.isNotEmpty() && shiftTimeFinish.isNotEmpty()) {
                    shiftTime = "$shiftTimeStart-$shiftTimeFinish"
                }

                // Spaces are removed to keep the label short, so "08:00-16:00" in 12-hour mode
                // ends as "8:00AM-4:00PM".
                if (shiftTime.contains(" ")) {
                    shiftTime = shiftTime.replace(" ", "")
                }
            }
        }
        return shiftTime
    }

    /**
     * ColorUtils.calculateContrast gives a contrast ratio from 1 to 21. Colors count as contrasted
     * only when the ratio is strictly above 3.0. The background must be fully opaque, or
     * ColorUtils throws.
     */
    fun isContrasted(foregroundColor: Int, backgroundColor: Int): Boolean {
        val threshold = 3.0
        val contrast = ColorUtils.calculateContrast(foregroundColor, backgroundColor)
        return contrast > threshold
    }

    /**
     * Converts "HH:mm" to 12-hour text with " AM" or " PM". Hour 0 becomes 12 AM, 1 to 11 stay AM,
     * 12 is 12 PM, and 13 to 23 lose 12 and become PM. A string without ":" returns "".
     */
    private fun convert24toAm(hourStr: String): String {
        var hour = ""
        if (hourStr.contains(":")) {
            val arrayHour = hourStr.split(":").toTypedArray()
            // Parsing the hour as an Int drops leading zeros ("08" becomes 8). A non-numeric hour
            // throws NumberFormatException to the caller. Parts after a second colon are ignored,
            // so "08:00:30" gives "8:00 AM".
            val hourInt = arrayHour[0].toInt()

            hour = if (hourInt in 0..11) {
                if (hourInt == 0) {
                    "12:" + arrayHour[1] + " AM"
                } else {
                    hourInt.toString() + ":" + arrayHour[1] + " AM"
                }
            } else {
                if (hourInt == 12) {
                    "12:" + arrayHour[1] + " PM"
                } else {
                    (hourInt - 12).toString() + ":" + arrayHour[1] + " PM"
                }
            }
        }
        return hour
    }

    /**
     * True when date falls inside any vacation's start and finish dates, both ends included. An
     * empty list gives false, and the loop stops at the first match.
     */
    fun isDateInVacation(vacations: ArrayList<Vacation>, date: String): Boolean {
        var inVacation = false
        if (vacations.size > 0) {
            for (vac in vacations) {
                if (isDateInsideDates(vac.startDate, vac.finishDate, date)) {
                    inVacation = true
                    break
                }
            }
        }
        return inVacation
    }

    /**
     * Checks whether dateS3 lies between dateS1 and dateS2, both ends included, in either order.
     * Each Date.compareTo gives -1, 0 or 1, so the product is 0 or negative only when dateS3
     * equals a bound or lies between them. Range "10/1" to "20/1" with "15/1" gives -1 × 1 = -1,
     * which is true. "25/1" gives -1 × -1 = 1, which is false.
     */
    fun isDateInsideDates(dateS1: String, dateS2: String, dateS3: String): Boolean {
        // Parsing is lenient, so unpadded strings such as "5/3/<year>" still read correctly. Using
        // UTC for all three dates keeps daylight-saving shifts from moving a boundary.
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val timeZone = TimeZone.getTimeZone("UTC")
        sdf.timeZone = timeZone

        return try {
            val date1 = sdf.parse(dateS1)
            val date2 = sdf.parse(dateS2)
            val date3 = sdf.parse(dateS3)

            val result1 = date1!!.compareTo(date3)
            val result2 = date2!!.compareTo(date3)

            result1 * result2 <= 0
        } catch (e: ParseException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns the whole days from date1 to date2, negative when date2 comes first. "10/1" to
     * "14/1" of the same year gives 4. A ParseException is not caught here and reaches the caller.
     */
    fun getDaysBetweenDates(date1: String, date2: String): Int {

        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val timeZone = TimeZone.getTimeZone("UTC")
        sdf.timeZone = timeZone

        val fDate = sdf.parse(date1)
        val sDate = sdf.parse(date2)
        val difference = (sDate!!.time - fDate!!.time).toDouble()
        // In UTC every day is exactly 86,400,000 ms. Rounding, rather than truncating, keeps float
        // error in the double division from losing a day.
        val daysDiff = (difference / (1000 * 60 * 60 * 24)).roundToInt()

        return daysDiff
    }

    /**
     * Maps a 0-based column (0 to 6) to its weekday header view. Any other value falls back to the
     * first column's view.
     */
    fun getDayOfWeekResource(pos: Int): Int {
        return when(pos) {
            0 -> R.id.widget_day_of_week_1
            1 -> R.id.widget_day_of_week_2
            2 -> R.id.widget_day_of_week_3
            3 -> R.id.widget_day_of_week_4
            4 -> R.id.widget_day_of_week_5
            5 -> R.id.widget_day_of_week_6
            6 -> R.id.widget_day_of_week_7
            else -> R.id.widget_day_of_week_1
        }
    }

    /**
     * Uses Calendar.DAY_OF_WEEK numbering (1 is Sunday, 7 is Saturday). This differs from
     * getDayOfWeek's Monday-based 1 to 7 for a Monday start. Values outside 1..7 return "".
     */
    fun getDayOfWeekName(ctx: Context, dayOfWeek: Int): String {
        return when(dayOfWeek) {
            1 -> ContextCompat.getString(ctx, R.string.sunday)
            2 -> ContextCompat.getString(ctx, R.string.monday)
            3 -> ContextCompat.getString(ctx, R.string.tuesday)
            4 -> ContextCompat.getString(ctx, R.string.wednesday)
            5 -> ContextCompat.getString(ctx, R.string.thursday)
            6 -> ContextCompat.getString(ctx, R.string.friday)
            7 -> ContextCompat.getString(ctx, R.string.saturday)
            else -> ""
        }
    }
}
