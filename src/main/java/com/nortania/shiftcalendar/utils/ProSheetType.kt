package com.nortania.shiftcalendar.utils

/**
 * Lists five constants, whose declared order fixes each ordinal.
 */
enum class ProSheetType {
    ALARM,
    BACKUP,
    EVENTS,
    WIDGET,
    DATA
}
