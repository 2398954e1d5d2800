package com.nortania.shiftcalendar

/**
 * Holds a vacation's start and finish dates as reassignable strings.
 */
data class Vacation(var startDate: String, var finishDate: String)
