/*
 * Produces an empty shift slot for the square widget layout.
 */
package com.nortania.shiftcalendar.widget.parts.shiftViews

import android.content.Context
import android.widget.RemoteViews

import com.nortania.shiftcalendar.R

class SquareEmptyShiftView(private val ctx:Context){


    fun getView():RemoteViews{
        val v = RemoteViews(ctx.packageName, R.layout.w_square_shift_item)
        val item = RemoteViews(ctx.packageName,R.layout.w_square_shift)
        // Alpha 0 hides the image but keeps it in the layout, so the slot takes up space without
        // showing a shift.
        item.setInt(R.id.widget_shift_square_image,"setAlpha",0)
        v.addView(R.id.w_shift_item_layout,item)
        return v
    }

}
