/*
 * Shows a dialog for one date where the user picks a shift and, when no days are multi-selected,
 * sees or adds that date's events. The caller sets state through the setters and then calls
 * showDialog, which binds the views, fills the shift list, loads events and shows the dialog. A
 * tapped shift goes back to whichever of four parent types opened the dialog, and the dialog then
 * dismisses itself. Event sheets opened here report through a close listener that reloads the
 * events and refreshes the main calendar.
 */
package com.nortania.shiftcalendar.dialogs

import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.AdapterView.OnItemClickListener
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.BottomList
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.ShiftChooseListAdapter
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.AdapterMultipleShift
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.ScheduleEditorActivity
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.dialogs.dayInfo.DialogShiftInfo
import com.nortania.shiftcalendar.dialogs.dayInfo.EventsDayInfoAdapter
import com.nortania.shiftcalendar.sheet.event.EventSheet

/**
 * The parent is typed Any and handled by its runtime type, so a parent of any other type gets no
 * callback and the dialog stays open after a tap.
 */
class DialogChooseShiftWithEvent(context: Context,  mParent: Any, themeResId: Int): AlertDialog(context, themeResId) {
    private val ctx: Context = context
    private lateinit var listView: BottomList
    private lateinit var shiftsLayout: LinearLayout
    private lateinit var eventBtn: Button
    private lateinit var eventLayout: LinearLayout
    private lateinit var eventsList: BottomList
    private lateinit var addEventBtn: TextView
    private val parent: Any = mParent
    private val darkMode: Boolean = MainActivity.darkMode
    /**
     * Passed unchanged to DialogShiftInfo, so it keeps -1 if setScheduleNum was never called.
     */
    private var scheduleNum: Int = -1
    private var shifts: ArrayList<Shift> = arrayListOf()
    /**
     * Index used by AdapterMultipleShift both to replace a shift and to remove one with the delete
     * button.
     */
    private var chosenPos: Int = -1
    private var isNewShift: Boolean = false
    /**
     * When set, a DialogShiftInfo parent updates this shift; when null, it adds a new one.
     */
    private var oldShift: Shift? = null
    /**
     * Must be set through setDate before showDialog, because initializeUI reads it first.
     */
    private lateinit var date: String
    /**
     * Read only when no days are multi-selected, so it must be set before showDialog in that case.
     */
    private lateinit var scheduleIdArray: ArrayList<Int>

    fun setNewShift(newShift: Boolean) {
        isNewShift = newShift
    }
    fun setChosenPos(pos: Int) {
        chosenPos = pos
    }
    fun setScheduleNum(num: Int) {
        scheduleNum = num
    }
    fun setScheduleIds(ids: ArrayList<Int>) {
        scheduleIdArray = ids
    }
    fun setOldShift(shift: Shift){
        oldShift = shift
    }
    fun setDate(mDate: String) {
        date = mDate
    }

    fun showDialog() {
        val v = View.inflate(ctx, R.layout.dialog_choose_shift_with_event, null)
        initializeUI(v)
        setAdapter()
        loadEvents()
        this.setView(v)
        // Only an AdapterMultipleShift parent gets the delete button, which removes the entry at
        // chosenPos.
        if(parent is AdapterMultipleShift) this.setButton(AlertDialog.BUTTON_POSITIVE, ctx.getString(R.string.delete)) { _, _ ->
            parent.removeShift(chosenPos) }
        this.show()
    }

    private fun initializeUI(v: View) {
        val utils = Utils()
        this.setTitle(utils.getReadableDate(ctx, date))
        listView = v.findViewById(R.id.dialog_shift_choose_listview)
        shiftsLayout = v.findViewById(R.id.dialog_shifts)
        eventBtn = v.findViewById(R.id.dialog_date_btn)
        eventLayout = v.findViewById(R.id.dialog_event_layout)
        eventsList = v.findViewById(R.id.dialog_shift_info_events_list)
        addEventBtn = v.findViewById(R.id.dialog_shift_info_addNewEvent)
        shiftsLayout.background = ContextCompat.getDrawable(context, if(darkMode) R.drawable.subsection_dark
            else R.drawable.subsection)
        eventLayout.background = ContextCompat.getDrawable(context, if(darkMode) R.drawable.subsection_dark
            else R.drawable.subsection)

    }

