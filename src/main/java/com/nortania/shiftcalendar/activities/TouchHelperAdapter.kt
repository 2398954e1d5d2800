/*
 * Callbacks that report an item moved between positions, a finished change, and a dismissed item.
 */
package com.nortania.shiftcalendar.activities

interface TouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
    fun onItemChangeFinished()
    fun onItemDismiss(position: Int)
}
