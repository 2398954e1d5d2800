/*
 * Shows one shift on a given date in a dialog and lets the user edit it: swap the shift type
 * through DialogChooseShift, change the start, end and duration fields, and change the salary by
 * typing, by multipliers, or by resetting it to the stored value. Callers must call setShift and
 * setDate, and optionally setSchedule and addDeleteBtn, before showDialog, because the lateinit
 * fields are read while the view is built. Every edit goes to the working copy `shift` and sets
 * shiftWasChanged. OK passes the original and the edited shift to a DialogShiftInfo parent only
 * when that flag is set.
 */
package com.nortania.shiftcalendar

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.nortania.shiftcalendar.activities.MainActivity

/**
 * The parent is typed Any, but the OK, discard and shift-swap paths act only when it is a
 * DialogShiftInfo; the discard button casts it directly.
 */
class DialogExtraShift(context: Context, mParent: Any, mTheme: Int): AlertDialog(context, mTheme) {
    private val ctx: Context = context
    private val parent = mParent
    /**
     * Read once at construction, so a later change to MainActivity.darkMode does not restyle an
     * open dialog.
     */
    private val darkMode = if(MainActivity.darkMode) true else false
    private val hour24 = if(MainActivity.hours24Mode) true else false
    /**
     * Gates the salary editor in fillSalary; MainActivity.calculateSalary separately controls
     * whether salaryLayout is visible at all.
     */
    private val calculateSalary = true

    private var shiftWasChanged = false
    /**
     * -1 means no position was given, so the discard button calls clickToDefault instead of
     * discardShift.
     */
    private var multipleShiftPosToDelete:Int = -1

    private lateinit var date:String
    private lateinit var initialShift:Shift
    private lateinit var shift:Shift
    private var scheduleNum: Int = -1
    private var needDeleteBtn = false
    private lateinit var title: TextView
    private lateinit var shiftName: TextView
    private lateinit var nameLayout: LinearLayout
    private lateinit var timeFrom: TimeEditorView
    private lateinit var timeTo: TimeEditorView
    private lateinit var timeDuration: TimeEditorView
    private lateinit var salaryEdit: EditText
    private lateinit var salaryLayout: LinearLayout
    private lateinit var salaryMultiplierLayout: LinearLayout
    private lateinit var wipeSalaryImage: ImageView
    private lateinit var mx1: TextView
    /**
     * One-shot flag that makes the salary watcher skip the text change caused by the wipe
     * handler's own setText, so it is not stored as a manual salary.
     */
    private var salaryWasWiped = false


    fun setSchedule(num: Int){
        this.scheduleNum = num
    }

    fun addDeleteBtn(pos: Int){
        this.needDeleteBtn = true
        this.multipleShiftPosToDelete = pos
    }

    fun setDate(date: String){
        this.date = date
    }

    /**
     * initialShift keeps the caller's object so the parent can locate it on OK; edits go to the
     * result of copy().
     */
    fun setShift(sShift: Shift){
        initialShift = sShift
        shift = sShift.copy()
    }

    /**
     * The order matters: initializeUI binds the lateinit views the later steps use, and fillSalary
     * reads timeDuration.tag only after fillWorkingHours has passed the duration to that field.
     */
    fun showDialog(){
        val layoutInflater = View.inflate(ctx,
            if(darkMode) R.layout.dialog_extra_shift_dark
            else R.layout.dialog_extra_shift,
            null)


        initializeUI(layoutInflater)
        setTitle()
        makeNameLayout(layoutInflater)
        fillWorkingHours()
        fillSalary(layoutInflater)

        this.setView(layoutInflater)

        // If nothing was edited, or the parent is not a DialogShiftInfo, OK just closes the
        // dialog.
        setButton(Dialog.BUTTON_POSITIVE, "OK"){ _, _ ->
           if(parent is DialogShiftInfo && shiftWasChanged){
                parent.updateShift(scheduleNum, initialShift, shift)
            }
        }

        if(needDeleteBtn)
            setButton(Dialog.BUTTON_NEUTRAL, ctx.getString(R.string.discard)){ _, _ ->
                if(multipleShiftPosToDelete > -1) (parent as DialogShiftInfo).discardShift(scheduleNum, multipleShiftPosToDelete)
                else (parent as DialogShiftInfo).clickToDefault(scheduleNum)
            }

        show()
    }


    fun updateShift(){
        Log.d("Shift", "update Shift")
    }

