/*
 * Holds one alarm's date, time, shift id, state flags and position.
 */
package com.nortania.shiftcalendar

data class AlarmTriggerTime(
    val date : String,
    var time: String,
    val shiftId : Int,
    var modified : Boolean,
    var enabled : Boolean,
    var pos: Int
)
