package com.nortania.shiftcalendar

import com.nortania.shiftcalendar.utils.CalendarUtils
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.aigestudio.wheelpicker.WheelPicker
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.dialogs.DialogShiftEdit
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Job "define shifts": the shifts sheet of the main screen, its shift editor and the picker dialogs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ShiftsJobTest {

    @Test
    fun defineShifts() {
        val controller = launchMain()
        val main = controller.get()
        main.findViewById<View>(R.id.shift_btn).performClick()
        frames()
        assertTrue(main.findViewById<ShiftsList>(R.id.shift_sheet).isOpen())
        val list = main.findViewById<RecyclerView>(R.id.shifts_listview)
        // The six shifts present at a fresh start, in stored order.
        assertEquals(listOf("Day", "Evening", "Morning", "Night", "Day off", "Vacation"), rows(list))

        // Add: name, colour, 08:00-20:00 on the time wheels, 15 an hour, a break 12:00-13:00
        main.findViewById<View>(R.id.shifts_plus_btn).performClick()
        frames()
        val edit = latest() as DialogShiftEdit
        edit.findViewById<EditText>(R.id.dialog_shift_editor_name)!!.setText("Plant")
        edit.findViewById<View>(R.id.dialog_shift_editor_color)!!.performClick()
        frames()
        // The colour swatches are found by tag; "c5" must match colorDefault5.
        latest().window!!.decorView.findViewWithTag<View>("c5").performClick()
        // toHexString gives lowercase ARGB with alpha, e.g. 0xFF3F51B5 as "#ff3f51b5", the form
        // the shift is stored in.
        val colour = "#" + Integer.toHexString(ContextCompat.getColor(main, R.color.colorDefault5))

        edit.findViewById<View>(R.id.dialog_shift_editor_time_from)!!.requestFocus()
        frames()
        val time = latest() as AlertDialog
        time.findViewById<View>(R.id.dialog_time_picker_24)!!.performClick()
        frames()
        turn(wheel(time, R.id.dialog_time_picker_layout24), 8)
        // The finish tab points the same wheel at the end time.
        time.findViewById<View>(R.id.dialog_time_picker_finish_layout)!!.performClick()
        turn(wheel(time, R.id.dialog_time_picker_layout24), 20)
        // 08:00 to 20:00 is 12:00.
        assertEquals("12:00", time.findViewById<TextView>(R.id.dialog_time_picker_duration_time)!!.text.toString())
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames()
        assertEquals("08:00", edit.findViewById<TextView>(R.id.dialog_shift_editor_time_from)!!.text.toString())
        assertEquals("20:00", edit.findViewById<TextView>(R.id.dialog_shift_editor_time_to)!!.text.toString())

        // Reveals the salary field, hidden until then.
        edit.findViewById<View>(R.id.dialog_shift_edit_more_fields)!!.performClick()
        edit.findViewById<View>(R.id.dialog_shift_editor_salary)!!.requestFocus()
        frames()
        val salary = latest() as AlertDialog
        salary.findViewById<EditText>(R.id.salary_editor)!!.setText("15")
        salary.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames()
        edit.findViewById<View>(R.id.dialog_shift_editor_breaks)!!.requestFocus()
        frames()
        val breaks = latest() as AlertDialog
        turn(wheel(breaks, R.id.dialog_breaks_layout24_left), 12)
        turn(wheel(breaks, R.id.dialog_breaks_layout24_right), 13)
        breaks.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames()
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames()
        assertEquals(listOf("Day", "Evening", "Morning", "Night", "Day off", "Vacation", "Plant"), rows(list))
        val plant = DBShift(main).lastShift!!
        assertEquals(listOf("Plant", colour, "08:00-20:00", "1-15", "12:00-13:00"),
            listOf(plant.name, plant.color, plant.workingHours, plant.salary, plant.breaks))
        // The list and the database must hold the same order.
        assertEquals(rows(list), namesInDb(main))                               // stored after "Vacation", as after a restart

        // A schedule uses it (schedule 1, shown by default, every day from today); back on the main screen
        // the app reloads the schedules and redraws the calendar
        val schedule = DBSchedule(main).getScheduleByID(1)!!
        DBSchedule(main).convertShiftArrayToPattern(CalendarUtils().getDateFromCalendar(Calendar.getInstance()), arrayListOf(plant.id), schedule)
        // Static flags that tell MainActivity to reload schedules and redraw when it comes back.
        MainActivity.reloadSchedules = true
        MainActivity.updateCalendar = true
        // A full stop and restart cycle, as when returning from another screen.
        controller.pause().stop().restart().start().resume()
        frames()
        assertTrue(todayTexts(main).contains("Plant"))

        // Edit: the new name is stored and, the shift being in a schedule, the calendar redrawn with it
        main.findViewById<View>(R.id.shift_btn).performClick()
        frames()
        // row() only searches attached rows, so the row must be on screen; the fixed screen size
        // keeps all rows visible.
        row(list, "Plant").performClick()
        frames()
        val edit2 = latest() as DialogShiftEdit
        edit2.findViewById<EditText>(R.id.dialog_shift_editor_name)!!.setText("Works")
        edit2.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames()
        assertEquals("Works", DBShift(main).getShiftById(plant.id.toInt())!!.name)
        assertEquals("Works", rows(list).last())
        assertTrue(todayTexts(main).contains("Works"))

        // Reorder: hold "Day" and drag it below "Evening"; the new order is stored
        dragRow(list, 0, 1)
        assertEquals(listOf("Evening", "Day"), rows(list).take(2))
        assertEquals(listOf("Evening", "Day", "Morning", "Night", "Day off", "Vacation", "Works"), namesInDb(main))

        // An empty name is not refused: the editor stores a single space in its place
        row(list, "Night").performClick()
        frames()
        val edit3 = latest() as DialogShiftEdit
        edit3.findViewById<EditText>(R.id.dialog_shift_editor_name)!!.setText("")
        edit3.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames()
        assertEquals(listOf("Evening", "Day", "Morning", " ", "Day off", "Vacation", "Works"), namesInDb(main))

        // Delete "Day" (no schedule uses it); "Works" is used by schedule 1, so its deletion is refused
        row(list, "Day").performClick()
        frames()
        (latest() as DialogShiftEdit).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        frames()
        assertEquals(listOf("Evening", "Morning", " ", "Day off", "Vacation", "Works"), namesInDb(main))
        row(list, "Works").performClick()
        frames()
        (latest() as DialogShiftEdit).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        frames()
        val refusal = latest() as AlertDialog
        assertTrue(refusal.isShowing)
        assertEquals(main.getString(R.string.shift_uses_in_cycles), refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(listOf("Evening", "Morning", " ", "Day off", "Vacation", "Works"), namesInDb(main))
        assertEquals(rows(list), namesInDb(main))

        // A shift added after a deletion (positions now 0, 2..6) still goes last
        main.findViewById<View>(R.id.shifts_plus_btn).performClick()
        frames()
        (latest() as DialogShiftEdit).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames()
        // The gap left by the deletion does not put the new shift anywhere but last.
        assertEquals(listOf("Evening", "Morning", " ", "Day off", "Vacation", "Works", " "), namesInDb(main))
    }

    private fun latest(): Dialog = ShadowDialog.getLatestDialog()

    /** Runs the main looper through a few frames (layout, dialog buttons, animations) and the background drawing. */
    private fun frames(ms: Long = 100) {
        // Idling advances the main looper's clock so posted and delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        settle()
    }

    private fun rows(list: RecyclerView): List<String> {
        // Lets the list lay out first; a position without a bound view holder gives null and fails
        // the !!.
        frames()
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.shift_name_lv).text.toString()
        }
    }

    /**
     * Only rows laid out as children are searched.
     */
    private fun row(list: RecyclerView, name: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.shift_name_lv).text.toString() == name }

    private fun namesInDb(main: MainActivity): List<String> {
        val db = DBShift(main)
        val cursor = db.getShifts()
        val names = ArrayList<String>()
        while (cursor.moveToNext()) names.add(db.makeShift(cursor)!!.name)
        cursor.close()
        return names
    }

    private fun todayTexts(main: MainActivity): List<String> =
        texts(main.findViewById<VerticalCalendar>(R.id.scrollView).getDayViewByDate(CalendarUtils().getDateFromCalendar(Calendar.getInstance())).first())

    private fun wheel(dialog: Dialog, layoutId: Int): WheelPicker {
        val layout = dialog.findViewById<ViewGroup>(layoutId)
        // The first WheelPicker among the layout's direct children.
        return (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<WheelPicker>().first()
    }

    /** Turns a wheel with the finger, a slow drag then a stop, until it shows the wanted item. */
    private fun turn(wheel: WheelPicker, target: Int) {
        frames()
        // Assumes the wheel shows five items, so one item is a fifth of its height.
        val itemHeight = wheel.height / 5f
        // Up to three drags in case one stops short; the position is checked after the loop.
        repeat(3) {
            val items = target - wheel.currentItemPosition
            // Returns from turn itself, skipping the final check and frames.
            if (items == 0) return
            val x = wheel.width / 2f
            val y0 = wheel.height / 2f
            val down = SystemClock.uptimeMillis()
            var t = down
            fun send(action: Int, y: Float) {
                val e = MotionEvent.obtain(down, t, action, x, y, 0)
                wheel.dispatchTouchEvent(e)
                e.recycle()
            }
            send(MotionEvent.ACTION_DOWN, y0)
            // Four moves per item, 200 ms apart in event time, slow enough not to fling.
            val steps = 4 * Math.abs(items)
            for (i in 1..steps) {
                t += 200
                // Dragging up moves to higher positions: from 0 to 8, 32 moves end eight item
                // heights above the centre.
                send(MotionEvent.ACTION_MOVE, y0 - items * itemHeight * i / steps)
            }
            // A one-second hold before lifting brings the finger's speed to zero, so the wheel
            // stops where it is dragged.
            t += 1000
            send(MotionEvent.ACTION_MOVE, y0 - items * itemHeight)
            send(MotionEvent.ACTION_UP, y0 - items * itemHeight)
        }
        assertEquals(target, wheel.currentItemPosition)
        frames()
    }

    /** Long-presses a row of the list and drags it down over the row `to`, then lets go. */
    private fun dragRow(list: RecyclerView, from: Int, to: Int) {
        frames()
        val row = list.findViewHolderForAdapterPosition(from)!!.itemView
        val target = list.findViewHolderForAdapterPosition(to)!!.itemView
        val x = row.width / 2f
        val y0 = row.top + row.height / 2f
        // Ends 30% of a row past the target's bottom; for adjacent rows that is 1.3 row heights.
        val dy = target.bottom - row.bottom + row.height * 0.3f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            list.dispatchTouchEvent(e)
            e.recycle()
        }
        send(MotionEvent.ACTION_DOWN, y0)
        // Waits past the long-press timeout so the press starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        for (i in 1..10) {
            send(MotionEvent.ACTION_MOVE, y0 + dy * i / 10)
            // 20 ms between moves lets the list move rows as the drag passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        send(MotionEvent.ACTION_UP, y0 + dy)
        // A longer wait for the drop to settle and the new order to be stored.
        frames(1000)
    }
}
