/*
 * Keeps an in-memory cache of calendar events and event groups (types), mirrored from two database
 * helpers, and answers per-date queries from that cache. loadAllEventsFromDB fills the types
 * before the events and marks the cache as initialized; getEventsAtDate and getEventsAtDayAsString
 * trigger that load lazily when they get a context. Each add, update and remove method changes
 * both the database helper and the matching cached list, so the two agree only while all changes
 * go through this object. Group visibility comes from the cached types, and hasHiddenGroups lets
 * getFirstVisibleEvent skip the group lookups. The extension functions at the end do id lookups
 * and in-place field copies on these lists.
 */
package com.nortania.shiftcalendar.activities.events

import android.content.Context
import android.util.Log
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.EventType
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.databases.DBEvent
import com.nortania.shiftcalendar.databases.DBEventTypes
import com.nortania.shiftcalendar.utils.EventsUtils

object EventsManager {
    private const val LOG = "EventsManager"

    private val events = mutableListOf<Event>()
    private val eventsTypes = mutableListOf<EventType>()
    /**
     * Set only by loadAllEventsFromDB and read by the lazy-load checks; clearAll leaves it
     * unchanged.
     */
    private var isInitialized = false
    /**
     * True once any cached type has visible false; updateEventType recomputes it over all types.
     */
    private var hasHiddenGroups = false

    fun clearAll(ctx: Context) {
        DBEvent(ctx).wipe()
        DBEventTypes(ctx).wipe()
        events.clear()
        eventsTypes.clear()
    }

    /**
     * Types are loaded first so that group lookups work as soon as events are present.
     */
    fun loadAllEventsFromDB(ctx: Context) {
        loadEventTypes(ctx)
        loadEvents(ctx)

        isInitialized = true
        Log.d("Shift", "[EventsManager][loadAllEventsFromDB] Общее количество событий: ${this.events.size}")
    }

    private fun loadEvents(ctx: Context) {
        events.clear()
        events.addAll(DBEvent(ctx).getAllEvents())
    }

    /**
     * When the table is empty, three default groups are seeded with ids 1 to 3 and positions 1 to
     * 3, and are stored and cached with those same ids. Otherwise the stored types are cached, and
     * the scan stops at the first hidden one.
     */
    fun loadEventTypes(ctx: Context) {
        eventsTypes.clear()
        val eventTypes = DBEventTypes(ctx).getEventTypes()
        if (eventTypes.isEmpty()) {
            val eventType0 = EventType(1, ctx.getString(R.string.birthdays), "#3099ba", 1)
            val eventType1 = EventType(2, ctx.getString(R.string.holidays), "#8cf1ba", 2)
            val eventType2 = EventType(3, ctx.getString(R.string.activities), "#f26375", 3)

            DBEventTypes(ctx).addEventType(eventType0)
            DBEventTypes(ctx).addEventType(eventType1)
            DBEventTypes(ctx).addEventType(eventType2)

            eventsTypes.add(eventType0)
            eventsTypes.add(eventType1)
            eventsTypes.add(eventType2)

            hasHiddenGroups = false
        } else {
            eventsTypes.addAll(eventTypes)
            for (eventType in eventTypes) {
                if (!eventType.visible) {
                    hasHiddenGroups = true
                    return
                }
            }
            Log.d("Shift", "[EventsManager][loadEventTypes]: $eventsTypes")
        }
    }

    /**
     * Matches the date string exactly against stored events only, without expanding repeats, and
     * drops events whose group is hidden. scheduleId 0 always passes the schedule filter: with
     * scheduleIds [2, 5], ids 0 and 5 are kept and 3 is dropped.
     */
    fun getVisibleEventsAtDate(date: String, scheduleIds: ArrayList<Int>? = null): List<Event> {
        return if (scheduleIds == null) {
            events.filter { event ->
                val isVisible = checkGroupIsVisible(event.group)
                event.date == date && isVisible
            }
        } else {
            events.filter { event ->
                val isVisible = checkGroupIsVisible(event.group)
                event.date == date && isVisible && (event.scheduleId == 0 || scheduleIds.contains(event.scheduleId))
            }
        }
    }

