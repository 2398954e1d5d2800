/*
 * Date field for the schedule editor that opens a dialog for a period's start date and optional
 * end date. Each date field keeps its raw date string in its tag and shows a formatted text.
 * pickDate passes both fields to DialogDatePick, which fills them in. On OK the tags are joined as
 * start or start-end and sent to the ScheduleEditorActivity that hosts the view: mode 1 edits the
 * current period through updateDates, and mode 2 adds a period through addPeriod.
 */
package com.nortania.shiftcalendar

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.ScheduleEditorActivity

// Date field of the schedule editor: opens the dialog with the first (and last) date of a period
class DateEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    /**
     * Read once when the view is built, so a later change of the flag does not reach a view that
     * already exists.
     */
    private val darkMode = MainActivity.darkMode

    // Period dates are "start" or "start-finish"
    fun setChangeListener(date: String, size: Int) {
        val dates = date.split("-")
        // With no dash the end is empty, and for a single period the dialog then offers a button
        // to add an end.
        showDialog(context.getString(R.string.schedule_period), dates[0], dates.getOrElse(1) { "" }, size, 1)
    }

    // A new period needs both dates
    fun showEmptyDialog(size: Int) {
        showDialog(context.getString(R.string.schedule_period_new), "", "", size, 2)
    }

    private fun showDialog(title: String, startDate: String, endDate: String, size: Int, mode: Int) {
        // The view must sit in a ScheduleEditorActivity; any other context makes this cast throw.
        val activity = context as ScheduleEditorActivity
        val view = View.inflate(context, if (darkMode) R.layout.dialog_schedule_periods_dark else R.layout.dialog_schedule_periods, null)
        val fieldStart = view.findViewById<EditText>(R.id.dialog_cyceditor_firstdate)
        val fieldFinish = view.findViewById<EditText>(R.id.dialog_cyceditor_finishdate)
        val endLabel = view.findViewById<TextView>(R.id.dialog_cyceditor_finishlabel)
        val addEndBtn = view.findViewById<TextView>(R.id.dialog_cyceditor_addendbtn)
        val clearButton = view.findViewById<ImageView>(R.id.dialog_cyceditor_finishclear)
        val relative = view.findViewById<RelativeLayout>(R.id.dialog_cyceditor_relative)

        // Both tags start empty, and an empty tag means no date has been chosen.
        fieldStart.tag = ""
        fieldFinish.tag = ""
        if (startDate != "") {
            fieldStart.tag = startDate
            fieldStart.setText(Utils().modifyDate(context, startDate))
        }
        if (endDate != "") {
            addEndBtn.visibility = GONE
            fieldFinish.tag = endDate
            fieldFinish.setText(Utils().modifyDate(context, endDate))
        } else if (mode == 1) {
            // One date: the schedule goes on without end
            addEndBtn.visibility = VISIBLE
            relative.visibility = GONE
            endLabel.visibility = GONE
            fieldFinish.hint = context.getString(R.string.not_necessary)
        } else {
            // A new period with no end shows the end row at once, without the clear button, since
            // both dates are needed.
            addEndBtn.visibility = GONE
            relative.visibility = VISIBLE
            clearButton.visibility = INVISIBLE
        }
        // With several periods every period needs its last date
        if (size > 1) {
            relative.visibility = VISIBLE
            clearButton.visibility = INVISIBLE
        }

        addEndBtn.setOnClickListener {
            addEndBtn.visibility = GONE
            relative.visibility = VISIBLE
            endLabel.visibility = VISIBLE
        }
        // Clearing returns the dialog to an open-ended period: empty tag and text, end row hidden
        // and the add button shown again.
        clearButton.setOnClickListener {
            fieldFinish.setText("")
            fieldFinish.tag = ""
            fieldFinish.clearFocus()
            relative.visibility = GONE
            endLabel.visibility = GONE
            addEndBtn.visibility = VISIBLE
        }
        // The picker opens only on finger up. Returning false lets the field handle the touch as
        // usual.
        fieldStart.setOnTouchListener { _, e -> if (e.action == MotionEvent.ACTION_UP) pickDate(activity, 1, fieldStart, fieldFinish); false }
        fieldFinish.setOnTouchListener { _, e -> if (e.action == MotionEvent.ACTION_UP) pickDate(activity, 2, fieldStart, fieldFinish); false }

        AlertDialog.Builder(context, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            .setView(view)
            .setTitle(title)
            .setPositiveButton("OK") { _, _ ->
                val sDate = fieldStart.tag.toString()
                val eDate = fieldFinish.tag.toString()
                // A single period edited in mode 1 may have an empty end, and then the start is
                // saved alone. In every other case both dates are needed, and OK saves nothing
                // otherwise; for example, with size 2 and an empty end nothing changes.
                if (mode == 1 && size == 1) activity.updateDates(if (eDate != "") "$sDate-$eDate" else sDate)
                else if (sDate != "" && eDate != "") {
                    if (mode == 1) activity.updateDates("$sDate-$eDate") else activity.addPeriod("$sDate-$eDate")
                }
                // Focus on the date field is cleared after OK, and after cancel as well.
                activity.clearFocusOfEditDate()
            }
            .setOnCancelListener { activity.clearFocusOfEditDate() }
            .show()
    }

    private fun pickDate(activity: ScheduleEditorActivity, pos: Int, start: EditText, finish: EditText) {
        val dialog = DialogDatePick(context, pos)
        // The picker starts from the tag of the field being edited; pos 1 is the start field and 2
        // the end field.
        dialog.setSelections((if (pos == 1) start.tag else finish.tag).toString(), "")
        dialog.setFields(start, finish)
        dialog.show(activity.supportFragmentManager, "Dialog")
    }
}
