package com.nortania.shiftcalendar.utils

/**
 * Lists eight constants, whose declared order fixes each ordinal.
 */
enum class ShiftType {
    EMPTY,
    SHIFT_NAME,
    SHIFT_TIME,
    SHIFT_END_TIME,
    DURATION,
    SALARY,
    EVENT,
    WORKING_HOURS
}
