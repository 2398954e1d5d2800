/*
 * Shows a month-paging calendar in an alert dialog and hands the chosen date or vacation period
 * back to the caller. The caller creates it with a context and a field position, then calls
 * setSelections before showing it, plus setFields, onDatePickListener or isVacation as needed.
 * onCreateDialog opens the pager on the month of the first selection, picks one of two pager
 * adapters and wires the buttons. On OK, a plain pick goes to the callback when pickable is set,
 * otherwise into the start or finish field; in vacation mode the period is added to, updated in or
 * removed from the VacationActivity.
 */
package com.nortania.shiftcalendar

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.VacationActivity
import com.nortania.shiftcalendar.utils.TimeUtils
import java.util.Calendar

class DialogDatePick(context: Context, mPos: Int, private val pickable: Boolean = false) : DialogFragment() {

    /** The system re-creates a dialog without arguments after a restart: its caller is gone, so the dialog closes (onCreate). */
    constructor() : this(ContextWrapper(null), -1)

    private val ctx: Context = context
    /**
     * A value of 1 writes the picked day into startField; any other value writes it into
     * finishField.
     */
    private val ePos = mPos
    /**
     * Invoked only when pickable is true; otherwise the EditText fields receive the date.
     */
    private var pickedDate: ((String) -> Unit)? = null
    private lateinit var adapter: FragmentStateAdapter

    /**
     * setSelections must run before onCreateDialog, which reads firstSelection and passes both
     * values to the adapter; otherwise an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var firstSelection: String
    private lateinit var secondSelection: String

    private var isVacation: Boolean = false
    private lateinit var parent: VacationActivity
    /**
     * -1 marks a new period: OK adds it rather than updating it, and the delete button stays
     * hidden.
     */
    private var vacationPeriodIndex: Int = -1

    private lateinit var currentDateLabel: TextView
    private lateinit var currentYearLabel: TextView
    private lateinit var viewPager: ViewPager2
    private lateinit var buttonOK: Button
    private lateinit var buttonDelete: Button

    /**
     * Read once when the dialog is constructed, so the style and layout follow the mode at that
     * moment.
     */
    private val darkMode: Boolean = MainActivity.darkMode
    private lateinit var startField: EditText
    private lateinit var finishField: EditText

    fun onDatePickListener(callback: (String) -> Unit): DialogDatePick {
        pickedDate = callback
        return this
    }

    fun setSelections(first: String, second: String) {
        firstSelection = first
        secondSelection = second
    }

    fun setFields(start: EditText, finish: EditText) {
        startField = start
        finishField = finish
    }

    fun isVacation(mParent: VacationActivity, index: Int) {
        isVacation = true
        parent = mParent
        vacationPeriodIndex = index
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(
            ctx,
            if (darkMode) R.style.DatePickerDialog_dark else R.style.DatePickerDialog
        )
        // Page 120 is the current month; shift by the months to the first selection
        var initialPos = 120
        if (firstSelection.isNotEmpty()) {
            initialPos += getMonthCountBetweenDays(firstSelection)
        }

        val view = View.inflate(
            ctx, if (darkMode) R.layout.dialog_datepicker_dark else R.layout.dialog_datepicker, null
        )
        initializeUI(view)
        setAdapter(initialPos)
        setListeners()

        builder.setView(view)
        builder.setCancelable(true)
        return builder.create()
    }

    private fun initializeUI(view: View) {
        currentDateLabel = view.findViewById(R.id.dialog_datePick_selectedDay)
        currentYearLabel = view.findViewById(R.id.dialog_datePick_year)
        viewPager = view.findViewById(R.id.dialog_datePick_viewpager)
        buttonOK = view.findViewById(R.id.dialog_datePick_btnOK)
        buttonDelete = view.findViewById(R.id.dialog_datePick_btnRemove)

        // Delete is visible only for an existing vacation period, so both conditions must be false
        // for it to show.
        if (vacationPeriodIndex == -1) buttonDelete.visibility = View.INVISIBLE
        if (!isVacation) buttonDelete.visibility = View.INVISIBLE
    }

    private fun setAdapter(initialPos: Int) {
        // The adapter type chosen here must match the cast in setListeners, so isVacation should
        // not change after the dialog is created.
        adapter = if (isVacation) {
            AdapterCalendarVacationViewPager(
                ctx,
                requireActivity(),
                currentDateLabel,
                currentYearLabel,
                firstSelection,
                secondSelection
            )
        } else {
            AdapterCalendarViewPager(ctx, requireActivity(), currentDateLabel, currentYearLabel, firstSelection)
        }
        viewPager.adapter = adapter
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(initialPos, false)
    }

    private fun setListeners() {
        buttonOK.setOnClickListener {
            if (!isVacation) {
                val selectedDay = (adapter as AdapterCalendarViewPager).getSelectedDay()
                if (pickable) {
                    pickedDate?.invoke(selectedDay)
                } else {
                    if (ePos == 1) {
                        // The text holds the formatted date for display, while the tag keeps the
                        // raw date string that compareDate and any swap rely on.
                        startField.setText(Utils().modifyDate(ctx, selectedDay))
                        startField.tag = selectedDay
                        startField.clearFocus()
                    } else {
                        finishField.setText(Utils().modifyDate(ctx, selectedDay))
                        finishField.tag = selectedDay
                        finishField.clearFocus()
                    }

                    // Swap the dates if the start ended up after the finish
                    if (finishField.tag.toString() != "") {
                        if (!TimeUtils().compareDate(startField.tag.toString(), finishField.tag.toString())) {
                            // The start tag is saved in a local first, because startField.tag is
                            // overwritten before finishField receives it.
                            val start = startField.tag.toString()
                            startField.tag = finishField.tag
                            startField.setText(Utils().modifyDate(ctx, finishField.tag.toString()))
                            finishField.tag = start
                            finishField.setText(Utils().modifyDate(ctx, start))
                        }
                    }
                    dismiss()
                }
            } else {
                val vacationPeriod = (adapter as AdapterCalendarVacationViewPager).getVacationPeriod()
                // When the adapter returns no period, nothing is sent and the dialog stays open.
                if (vacationPeriod != null) {
                    if (vacationPeriodIndex == -1) parent.addVacationPeriod(vacationPeriod)
                    else {
                        parent.updateVacationPeriod(vacationPeriodIndex, vacationPeriod)
                    }
                    dismiss()
                }
            }
        }

        buttonDelete.setOnClickListener {
            // Reachable only in vacation mode with an existing index, because initializeUI hides
            // the button otherwise.
            parent.removeVacationPeriod(vacationPeriodIndex)
            dismiss()
        }
    }

    /**
     * Reads the date as parts split by "/", with the month at index 1 and the year at index 2. For
     * example, month 2 of the next year seen from current month 11 gives 12 + (2 - 11) = 3, so the
     * pager opens on page 123. A string without "/" returns 0 and leaves page 120.
     */
    private fun getMonthCountBetweenDays(date: String): Int {
        if (date.contains("/")) {
            val list = date.split("/")
            val month = list[1].toInt()
            val year = list[2].toInt()
            val calendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based, so adding 1 matches the one-based month in the string.
            val mMonth = calendar[Calendar.MONTH] + 1
            val mYear = calendar[Calendar.YEAR]
            return ((year - mYear) * 12) + (month - mMonth)
        }
        return 0
    }
}
