/*
 * Creates or edits one shift schedule. The schedule is loaded from DBSchedule when the intent
 * carries an id, otherwise a blank one is built, and it is kept in the companion `schedule`. A
 * schedule is split into periods: the entry at index i of schedule.times is a date string, and the
 * entry at index i of schedule.patterns holds that period's shift ids. currentPeriod picks which
 * pair is shown in the date editor and the RecyclerView. Saving rebuilds the schedule's strings,
 * writes them to the database, updates MainActivity's shared lists and flags, then finishes.
 */
package com.nortania.shiftcalendar

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.MainActivity.Companion.firstDayOfWeek
import com.nortania.shiftcalendar.MainActivity.Companion.scheduleIdToRedraw
import com.nortania.shiftcalendar.MainActivity.Companion.schedules
import com.nortania.shiftcalendar.MainActivity.Companion.showingOrder
import com.nortania.shiftcalendar.MainActivity.Companion.updateCalendar
import com.nortania.shiftcalendar.MainActivity.Companion.updateScheduleList
import com.nortania.shiftcalendar.activities.MainActivity
import java.util.Calendar

class ScheduleEditorActivity : AppCompatActivity() {
    private lateinit var title: TextView
    private lateinit var scheduleName: EditText
    private lateinit var periodLabel: TextView
    private lateinit var noShiftLabel: TextView
    private lateinit var scheduleLabel: TextView
    private lateinit var menuBtn: ImageButton
    private lateinit var addShift: ImageView
    private lateinit var nextPeriodBtn: ImageView
    private lateinit var previousPeriodBtn: ImageView
    private lateinit var addPeriod: ImageView
    private lateinit var deletePeriod: ImageView
    private lateinit var editDatePicker: DateEditorView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AdapterSchedulePattern
    private lateinit var touchHelper: ItemTouchHelper
    private lateinit var saveBtn: Button
    private lateinit var cancelBtn: Button
    private lateinit var wipeEventsBtn: Button
    private lateinit var wipeExtrasBtn: Button
    private lateinit var vacationBtn: Button
    private lateinit var deleteScheduleBtn: ImageButton
    /**
     * True only when no id above -1 came in the intent. It makes save insert rather than update,
     * and makes setSchedule hide the delete and wipe buttons.
     */
    private var newSchedule = false
    /**
     * Read once when the activity is constructed. It picks the dialog styles and the colors
     * applied in setDarkMode.
     */
    val darkMode = MainActivity.darkMode

    /**
     * Index into schedule.times and schedule.patterns for the period on screen. It stays -1 until
     * fillFields calls loadPeriod(0).
     */
    private var currentPeriod = -1

