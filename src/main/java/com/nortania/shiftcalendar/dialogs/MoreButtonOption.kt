/*
 * Lists the three optional shift settings: salary, alarm and break.
 */
package com.nortania.shiftcalendar.dialogs

enum class MoreButtonOption {
    SALARY, ALARM, BREAK
}
