/*
 * Callback for a shift picked in a schedule list; a null shift is ignored. The list's tag must
 * hold an integer schedule index. A captured currentShift is replaced, otherwise the shift is
 * added, and the alarm is updated afterwards.
 */
package com.nortania.shiftcalendar.dialogs.dayInfo

import com.nortania.shiftcalendar.BottomList
import com.nortania.shiftcalendar.Shift

internal class DialogShiftInfoLoadScheduleInfoClosure2x1(
    private val listView: BottomList,
    private val currentShift: Shift?,
    private val dialogShiftInfo: DialogShiftInfo
) : Function1<Shift?, Unit> {
    override fun invoke(shift: Shift?) {
        if (shift != null) {
            val scheduleIndex = listView.tag.toString().toInt()

            if (currentShift != null) {
                dialogShiftInfo.updateShift(scheduleIndex, currentShift, shift)
            } else {
                dialogShiftInfo.addOneMoreShift(scheduleIndex, shift)
            }
            dialogShiftInfo.updateAlarm()
        }
    }
}
