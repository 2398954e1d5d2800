/*
 * Installs a click and a long-click listener on one day cell when invoked.
 * MainActivity.selectedDays and darkMode are read when the user taps, not when the listeners are
 * installed.
 */
package com.nortania.shiftcalendar

import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.dialogs.dayInfo.DialogShiftInfo

import kotlinx.coroutines.CoroutineScope

// Opens the day info dialog when no day is selected or this day is selected; otherwise passes the date to dateLongClick
internal class WeekViewDrawDayCellClosure3(
    private val dateView: DayView2,
    private val date: String,
    private val weekView: WeekView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dateView.setOnClickListener {
            // Every dash becomes a slash, because selectedDays is checked and the dialog is given
            // the date in that form.
            val dateTarget = date.replace("-", "/")
            if (MainActivity.selectedDays.isEmpty()) {
                val dialogShiftInfo = DialogShiftInfo(
                    weekView.ctx,
                    if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
                )
                dialogShiftInfo.setDate(dateTarget)
                dialogShiftInfo.showDialog()
            } else {
                // With a selection active, tapping a selected day still opens its info, while
                // tapping any other day goes to dateLongClick.
                if(MainActivity.selectedDays.contains(dateTarget)){
                    val dialogShiftInfo = DialogShiftInfo(
                        weekView.ctx,
                        if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
                    )
                    dialogShiftInfo.setDate(dateTarget)
                    dialogShiftInfo.showDialog()
                }else{
                    // The cast throws a ClassCastException unless the week view's context is a
                    // MainActivity.
                    val mainActivity = weekView.ctx as MainActivity
                    mainActivity.dateLongClick(dateTarget)
                }
            }
        }

        dateView.setOnLongClickListener {
            // This reads the view's tag rather than the date field, without swapping dashes, and
            // throws if the tag is not a String.
            val dateTarget = dateView.tag as String
            val mainActivity = weekView.ctx as MainActivity
            mainActivity.dateLongClick(dateTarget)

            // Returning true consumes the long press.
            true
        }
    }
}