    private fun initializeUI(layoutInflater: View){
        title = layoutInflater.findViewById(R.id.dialog_shift_change_title) as TextView
        shiftName = layoutInflater.findViewById(R.id.dialog_shift_change_name) as TextView
        nameLayout = layoutInflater.findViewById(R.id.dialog_shift_change_name_layout) as LinearLayout
        timeFrom = layoutInflater.findViewById(R.id.dialog_shift_change_time_from) as TimeEditorView
        timeTo = layoutInflater.findViewById(R.id.dialog_shift_change_time_to) as TimeEditorView
        timeDuration = layoutInflater.findViewById(R.id.dialog_shift_change_duration) as TimeEditorView
        salaryEdit = layoutInflater.findViewById(R.id.dialog_shift_change_salary) as EditText
        salaryLayout = layoutInflater.findViewById(R.id.dialog_shift_editor_salary_layout) as LinearLayout
        salaryMultiplierLayout = layoutInflater.findViewById(R.id.dialog_shift_salary_multiplier_layout) as LinearLayout
        wipeSalaryImage = layoutInflater.findViewById(R.id.dialog_shift_change_salary_clear) as ImageView
        mx1 = layoutInflater.findViewById(R.id.dialog_shift_salary_multiplier_1) as TextView

        salaryLayout.visibility = if(MainActivity.calculateSalary) View.VISIBLE
            else View.GONE
    }

    private fun setTitle(){
        // Color.parseColor throws IllegalArgumentException if shift.color is not a parseable color
        // string.
        val bgColor = Color.parseColor(shift.color)
        var color = ContextCompat.getColor(ctx, R.color.colorTextColor_dark)
        // Uses the dark-theme text color by default and falls back to the table background color
        // when Utils reports too little contrast with the shift color.
        if (!Utils().isContrasted(color, bgColor))
            color = ContextCompat.getColor(ctx, R.color.colorTableBackground_dark)

        title.text = date
        title.tag = shift.id
        title.setBackgroundColor(bgColor)
        title.setTextColor(color)
    }

    private fun makeNameLayout(layoutInflater: View) {
        val subLight: View = layoutInflater.findViewById(R.id.dialog_shift_change_view_sublight)

        subLight.setBackgroundColor(
            ContextCompat.getColor(ctx,
            if(darkMode) R.color.colorDividerSectionDark
            else R.color.colorDividerSection))

        // Pressing darkens the underline as feedback; releasing restores it and opens
        // DialogChooseShift with this dialog as its parent. Returning true consumes every touch
        // event on the layout.
        nameLayout.setOnTouchListener { _, me ->

            if (me.action == MotionEvent.ACTION_DOWN) {
                subLight.setBackgroundColor(ContextCompat.getColor(ctx,
                    if(darkMode) R.color.colorTextColor_dark
                    else R.color.colorTextColor))
            }
            if (me.action == MotionEvent.ACTION_UP) {
                subLight.setBackgroundColor(ContextCompat.getColor(ctx,
                    if(darkMode) R.color.colorDividerSectionDark
                    else R.color.colorDivider))


                DialogChooseShift(ctx, this, if(darkMode) R.style.CustomAlertDialog_dark
                else R.style.CustomAlertDialog).showDialog()
        }
            true
        }
    }

    /**
     * A shift whose color is the marker "E" is not shown here: it is forwarded to the parent
     * together with the current shift, and the dialog closes. Any other shift replaces the working
     * copy, and the title and hours are redrawn.
     */
    fun setNewShift(newShift: Shift){
        shiftWasChanged = true

        if(newShift.color != "E") {
            shift = newShift
            setTitle()
            fillWorkingHours()
        } else {
            if(parent is DialogShiftInfo) {
                parent.updateShift(scheduleNum, shift, newShift)
                dismiss()
            }
        }
    }

