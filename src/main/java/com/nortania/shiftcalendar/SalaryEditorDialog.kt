/*
 * Edits a salary amount and its type in a dialog on behalf of an EditText owned by the caller.
 * showDialog is the entry point. It inflates the light or dark layout, binds the views and copies
 * the field's text and its "type-amount" tag into them. On OK it writes both back. The tag's first
 * part checks r1 for "1" or r2 for "2".
 */
package com.nortania.shiftcalendar

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.RadioButton

import androidx.appcompat.app.AlertDialog
import com.nortania.shiftcalendar.activities.MainActivity

class SalaryEditorDialog (context: Context, theme: Int, view : EditText) :
    AlertDialog(context, theme) {
    private lateinit var r1: RadioButton
    private lateinit var r2: RadioButton
    private lateinit var salaryEditor: EditText
    private val ctx: Context = context
    private val darkMode = MainActivity.darkMode
    private val salaryEdit = view

    @SuppressLint("SetTextI18n")
    fun showDialog() {
        setTitle(ctx.getString(R.string.salary))
        val view: View = layoutInflater.inflate(if (darkMode) R.layout.dialog_salary_dark else R.layout.dialog_salary, null)
        initializeUI(view)
        fillViews()
        setView(view)
        setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ ->
            var salary = salaryEditor.text.toString()
            // A lone "0" or "." is shown in the caller's field as empty.
            if (salary == "0" || salary == ".") salary = ""
            salaryEdit.setText(salary)
            var type = "1"
            if (r2.isChecked) type = "2"
            // The tag takes the editor's raw text, with "0" used when the editor is empty; e.g. r2
            // checked and "1500" typed gives the tag "2-1500".
            if (salaryEditor.text.toString() != "") salary = salaryEditor.text.toString()
            else salary = "0"
            salaryEdit.tag = "$type-$salary"
            // Focus is cleared on both OK and cancel, so the field ends unfocused however the
            // dialog closes.
            salaryEdit.clearFocus()
        }
        setOnCancelListener {
            salaryEdit.clearFocus()
        }
        show()
    }

    private fun initializeUI(view: View) {
        salaryEditor = view.findViewById(R.id.salary_editor)
        r1 = view.findViewById(R.id.salary_dialog_rb1)
        r2 = view.findViewById(R.id.salary_dialog_rb2)
    }

    private fun fillViews() {
        // With no tag yet, the defaults are type 1 and amount 0, so r1 starts checked.
        val tag = if (salaryEdit.tag != null) salaryEdit.tag.toString().split("-")
        else listOf("1", "0")
        r1.isChecked = tag[0] == "1"
        r2.isChecked = tag[0] == "2"
        salaryEditor.setText(salaryEdit.text)
        salaryEditor.tag = salaryEdit.tag
    }
}
