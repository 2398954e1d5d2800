/*
 * Names the seven widget kinds; each ordinal follows the listed order.
 */
package com.nortania.shiftcalendar.widget

enum class WidgetType {
    NORMAL, DOUBLE, COMPACT, SQUARE, WEEK, SQUARE_WEEK, FREE
}
