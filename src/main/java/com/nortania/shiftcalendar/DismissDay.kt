/*
 * Holds an id, a schedule id and a date as a mutable data record.
 */
package com.nortania.shiftcalendar

data class DismissDay(var id: Int, var scheduleId: Int, var date: String)
