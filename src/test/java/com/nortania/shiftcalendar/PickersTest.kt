package com.nortania.shiftcalendar

import android.content.DialogInterface
import android.os.Looper
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.dialogs.TimePickDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The wheel at [index] of the layout [layoutId] of a picker dialog's view. */
internal fun wheelIn(dialog: android.app.Dialog, layoutId: Int, index: Int) =
    (dialog.findViewById<ViewGroup>(layoutId)!!.getChildAt(index) as WheelPicker)

/** A finger drags the shown [wheel] up by [rows] rows (down when negative), stops, and lets go. */
internal fun dragWheel(wheel: WheelPicker, rows: Int) {
    assertEquals(View.VISIBLE, wheel.visibility)
    wheel.measure(0, 0)
    // One row is a fifth of the measured height. For example, a height of 500 px gives 100 px per
    // row, so rows = 8 moves the finger from y 2000 to 1200.
    val y0 = 2000f; val y1 = y0 - rows * wheel.measuredHeight / 5f // the wheel shows five rows
    // The finger holds still at y1 from 100 ms to 900 ms. That brings the release velocity to
    // about zero, so the wheel stops where it was dragged instead of flinging further.
    for ((t, action, y) in listOf(Triple(0L, MotionEvent.ACTION_DOWN, y0), Triple(100L, MotionEvent.ACTION_MOVE, y1),
            Triple(900L, MotionEvent.ACTION_MOVE, y1), Triple(1000L, MotionEvent.ACTION_UP, y1)))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, t, action, 20f, y, 0))
}

/** Time pickers: the shift editor's time fields open TimePickDialog; its wheels set the times its OK hands back. */
@RunWith(RobolectricTestRunner::class)
class PickersTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun wheelsSetShiftTimesIn24And12HourMode() {
        // The preference is set before launch, so the first picker opens with the 24-hour layout.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("24hour", true).commit()
        val main = launchMain().get()
        main.findViewById<View>(R.id.shift_btn).performClick()
        main.findViewById<View>(R.id.shifts_plus_btn).performClick(); idle()
        val editor = ShadowDialog.getLatestDialog()
        val from = editor.findViewById<TimeEditorView>(R.id.dialog_shift_editor_time_from)!!
        val to = editor.findViewById<TimeEditorView>(R.id.dialog_shift_editor_time_to)!!
        val duration = editor.findViewById<TimeEditorView>(R.id.dialog_shift_editor_duration)!!

        // 24-hour: the start, hours rolled to 08 and minutes to 30
        from.requestFocus(); idle()
        var picker = ShadowDialog.getLatestDialog() as TimePickDialog
        dragWheel(wheelIn(picker, R.id.dialog_time_picker_layout24, 0), 8)
        // In both modes, the minutes come from child 2 of the 12-hour layout. Only the hours wheel
        // is taken from the 24-hour layout.
        dragWheel(wheelIn(picker, R.id.dialog_time_picker_layout12, 2), 30)
        assertEquals("08:30", picker.findViewById<TextView>(R.id.dialog_time_picker_start_time)!!.text.toString())
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("08:30", from.text.toString())

        // 12-hour: the finish, PM chosen, the 12-hour wheel rolled from 1 to 8 and minutes to 15
        to.requestFocus(); idle()
        picker = ShadowDialog.getLatestDialog() as TimePickDialog
        picker.findViewById<View>(R.id.dialog_time_picker_pm)!!.performClick()
        // The 12-hour wheel starts on 1, so 7 rows land on 8. With PM, that is 20:15 once the
        // minutes are set.
        dragWheel(wheelIn(picker, R.id.dialog_time_picker_layout12, 0), 7)
        dragWheel(wheelIn(picker, R.id.dialog_time_picker_layout12, 2), 15)
        assertEquals("8:15 PM", picker.findViewById<TextView>(R.id.dialog_time_picker_finish_time)!!.text.toString())
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()

        // the app is now in 12-hour mode; the fields keep 24-hour values and show AM/PM
        assertFalse(MainActivity.hours24Mode)
        // The duration is 20:15 minus 08:30, which is 11 h 45 min. It is shown in the text, and
        // its tag keeps "11:45".
        assertEquals(listOf("8:30 AM", "8:15 PM", "11 h 45 min"), listOf(from, to, duration).map { it.text.toString() })
        // Tags always hold the 24-hour value, whatever the display mode.
        assertEquals(listOf("08:30", "20:15", "11:45"), listOf(from, to, duration).map { it.tag.toString() })
    }

    @Test
    fun amKeepsTheHourOfAnAfternoonTime() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("24hour", true).commit()
        val main = launchMain().get()
        main.findViewById<View>(R.id.shift_btn).performClick()
        main.findViewById<View>(R.id.shifts_plus_btn).performClick(); idle()
        val from = ShadowDialog.getLatestDialog().findViewById<TimeEditorView>(R.id.dialog_shift_editor_time_from)!!
        from.requestFocus(); idle()
        val picker = ShadowDialog.getLatestDialog() as TimePickDialog
        // Fifteen rows from 00 give 15:00. Choosing AM afterwards keeps the 12-hour hour, so the
        // tag becomes 03:00 (15 - 12).
        dragWheel(wheelIn(picker, R.id.dialog_time_picker_layout24, 0), 15)
        picker.findViewById<View>(R.id.dialog_time_picker_am)!!.performClick()
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("03:00", from.tag.toString())
    }
}
