/*
 * Records an extra shift on a date; only scheduleId is mutable, and breaks may be null.
 */
package com.nortania.shiftcalendar

data class ExtraShift(val id: Int, val date: String, val shiftId: String, var scheduleId: Int, val time: String, val duration: String, val salary: String, val breaks: String? = null)
