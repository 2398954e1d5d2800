/*
 * Callback that adds a picked shift to the schedule whose index is the list's integer tag, then
 * updates the alarm. A null shift changes nothing.
 */
package com.nortania.shiftcalendar.dialogs.dayInfo

import com.nortania.shiftcalendar.BottomList
import com.nortania.shiftcalendar.Shift

internal class DialogShiftInfoLoadScheduleInfoClosure4x1(
    private val listView: BottomList,
    private val dialogShiftInfo: DialogShiftInfo
) : Function1<Shift?, Unit> {
    override fun invoke(shift: Shift?) {
        if (shift != null) {
            val scheduleIndex = listView.tag.toString().toInt()
            dialogShiftInfo.addOneMoreShift(scheduleIndex, shift)
            dialogShiftInfo.updateAlarm()
        }
    }
}
