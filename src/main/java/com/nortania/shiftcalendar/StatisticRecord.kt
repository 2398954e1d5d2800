/*
 * Holds one statistics entry: a date text, a duration text and a salary amount.
 */
package com.nortania.shiftcalendar

data class StatisticRecord(val date: String, val duration: String, val salary: Double)
