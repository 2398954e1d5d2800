/*
 * SQLite helper for the schedules table. Each row keeps a schedule's name and its periods,
 * patterns, vacations and dismissed values as delimited strings. Reads go through getSchedules or
 * getScheduleByID, and makeSchedule turns the current row into a Schedule with empty strings in
 * place of nulls. Writes take the string forms from a Schedule, so those must be rebuilt before a
 * write, as convertShiftArrayToPattern does. Most methods open the database and close it when they
 * are done.
 */
package com.nortania.shiftcalendar

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

// Графики (циклы): строки в том виде, в каком их читает и пишет Schedule
class DBSchedule(context: Context) : SQLiteOpenHelper(context, "schedules", null, 1) {

    private val tName = "schedules"

    companion object {
        const val sID = "_id"
        const val sName = "name"
        const val sTimePeriods = "timePeriods"  // "d/M/yyyy" или "d/M/yyyy-d/M/yyyy%..."
        const val sPatterns = "patterns"        // "1%2%E" (периоды через "-")
        const val sVacations = "vacations"      // "d/M/yyyy-d/M/yyyy%..."
        const val sDismiss = "dismiss"          // "6-7-8"
    }

    /**
     * Apart from the integer autoincrement ID every column is nullable text, so makeSchedule reads
     * null strings as empty.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("create table $tName ($sID integer primary key autoincrement, " +
                "$sName text, $sTimePeriods text, $sPatterns text, $sVacations text, $sDismiss text)")
    }

    /**
     * The version stays at 1; an upgrade only logs and leaves the table as it is.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldV: Int, newV: Int) {
        Utils().log("DBSchedule", "onUpgrade $oldV -> $newV")
    }

    /**
     * The caller owns the returned cursor and must close it; the database stays open so the cursor
     * can be read.
     */
    fun getSchedules(): Cursor = this.readableDatabase.rawQuery("SELECT * FROM $tName", null)

    fun makeSchedule(cursor: Cursor): Schedule? {
        // A cursor that is not on a row gives null; on an empty result both checks are true.
        if (cursor.isBeforeFirst || cursor.isAfterLast) return null
        return Schedule(cursor.getInt(cursor.getColumnIndex(sID)),
            cursor.getString(cursor.getColumnIndex(sName)) ?: "",
            cursor.getString(cursor.getColumnIndex(sTimePeriods)) ?: "",
            cursor.getString(cursor.getColumnIndex(sPatterns)) ?: "",
            cursor.getString(cursor.getColumnIndex(sVacations)) ?: "",
            cursor.getString(cursor.getColumnIndex(sDismiss)) ?: "")
    }

    fun getScheduleByID(id: Int): Schedule? {
        val db = this.readableDatabase
        val cursor = db.rawQuery("SELECT * FROM $tName WHERE $sID = $id", null)
        // When no row has this ID, moveToFirst leaves the cursor off any row, so makeSchedule
        // returns null.
        cursor.moveToFirst()
        val schedule = makeSchedule(cursor)
        cursor.close()
        db.close()
        return schedule
    }

    /**
     * The parameters list patterns before timePeriods, here and in addSchedule, unlike the column
     * order; callers must pass them by position in this order.
     */
    private fun toValues(name: String, patterns: String, timePeriods: String, vacations: String, dismiss: String) =
        ContentValues().apply {
            put(sName, name)
            put(sTimePeriods, timePeriods)
            put(sPatterns, patterns)
            put(sVacations, vacations)
            put(sDismiss, dismiss)
        }

    fun addSchedule(name: String, patterns: String, timePeriods: String, vacations: String, dismiss: String) {
        val db = this.writableDatabase
        db.insert(tName, null, toValues(name, patterns, timePeriods, vacations, dismiss))
        db.close()
        Utils().log("DBSchedule", "addSchedule name=$name periods=$timePeriods patterns=$patterns")
    }

    /**
     * The stored strings are patterns_2 and vacations_2 of the Schedule, and timePeriods as it is.
     */
    fun addSchedule(schedule: Schedule) =
        addSchedule(schedule.name, schedule.patterns_2, schedule.timePeriods, schedule.vacations_2, schedule.dismiss)

    /**
     * Inserts the row under the schedule's own ID. If that ID is taken, SQLiteDatabase.insert
     * returns -1 instead of throwing, and the existing row stays.
     */
    fun addScheduleAtId(schedule: Schedule) {
        val cv = toValues(schedule.name, schedule.patterns_2, schedule.timePeriods, schedule.vacations_2, schedule.dismiss)
        cv.put(sID, schedule.id)
        val db = this.writableDatabase
        db.insert(tName, null, cv)
        db.close()
    }

    fun updateSchedule(schedule: Schedule) {
        val cv = toValues(schedule.name, schedule.patterns_2, schedule.timePeriods, schedule.vacations_2, schedule.dismiss)
        val db = this.writableDatabase
        // Updates by ID; when no row has that ID, nothing changes.
        db.update(tName, cv, "$sID=?", arrayOf(schedule.id.toString()))
        db.close()
    }

    fun removeSchedule(schedule: Schedule) {
        val db = this.writableDatabase
        db.delete(tName, "$sID=?", arrayOf(schedule.id.toString()))
        db.close()
    }

    // Автозаполнение: бесконечный график с firstDate по циклу shiftArray
    fun convertShiftArrayToPattern(firstDate: String, shiftArray: ArrayList<String>, schedule: Schedule) {
        schedule.times = arrayListOf(firstDate)
        schedule.size = 1
        schedule.infinite = true
        // The shift list is copied, so later changes to shiftArray do not reach the schedule. The
        // string forms are rebuilt next, because updateSchedule writes only those strings.
        schedule.patterns = arrayListOf(Pattern(ArrayList(shiftArray)))
        schedule.makeTimePeriodsString()
        schedule.makePatternsString()
        updateSchedule(schedule)
    }

    fun getIncrement(): Int {
        val db = this.writableDatabase
        // On an empty table max is NULL and getInt reads 0, so the result is 1; for IDs 1, 2 and 5
        // it is 6. Because AUTOINCREMENT also counts deleted top IDs, the next ID it assigns can
        // be higher than this.
        val cursor = db.rawQuery("select max($sID) as $sID from $tName", null)
        cursor.moveToFirst()
        val id = cursor.getInt(0) + 1
        cursor.close()
        db.close()
        return id
    }

    fun wipe() {
        val db = this.writableDatabase
        db.delete(tName, null, null)
        // Removing the table's row from SQLITE_SEQUENCE resets AUTOINCREMENT, so the next insert
        // gets ID 1 again.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '$tName'")
    }
}
