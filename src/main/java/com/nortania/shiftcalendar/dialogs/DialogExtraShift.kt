/*
 * Edits one shift occurrence on one calendar day inside an AlertDialog: the user can swap in
 * another shift, change the start, end and duration times, the salary, the breaks and the day's
 * alarm. The caller must call setShift, setDate and setSchedule before showDialog, and
 * addDeleteBtn if it wants the neutral button, because the lateinit fields they fill are read
 * while the views are built. showDialog inflates the layout, binds the views, fills them from the
 * working copy `shift`, and only then attaches listeners. Edits write into `shift` and raise
 * shiftWasChanged or alarmWasChanged. okAction then hands initialShift and `shift` to the parent
 * DialogShiftInfo and stores the alarm through DBAlarm. updateShiftInProgress silences the text
 * watchers while setNewShift refills the views from code.
 */
package com.nortania.shiftcalendar.dialogs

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
import com.nortania.shiftcalendar.DBAlarm
import com.nortania.shiftcalendar.DialogChooseShift
import com.nortania.shiftcalendar.ModifiedAlarm
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.TimeEditorView
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.dialogs.dayInfo.DialogShiftInfo
import com.nortania.shiftcalendar.hasAlarm
import com.nortania.shiftcalendar.hasSalary
import com.nortania.shiftcalendar.sheet.ProSheet
import com.nortania.shiftcalendar.utils.ProSheetType
import com.nortania.shiftcalendar.utils.TimeUtils

class DialogExtraShift(context: Context, mParent: Any, themeResId: Int) : AlertDialog(context, themeResId) {

    val ctx: Context = context
    /**
     * Stored as Any. okAction checks it with `is` and does nothing for other types, but the
     * discard button and showProSheet cast it with `as`, so those paths need a DialogShiftInfo
     * parent.
     */
    private val parent: Any = mParent
    /**
     * Snapshot taken in setShift and never edited here; okAction passes it to updateShift as the
     * "before" value.
     */
    private lateinit var initialShift: Shift
    /**
     * Working copy that every edit writes into; okAction passes it as the "after" value.
     */
    private lateinit var shift: Shift
    private lateinit var title: TextView
    private lateinit var titleDate: String
    private lateinit var moreBtn: TextView
    private lateinit var moreBtnOptions: MutableList<MoreButtonOption>
    private lateinit var shiftName: TextView
    private lateinit var timeFrom: TimeEditorView
    private lateinit var timeTo: TimeEditorView
    private lateinit var timeDuration: TimeEditorView
    private lateinit var salaryEdit: EditText
    private lateinit var salaryLayout: LinearLayout
    private lateinit var nameLayout: LinearLayout
    private lateinit var salaryMultiplierLayout: LinearLayout
    private lateinit var wipeSalaryImage: ImageView
    private lateinit var breaksLayout: LinearLayout
    private lateinit var breaksEdit: EditText
    private lateinit var alarmEdit: EditText
    private lateinit var alarmLayout: LinearLayout
    private lateinit var alarmProLabel: ImageView
    /**
     * Kept as a field because its tag stores the baseline salary that the 1× multiplier restores.
     */
    private lateinit var mx1: TextView
    private lateinit var date: String
    private lateinit var view: View
    val darkMode = MainActivity.darkMode
    /**
     * Starts from hasAlarm over MainActivity.shifts; showDialog may switch it on when DBAlarm has
     * alarms for this schedule.
     */
    private var alarmEnabled = hasAlarm(MainActivity.shifts)
    /**
     * Evaluated once at construction, so later salary changes elsewhere do not change which
     * sections this dialog shows.
     */
    private val calculateSalary = hasSalary(MainActivity.shifts) || DBExtra(context).hasSalary()
    /**
     * scheduleNum goes to the parent's updateShift, discardShift and clickToDefault, while
     * scheduleId keys the DBAlarm rows; both stay -1 unless setSchedule is called.
     */
    private var scheduleNum = -1
    var scheduleId = -1
    /**
     * Index of this shift among the day's shifts, used to address the alarm row at that index;
     * shiftsCount is passed along when an alarm is added.
     */
    var pos = -1
    private var updateShiftInProgress: Boolean = false
    private var needDeleteBtn = false
    /**
     * -1 means no index was given, so the discard button resets the day with clickToDefault
     * instead of discarding one shift.
     */
    private var multipleShiftPosToDelete = -1
    var shiftsCount = 0
    var shiftWasChanged = false
    /**
     * One-shot flag: the wipe handler sets it so that the salary watcher skips exactly its next
     * text event, the one caused by the wipe's own setText.
     */
    private var salaryWasWiped = false
    var alarmWasChanged = false


