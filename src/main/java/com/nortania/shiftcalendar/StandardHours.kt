package com.nortania.shiftcalendar

/**
 * Pairs a period string with an integer value, both mutable.
 */
data class StandardHours(var period: String, var value: Int)