    /**
     * Combines one-off events (repeatType NONE) on the date with repeating events that EventsUtils
     * expands for that date. Group visibility is not applied here.
     */
    fun getEventsAtDate(ctx: Context? = null, date: String, scheduleIds: ArrayList<Int>? = null): List<Event> {
        if (!isInitialized && ctx != null) loadAllEventsFromDB(ctx)

        val simpleEvents: List<Event> = if (scheduleIds == null) {
            events.filter { event->
                event.date == date && event.repeatType == RepeatType.NONE
            }
        } else {
            events.filter { event->
                event.date == date && event.repeatType == RepeatType.NONE && (event.scheduleId == 0 || scheduleIds.contains(event.scheduleId))
            }
        }

        // All repeating events are passed on regardless of schedule; the schedule filter is
        // applied after expansion.
        val allEventsWithTypesRepeat = mutableListOf<Event>()
        events.forEach { event->
            if (event.repeatType != RepeatType.NONE) allEventsWithTypesRepeat.add(event)
        }

        if (allEventsWithTypesRepeat.isNotEmpty()) {
            val repeatingEvents = EventsUtils().getRepeatingEventsAtDate(date, allEventsWithTypesRepeat)
            if (repeatingEvents.isNotEmpty()) {
                return if (scheduleIds == null) {
                    simpleEvents + repeatingEvents
                } else {
                    val filteredRepeatingEvents = repeatingEvents.filter { event ->
                        event.scheduleId == 0 || scheduleIds.contains(event.scheduleId)
                    }
                    simpleEvents + filteredRepeatingEvents
                }
            }
        }

        return simpleEvents
    }
    /**
     * Group 0 means no group, and an id missing from the cache also counts as visible.
     */
    fun checkGroupIsVisible(groupId: Int): Boolean {
        if (groupId == 0) return true
        return eventsTypes.findById(groupId)?.visible ?: true
    }

    fun addEvent(ctx: Context, event: Event) {
        // The id returned by the database is stored on the event before caching, so later id
        // lookups find it.
        event.id = DBEvent(ctx).addEvent(event)
        events.add(event)
    }

    fun addEvents(ctx: Context, list: List<Event>) {
        list.forEach { event ->
            addEvent(ctx, event)
        }
    }

    fun updateEvent(ctx: Context, event: Event) {
        DBEvent(ctx).updateEvent(event)
        // The cached entry with the same id gets the new field values in place; checked is not
        // copied.
        events.updateEvent(event)
    }

    /**
     * The parameter shadows the cached events list, so the loop works only on the caller's
     * objects.
     */
    fun updateGroupForEvents(ctx: Context, events: List<Event>, groupId: Int) {
        events.forEach { event ->
            event.group = groupId
            EventsManager.updateEvent(ctx, event)
        }
    }

    /**
     * The cached entry is found by id rather than by object identity.
     */
    fun removeEvent(ctx: Context, event: Event) {
        events.removeAt(events.indexOfFirst { it.id == event.id }.coerceAtLeast(0))
        DBEvent(ctx).removeEvent(event)
    }

    fun removeEvents(ctx: Context, events: ArrayList<Event>) {
        events.forEach { event -> removeEvent(ctx, event) }
    }

    /**
     * The list is a copy, but the EventType objects are shared, so changing them changes the
     * cache.
     */
    fun getEventsTypes() = ArrayList(eventsTypes)

    fun updateEventType(ctx: Context, eventType: EventType) {
        DBEventTypes(ctx).updateType(eventType)
        eventsTypes.updateType(eventType)
        hasHiddenGroups = eventsTypes.any { !it.visible }
    }

    fun removeEventType(ctx: Context, eventType: EventType) {
        // choose(0) clears chosen on every type unless one has id 0, so getChosenId then returns
        // 0.
        if (eventType.chosen) {
            eventsTypes.choose(0)
        }
        eventsTypes.removeAt(eventsTypes.indexOfFirst { it.id == eventType.id }.coerceAtLeast(0))
        DBEventTypes(ctx).removeEvent(eventType)
    }

    /**
     * The group is removed first, then each event the caller passes is deleted, for example the
     * list from getEventsFromGroup.
     */
    fun removeEventTypeAndEvents(ctx: Context, events: ArrayList<Event>, group: EventType) {
        removeEventType(ctx, group)
        events.forEach { event ->
            removeEvent(ctx, event)
        }
    }

    /**
     * Each event is saved again as a new Event with group 0 and the other fields unchanged;
     * updateEvent copies it into the cached entry with the same id.
     */
    fun removeGroupFromEvents(ctx: Context, events: ArrayList<Event>, group: EventType) {
        removeEventType(ctx, group)
        events.forEach { event ->
            updateEvent(
                ctx,
                Event(
                    event.id,
                    event.text,
                    event.date,
                    event.scheduleId,
                    0,
                    event.color,
                    event.time,
                    event.note,
                    event.repeatType,
                    event.checked
                )
            )
        }
    }

    fun addEventType(ctx: Context, eventType: EventType) {
        eventType.id = DBEventTypes(ctx).addEventType(eventType)
        eventsTypes.add(eventType)
        Log.d("Shift", "NEW TYPE ALL: $eventsTypes")
    }

