/*
 * Parses a schedule stored as four delimited strings into lists of time periods, patterns,
 * vacations and dismissed days, and rebuilds those strings from the lists. Edits to the lists
 * reach the string getters and clone only after the matching make*String method runs, because
 * clone is built from the strings.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.util.Log

import com.nortania.shiftcalendar.utils.DismissDays

data class Schedule(var id: Int,
        var name: String,
                    private var mTimePeriods: String,
                    private var mPatterns: String,
                    private var mVacations:String,
                    private var mDismiss:String){

    var infinite: Boolean
    var times = ArrayList<String>()
    var patterns = ArrayList<Pattern>()
    var vacations = ArrayList<Vacation>()
    var size = -1
    var dismissDays = ArrayList<DismissDays>()

init {
    // An empty period string becomes the current date; infinite then means no "-" appears anywhere
    // in it.
    if(mTimePeriods == "") mTimePeriods = Utils().getCurrentDate()
    infinite = !mTimePeriods.contains("-")
    if(mTimePeriods.contains("%")){
        times = mTimePeriods.split("%").toCollection(ArrayList())
    }else{
        times.add(mTimePeriods)
    }
    size = times.size

    // With "-", each group becomes one pattern per time period, so "1%2-3" with two times gives
    // ["1","2"] and ["3"]; extra groups are ignored, and fewer groups than times throws.
    if(mPatterns.contains("-")){
        val ptrns = mPatterns.split("-")
        for(it1 in 0 until size){
            val p = Pattern(ptrns[it1].split("%").toCollection(ArrayList()))
            patterns.add(p)
        }
    }else{
        patterns.add(Pattern(mPatterns.split("%").toCollection(ArrayList())))
    }
    // Without this, an empty string would leave one pattern holding a single empty id.
    if(mPatterns==""){
        patterns.clear()
    }
    if(mVacations.length > 0){
        val vcts = mVacations.split("%")
        vcts.forEach {
            val vv = it.split("-")
            // Entries that do not split into exactly two dates are skipped.
            if(vv.size == 2)vacations.add(Vacation(vv[0],vv[1]))
        }
    }else{
        vacations.clear()
    }

    if(mDismiss.length > 0){
        // Codes 6, 7 and 8 map to SATURDAY, SUNDAY and CHOSEN; any other code is dropped.
        val dsm = mDismiss.split("-")
        dsm.forEach {
            if (it == "6") dismissDays.add(DismissDays.SATURDAY)
            if (it == "7") dismissDays.add(DismissDays.SUNDAY)
            if (it == "8") dismissDays.add(DismissDays.CHOSEN)
        }
    }
}



    fun logData(){
        Utils().log("Schedule","name="+name+"|infinite="+infinite+"|times="+times+"|patterns="+patterns+"|size="+size)
    }

    fun hasShift(shift: Shift): Boolean{
        // Converting through Int turns "07" into "7" to match pattern ids; a non-numeric id throws
        // NumberFormatException.
        val s = shift.id.toInt().toString()
        patterns.forEach {
            if(it.hasShift(s))return true
        }
        return false
    }


    fun getShiftOnDay(ctx: Context, date: String) = Utils().getShiftOnDay(ctx,this, date)

    val timePeriods: String get() = mTimePeriods
    val patterns_2: String get() = mPatterns
    val vacations_2: String get() = mVacations
    val dismiss: String get() = mDismiss

    /**
     * Empty means no patterns (the caught index error), a first pattern with no ids, or a single
     * pattern whose only id is "E", the value makePatternsString writes when there are no
     * patterns.
     */
    fun isEmpty():Boolean{
        try {
            if(patterns.size > 1){
                return false
            }else{
                return if (patterns[0].pattern.size == 0){
                    true
                }else{
                    return if (patterns[0].pattern.size > 1){
                        false
                    }else{
                        patterns[0].pattern[0] == "E"
                    }
                }
            }
        }catch (e: IndexOutOfBoundsException){
            e.printStackTrace()
        }
        return true
    }

    fun makeTimePeriodsString(){
        var str = ""
        times.forEach {
            str = str + it +"%"
        }
        mTimePeriods = str.dropLast(1)
        Log.d("Shift","makePeriodsString = "+mTimePeriods)
    }

    fun makePatternsString(){
        var str = ""
        patterns.forEach {
            str = str + it.getShiftsToString()+"-"
        }
        str = str.dropLast(1)
        // Patterns are joined by "-" and ids by "%"; an empty result is stored as "E", which init
        // parses back as one pattern ["E"].
        mPatterns = if(str.isEmpty())"E" else str
        Log.d("Shift","makePatternsString = "+mPatterns)
    }

    fun makeVacationsString(){
        var str = ""
        vacations.forEach {
            str = str + it.startDate+"-"+it.finishDate+"%"
        }
        mVacations = if(str.length > 1) str.dropLast(1) else str
    }

    fun makeDismissString(){
        var str = ""
        dismissDays.forEach {
            str = str + it.value + "-"
        }
        mDismiss = if(str.length > 1) str.dropLast(1) else str
        Log.d("Shift","makeDismissString = "+mDismiss)
    }

    val clone:Schedule get() = Schedule(id,name,mTimePeriods,mPatterns,mVacations,mDismiss)
}
