/*
 * Callback that shows a picked color on the shift image and keeps the color string in its tag.
 */
package com.nortania.shiftcalendar.dialogs

import com.nortania.shiftcalendar.Utils

class DialogShiftEditSetListenersClosure1x1(val edit: DialogShiftEdit): (String) -> Unit {
    override fun invoke(clr: String) {
        edit.shiftImage.setImageDrawable(Utils().setCircleDrawableColor(edit.ctx, clr))
        edit.shiftImage.tag = clr
    }

}