    private fun fillWorkingHours(){
        shiftName.text = shift.name

        // For example, "08:00-16:00" fills from with "08:00" and to with "16:00"; without a "-",
        // both fields keep their previous text.
        if(shift.workingHours.contains("-")) {
            val workingHoursArray = shift.workingHours.split("-")

            timeFrom.setTimeText(workingHoursArray[0])
            timeTo.setTimeText(workingHoursArray[1])
        }

        timeDuration.setDurationText(shift.duration)

        if(timeFrom.tag != null) timeFrom.tag.toString()
        if(timeTo.tag != null) timeTo.tag.toString()
        if(timeDuration.tag != null) timeDuration.tag.toString()

        // Each field gets all three views plus its own index, 1, 2 or 3, in the order from, to,
        // duration.
        timeFrom.setChangeListener(timeFrom, timeTo, timeDuration, null, 1)
        timeTo.setChangeListener(timeFrom, timeTo, timeDuration, null, 2)
        timeDuration.setChangeListener(timeFrom, timeTo, timeDuration, null, 3)

        (timeFrom as TextView).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The comparison uses the field's tag rather than its displayed text, and the
                // stored hours are rebuilt as "from-to" from both tags.
                if(shift.workingHours.split("-")[0] != timeFrom.tag.toString()){
                    shiftWasChanged = true
                    shift.workingHours = "${timeFrom.tag}-${timeTo.tag}"
                }
            }
        })

        (timeTo as TextView).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // getOrNull(1) avoids an index error when the stored hours contain no "-".
                if(shift.workingHours.split("-").getOrNull(1) != timeTo.tag.toString()){
                    shiftWasChanged = true
                    shift.workingHours = "${timeFrom.tag}-${timeTo.tag}"
                }
            }
        })

        (timeDuration as TextView).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if(shift.duration != timeDuration.tag.toString()){
                    shiftWasChanged = true
                    shift.duration = timeDuration.tag.toString()
                }
            }
        })
    }

    private fun fillSalary(layoutInflater: View){
        val mx05 = layoutInflater.findViewById(R.id.dialog_shift_salary_multiplier_05) as TextView
        val mx15 = layoutInflater.findViewById(R.id.dialog_shift_salary_multiplier_15) as TextView
        val mx2 = layoutInflater.findViewById(R.id.dialog_shift_salary_multiplier_2) as TextView

        mx05.setOnClickListener (mxListener(0.5))
        mx1.setOnClickListener (mxListener(1.0))
        mx15.setOnClickListener (mxListener(1.5))
        mx2.setOnClickListener (mxListener(2.0))

        if(calculateSalary) {
            //show salary
            salaryEdit.visibility = View.VISIBLE
            var salary = shift.salary

            // "-1" means the salary is taken from the stored shift
            if(salary == "-1") {
                // toInt throws NumberFormatException if the id is not numeric. If no stored shift
                // is found, salary stays "-1" and is then computed as a rate below.
                val shiftById = Utils().getShiftById(shift.id.toInt())
                if (shiftById != null) {
                    salary = shiftById.salary
                }
            }
            // A salary containing "-" is passed with the duration to Utils.calculateSalary. Any
            // other value, such as "1200", is a fixed amount: it is shown as entered, in the alarm
            // color, with the wipe icon visible.
            val salaryCalculated = if(salary.contains("-")){
                wipeSalaryImage.visibility = View.INVISIBLE
                Utils().calculateSalary(timeDuration.tag.toString(), salary)
            } else {
                salaryEdit.setTextColor(ContextCompat.getColor(ctx, R.color.colorAlarm))
                wipeSalaryImage.visibility = View.VISIBLE
                salary
            }

            // A computed "0" leaves the field empty, but the tags still hold "0".
            val newSalary = if(salaryCalculated == "0") "" else salaryCalculated
            salaryEdit.setText(newSalary)
            salaryEdit.tag = salaryCalculated
            // mx1.tag keeps the base amount so the ×1 button can restore it after other
            // multipliers.
            mx1.tag = salaryCalculated

            salaryEdit.setOnFocusChangeListener { _, hasFocus ->
                if(hasFocus) {
                    // The multiplier row appears on focus unless the tag is "0", and it stays
                    // visible until a wipe hides it.
                    if(salaryEdit.tag != "0"){
                        salaryMultiplierLayout.visibility = View.VISIBLE
                    }
                }
            }

            // The watcher is attached after the initial setText, so filling the field does not
            // count as an edit.
            salaryEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {}

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(input: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    if(!salaryWasWiped) {
                        salaryEdit.tag = input.toString()
                        shift.salary = input.toString()
                        shiftWasChanged = true
                    } else {
                        salaryWasWiped = false
                    }

                }
            })

            // A wipe returns to the stored shift's rate: salary becomes "-1", the computed amount
            // is shown, and the tag becomes "0" so focus will not show the multipliers.
            wipeSalaryImage.setOnClickListener {
                salaryWasWiped = true
                shiftWasChanged = true
                wipeSalaryImage.visibility = View.INVISIBLE
                salaryMultiplierLayout.visibility = View.GONE
                salaryEdit.setTextColor(ContextCompat.getColor(ctx,
                        if(darkMode) R.color.colorTextColor_dark
                        else R.color.colorTextColor))

                val shiftById = Utils().getShiftById(shift.id.toInt())
                if (shiftById != null) {
                    val newSalaryCalculated = Utils().calculateSalary(
                            timeDuration.tag.toString(), shiftById.salary)
                    shift.salary = "-1"
                    salaryEdit.setText(newSalaryCalculated)
                    salaryEdit.tag = "0"
                }

            }

        } else {
            salaryEdit.visibility = View.GONE
        }
    }

    private fun mxListener(mx: Double): View.OnClickListener {
        return View.OnClickListener {
            if(mx != 1.0){
                val salary = salaryEdit.text.toString()
                if(salary.isNotEmpty()) {
                    salaryEdit.setText(Math.round(salary.toDouble() * mx).toString())
                }
            } else {
                salaryEdit.setText(mx1.tag.toString())
            }
        }
    }
}
