/*
 * Keeps calendar events in a single SQLite table through Android's SQLiteOpenHelper, converting
 * between table rows and Event objects. Writes build ContentValues from an Event: EventsManager
 * splits the event's time into start and end values, and the repeat type is stored as a string.
 * Reads run raw SELECT queries and rebuild each row with convertCursorToEvents, which joins the
 * times back together and parses the repeat type. Queries that filter by schedule also match rows
 * whose scheduleId is 0. Most methods open a database handle and close it before returning.
 */
package com.nortania.shiftcalendar.databases

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.activities.events.RepeatType
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The database file is "eventDB" at version 2; raising the version number makes the helper call
 * onUpgrade on existing installs.
 */
class DBEvent(context: Context):
    SQLiteOpenHelper(context, "eventDB", null, 2)
{
    /**
     * Table name interpolated into every SQL string below.
     */
    private val tName: String
    private val ctx: Context
    init {
        tName = "event"
        ctx = context
    }


    /**
     * Column names used for ContentValues keys and cursor lookups; they must match the literal
     * names in the CREATE and ALTER statements.
     */
    companion object {
        const val eID: String =             "id"
        const val eText: String =           "message"
        const val eDate: String =           "date"
        const val eScheduleId: String =     "scheduleId"
        const val eType: String =           "eventType"
        const val eTimeStart: String =      "timeStart"
        const val eTimeEnd: String =        "timeEnd"
        const val eColor: String =          "color"
        const val eRepeatType: String =     "repeatType"
        const val eNote: String =        "note"
        const val eNotification: String = "notification"

    }



    /**
     * Runs only when no database file exists yet, creating every column at once; existing version
     * 1 files go through onUpgrade instead.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        val create = "create table $tName " +
                "(id integer primary key autoincrement, " +             // 0 id
                "date text, "+                                          // 1 date
                "message text, " +                                      // 2 text
                "scheduleId integer, " +                                // 3 schedule
                "eventType integer, " +                                 // 4 eventType
                "timeStart text, " +                                    // 5 timeStart  String
                "timeEnd text, " +                                      // 6 timeEnd    String
                "color text, " +                                        // 7 color
                "repeatType text, " +                                   // 8 repeatType String
                "note text, " +                                         // 9 note
                "notification integer)"                                 // 10 notification
        db?.execSQL(create)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Only the 1 to 2 step is handled: it adds the seven columns the version 1 table lacked.
        // Existing rows get NULL there, which convertCursorToEvents turns into empty strings for
        // the text columns.
        if (oldVersion == 1 && newVersion == 2) {
            db?.execSQL("ALTER TABLE $tName ADD COLUMN eventType INTEGER")
            db?.execSQL("ALTER TABLE $tName ADD COLUMN timeStart TEXT")
            db?.execSQL("ALTER TABLE $tName ADD COLUMN timeEnd TEXT")
            db?.execSQL("ALTER TABLE $tName ADD COLUMN color TEXT")
            db?.execSQL("ALTER TABLE $tName ADD COLUMN repeatType TEXT")
            db?.execSQL("ALTER TABLE $tName ADD COLUMN note TEXT")
            db?.execSQL("ALTER TABLE $tName ADD COLUMN notification INTEGER")




        }
    }

    /**
     * Counts rows for the given schedule plus schedule 0, e.g. scheduleId 3 gives IN (0,3). It
     * fetches the matching rows and reads the cursor's count.
     */
    fun getEventsCountForSchedule(scheduleId: Int): Int {
        val db = this.readableDatabase
        val scheduleIdsString = "0,$scheduleId"
        val query = "SELECT * FROM $tName WHERE scheduleId IN ($scheduleIdsString)"
        val cus = db.rawQuery(query,null)
        val count = cus.count
        cus.close()
        db.close()
        return count
    }

    /**
     * schedulesIds is a comma-separated list of integers, or empty to mean schedule 0 only. Dates
     * are matched as text ending in "/month/year", so the stored month must be written exactly as
     * the integer prints, e.g. '%/3/2024'.
     */
    fun monthHasEvents(month: Int, year: Int, schedulesIds: String): Boolean {
        val db = this.readableDatabase

        var scheduleIdsString = "0"
        if (schedulesIds.isNotEmpty()){
            scheduleIdsString += ",$schedulesIds"
        }

        // The window covers the whole month, days 23 to 31 of the previous month and days 1 to 6
        // of the next month. The day is the text before the first '/', cast to an integer. For
        // month 1, year 2025 the neighbours are '%/12/2024' and '%/2/2025'.
        val query = """
        (scheduleId IN ($scheduleIdsString)) AND (
            -- Текущий месяц (все даты)
            (date LIKE '%/$month/$year') OR
            
            -- Предыдущий месяц (23-31 числа)
            (date LIKE '%/${if(month==1) 12 else month-1}/${if(month==1) year-1 else year}' AND 
             CAST(substr(date, 1, instr(date, '/') - 1) AS INTEGER) BETWEEN 23 AND 31) OR
            
            -- Следующий месяц (23-31 числа)
            (date LIKE '%/${if(month==12) 1 else month+1}/${if(month==12) year+1 else year}' AND 
             CAST(substr(date, 1, instr(date, '/') - 1) AS INTEGER) BETWEEN 1 AND 6)
        )
        """.trimIndent()
        val q = "SELECT * FROM $tName WHERE $query"


        // The finally block closes the database whether the method returns normally or throws.
        try {
            val cus = db.rawQuery(q,null)
            var hasEvents = cus.count > 0
            cus.close()
            if (!hasEvents){
                // When no stored row matches, the method falls back to
                // EventsManager.hasRepeatingEvents. An empty id string passes null; otherwise the
                // ids are parsed, and a non-numeric entry throws NumberFormatException from toInt.
                val list = if (schedulesIds.isEmpty()) null else ArrayList(schedulesIds.split(",").map {it.toInt()})
                hasEvents = EventsManager.hasRepeatingEvents(list)
            }

            return hasEvents
        } finally {
            db.close()
        }
    }

    /**
     * Uses the same schedule filter and returns true when any row's date text ends in
     * "month/year".
     */
    private fun lastOrNextMonthHasEvents(month: Int, year: Int, schedulesIds: String): Boolean {
        val date = "$month/$year"
        val db = this.readableDatabase
        val scheduleIdsString = if (schedulesIds.isEmpty()) "0" else "0,${schedulesIds}"
        val query = "SELECT * FROM $tName WHERE scheduleId IN ($scheduleIdsString) AND date LIKE '%$date'"
        val cus = db.rawQuery(query,null)
        if (cus.count == 0) {
            cus.close()
            db.close()
            return false
        }
        cus.close()
        db.close()
        return true
    }




    /**
     * The caller owns the returned cursor and must close it. The database handle is left open so
     * the cursor stays usable.
     */
    fun getCursorWithAllEvents(): Cursor {
        val query = "SELECT * FROM $tName"
        return readableDatabase.rawQuery(query, null)
    }

    /**
     * Reads only the row the cursor is currently on, so the caller must position it first. Columns
     * are found by name, so any SELECT * result works. NULL text columns become "".
     */
    fun convertCursorToEvents(cursor: Cursor): Event {
        val idX =           cursor.getColumnIndex(eID)
        val dateX =         cursor.getColumnIndex(eDate)
        val textX =         cursor.getColumnIndex(eText)
        val scheduleIdX =   cursor.getColumnIndex(eScheduleId)
        val typeX =         cursor.getColumnIndex(eType)
        val colorX =        cursor.getColumnIndex(eColor)
        val timeStartX =    cursor.getColumnIndex(eTimeStart)
        val timeEndX =      cursor.getColumnIndex(eTimeEnd)
        val noteX =      cursor.getColumnIndex(eNote)
        val repeatTypeX =   cursor.getColumnIndex(eRepeatType)

        val id =                    cursor.getInt(idX)
        val date =                  cursor.getString(dateX)
        val text =                  cursor.getString(textX)
        val scheduleId =            cursor.getInt(scheduleIdX)
        val group =                 cursor.getInt(typeX)
        val color =                 if (cursor.getString(colorX) != null) cursor.getString(colorX) else ""

        // Start and end are joined only when both are non-empty: "08:00" and "17:00" give
        // "08:00-17:00", a start alone gives "08:00", and an end without a start is dropped.
        var time =                  if (cursor.getString(timeStartX) != null) cursor.getString(timeStartX) else ""
        if (time.isNotEmpty()) {
            val timeEnd = if (cursor.getString(timeEndX) != null) cursor.getString(timeEndX) else ""
            if (timeEnd.isNotEmpty()) {
                time += "-$timeEnd"
            }
        }

        val note =               if (cursor.getString(noteX) != null) cursor.getString(noteX) else ""
        val repeatType =            if (cursor.getString(repeatTypeX) != null) cursor.getString(repeatTypeX) else ""

        // Parses the string that addEvent and updateEvent wrote with convertToString.
        val rt = RepeatType.fromString(repeatType)


        return Event(id, text, date, scheduleId, group, color, time, note, rt)
    }

    /**
     * Returns the new row id. SQLiteDatabase.insert returns -1 on failure, and that value passes
     * through toInt unchanged.
     */
    fun addEvent(e: Event): Int {
        val values = ContentValues().apply {
            put(eText, e.text)
            put(eDate, e.date)
            put(eScheduleId, e.scheduleId)
            put(eType, e.group)
            put(eColor, e.color)
            // Time is stored as two columns, and convertCursorToEvents recombines them on read.
            put(eTimeStart, EventsManager.getStartTimeOfEvent(e))
            put(eTimeEnd, EventsManager.getEndTimeOfEvent(e))
            put(eNote, e.note)
            put(eRepeatType, e.repeatType.convertToString())
        }

        val db = this.writableDatabase
        val index = db.insert(tName, null, values)
        db.close()

        Utils().log("addEvent", "Добавлено событие. График - ${e.scheduleId}| Дата - ${e.date}| текст - ${e.text}")

        return index.toInt()
    }


    /**
     * Each event is a separate insert with its own open and close; there is no shared transaction.
     */
    fun addEvents(es: ArrayList<Event>) { es.forEach{addEvent(it)} }

    /**
     * Matches on e.id, so an event whose id is not in the table changes nothing.
     */
    fun updateEvent(e: Event) {
        val values = ContentValues().apply {
            put(eText, e.text)
            put(eDate, e.date)
            put(eScheduleId, e.scheduleId)
            put(eType, e.group)
            put(eColor, e.color)
            put(eTimeStart, EventsManager.getStartTimeOfEvent(e))
            put(eTimeEnd, EventsManager.getEndTimeOfEvent(e))
            put(eNote, e.note)
            put(eRepeatType, e.repeatType.convertToString())
        }

        val db = this.writableDatabase
        db.update(tName, values, "id=?", arrayOf(e.id.toString()))

        Utils().log("updateEvent", "Обновлено событие. График - ${e.scheduleId}| Дата - ${e.date}| текст - ${e.text}")
    }

    /**
     * Loads every row, then sorts in memory by parsed date, ascending by default and descending
     * when invertedDateOrder is true.
     */
    fun getAllEvents(invertedDateOrder: Boolean = false): ArrayList<Event> {
        val listOfEvents = ArrayList<Event>()
        val db = this.readableDatabase
        val query = "SELECT * FROM $tName"
        val cs = db.rawQuery(query,null)
        if (cs.count == 0) {
            cs.close()
            db.close()
            return listOfEvents
        }
        cs.moveToFirst()
        // Advances the cursor once per row, relying on moveToFirst above for the first position.
        for (i in 0 until cs.count) {
            val event = convertCursorToEvents(cs)
            listOfEvents.add(event)
            cs.moveToNext()
        }
        cs.close()
        db.close()

        // Сортировка по дате (dd/MM/yyyy, invertedDateOrder задаёт порядок)
        val fmt = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // A date that fails to parse sorts as 0, placing it first in ascending order and last in
        // descending order. sortBy is stable, so equal dates keep their row order.
        fun ts(e: Event): Long = try { fmt.parse(e.date)?.time ?: 0L } catch (t: Exception) { 0L }
        if (invertedDateOrder) {
            if (listOfEvents.size > 1) listOfEvents.sortByDescending { ts(it) }
        } else {
            if (listOfEvents.size > 1) listOfEvents.sortBy { ts(it) }
        }

        return listOfEvents
    }

    /**
     * Each event is deleted by id with a separate open and close.
     */
    fun removeEvents(events: ArrayList<Event>) { events.forEach { removeEvent(it) } }
    fun removeEvent(event: Event) {
        val db = this.writableDatabase
        db.delete(tName, "id = ?", arrayOf(event.id.toString()))
        db.close()

    }
    /**
     * Deletes only rows with exactly this scheduleId; rows under schedule 0 stay.
     */
    fun removeEventsOfSchedule(scheduleId: Int) {
        val db = this.writableDatabase
        db.delete(tName, "scheduleId = ?", arrayOf(scheduleId.toString()))
        db.close()
    }

    /**
     * Deletes all rows and then removes the table's AUTOINCREMENT counter from SQLITE_SEQUENCE, so
     * the next inserted id starts again from 1.
     */
    fun wipe() {
        val db = this.writableDatabase
        db.delete(tName, null, null)
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '$tName'")
    }

}
