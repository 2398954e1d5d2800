package com.nortania.shiftcalendar

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.activities.analytics.AnalyticsActivity
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.databases.DBNorms
import com.nortania.shiftcalendar.databases.DBShift
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Analytics and salary: the screen MainActivity's analytics button opens, for a month, a year and a custom range. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val now = Calendar.getInstance()
    /**
     * Calendar.MONTH counts from 0, so 1 is added to match the "d/M/yyyy" dates the databases
     * take.
     */
    private val m = now[Calendar.MONTH] + 1
    private val y = now[Calendar.YEAR]
    /**
     * Between 28 and 31; it sets the expected shift counts and the last day in the norm's key.
     */
    private val monthDays = now.getActualMaximum(Calendar.DAY_OF_MONTH)

    /** Day 08:00-20:00 with its 12:00-13:00 break counted out (11 h), 10 an hour; night 20:00-08:00, 100 a shift.
     *  The schedule repeats day, night, off, off from the 1st of this month; the 5th (a day) is changed to 09:00-17:00. */
    private fun openAnalytics(): AnalyticsActivity {
        // The "11:0" duration is the 12 h less the one-hour break. As the expected rows show,
        // "1-10" pays 10 an hour and "2-100" 100 a shift.
        DBShift(app).addShift("Day", "#FF2196F3", "08:00-20:00", "11:0", "1-10", "-1", 0, "12:00-13:00")
        DBShift(app).addShift("Night", "#FF3F51B5", "20:00-08:00", "0", "2-100", "-1", 1)
        // Shift ids 1 and 2 are the two shifts just added, in that order, so "Day" and "Night"
        // start the four-day cycle.
        DBSchedule(app).addSchedule("Work", "1%2%E%E", "1/$m/$y", "", "")
        // Against a normal day this 8 h change is 3 h and 30 in pay less, which expected()
        // subtracts once.
        DBExtra(app).addExtraShift(ExtraShift(-1, "5/$m/$y", "1", 1, "09:00-17:00", "8:0", "1-10", ""))
        val main = launchMain().get()
        main.findViewById<View>(R.id.analytics_btn).performClick()
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(AnalyticsActivity::class.java, intent).setup().get().also { settle() }
    }

    /** The rows as shown: name -> [count, worked time, salary]. */
    private fun rows(a: AnalyticsActivity): Map<String, List<String>> {
        val list = a.findViewById<ListView>(R.id.analytics_list)
        // Keyed by the shown name, so the Total row is one entry among the shift names.
        return (0 until list.adapter.count).associate { i ->
            val row = list.adapter.getView(i, null, list)
            fun t(id: Int) = row.findViewById<TextView>(id).text.toString()
            t(R.id.shift_name_a_lv) to listOf(t(R.id.shift_a_sum), t(R.id.times_sum), t(R.id.salaries_sum))
        }
    }

    /** Expected rows for [days] day shifts (one of them the 8 h change) and [nights] night shifts. */
    private fun expected(days: Int, nights: Int, changed: Int = 1): Map<String, List<String>> {
        // Example: 8 days, one changed: 8 * 11 - 3 = 85 h and 8 * 110 - 30 = 850.
        val dayH = days * 11 - changed * 3; val daySal = days * 110 - changed * 30
        return mapOf("Day" to listOf("$days", "$dayH h", "$daySal"), "Night" to listOf("$nights", "${nights * 12} h", "${nights * 100}"),
            "Total" to listOf("${days + nights}", "${dayH + nights * 12} h", "${daySal + nights * 100}"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun latest() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun monthCountsHoursSalaryAndNorm() {
        val a = openAnalytics()
        // day shifts on the 1st, 5th, 9th..; nights on the 2nd, 6th..
        val days = (monthDays + 3) / 4; val nights = (monthDays + 2) / 4
        assertEquals(expected(days, nights), rows(a))

        // a shift's history: its days with time and pay, the changed 5th with 8 h, the sum last
        val list = a.findViewById<ListView>(R.id.analytics_list)
        // Position 0 is the Day row, whose history the assertions below expect.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0); idle()
        val history = latest().findViewById<RecyclerView>(R.id.dialog_analytic_recycler)!!
        // Each call makes and binds a fresh holder outside any layout, with view type 0.
        fun record(i: Int) = history.adapter!!.let { ad -> ad.createViewHolder(history, 0).also { ad.bindViewHolder(it, i) }.itemView }
            .let { v -> listOf(R.id.statistic_date, R.id.statistic_duration, R.id.statistic_salary).map { v.findViewById<TextView>(it).text.toString() } }
        // One record per day shift, plus the Total record at index `days`.
        assertEquals(days + 1, history.adapter!!.itemCount)
        // Index 1 is the second day shift, the 5th.
        assertEquals(listOf("5/$m/$y", "8h", "80"), record(1))
        assertEquals(listOf("Total", "${days * 11 - 3}h", "${days * 110 - 30}"), record(days))
        latest().dismiss()

        // the total's time opens the norm; set 150 h for this month
        val total = list.adapter.getView(list.adapter.count - 1, null, list)
        total.findViewById<View>(R.id.times_sum).performClick(); idle()
        val norm = latest()
        // The neutral button opens the dialog that sets the norm.
        norm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); idle()
        val set = latest()
        set.findViewById<EditText>(R.id.dialog_analytics_total_seth)!!.setText("150")
        set.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val worked = days * 11 - 3 + nights * 12
        assertEquals("150 h", norm.findViewById<TextView>(R.id.dialog_analytics_total_text2)!!.text.toString())
        // In any month the worked time is at least 158 h (28 days: 74 + 84), so the difference is
        // always positive. Example, 30 days: 85 + 96 = 181 h gives "( +31 h )".
        assertEquals("( +${worked - 150} h )", norm.findViewById<TextView>(R.id.dialog_analytics_total_text3)!!.text.toString())
        // Stored in minutes, keyed by the month's first-to-last date range.
        assertEquals(150 * 60, DBNorms(app).getNorm("1/$m/$y-$monthDays/$m/$y"))
    }

    @Test
    fun periodYearAndCustomRange() {
        val a = openAnalytics()
        fun pickRange(radio: Int, custom: Pair<Int, Int>? = null) {
            a.findViewById<View>(R.id.analytics_period_btn).performClick()
            val range = latest()
            range.findViewById<RadioButton>(radio)!!.performClick()
            if (custom != null) {
                range.findViewById<View>(R.id.analytics_r3_set)!!.performClick()
                val fields = latest()
                for ((id, day) in listOf(R.id.dialog_vacation_date_start to custom.first, R.id.dialog_vacation_date_finish to custom.second)) {
                    // A bare ACTION_UP on the field opens its date picker here; the picker is then
                    // the latest dialog.
                    fields.findViewById<View>(id)!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
                    val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
                    // updateDate takes a 0-based month.
                    picker.updateDate(y, m - 1, day)
                    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
                }
                fields.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
            }
            // The negative button applies the chosen range; the assertions after it depend on
            // that.
            range.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); idle(); settle()
        }

        // the year: the schedule runs back from the 1st of this month too, so every 4th day of the year from it
        pickRange(R.id.analytics_range_2)
        val year = Calendar.getInstance().apply { set(y, 0, 1) }
        // The 0-based day of the year of this month's 1st, where cycle position 0 (a day shift)
        // falls.
        val first = Calendar.getInstance().apply { set(y, m - 1, 1) }[Calendar.DAY_OF_YEAR] - 1
        val yearDays = year.getActualMaximum(Calendar.DAY_OF_YEAR)
        // .mod keeps days before the 1st in 0..3, where % would give negatives. Example: the 1st
        // of February is 31, and 1 January gives (0 - 31).mod(4) = 1, a night.
        val byPos = (0 until yearDays).groupingBy { (it - first).mod(4) }.eachCount()
        assertEquals("$y", a.periodBtn.text.toString())
        // changed stays 1 because the changed 5th lies within the year.
        assertEquals(expected(byPos[0]!!, byPos[1]!!), rows(a))

        // a custom range, the 3rd to the 10th: days on the 5th (changed) and 9th, nights on the 6th and 10th
        pickRange(R.id.analytics_range_3, 3 to 10)
        // The period button pads day and month to two digits, unlike the stored dates.
        val mm = "%02d".format(m)
        assertEquals("03/$mm/$y - 10/$mm/$y", a.periodBtn.text.toString())
        assertEquals(expected(2, 2), rows(a))
        // the next arrow moves by the range's length: 11th to 18th, days on the 13th and 17th, nights on the 14th and 18th
        a.findViewById<View>(R.id.analytics_next).performClick(); settle()
        assertEquals("11/$mm/$y - 18/$mm/$y", a.periodBtn.text.toString())
        assertEquals(expected(2, 2, changed = 0), rows(a))
    }
}
