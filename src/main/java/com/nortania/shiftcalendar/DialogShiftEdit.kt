/*
 * Edits an existing shift or creates a new one. Both show methods bind the views, fill them for
 * their mode, attach listeners, then add the buttons and show the dialog. On Save the name and
 * time fields are read as text, while color, duration, alarm and salary are read from the views'
 * tags. The shift is then written to the shared MainActivity.shifts list, the adapter and DBShift.
 * setAdapter must be called before Save or Delete can run, and deletion is refused while a
 * schedule or an extra shift still uses the shift.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.nortania.shiftcalendar.activities.MainActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * ctx is cast to MainActivity when an edited shift is in use, so in that case the dialog must be
 * created from that activity.
 */
class DialogShiftEdit(private val ctx: Context, themeId: Int) : AlertDialog(ctx, themeId) {

    private val modeNew = 0
    private val modeEdit = 1
    /**
     * Stays -1 until a show method sets edit or new mode; clearBtn, the alarm listener and
     * saveShift all branch on it.
     */
    private var mode = -1

    /**
     * These flags are copied once when the dialog is built, so later changes in MainActivity do
     * not affect an open dialog.
     */
    private val darkMode = MainActivity.darkMode
    private val hour24 = MainActivity.hours24Mode
    private val alarmEnabled = MainActivity.alarmEnabled
    private val calculateSalary = MainActivity.calculateSalary


    /**
     * Left uninitialized unless setAdapter is called; saveShift and deleteShift would then throw
     * when they notify it.
     */
    private lateinit var adapter: ShiftsAdapter
    fun setAdapter(shiftAdapter: ShiftsAdapter) {
        this.adapter = shiftAdapter
    }

    private lateinit var shiftImage: ImageView
    private lateinit var shiftName: EditText
    private lateinit var timeFrom: TimeEditorView
    private lateinit var timeTo: TimeEditorView
    private lateinit var timeDuration: TimeEditorView
    private lateinit var alarmTime: EditText
    private lateinit var salaryEdit: EditText
    private lateinit var clearBtn: ImageView


    /**
     * Only showEditDialog assigns this, so new-shift mode must never read it; clearBtn guards its
     * write with the mode check.
     */
    private lateinit var shift: Shift


    fun showEditDialog(editingShift: Shift) {

        this.shift = editingShift
        this.setTitle(R.string.editing)

        val view = LayoutInflater.from(ctx).inflate(
            if (darkMode) R.layout.dialog_shift_edit_dark else R.layout.dialog_shift_edit, null
        )
        initializeUI(view)
        // editMode reads shift and the bound views, so it must run after the assignment above and
        // after initializeUI.
        editMode()
        setListeners()

        this.setView(view)

        this.setButton(DialogInterface.BUTTON_POSITIVE, ctx.getString(R.string.save))
        { _, _ ->
            this.saveShift()
        }

        this.setButton(DialogInterface.BUTTON_NEGATIVE, ctx.getString(R.string.cancel))
        { _, _ ->

        }

        // Delete is offered only here, because deleteShift works on shift, which new-shift mode
        // never sets.
        this.setButton(DialogInterface.BUTTON_NEUTRAL, ctx.getString(R.string.delete))
        { _, _ ->
            this.deleteShift()
        }

        this.show()
    }

    fun showAddNewShiftDialog() {
        this.setTitle(R.string.new_shift)

        val view = LayoutInflater.from(ctx).inflate(
            if (darkMode) R.layout.dialog_shift_edit_dark else R.layout.dialog_shift_edit, null
        )

        initializeUI(view)
        newShiftMode()
        setListeners()

        this.setView(view)

        this.setButton(DialogInterface.BUTTON_POSITIVE, ctx.getString(R.string.save))
        { _, _ ->
            this.saveShift()
        }

        this.setButton(DialogInterface.BUTTON_NEGATIVE, ctx.getString(R.string.cancel))
        { _, _ ->
        }

        this.show()
    }

    private fun initializeUI(view: View) {
        shiftImage = view.findViewById(R.id.dialog_shift_editor_color)
        shiftName = view.findViewById(R.id.dialog_shift_editor_name)
        timeFrom = view.findViewById(R.id.dialog_shift_editor_time_from)
        timeTo = view.findViewById(R.id.dialog_shift_editor_time_to)
        timeDuration = view.findViewById(R.id.dialog_shift_editor_duration)
        alarmTime = view.findViewById(R.id.dialog_shift_editor_add_alarm)
        salaryEdit = view.findViewById(R.id.dialog_shift_editor_salary)

        clearBtn = view.findViewById(R.id.dialog_shift_editor_clear)

        val alarmLayout: LinearLayout =
            view.findViewById(R.id.dialog_shift_editor_alarm_layout)
        // Hides the alarm row entirely when alarms are switched off in MainActivity.
        alarmLayout.visibility = if (alarmEnabled) View.VISIBLE else View.GONE

        val salaryLayout: LinearLayout =
            view.findViewById(R.id.dialog_shift_editor_salary_layout)
        salaryLayout.visibility = if (calculateSalary == false) View.GONE else View.VISIBLE
    }

