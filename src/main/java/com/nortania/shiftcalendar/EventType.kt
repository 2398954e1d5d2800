/*
 * Describes an event category with text, color and position; visible and unchosen by default.
 */
package com.nortania.shiftcalendar

data class EventType(var id: Int, var text: String, var color: String, var pos: Int, var visible: Boolean = true, var chosen: Boolean = false)
