/*
 * Callback for the alarm picker that updates the shift dialog's alarm field. The tag holds the raw
 * 24-hour value, or "-1" for no alarm, while the text shows a readable time.
 */
package com.nortania.shiftcalendar.dialogs

import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.utils.TimeUtils

class DialogShiftEditSetListenersClosure2x1(val edit: DialogShiftEdit) : (String) -> Unit {
    override fun invoke(alarmTag: String) {
        when (alarmTag) {
            "clear" -> {
                edit.alarmTime.tag = "-1"
                edit.alarmTime.setText("")
            }
            "dismiss" -> {
                edit.alarmTime.clearFocus()
            }
            else -> {
                // The values "0" and empty, and any value without a colon, are treated as no
                // alarm, just like "clear".
                if (alarmTag == "0" || alarmTag == "" || !alarmTag.contains(":")) {
                    edit.alarmTime.setText("")
                    edit.alarmTime.tag = "-1"
                } else {
                    // The text follows the app-wide 24-hour setting, but the tag always keeps the
                    // unconverted value.
                    if (MainActivity.hours24Mode) {
                        edit.alarmTime.setText(" $alarmTag")
                    } else {
                        edit.alarmTime.setText(" " + TimeUtils().convert24toAm(alarmTag))
                    }
                    edit.alarmTime.tag = alarmTag
                }
                edit.alarmTime.clearFocus()
            }
        }
    }
}
