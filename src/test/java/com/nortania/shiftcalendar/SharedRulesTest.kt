package com.nortania.shiftcalendar

import android.content.DialogInterface
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBDismissDays
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.dialogs.DialogShiftEdit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The rules of TimeUtils, CalendarUtils and DismissDays, through the app code that uses them. */
@RunWith(RobolectricTestRunner::class)
class SharedRulesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Throws if a field is missing from the dialog, failing the test.
     */
    private fun texts(d: android.app.Dialog, vararg ids: Int) = ids.map { d.findViewById<EditText>(it)!!.text.toString() }

    /** Durations run over midnight (a full day when start = finish); a break counted out of the duration;
     *  times and breaks in 12-hour text, midnight as 12 AM. */
    @Test
    fun shiftDurationsBreaksAndClockText() {
        val db = DBShift(app)
        db.addShift("Night", "#FF3F51B5", "20:00-08:00", "0", "1-0", "-1", 0, "00:00-01:00")
        db.addShift("Round", "#FF3F51B5", "07:30-07:30", "0", "1-0", "-1", 1)
        // Duration is "H:M" without padding: 20:00-08:00 over midnight gives 12:0, and 07:30-07:30
        // gives a full day, 24:0.
        assertEquals(listOf("12:0", "24:0"), listOf(db.getShiftById(1)!!.duration, db.getShiftById(2)!!.duration))

        // a new shift 20:00-08:00 in the editor; its break, offered as the shift's hours, rolled to 00:00-01:00
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("24hour", true).commit()
        val main = launchMain().get()
        main.findViewById<View>(R.id.shift_btn).performClick()
        main.findViewById<View>(R.id.shifts_plus_btn).performClick(); idle()
        val editor = ShadowDialog.getLatestDialog()
        editor.findViewById<TimeEditorView>(R.id.dialog_shift_editor_time_from)!!.setTimeText("20:00") // as the picker's OK does
        editor.findViewById<TimeEditorView>(R.id.dialog_shift_editor_time_to)!!.setTimeText("08:00")
        // Focusing the breaks field opens the breaks dialog.
        editor.findViewById<View>(R.id.dialog_shift_editor_breaks)!!.requestFocus(); idle()
        val breaks = ShadowDialog.getLatestDialog() as AlertDialog
        // The wheels start at the shift's hours: 20 + 4 rolls over to 00.
        dragWheel(wheelIn(breaks, R.id.dialog_breaks_layout24_left, 0), 4)
        // 8 − 7 gives 01, so the break is 00:00-01:00.
        dragWheel(wheelIn(breaks, R.id.dialog_breaks_layout24_right, 0), -7)
        breaks.findViewById<CheckBox>(R.id.dialog_breaks_duration_cbx)!!.performClick() // count breaks out of the duration
        breaks.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        // Twelve hours less the one-hour break counted out gives 11 h.
        assertEquals(listOf("00:00-01:00", "11 h"), texts(editor, R.id.dialog_shift_editor_breaks, R.id.dialog_shift_editor_duration))
        editor.dismiss()

        // the stored night shift opened for editing in 12-hour mode
        MainActivity.hours24Mode = false
        DialogShiftEdit(main, R.style.CustomAlertDialog).showEditDialog(db.getShiftById(1)!!)
        // Midnight is written as 12:00 AM.
        assertEquals(listOf("8:00 PM", "8:00 AM", "12:00 AM-1:00 AM", "12 h"), texts(ShadowDialog.getLatestDialog(),
            R.id.dialog_shift_editor_time_from, R.id.dialog_shift_editor_time_to, R.id.dialog_shift_editor_breaks, R.id.dialog_shift_editor_duration))
    }

    /** A schedule skipping Saturdays, Sundays and a chosen date goes on with its cycle on the next working day,
     *  before its first day too; day strings are d/M/yyyy across a leap day. */
    @Test
    fun scheduleSkipsWeekendsAndChosenDates() {
        // 13/3/2024, a Wednesday, is skipped for schedule 1 only.
        DBDismissDays(app).addDismissDate("13/3/2024", 1)
        val schedule = Schedule(1, "Weekdays", "4/3/2024", "1%2%3", "", "6-7-8") // Monday 4 March 2024
        // 29/2/2024 is a leap day and lies before the schedule's first day.
        val days = (29..29).map { "$it/2/2024" } + (1..17).map { "$it/3/2024" }
        val shown = days.joinToString(" ") { d ->
            if (Utils().needToDrawThisDay(app, schedule, null, d)) Utils().getShiftOnDay(app, schedule, d) else "-"
        }
        //              Thu Fri Sat Sun | Mon .. Fri | Sat Sun | Mon Tue Wed(chosen) Thu Fri | Sat Sun
        assertEquals("2 3 - - 1 2 3 1 2 - - 3 1 - 2 3 - -", shown)
        // Weekend days 2, 3, 9 and 10 are not counted, giving 6; the reversed order gives −6.
        assertEquals(listOf(6, -6), listOf(Utils().getDaysBetweenDates(app, schedule, "1/3/2024", "11/3/2024"),
            Utils().getDaysBetweenDates(app, schedule, "11/3/2024", "1/3/2024")))

        // The input is out of date order; the result is sorted and its gaps filled with "E"
        // entries.
        val filled = Utils().fillExtraArray(arrayListOf(ExtraShift(1, "2/3/2024", "2", 1, "", "", ""), ExtraShift(2, "28/2/2024", "1", 1, "", "", "")))
        assertEquals(listOf("28/2/2024 1", "29/2/2024 E", "1/3/2024 E", "2/3/2024 2"), filled.map { "${it.date} ${it.shiftId}" })
    }
}
