/*
 * Two-value choice between a left side and a right side.
 */
package com.nortania.shiftcalendar.dialogs

enum class SidePosition {
    LEFT,
    RIGHT
}
