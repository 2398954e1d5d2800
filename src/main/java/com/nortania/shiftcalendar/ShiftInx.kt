/*
 * Pairs a mutable index string with an optional extra shift.
 */
package com.nortania.shiftcalendar

/**
 * Equality and hashing cover both properties; extraShift defaults to null.
 */
data class ShiftInx(var inx: String, var extraShift: ExtraShift? = null)