    init {

        // moreButtonMode rebuilds this list from scratch, so this value only matters before
        // showDialog runs.
        moreBtnOptions = mutableListOf(
            MoreButtonOption.BREAK,
            MoreButtonOption.SALARY,
            MoreButtonOption.ALARM
        )
    }

    fun setSchedule(num: Int, scheduleId: Int) {
        scheduleNum = num
        this.scheduleId = scheduleId
    }

    fun addDeleteBtn(pos: Int) {
        needDeleteBtn = true
        multipleShiftPosToDelete = pos
    }

    fun setDate(title: String, calDate: String) {
        titleDate = title
        date = calDate
    }

    /**
     * Builds two new Shift objects from the same fields, so assigning fields on `shift` later
     * leaves both initialShift and the caller's sShift as they were.
     */
    fun setShift(sShift: Shift, position: Int, count: Int) {
        initialShift = Shift(
            sShift.id, sShift.name, sShift.color, sShift.workingHours, sShift.duration, sShift.salary,
            sShift.alarm, sShift.pos, sShift.breaks
        )
        shift = Shift(
            sShift.id, sShift.name, sShift.color, sShift.workingHours, sShift.duration, sShift.salary,
            sShift.alarm, sShift.pos, sShift.breaks
        )
        pos = position
        shiftsCount = count
        Log.d("Shift", "[DialogExtraShift][setShift]: $shift")
    }

    /**
     * If anything was edited, it sends the old and new shift to the parent; otherwise it only asks
     * the parent to reload. Then it writes the day's alarm if it changed and always refreshes the
     * parent's alarms. It does nothing when the parent is not a DialogShiftInfo.
     */
    fun okAction() {
        val shift = getShift()
        Log.d("Shift", "[DialogExtraShift][OK] shift: $shift")
        if (parent is DialogShiftInfo) {
            if (shiftWasChanged)
                parent.updateShift(scheduleNum, initialShift, shift)
            else parent.reloadList()

            // the day's own alarm; a cleared one is kept as a disabled alarm ("D" = the shift's time)
            if (alarmWasChanged) {
                // The tag holds "-1" after a clear, or an "HH:mm"-style time set by the picker
                // listener.
                val alarmTime = alarmEdit.tag.toString()
                if (alarmTime == "-1") DBAlarm(ctx).updateAlarmAtPos(ModifiedAlarm(-1, scheduleId, date, "D", false, pos), pos)
                else DBAlarm(ctx).addAlarmAtPos(scheduleId, date, alarmTime, shiftsCount, pos)
            }
            // Runs even when alarmWasChanged is false, so the parent refreshes after every OK.
            parent.updateAlarm()
        }
    }

    /**
     * The order matters. alarmEnabled is settled before initializeUI reads it for visibility. The
     * fill methods need the bound views. setListeners comes last so the setText calls made while
     * filling do not reach the watchers and mark the shift as changed.
     */
    fun showDialog() {
        view = if (darkMode) View.inflate(ctx, R.layout.dialog_extra_shift_dark, null)
        else View.inflate(ctx, R.layout.dialog_extra_shift, null)

        if (!alarmEnabled) {
            // check if alarm has any correspondence on schedule
            val dbAlarm = DBAlarm(ctx)
            alarmEnabled = dbAlarm.hasAlarmsForSchedule(scheduleId)
        }

        initializeUI(view)
        setTitle()
        makeNameLayout(view)
        fillWorkingHours()
        fillSalary(view)
        fillBreaks()
        fillAlarm()
        moreButtonMode()
        setListeners()


        setView(view)
        setButton(AlertDialog.BUTTON_POSITIVE, "OK") { _, _ ->
            okAction()
        }

        if (needDeleteBtn) {
            // Removes the day's alarm only when fillAlarm stored a ModifiedAlarm from the database
            // on alarmLayout. After that it either discards the shift at the given index or resets
            // the whole day.
            setButton(AlertDialog.BUTTON_NEUTRAL, ctx.getString(R.string.discard)) { _, _ ->
                val alarmTag = alarmLayout.tag
                // The `is` check already rules out null, so a layout tagged null (no stored alarm)
                // skips the removal.
                if (alarmTag != null && alarmTag is ModifiedAlarm) {
                    val dbAlarm = DBAlarm(ctx)
                    dbAlarm.removeAlarm(alarmTag.scheduleId, alarmTag.date)

                    (parent as DialogShiftInfo).updateAlarm()
                }

                if (multipleShiftPosToDelete > -1)
                    (parent as DialogShiftInfo).discardShift(scheduleNum, multipleShiftPosToDelete)
                else (parent as DialogShiftInfo).clickToDefault(scheduleNum)
            }
        }

        show()
    }


