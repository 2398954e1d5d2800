/*
 * Routes a wheel picker's selection to the dialog's left or right update, chosen by the side fixed
 * at construction, and ignores scroll events.
 */
package com.nortania.shiftcalendar.dialogs

import com.aigestudio.wheelpicker.WheelPicker

class BreaksDialogSetWheelWheelChangeListenerClosure (private val side: SidePosition, private val dialog: BreaksDialog): WheelPicker.OnWheelChangeListener {
    override fun onWheelScrolled(offset: Int) {}
    override fun onWheelScrollStateChanged(state: Int) {}
    override fun onWheelSelected(position: Int) {
        when (side) {
            // Only LEFT updates the left side; every other SidePosition value updates the right.
            SidePosition.LEFT -> dialog.updateWheelListenerLeft()
            else -> dialog.updateWheelListenerRight()
        }
    }
}
