/*
 * Declares callbacks for a reload request carrying a close flag, and for a change of chosen id.
 */
package com.nortania.shiftcalendar.sheet.event

interface TagsAdapterCallback {
    fun onReloadRequested(needClose: Boolean)
    fun onChooseChange(id: Int)
}
