/*
 * Groups string key constants in a companion object, read as Settings.KEY_... without an instance.
 * The values mix camelCase, snake_case and a leading digit, so each must be copied exactly as
 * written.
 */
package com.nortania.shiftcalendar.utils

class Settings {
    companion object {
        const val KEY_SCHEDULE_NAMES = "showScheduleNames"
        const val KEY_CONVERT_EMPTY_TO_NAME = "convertEmptyShiftToName"
        const val KEY_HIGHLIGHT_WEEKENDS = "highlightWeekends"
        const val KEY_HOUR_24 = "24hour"
        const val KEY_SHIFT_TYPE = "shiftType"
        const val KEY_BOLD_SHIFT_NAMES = "boldShiftNames"
        const val KEY_CONSIDER_SALARY = "considerSalary"
        const val KEY_WIDE_SCREEN = "wide_screen"
        const val KEY_SHOW_WEEK_NUM = "showWeekNum"
        const val KEY_SHOW_WIDE_BTN = "wide_screen_btn"
        const val KEY_SHOW_HINT = "showHint"
        const val KEY_FIRST_DAY_WEEK = "FirstDayWeek"
        const val KEY_DARK_MODE = "Dark_Mode"
        const val KEY_USER_LOGIN = "user_login"
    }
}