    /**
     * Returns the live working copy, not a copy, so the caller sees any later edits.
     */
    private fun getShift(): Shift {
        return shift

    }

    private fun initializeUI(v: View) {
        title = v.findViewById(R.id.dialog_shift_change_title)
        shiftName = v.findViewById(R.id.dialog_shift_change_name)
        nameLayout = v.findViewById(R.id.dialog_shift_change_name_layout)

        timeFrom = v.findViewById(R.id.dialog_shift_change_time_from)
        timeTo = v.findViewById(R.id.dialog_shift_change_time_to)
        timeDuration = v.findViewById(R.id.dialog_shift_change_duration)
        salaryEdit = v.findViewById(R.id.dialog_shift_change_salary)
        salaryLayout = v.findViewById(R.id.dialog_shift_editor_salary_layout)
        salaryMultiplierLayout = v.findViewById(R.id.dialog_shift_salary_multiplier_layout)
        wipeSalaryImage = v.findViewById(R.id.dialog_shift_change_salary_clear)

        mx1 = v.findViewById(R.id.dialog_shift_salary_multiplier_1)


        salaryLayout.visibility = if (calculateSalary) View.VISIBLE else View.GONE

        moreBtn = v.findViewById(R.id.dialog_shift_more_fields)
        alarmLayout = v.findViewById(R.id.dialog_shift_alarm_layout)
        alarmLayout.visibility = if (alarmEnabled) View.VISIBLE else View.GONE

        breaksLayout = v.findViewById(R.id.dialog_shift_change_breaks_layout)
        breaksEdit = v.findViewById(R.id.dialog_change_breaks)
        alarmProLabel = v.findViewById(R.id.dialog_shift_alarm_pro_label)

        alarmEdit = v.findViewById(R.id.dialog_shift_alarm_edit)
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, so shift.color
     * must be a valid color string. The dark text color is kept unless Utils().isContrasted
     * rejects it against the background, in which case the table background color is used instead.
     */
    private fun setTitle() {
        val color = Color.parseColor(shift.color)
        var textColor = ContextCompat.getColor(ctx, R.color.colorTextColor_dark)
        if (!Utils().isContrasted(textColor, color))
            textColor = ContextCompat.getColor(ctx, R.color.colorTableBackground_dark)

        title.text = titleDate
        title.tag = shift.id
        title.setBackgroundColor(color)
        title.setTextColor(textColor)
    }

    /**
     * Lists only the sections that are still hidden. Salary is dropped when calculateSalary is
     * true, alarm when alarmEnabled is true, and break when the shift already has breaks. For
     * example, with salary on, no alarm and no breaks, the list is [BREAK, ALARM], so the button
     * reads "more options". A list holding only ALARM hides the button.
     */
    private fun moreButtonMode() {
        moreBtnOptions = mutableListOf(
            MoreButtonOption.BREAK,
            MoreButtonOption.SALARY,
            MoreButtonOption.ALARM
        )

        if (calculateSalary) moreBtnOptions.remove(MoreButtonOption.SALARY)
        if (alarmEnabled) moreBtnOptions.remove(MoreButtonOption.ALARM)
        if (!shift.breaks.isNullOrEmpty()) moreBtnOptions.remove(MoreButtonOption.BREAK)

        if (moreBtnOptions.isEmpty()) {
            moreBtn.visibility = View.GONE
            return
        } else moreBtn.visibility = View.VISIBLE

        if (moreBtnOptions.size > 1)
            moreBtn.text = ContextCompat.getString(ctx, R.string.more_options)

        if (moreBtnOptions.size == 1) {
            when (moreBtnOptions[0]) {
                MoreButtonOption.BREAK -> moreBtn.text = context.getString(R.string.add_break)
                MoreButtonOption.SALARY -> moreBtn.text = context.getString(R.string.add_salary)
                MoreButtonOption.ALARM -> moreBtn.visibility = View.GONE
            }
        }
    }


    /**
     * The local `v` shadows the parameter and from here on means the divider view. The touch
     * listener highlights the divider on press. On release it restores the divider and opens
     * DialogChooseShift, whose pick goes to setNewShift. Returning true consumes the gesture, so
     * ACTION_UP reaches this listener after ACTION_DOWN.
     */
    private fun makeNameLayout(v: View) {
        val v = v.findViewById<View>(R.id.dialog_shift_change_view_sublight)
        val colorId = if (darkMode) R.color.colorDividerSectionDark else R.color.colorDividerSection
        v.setBackgroundColor(ContextCompat.getColor(ctx, colorId))
        nameLayout.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN)
                v.setBackgroundColor(
                    ContextCompat.getColor(
                        ctx,
                        if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
                    )
                )
            if (event.action == MotionEvent.ACTION_UP) {
                v.setBackgroundColor(
                    ContextCompat.getColor(
                        ctx,
                        if (darkMode) R.color.colorDividerSectionDark else R.color.colorDivider
                    )
                )

                val shift =
                    DialogChooseShift(ctx, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
                shift.onPickShiftListener { newShift -> setNewShift(newShift!!) }
                shift.showDialog()
            }
            true
        }
    }

