/*
 * Callbacks for dismissing, moving and finishing changes to list items.
 */
package com.nortania.shiftcalendar

interface PatternTouchHelperAdapter {

    fun onItemDismiss(position: Int)
    fun onItemMove(fromPosition: Int, toPosition: Int)
    fun onItemChangeFinished()
}
