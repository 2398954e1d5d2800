/*
 * Edits a salary amount and its hour-period choice (1 or 2, from two radio buttons) for an
 * EditText owned by the caller. fillViews reads that EditText's tag, which has the form
 * "period-amount". The OK button writes the display text and a rebuilt tag back to it.
 */
package com.nortania.shiftcalendar.dialogs

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RadioButton

import androidx.appcompat.app.AlertDialog

import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity

class SalaryEditorDialog(private val ctx: Context, themeResId: Int, private val salaryEdit: EditText): AlertDialog(ctx, themeResId) {

    private lateinit var salaryEditor: EditText
    private lateinit var r1: RadioButton
    private lateinit var r2: RadioButton
    /**
     * This is read once, when the dialog is built, to choose the dark or light layout.
     */
    private val darkMode = MainActivity.darkMode

    fun showDialog() {
        setTitle(ctx.getString(R.string.salary))
        val view = layoutInflater.inflate(
            if (darkMode) R.layout.dialog_salary_dark else R.layout.dialog_salary, null)
        initializeUI(view)
        fillViews()
        setView(view)
        setButton(BUTTON_POSITIVE, "OK") { _, _ ->
            var salary = salaryEditor.text.toString()
            // An amount of "0" or a lone "." is shown as empty text in the caller's field.
            salary = if (salary == "0" || salary == ".") "" else salary
            salaryEdit.setText(salary)
            val hourPeriod = if (r2.isChecked) "2" else "1"
            // The tag is rebuilt from the raw editor text. With r2 checked and "12.5" typed, the
            // tag is "2-12.5", and empty input gives "2-0".
            salary = salaryEditor.text.toString()
            salary = if (salary != "") salary else "0"
            salaryEdit.tag = "$hourPeriod-$salary"
            // Focus is cleared on both OK and cancel, so the caller's field is never left focused
            // after the dialog closes.
            salaryEdit.clearFocus()
        }
        setOnCancelListener { salaryEdit.clearFocus() }
        show()
    }

    private fun initializeUI(view: View) {
        salaryEditor = view.findViewById(R.id.salary_editor)
        r1 = view.findViewById(R.id.salary_dialog_rb1)
        r2 = view.findViewById(R.id.salary_dialog_rb2)
    }

    private fun fillViews() {
        // A missing tag is treated as period 1 with amount 0. A period other than "1" or "2"
        // leaves both radio buttons unchecked.
        val tag = if (salaryEdit.tag == null) "1-0" else salaryEdit.tag.toString()
        val fine = tag.split("-")
        r1.isChecked = fine[0] == "1"
        r2.isChecked = fine[0] == "2"
        salaryEditor.setText(salaryEdit.text)
        salaryEditor.tag = salaryEdit.tag
    }

}
