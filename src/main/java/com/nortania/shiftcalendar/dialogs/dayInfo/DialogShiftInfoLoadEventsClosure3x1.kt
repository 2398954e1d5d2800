/*
 * Callback taking a refresh flag: when true it reloads the DialogShiftInfo events, otherwise it
 * does nothing.
 */
package com.nortania.shiftcalendar.dialogs.dayInfo

internal class DialogShiftInfoLoadEventsClosure3x1(private val dialogShiftInfo: DialogShiftInfo) :
    Function1<Boolean, Unit> {
    override fun invoke(refresh: Boolean) {
        if (refresh) {
            dialogShiftInfo.updateEvents()
        }
    }
}
