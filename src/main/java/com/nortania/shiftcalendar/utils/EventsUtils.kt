/*
 * Decides which repeating events fall on a given date, and converts event times between one stored
 * string and separate start and end parts. getRepeatingEventsAtDate parses each date through
 * CalendarUtils and picks one private check by repeat type. getEventTimes and convertTimesToString
 * undo each other, and getEventTimeString formats the parts through TimeUtils.
 */
package com.nortania.shiftcalendar.utils

import android.content.Context
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.events.Events2Activity
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.activities.events.RepeatTypeEnum
import java.util.Calendar
import java.util.GregorianCalendar

class EventsUtils {

    /**
     * Input order is kept, and an event whose repeat type is none of the four checked kinds is
     * never added.
     */
    fun getRepeatingEventsAtDate(date: String, events: List<Event>): ArrayList<Event> {
        val dateCalendar = CalendarUtils().getCalendarFromDate(date)
        val filteredList = ArrayList<Event>()
        events.forEach {
            val eventCalendar = CalendarUtils().getCalendarFromDate(it.date)
            if (it.repeatType.type == RepeatTypeEnum.ANNUAL) {
                if (isRepeatDateForAnnual(dateCalendar, eventCalendar)) {
                    filteredList.add(it)
                }
            } else if (it.repeatType.type == RepeatTypeEnum.MONTHLY) {
                if (isRepeatDateForMonthly(dateCalendar, eventCalendar)) {
                    filteredList.add(it)
                }
            } else if (it.repeatType.type == RepeatTypeEnum.WEEKLY) {
                if (isRepeatDateForWeekly(dateCalendar, eventCalendar)) {
                    filteredList.add(it)
                }
            } else if (it.repeatType.type == RepeatTypeEnum.OTHER) {
                if (isRepeatDateForPeriod(dateCalendar, eventCalendar, it.repeatType.days)) {
                    filteredList.add(it)
                }
            }
        }
        return filteredList
    }

    private fun isRepeatDateForAnnual(
        dateCalendar: GregorianCalendar,
        eventCalendar: GregorianCalendar
    ): Boolean {
        // The year is ignored, so any date with the event's day and month matches, even one before
        // the event.
        val day = dateCalendar.get(Calendar.DAY_OF_MONTH)
        val month = dateCalendar.get(Calendar.MONTH)
        val eventDay = eventCalendar.get(Calendar.DAY_OF_MONTH)
        val eventMonth = eventCalendar.get(Calendar.MONTH)
        return day == eventDay && month == eventMonth
    }

    private fun isRepeatDateForMonthly(
        dateCalendar: GregorianCalendar,
        eventCalendar: GregorianCalendar
    ): Boolean {
        // Only the day of month is compared, so an event dated the 31st never matches a month
        // without a 31st.
        val day = dateCalendar.get(Calendar.DAY_OF_MONTH)
        val eventDay = eventCalendar.get(Calendar.DAY_OF_MONTH)
        return day == eventDay
    }

    private fun isRepeatDateForWeekly(
        dateCalendar: GregorianCalendar,
        eventCalendar: GregorianCalendar
    ): Boolean {
        // The difference is in milliseconds, and the remainder is zero for any whole number of
        // weeks on either side, so earlier dates match too.
        return (dateCalendar.timeInMillis - eventCalendar.timeInMillis) % (1000 * 60 * 60 * 24 * 7) == 0L
    }

    private fun isRepeatDateForPeriod(
        dateCalendar: GregorianCalendar,
        eventCalendar: GregorianCalendar,
        daysCount: Int?
    ): Boolean {
        if (daysCount == null) {
            return false
        }
        // Example: 3 days gives a period of 259200000 ms, so dates 3, 6 or -3 days from the event
        // match.
        return (dateCalendar.timeInMillis - eventCalendar.timeInMillis) % (daysCount * 86400 * 1000L) == 0L
    }

    // Adds the chosen system calendar events to the app's events, in the given group
    fun importSystemEvents(ctx: Context, events: List<Event>, group: Int) {
        // Only the text, date and note carry over, plus the given group; both flags are set after
        // addEvents returns.
        EventsManager.addEvents(ctx, events.map { Event(-1, it.text, it.date, 0, group, note = it.note) })
        MainActivity.updateCalendar = true
        Events2Activity.updateEvents = true
    }

    fun getEventTimeString(start: String, end: String, hour24: Boolean): String {
        // Equal start and end, including both empty, give no text, and an end without a start
        // gives none either.
        if (start == end) {
            return ""
        } else if (start.isEmpty()) {
            return ""
        } else if (end.isEmpty()) {
            return TimeUtils().getReadableTime(start, hour24)
        } else {
            return TimeUtils().getReadableTime(start, hour24) + " - " +
                    TimeUtils().getReadableTime(end, hour24)
        }
    }

    fun getEventTimes(event: Event): Map<String, String> {
        if (event.time.isEmpty()) {
            return mapOf("start" to "", "end" to "")
        } else if (!event.time.contains("-")) {
            return mapOf("start" to event.time, "end" to "")
        } else {
            // Example: "09:00-17:00" gives start "09:00" and end "17:00"; anything after a second
            // dash is dropped.
            val times = event.time.split("-")
            val end = if (times.size > 1) {
                times[1]
            } else {
                ""
            }
            return mapOf("start" to times[0], "end" to end)
        }
    }

    fun convertTimesToString(start: String, end: String): String {
        // An empty start with an end yields "-end", which getEventTimes splits back into an empty
        // start and that end.
        if (start.isEmpty() && end.isEmpty()) {
            return ""
        } else if (end.isEmpty()) {
            return start
        } else {
            return "$start-$end"
        }
    }
}
