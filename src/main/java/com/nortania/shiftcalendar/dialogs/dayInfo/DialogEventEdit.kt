/*
 * An alert dialog that adds, edits or deletes one event for a given date, with a text field for
 * the event and a spinner that links it to a schedule or to the general entry. showDialog must be
 * called to build the view, wire the buttons and show the dialog. Saving goes through doneEvent,
 * which writes to DBEvent and then asks the parent dialog to refresh its events. The event field
 * is null until a new event is saved, and it decides the title, whether a delete button appears
 * and whether saving adds or updates.
 */
package com.nortania.shiftcalendar.dialogs.dayInfo

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBEvent
import com.nortania.shiftcalendar.dialogs.DialogChooseShiftWithEvent

/**
 * parent is typed Any, so only a DialogShiftInfo or DialogChooseShiftWithEvent gets updateEvents
 * after a change; any other value is ignored.
 */
class DialogEventEdit(
    private val ctx: Context,
    private val parent: Any,
    themeResId: Int,
    private var event: Event?,
    private val date: String
) : AlertDialog(ctx, themeResId) {

    /**
     * These lateinit views are assigned in initializeUI, so touching them before showDialog
     * throws.
     */
    private lateinit var eventText: EditText
    private lateinit var spinner: AppCompatSpinner
    private lateinit var eventLayout: LinearLayout

    private val darkMode = MainActivity.darkMode

    @SuppressLint("InflateParams")
    fun showDialog() {
        val v = View.inflate(ctx, R.layout.dialog_event_edit, null)

        initializeUI(v)

        setView(v)

        setButton(BUTTON_POSITIVE, "OK") { _, _ ->
            if (eventText.text.isNotEmpty())
                doneEvent()
        }
        if (event != null)
            // A delete button is added only when editing an existing event.
            setButton(BUTTON_NEGATIVE, ContextCompat.getString(ctx, R.string.delete)) { _, _ ->
                val dbEvent = DBEvent(ctx)
                dbEvent.removeEvent(event!!)
                if (parent is DialogShiftInfo) parent.updateEvents()
                if (parent is DialogChooseShiftWithEvent) parent.updateEvents()
            }

        eventText.requestFocus()
        // The keyboard is requested 100 ms after the dialog is shown, once the focused field is
        // attached to the visible window.
        setOnShowListener {
            eventText.postDelayed({
                val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(eventText, InputMethodManager.SHOW_IMPLICIT)
            }, 100)
        }

        show()
    }



    private fun initializeUI(v: View) {
        //set title
        setTitle(context.getString(if (event == null) R.string.add_event else R.string.edit_event))

        //background
        eventLayout = v.findViewById(R.id.dialog_event_background)
        eventLayout.background = ContextCompat.getDrawable(ctx,
            if (darkMode) R.drawable.subsection_dark else R.drawable.subsection)

        //edittext
        eventText = v.findViewById(R.id.dialog_event_edit)
        eventText.setTextColor(ContextCompat.getColor(ctx,
            if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        eventText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(ctx,
            if (darkMode) R.color.colorTextColor else R.color.colorAccent))

        //spinner
        spinner = v.findViewById(R.id.dialog_event_edit_spinner)
        spinner.setPopupBackgroundDrawable(ContextCompat.getDrawable(ctx,
            if (darkMode) R.drawable.shape_dark else R.drawable.shape))
        if (event != null) eventText.setText(event!!.text)
        // The Done key saves and then dismisses the dialog itself, because an IME action does not
        // close an AlertDialog the way its buttons do.
        eventText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                doneEvent()
                dismiss()
                true
            } else false
        }

        val schLabel: TextView = v.findViewById(R.id.dialog_event_schedule_label)
        schLabel.setTextColor(ContextCompat.getColor(ctx,
            if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))

        setSpinnerAdapter()
        setSpinnerListener()
    }

    private fun setSpinnerAdapter() {
        val arrayList = ArrayList<String>()
        for (sch in MainActivity.schedules) {
            arrayList.add(sch.name)
        }
        // Inserting the general entry at index 0 shifts every schedule name down by one, so
        // spinner position p maps to MainActivity.schedules[p-1].
        arrayList.add(0, ctx.getString(R.string.general))

        val adapter = ArrayAdapter(ctx,
            if (darkMode) R.layout.spinner_schedules_item_dark else R.layout.spinner_schedules_item,
            arrayList)
        spinner.adapter = adapter

        spinner.setSelection(0)
        // The schedule is found by name, so with schedules A(id 5) and B(id 7) and scheduleId 7
        // the list is [general, A, B] and position 2 is chosen; an unknown id or scheduleId 0
        // leaves position 0.
        if (event != null) {
            if (event!!.scheduleId > 0) {
                val schedule = Utils().getScheduleById(event!!.scheduleId)
                if (schedule != null)
                    spinner.setSelection(arrayList.indexOf(schedule.name))
            }
        }
    }

    private fun setSpinnerListener() {
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // position 0 is the general entry, the rest map onto MainActivity.schedules
                val scheduleId = if (position > 0)
                    MainActivity.schedules[position-1].id
                else 0
                // For an existing event the id changes in memory now and reaches the database only
                // through updateEvent in doneEvent; for a new event this does nothing and
                // doneEvent reads the spinner position instead.
                event?.scheduleId = scheduleId
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun doneEvent() {
        if (event == null) {
            val position = spinner.selectedItemPosition
            // A new event is built with id -1 and handed to addEvent.
            event = Event(-1, eventText.text.toString(), date,
                if (position > 0) MainActivity.schedules[position-1].id else 0)
            val dbEvent = DBEvent(ctx)
            dbEvent.addEvent(event!!)
        } else {
            event!!.text = eventText.text.toString()
            val dbEvent = DBEvent(ctx)
            dbEvent.updateEvent(event!!)
        }
        if (parent is DialogShiftInfo) parent.updateEvents()
        if (parent is DialogChooseShiftWithEvent) parent.updateEvents()
    }

}