    private fun setAdapter() {
        // The list is cloned so that inserting the blank entry leaves MainActivity.shifts
        // unchanged; the Shift objects inside are still shared.
        shifts = (MainActivity.shifts.clone() as ArrayList<Shift>)
        val utils = Utils()
        // The first entry is the blank (no shift) choice
        shifts.add(0, utils.getBlankShift())
        val adapter = ShiftChooseListAdapter(ctx, shifts)
        listView.adapter = adapter
        // Because the blank entry sits at index 0, the list position i maps straight to shifts[i].
        listView.setOnItemClickListener { _, _, i, _ ->
            val shift = shifts[i]
            // Only the DialogExtraShift and DialogShiftInfo branches receive this rebuilt shift
            // with fixed "D", "D" and "1-0" fields; the other two parents get shifts[i] itself.
            val newShift = Shift(shift.id, shift.name, shift.color, "D", "D", "1-0", shift.alarm, shift.pos)
            when(parent) {
                is DialogExtraShift -> {
                    parent.setNewShift(newShift)
                    this.dismiss()
                }
                is DialogShiftInfo -> {
                    if(oldShift != null) parent.updateShift(scheduleNum, oldShift!!, newShift) else
                        parent.addOneMoreShift(scheduleNum, newShift)
                    this.dismiss()
                }
                is AdapterMultipleShift -> {
                    if(isNewShift) parent.addShift(shifts[i])
                    else parent.setShift(chosenPos, shifts[i])
                    this.dismiss()
                }
                is ScheduleEditorActivity -> {
                    parent.addShift(shifts[i])
                    this.dismiss()
                }
            }
        }
    }

    private fun loadEvents() {
        val eventsArray: ArrayList<Event> = arrayListOf()
        // While days are multi-selected, the event section is hidden and the event button shows no
        // text.
        val selectedDatesNum = MainActivity.selectedDays.size
        if(selectedDatesNum > 0){
            eventBtn.text = ""
            eventLayout.visibility = View.GONE
        } else {
            eventBtn.text = ctx.getString(R.string.events)
            val dates = EventsManager.getEventsAtDate(date = date, scheduleIds = scheduleIdArray)
            if (dates.isNotEmpty()) {
                for (i in 0 until dates.size) eventsArray.add(dates[i])
            }
            // With no events, the event button is the only way to add one; otherwise the list and
            // addEventBtn replace it.
            if (eventsArray.isEmpty()) {
            addEventBtn.visibility = View.GONE
            eventLayout.visibility = View.GONE
            eventBtn.visibility = View.VISIBLE
        } else {
            addEventBtn.visibility = View.VISIBLE
            eventLayout.visibility = View.VISIBLE
            eventBtn.visibility = View.GONE
            val eventAdapter = EventsDayInfoAdapter(ctx, eventsArray, date)
            eventsList.adapter = eventAdapter
            eventsList.onItemClickListener = OnItemClickListener { _, _, position, _ ->
                val event = eventsArray[position]
                // The item at this position is opened in an editing sheet, and updateEvents runs
                // only when the listener's flag is true.
                val sheet = EventSheet(ctx, this, darkMode, date, event)
                sheet.setCloseListener {
                    if (it) updateEvents()
                }
                // The fragment manager comes from a ScheduleEditorActivity parent; otherwise ctx
                // is cast to MainActivity, which throws if ctx is any other type.
                if (parent is ScheduleEditorActivity) sheet.show(
                    parent.supportFragmentManager,
                    "DialogChooseShiftWithEvent"
                )
                else
                    sheet.show((ctx as MainActivity).supportFragmentManager, "DialogChooseShiftWithEvent")
            }
        }
        }
        // setOnClickListener replaces any earlier listener, so calling loadEvents again does not
        // stack handlers.
        eventBtn.setOnClickListener {
            Log.d("Shift", "ADD EVENT")
            val sheet = EventSheet(ctx, this, darkMode, date, null)
            sheet.setCloseListener {
                Log.d("Shift", "ADD EVENT 2")
                if(it) updateEvents()
            }
            if(parent is ScheduleEditorActivity) sheet.show(parent.supportFragmentManager, "DialogChooseShiftWithEvent")
            else sheet.show((ctx as MainActivity).supportFragmentManager, "DialogChooseShiftWithEvent")
        }
        // Same flow as eventBtn, passing a null event so that the sheet creates a new one.
        addEventBtn.setOnClickListener {
            val sheet = EventSheet(ctx, this, darkMode, date, null)
            sheet.setCloseListener {
                if(it) updateEvents()
            }
            if(parent is ScheduleEditorActivity) sheet.show(parent.supportFragmentManager, "DialogChooseShiftWithEvent")
            else sheet.show((ctx as MainActivity).supportFragmentManager, "DialogChooseShiftWithEvent")
        }
    }

    /**
     * Rebuilds eventsArray and rebinds the adapter from scratch; the calendar refresh happens only
     * when ctx is a MainActivity.
     */
    fun updateEvents() {
        loadEvents()
        (ctx as? MainActivity)?.refreshCalendar()

    }
}
