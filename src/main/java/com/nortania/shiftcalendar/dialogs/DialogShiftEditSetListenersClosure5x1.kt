/*
 * Callback from the break picker that stores break periods in the shift dialog's break field and
 * refreshes the shift duration. The value "clear" drops the tag and text, and any other value
 * becomes both the tag and readable text.
 */
package com.nortania.shiftcalendar.dialogs

import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.utils.TimeUtils

class DialogShiftEditSetListenersClosure5x1(private val edit: DialogShiftEdit): (String) -> Unit {
    override fun invoke(breakTag: String) {
        // An empty tag changes nothing except removing focus.
        if(breakTag.isNotEmpty()) {
            if (breakTag == "clear") {
                edit.breaksEdit.tag = null
                edit.breaksEdit.setText("")
                edit.recalculateDuration()
            } else {
                edit.breaksEdit.tag = breakTag
                edit.breaksEdit.setText(TimeUtils().getReadableBreakPeriods(MainActivity.hours24Mode, breakTag))
                // With the breaksInvolveDuration preference on and both time tags set, the
                // duration is computed with breaks subtracted. Otherwise recalculateDuration is
                // used instead.
                if(MainActivity.sp.getBoolean("breaksInvolveDuration", false) &&
                    edit.timeFrom.tag != null && edit.timeTo.tag != null
                ) {
                    // If either time tag lacks a colon, the duration keeps its previous value.
                    if (edit.timeFrom.tag.toString().contains(":") && edit.timeTo.tag.toString().contains(":")) {
                        val breaksInvolved =
                            TimeUtils().getDurationWithBreaks(breakTag, edit.timeFrom.tag.toString(), edit.timeTo.tag.toString())
                        edit.timeDuration.tag = breaksInvolved
                        edit.timeDuration.setText(TimeUtils().convertDurationToReadableView(edit.ctx, breaksInvolved))
                    }
                } else { edit.recalculateDuration() }
            }
        }
        edit.breaksEdit.clearFocus()
    }
}
