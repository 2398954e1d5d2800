/*
 * Stores event categories (name, color, position, visibility) in one SQLite table and turns rows
 * into EventType objects. Most methods open a database from the helper, do one statement and close
 * it again. New rows get their position from getIncrement, which runs before addEventType opens
 * its own writable database. Callers that use getCursorWithAllEventsGroups must move the cursor
 * themselves and pass each row to convertCursorToEventGroups.
 */
package com.nortania.shiftcalendar.databases

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper

import com.nortania.shiftcalendar.EventType
import com.nortania.shiftcalendar.Utils

class DBEventTypes(context: Context) : SQLiteOpenHelper(
    context,
    "eventTypeDB",
    null,
    1) {
    private val tName = "eventType"
    private val log = "DBEventTypes"
    private val ctx = context

    companion object {
        /**
         * Column names are public so code outside the helper can build values or read cursor
         * columns with the same keys.
         */
        const val eTypeID = "id"
        const val eTypeName = "name"
        const val eTypeColor = "color"
        const val eTypePos = "pos"
        const val eTypeVisible = "visible"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        val createTable = "create table $tName ("+
                "$eTypeID integer primary key autoincrement, "+
                "$eTypeName text, "+
                "$eTypeColor text, "+
                "$eTypePos integer, "+
                "$eTypeVisible integer)"
        db?.execSQL(createTable)
    }

    /**
     * Any version change drops the table and recreates it empty, so every stored category is lost.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS $tName")
        onCreate(db)
    }

    fun addEventType(eventType: EventType):Int {
        // This must run before writableDatabase is fetched below, because getIncrement closes the
        // shared database it opened and the insert needs a fresh open one.
        val increment = getIncrement()

        val cv = ContentValues().apply {
            put(eTypeName, eventType.text)
            put(eTypeColor,eventType.color)
            // The position comes from the highest id plus one, not from the caller's EventType, so
            // it is ignored here.
            put(eTypePos, increment)
            put(eTypeVisible, eventType.visible)
        }

        val db = this.writableDatabase
        val id = db.insert(tName, null, cv)
        db.close()
        Utils().log(log, "addEventType",
            "Добавлена категория события. Имя: ${eventType.text}, позиция: $increment")
        // insert returns -1 on failure, and the passed object's own id is returned instead of a
        // row id.
        return if (id != -1L) id.toInt() else eventType.id
    }

    /**
     * The returned cursor is left open and unpositioned; closing it is up to the caller.
     */
    fun getCursorWithAllEventsGroups() : Cursor {
        val selectQuery = "SELECT * FROM $tName"
        return this.readableDatabase.rawQuery(selectQuery, null)
    }

    fun convertCursorToEventGroups(cursor: Cursor) : EventType {
        val idIndex = cursor.getColumnIndex(eTypeID)
        val nameIndex = cursor.getColumnIndex(eTypeName)
        val colorIndex = cursor.getColumnIndex(eTypeColor)
        val posIndex = cursor.getColumnIndex(eTypePos)
        val visibleIndex = cursor.getColumnIndex(eTypeVisible)


        val id = cursor.getInt(idIndex)
        val name = cursor.getString(nameIndex)
        val color = cursor.getString(colorIndex)
        val pos = cursor.getInt(posIndex)
        // Booleans put into ContentValues are stored as 1 or 0, so only 1 reads back as visible.
        val visible = cursor.getInt(visibleIndex) == 1

        return EventType(id, name, color, pos, visible)
    }

    fun getEventTypes():ArrayList<EventType> {
        val selectQuery = "SELECT * FROM $tName ORDER BY $eTypePos ASC"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery,null)
        // An empty table gives an empty list after both the cursor and the database are closed.
        if (cursor.count == 0) {
            cursor.close()
            db.close()
            return ArrayList()
        }
        val eventTypesArray = ArrayList<EventType>()

        cursor.moveToFirst()
        cursor.moveToFirst()
        for (i in 0 until cursor.count) {
            val idIndex = cursor.getColumnIndex(eTypeID)
            val nameIndex = cursor.getColumnIndex(eTypeName)
            val colorIndex = cursor.getColumnIndex(eTypeColor)
            val posIndex = cursor.getColumnIndex(eTypePos)
            val visibleIndex = cursor.getColumnIndex(eTypeVisible)


            val id = cursor.getInt(idIndex)
            val name = cursor.getString(nameIndex)
            val color = cursor.getString(colorIndex)
            val pos = cursor.getInt(posIndex)
            val visible = cursor.getInt(visibleIndex) == 1

            eventTypesArray.add(EventType(id, name, color, pos, visible))
            cursor.moveToNext()
        }
        Utils().log(log, "getEventsTypes", "Категории событий: $eventTypesArray")
        cursor.close()
        db.close()
        return eventTypesArray
    }

    fun updateType(eventType: EventType) {
        val db = this.writableDatabase

        Utils().log(log, "updateType", " id=${eventType.id} pos=${eventType.pos}")

        val cv = ContentValues().apply {
            put(eTypeName, eventType.text)
            put(eTypeColor, eventType.color)
            // Unlike addEventType, the caller's position is written as given, and the row is
            // matched by id only.
            put(eTypePos, eventType.pos)
            put(eTypeVisible, eventType.visible)
        }
        val whereClause = "$eTypeID=?"
        val whereArgs = arrayOf(eventType.id.toString())

        db.update(tName, cv, whereClause, whereArgs)
        db.close()
    }

    fun removeEvent(type: EventType) {
        Utils().log(log, "removeEventType", type.toString())
        val db = this.writableDatabase
        val whereClause = "$eTypeID = ?"
        val whereArgs = arrayOf(type.id.toString())
        db.delete(tName, whereClause, whereArgs)
        db.close()
    }

    fun wipe() {
        Utils().log(log, "wipe", "")
        val db = this.writableDatabase
        db.delete(tName, null, null)
        // Clears the AUTOINCREMENT counter kept in SQLITE_SEQUENCE, so the next insert starts ids
        // again from 1.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '$tName'")
    }

    private fun getIncrement() : Int {
        val db = this.writableDatabase
        // On an empty table max returns NULL, which getInt reads as 0, giving 1; with ids 1, 2 and
        // 5 the result is 6.
        val query = "select max($eTypeID) as $eTypeID from $tName"
        val result: Int
        try {
            val cursor = db.rawQuery(query, null)
            cursor.moveToFirst()
            result = cursor.getInt(0) + 1
            cursor.close()
            db.close()
            return result
        } catch (e: SQLiteException) {
            e.printStackTrace()
            db.close()
            return 1
        }
    }
}