    /**
     * A pick always counts as a change. If the picked color is not "E", its fields are copied into
     * `shift` and the views are refilled while the watchers are muted. If it is "E", the parent
     * receives the current and picked shifts directly. Both branches then end in okAction and
     * dismiss, so choosing a shift commits at once.
     */
    fun setNewShift(newShift: Shift) {
        shiftWasChanged = true
        updateShiftInProgress = true
        val skip = newShift.color == "E"

        if (!skip) {
            shift.id = newShift.id
            shift.name = newShift.name
            shift.color = newShift.color
            shift.workingHours = newShift.workingHours
            shift.duration = newShift.duration
            shift.salary = newShift.salary
            shift.alarm = newShift.alarm
            shift.pos = newShift.pos
            shift.breaks = newShift.breaks

            setTitle()
            fillWorkingHours()
            fillSalary(view)
            fillBreaks()
            moreButtonMode()
            // From here on `shift` is the picked object itself, not the copy that was just filled.
            shift = newShift
            Log.d("Shift", "[DialogExtraShift][setNewShift]: $shift")

        } else if (parent is DialogShiftInfo) {
            parent.updateShift(scheduleNum, shift, newShift)
            dismiss()
        }

        updateShiftInProgress = false

        okAction()
        dismiss()
    }

    /**
     * A value of "D" is replaced by the one from the shift that Utils().getShiftById finds, if it
     * finds one. The tags keep the raw values while the text shows the formatted time. For
     * example, "08:00-16:00" gives the tags "08:00" and "16:00". A value without "-" leaves both
     * time fields untouched.
     */
    private fun fillWorkingHours() {
        shiftName.text = shift.name

        val cycleShift = Utils().getShiftById(shift.id)
        var wh = shift.workingHours
        var duration = shift.duration

        if (wh == "D") {
            if (cycleShift != null) {
                wh = cycleShift.workingHours
            }
        }

        if (wh.contains("-")) {
            val times = wh.split("-")
            timeFrom.tag = times[0]
            timeFrom.setTimeText(times[0])
            timeTo.tag = times[1]
            timeTo.setTimeText(times[1])
        }

        if (duration == "D") {
            if (cycleShift != null) {
                duration = cycleShift.duration
            }
        }
        timeDuration.tag = duration
        timeDuration.setDurationText(duration)

        // Computed from the duration tag just set. During showDialog and setNewShift, fillSalary
        // later overwrites this text and tag.
        salaryEdit.setText(Utils().calculateSalary(timeDuration.tag.toString(), shift.salary))
        salaryEdit.tag = shift.salary
    }