    /**
     * Order matters: views must be found before setSchedule changes title and buttons, and the
     * companion schedule must exist before listeners, fillFields and checkButtons read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_editor)
        initializeUI()
        setSchedule()
        setListeners()
        fillFields();
        checkButtons()
    }

    private fun initializeUI() {
        title = findViewById(R.id.CE_title)
        scheduleName = findViewById(R.id.CE_edit_name)
        noShiftLabel =findViewById(R.id.CE_no_shifts_label)
        periodLabel = findViewById(R.id.CE_firstday_label)
        scheduleLabel = findViewById(R.id.CE_schedule_label)
        menuBtn = findViewById(R.id.CE_menu_btn)
        addShift = findViewById(R.id.CE_listview_add)
        nextPeriodBtn = findViewById(R.id.CE_schedule_next)
        previousPeriodBtn = findViewById(R.id.CE_schedule_back)
        addPeriod = findViewById(R.id.CE_schedule_add_period)
        deletePeriod = findViewById(R.id.CE_schedule_delete)
        editDatePicker = findViewById(R.id.CE_datepicker_edit)
        recyclerView = findViewById(R.id.CE_recycle_view)
        // The layout manager is set here, once. loadPeriod later only swaps the adapter.
        recyclerView.layoutManager = LinearLayoutManager(this);
        saveBtn = findViewById(R.id.CE_apply_btn)
        cancelBtn = findViewById(R.id.CE_cancel_btn)
        wipeEventsBtn = findViewById(R.id.wipeEvents)
        wipeExtrasBtn = findViewById(R.id.wipeExtraShifts)
        vacationBtn = findViewById(R.id.vacationBtn)
        deleteScheduleBtn = findViewById(R.id.CE_remove_schedule_btn)
        // setDarkMode recolors views found above, so it must run last.
        setDarkMode()
    }

    private fun setSchedule() {
        // A missing extra gives -1, which means a new schedule.
        val scheduleId = intent.getIntExtra("scheduleId", -1)
        Log.d("Shift", "ID ID $scheduleId")
        // If the database lookup returns null, a blank schedule is used, but newSchedule stays
        // false, so saving goes through updateSchedule with id -1.
        schedule = if (scheduleId > -1) {
            DBSchedule(this).getScheduleByID(scheduleId) ?: Schedule(-1, "", getCurrentDateString(), "E", "")
        } else {
            newSchedule = true
            title.text = getString(R.string.new_schedule)
            deleteScheduleBtn.visibility = View.INVISIBLE
            wipeEventsBtn.visibility = View.INVISIBLE
            wipeExtrasBtn.visibility = View.INVISIBLE
            Schedule(-1, "", getCurrentDateString(), "E", "")
        }
    }

    private fun setListeners() {
        val activity = this
        addShift.setOnClickListener {
            DialogChooseShift(activity, activity, if(activity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog).showDialog()
        }
        addPeriod.setOnClickListener {
            // Passes the current number of periods, schedule.patterns.size.
            activity.editDatePicker.showEmptyDialog(schedule.patterns.size)
        }
        nextPeriodBtn.setOnClickListener {
            // schedule.size is the period count. With 3 periods and currentPeriod 2, the check is
            // 3 > 3, which fails, so the view never moves past the last period.
            if( schedule.size > currentPeriod +1) {
                currentPeriod++
                loadPeriod(currentPeriod)
            }
        }
        previousPeriodBtn.setOnClickListener {
            // Stops at index 0, so the view never steps before the first period.
            if (currentPeriod > 0){
                currentPeriod--
                loadPeriod(currentPeriod)
            }
        }
        deletePeriod.setOnClickListener {
            activity.deletePeriod()
        }
        // The name is copied on every edit, so save reads schedule.name with no extra step.
        scheduleName.doOnTextChanged { text, _, _, _ ->
            schedule.name = text.toString()
        }
        saveBtn.setOnClickListener {
            // A new schedule whose first pattern is empty gets one "E" entry before saving. This
            // assumes patterns[0] exists.
            if (newSchedule && schedule.patterns[0].pattern.isEmpty()) {
                schedule.patterns[0].pattern.add("E")
            }
            // Rebuilds the schedule's string fields from the edited lists before either database
            // write.
            schedule.makeTimePeriodsString()
            schedule.makePatternsString()
            schedule.makeVacationsString()
            if(newSchedule) {
                updateScheduleList = true
                DBSchedule(activity).addSchedule(schedule)
                // The new id is taken as the counter from getIncrement minus one. If it returns 8
                // after the insert, the schedule gets id 7.
                val newScheduleId = DBSchedule(activity).getIncrement() - 1
                schedule.id = newScheduleId
                schedules.add(schedule)
                // Finds the first of the four showingOrder slots holding "0". For
                // ["3","0","5","0"] the loop stops at i = 1. If none is free, i ends at 4 and
                // becomes -1: the schedule is not placed and scheduleIdToRedraw is left as it was,
                // but the order is still saved.
                var i = 0
                while (i < 4) {
                    if (showingOrder[i] == "0") break
                    i++
                }
                // no free slot in the showing order
                if (i == 4) i = -1
                if (i > -1) {
                    showingOrder[i] = newScheduleId.toString()
                    scheduleIdToRedraw = newScheduleId
                }
                Utils().saveShowingOrder()
            } else {
                // An existing schedule is marked for redraw, updated in the database, then
                // rewritten through Utils by id.
                scheduleIdToRedraw = schedule.id
                DBSchedule(activity).updateSchedule(schedule)
                Utils().rewriteScheduleById(schedule)
            }
            MainActivity().hideAutofillPanel()
            activity.finish()
        }
        cancelBtn.setOnClickListener {
            activity.finish()
        }
        deleteScheduleBtn.setOnClickListener {
            val dialogBox = AlertDialog.Builder(activity, if(darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            dialogBox.setTitle(schedule.name)
            dialogBox.setMessage(R.string.delete_cycle)
            // Removes the schedule row, then its events and extra shifts by id, then its entry
            // through Utils, and flags the schedule list for refresh.
            dialogBox.setPositiveButton(R.string.yes) { dialog, which ->
                MainActivity().hideAutofillPanel()
                val dbSchedule = DBSchedule(activity)
                dbSchedule.removeSchedule(schedule)
                DBEvent(activity).removeEventsOfSchedule(schedule.id)
                DBExtra(activity).removeExtraShiftsOfSchedule(schedule.id)
                Utils().removeScheduleById(schedule)
                updateScheduleList = true
                // Only the first slot holding this id is cleared. Saving the order, flagging the
                // calendar and refreshing the widget happen only when a slot matched.
                for (i in 0..3){
                    if(showingOrder[i] == schedule.id.toString()) {
                        showingOrder[i] = "0"
                        Utils().saveShowingOrder()
                        updateCalendar = true
                        Utils().updateWidget(activity)
                        break
                    }
                }
                // When no schedules remain, the schedule table is wiped and all four slots are
                // reset to "0".
                if (schedules.isEmpty()) {
                    DBSchedule(activity).wipe()
                    showingOrder[0] = "0"
                    showingOrder[1] = "0"
                    showingOrder[2] = "0"
                    showingOrder[3] = "0"
                    Utils().saveShowingOrder()
                }
                activity.finish()
            }
            // The no button has an empty handler, so the dialog just closes.
            dialogBox.setNegativeButton(R.string.no) { dialog, which ->
            }
            dialogBox.show()
        }
        wipeEventsBtn.setOnClickListener {
            val dialogBox = AlertDialog.Builder(activity, if(darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            dialogBox.setTitle(schedule.name)
            dialogBox.setMessage(activity.getString(R.string.delete_schedule_events) + "?")
            dialogBox.setPositiveButton(R.string.yes) { dialog, which ->
                val dbEvent = DBEvent(activity)
                dbEvent.removeEventsOfSchedule(schedule.id)
                scheduleIdToRedraw = schedule.id
                // GONE removes the button from the layout, unlike the INVISIBLE used for new
                // schedules.
                activity.wipeEventsBtn.visibility = View.GONE
            }
            dialogBox.setNegativeButton(R.string.no) { dialog, which ->
            }
            dialogBox.show()
        }
        wipeExtrasBtn.setOnClickListener {
            val dialogBox = AlertDialog.Builder(activity, if(darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            dialogBox.setTitle(schedule.name)
            dialogBox.setMessage(R.string.restore_shift_order)
            dialogBox.setPositiveButton(R.string.yes) { dialog, which ->
                val dbExtra = DBExtra(activity)
                // Removes only this schedule's extra shifts. The pattern itself is not changed.
                dbExtra.removeExtraShiftsOfSchedule(schedule.id)
                scheduleIdToRedraw = schedule.id
                activity.wipeExtrasBtn.visibility = View.GONE
            }
            dialogBox.setNegativeButton(R.string.no) { dialog, which ->
            }
            dialogBox.show()
        }
        vacationBtn.setOnClickListener {
            // Opened with no extras.
            activity.startActivity(Intent(activity, VacationActivity::class.java))
        }
    }

    private fun fillFields(){
        scheduleName.setText(schedule.name)
        // Hides both arrows here. checkButtons, which runs next in onCreate, shows them again when
        // there is more than one period.
        if( schedule.patterns.size > 0) {
            previousPeriodBtn.visibility = View.INVISIBLE
            nextPeriodBtn.visibility = View.INVISIBLE
        }
        // A schedule marked infinite cannot gain periods. updateDates sets this button's
        // visibility again whenever the date changes.
        if (schedule.infinite) addPeriod.visibility = View.INVISIBLE
        loadPeriod(0)
    }

    private fun loadPeriod(inx: Int) {
        currentPeriod = inx
        val scheduleNumber = getString(R.string.shift_order) + ": " + (inx + 1).toString()
        scheduleLabel.text = scheduleNumber
        // The text shows formatted dates, while the tag keeps the raw time string that the focus
        // listener and later edits read.
        editDatePicker.text = modifyDates(schedule.times[inx])
        editDatePicker.tag = schedule.times[inx]
        // The listener is replaced on every load, so when the editor gains focus it receives the
        // tag of the period shown now.
        editDatePicker.setOnFocusChangeListener { view, b ->
            if (b) editDatePicker.setChangeListener(editDatePicker.tag.toString(), schedule.patterns.size)
        }

        // Each load builds a new adapter over the current period's pattern list.
        adapter = AdapterSchedulePattern(this, schedule.patterns[inx].pattern)
        recyclerView.adapter = adapter
        // Detaching the old helper first keeps a single ItemTouchHelper bound to the RecyclerView.
        if (::touchHelper.isInitialized) touchHelper.attachToRecyclerView(null)
        val callback: ItemTouchHelper.Callback = ItemDragDropCallback(adapter)
        touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)
        noShiftLabel()
    }

    private fun checkButtons() {
        // With one period the arrows are hidden and the label has no number. Otherwise the label
        // is numbered from currentPeriod + 1, so index 0 shows ": 1".
        if (schedule.size == 1) {
            nextPeriodBtn.visibility = View.INVISIBLE
            previousPeriodBtn.visibility = View.INVISIBLE
            scheduleLabel.text = getString(R.string.shift_order)
        }
        else {
            nextPeriodBtn.visibility = View.VISIBLE
            previousPeriodBtn.visibility = View.VISIBLE
            val scheduleNumber = getString(R.string.shift_order) + ": " + (currentPeriod + 1).toString()
            scheduleLabel.text = scheduleNumber
        }
    }

    private fun getCurrentDateString(): String {
        val calendar = Calendar.getInstance()
        // Setting firstDayOfWeek does not change the year, month or day read below.
        calendar.firstDayOfWeek = firstDayOfWeek
        val year = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH counts from 0, so 1 is added. No field is zero-padded, giving a
        // day/month/year form with single digits where they occur.
        val month = (calendar.get(Calendar.MONTH) + 1).toString()
        val day = calendar.get(Calendar.DAY_OF_MONTH).toString()
        return "$day/$month/$year"
    }

    private fun setDarkMode() {
        // The dark branch recolors bars, background, labels and inputs. The light branch only sets
        // the bar colors and light status bar icons.
        if(darkMode) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPageBackground_dark)
            window.navigationBarColor = ContextCompat.getColor(this, R.color.colorPageBackground_dark)
            val background = findViewById<RelativeLayout>(R.id.CE_background)
            background.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPageBackground_dark))
            title.setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
            background.findViewById<TextView>(R.id.CE_name_label).setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
            background.findViewById<TextView>(R.id.CE_schedule_label).setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
            periodLabel.setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
            noShiftLabel.setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
            menuBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPageBackground_dark))
            background.findViewById<LinearLayout>(R.id.CE_table).background =ContextCompat.getDrawable(this, R.drawable.shape_dark)
            scheduleName.apply {
                setTextColor(ContextCompat.getColor(context, R.color.colorTextColor_dark))
                // mutate() gives this view its own drawable state, so the color filter does not
                // tint other views that share the same background drawable.
                this.background.mutate().setColorFilter(
                    ContextCompat.getColor(context, R.color.colorTextColor_dark),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            editDatePicker.apply {
                setTextColor(ContextCompat.getColor(context, R.color.colorTextColor_dark))
                this.background.mutate().setColorFilter(
                    ContextCompat.getColor(context, R.color.colorTextColor_dark),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            vacationBtn.background = ContextCompat.getDrawable(this, R.drawable.panel_button_dark)
            wipeEventsBtn.background = ContextCompat.getDrawable(this, R.drawable.panel_button_dark)
            wipeExtrasBtn.background = ContextCompat.getDrawable(this, R.drawable.panel_button_dark)
        }
        else {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.colorPageBackground)
            val decorView = window.decorView
            // Replaces all system UI flags with the light status bar flag, which draws dark icons
            // over the light bar color set next.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPageBackground)
        }
    }

    /**
     * Appends the chosen shift's id to the pattern of the period on screen, then reloads it.
     * loadPeriod rebuilds the adapter and the touch helper.
     */
    fun addShift(shift: Shift) {
        touchHelper.attachToRecyclerView(null)
        schedule.patterns[currentPeriod].pattern.add(shift.id)
        loadPeriod(currentPeriod)
    }

