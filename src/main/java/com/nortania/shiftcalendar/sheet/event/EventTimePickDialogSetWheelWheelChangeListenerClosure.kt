package com.nortania.shiftcalendar.sheet.event

import com.aigestudio.wheelpicker.WheelPicker
import com.nortania.shiftcalendar.dialogs.SidePosition

class EventTimePickDialogSetWheelWheelChangeListenerClosure(private val side: SidePosition, private val dialog: EventTimePickDialog) : WheelPicker.OnWheelChangeListener {
  override fun onWheelScrolled(p0: Int) {
    //nothing to do, just required to override
  }
  override fun onWheelSelected(p0: Int) {
    if (side == SidePosition.LEFT)
      dialog.updateWheelListenerLeft()
    else
      dialog.updateWheelListenerRight()
  }
  override fun onWheelScrollStateChanged(p0: Int) {
    //nothing to do, just required to override
  }
}
