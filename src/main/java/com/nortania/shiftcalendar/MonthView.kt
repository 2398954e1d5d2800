/*
 * Builds one month page: the header (month name, plus the year only when it is not the current
 * year) and the week day row are added in init, then the weeks are added either all at once by
 * fillWithoutCoroutine or one at a time by fill. fill builds each WeekView on a background
 * dispatcher and adds it on the main thread, so the weeks appear in order. pauseJob and resumeJob
 * flip a flag that the loop checks before each week. The `weeks` list, used by getDayViewByDate
 * and disableDaysSelection, holds only the weeks added so far.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.events.EventsManager
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// One month page of the VerticalCalendar, `month` months from the current one: the month name, the days of
// the week and a WeekView per week, filled at once (the shown month) or week by week in a job that can be paused
class MonthView(context: Context, private val month: Int, viewHeight: Int) : LinearLayout(context) {

    private val ctx = context
    private val weeks = ArrayList<WeekView>()
    private val tableLayout: LinearLayout
    /**
     * The 1st of the current month is set before moving `month` months, so the result is the 1st
     * of the target month whatever today's day is.
     */
    private val firstDay = Calendar.getInstance().apply {
        firstDayOfWeek = MainActivity.firstDayOfWeek
        set(Calendar.DAY_OF_MONTH, 1)
        add(Calendar.MONTH, month)
    }
    private val weekCount = Utils().getWeekCount(firstDay, MainActivity.firstDayOfWeek, firstDay.getActualMaximum(Calendar.DAY_OF_MONTH))
    /**
     * Read after firstDayOfWeek is set, so the week number follows the app's week start. WeekView
     * receives it as the first row's number.
     */
    private val startWeekNum = firstDay.get(Calendar.WEEK_OF_YEAR)
    /**
     * Keeps only the showingOrder entries that parse to positive integers, so other entries take
     * no part in event lookups.
     */
    private val scheduleIds = ArrayList(MainActivity.showingOrder.mapNotNull { it.toIntOrNull() }.filter { it > 0 })
    private var job: Job? = null
    /**
     * Written on the main thread and read by the loop on Dispatchers.Default, so it is volatile.
     */
    @Volatile private var paused = false

    init {
        orientation = VERTICAL
        inflate(ctx, if (MainActivity.darkMode) {
            if (MainActivity.wideScreen) R.layout.page_dark_no_bottom else R.layout.page_dark
        } else {
            if (MainActivity.wideScreen) R.layout.page_no_bottom else R.layout.page
        }, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, viewHeight)
        tableLayout = findViewById(R.id.tableLayout)
        val year = firstDay.get(Calendar.YEAR)
        findViewById<TextView>(R.id.textMonth).text = Utils().monthToString(ctx, firstDay.get(Calendar.MONTH), true) +
                if (year != Calendar.getInstance().get(Calendar.YEAR)) " $year" else ""
        tableLayout.addView(Utils().getDaysOfWeekView(ctx, MainActivity.firstDayOfWeek, MainActivity.showLeftFields))
    }

    fun fillWithoutCoroutine() {
        for (week in 0 until weekCount) addWeek(makeWeek(week))
    }

    fun fill() {
        // ctx must be a MainActivity, since its lifecycleScope runs the job.
        job = (ctx as MainActivity).lifecycleScope.launch(Dispatchers.Default) {
            for (week in 0 until weekCount) {
                // Checked only between weeks: a week already being built is still finished and
                // added while paused, and the flag is polled every 100 ms.
                while (paused) delay(100)
                val weekView = makeWeek(week)
                withContext(Dispatchers.Main) { addWeek(weekView) }
            }
        }
    }

    fun pauseJob() { paused = true }

    fun resumeJob() { paused = false }

    private fun makeWeek(week: Int): WeekView {
        // Worked out once, then passed both to WeekView and to the left field.
        val hasEvents = hasEvents(week)
        val weekView = WeekView(ctx, month, startWeekNum, week, weekCount, hasEvents)
        weekView.setShowingSchedules(MainActivity.showingOrder.joinToString("%"), scheduleIds)
        if (MainActivity.showLeftFields) weekView.drawLeftField(hasEvents)
        weekView.drawDays()
        return weekView
    }

    private fun addWeek(weekView: WeekView) {
        weeks.add(weekView)
        tableLayout.addView(weekView)
    }

    // Whether a day of the week has an event to show for the shown schedules
    private fun hasEvents(week: Int): Boolean {
        // The offset is the number of days from the start of the week to the 1st. For example,
        // with a Monday start and a 1st that falls on a Wednesday, the offset is 2, so week 0
        // starts two days before the 1st. The seven days checked therefore include days of the
        // next or previous month in the first and last rows. Dates are built as "d/M/yyyy" without
        // leading zeros, and the loop stops at the first visible event.
        val day = firstDay.clone() as Calendar
        var offset = day.get(Calendar.DAY_OF_WEEK) - MainActivity.firstDayOfWeek
        if (offset < 0) offset += 7
        day.add(Calendar.DAY_OF_MONTH, week * 7 - offset)
        for (i in 0..6) {
            val date = "${day.get(Calendar.DAY_OF_MONTH)}/${day.get(Calendar.MONTH) + 1}/${day.get(Calendar.YEAR)}"
            if (with(EventsManager) { getEventsAtDate(null, date, scheduleIds).getFirstVisibleEvent() } != null) return true
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        return false
    }

    fun getDayViewByDate(date: String): DayView2? {
        // Returns null when the date's week has not been added yet, for example while fill is
        // still running.
        for (week in weeks) week.getDayViewByDate(date)?.let { return it }
        return null
    }

    fun disableDaysSelection() {
        for (week in weeks) week.disableDaysSelection()
    }

    override fun onDetachedFromWindow() {
        // Stops the background fill once the page leaves the window; delay and withContext are
        // cancellation points, so the loop ends at the next one of them.
        job?.cancel()
        super.onDetachedFromWindow()
    }
}