    /**
     * Keeps times, patterns and size in step: one date string, one pattern seeded with "E", and
     * one more in the count. It then shows the new last period and refreshes the arrows.
     */
    fun addPeriod(string: String) {
        schedule.times.add(string)
        schedule.patterns.add(Pattern(ArrayList()))
        schedule.patterns[schedule.patterns.size - 1].pattern.add("E")
        schedule.size += 1
        editDatePicker.tag = string
        editDatePicker.text = modifyDates(string)
        val newPeriod = schedule.size - 1
        loadPeriod(newPeriod)
        checkButtons()
    }

    /**
     * With more than one period, the pair at currentPeriod is removed. If it was the last index
     * (compared against size before the decrement), the view steps back; for example, 3 periods
     * with currentPeriod 2 leaves currentPeriod 1. With a single period, its pattern is reset to
     * ["E"] and its date is kept.
     */
    private fun deletePeriod() {
        if (schedule.patterns.size > 1) {
            schedule.times.removeAt(currentPeriod)
            schedule.patterns.removeAt(currentPeriod)
            if (currentPeriod == schedule.size - 1) currentPeriod--
            editDatePicker.tag = schedule.times[currentPeriod]
            editDatePicker.text = modifyDates(schedule.times[currentPeriod])
            schedule.size -= 1
            loadPeriod(currentPeriod)
            checkButtons()
        } else {
            schedule.patterns[0].pattern.clear()
            schedule.patterns[0].pattern.add("E")
            adapter.notifyDataSetChanged()
            checkButtons()
        }
    }