    /**
     * Returns an empty string when no cached type has that id.
     */
    fun getColorOfGroup(groupId: Int): String {
        return eventsTypes.findById(groupId)?.color ?: ""
    }

    /**
     * A null scheduleIds accepts every schedule. With [4], a repeating event on schedule 0 or 4
     * counts, and one on schedule 7 does not.
     */
    fun hasRepeatingEvents(scheduleIds: ArrayList<Int>?): Boolean {
        val externalRepeatingEvents = mutableListOf<Event>()

        events.forEach {  event ->
            if (event.repeatType != RepeatType.NONE && (event.scheduleId == 0 || (scheduleIds?.contains(event.scheduleId) ?: true))) {
                externalRepeatingEvents.add(event)
            }
        }

        return externalRepeatingEvents.isNotEmpty()
    }

    /**
     * No events give "", one event gives its text alone, and several give bullet-prefixed lines:
     * ["A", "B"] becomes "•A\n•B" once the final newline is dropped.
     */
    fun getEventsAtDayAsString(ctx: Context, date: String, scheduleIds: ArrayList<Int>): String {
        if (!isInitialized) loadAllEventsFromDB(ctx)
        val events = getEventsAtDate(ctx, date, scheduleIds)

        if (events.isNullOrEmpty()) return ""
        else if (events.size == 1) return events[0].text

        var eventsStr = ""
        for (event in events) {
            eventsStr += "•${event.text}\n"
        }

        if (eventsStr.isNotEmpty()) eventsStr = eventsStr.dropLast(1)

        return eventsStr
    }

    /**
     * time is either "start" or "start-end": "09:00-17:00" gives "09:00" here and "17:00" below,
     * while "09:00" gives "09:00" and "".
     */
    fun getStartTimeOfEvent(event: Event) = if (event.time.isEmpty()) ""
    else if (event.time.contains("-")) event.time.split("-")[0]
    else event.time
    fun getEndTimeOfEvent(event: Event) = if (event.time.contains("-")) event.time.split("-")[1]
    else ""

    fun getEventsFromGroup(groupId: Int): ArrayList<Event> {
        val eventsStr = ArrayList<Event>()

        for (e in this.events) {
            if (e.group == groupId) eventsStr.add(e)
        }
        Log.d("Shift", "[EventsManager][getEventsFromGroup(groupId:$groupId)]: $eventsStr")
        return eventsStr
    }

    /**
     * Every item with a matching id is overwritten field by field; id and checked keep their old
     * values.
     */
    fun List<Event>.updateEvent(newEvent: Event) {
        for (event in this) {
            if (event.id == newEvent.id) {
                event.group = newEvent.group
                event.text = newEvent.text
                event.date = newEvent.date
                event.scheduleId = newEvent.scheduleId
                event.time = newEvent.time
                event.color = newEvent.color
                event.note = newEvent.note
                event.repeatType = newEvent.repeatType
            }
        }
    }

    /**
     * When no group is hidden, the first element is returned without a visibility check.
     */
    fun List<Event>.getFirstVisibleEvent(): Event? {
        for (event in this) {
            if (hasHiddenGroups) {
                if (event.group == 0 || checkGroupIsVisible(event.group)) return event
            } else return event
        }
        return null
    }

    fun List<Event>.getEventById(id: Int): Event? {
        for (event in this) {
            if (event.id == id) return event
        }
        return null
    }

    fun List<EventType>.findById(id: Int): EventType? {
        for (eventType in this) {
            if (eventType.id == id) return eventType
        }
        return null
    }

    fun List<Event>.hasChecked(): Boolean {
        for (event in this) {
            if (event.checked) return true
        }
        return false
    }

    /**
     * Marks the type with the matching id as chosen and clears all others; an id with no match
     * clears every type.
     */
    fun List<EventType>.choose(id: Int) {
        for (type in this) {
            if (type.id == id) type.chosen = true
            else type.chosen = false
        }
    }

    /**
     * Returns the id of the first chosen type, or 0 when none is chosen.
     */
    fun List<EventType>.getChosenId(): Int {
        for (type in this) {
            if (type.chosen) return type.id
        }
        return 0
    }

    fun List<EventType>.getGroupById(id: Int): EventType? {
        for (type in this) {
            if (type.id == id) return type
        }
        return null
    }

    /**
     * Copies pos, text, color and visible into the matching cached type; id and chosen keep their
     * old values.
     */
    fun List<EventType>.updateType(newType: EventType) {
        for (type in this) {
            if (type.id == newType.id) {
                type.pos = newType.pos
                type.text = newType.text
                type.color = newType.color
                type.visible = newType.visible
            }
        }
    }
}
