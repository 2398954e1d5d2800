/*
 * Holds fixed string key constants in a companion object, so callers use Keys.KEY_... without
 * creating an instance. Changing a value, not a constant's name, changes the key that every caller
 * looks up.
 */
package com.nortania.shiftcalendar.utils

class Keys {
    companion object {
        const val KEY_LANGUAGE_CODE = "languageCode"
        const val KEY_LAST_SAVED_DATE = "lastSavedDate"
        const val KEY_AUTOSAVE_PERIOD = "autosaveDayPeriods"
        const val KEY_RINGTONE = "chosenRingtone"
        const val KEY_SNOOZE_TIME = "snoozeTime"
        const val KEY_BREAKS_DURATION = "breaksInvolveDuration"
        const val KEY_WIDGET_LAST_UPDATE_DATE = "widgetLastUpdateDate"
        const val KEY_WIDGET_SHOW_EVENTS = "showEventsOnWidget"
        const val KEY_WIDGET_EVENT_SHOW_TYPE = "showEventType"
        const val KEY_WIDGET_TODAY_COLOR = "todayColor"
        const val KEY_WIDGET_SHOW_SCHEDULE_NAME = "widgetShowScheduleName"
    }
}
