/*
 * Callback that writes a SalaryDialog result into the shift dialog's salary field, keeping the raw
 * tag and showing its readable text.
 */
package com.nortania.shiftcalendar.dialogs

class DialogShiftEditSetListenersClosure3x1(
    val edit: DialogShiftEdit,
    val salaryDialog: SalaryDialog
): (String) -> Unit {
    override fun invoke(salaryValue: String) {
        // An empty value, which SalaryDialog sends on cancel, leaves the field unchanged.
        if(salaryValue.isNotEmpty()) {
            edit.salaryEdit.tag = salaryValue
            val salaryStr = salaryDialog.getSalaryText(salaryValue)
            edit.salaryEdit.setText(if (salaryStr == "0") "" else salaryStr)
        }
        edit.salaryEdit.clearFocus()
    }
}