    private fun editMode() {
        this.mode = modeEdit

        shiftImage.setImageDrawable(Utils().setCircleDrawableColor(ctx, shift.color))
        shiftImage.tag = shift.color
        shiftName.setText(shift.name)


        // workingHours is stored as "from-to", and index 1 must exist for the second field.
        val workingHours = shift.workingHours.split("-")

        timeFrom.setTimeText(workingHours[0])
        timeTo.setTimeText(workingHours[1])

        // A stored duration of "0" means none was saved, so it is recomputed from both time fields
        // in "HH:mm" form; for example "22:00" and "06:00" give "08:00".
        val duration =
            if (shift.duration != "0") shift.duration else
                if (timeFrom.text.toString() != "" && timeTo.text.toString() != "")
                    getDuration(timeFrom.text.toString(), timeTo.text.toString(), 1)
                else "0"
        timeDuration.setDurationText(duration)


        // The stored alarm uses "-" in place of ":" and "-1" for no alarm, so "07-30" is shown as
        // "07:30". The tag keeps the raw stored value.
        var alarm = if (shift.alarm == "-1") "" else shift.alarm.replace("-", ":")

        if (!hour24 && shift.alarm != "-1") {
            alarm = Utils().convert24toAm(alarm)
        }

        alarmTime.setText(alarm)
        alarmTime.tag = shift.alarm


        // Salary is stored as two dash-separated parts, and only the second is shown. A single
        // part, or a second part of "0", leaves the field blank.
        val salary = shift.salary.split("-")

        var salaryPerHours = if (salary.size == 1) "" else salary[1]

        if (salaryPerHours == "0") salaryPerHours = ""

        salaryEdit.setText(salaryPerHours)

        salaryEdit.tag = shift.salary

    }


    private fun newShiftMode() {
        this.mode = modeNew

        // New shifts start with this fixed color, and the tag holds it so saveShift can read it
        // back.
        shiftImage.setImageDrawable(Utils().setCircleDrawableColor(ctx, "#3a91b0"))
        shiftImage.tag = "#3a91b0"

        // "-1" is the no-alarm marker that saveShift stores unless a picker replaces the tag.
        alarmTime.tag = "-1"
        timeFrom.setTimeText("")
        timeTo.setTimeText("")
        timeDuration.setTimeText("")
        alarmTime.tag = "-1"
    }


    private fun setListeners() {

        shiftImage.setOnClickListener {
            val dialog = DialogColorPicker(
                ctx, if (darkMode) R.style.CustomAlertDialog_dark
                else R.style.CustomAlertDialog
            )

            dialog.setImage(shiftImage)
            dialog.showDialog()
        }

        // Resets every field. The salary tag gets "1-0", the same default saveShift uses when no
        // tag was set.
        clearBtn.setOnClickListener {
            timeFrom.setTimeText("")
            timeTo.setTimeText("")
            timeDuration.setTimeText("")
            timeFrom.clearFocus()
            timeTo.clearFocus()
            timeDuration.clearFocus()
            salaryEdit.setText("")
            salaryEdit.tag = "1-0"
            salaryEdit.clearFocus()
            alarmTime.tag = "-1"
            alarmTime.setText("")
            // In edit mode this changes the shift object at once, before Save, so it stays changed
            // even if the dialog is then cancelled.
            if (mode == modeEdit) shift.alarm = "-1"
        }

        // The same three views go to every listener, and the last argument tells each listener
        // which field it is attached to: 1 start, 2 end, 3 duration.
        timeFrom.setChangeListener(timeFrom, timeTo, timeDuration, alarmTime, 1)
        timeTo.setChangeListener(timeFrom, timeTo, timeDuration, alarmTime, 2)
        timeDuration.setChangeListener(timeFrom, timeTo, timeDuration, alarmTime, 3)

        // The picker opens when the field gains focus. It starts at 00:00 for new shifts, for no
        // alarm, or when the tag cannot be parsed as two colon-separated numbers.
        alarmTime.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val time = IntArray(2)
                if (mode == modeNew) {

                    time[0] = 0
                    time[1] = 0

                } else {
                    try {
                        if (alarmTime.tag.toString() == "-1") {
                            time[0] = 0
                            time[1] = 0
                        } else {
                            val tmp = alarmTime.tag.toString().split(":")
                            time[0] = tmp[0].toInt()
                            time[1] = tmp[1].toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        time[0] = 0
                        time[1] = 0
                    }
                }

                AlarmTimePickerDialog(
                    ctx, if (darkMode) R.style.CustomAlertDialog_dark
                    else R.style.CustomAlertDialog, alarmTime
                ).apply {
                    setAlarmTime(time)
                    showDialog()
                }
            }
        }

