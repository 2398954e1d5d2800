package com.nortania.shiftcalendar

import android.app.Dialog
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.dialogs.AlarmTimePickerDialog
import com.nortania.shiftcalendar.dialogs.DialogExtraShift
import com.nortania.shiftcalendar.dialogs.TimePickDialog
import com.nortania.shiftcalendar.dialogs.dayInfo.DialogShiftInfo
import com.nortania.shiftcalendar.utils.ShiftType
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Job "change a day": tap a day, replace its shift, give it its own times, back to default, several days at once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DayJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val now = Calendar.getInstance()
    /**
     * An unpadded "d/M/yyyy" date in the current month, as DBExtra and the calendar cells are
     * keyed.
     */
    private fun d(day: Int) = "$day/${now[Calendar.MONTH] + 1}/${now[Calendar.YEAR]}"

    @Test
    fun changeADay() {
        setUp(showing = "1%0%0%0", nightAlarm = "19:00")                 // the schedule "Work" (id 1): Day every day
        val main = launchMain().get()
        val calendar = main.findViewById<VerticalCalendar>(R.id.scrollView)
        // The first of the views getDayViewByDate returns for the date.
        fun cell(day: Int) = calendar.getDayViewByDate(d(day))[0]

        // tap the 10th: its dialog lists the schedule's Day shift; tap it, tap the name, choose Night
        val info = openDay(cell(10))
        val list = info.findViewById<ListView>(R.id.dialog_shift_info_listview_1)!!
        assertEquals("Day", (list.adapter.getItem(0) as Shift).name)
        clickItem(list, 0)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_change_name_layout)!!)
        // Position 0 of the choose list is "no shift", 1 is Day, 2 is Night.
        clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_choose_listview)!!, 2) // 0 = no shift
        // The replacement is kept per schedule (id 1), with the shift id as a string.
        assertEquals("2", DBExtra(app).getExtraShiftOnDate(d(10), 1)!!.shiftId)
        // A cell's first text is left out; the rest are the name and working hours.
        assertEquals(listOf("Night", "20:00-08:00"), texts(cell(10)).drop(1))
        // The next day keeps the schedule's shift, so only the tapped day changed.
        assertEquals(listOf("Day", "08:00-20:00"), texts(cell(11)).drop(1))

        // tap Night: 09:00-17:00 and a 07:30 alarm for this day, OK
        clickItem(list, 0)
        val extra = ShadowDialog.getLatestDialog() as DialogExtraShift
        setTimes(extra, 9, 17)
        extra.findViewById<View>(R.id.dialog_shift_alarm_edit)!!.requestFocus(); settle()
        val alarmPicker = ShadowDialog.getLatestDialog() as AlarmTimePickerDialog
        // single() fails unless exactly one wheel matches. Only the visible 24-item wheel is the
        // hour; the 60-item wheel is the minutes.
        spin(wheels(alarmPicker.window!!.decorView).single { it.visibility == View.VISIBLE && it.data.size == 24 }, 7)
        spin(wheels(alarmPicker.window!!.decorView).single { it.data.size == 60 }, 30)
        alarmPicker.getButton(Dialog.BUTTON_POSITIVE).performClick(); settle()
        extra.getButton(Dialog.BUTTON_POSITIVE).performClick(); settle()

        val stored = DBExtra(app).getExtraShiftOnDate(d(10), 1)!!
        // 09:00 to 17:00 stores an 8 h duration; the salary "1-10" is kept from the shift.
        assertEquals(listOf("2", "09:00-17:00", "08:00", "1-10"), listOf(stored.shiftId, stored.time, stored.duration, stored.salary))
        assertEquals(listOf("07:30"), DBAlarm(app).getAlarmsOnDate(1, d(10), 0).map { it.time })
        assertEquals(listOf("Night", "09:00-17:00"), texts(cell(10)).drop(1))
        // 8 h at 10 an hour = 80.
        assertEquals(listOf("09:00", "17:00", "80"), row(list, 0))   // 8 h at 10 an hour

        // back to the schedule's default: the day's shift and alarm go
        info.findViewById<View>(R.id.dialog_shift_info_default_1)!!.performClick(); settle()
        assertNull(DBExtra(app).getExtraShiftOnDate(d(10), 1))
        assertTrue(DBAlarm(app).getAlarmsOnDate(1, d(10)).isEmpty())
        assertEquals(listOf("Day", "08:00-20:00"), texts(cell(10)).drop(1))
        info.dismiss(); settle()

        // long press three days, tap one of them, set Night for all
        for (day in 14..16) { cell(day).performLongClick(); settle() }
        // Long presses collect dates in the order pressed.
        assertEquals(listOf(d(14), d(15), d(16)), MainActivity.selectedDays)
        val multi = openDay(cell(15))
        clickItem(multi.findViewById(R.id.dialog_shift_info_listview_1)!!, 0)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_change_name_layout)!!)
        clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_choose_listview)!!, 2)
        multi.dismiss(); settle()
        for (day in 14..16) {
            assertEquals("2", DBExtra(app).getExtraShiftOnDate(d(day), 1)!!.shiftId)
            assertEquals(listOf("Night", "20:00-08:00"), texts(cell(day)).drop(1))
        }
        assertEquals(listOf("Day", "08:00-20:00"), texts(cell(13)).drop(1))
        // Applying a shift to the selection clears it.
        assertTrue(MainActivity.selectedDays.isEmpty())
        // The 17th was never selected and gets no entry.
        assertFalse(DBExtra(app).hasExtraShiftOnDate(d(17), 1))
    }

    /** A second shift added to a day keeps the first one's own times, and removing it leaves them; here the
     *  schedule shown first has id 2, so the dialog's schedule position (1) must not be taken for the id. */
    @Test
    fun twoShiftsOnADay() {
        // The hidden schedule has id 1, so position 1 in the dialog and schedule id 2 differ.
        setUp(showing = "2%0%0%0")                                      // id 1 "Other" hidden, id 2 "Work" shown
        val main = launchMain().get()
        val cell = main.findViewById<VerticalCalendar>(R.id.scrollView).getDayViewByDate(d(10))[0]
        val info = openDay(cell)
        val list = info.findViewById<ListView>(R.id.dialog_shift_info_listview_1)!!
        clickItem(list, 0)
        val extra = ShadowDialog.getLatestDialog() as DialogExtraShift
        setTimes(extra, 9, 17)
        extra.getButton(Dialog.BUTTON_POSITIVE).performClick(); settle()

        info.findViewById<View>(R.id.dialog_shift_info_addshift_to_1)!!.performClick(); settle()
        clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_choose_listview)!!, 2)   // + Night
        var stored = DBExtra(app).getExtraShiftOnDate(d(10), 2)!!
        // Two shifts on a day are one entry, with ids and times joined by "=". The first keeps its
        // own 09:00-17:00.
        assertEquals(listOf("1=2", "09:00-17:00=D"), listOf(stored.shiftId, stored.time))
        assertEquals(listOf("09:00", "17:00"), row(list, 0).take(2))

        clickItem(list, 1)                                                 // Night: Discard
        (ShadowDialog.getLatestDialog() as DialogExtraShift).getButton(Dialog.BUTTON_NEUTRAL).performClick(); settle()
        stored = DBExtra(app).getExtraShiftOnDate(d(10), 2)!!
        // Discarding the second shift leaves a single-shift entry with the first one's times.
        assertEquals(listOf("1", "09:00-17:00"), listOf(stored.shiftId, stored.time))
        assertEquals(listOf("Day", "09:00-17:00"), texts(cell).drop(1))
    }

    /** An hourly rate counts the part hours too: 8:30 h at 10 an hour. */
    @Test
    fun salaryCellCountsPartHours() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("shiftType", "${ShiftType.SALARY.ordinal}-${ShiftType.EMPTY.ordinal}").putString("showing_order", "1%0%0%0").commit()
        DBShift(app).addShift("Day", "#FF2196F3", "08:00-16:30", "08:30", "1-10", "-1", 0)
        DBSchedule(app).addSchedule("Work", "1", d(1), "", "")
        val calendar = launchMain().get().findViewById<VerticalCalendar>(R.id.scrollView)
        // 8:30 h at 10 an hour = 85; the half hour is paid.
        assertEquals(listOf("85"), texts(calendar.getDayViewByDate(d(10))[0]).drop(1))
    }

    /** Shifts Day (1) and Night (2), 10 an hour; schedules "Other" (1, Night every day) and "Work" (2, Day every day)
     *  or only "Work" as id 1; calendar cells show name and working hours, 24-hour clock. */
    private fun setUp(showing: String, nightAlarm: String = "-1") {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("24hour", true).putBoolean("EnableAlarm", true)
            .putString("shiftType", "1-7").putString("showing_order", showing).commit()
        DBShift(app).addShift("Day", "#FF2196F3", "08:00-20:00", "0", "1-10", "-1", 0)
        DBShift(app).addShift("Night", "#FF3F51B5", "20:00-08:00", "0", "1-10", nightAlarm, 1)
        // Insertion order gives the ids: "Other" gets 1 and "Work" 2 when both are added, and
        // "Work" gets 1 alone.
        if (showing.startsWith("2")) DBSchedule(app).addSchedule("Other", "2", d(1), "", "")
        DBSchedule(app).addSchedule("Work", "1", d(1), "", "")
    }

    private fun openDay(cell: View): DialogShiftInfo {
        cell.performClick(); settle()
        return ShadowDialog.getLatestDialog() as DialogShiftInfo
    }

    /** Taps "from" in the day's shift dialog and picks the hours in the time picker (start, then finish tab). */
    private fun setTimes(extra: DialogExtraShift, from: Int, to: Int) {
        extra.findViewById<View>(R.id.dialog_shift_change_time_from)!!.requestFocus(); settle()
        val picker = ShadowDialog.getLatestDialog() as TimePickDialog
        val hours = wheels(picker.window!!.decorView).single { it.visibility == View.VISIBLE && it.data.size == 24 }
        spin(hours, from)
        // The finish tab reuses the same hour wheel, which is spun again for the end time.
        picker.findViewById<View>(R.id.dialog_time_picker_finish_layout)!!.performClick()
        spin(hours, to)
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick(); settle()
    }

    /** Start, finish and salary shown for a shift of the day's dialog. */
    private fun row(list: ListView, pos: Int): List<String> {
        val row = list.adapter.getView(pos, null, list)
        return listOf(R.id.item_shiftinfo_listview_timeStart, R.id.item_shiftinfo_listview_timeFinish, R.id.item_shiftinfo_listview_salary)
            .map { row.findViewById<TextView>(it).text.toString() }
    }

    /** Drags a wheel by whole items until [target] is the selected one, slowly, as a finger would. */
    private fun spin(wheel: WheelPicker, target: Int) {
        // An estimate of a wheel row's height; the assertion below fails if it is off.
        val itemH = Math.round(wheel.itemTextSize * 1.6f)
        // Dragging down by n rows moves the selection n items back, so a positive dy goes to a
        // smaller position.
        val dy = (wheel.currentItemPosition - target) * itemH.toFloat()
        val t = SystemClock.uptimeMillis()
        // Only the distance dragged matters, not the starting y.
        val y = 3000f
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, y, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10f, y + dy, 0))
        // The second move repeats the same point 1 s later, so the release has no speed to fling
        // past the target.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 10f, y + dy, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10f, y + dy, 0))
        assertEquals(target, wheel.currentItemPosition)
        settle()
    }

    /**
     * A depth-first walk collecting every WheelPicker under v.
     */
    private fun wheels(v: View): List<WheelPicker> =
        if (v is WheelPicker) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { wheels(v.getChildAt(it)) } else emptyList()

}
