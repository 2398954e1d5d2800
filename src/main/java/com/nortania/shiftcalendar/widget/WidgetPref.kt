/*
 * Bundles a widget's shifts, vacation style, clock mode, colors, shift type, theme and display
 * options into one value.
 */
package com.nortania.shiftcalendar.widget

import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.utils.ShiftType

/**
 * copy() is shallow, so every copy shares one shifts list.
 */
data class WidgetPref(
    var shifts: ArrayList<Shift>,
    var vacationColor: String,
    var vacationText: String,
    var hour24Mode: Boolean,
    var currentColor: Int,
    var todayColor: Int,
    var shiftType: ShiftType,
    var darkMode: Boolean,
    var smallFont: Boolean,
    var showEventsType: Int,
    var showScheduleName: Boolean
)
