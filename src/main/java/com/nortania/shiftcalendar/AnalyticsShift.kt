/*
 * Groups one shift's summary figures (count, minutes, salary) with a history list of
 * StatisticRecord entries that may be null.
 */
package com.nortania.shiftcalendar

data class AnalyticsShift(
                   val shiftId: String,
                   val color: String,
                   val name: String,
                   val shiftCount: Int,
                   val durationInMin: Int,
                   val salary: Double,
                   val history: ArrayList<StatisticRecord>?)