    /**
     * Replaces the time string of the period on screen. A string containing "-" is a range, making
     * the schedule finite and allowing more periods. A string without it is treated as a single
     * first work day and marks the schedule infinite.
     */
    fun updateDates(string: String) {
        editDatePicker.tag = string
        editDatePicker.text = modifyDates(string)
        editDatePicker.clearFocus()
        schedule.times.removeAt(currentPeriod)
        schedule.times.add(currentPeriod, string)
        for (per in schedule.times) Log.d("Shift", "timePeriod = $per")
        if (string.contains("-")) {
            schedule.infinite = false
            addPeriod.visibility = View.VISIBLE
            periodLabel.text = getString(R.string.schedule_period)
        } else {
            schedule.infinite = true
            addPeriod.visibility = View.INVISIBLE
            periodLabel.text = getString(R.string.first_work_day)
        }
    }

    fun clearFocusOfEditDate() {
        editDatePicker.clearFocus()
    }
    /**
     * Splits a range on "-", formats each half with its year, and joins them with " - ". Only the
     * first two parts are used.
     */
    private fun modifyDates(initialDate: String): String {
        return if (initialDate.contains("-")) {
            val dates = initialDate.split("-").toTypedArray()
            modifyDate(dates[0]) + " - " + modifyDate(dates[1])
        } else {
            modifyDate(initialDate)
        }
    }
    private fun modifyDate(initialDate: String): String {
        return Utils().convertDateToStringWithYear(this, initialDate)
    }

    /**
     * Searches MainActivity's loaded schedules, not the database. It returns a clone of the match,
     * or null if no id matches.
     */
    fun getScheduleById(scheduleId: Int): Schedule? {
        for (schedule in schedules) if (schedule.id == scheduleId) return schedule.getClone()
        return null
    }

    fun noShiftLabel(){
    }


    companion object {
        /**
         * Shared through the companion and assigned in setSchedule. Reading it before any editor
         * has run onCreate throws, and a newer editor replaces the one held here.
         */
        lateinit var schedule: Schedule
    }

}
