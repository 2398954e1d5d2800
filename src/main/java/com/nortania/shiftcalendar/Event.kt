/*
 * Mutable record of one event on a date within a schedule.
 */
package com.nortania.shiftcalendar

import com.nortania.shiftcalendar.activities.events.RepeatType

/**
 * Optional fields default to empty, zero, unchecked or RepeatType.NONE.
 */
data class Event(var id: Int, var text: String, var date: String, var scheduleId: Int, var group: Int = 0, var color: String = "", var time: String = "", var note: String = "", var repeatType: RepeatType = RepeatType.NONE, var checked: Boolean = false)