        //open salary calculator dialog
        salaryEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                SalaryEditorDialog(
                    ctx, if (darkMode) R.style.CustomAlertDialog_dark
                    else R.style.CustomAlertDialog, salaryEdit
                ).showDialog()
            }
        }
    }

    private fun saveShift() {

        // An empty name is stored as a single space.
        val name = shiftName.text.toString().let {
            if (it == "") " " else it
        }

        val color = shiftImage.tag.toString()

        val workingHours = "${timeFrom.nonEmptyString}-${timeTo.nonEmptyString}"

        val duration = timeDuration.tag.toString()

        val alarm = alarmTime.tag.toString()

        // A salary field whose tag was never set saves the "1-0" default.
        val salary = salaryEdit.tag.let {
            if (it == null) "1-0" else salaryEdit.tag.toString()
        }

        if (mode == modeEdit) {//edit mode

            shift.name = name
            shift.color = color
            shift.workingHours = workingHours
            shift.duration = duration
            shift.alarm = alarm
            shift.salary = salary

            // Removing and re-adding at the same index keeps the edited shift in its place in the
            // list.
            val index = MainActivity.shifts.indexOf(shift)
            MainActivity.shifts.removeAt(index)
            MainActivity.shifts.add(index, shift)

            // The UI list is updated before the database, so the list shows the change even if the
            // database write fails.
            adapter.notifyDataSetChanged()
            DBShift(ctx).updateShift(shift)

            //if shift is used in schedules, update shifts in calendar
            if (hasShiftInSchedules()) {
                //refresh the calendar in main activity
                (ctx as MainActivity).refreshCalendar()
            }

        } else { //new shift mode
            // The new shift's id comes from DBShift's increment value, converted to a string for
            // the Shift constructor.
            val id = DBShift(ctx).increment

            val newShift = Shift(id.toString(), name, color, workingHours, duration, salary, alarm)
            MainActivity.shifts.add(newShift)
            adapter.notifyDataSetChanged()
            DBShift(ctx).addShift(newShift)
        }

    }

    private fun deleteShift() {

        // A shift is removed from the list, the adapter and the database only when
        // hasShiftInSchedules finds no use of it.
        if (!hasShiftInSchedules()) {
            MainActivity.shifts.remove(shift)
            adapter.notifyDataSetChanged()
            val dbShift = DBShift(ctx)
            dbShift.removeShift(shift)
        } else {//Shift is using in the schedules
            val builder = AlertDialog.Builder(
                ctx, if (darkMode) R.style.CustomAlertDialog_dark
                else R.style.CustomAlertDialog
            )
            builder.setTitle(R.string.unable_to_delete)
            builder.setMessage(R.string.shift_uses_in_cycles)
            // The null listener means OK only dismisses the message.
            builder.setPositiveButton("OK", null)
            builder.show()
        }

    }


    /**
     * Computes the time from sTime1 to sTime2, both "HH:mm" or "0". Type 1 returns zero-padded
     * "HH:mm", and any other type returns hours and, if non-zero, minutes with the localized unit
     * strings. For example 21:15 to 23:45 gives "02:30", or "2 h 30 min" with those unit strings.
     * A "0" input or a parse error returns "0".
     */
    fun getDuration(sTime1: String, sTime2: String, type: Int): String {
        val format = SimpleDateFormat("HH:mm")
        // Parsing in a zero-offset zone keeps daylight-saving shifts out of the difference between
        // the two times.
        format.timeZone = TimeZone.getTimeZone("+0")

        if (sTime1 == "0" || sTime2 == "0") return "0"

        try {
            val date1 = format.parse(sTime1)
            val date2 = format.parse(sTime2)

            var different = 0L
            val firstTime = date1.time
            val secondTime = date2.time

            //diff, an end time not after the start time counts as the next day
            different = when {
                // Equal start and end count as a full 24-hour shift rather than zero.
                firstTime == secondTime -> Math.abs(secondTime + 86400000 - firstTime)
                firstTime > secondTime -> Math.abs(secondTime + 86400000 - firstTime)
                else -> secondTime - firstTime
            }

            // Milliseconds are turned into whole seconds, then split into hours and the leftover
            // minutes; any seconds are dropped.
            val divider = different / 1000
            val hours = (divider / 3600).toInt()
            val minutes = ((divider - hours * 3600) / 60).toInt()
            val hoursStr = if (hours < 10) "0$hours" else hours.toString()
            val minutesStr = if (minutes < 10) "0$minutes" else minutes.toString()
            var totalTime = ""

            if (type == 1) {
                totalTime = "$hoursStr:$minutesStr"
            } else {
                totalTime = hours.toString() + " " + ctx.getString(
                    R.string.h
                )
                if (minutes > 0) {
                    totalTime += " " + minutes + " " + ctx.getString(
                        R.string.min
                    )
                }
            }
            return totalTime

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return "0"
    }


    /**
     * Checks the in-memory schedules first and stops at the first match. Only then does it query
     * DBExtra for extra shifts with this shift's id.
     */
    private fun hasShiftInSchedules(): Boolean {
        MainActivity.schedules.forEach {
            if (it.hasShift(shift)) {
                Log.d("Shift", "SCHEDULE ${it.id} has shift ${shift.name}")
                return true
            }
        }

        val dbExtra = DBExtra(ctx)

        if (dbExtra.hasExtraShiftsWithShiftId(shift.id)) return true
        return false
    }

}
