/*
 * A panel that lets the user turn a schedule's extra shifts into a repeating pattern through an
 * AutofillSheet. showPanel stores the schedule, inflates the layout on the first call only, then
 * attaches the click listeners. A button click loads and filters extra shifts, snapshots the
 * schedule into backupSchedule and wires the sheet callbacks. Picking writes the pattern and
 * deletes the schedule's extra shifts; cancelling restores the snapshot and re-adds the shifts the
 * sheet hands back; saving drops the snapshot.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.sheet.AutofillSheet

class AutoFillPanel : LinearLayout {
    val ctx : Context
    private var initialized : Boolean = false
    /**
     * Starts as EMPTY; becomes 1 (the value of HAS_SCHEDULE) after a pick and goes back to EMPTY
     * when the close button is pressed.
     */
    var mode = EMPTY
    lateinit var schedule : Schedule
    var backupSchedule : Schedule? = null
    lateinit var autoFillBtn : TextView
    lateinit var autoFillCloseBtn : ImageView
    private var autoFillSheet : AutofillSheet? = null
    private var savedFilteredArray : ArrayList<ExtraShift>? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ctx = context
    }

    fun wipeBackupSchedule() { backupSchedule = null }

    /**
     * Must run before setListeners, because the lateinit buttons are only assigned in
     * initializeUI; showPanel keeps that order.
     */
    fun initialize() {
        initialized = true
        inflate(context, R.layout.autofill_panel, this)
        initializeUI()
    }

    private fun initializeUI() {
        autoFillBtn = findViewById(R.id.autofill_btn)
        autoFillCloseBtn = findViewById(R.id.autofill_hide)
    }

    fun saveFilteredArray(array : ArrayList<ExtraShift>) {
        // Stores a copy, so later changes to the caller's list do not change the stored one.
        savedFilteredArray = ArrayList(array)
    }

    private fun setListeners() {
        // These locals are captured by the click lambda, so they persist between clicks, and each
        // showPanel call starts them empty again.
        var extraShiftArray = ArrayList<ExtraShift>()
        var filteredArray = ArrayList<ExtraShift>()
        var firstDate = ""

        autoFillBtn.setOnClickListener {
            // The database is queried only while the cached list is empty, so a schedule with no
            // extra shifts is queried on every click.
            if (extraShiftArray.isEmpty()) {
                val db = DBExtra(ctx)
                extraShiftArray = db.getAllExtraShiftsForSchedule(schedule.id)
            }

            if (filteredArray.isEmpty())
                filteredArray = Utils().fillExtraArray(extraShiftArray)

            // With no filtered shifts the sheet is not opened and no backup is taken.
            if (filteredArray.isEmpty()) return@setOnClickListener
            // Defaults to the first filtered shift's date; the sheet may replace it through
            // onSetDate.
            if (firstDate.isEmpty()) firstDate = filteredArray[0].date

            // Open sheet with automatic loop
            autoFillSheet = AutofillSheet(ctx, MainActivity.darkMode,
                    extraShiftArray, filteredArray, firstDate)
            // Snapshot taken before the sheet can change anything, so that cancel can write it
            // back.
            backupSchedule = Schedule(schedule.id, schedule.name, schedule.timePeriods,
                    schedule.patterns_2, schedule.vacations_2, schedule.dismiss)

            autoFillSheet!!.onSetDate { firstDate = it }

            autoFillSheet!!.onSaveAction {
                visibility = GONE
                autoFillBtn.text = ctx.getString(R.string.loop)
                backupSchedule = null
            }

            autoFillSheet!!.onPickListener { shiftArray ->
                autoFillBtn.text = ctx.getString(R.string.go_back_to_settings)
                autoFillCloseBtn.visibility = GONE

                // Fill schedule
                val dbSchedule = DBSchedule(ctx)
                dbSchedule.convertShiftArrayToPattern(firstDate, shiftArray, schedule)

                // Remove extra shifts for the schedule
                val dbExtra = DBExtra(ctx)
                dbExtra.removeExtraShiftsOfSchedule(schedule.id)

                mode = 1
                (ctx as MainActivity).refreshCalendar()
            }

            autoFillSheet!!.onNewShiftOrder { array ->
                val fixedExtraArray = ArrayList<ExtraShift>()
                // Rebuilds filteredArray in the id order sent by the sheet; an id not found in the
                // array gets a placeholder ExtraShift built from that id.
                for (id in array) {
                    val extra = getExtraShiftWithId(filteredArray, id)
                    if (extra != null) fixedExtraArray.add(extra)
                    else
                        fixedExtraArray.add(ExtraShift(-1, "", id, 0, "", "", ""))
                }
                filteredArray = ArrayList(fixedExtraArray)
            }

            autoFillSheet!!.onCancelListener { array ->
                if (backupSchedule != null) {
                    Utils().rewriteScheduleById(backupSchedule!!)
                    val scheduleDB = DBSchedule(ctx)
                    scheduleDB.updateSchedule(backupSchedule!!)

                    for (extra in array) {
                        val extraDB = DBExtra(ctx)
                        extraDB.addExtraShift(extra)
                    }
                }
                visibility = GONE
                autoFillBtn.text = ctx.getString(R.string.loop)
                autoFillCloseBtn.visibility = VISIBLE
                (ctx as MainActivity).refreshCalendar()
            }

            autoFillSheet?.show((ctx as MainActivity).supportFragmentManager,
                    "AutoFillPanel")
        }

        autoFillCloseBtn.setOnClickListener {
            mode = EMPTY
            // INVISIBLE keeps the panel's layout space, unlike the GONE used after save or cancel.
            visibility = INVISIBLE
        }
    }

    fun showPanel(mSchedule : Schedule) {
        schedule = mSchedule

        if (!initialized) initialize()
        // Runs on every call, replacing the previous listeners together with their cached arrays
        // and date.
        setListeners()

        visibility = VISIBLE
    }

    fun callCancel() {
        // Does nothing if the button has never opened a sheet.
        autoFillSheet?.callCancel()
    }

    companion object {
        const val HAS_SCHEDULE = 1
        const val EMPTY = 2
    }
}
