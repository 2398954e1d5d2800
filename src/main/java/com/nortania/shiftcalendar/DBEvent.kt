/*
 * Stores calendar events in one SQLite table and turns its rows into Event objects. Each query
 * method opens a database from the helper, runs raw SQL, reduces the cursor to a list, count or
 * flag, and closes both before returning. getCursorWithAllEvents instead returns an open cursor,
 * whose rows the caller can turn into events with convertCursorToEvents. The read queries always
 * add schedule id 0 to their IN list, so rows with schedule id 0 match whatever schedules are
 * asked for.
 */
package com.nortania.shiftcalendar

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import java.util.ArrayList

/**
 * Version 1 of the schema; raising it runs onUpgrade, which throws away every stored event.
 */
class DBEvent(context: Context) :
    SQLiteOpenHelper(
        context, "eventDB", null,
        1
    ) {
    private val tName = "event"
    private val ctx = context

    override fun onCreate(db: SQLiteDatabase?) {
        val query = "create table $tName (" +
                "$eID integer primary key autoincrement, " +
                "$eDate text, " +
                "$eText text, " +
                "$eScheduleId integer)"
        db?.execSQL(query)
    }

    /**
     * A version change does not migrate anything: the table is dropped and recreated empty.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS $tName")
        onCreate(db)
    }

    fun getEventsAtDay(day: String, linkedIds: String):ArrayList<Event>{
        val resultArray = ArrayList<Event>()
        val db = this.readableDatabase
        // linkedIds is pasted into the SQL as a comma-separated list, so "3,5" becomes IN (0,3,5)
        // and an empty string becomes IN (0).
        val newLinked = if(linkedIds.isEmpty()){"0"} else {"0,$linkedIds"}
        // day is bound as a LIKE pattern, so any % or _ in it acts as a wildcard; without them it
        // must equal the stored text.
        val cursor = db.rawQuery("SELECT * FROM $tName WHERE $eScheduleId " +
                "IN ($newLinked) " +
                "AND $eDate LIKE ?", arrayOf(day))
        // With no matching rows the list comes back empty.
        if(cursor.count == 0){ cursor.close(); db.close() } else {
            cursor.moveToFirst()
            for(i in 0 until cursor.count) {
                val idIndex = cursor.getColumnIndex(eID)
                val dateIndex = cursor.getColumnIndex(eDate)
                val textIndex = cursor.getColumnIndex(eText)
                val scheduleIndex = cursor.getColumnIndex(eScheduleId)

                val id = cursor.getInt(idIndex)
                val eventDate = cursor.getString(dateIndex)
                val text = cursor.getString(textIndex)
                val scheduleId = cursor.getInt(scheduleIndex)

                resultArray.add(Event(id, text, eventDate, scheduleId))
                cursor.moveToNext() }
            cursor.close()
            db.close()
        }
        return resultArray
    }

    fun getEventsCountForSchedule(scheduleId: Int): Int{
        val db = this.readableDatabase
        // The count includes rows with schedule id 0, so for schedule 4 it counts rows whose
        // schedule id is 4 or 0.
        val newLinked = "0,$scheduleId"
        val cursor = db.rawQuery("SELECT * FROM $tName WHERE $eScheduleId " +
                "IN ($newLinked)", null)
        val eventsCount = cursor.count
        cursor.close()
        db.close()
        return eventsCount
    }

    fun monthHasEvents(month: Int, year: Int, linkedIds: String):Boolean{
        // Only the month and year end of the stored text is matched. For month 3 the pattern ends
        // in "/3/" plus the year, so a date stored with month "03" would not match.
        val monthYear = "$month/$year"
        val db = this.readableDatabase
        val newLinked = if(linkedIds.isEmpty()){"0"} else {"0,$linkedIds"}
        val cursor = db.rawQuery("SELECT * FROM $tName WHERE $eScheduleId " +
                "IN ($newLinked) " +
                "AND $eDate LIKE '%/$monthYear'", null)
        // Only whether any row matched decides the result; the rows themselves are not read.
        return if (cursor.count == 0) {
            cursor.close()
            db.close()
            false
        } else {
            cursor.close()
            db.close()
            true
        }
 }

    /**
     * The returned cursor and its database stay open, so the caller must close the cursor.
     */
    fun getCursorWithAllEvents(): Cursor{
        val db = this.readableDatabase
        return db.rawQuery("SELECT * FROM $tName", null)
    }

    /**
     * Reads only the row the cursor is on now, so the caller must move the cursor to a valid row
     * first.
     */
    fun convertCursorToEvents(cursor: Cursor): Event{
        val idIndex = cursor.getColumnIndex(eID)
        val dateIndex = cursor.getColumnIndex(eDate)
        val textIndex = cursor.getColumnIndex(eText)
        val scheduleIndex = cursor.getColumnIndex(eScheduleId)

        val id = cursor.getInt(idIndex)
        val date = cursor.getString(dateIndex)
        val text = cursor.getString(textIndex)
        val scheduleId = cursor.getInt(scheduleIndex)

        return Event(id, text, date, scheduleId)
    }

    /**
     * The id is not written, so the table assigns a new autoincrement id and event.id is ignored.
     */
    fun addEvent(event: Event){
        val values = ContentValues()
        values.put(eText, event.text)
        values.put(eDate, event.date)
        values.put(eScheduleId, event.scheduleId)
        val db = writableDatabase
        db.insert(tName, null, values)
        db.close()
        Utils().log("addEvent", "Добавлено событие. График - ${event.scheduleId}" +
                    "| Дата - ${event.date}" +
                    "| текст - ${event.text}")
    }

    fun updateEvent(event: Event){
        val values = ContentValues()
        values.put(eText, event.text)
        values.put(eDate, event.date)
        values.put(eScheduleId, event.scheduleId)
        val db = writableDatabase
        // The row is matched by id. If no row has that id, nothing changes.
        db.update(tName, values, "$eID=?", arrayOf(event.id.toString()))
        Utils().log("updateEvent", "Обновлено событие. График - ${event.scheduleId}" +
                "| Дата - ${event.date}" +
                "| текст - ${event.text}")
    }

    fun getAllEvents(): ArrayList<Event>{
        val mContact = ArrayList<Event>()
        val db = this.readableDatabase
        val cursor = db.rawQuery("SELECT * FROM $tName", null)
        if(cursor.count == 0){ cursor.close(); db.close() } else {
            cursor.moveToFirst()
            for(i in 0 until cursor.count){
                val contact = convertCursorToEvents(cursor)
                mContact.add(contact)
                cursor.moveToNext() }
            cursor.close()
            db.close()
        }
        return mContact
    }

    fun removeEvent(event: Event){
        val db = this.writableDatabase
        // The row is matched by id only, so the other fields of event play no part.
        db.delete(tName, "$eID = ?", arrayOf(event.id.toString()))
        db.close()
    }

    fun removeEventsOfSchedule(scheduleId: Int){
        val db = this.writableDatabase
        // Removes only rows with exactly this schedule id; rows with schedule id 0 stay, although
        // the count above includes them.
        db.delete(tName, "$eScheduleId = ?", arrayOf(scheduleId.toString()))
        db.close()
    }

    /**
     * Deletes every row. Once the counter below is reset, the next inserted event gets id 1 again.
     */
    fun wipe(){
        val db = this.writableDatabase
        db.delete(tName, null, null)
        // Reset the autoincrement counter of the table
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + tName + "'")
    }

    companion object {
        // Table Columns
        const val eID = "id"
        const val eDate = "date"
        /**
         * Event text is stored in the column named "message".
         */
        const val eText = "message"
        const val eScheduleId = "scheduleId"
    }
}
