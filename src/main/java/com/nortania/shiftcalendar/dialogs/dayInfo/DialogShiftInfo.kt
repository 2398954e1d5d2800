/*
 * Shows the info dialog for one calendar date, or for the days currently selected in MainActivity.
 * It lists the shifts of up to four displayed schedules and the date's events. showDialog inflates
 * the layout, binds the views, sets the title, fills each schedule slot through loadSchedulesInfo
 * and loadScheduleInfo, and fills the events section through loadEvents. Child dialogs call back
 * into updateShift, addOneMoreShift, discardShift and clickToDefault. Those methods edit a slot's
 * adapter list in place, rebuild the adapter and encode the list into "="-joined strings, which
 * MainActivity stores as extra-shift overrides. setDate has to run before showDialog, because date
 * is lateinit and every loader reads it.
 */
package com.nortania.shiftcalendar.dialogs.dayInfo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.nortania.shiftcalendar.BottomList
import com.nortania.shiftcalendar.DBAlarm
import com.nortania.shiftcalendar.DialogChooseShift
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.ExtraShift
import com.nortania.shiftcalendar.ModifiedAlarm
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.ScheduleEditorActivity
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.dialogs.DialogChooseShiftWithEvent
import com.nortania.shiftcalendar.dialogs.DialogExtraShift
import com.nortania.shiftcalendar.sheet.event.EventSheet
import java.util.Locale

/**
 * Schedule slots 1-4 correspond to showingOrder entries 0-3, and a slot whose entry is "0" is
 * hidden. Methods that take a "schedule" Int from child dialogs mean this slot number, not a
 * schedule id.
 */
