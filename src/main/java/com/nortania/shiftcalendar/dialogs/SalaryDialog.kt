/*
 * Shows a salary editor dialog and reports the result as a tag "sign-amount", where sign "1" or
 * "2" mirrors which radio button is checked. The caller sets a callback with setSalaryListener and
 * then calls show. show inflates the light or dark layout, binds the views and fills them from
 * initialSalary. OK sends the entered tag, Clear sends "1-0" and cancel sends an empty string.
 * getSalaryText turns a tag back into display text and works without showing the dialog.
 */
package com.nortania.shiftcalendar.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity

class SalaryDialog(
    private val ctx: Context,
    private val themeResId: Int,
    private val initialSalary: String? = null) {

//-------------------------------------------------------------------------------------------------------
// Vars & Components
//-------------------------------------------------------------------------------------------------------

    private lateinit var r1: RadioButton
    private lateinit var r2: RadioButton
    private lateinit var salaryEditor: EditText
    private var dialog: AlertDialog? = null
    /**
     * Tag last loaded into the views; it is "1-0" when no initial salary is given.
     */
    private var value: String = ""
    /**
     * Receiver of the result; if it is never set, the buttons report nothing.
     */
    private var salaryValue: ((salaryValue: String) -> Unit)? = null

//-------------------------------------------------------------------------------------------------------
// Listeners
//-------------------------------------------------------------------------------------------------------

    fun setSalaryListener(callback: (String) -> Unit): SalaryDialog {
        salaryValue = callback
        return this
    }

//-------------------------------------------------------------------------------------------------------
// Show Dialog
//-------------------------------------------------------------------------------------------------------

    fun show() {
        val view = LayoutInflater.from(ctx).inflate(
            if(MainActivity.darkMode){ R.layout.dialog_salary_dark } else { R.layout.dialog_salary }, null)
        // initializeUI must run before fillViews, because fillViews writes to the lateinit views
        // it assigns.
        this.initializeUI(view) // Init UI
        this.fillViews() // Fill views
        dialog = AlertDialog.Builder(ctx, themeResId)
            .setTitle(R.string.salary)
            .setView(view)
            .setPositiveButton("OK") { _, _ ->
                if (salaryEditor.text.isEmpty()) {
                    salaryValue?.invoke("1-0")
                    return@setPositiveButton
                }
                // Any state other than r1 checked gives sign "2"; for example, r2 checked with
                // amount 12.5 sends "2-12.5".
                val sSalarySign = if (r1.isChecked) "1" else "2"
                val sSalary = salaryEditor.text.toString()
                salaryValue?.invoke("$sSalarySign-$sSalary")
            }
            .setNegativeButton(ctx.getString(R.string.clear)) { _, _ ->
                salaryValue?.invoke("1-0")
            }.setOnCancelListener {
                // The empty string tells the shift dialog callback to leave the salary field
                // unchanged.
                salaryValue?.invoke("")
            }.create()
        dialog?.show()
    }

//-------------------------------------------------------------------------------------------------------
// Initialise UI
//-------------------------------------------------------------------------------------------------------

    private fun initializeUI(view: View) {
        salaryEditor = view.findViewById(R.id.salary_editor)
        r1 = view.findViewById(R.id.salary_dialog_rb1)
        r2 = view.findViewById(R.id.salary_dialog_rb2)
    }

//-------------------------------------------------------------------------------------------------------
// Fill Views
//-------------------------------------------------------------------------------------------------------

    private fun fillViews() { // Get tag, split it, fill
        // An initial tag "2-15" checks r2 and puts 15 in the editor. A null or empty tag falls
        // back to "1-0", which checks r1 and leaves the editor blank.
        value = if(initialSalary != null && initialSalary.isNotEmpty()) initialSalary else "1-0"
        // A non-empty initial tag must contain "-", since data[1] is read below.
        val data = value.split("-")
        r1.isChecked = data[0] == "1"
        r2.isChecked = data[0] == "2"
        salaryEditor.setText(if(data[1] == "0") "" else data[1])
    }

//-------------------------------------------------------------------------------------------------------
// Get Salary Text
//-------------------------------------------------------------------------------------------------------

    fun getSalaryText(tag: String): String {
        // For example, "1-20" gives 20 plus the lowercased per-hour string, and "2-20" gives "20".
        // A zero amount gives "0", and an unknown sign returns the tag unchanged. The tag needs a
        // dash, or data[1] is out of range.
        val data = tag.split("-")
        return if (data[1] == "0") { "0" }
        else if (data[0] == "1") { data[1] + " " + ctx.getString(R.string.per_hour).lowercase() }
        else if (data[0] == "2") { data[1] } else { tag }
    }

}
