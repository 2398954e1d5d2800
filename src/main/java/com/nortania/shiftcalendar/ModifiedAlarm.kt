/*
 * Per-date alarm change for a schedule; time, enabled and nullable pos stay mutable.
 */
package com.nortania.shiftcalendar

data class ModifiedAlarm(val id: Int, val scheduleId: Int, val date: String, var time: String, var enabled: Boolean, var pos: Int?)