@SuppressLint("InflateParams")
class DialogShiftInfo(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {
    private val ctx: Context = context
    /**
     * Read once at construction, so the dialog keeps the theme and layout it was created with.
     */
    private val darkMode = MainActivity.darkMode
    private val hour24 = MainActivity.hours24Mode
    private lateinit var title: TextView
    /**
     * Parsed by setTitle as day at index 0 and month number at index 1 after splitting on "/". It
     * is also the key for DBExtra lookups, extra-shift writes and event queries.
     */
    private lateinit var date: String

    /**
     * Each numbered group of views belongs to one slot: container, shift list, schedule name, edit
     * link, add-shift link and restore-default link.
     */
    private lateinit var shift1: LinearLayout
    private lateinit var shift2: LinearLayout
    private lateinit var shift3: LinearLayout
    private lateinit var shift4: LinearLayout
    private lateinit var listView1: BottomList
    private lateinit var listView2: BottomList
    private lateinit var listView3: BottomList
    private lateinit var listView4: BottomList
    private lateinit var eventsList: BottomList
    private lateinit var scheduleName1: TextView
    private lateinit var scheduleName2: TextView
    private lateinit var scheduleName3: TextView
    private lateinit var scheduleName4: TextView
    private lateinit var scheduleEdit1: TextView
    private lateinit var scheduleEdit2: TextView
    private lateinit var scheduleEdit3: TextView
    private lateinit var scheduleEdit4: TextView
    private lateinit var addShiftBtn1: TextView
    private lateinit var addShiftBtn2: TextView
    private lateinit var addShiftBtn3: TextView
    private lateinit var addShiftBtn4: TextView
    private lateinit var defaultBtn1: TextView
    private lateinit var defaultBtn2: TextView
    private lateinit var defaultBtn3: TextView
    private lateinit var defaultBtn4: TextView
    private lateinit var noSchedulesLabel: TextView
    private lateinit var eventBtn: Button
    private lateinit var eventLayout: LinearLayout
    private lateinit var addEventBtn: TextView

    /**
     * A non-empty selectedDays switches the dialog into multi-day mode, where edits go through the
     * *ForSelectedDays calls and the title reads "selected dates". showingOrder holds four
     * schedule ids as strings, with "0" for an empty slot.
     */
    private val selectedDays = MainActivity.selectedDays
    private val showingOrder = MainActivity.showingOrder
    /**
     * Filled in slot order by loadScheduleInfo and passed to DialogChooseShiftWithEvent.
     */
    private var scheduleIdArray = ArrayList<Int>()
    /**
     * Set by loadEvents before showDialog checks it; true blocks the direct jump to the shift
     * chooser.
     */
    private var hasEvent: Boolean = false

    /**
     * Set by any shift change or default restore; on dismiss it makes MainActivity clear its
     * multiple selection.
     */
    private var updated: Boolean = false

    fun setDate(string: String) {
        Utils().log("DialogShiftInfo", "date = $string")
        this.date = string
    }

    /**
     * initializeUI has to come first because every other step uses the lateinit views. setTitle
     * has to come before loadSchedulesInfo because each adapter is created with title.text as its
     * date label.
     */
    fun showDialog() {
        val dialogView: View = LayoutInflater.from(ctx).inflate(if (darkMode) R.layout.dialog_shift_info_dark
        else R.layout.dialog_shift_info, null)
        initializeUI(dialogView)
        setTitle()

        // The `!!` on a schedule lookup throws NullPointerException when the id isn't found. It is
        // caught here so the dialog still opens, with that slot and any later ones left as
        // inflated.
        try {
            loadSchedulesInfo()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        loadEvents()

        setView(dialogView)
        // This applies only when slot 1 is the only slot in use. If that slot holds exactly one
        // shift with id "E" that is not the "Multiple" placeholder, and the day has no events,
        // this dialog is never shown. The chooser opens directly, with this dialog passed as its
        // parent for callbacks. Example: one schedule, an empty day and no events opens
        // DialogChooseShiftWithEvent immediately.
        if (showingOrder[0] != "0" && showingOrder[1] == "0" && showingOrder[2] == "0" && showingOrder[3] == "0") {
            val shift = listView1.adapter.getItem(0) as Shift
            val count = listView1.adapter.count
            if (shift.id != "E" || shift.name == "Multiple" || hasEvent || count != 1) show()
            else {
                val dialog = DialogChooseShiftWithEvent(ctx, this, if (darkMode) R.style.CustomAlertDialog_dark
                else R.style.CustomAlertDialog)
                dialog.setDate(date)
                dialog.setOldShift(shift)
                dialog.setScheduleNum(1)
                dialog.setScheduleIds(scheduleIdArray)
                dialog.showDialog()
            }
        } else show()
        // Registered after the show decision, so it fires on any later dismissal, including
        // dismiss() from the edit link.
        setOnDismissListener {
            if (updated) (ctx as MainActivity).hideMultipleSelection()
        }
    }

    /**
     * The tags 1-4 store each list's slot number, which the item-click handler reads back with
     * listView.tag.toString().toInt().
     */
    private fun initializeUI(dialogView: View) {
        title = dialogView.findViewById(R.id.dialog_shift_title)
        shift1 = dialogView.findViewById(R.id.dialog_shift_1)
        shift2 = dialogView.findViewById(R.id.dialog_shift_2)
        shift3 = dialogView.findViewById(R.id.dialog_shift_3)
        shift4 = dialogView.findViewById(R.id.dialog_shift_4)
        listView1 = dialogView.findViewById(R.id.dialog_shift_info_listview_1)
        listView2 = dialogView.findViewById(R.id.dialog_shift_info_listview_2)
        listView3 = dialogView.findViewById(R.id.dialog_shift_info_listview_3)
        listView4 = dialogView.findViewById(R.id.dialog_shift_info_listview_4)
        eventsList = dialogView.findViewById(R.id.dialog_shift_info_events_list)
        addEventBtn = dialogView.findViewById(R.id.dialog_shift_info_addNewEvent)
        listView1.tag = 1
        listView2.tag = 2
        listView3.tag = 3
        listView4.tag = 4
        scheduleName1 = dialogView.findViewById(R.id.dialog_schedule_name_1)
        scheduleName2 = dialogView.findViewById(R.id.dialog_schedule_name_2)
        scheduleName3 = dialogView.findViewById(R.id.dialog_schedule_name_3)
        scheduleName4 = dialogView.findViewById(R.id.dialog_schedule_name_4)
        scheduleEdit1 = dialogView.findViewById(R.id.dialog_schedule_change_1)
        scheduleEdit2 = dialogView.findViewById(R.id.dialog_schedule_change_2)
        scheduleEdit3 = dialogView.findViewById(R.id.dialog_schedule_change_3)
        scheduleEdit4 = dialogView.findViewById(R.id.dialog_schedule_change_4)
        addShiftBtn1 = dialogView.findViewById(R.id.dialog_shift_info_addshift_to_1)
        addShiftBtn2 = dialogView.findViewById(R.id.dialog_shift_info_addshift_to_2)
        addShiftBtn3 = dialogView.findViewById(R.id.dialog_shift_info_addshift_to_3)
        addShiftBtn4 = dialogView.findViewById(R.id.dialog_shift_info_addshift_to_4)
        defaultBtn1 = dialogView.findViewById(R.id.dialog_shift_info_default_1)
        defaultBtn2 = dialogView.findViewById(R.id.dialog_shift_info_default_2)
        defaultBtn3 = dialogView.findViewById(R.id.dialog_shift_info_default_3)
        defaultBtn4 = dialogView.findViewById(R.id.dialog_shift_info_default_4)
        noSchedulesLabel = dialogView.findViewById(R.id.dialog_shift_no_schedule)
        eventBtn = dialogView.findViewById(R.id.dialog_date_btn)
        eventLayout = dialogView.findViewById(R.id.dialog_event_layout)
    }

    /**
     * The "no schedules" label shows only when all four slots are "0". Each other slot's string is
     * parsed to an Int schedule id and loaded.
     */
    private fun loadSchedulesInfo() {
        if (showingOrder[0] == "0" && showingOrder[1] == "0" && showingOrder[2] == "0" && showingOrder[3] == "0")
            noSchedulesLabel.visibility = View.VISIBLE
        else noSchedulesLabel.visibility = View.GONE

        if (showingOrder[0] == "0") shift1.visibility = View.GONE
        else {
            val schedule = Utils().getScheduleById(showingOrder[0].toInt())!!
            loadScheduleInfo(schedule, scheduleName1, scheduleEdit1, listView1, defaultBtn1, addShiftBtn1)
        }
        if (showingOrder[1] == "0") shift2.visibility = View.GONE
        else {
            val schedule = Utils().getScheduleById(showingOrder[1].toInt())!!
            loadScheduleInfo(schedule, scheduleName2, scheduleEdit2, listView2, defaultBtn2, addShiftBtn2)
        }
        if (showingOrder[2] == "0") shift3.visibility = View.GONE
        else {
            val schedule = Utils().getScheduleById(showingOrder[2].toInt())!!
            loadScheduleInfo(schedule, scheduleName3, scheduleEdit3, listView3, defaultBtn3, addShiftBtn3)
        }
        if (showingOrder[3] == "0") shift4.visibility = View.GONE
        else {
            val schedule = Utils().getScheduleById(showingOrder[3].toInt())!!
            loadScheduleInfo(schedule, scheduleName4, scheduleEdit4, listView4, defaultBtn4, addShiftBtn4)
        }
    }

    /**
     * Builds one slot's shift list and wires its item-click, restore and add listeners. In
     * single-day mode, a DBExtra override wins. Otherwise the schedule's pattern shift is used
     * when needToDrawThisDay allows it, and failing both the slot gets blank "E". The restore link
     * shows only when an override exists. In multi-day mode the days are compared through
     * shiftOfSelectedDays.
     */
    private fun loadScheduleInfo(schedule: Schedule, name: TextView, editBtn: TextView, listView: BottomList,
                                 defaultBtn: TextView, addShiftBtn: TextView) {
        var shiftId = "E"
        val shifts = ArrayList<Shift>()
        // Appended in call order, so the list's positions follow the slot order of the loaded
        // schedules.
        scheduleIdArray.add(schedule.id)
        name.text = schedule.name
        // Opens the editor for this schedule id and closes the dialog.
        editBtn.setOnClickListener {
            val i = Intent(context, ScheduleEditorActivity::class.java)
            i.putExtra("scheduleId", schedule.id)
            ctx.startActivity(i)
            dismiss()
        }
        if (MainActivity.selectedDays.isEmpty()) {
            val extraShift = DBExtra(ctx).getExtraShiftOnDate(date, schedule.id)
            // An override row whose shiftId is null falls through to the pattern shift.
            if (extraShift?.shiftId != null) shiftId = extraShift.shiftId
            else if (Utils().needToDrawThisDay(ctx, schedule, null, date)) {
                shiftId = schedule.getShiftOnDay(ctx, date)
            }
            defaultBtn.visibility = if (extraShift == null) View.INVISIBLE else View.VISIBLE
            shifts.addAll(getShiftsOnDay(extraShift, shiftId))
        } else {
            val sameShift = shiftOfSelectedDays(schedule)
            // "-1" means the selected days disagree. The slot shows a single placeholder with id
            // "E", named "Multiple", with salary "1-0". Clicking it opens the plain chooser like
            // any blank shift.
            if (sameShift == "-1") {
                shifts.add(Shift("E", "Multiple", "E", "", "", "1-0", "", 0))
                defaultBtn.visibility = View.VISIBLE
            } else {
                // if has multiple shifts get them
                if (sameShift.contains("=")) {
                    val sShifts = sameShift.split("=")
                    for (s in sShifts) {
                        val shift = if (s == "E") Utils().getBlankShift()
                        else if (s == "V") Utils().getVacationShift()
                        else getShiftByIndex(s)
                        if (shift != null) shifts.add(shift)
                    }
                } else {
                    val shift = getShiftByIndex(sameShift)
                    if (shift != null) shifts.add(shift)
                }
                defaultBtn.visibility = View.VISIBLE
            }
        }
        // The title text is the adapter's date label. updateShift, addOneMoreShift and
        // discardShift read it back with getDate() when they rebuild the adapter.
        val adapter = ShiftInfoAdapter(ctx, shifts, title.text.toString())
        listView.adapter = adapter
        // A blank or vacation entry opens DialogChooseShift, and its pick goes to
        // DialogShiftInfoLoadScheduleInfoClosure2x1 with this list and the clicked shift. Any
        // other shift opens DialogExtraShift with the slot number, schedule id, labels, position
        // and count. The delete option is passed -1 when the slot holds a single shift, so
        // deletion can never empty a slot.
        listView.setOnItemClickListener { _, _, position, _ ->
            val selectedShift = shifts[position]
            val isEmpty = selectedShift.id == "E"
            val isVacation = selectedShift.id == "V"
            if (isEmpty || isVacation) {
                val shiftDialog = DialogChooseShift(ctx, if (darkMode) R.style.CustomAlertDialog_dark
                else R.style.CustomAlertDialog)
                shiftDialog.onPickShiftListener(DialogShiftInfoLoadScheduleInfoClosure2x1(listView, selectedShift, this))
                shiftDialog.showDialog()
            } else {
                val extraDialog = DialogExtraShift(context, this, if (darkMode) R.style.CustomAlertDialog_dark
                else R.style.CustomAlertDialog)
                extraDialog.setSchedule(listView.tag.toString().toInt(), schedule.id)
                extraDialog.setDate(title.text.toString(), date)
                extraDialog.setShift(selectedShift, position, shifts.size)
                extraDialog.addDeleteBtn(if (shifts.size > 1) position else -1)
                extraDialog.showDialog()
            }
        }
        // Restores the schedule's default for this slot. It clears the captured shifts list in
        // place, rebuilds it from the pattern, drops the overrides through MainActivity, rechecks
        // alarms, rebuilds the adapter with the same date label and refreshes the widget. Because
        // the list is cleared rather than replaced, the item-click handler above indexes the
        // refreshed content.
        defaultBtn.setOnClickListener {
            updated = true
            defaultBtn.visibility = View.INVISIBLE
            shifts.clear()
            // Stays "E" (blank) when needToDrawThisDay says the schedule isn't drawn on this date.
            var defaultShift = "E"
            if (MainActivity.selectedDays.isEmpty()) {
                if (Utils().needToDrawThisDay(ctx, schedule, null, date))
                    defaultShift = schedule.getShiftOnDay(ctx, date)
                if (!defaultShift.contains("=")) {
                    val shift = getShiftByIndex(defaultShift)
                    if (shift != null) shifts.add(shift)
                } else {
                    val sShifts = defaultShift.split("=")
                    for (s in sShifts) {
                        val shift = getShiftByIndex(s)
                        if (shift != null) shifts.add(shift)
                    }
                }
                (ctx as MainActivity).removeExtraShift(schedule.id, date)
            } else {
                (ctx as MainActivity).removeExtraShiftsForSelectedDays(schedule.id)
                // Runs after the overrides are removed because shiftOfSelectedDays reads overrides
                // from DBExtra and would otherwise still see the ones being cleared.
                val sameShift = shiftOfSelectedDays(schedule)
                if (sameShift == "-1") shifts.add(Shift("E", "Multiple", "E", "", "", "1-0", "", 0))
                else for (s in sameShift.split("=")) {
                    val shift = getShiftByIndex(s)
                    if (shift != null) shifts.add(shift)
                }
            }
            (ctx as MainActivity).checkAlarm(true)
            listView.adapter = ShiftInfoAdapter(ctx, shifts, adapter.getDate())
            Utils().updateWidget(ctx)
        }
        // The third DialogChooseShift argument is true only for this path. The picked shift is
        // handed to DialogShiftInfoLoadScheduleInfoClosure4x1 with this list.
        addShiftBtn.setOnClickListener {
            val shiftDialog = DialogChooseShift(ctx, if (darkMode) R.style.CustomAlertDialog_dark
            else R.style.CustomAlertDialog, true)
            shiftDialog.onPickShiftListener(DialogShiftInfoLoadScheduleInfoClosure4x1(listView, this))
            shiftDialog.showDialog()
        }
    }

    /**
     * Example: date "15/3/…" gives month 3, which monthToString turns into the localized March
     * string. The title is "15 <March>" for Spanish, Russian and Hindi locales and "<March> 15"
     * otherwise. In multi-day mode the title is the selected_dates string instead.
     */
    private fun setTitle() {
        if (selectedDays.isEmpty()) {
            val language = Locale.getDefault().language
            val splitDate = date.split("/")
            val day = splitDate[0]
            val monthIndex = splitDate[1].toInt()
            val month = monthToString(monthIndex)
            if (language != null) when {
                language == "es" -> {
                    title.text = "$day $month"
                    return
                }
                language == "ru" -> {
                    title.text = "$day $month"
                    return
                }
                language == "hi" -> {
                    title.text = "$day $month"
                    return
                }
            }
            title.text = "$month $day"
        } else title.text = ctx.getString(R.string.selected_dates)
    }

    /**
     * Merges an override row with the stored shifts. Any field that is "", "D", "0-0" for time,
     * "-1" for duration, or a salary containing "-" (so the "1-0" placeholder) falls back to the
     * shift's own value. Example: time "D" and duration "8" yield the shift's workingHours and a
     * duration of "8".
     */
    private fun getShiftsOnDay(extraShift: ExtraShift?, shiftId: String): ArrayList<Shift> {
        val shifts = ArrayList<Shift>()
        // has no extra shift on this date
        if (extraShift == null) {
            if (!shiftId.contains("=")) {
                val shift = getShiftByIndex(shiftId)
                if (shift != null) shifts.add(shift)
            } else {
                val sShifts = shiftId.split("=")
                for (s in sShifts) {
                    val shift = getShiftByIndex(s)
                    if (shift != null) shifts.add(shift)
                }
            }
        } else {
            if (!extraShift.shiftId.contains("=")) {
                val shift = getShiftByIndex(extraShift.shiftId)
                if (shift != null) {
                    val time = if (extraShift.time == "" || extraShift.time == "0-0" || extraShift.time == "D") shift.workingHours else extraShift.time
                    val duration =
                            if (extraShift.duration == "" || extraShift.duration == "-1" || extraShift.duration == "D") shift.duration
                            else extraShift.duration
                    val salary =
                            if (extraShift.salary == "" || extraShift.salary == "-1" || extraShift.salary.contains("-")) shift.salary
                            else extraShift.salary
                    val breaks = if (extraShift.breaks == null || extraShift.breaks!!.isEmpty() || extraShift.breaks == "D")
                        shift.breaks else extraShift.breaks
                    shifts.add(Shift(shift.id, shift.name, shift.color,
                            time, duration, salary, shift.alarm, shift.pos, breaks))
                }
            } else {
                // With several ids, each field that also contains "=" is split into a parallel
                // list indexed like the ids. A field without "=" becomes null, and all shifts then
                // use their defaults for it. Example: ids "3=5" with time "D=14:00-22:00" gives
                // shift 3 its default hours and shift 5 "14:00-22:00".
                val sShifts = extraShift.shiftId.split("=")
                val sTimes = if (extraShift.time.contains("=")) extraShift.time.split("=") else null
                val sDurations = if (extraShift.duration.contains("=")) extraShift.duration.split("=") else null
                val sSalaries = if (extraShift.salary.contains("=")) extraShift.salary.split("=") else null
                val sBreaks = if (extraShift.breaks != null && extraShift.breaks!!.isNotEmpty() && extraShift.breaks!!.contains("=")) {
                    extraShift.breaks!!.split("=")
                } else null
                for (i in sShifts.indices) {
                    val shift = getShiftByIndex(sShifts[i])
                    if (shift != null) {
                        val time = if (sTimes == null || sTimes.isEmpty()) shift.workingHours else if (sTimes[i] == "" || sTimes[i] == "0-0" || sTimes[i] == "D") shift.workingHours else sTimes[i]
                        val duration =
                                if (sDurations == null || sDurations.isEmpty()) shift.duration else if (sDurations[i] == "" || sDurations[i] == "-1" || sDurations[i] == "D") shift.duration else sDurations[i]
                        val salary = if (sSalaries == null || sSalaries.isEmpty()) shift.salary else if (sSalaries[i] == "" || sSalaries[i].contains("-")) shift.salary else sSalaries[i]
                        val breaks = if (sBreaks == null || sBreaks.isEmpty()) shift.breaks else if (sBreaks[i] == "" || sBreaks[i] == "D") shift.breaks else sBreaks[i]
                        // The literal "null" appears in breaks because discardShift concatenates
                        // null breaks into the string. It is turned back into null here.
                        shifts.add(Shift(shift.id, shift.name, shift.color,
                                time, duration, salary, shift.alarm, shift.pos, if (breaks == "null") null else breaks))
                    }
                }
            }
        }
        return shifts
    }

    /**
     * Resolves each selected day to its override id, or to the pattern id when there is no
     * override. It returns the shared id string when all days agree, "-1" at the first mismatch,
     * and "" when no days are selected.
     */
    private fun shiftOfSelectedDays(schedule: Schedule): String {
        var shift = ""
        for (date in MainActivity.selectedDays) {
            val extraShift = DBExtra(ctx).getExtraShiftOnDate(date, schedule.id)
            val currentShift = extraShift?.shiftId ?: schedule.getShiftOnDay(ctx, date)
            if (shift.isEmpty()) shift = currentShift
            else if (shift != currentShift) return "-1"
        }
        return shift
    }

    /**
     * Any number outside 1-12 gives an empty month name.
     */
    private fun monthToString(monthInt: Int): String {
        return when (monthInt) {
            1 -> ctx.getString(R.string.jan)
            2 -> ctx.getString(R.string.feb)
            3 -> ctx.getString(R.string.mar)
            4 -> ctx.getString(R.string.apr)
            5 -> ctx.getString(R.string.mai)
            6 -> ctx.getString(R.string.jun)
            7 -> ctx.getString(R.string.jul)
            8 -> ctx.getString(R.string.aug)
            9 -> ctx.getString(R.string.sep)
            10 -> ctx.getString(R.string.oct)
            11 -> ctx.getString(R.string.nov)
            12 -> ctx.getString(R.string.dec)
            else -> ""
        }
    }

    /**
     * "E" and "V" map to the blank and vacation shifts, and other ids are parsed as numeric shift
     * ids. A non-numeric id is logged and returns null, which every caller skips.
     */
    private fun getShiftByIndex(shiftId: String): Shift? {
        return if (shiftId == "E") Utils().getBlankShift()
        else if (shiftId == "V") Utils().getVacationShift()
        else try {
            val shiftIndex = shiftId.toInt()
            Utils().getShiftById(shiftIndex)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The safe cast skips a slot whose list never got an adapter, such as a hidden slot.
     */
    fun reloadList() {
        (listView1.adapter as ShiftInfoAdapter?)?.notifyDataSetChanged()
        (listView2.adapter as ShiftInfoAdapter?)?.notifyDataSetChanged()
        (listView3.adapter as ShiftInfoAdapter?)?.notifyDataSetChanged()
        (listView4.adapter as ShiftInfoAdapter?)?.notifyDataSetChanged()
    }

    /**
     * schedule is the slot number 1-4. The new shift is merged with the stored shift of the same
     * id: "D" values and salaries containing "-" take the stored value, and so do null, empty or
     * "D" breaks. The merged shift replaces oldShift in the slot's list, and the list is saved as
     * an override.
     */
    fun updateShift(schedule: Int, oldShift: Shift, newShift: Shift) {
        val hasExtraShift = DBExtra(ctx).hasExtraShiftOnDate(date, showingOrder[schedule - 1].toInt())
        val s = Utils().getShiftById(newShift.id)
        val shift: Shift = if (s != null) Shift(newShift.id, newShift.name, newShift.color,
                if (newShift.workingHours == "D") s.workingHours else newShift.workingHours, if (newShift.duration == "D")
            s.duration else newShift.duration, if (newShift.salary.contains("-") || newShift.salary == "D")
            s.salary else newShift.salary, newShift.alarm, newShift.pos,
                if (newShift.breaks == null || newShift.breaks.isNullOrEmpty()) s.breaks else if (newShift.breaks == "" || newShift.breaks == "D")
            s.breaks else newShift.breaks) else newShift

        updated = true

        // Any slot number other than 2-4 falls back to slot 1.
        val listView = when (schedule) {
            2 -> listView2
            3 -> listView3
            4 -> listView4
            else -> listView1
        }
        val defaultBtn = when (schedule) {
            2 -> defaultBtn2
            3 -> defaultBtn3
            4 -> defaultBtn4
            else -> defaultBtn1
        }

        val adapter = listView.adapter as ShiftInfoAdapter
        val shifts = adapter.items
        val date = adapter.getDate()
        // indexOf relies on Shift equality. When oldShift isn't found, nothing is shown or saved,
        // although updated is already set.
        val index = shifts.indexOf(oldShift)
        if (index != -1) {
            shifts.removeAt(index)
            shifts.add(index, shift)
            listView.adapter = ShiftInfoAdapter(ctx, shifts, date)
            defaultBtn.visibility = View.VISIBLE

            // With one shift, newShift's raw fields are saved, so "D" markers stay markers.
            var sShifts = newShift.id
            var sTimes = newShift.workingHours
            var sDurations = newShift.duration
            var sSalaries = newShift.salary
            var sBreaks = newShift.breaks ?: ""
            if (shifts.size > 1) {
                sShifts = ""
                sTimes = ""
                sDurations = ""
                sSalaries = ""
                sBreaks = ""
                for (i in shifts.indices) {
                    sShifts += shifts[i].id + "="
                    // The edited entry writes its own values, with "D", or "1-0" for salary,
                    // standing in for empty ones. Other entries keep their values only when the
                    // date already had an override; otherwise they get the markers so they keep
                    // following their defaults. Example: shifts [3, 5] with no override and index
                    // 1 gives ids "3=5" and times "D=<shift 5 hours>".
                    if (i == index) {
                        sTimes += (shifts[i].workingHours.ifEmpty { "D" }) + "="
                        sDurations += (shifts[i].duration.ifEmpty { "D" }) + "="
                        sSalaries += (shifts[i].salary.ifEmpty { "1-0" }) + "="
                        sBreaks += (if (shifts[i].breaks.isNullOrEmpty()) "D" else shifts[i].breaks) + "="
                    } else {
                        sTimes += (if (hasExtraShift) shifts[i].workingHours.ifEmpty { "D" } else "D") + "="
                        sDurations += (if (hasExtraShift) shifts[i].duration.ifEmpty { "D" } else "D") + "="
                        sSalaries += (if (hasExtraShift) shifts[i].salary.ifEmpty { "1-0" } else "1-0") + "="
                        sBreaks += (if (shifts[i].breaks.isNullOrEmpty()) "D" else shifts[i].breaks) + "="
                    }
                }
                // Drops the trailing "=" from every joined string so the count of parts matches
                // the count of ids.
                if (sShifts.length > 1) {
                    sShifts = sShifts.dropLast(1)
                    sTimes = sTimes.dropLast(1)
                    sDurations = sDurations.dropLast(1)
                    sSalaries = sSalaries.dropLast(1)
                    if (sBreaks.length > 1) sBreaks = sBreaks.dropLast(1)
                }
            }
            if (MainActivity.selectedDays.isEmpty()) {
                (ctx as MainActivity).setExtraShift(this.date, schedule, sShifts,
                    sTimes, sDurations, sSalaries, sBreaks)
            } else {
                (ctx as MainActivity).setExtraShiftsForSelectedDays(schedule, sShifts, sTimes,
                        sDurations, sSalaries, sBreaks)
                // Only in multi-day mode, when the picked shift's alarm differs from the stored
                // shift's alarm, a ModifiedAlarm for this schedule and list index is added to all
                // selected days.
                apply {
                    val fullShift = Utils().getShiftById(shift.id)
                    if (fullShift != null) {
                        // store the alarm for the selected days when it differs from the shift's own one
                        if (fullShift.alarm != shift.alarm) {
                            val newAlarm = ModifiedAlarm(-1, showingOrder[schedule - 1].toInt(), "", shift.alarm, true, index)
                            DBAlarm(ctx).addAlarmForSelectedDays(MainActivity.selectedDays, newAlarm)
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends a shift to a slot. The shown list gets the merged shift, while shiftsCopy keeps the
     * raw newShift so its "D" markers are what gets encoded. extraIndex is the old size, which is
     * the new shift's position.
     */
    fun addOneMoreShift(schedule: Int, newShift: Shift) {
        val hasExtraShift = DBExtra(ctx).hasExtraShiftOnDate(date, showingOrder[schedule - 1].toInt())
        val s = Utils().getShiftById(newShift.id)
        val shift: Shift = if (s != null) Shift(newShift.id, newShift.name, newShift.color,
                if (newShift.workingHours == "D") s.workingHours else newShift.workingHours, if (newShift.duration == "D")
            s.duration else newShift.duration, if (newShift.salary.contains("-") || newShift.salary == "D")
            s.salary else newShift.salary, newShift.alarm, newShift.pos,
                if (newShift.breaks == null || newShift.breaks.isNullOrEmpty()) s.breaks else if (newShift.breaks == "" || newShift.breaks == "D")
            s.breaks else newShift.breaks) else newShift

        val listView = when (schedule) {
            2 -> listView2
            3 -> listView3
            4 -> listView4
            else -> listView1
        }
        val defaultBtn = when (schedule) {
            2 -> defaultBtn2
            3 -> defaultBtn3
            4 -> defaultBtn4
            else -> defaultBtn1
        }

        val adapter = listView.adapter as ShiftInfoAdapter
        val shifts = adapter.items
        val shiftsCopy = ArrayList(shifts)
        val date = adapter.getDate()

        val extraIndex = shifts.size
        shifts.add(shift)
        shiftsCopy.add(newShift)
        listView.adapter = ShiftInfoAdapter(ctx, shifts, date)
        defaultBtn.visibility = View.VISIBLE

        var sShifts = ""
        var sTimes = ""
        var sDurations = ""
        var sSalaries = ""
        var sBreaks = ""
        for (i in shiftsCopy.indices) {
            sShifts += shiftsCopy[i].id + "="
            // Existing entries of a date without an override are written as "D", or "1-0" for
            // salary, so they keep their defaults. The new entry always writes its own values.
            // Example: pattern shift 3 with no override, plus shift 5 with time "D", gives ids
            // "3=5" and times "D=D".
            sTimes += (if (!hasExtraShift && i != extraIndex) "D" else shiftsCopy[i].workingHours) + "="
            sDurations += (if (!hasExtraShift && i != extraIndex) "D" else shiftsCopy[i].duration) + "="
            sSalaries += (if (!hasExtraShift && i != extraIndex) "1-0" else shiftsCopy[i].salary) + "="
            sBreaks += (if (hasExtraShift || i == extraIndex) if (shiftsCopy[i].breaks.isNullOrEmpty()) "D" else shiftsCopy[i].breaks else "D") + "="
        }
        if (sShifts.length > 1) {
            sShifts = sShifts.dropLast(1)
            sTimes = sTimes.dropLast(1)
            sDurations = sDurations.dropLast(1)
            sSalaries = sSalaries.dropLast(1)
            if (sBreaks.length > 1) sBreaks = sBreaks.dropLast(1)
        }
        if (MainActivity.selectedDays.isEmpty()) {
            (ctx as MainActivity).setExtraShift(this.date, schedule, sShifts,
                    sTimes, sDurations, sSalaries, sBreaks)
        } else {
            (ctx as MainActivity).setExtraShiftsForSelectedDays(schedule, sShifts, sTimes,
                    sDurations, sSalaries, sBreaks)
        }
    }

    /**
     * Removes position pos from a slot and saves what remains with raw values. A null breaks value
     * becomes "null", which getShiftsOnDay decodes. When the last shift is removed, every joined
     * string stays "" before it is saved.
     */
    fun discardShift(schedule: Int, pos: Int) {
        val listView = when (schedule) {
            2 -> listView2
            3 -> listView3
            4 -> listView4
            else -> listView1
        }
        val defaultBtn = when (schedule) {
            2 -> defaultBtn2
            3 -> defaultBtn3
            4 -> defaultBtn4
            else -> defaultBtn1
        }

        val adapter = listView.adapter as ShiftInfoAdapter
        val shifts = adapter.items
        val date = adapter.getDate()
        shifts.removeAt(pos)
        listView.adapter = ShiftInfoAdapter(ctx, shifts, date)
        defaultBtn.visibility = View.VISIBLE

        var sShifts = ""
        var sTimes = ""
        var sDurations = ""
        var sSalaries = ""
        var sBreaks = ""
        for (i in shifts.indices) {
            sShifts += shifts[i].id + "="
            sTimes += shifts[i].workingHours + "="
            sDurations += shifts[i].duration + "="
            sSalaries += shifts[i].salary + "="
            sBreaks += shifts[i].breaks + "="
        }
        if (sShifts.length > 1) {
            sShifts = sShifts.dropLast(1)
            sTimes = sTimes.dropLast(1)
            sDurations = sDurations.dropLast(1)
            sSalaries = sSalaries.dropLast(1)
            sBreaks = sBreaks.dropLast(1)
        }
        if (MainActivity.selectedDays.isEmpty()) {
            (ctx as MainActivity).setExtraShift(this.date, schedule, sShifts,
                    sTimes, sDurations, sSalaries, sBreaks)
        } else {
            (ctx as MainActivity).setExtraShiftsForSelectedDays(schedule, sShifts,
                    sTimes, sDurations, sSalaries, sBreaks)
        }
    }

    /**
     * performClick runs the restore listener set in loadScheduleInfo, so child dialogs can reset a
     * slot the same way the link does.
     */
    fun clickToDefault(schedule: Int) {
        val restoreBtn = when (schedule) {
            2 -> defaultBtn2
            3 -> defaultBtn3
            4 -> defaultBtn4
            else -> defaultBtn1
        }
        restoreBtn.performClick()
    }

    /**
     * In single-day mode this loads the date's events from EventsManager. With none, only the
     * plain events button shows. With some, the list and the add button show, and tapping an item
     * opens its EventSheet with DialogShiftInfoLoadEventsClosure1x1 as the close listener. In
     * multi-day mode the events layout is hidden and the button text emptied.
     */
    private fun loadEvents() {
        val events = ArrayList<Event>()
        if (MainActivity.selectedDays.isEmpty()) {
            eventBtn.text = ctx.getString(R.string.events)
            val eventsOnDay = EventsManager.getEventsAtDate(date = date)
            if (eventsOnDay.isNotEmpty()) {
                events.addAll(eventsOnDay)
            }
            // showDialog reads this flag right after loadEvents, so it has to be set here.
            hasEvent = events.isNotEmpty()
            // if there are no events dont show event layout
            if (events.isEmpty()) {
                addEventBtn.visibility = View.GONE
                eventLayout.visibility = View.GONE
                eventBtn.visibility = View.VISIBLE
            } else {
                addEventBtn.visibility = View.VISIBLE
                eventLayout.visibility = View.VISIBLE
                eventBtn.visibility = View.GONE

                val eventsAdapter = EventsDayInfoAdapter(ctx, events, date)
                eventsList.adapter = eventsAdapter

                eventsList.setOnItemClickListener { _, _, position, _ ->
                    val sheet = EventSheet(ctx, this, darkMode, date, events[position])
                    sheet.setCloseListener(DialogShiftInfoLoadEventsClosure1x1(this))
                    sheet.show((ctx as MainActivity).supportFragmentManager, "DialogShiftInfo")
                }
            }
        } else {
            eventBtn.text = ""
            eventLayout.visibility = View.GONE
        }

        // Both buttons get listeners in either mode. The plain button opens an EventSheet with no
        // event and no close listener, while the add button passes a null event and a close
        // listener.
        eventBtn.setOnClickListener {
            val sheet = EventSheet(ctx, this, darkMode, date)
            sheet.show((ctx as MainActivity).supportFragmentManager, "DialogShiftInfo")
        }
        addEventBtn.setOnClickListener {
            val sheet = EventSheet(ctx, this, MainActivity.darkMode, date, null)
            sheet.setCloseListener(DialogShiftInfoLoadEventsClosure3x1(this))
            sheet.show((ctx as MainActivity).supportFragmentManager, "DialogShiftInfo")
        }
    }

    /**
     * Builds one line per event, prefixing the schedule name unless scheduleId is 0. An event
     * whose schedule lookup fails is left out. The trailing newline is dropped, and hasEvent is
     * updated as a side effect.
     */
    private fun getEventsMessages(events: ArrayList<Event>): String {
        hasEvent = events.isNotEmpty()
        var eventsText = ""
        for (i in events.indices) {
            val event = events[i]
            if (event.scheduleId == 0)
                eventsText += "${event.text}\n"
            else {
                val schedule = Utils().getScheduleById(event.scheduleId)
                if (schedule != null)
                    eventsText += "[${schedule.name}] ${event.text}\n"
            }
        }
        if (eventsText.length > 1) {
            eventsText = eventsText.dropLast(1)
        }
        return eventsText
    }

    /**
     * Lets child dialogs trigger MainActivity's alarm check with the same argument used after a
     * default restore.
     */
    fun updateAlarm() {
        (ctx as MainActivity).checkAlarm(true)
    }

    /**
     * Rebuilds the events section, resetting its listeners and hasEvent, then asks MainActivity to
     * redraw the calendar.
     */
    fun updateEvents() {
        loadEvents()
        (ctx as MainActivity).refreshCalendar()
    }

    /**
     * Gives children such as EventSheet the host's fragment manager. It assumes ctx is a
     * MainActivity, like every other cast in this class.
     */
    fun getSupportFragmentManager(): FragmentManager {
        return (ctx as MainActivity).supportFragmentManager
    }
}
