/*
 * Holds one shift's settings as mutable strings plus its list position and optional breaks, and
 * writes most of them to the log.
 */
package com.nortania.shiftcalendar

data class Shift(var id: String, var name: String,
                 var color : String, var workingHours: String,
                 var duration: String, var salary: String, var alarm: String,
                 var pos: Int, var breaks: String? = null){

    fun logData() {
        Utils().log("Shift", ("id=$id|name=$name|color=$color|hours=$workingHours" +
                "|duration=$duration|salary=$salary|alarm=$alarm|pos=$pos"))
    }
}
