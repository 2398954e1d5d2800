/*
 * Shows one alert dialog that either edits an existing Shift or creates a new one, and on save
 * writes the result to MainActivity.shifts, the list adapter and DBShift. Both public entry points
 * run the same steps in the same order: inflate the layout, bind the views, fill them for the
 * chosen mode, label the more button, attach listeners, then add the buttons and show. The views
 * double as state: each tag holds the stored form of a value (color, times, duration, alarm,
 * salary, breaks) while the text holds a readable form, and saveShift reads only the tags.
 * setAdapter must be called before the user can press save or delete.
 */
package com.nortania.shiftcalendar.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.OnFocusChangeListener
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.TimeEditorView
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.adapters.AdapterShiftList
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.hasAlarm
import com.nortania.shiftcalendar.hasSalary
import com.nortania.shiftcalendar.sheet.ProSheet
import com.nortania.shiftcalendar.utils.ProSheetType
import com.nortania.shiftcalendar.utils.TimeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DialogShiftEdit(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {

    internal val ctx: Context = context
    /**
     * Read once when the dialog is constructed, so a later theme change does not affect a dialog
     * that is already built.
     */
    private val darkMode: Boolean = MainActivity.darkMode
    private val alarmEnabled: Boolean = hasAlarm(MainActivity.shifts)
    /**
     * Same condition that editMode and newShiftMode use to drop SALARY from the more-button
     * options, so a visible salary row is never also offered through that button.
     */
    private val calculateSalary: Boolean = hasSalary(MainActivity.shifts) || DBExtra(ctx).hasSalary()
    private lateinit var shift: Shift
    internal lateinit var shiftImage: ImageView
    private lateinit var shiftName: EditText
    internal lateinit var timeFrom: TimeEditorView
    internal lateinit var timeTo: TimeEditorView
    internal lateinit var timeDuration: TimeEditorView
    /**
     * Stays -1 until editMode or newShiftMode runs; saveShift and the alarm focus listener branch
     * on it.
     */
    private var mode = -1
    private val newValue = 0
    private val editValue = 1
    private lateinit var adapter: AdapterShiftList
    internal lateinit var alarmTime: EditText
    internal lateinit var salaryEdit: EditText
    private lateinit var moreBtn: TextView
    private lateinit var alarmLayout: LinearLayout
    private lateinit var alarmProLabel: ImageView
    private lateinit var breaksLayout: LinearLayout
    internal lateinit var breaksEdit: EditText
    private lateinit var salaryLayout: LinearLayout
    /**
     * Fields that are still hidden and can be revealed through the more button. Entries are
     * removed per instance, so the list only shrinks over the dialog's life.
     */
    private val moreBtnOptions = arrayListOf(MoreButtonOption.BREAK, MoreButtonOption.SALARY, MoreButtonOption.ALARM)

    /**
     * Needed before save or delete runs, because both call adapter.notifyDataSetChanged on this
     * lateinit field.
     */
    fun setAdapter(shiftAdapter: AdapterShiftList) {
        this.adapter = shiftAdapter
    }

    /**
     * The delete button is added only on this path, since deleteShift works on the stored shift.
     */
    fun showEditDialog(editingShift: Shift) {
        this.shift = editingShift
        val inflater = LayoutInflater.from(ctx)
        val view = inflater.inflate(if (darkMode) R.layout.dialog_shift_edit_dark else R.layout.dialog_shift_edit, null)
        initializeUI(view)
        setTitle(ContextCompat.getString(ctx, R.string.editing))
        // editMode and newShiftMode write into the views bound by initializeUI and trim
        // moreBtnOptions, so they must run after it and before moreButtonMode.
        editMode()
        moreButtonMode()
        setListeners()
        setView(view)
        setButton(BUTTON_POSITIVE, ctx.getString(R.string.save)) { it, which ->
            saveShift()
        }
        // The empty handler leaves the dialog's standard dismiss on click as the only effect.
        setButton(BUTTON_NEGATIVE, ctx.getString(R.string.cancel)) { dialog, which -> }
        setButton(BUTTON_NEUTRAL, ctx.getString(R.string.delete)) { dialog, which ->
            deleteShift()
        }
        show()
    }

    fun showAddNewShiftDialog() {
        val inflater = LayoutInflater.from(ctx)
        val view = inflater.inflate(if (darkMode) R.layout.dialog_shift_edit_dark else R.layout.dialog_shift_edit, null)
        initializeUI(view)
        setTitle(ContextCompat.getString(ctx, R.string.new_shift))
        newShiftMode()
        moreButtonMode()
        setListeners()
        setView(view)
        setButton(BUTTON_POSITIVE, ctx.getString(R.string.save)) { it, which ->
            saveShift()
        }
        setButton(BUTTON_NEGATIVE, ctx.getString(R.string.cancel)) { dialog, which -> }
        show()
    }

    private fun initializeUI(view: View) {
        shiftImage = view.findViewById(R.id.dialog_shift_editor_color)
        shiftName = view.findViewById(R.id.dialog_shift_editor_name)
        timeFrom = view.findViewById(R.id.dialog_shift_editor_time_from)
        timeTo = view.findViewById(R.id.dialog_shift_editor_time_to)
        timeDuration = view.findViewById(R.id.dialog_shift_editor_duration)
        alarmTime = view.findViewById(R.id.dialog_shift_editor_add_alarm)
        salaryEdit = view.findViewById(R.id.dialog_shift_editor_salary)
        moreBtn = view.findViewById(R.id.dialog_shift_edit_more_fields)
        alarmLayout = view.findViewById(R.id.dialog_shift_editor_alarm_layout)
        // The alarm and salary rows start visible only when their flags are set; the more button
        // can reveal them later.
        alarmLayout.setVisibility(if (!alarmEnabled) GONE else VISIBLE)
        salaryLayout = view.findViewById(R.id.dialog_shift_editor_salary_layout)
        salaryLayout.setVisibility(if (!calculateSalary) GONE else VISIBLE)
        breaksLayout = view.findViewById(R.id.dialog_shift_editor_breaks_layout)
        breaksEdit = view.findViewById(R.id.dialog_shift_editor_breaks)
        alarmProLabel = view.findViewById(R.id.dialog_shift_editor_alarm_pro_label)
    }

    /**
     * Copies the shift's stored fields into the views, keeping raw values in tags for saveShift
     * and the sub-dialogs.
     */
    private fun editMode() {
        mode = editValue
        var duration = shift.duration
        shiftImage.setImageDrawable(Utils().setCircleDrawableColor(ctx, shift.color))
        shiftImage.setTag(shift.color)
        shiftName.setText(shift.name)
        // workingHours is stored as "from-to", so index 1 exists only when the stored value
        // contains a dash.
        val timesFromToArray = shift.workingHours.split("-")
        timeFrom.setTimeText(timesFromToArray[0])
        timeTo.setTimeText(timesFromToArray[1])
        // A stored duration of "0" is rebuilt from the shown times as "HH:mm"; for example, from
        // 22:00 to 06:00 gives "08:00" through the midnight rule in getDuration.
        if (shift.duration == "0") {
            val fromValue = timeFrom.text.toString()
            if (fromValue != "" && timeTo.text.toString() != "") {
                duration = getDuration(timeFrom.text.toString(), timeTo.text.toString(), 1)
            }
        }
        timeDuration.setDurationText(duration)
        val alarmValue = shift.alarm
        // "-1" marks no alarm and shows an empty field; any other value has its dashes turned into
        // colons, for example "07-30" becomes "07:30", which is converted to AM/PM form when
        // 24-hour mode is off.
        val alarmValueView = if (alarmValue != "-1") {
            val time = alarmValue.replace("-", ":")
            if (!MainActivity.hours24Mode) {
                TimeUtils().convert24toAm(time)
            } else {
                time
            }
        } else ""
        alarmTime.setText(alarmValueView)
        // The tag keeps the stored alarm string unchanged, so saving without touching the alarm
        // writes back the same value.
        alarmTime.setTag(alarmValue)
        alarmProLabel.visibility = if (MainActivity.proVersion || !Utils().isGoodDevice()) GONE else VISIBLE
        var salaryTextView = ""
        val salaryValue = shift.salary
        // Salary is stored as "type-amount". Type "2" shows the bare amount, and any other type
        // shows the amount followed by the lowercased per-hour label, for example "1-15" becomes
        // "15 per hour". An amount of "0", or a value without a dash, shows an empty field.
        val salary = salaryValue.split("-")
        if (salary.size != 1) {
            salaryTextView = if (salary[0] == "2") {
                if (salary[1] != "0") {
                    salary[1]
                } else {
                    ""
                }
            } else if (salary[1] != "0") {
                "${salary[1]} ${ctx.getString(R.string.per_hour).lowercase(Locale.getDefault())}"
            } else {
                ""
            }
        }
        val breaks = shift.breaks
        // A shift that already has breaks shows the breaks row at once, so BREAK no longer needs
        // to be offered through the more button.
        if (!breaks.isNullOrEmpty()) {
            breaksLayout.visibility = VISIBLE
            breaksEdit.setText(TimeUtils().getReadableBreakPeriods(MainActivity.hours24Mode, breaks))
            breaksEdit.tag = breaks
            moreBtnOptions.remove(MoreButtonOption.BREAK)
        }
        salaryEdit.setText(salaryTextView)
        salaryEdit.tag = salaryValue
        // These repeat the alarmEnabled and calculateSalary conditions, so options whose rows are
        // already visible are dropped.
        if (hasAlarm(MainActivity.shifts)) {
            moreBtnOptions.remove(MoreButtonOption.ALARM)
        }
        if (hasSalary(MainActivity.shifts) || DBExtra(ctx).hasSalary()) {
            moreBtnOptions.remove(MoreButtonOption.SALARY)
        }
    }

    /**
     * Fills the defaults for a new shift. BREAK is never removed here, so a new shift always has
     * at least that option behind the more button.
     */
    private fun newShiftMode() {
        mode = newValue
        // The color goes into both the drawable and the tag, because saveShift reads the tag.
        shiftImage.setImageDrawable(Utils().setCircleDrawableColor(ctx, "#3a91b0"))
        shiftImage.tag = "#3a91b0"
        // "-1" is the no-alarm value that editMode and saveShift expect.
        alarmTime.tag = "-1"
        timeFrom.setTimeText("")
        timeTo.setTimeText("")
        timeDuration.setTimeText("")
        alarmTime.tag = "-1"
        if (hasAlarm(MainActivity.shifts)) {
            moreBtnOptions.remove(MoreButtonOption.ALARM)
        }
        if (hasSalary(MainActivity.shifts) || DBExtra(ctx).hasSalary()) {
            moreBtnOptions.remove(MoreButtonOption.SALARY)
        }
    }

    /**
     * Hides the button when no options remain, uses the generic label when two or more remain, and
     * names the single remaining field when exactly one is left. For example, when only BREAK
     * remains, the label is the add-break string.
     */
    private fun moreButtonMode() {
        if (moreBtnOptions.isEmpty()) {
            moreBtn.visibility = GONE
        } else {
            moreBtn.visibility = VISIBLE
            if (moreBtnOptions.size > 1) {
                moreBtn.text = ContextCompat.getString(ctx, R.string.more_options)
            }
            if (moreBtnOptions.size == 1) {
                when (moreBtnOptions[0]) {
                    MoreButtonOption.ALARM -> moreBtn.text = context.getString(R.string.add_alarm)
                    MoreButtonOption.SALARY -> moreBtn.text = context.getString(R.string.add_salary)
                    MoreButtonOption.BREAK -> moreBtn.text = context.getString(R.string.add_break)
                    else -> {}
                }
            }
        }
    }

    private fun setListeners() {
        shiftImage.setOnClickListener {
            // The picker starts from the color currently held in the tag, not the shift's saved
            // color, so an unsaved pick is kept when the picker is reopened.
            val dialog = DialogColorPicker2(ctx, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog, shiftImage.tag.toString())
            dialog.setOnColorPickListener(DialogShiftEditSetListenersClosure1x1(this))
            dialog.show()
        }

        // Every time editor receives all three time views plus the alarm field, with 1, 2 and 3
        // marking it as from, to or duration.
        timeFrom.setChangeListener(timeFrom, timeTo, timeDuration, alarmTime, 1)
        timeTo.setChangeListener(timeFrom, timeTo, timeDuration, alarmTime, 2)
        timeDuration.setChangeListener(timeFrom, timeTo, timeDuration, alarmTime, 3)

        // The alarm field opens a picker when it gains focus instead of accepting typed text.
        alarmTime.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val time = IntArray(2)
                // New shifts always start the picker at 00:00. In edit mode, "-1" or a tag that
                // does not parse as "h:m" integers also falls back to 00:00.
                if (mode == newValue) {
                    time[0] = 0
                    time[1] = 0
                } else {
                    try {
                        if (alarmTime.tag.toString() == "-1") {
                            time[0] = 0
                            time[1] = 0
                        } else {
                            val timeString = alarmTime.tag.toString().split(":")
                            time[0] = timeString[0].toInt()
                            time[1] = timeString[1].toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        time[0] = 0
                        time[1] = 0
                    }
                }
                val alarmDialog = AlarmTimePickerDialog(ctx, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
                alarmDialog.setAlarmListener(DialogShiftEditSetListenersClosure2x1(this))
                alarmDialog.setAlarmTime(time)
                alarmDialog.showDialog()
            }
        }
        salaryEdit.onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // The salary dialog gets the stored "type-amount" string, or null when no tag has
                // been set.
                val salaryInDb = if (salaryEdit.tag != null) salaryEdit.tag.toString() else null
                val salaryDialog = SalaryDialog(ctx, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog, salaryInDb)
                salaryDialog.setSalaryListener(DialogShiftEditSetListenersClosure3x1(this, salaryDialog))
                salaryDialog.show()
            }
        }
        // Reveals all three optional rows at once, whichever options were still listed, and then
        // hides the button.
        moreBtn.setOnClickListener {
            salaryLayout.setVisibility(VISIBLE)
            alarmLayout.setVisibility(VISIBLE)
            breaksLayout.visibility = VISIBLE
            moreBtn.visibility = GONE
        }
        breaksEdit.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val fromTimeNotEmpty = !timeFrom.text.isNullOrEmpty()
                val canBuildPeriod = fromTimeNotEmpty && !(timeTo.text.isNullOrEmpty())
                // A shift period "from-to" is built from the time tags only when both time fields
                // show text. Breaks already held in the tag take precedence over this period.
                val shiftTimeRange = if (canBuildPeriod) { "${timeFrom.tag}-${timeTo.tag}" } else { null }
                val tagBreak = if (breaksEdit.tag != null) breaksEdit.tag.toString() else shiftTimeRange
                val breaksBottomDialog = BreaksDialog(ctx, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog, tagBreak, canBuildPeriod)
                breaksBottomDialog.setBreaksListener(DialogShiftEditSetListenersClosure5x1(this))
                breaksBottomDialog.show()
            }
        }
        // The pro label opens the upsell sheet; editMode hides the label for pro users and for
        // devices where isGoodDevice returns false.
        alarmProLabel.setOnClickListener { showProSheet() }
    }

    private fun saveShift() {
        val tSalary: String
        val tBreaks: String?
        val sName = shiftName.text.toString()
        // An empty name is saved as a single space.
        val tName = if (sName == "") " " else sName
        val tColor = shiftImage.tag.toString()
        val tWorkHours = "${timeFrom.getNonEmptyString()}-${timeTo.getNonEmptyString()}"
        val tDuration = timeDuration.tag.toString()
        val tAlarm = alarmTime.tag.toString()
        // With no salary tag, "1-0" is saved, which editMode later shows as an empty salary field.
        tSalary = if (salaryEdit.tag == null) "1-0" else salaryEdit.tag.toString()
        tBreaks = if (breaksEdit.tag == null) null else breaksEdit.tag.toString()
        // An edit mutates the shift in place and puts it back at its own index, so the shift must
        // still be in MainActivity.shifts; if it is missing, indexOf gives -1 and removeAt throws.
        if (mode == editValue) {
            shift.apply {
                name = tName
                color = tColor
                workingHours = tWorkHours
                duration = tDuration
                alarm = tAlarm
                salary = tSalary
                breaks = tBreaks
            }
            val index = MainActivity.shifts.indexOf(shift)
            MainActivity.shifts.removeAt(index)
            MainActivity.shifts.add(index, shift)
            adapter.notifyDataSetChanged()
            val dbShift = DBShift(ctx)
            dbShift.updateShift(shift)
            // The calendar is redrawn only when some schedule or extra shift refers to this shift.
            // This cast, like the one in showProSheet, needs ctx to be a MainActivity.
            if (hasShiftInSchedules()) {
                (ctx as MainActivity).refreshCalendar()
            }
        } else {
            // The new position is one past the highest existing pos, or 0 when the list is empty.
            // For example, positions 0, 1 and 4 give 5.
            val shift = Shift("1", tName, tColor, tWorkHours, tDuration, tSalary, tAlarm, (MainActivity.shifts.maxOfOrNull { it.pos } ?: -1) + 1, tBreaks)
            DBShift(ctx).addShift(shift)
            // The list receives the record read back from DBShift, not the local object. If
            // nothing is read back, the list is left unchanged, but the adapter is still notified.
            val lastShift = DBShift(ctx).lastShift
            if (lastShift != null) {
                MainActivity.shifts.add(lastShift)
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Deletion is refused while any schedule or extra shift refers to the shift; otherwise it is
     * removed from the list, the adapter and the database, in that order.
     */
    private fun deleteShift() {
        val isShiftContains = hasShiftInSchedules()
        if (!isShiftContains) {
            MainActivity.shifts.remove(shift)
            adapter.notifyDataSetChanged()
            val shiftDbAdapter = DBShift(ctx)
            shiftDbAdapter.removeShift(shift)
        } else {
            val builder: AlertDialog.Builder = AlertDialog.Builder(ctx, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            builder.setTitle(R.string.unable_to_delete)
            builder.setMessage(R.string.shift_uses_in_cycles)
            builder.setPositiveButton("OK", null)
            builder.show()
        }
    }

    /**
     * Returns the span from sTime1 to sTime2. Type 1 gives zero-padded "HH:mm"; any other type
     * gives "H h", plus " M min" when the minutes are not zero. An input of "0" or a parse failure
     * returns "0".
     */
    fun getDuration(sTime1: String, sTime2: String, type: Int): String {
        var internalMin: Int
        var internalHours: Int
        var duration = "0"
        if (sTime1 == "0" || sTime2 == "0") {
            return duration
        }
        val formater = SimpleDateFormat("HH:mm")
        // With the offset fixed at zero, both times parse on the same epoch day with no
        // daylight-saving shift, so only the clock values matter.
        formater.timeZone = TimeZone.getTimeZone("+0")
        try {
            val time1 = formater.parse(sTime1)
            val time2 = formater.parse(sTime2)
            var result: Long
            // An end time not after the start time means the shift runs past midnight
            if (time1.time == time2.time) {
                // Equal times count as a full day, for example 08:00 to 08:00 gives "24:00" for
                // type 1.
                result = Math.abs(time2.time + (1000 * 3600 * 24) - time1.time)
            } else {
                result = if (time1.time > time2.time) {
                    // For example, 22:00 to 06:15 gives 6:15 plus 24h minus 22:00, which is 8h15
                    // and formats as "08:15" or "8 h 15 min".
                    Math.abs(time2.time + (1000 * 3600 * 24) - time1.time)
                } else {
                    Math.abs(time2.time - time1.time)
                }
            }
            result /= 1000
            internalHours = (result / 3600).toInt()
            internalMin = ((result - internalHours * 3600) / 60).toInt()
            if (type == 1) {
                val sHour: String = if (internalHours < 10) "0$internalHours" else java.lang.String.valueOf(internalHours)
                val sMinutes: String = if (internalMin < 10) "0$internalMin" else java.lang.String.valueOf(internalMin)
                duration = "$sHour:$sMinutes"
            } else {
                duration = "$internalHours ${ctx.getString(R.string.h)}"
                if (internalMin > 0) {
                    duration = "$duration $internalMin ${ctx.getString(R.string.min)}"
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return duration
    }

    /**
     * Checks the in-memory schedules first and consults DBExtra by shift id only when none of them
     * matches.
     */
    private fun hasShiftInSchedules(): Boolean {
        for (schedule in MainActivity.schedules) {
            if (schedule.hasShift(shift)) {
                return true
            }
        }
        val extraShiftDb = DBExtra(ctx)
        return extraShiftDb.hasExtraShiftsWithShiftId(shift.id)
    }

    /**
     * Runs only when both time tags exist and contain a colon. The duration tag gets unpadded
     * "h:m", for example [8, 30] becomes "8:30", while the text gets the readable form.
     */
    internal fun recalculateDuration() {
        if (timeFrom.tag != null && timeTo.tag != null) {
            if (timeFrom.tag.toString().contains(":") && timeTo.tag.toString().contains(":")) {
                val time: IntArray = TimeUtils().calculateDuration(timeFrom.tag.toString(), timeTo.tag.toString())
                val duration = "${time[0]}:${time[1]}"
                timeDuration.tag = duration
                timeDuration.setText(TimeUtils().convertDurationToReadableView(ctx, duration))
            }
        }
    }

    private fun showProSheet() {
        val proSheet = ProSheet(ctx, ProSheetType.ALARM, darkMode)
        // The sheet is attached to MainActivity's fragment manager, so ctx must be that activity.
        val fm = (ctx as MainActivity).supportFragmentManager
        proSheet.show(fm, "DialogExtraShift")
    }
}
