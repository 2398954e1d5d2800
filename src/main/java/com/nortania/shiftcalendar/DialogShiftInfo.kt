/*
 * Shows a themed dialog that lists the shifts of up to four schedules, either for one date or for
 * the days currently selected in MainActivity. It also offers controls to edit, add, remove or
 * revert those shifts, and a summary of that day's events. showDialog drives the build: it
 * inflates the layout, binds the views and sets the title. It then fills each schedule slot from
 * the schedule's own pattern or a stored extra-shift override, and loads events last. Edits are
 * kept in each slot's ShiftInfoAdapter list, joined into "="-separated strings and handed to
 * MainActivity, which must also be the Context and which supplies the mode flags, the slot order
 * and the day selection. Child dialogs receive this instance and a slot number from 1 to 4, the
 * same number the public update methods take.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.nortania.shiftcalendar.activities.MainActivity
import java.util.Locale

/**
 * ctx must be a MainActivity, because the reset, edit and event paths cast it and a
 * ClassCastException follows otherwise; themeResId goes straight to AlertDialog.
 */
class DialogShiftInfo(
    private val ctx: Context,
    themeResId: Int
) : AlertDialog(ctx, themeResId) {

    /**
     * Read once from MainActivity at construction; it picks the dark layout and the dark style for
     * every child dialog opened from here.
     */
    private val darkMode: Boolean
    private val hour24: Boolean
    /**
     * Four entries, one per slot in display order: "0" marks an empty slot, and any other value is
     * a decimal schedule id that loadSchedulesInfo parses with toInt.
     */
    private val showingOrder: ArrayList<String>
    /**
     * Ids of the schedules actually loaded, in slot order; filled by loadScheduleInfo and read by
     * loadEvents to scope the event query, so loading must come first.
     */
    private var scheduleIdArray: ArrayList<Int> = ArrayList()
    /**
     * Only setTitle reads this field, while the other methods check MainActivity.selectedDays
     * directly; a non-empty selection switches the whole dialog to multi-day mode.
     */
    private val selectedDays: ArrayList<String>

    // UI
    private lateinit var title: TextView
    private lateinit var shift1: LinearLayout
    private lateinit var shift2: LinearLayout
    private lateinit var shift3: LinearLayout
    private lateinit var shift4: LinearLayout
    private lateinit var listView1: BottomList
    private lateinit var listView2: BottomList
    private lateinit var listView3: BottomList
    private lateinit var listView4: BottomList

    private lateinit var addShiftBtn1: TextView
    private lateinit var addShiftBtn2: TextView
    private lateinit var addShiftBtn3: TextView
    private lateinit var addShiftBtn4: TextView

    private lateinit var defaultBtn1: TextView
    private lateinit var defaultBtn2: TextView
    private lateinit var defaultBtn3: TextView
    private lateinit var defaultBtn4: TextView

    private lateinit var scheduleName1: TextView
    private lateinit var scheduleName2: TextView
    private lateinit var scheduleName3: TextView
    private lateinit var scheduleName4: TextView

    private lateinit var noSchedulesLabel: TextView

    private lateinit var eventBtn: Button
    private lateinit var eventLabel: TextView
    private lateinit var eventText: TextView
    /**
     * Day first and month second, separated by "/"; setTitle and the single-day loads read it, so
     * setDate must run before showDialog or the lateinit access throws.
     */
    private lateinit var date: String

    init {
        darkMode = MainActivity.darkMode
        hour24 = MainActivity.hours24Mode
        showingOrder = MainActivity.showingOrder
        selectedDays = MainActivity.selectedDays
    }

    fun setDate(date: String) {
        this.date = date
        Utils().log("DialogShiftInfo", "date = " + this.date)
    }

    /**
     * Order matters: views must be bound before use, setTitle must precede loadSchedulesInfo
     * because each slot's adapter and edit dialog take the title text as their date, and
     * loadEvents must follow because it reads scheduleIdArray.
     */
    fun showDialog() {
        val inflater = LayoutInflater.from(ctx)
        val view = inflater.inflate(if(darkMode) R.layout.dialog_shift_info_dark else R.layout.dialog_shift_info, null)

        initializeUI(view)
        setTitle()
        loadSchedulesInfo()
        loadEvents()

        setView(view)
        show()
    }

    private fun initializeUI(view: View) {
        title = view.findViewById(R.id.dialog_shift_title)

        shift1 = view.findViewById(R.id.dialog_shift_1)
        shift2 = view.findViewById(R.id.dialog_shift_2)
        shift3 = view.findViewById(R.id.dialog_shift_3)
        shift4 = view.findViewById(R.id.dialog_shift_4)

        listView1 = view.findViewById(R.id.dialog_shift_info_listview_1)
        listView2 = view.findViewById(R.id.dialog_shift_info_listview_2)
        listView3 = view.findViewById(R.id.dialog_shift_info_listview_3)
        listView4 = view.findViewById(R.id.dialog_shift_info_listview_4)

        // These tags are the slot numbers that the row and add handlers pass to child dialogs,
        // matching the numbers updateShift, addOneMoreShift, discardShift and clickToDefault
        // expect.
        listView1.tag = 1
        listView2.tag = 2
        listView3.tag = 3
        listView4.tag = 4

        scheduleName1 = view.findViewById(R.id.dialog_schedule_name_1)
        scheduleName2 = view.findViewById(R.id.dialog_schedule_name_2)
        scheduleName3 = view.findViewById(R.id.dialog_schedule_name_3)
        scheduleName4 = view.findViewById(R.id.dialog_schedule_name_4)

        addShiftBtn1 = view.findViewById(R.id.dialog_shift_info_addshift_to_1)
        addShiftBtn2 = view.findViewById(R.id.dialog_shift_info_addshift_to_2)
        addShiftBtn3 = view.findViewById(R.id.dialog_shift_info_addshift_to_3)
        addShiftBtn4 = view.findViewById(R.id.dialog_shift_info_addshift_to_4)

        defaultBtn1 = view.findViewById(R.id.dialog_shift_info_default_1)
        defaultBtn2 = view.findViewById(R.id.dialog_shift_info_default_2)
        defaultBtn3 = view.findViewById(R.id.dialog_shift_info_default_3)
        defaultBtn4 = view.findViewById(R.id.dialog_shift_info_default_4)

        noSchedulesLabel = view.findViewById(R.id.dialog_shift_no_schedule)
        eventLabel = view.findViewById(R.id.dialog_event_label)
        eventText = view.findViewById(R.id.dialog_event_text)
        eventBtn = view.findViewById(R.id.dialog_date_btn)
    }

    private fun loadSchedulesInfo() {
        // The placeholder label shows only when all four slots are empty; one non-"0" entry is
        // enough to hide it.
        if(
            showingOrder[0] == "0" && showingOrder[1] == "0" &&
            showingOrder[2] == "0" && showingOrder[3] == "0") {
            noSchedulesLabel.visibility = View.VISIBLE
        } else{
            noSchedulesLabel.visibility = View.GONE
        }

        //LOAD Schedule 1
        if(showingOrder[0] == "0") {
            shift1.visibility = View.GONE
        }else{
            // A non-"0" entry must resolve to a schedule: toInt throws on a non-numeric entry and
            // the !! below throws when no schedule has that id.
            var schedule = Utils().getScheduleById(showingOrder[0].toInt())
            loadScheduleInfo(schedule!!, scheduleName1, listView1, defaultBtn1, addShiftBtn1)
        }

        //LOAD Schedule 2
        if(showingOrder[1] == "0") {
            shift2.visibility = View.GONE
        }else{
            var schedule = Utils().getScheduleById(showingOrder[1].toInt())
            loadScheduleInfo(schedule!!, scheduleName2, listView2, defaultBtn2, addShiftBtn2)
        }

        //LOAD Schedule 3
        if(showingOrder[2] == "0") {
            shift3.visibility = View.GONE
        }else{
            var schedule = Utils().getScheduleById(showingOrder[2].toInt())
            loadScheduleInfo(schedule!!, scheduleName3, listView3, defaultBtn3, addShiftBtn3)
        }

        //LOAD Schedule 4
        if(showingOrder[3] == "0") {
            shift4.visibility = View.GONE
        }else{
            var schedule = Utils().getScheduleById(showingOrder[3].toInt())
            loadScheduleInfo(schedule!!, scheduleName4, listView4, defaultBtn4, addShiftBtn4)
        }
    }

    /**
     * Fills one slot: it records the schedule id, resolves the shift list for the date or the
     * selection, binds it to a ShiftInfoAdapter and wires the row, reset and add handlers.
     */
    private fun loadScheduleInfo(
        schedule: Schedule,
        name: TextView,
        listView: BottomList,
        defaultBtn: TextView,
        addShiftBtn: TextView
    ) {
        scheduleIdArray.add(schedule.id)
        name.text = schedule.name
        var schedulesShifts = ArrayList<Shift>()

        // Single-day mode: a stored extra shift for this date and schedule replaces the schedule's
        // own pattern, and the reset button is shown only when such an override exists.
        if(MainActivity.selectedDays.isEmpty()) {
            //Check Extra Shift
            val extraShiftDB = DBExtra(ctx)
            val extraShift = extraShiftDB.getExtraShiftOnDate(date, schedule.id)
            // Shift codes join several shifts on one day with "=", e.g. "3=E" is the shift with id
            // 3 plus a blank shift.
            val extraShiftOnDate = extraShift?.shiftId ?: schedule.getShiftOnDay(date)
            if(extraShift == null) {
                defaultBtn.visibility = View.INVISIBLE
            }else{
                defaultBtn.visibility = View.VISIBLE
            }
            schedulesShifts = getShiftsOnDay(extraShift, extraShiftOnDate)

        }else {

            // Multi-day mode: "-1" means the selected days disagree, so a single placeholder row
            // with id "E" named "Multiple" stands in; the reset button is shown in every case
            // here.
            val shift = shiftOfSelectedDays(schedule)
            if(shift == "-1") {
                schedulesShifts.add(Shift("E", "Multiple", "E", "", "", "1-0", ""))
                defaultBtn.visibility = View.VISIBLE
            }else {
                // A shared value containing "=" becomes one row per code; codes that resolve to no
                // shift are dropped.
                if(shift.contains("=")) {
                    for(s in shift.split("=")) {
                        var shiftS: Shift? = null
                        if(s == "E") {
                            shiftS = Utils().blankShift
                        }else if(s == "V"){
                            shiftS = Utils().vacationShift
                        }else{
                            shiftS = getShiftByIndex(s)
                        }
                        if(shiftS != null)
                            schedulesShifts.add(shiftS)
                    }
                } else {
                    val shiftObject = getShiftByIndex(shift)
                    if(shiftObject != null)
                        schedulesShifts.add(shiftObject)
                }
                defaultBtn.visibility = View.VISIBLE
            }
        }

        // The title text doubles as the adapter's date; the reset handler and the update methods
        // read it back as adapter.date.
        val adapter = ShiftInfoAdapter(ctx, schedulesShifts, title.text.toString())
        listView.adapter = adapter


        // Rows are looked up by position in schedulesShifts, so that list has to stay in step with
        // what the adapter shows.
        listView.setOnItemClickListener { adapterView, view, i, l ->
            val shift = schedulesShifts[i]
            // Placeholder rows (blank or vacation) open the shift chooser with the old shift
            // attached; real shifts open the extra-shift editor for this slot and date.
            if(shift.id == "E" || shift.id == "V") {
                // OPEN DIALOG TO CHOOSE SHIFT
                val dialog = DialogChooseShift(
                    ctx, this,
                    if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
                )
                dialog.setOldShift(shift)
                dialog.setScheduleNum(listView.tag.toString().toInt())
                dialog.showDialog()
            }else {
                // OPEN DIALOG EXTRA SHIFT
                val dialog = DialogExtraShift(
                    context, this,
                    if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
                )
                dialog.setSchedule(listView.tag.toString().toInt())
                dialog.setDate(title.text.toString())
                dialog.setShift(shift)
                // The row position is passed only when the list holds more than one shift; with a
                // single shift -1 is passed instead.
                dialog.addDeleteBtn(if(schedulesShifts.size > 1) i else -1)
                dialog.showDialog()
            }
        }

        // Reverts the slot to the schedule's own pattern by clearing overrides through
        // MainActivity and rebuilding the list; clickToDefault triggers this same handler.
        defaultBtn.setOnClickListener {
            defaultBtn.visibility = View.INVISIBLE
            schedulesShifts.clear()

            val date = adapter.date

            if(MainActivity.selectedDays.isEmpty()) {
                val shiftIndex = schedule.getShiftOnDay(this@DialogShiftInfo.date)
                if(!shiftIndex.contains("=")) {
                    val shift = getShiftByIndex(shiftIndex)
                    if(shift != null)
                        schedulesShifts.add(shift)
                }else {
                    val arrayShifts = shiftIndex.split("=")
                    for(i in arrayShifts.indices) {
                        val shift = getShiftByIndex(arrayShifts[i])
                        if(shift != null)
                            schedulesShifts.add(shift)
                    }
                }
                val mainActivity = ctx as MainActivity
                mainActivity.removeExtraShift(schedule.id, this@DialogShiftInfo.date)

            }else{
                val mainActivity = ctx as MainActivity
                // The removal request is made before shiftOfSelectedDays runs, because that method
                // reads DBExtra to recompute the shared shift.
                mainActivity.removeExtraShiftsForSelectedDays(schedule.id)

                val shift = shiftOfSelectedDays(schedule)
                // Same placeholder as the initial multi-day load when the selected days still
                // disagree.
                if(shift == "-1") {
                    schedulesShifts.add(Shift("E", "Multiple", "E", "", "", "1-0", ""))
                }else {
                    for(s in shift.split("=")) {
                        val shiftObject = getShiftByIndex(s)
                        if(shiftObject != null)
                            schedulesShifts.add(shiftObject)
                    }
                }
            }

            val adapter = ShiftInfoAdapter(ctx, schedulesShifts, date)
            listView.adapter = adapter
        }

        // Opens the chooser with only the slot number and no old shift, unlike the row click.
        addShiftBtn.setOnClickListener {
            val dialog = DialogChooseShift(
                ctx, this,
                if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
            )
            dialog.setScheduleNum(listView.tag.toString().toInt())
            dialog.showDialog()
        }
    }

    /**
     * Example: "15/3" gives the name for month 3 followed by "15"; under Russian or Spanish
     * locales the order flips to "15" then the month. The date needs at least two "/" parts, the
     * second numeric.
     */
    private fun setTitle() {
        if(selectedDays.isNotEmpty()) {
            title.text = ctx.getString(R.string.selected_dates)
        }else {
            val language = Locale.getDefault().language
            val dateArray = date.split("/")
            val clearDate = dateArray[0]
            val month = monthToString(dateArray[1].toInt())
            var calendarTitle = month + " " + clearDate

            if(language == "ru" || language == "es")
                calendarTitle = clearDate + " " + month

            title.text = calendarTitle
        }
    }

    /**
     * With no extra shift, resolves shiftIndex (one code or "="-joined codes) into shifts,
     * skipping unresolved ones. With an extra shift, shiftIndex is not read: its own codes are
     * used, and its time, duration and salary override each base shift's values unless blank or a
     * sentinel.
     */
    private fun getShiftsOnDay(extraShift: ExtraShift?, shiftIndex: String): ArrayList<Shift> {
        val shiftsArray = ArrayList<Shift>()

        if(extraShift == null) {
            if(!shiftIndex.contains("=")) {
                val shift = getShiftByIndex(shiftIndex)
                if(shift != null)
                    shiftsArray.add(shift)
            }else {
                val arrayShifts = shiftIndex.split("=")
                for(i in arrayShifts.indices) {
                    val shift = getShiftByIndex(arrayShifts[i])
                    if(shift != null)
                        shiftsArray.add(shift)
                }
            }
            return shiftsArray
        }

        if(!extraShift.shiftId.contains("=")) {
            val shift = getShiftByIndex(extraShift.shiftId)
            if(shift != null) {
                // Values meaning keep the base shift's own: time "" or "0-0", duration "" or "-1",
                // salary "" or "-1".
                val time = if(extraShift.time == "" || extraShift.time == "0-0") shift.workingHours else extraShift.time
                val duration = if(extraShift.duration == "" || extraShift.duration == "-1") shift.duration else extraShift.duration
                val salary = if(extraShift.salary == "" || extraShift.salary == "-1") shift.salary else extraShift.salary

                shiftsArray.add(Shift(shift.id, shift.name, shift.color, time, duration, salary, shift.alarm))
            }
            return shiftsArray
        }

        val shifts = extraShift.shiftId.split("=")
        // A field without "=" is not split, and every shift then keeps its base value for that
        // field.
        val times: List<String>? = if(extraShift.time.contains("=")) extraShift.time.split("=") else null
        val durations: List<String>? = if(extraShift.duration.contains("=")) extraShift.duration.split("=") else null
        val salarys: List<String>? = if(extraShift.salary.contains("=")) extraShift.salary.split("=") else null

        // Field entries are matched by position i, which also counts codes that fail to resolve,
        // so values stay aligned with codes; each split field needs at least as many entries as
        // codes. Example: shiftId "2=5" with time "t=" gives shift 2 the time t and shift 5 its
        // own working hours.
        for(i in shifts.indices) {
            val shift = getShiftByIndex(shifts[i])
            if(shift != null) {

                val id = shift.id
                val name = shift.name
                val color = shift.color
                val time = if(times != null && times.isNotEmpty()) { if(times[i] == ""||times[i] =="0-0") shift.workingHours else times[i] } else shift.workingHours
                val duration = if(durations != null && durations.isNotEmpty()) { if(durations[i] == ""||durations[i] =="-1") shift.duration else durations[i] } else shift.duration
                // Here a salary entry of "" or "1-0" keeps the base shift's salary.
                val salary = if(salarys != null && salarys.isNotEmpty()) { if(salarys[i] == ""||salarys[i] =="1-0") shift.salary else salarys[i] } else shift.salary
                val alarm = shift.alarm
                shiftsArray.add(Shift(id, name, color, time, duration, salary, alarm))
            }
        }

        return shiftsArray
    }

    /**
     * Each day uses its extra shift when one is stored, else the schedule default. Strings are
     * compared whole, so "1=2" and "2=1" count as different and yield "-1"; with no selected days
     * the result is the empty string.
     */
    private fun shiftOfSelectedDays(schedule: Schedule): String {
        // Returns the shift shared by all selected days, or "-1" if they differ
        var resShift = ""
        for(day in MainActivity.selectedDays) {

            //Check Extra Shift
            val extraShiftDB = DBExtra(ctx)
            val extraShift = extraShiftDB.getExtraShiftOnDate(day, schedule.id)
            val shift = extraShift?.shiftId ?: schedule.getShiftOnDay(day)

            if(resShift.isEmpty()) {
                resShift = shift
            }else {
                if(resShift != shift) {
                    // Stops at the first disagreement; later days are not read.
                    return "-1"
                }
            }
        }
        return resShift
    }

    /**
     * Maps 1 to 12 to localized month names from string resources; any other number gives the
     * empty string.
     */
    private fun monthToString(month: Int): String {
        when(month) {
            1 -> return ctx.getString(R.string.jan)
            2 -> return ctx.getString(R.string.feb)
            3 -> return ctx.getString(R.string.mar)
            4 -> return ctx.getString(R.string.apr)
            5 -> return ctx.getString(R.string.mai)
            6 -> return ctx.getString(R.string.jun)
            7 -> return ctx.getString(R.string.jul)
            8 -> return ctx.getString(R.string.aug)
            9 -> return ctx.getString(R.string.sep)
            10 -> return ctx.getString(R.string.oct)
            11 -> return ctx.getString(R.string.nov)
            12 -> return ctx.getString(R.string.dec)
        }
        return ""
    }

    /**
     * "E" and "V" map to Utils' blank and vacation shifts; anything else must be a decimal shift
     * id, since toInt throws otherwise, and an unknown id yields null.
     */
    private fun getShiftByIndex(index: String): Shift? {
        return if(index == "E") {
            Utils().blankShift
        }else if(index == "V"){
            Utils().vacationShift
        }else{
            Utils().getShiftById(index.toInt())
        }
    }

    /**
     * Replaces oldShift in the slot's list, shows the reset button and stores the whole list as an
     * override. schedule is the slot number, and values other than 2, 3 or 4 fall back to slot 1.
     * oldShift must be in the list, because indexOf returns -1 otherwise and removeAt then throws.
     */
    fun updateShift(schedule: Int, oldShift: Shift, newShift: Shift) {
        var listView = listView1
        var defaultBtn = defaultBtn1

        if(schedule == 2) {
            listView = listView2
            defaultBtn = defaultBtn2
        }
        if(schedule == 3) {
            listView = listView3
            defaultBtn = defaultBtn3
        }
        if(schedule == 4) {
            listView = listView4
            defaultBtn = defaultBtn4
        }

        val adapter = listView.adapter as ShiftInfoAdapter
        val shiftsArr = adapter.items
        val adapterDate = adapter.date

        val index = shiftsArr.indexOf(oldShift)
        shiftsArr.removeAt(index)
        shiftsArr.add(index, newShift)
        // A fresh adapter over the same list and date redraws the rows.
        listView.adapter = ShiftInfoAdapter(ctx, shiftsArr, adapterDate)
        defaultBtn.visibility = View.VISIBLE


        // DEFAULT
        var shiftIds1 = newShift.id
        var times1 = newShift.workingHours
        var durations1 = newShift.duration
        var salarys1 = newShift.salary

        // One shift is stored as its own fields without separators; several are joined field by
        // field with "=" in list order, with the trailing "=" dropped. Example: shifts 3 and E
        // with hours h1 and h2 store "3=E" and "h1=h2".
        if(shiftsArr.size > 1) {
            shiftIds1 = ""
            times1 = ""
            durations1 = ""
            salarys1 = ""
            for(i in 0 until shiftsArr.size) {
                shiftIds1 += "${shiftsArr[i].id}="
                times1 += "${shiftsArr[i].workingHours}="
                durations1 += "${shiftsArr[i].duration}="
                salarys1 += "${shiftsArr[i].salary}="
            }
            if(shiftIds1.length > 1) {
                shiftIds1 = shiftIds1.dropLast(1)
                times1 = times1.dropLast(1)
                durations1 = durations1.dropLast(1)
                salarys1 = salarys1.dropLast(1)
            }
        }

        // Without a selection the override is written for this dialog's date, otherwise for every
        // selected day; both calls receive the slot number as given, not a schedule id.
        if(MainActivity.selectedDays.isEmpty()) {
            val mainActivity = (ctx as MainActivity)
            mainActivity.setExtraShift(date, schedule, shiftIds1, times1, durations1, salarys1)
        }else {
            // SELECTED DAYS
            val mainActivity = ctx as MainActivity
            mainActivity.setExtraShiftsForSelectedDays(schedule, shiftIds1, times1, durations1, salarys1)
        }

    }

    /**
     * Appends shift to the slot's list and stores the whole list as an override, using the same
     * slot lookup and fallback as updateShift.
     */
    fun addOneMoreShift(schedule: Int, shift: Shift) {
        var listView = listView1
        var defaultBtn = defaultBtn1

        if(schedule == 2) {
            listView = listView2
            defaultBtn = defaultBtn2
        }
        if(schedule == 3) {
            listView = listView3
            defaultBtn = defaultBtn3
        }
        if(schedule == 4) {
            listView = listView4
            defaultBtn = defaultBtn4
        }

        val adapter = listView.adapter as ShiftInfoAdapter
        val shiftsArr = adapter.items
        val adapterDate = adapter.date

        shiftsArr.add(shift)
        listView.adapter = ShiftInfoAdapter(ctx, shiftsArr, adapterDate)
        defaultBtn.visibility = View.VISIBLE

        var shiftIds1 = ""
        var times1 = ""
        var durations1 = ""
        var salarys1 = ""

        // Always joins, even for one shift; the dropLast below turns "5=" into "5", which matches
        // updateShift's single-shift form.
        for(i in 0 until shiftsArr.size) {
            shiftIds1 += "${shiftsArr[i].id}="
            times1 += "${shiftsArr[i].workingHours}="
            durations1 += "${shiftsArr[i].duration}="
            salarys1 += "${shiftsArr[i].salary}="
        }
        if(shiftIds1.length > 1) {
            shiftIds1 = shiftIds1.dropLast(1)
            times1 = times1.dropLast(1)
            durations1 = durations1.dropLast(1)
            salarys1 = salarys1.dropLast(1)
        }


        if(MainActivity.selectedDays.isEmpty()) {
            val mainActivity = (ctx as MainActivity)
            mainActivity.setExtraShift(date, schedule, shiftIds1, times1, durations1, salarys1)
        }else {
            // SELECTED DAYS
            val mainActivity = ctx as MainActivity
            mainActivity.setExtraShiftsForSelectedDays(schedule, shiftIds1, times1, durations1, salarys1)
        }

    }

    /**
     * Removes the row at pos, which must be a valid index, and stores the rest; removing the last
     * row stores empty strings in all four fields, since the join loop then adds nothing.
     */
    fun discardShift(schedule: Int, pos: Int) {
        var listView = listView1
        var defaultBtn = defaultBtn1

        if(schedule == 2) {
            listView = listView2
            defaultBtn = defaultBtn2
        }
        if(schedule == 3) {
            listView = listView3
            defaultBtn = defaultBtn3
        }
        if(schedule == 4) {
            listView = listView4
            defaultBtn = defaultBtn4
        }

        val adapter = listView.adapter as ShiftInfoAdapter
        val shiftsArr = adapter.items
        val adapterDate = adapter.date

        shiftsArr.removeAt(pos)
        listView.adapter = ShiftInfoAdapter(ctx, shiftsArr, adapterDate)
        defaultBtn.visibility = View.VISIBLE

        var shiftIds1 = ""
        var times1 = ""
        var durations1 = ""
        var salarys1 = ""

        for(i in 0 until shiftsArr.size) {
            shiftIds1 += "${shiftsArr[i].id}="
            times1 += "${shiftsArr[i].workingHours}="
            durations1 += "${shiftsArr[i].duration}="
            salarys1 += "${shiftsArr[i].salary}="
        }
        if(shiftIds1.length > 1) {
            shiftIds1 = shiftIds1.dropLast(1)
            times1 = times1.dropLast(1)
            durations1 = durations1.dropLast(1)
            salarys1 = salarys1.dropLast(1)
        }


        if(MainActivity.selectedDays.isEmpty()) {
            val mainActivity = (ctx as MainActivity)
            mainActivity.setExtraShift(date, schedule, shiftIds1, times1, durations1, salarys1)
        }else {
            // SELECTED DAYS
            val mainActivity = ctx as MainActivity
            mainActivity.setExtraShiftsForSelectedDays(schedule, shiftIds1, times1, durations1, salarys1)
        }
    }

    /**
     * Runs the slot's reset listener set in loadScheduleInfo by clicking its button in code; slot
     * numbers other than 2, 3 or 4 use slot 1.
     */
    fun clickToDefault(schedule: Int) {
        var defaultBtn = defaultBtn1

        if(schedule == 2) {
            defaultBtn = defaultBtn2
        }
        if(schedule == 3) {
            defaultBtn = defaultBtn3
        }
        if(schedule == 4) {
            defaultBtn = defaultBtn4
        }
        defaultBtn.performClick()
    }

    /**
     * In selected-days mode the event area is hidden and the button text blanked; otherwise the
     * day's events for the loaded schedules are queried and listed.
     */
    private fun loadEvents() {
        val eventsArray = ArrayList<Event>()
        //SELECTED DAYS
        if(MainActivity.selectedDays.size > 0) {
            eventBtn.text = ""
            eventText.visibility = View.GONE
            eventLabel.visibility = View.GONE
        }else {
            eventBtn.text = ctx.getString(R.string.events)
            var scheduleIds = ""
            for(i in 0 until scheduleIdArray.size) {
                // Example: loaded ids 4 and 7 give "4,7" once the trailing comma is dropped; with
                // no loaded schedules the string stays empty.
                scheduleIds += "${scheduleIdArray[i]},"
            }

            scheduleIds = scheduleIds.dropLast(1)

            val db = DBEvent(ctx)
            val resArr = db.getEventsAtDay(date, scheduleIds)

            if(resArr.size > 0) {
                for(i in 0 until resArr.size) {
                    eventsArray.add(resArr[i])
                }
            }

            if(eventsArray.size == 0){
                eventText.visibility = View.GONE
                eventLabel.visibility = View.GONE
            }else {
                eventLabel.visibility = View.VISIBLE
                eventText.visibility = View.VISIBLE

                eventText.text = getEventsMessages(eventsArray)
            }
        }

        // Registered in both modes and always reads date, so setDate is needed even when days are
        // selected.
        eventBtn.setOnClickListener {
            val dialog = DialogEvent(
                ctx, this,
                if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
            )
            dialog.setDate(date)
            // With no events a placeholder Event for this date is added, so the event dialog never
            // receives an empty list; it stays in eventsArray, so repeated clicks add it at most
            // once.
            if(eventsArray.size == 0) {
                eventsArray.add(Event(-1, "", date, 0))
            }
            dialog.setEvents(eventsArray)
            dialog.showDialog()
        }
    }

    /**
     * One line per event: scheduleId 0 shows plain text, other events get a "[name] " prefix, and
     * events whose schedule cannot be resolved are skipped. The final newline is dropped.
     */
    private fun getEventsMessages(eventsArray: ArrayList<Event>): String {
        var resString = ""
        for(i in 0 until eventsArray.size) {
            val event = eventsArray[i]

            if(event.scheduleId == 0) {
                resString += event.text + "\n"
            }else{
                val schedule = Utils().getScheduleById(event.scheduleId)
                if(schedule!= null) {
                    resString += "[${schedule.name}] ${event.text}\n"
                }
            }
        }
        if(resString.length > 1)
            resString = resString.dropLast(1)
        return resString
    }

    /**
     * Reloads the event area, which rebuilds the list and replaces the button listener, then asks
     * MainActivity to refresh its calendar.
     */
    fun updateEvents() {
        loadEvents()
        (ctx as MainActivity).refreshCalendar()
    }
}