    private fun setListeners() {
        // last argument: 1 = from, 2 = to, 3 = duration
        timeFrom.setChangeListener(timeFrom, timeTo, timeDuration, null, 1)
        timeTo.setChangeListener(timeFrom, timeTo, timeDuration, null, 2)
        timeDuration.setChangeListener(timeFrom, timeTo, timeDuration, null, 3)


        // The three time watchers compare the tags, not the typed text, with `shift`, and mark a
        // change only when they differ. The workingHours value is rebuilt from both tags; for
        // example, a from tag of "09:00" against "08:00-16:00" gives "09:00-16:00".
        timeFrom.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (!updateShiftInProgress) {
                    if (shift.workingHours.split("-")[0] != timeFrom.tag.toString()) {
                        shiftWasChanged = true
                        shift.workingHours = "${timeFrom.tag}-${timeTo.tag}"
                    }

                    updateBreaksTimeFormat()
                }
            }

        })

        timeTo.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (!updateShiftInProgress) {
                    // getOrNull avoids an index error when workingHours has no "-"; in that case
                    // any end tag counts as a change.
                    if (shift.workingHours.split("-").getOrNull(1) != timeTo.tag.toString()) {
                        shiftWasChanged = true
                        shift.workingHours = "${timeFrom.tag}-${timeTo.tag}"
                    }

                    updateBreaksTimeFormat()
                }
            }

        })

        timeDuration.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (!updateShiftInProgress) {
                    if (shift.duration != timeDuration.tag.toString()) {
                        shiftWasChanged = true
                        shift.duration = timeDuration.tag.toString()
                    }
                }
            }

        })

        // Opens on focus gain. It seeds BreaksDialog with the stored breaks tag, or else with
        // "from-to" when both time fields show text, or else with null. The result is written to
        // `shift`, to the tag and, in readable form, to the text.
        breaksEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                var timeWorking: String? = null
                val hasWorkingHoursSet = timeFrom.text.isNullOrEmpty().not() && timeTo.text.isNullOrEmpty().not()
                if (hasWorkingHoursSet)
                    timeWorking = "${timeFrom.tag}-${timeTo.tag}"

                var timePeriods: String? = timeWorking
                breaksEdit.tag?.let {
                    timePeriods = breaksEdit.tag.toString()
                }

                val breaksDialog =
                    BreaksDialog(ctx, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog, timePeriods, hasWorkingHoursSet)
                breaksDialog.setBreaksListener { breaks ->
                    shiftWasChanged = true
                    shift.breaks = breaks
                    breaksEdit.tag = breaks
                    breaksEdit.setText(
                        TimeUtils().getReadableBreakPeriods(MainActivity.hours24Mode, breaks.toString())
                    )
                }
                breaksDialog.show()

            }
        }


        //region Salary
        salaryEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && salaryEdit.tag != "0") {
                salaryMultiplierLayout.visibility = View.VISIBLE
            }
        }

        salaryEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {}

            // An empty field is stored as "0" in both the tag and shift.salary. When
            // salaryWasWiped is set, this event is skipped and the flag is reset, so the wipe
            // keeps the cycle shift's raw salary instead of the computed amount it displays.
            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (!updateShiftInProgress) {
                    if (!salaryWasWiped) {
                        val salary = s?.let { if (s.isEmpty()) "0" else s.toString() } ?: "0"
                        salaryEdit.tag = salary
                        shift.salary = salary
                        shiftWasChanged = true
                    } else salaryWasWiped = false
                }
            }
        })
        //endregion

        //region Alarm
        alarmEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Seeds the picker from the tag, which is read as "H:M" parts. A "-1" tag, or one
                // that fails to parse, gives 0:00. For example, the Int tag 0 that fillAlarm sets
                // for a disabled alarm splits into ["0"], so hours[1] throws and the catch block
                // falls back to 0:00.
                val time = IntArray(2)
                try {
                    if (alarmEdit.tag.toString() == "-1") {
                        time[0] = 0
                        time[1] = 0
                    } else {
                        val hours = alarmEdit.tag.toString().split(":")
                        time[0] = hours[0].toInt()
                        time[1] = hours[1].toInt()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    time[0] = 0
                    time[1] = 0
                }


                AlarmTimePickerDialog(ctx, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog).apply {
                    setAlarmListener { newTime ->
                        // the picker also reports "dismiss" when it closes; "clear" (or no time) = no alarm this day
                        if (newTime == "dismiss") { alarmEdit.clearFocus(); return@setAlarmListener }
                        // "-1" is the marker okAction reads as "no alarm this day". It is shown as
                        // an empty field, and any other time follows the 24-hour setting.
                        val alarmTime = if (newTime == "clear" || newTime.isEmpty()) "-1" else newTime.toString()
                        alarmWasChanged = true
                        alarmEdit.tag = alarmTime
                        alarmEdit.setText(
                            if (alarmTime == "-1") "" else if (MainActivity.hours24Mode) alarmTime
                            else TimeUtils().convert24toAm(alarmTime)
                        )
                    }
                    setAlarmTime(time)
                    showDialog()
                }
            }
        }
        alarmProLabel.setOnClickListener {
            showProSheet()
        }
        //endregion

        wipeSalaryImage.setOnClickListener {
            salaryWasWiped = true
            shiftWasChanged = true
            wipeSalaryImage.visibility = View.INVISIBLE
            salaryMultiplierLayout.visibility = View.GONE
            salaryEdit.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
                )
            )

            // Restores the salary of the shift found by id and recomputes the shown amount for the
            // current duration. The flag set above makes the watcher ignore this setText. Nothing
            // changes when no shift is found.
            val cycleShift = Utils().getShiftById(shift.id.toInt())
            cycleShift?.let { item ->
                val salary = Utils().calculateSalary(timeDuration.tag.toString(), item.salary)
                shift.salary = item.salary
                salaryEdit.setText(salary)
                salaryEdit.tag = item.salary
            }

        }

        // Reveals every optional section at once, whatever moreButtonMode listed, and then hides
        // itself.
        moreBtn.setOnClickListener {
            salaryLayout.visibility = View.VISIBLE
            salaryEdit.visibility = View.VISIBLE
            alarmLayout.visibility = View.VISIBLE
            breaksLayout.visibility = View.VISIBLE
            moreBtn.visibility = View.GONE
        }
    }

    /**
     * Reformats the shown breaks from the raw tag so they match the current 24-hour setting. A
     * failure is printed and leaves the old text in place.
     */
    private fun updateBreaksTimeFormat() {
        if (!breaksEdit.text.isNullOrEmpty()) {
            val breaks = breaksEdit.tag

            breaks?.let {
                try {
                    val updatedBreaks =
                        TimeUtils().getReadableBreakPeriods(MainActivity.hours24Mode, breaks.toString())
                    breaksEdit.setText(updatedBreaks)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Sets the four multiplier listeners again on each call, replacing the earlier ones. A salary
     * of "D", or one containing "-", is replaced by the found shift's salary.
     */
    private fun fillSalary(viewInflater: View) {
        val mx05 = viewInflater.findViewById<TextView>(R.id.dialog_shift_salary_multiplier_05)
        val mx15 = viewInflater.findViewById<TextView>(R.id.dialog_shift_salary_multiplier_15)
        val mx2 = viewInflater.findViewById<TextView>(R.id.dialog_shift_salary_multiplier_2)
        mx05.setOnClickListener(mxListener(0.5))
        mx1.setOnClickListener(mxListener(1.0))
        mx15.setOnClickListener(mxListener(1.5))
        mx2.setOnClickListener(mxListener(2.0))

        salaryEdit.visibility = if (calculateSalary) View.VISIBLE else View.GONE

        var salary = shift.salary
        if (salary == "D" || salary.contains("-")) {
            val cycleShift = Utils().getShiftById(shift.id.toInt())
            if (cycleShift != null) {
                salary = cycleShift.salary
            }
        }


        // An empty value, or one still containing "-", is turned into an amount for the current
        // duration and cannot be wiped. Any other value is shown as it is, in the alarm color,
        // with the wipe icon. In both cases mx1's tag records the value the 1× button restores.
        if (salary.contains("-") || salary == "") {
            wipeSalaryImage.visibility = View.INVISIBLE
            salary = Utils().calculateSalary(timeDuration.tag.toString(), salary)
        } else {
            salaryEdit.setTextColor(ContextCompat.getColor(ctx, R.color.colorAlarm))
            wipeSalaryImage.visibility = View.VISIBLE
        }

        salaryEdit.setText(salary)
        salaryEdit.tag = salary
        mx1.tag = salary
    }

    private fun fillBreaks() {
        if (shift.breaks.isNullOrEmpty()) {
            breaksLayout.visibility = View.GONE
        } else {
            breaksLayout.visibility = View.VISIBLE
            breaksEdit.tag = shift.breaks
            var breaks = shift.breaks.toString()
            // Handles the case where toString of the stored breaks yields the literal text "null".
            if (breaks.contentEquals("null")) breaks = ""
            val readableBreaks =
                TimeUtils().getReadableBreakPeriods(MainActivity.hours24Mode, breaks)
            breaksEdit.setText(readableBreaks)

        }
    }

    /**
     * The pro label shows only when MainActivity.proVersion is false and Utils().isGoodDevice()
     * returns true. With no stored alarm for this schedule, date and index, the shift's own alarm
     * is shown, and the null layout tag makes discard skip the alarm removal.
     */
    private fun fillAlarm() {
        val proVersionVisibility =
            if (!MainActivity.proVersion && Utils().isGoodDevice()) View.VISIBLE else View.GONE
        alarmProLabel.visibility = proVersionVisibility

        if (alarmEnabled) {
            alarmLayout.visibility = View.VISIBLE
            val dbAlarm = DBAlarm(ctx)
            val alarmList = dbAlarm.getAlarmsOnDate(scheduleId, date, pos)

            if (alarmList.isEmpty()) {
                val defaultAlarm = shift.alarm
                alarmLayout.tag = null
                alarmEdit.tag = defaultAlarm
                alarmEdit.setText(
                    when {
                        defaultAlarm == "-1" -> ""
                        MainActivity.hours24Mode -> defaultAlarm
                        else -> {
                            TimeUtils().convert24toAm(defaultAlarm)
                        }
                    }
                )
            } else {
                // Only the first stored alarm is used. An enabled alarm with time "D" falls back
                // to the shift's alarm in the normal color, while an explicit time is highlighted.
                // A disabled alarm leaves the field empty with the tag 0.
                val modifiedAlarm = alarmList[0]
                if (modifiedAlarm.enabled) {
                    var alarmTime = modifiedAlarm.time

                    if (alarmTime == "D") {
                        alarmTime = shift.alarm
                    } else {
                        alarmEdit.setTextColor(
                            ContextCompat.getColor(
                                ctx,
                                if (darkMode) R.color.colorAlarm else R.color.colorAlarm_light
                            )
                        )
                    }

                    alarmLayout.tag = modifiedAlarm
                    alarmEdit.tag = alarmTime
                    if (alarmTime == "-1") alarmEdit.setText("")
                    else alarmEdit.setText(
                        if (MainActivity.hours24Mode) alarmTime
                        else TimeUtils().convert24toAm(alarmTime)
                    )
                } else {
                    alarmLayout.tag = modifiedAlarm
                    alarmEdit.tag = 0
                    alarmEdit.setText("")
                }

            }
        } else {
            alarmLayout.visibility = View.GONE

        }
    }


    private fun mxListener(value: Double): View.OnClickListener {
        return View.OnClickListener {
            if (value == 1.0)
                salaryEdit.setText(mx1.tag.toString())
            else {
                val salary = salaryEdit.text.toString()
                if (salary.isNotEmpty()) {
                    val newSalary = value * salary.toDouble()
                    salaryEdit.setText(Math.round(newSalary).toString())
                }
            }
        }
    }

    /**
     * Returns early unless both time tags are set. The two elements of the calculated duration are
     * joined with a colon, so 8 and 30 give "8:30". The setText then reaches the duration watcher,
     * which copies the new tag into shift.duration.
     */
    internal fun recalculateDuration() {
        if (timeFrom.tag == null || timeTo.tag == null) return

        val calculatedDuration =
            TimeUtils().calculateDuration(timeFrom.tag.toString(), timeTo.tag.toString())
        val convertedDuration = "${calculatedDuration[0]}:${calculatedDuration[1]}"
        timeDuration.tag = convertedDuration
        timeDuration.setText(TimeUtils().convertDurationToReadableView(ctx, convertedDuration))
    }


    //region Alarm Sheet
    private fun showProSheet() {
        // Uses the parent's fragment manager, which is another reason the parent must be a
        // DialogShiftInfo.
        val sheet = ProSheet(ctx, ProSheetType.ALARM, darkMode)
        sheet.show((parent as DialogShiftInfo).getSupportFragmentManager(),"DialogExtraShift")
    }
    //endregion
}
