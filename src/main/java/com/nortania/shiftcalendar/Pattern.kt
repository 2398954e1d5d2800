/*
 * Holds an ordered list of shift ids; getShiftsToString joins them with "%", so ["1","2"] gives
 * "1%2" and an empty list gives an empty string.
 */
package com.nortania.shiftcalendar

data class Pattern(var pattern : ArrayList<String>){
    fun getCount(): Int = pattern.size
    fun getShiftAtPos(pos: Int) = pattern[pos]
    fun hasShift(id: String): Boolean{
        pattern.forEach {
            if(it == id)return true
        }
        return false
    }
    fun getShiftsToString(): String{
        var out = ""
        pattern.forEach {
            out = out + it+"%"
        }
        return if(out.length > 1) out.dropLast(1) else out
    }
}
