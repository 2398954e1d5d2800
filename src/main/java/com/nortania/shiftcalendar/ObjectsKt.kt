/*
 * Small list helpers for shifts and extra shifts: each is a linear scan that stops at the first
 * match, plus plain-function wrappers under distinct JVM names so callers can pass the list as an
 * argument.
 */
@file:JvmName("ObjectsKt")

package com.nortania.shiftcalendar

import com.nortania.shiftcalendar.utils.TimeUtils

/**
 * True as soon as one shift's salary is neither "1-0" nor "2-0"; an empty list gives false.
 */
fun ArrayList<Shift>.hasSalary(): Boolean {
    forEach {
        if (it.salary != "1-0" && it.salary != "2-0")
            return true
    }
    return false
}


/**
 * True when any shift's alarm differs from "-1"; an empty list gives false.
 */
fun ArrayList<Shift>.hasAlarm(): Boolean {
    forEach {
        if (it.alarm != "-1")
            return true
    }
    return false
}

fun ArrayList<ExtraShift>.convertToStringArray(): ArrayList<String> {
    val array = ArrayList<String>()
    forEach { array.add(it.shiftId) }
    return array
}

fun ArrayList<ExtraShift>.getExtraShiftWithId(shiftId: String): ExtraShift? {
    forEach { if (it.shiftId == shiftId) return it }
    return null
}

/**
 * Returns the index of the first extra shift on that date, or -1 when none matches.
 */
fun ArrayList<ExtraShift>.hasDate(date: String): Int {
    forEachIndexed { ii, extraShift -> if (extraShift.date == date) return ii }
    return -1
}

/**
 * Keeps the first date, then replaces it whenever TimeUtils.compareDate(min, date) is false; an
 * empty list returns the empty string.
 */
fun ArrayList<ExtraShift>.findMinDate(): String {
    var min = ""
    var minPos = -1
    forEachIndexed { ii, extraShift ->
        if (minPos == -1) {
            min = extraShift.date
            minPos = ii
        }else{
            if(!TimeUtils().compareDate(min,extraShift.date)){
                min = extraShift.date
                minPos = ii
            }
        }
    }
    return min
}

fun ArrayList<ExtraShift>.findMaxDate(): String {
    var max = ""
    var maxPos = -1
    forEachIndexed { ii, extraShift ->
        if (maxPos == -1) {
            max = extraShift.date
            maxPos = ii
        }else{
            // Same scan as findMinDate with the test inverted: a true compareDate result replaces
            // the current date.
            if(TimeUtils().compareDate(max,extraShift.date)){
                max = extraShift.date
                maxPos = ii
            }
        }
    }
    return max
}

// Plain-function forms, as the callers use them
@JvmName("hasSalaryOf") fun hasSalary(shifts: ArrayList<Shift>) = shifts.hasSalary()
@JvmName("hasAlarmOf") fun hasAlarm(shifts: ArrayList<Shift>) = shifts.hasAlarm()
@JvmName("convertToStringArrayOf") fun convertToStringArray(extras: ArrayList<ExtraShift>) = extras.convertToStringArray()
@JvmName("getExtraShiftWithIdOf") fun getExtraShiftWithId(extras: ArrayList<ExtraShift>, shiftId: String) = extras.getExtraShiftWithId(shiftId)
@JvmName("hasDateOf") fun hasDate(extras: ArrayList<ExtraShift>, date: String) = extras.hasDate(date)
@JvmName("findMinDateOf") fun findMinDate(extras: ArrayList<ExtraShift>) = extras.findMinDate()
@JvmName("findMaxDateOf") fun findMaxDate(extras: ArrayList<ExtraShift>) = extras.findMaxDate()
