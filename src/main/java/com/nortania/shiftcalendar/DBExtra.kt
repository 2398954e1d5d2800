/*
 * Stores extra shifts in one SQLite table, one row per entry, keyed by an autoincrement id and
 * tied to a schedule through scheduleId. Each row holds a date, a shift id string that may join
 * several ids with "=", and time, duration and salary, all as text. Reads run rawQuery and copy
 * each cursor row into an ExtraShift column by column, and writes build ContentValues from an
 * ExtraShift. Most methods open the database, run one statement and close it again.
 * getCursorWithAllExtraShifts instead hands an open cursor to the caller, who maps rows with
 * convertCursorToExtraShift.
 */
package com.nortania.shiftcalendar

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import java.util.ArrayList

/**
 * Database "extrasDB" is at version 1, and raising this number makes SQLiteOpenHelper call
 * onUpgrade on existing installs.
 */
class DBExtra(context: Context) :
    SQLiteOpenHelper(
        context, "extrasDB", null,
        1
    ) {
    /**
     * Every query uses this table name, and wipe also uses it as the key into SQLITE_SEQUENCE.
     */
    private val tName = "extra_table"

    override fun onCreate(db: SQLiteDatabase?) {
        // Column names come from the companion constants, which the cursor lookups and
        // ContentValues keys below also use. Time, duration and salary are stored as text, not
        // numbers.
        val query = "create table $tName (" +
            "$ID integer primary key autoincrement, " +
            "$DATE text, " +
            "$SHIFT_ID text, " +
            "$SCHEDULE_ID integer, " +
            "$TIME text, " +
            "$DURATION text, " +
            "$SALARY text)"
        db?.execSQL(query)
    }

    /**
     * Existing extra shifts are discarded rather than migrated, and the table is then rebuilt
     * empty.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS $tName")
        onCreate(db)
    }

    /**
     * Returns the first row that matches both the schedule and the date, or null when there is
     * none. Later rows for the same date are ignored. The date is bound as a LIKE pattern, so any
     * "%" or "_" in it acts as a wildcard.
     */
    fun getExtraShiftOnDate(date: String, scheduleId:Int): ExtraShift? {
        val db = this.readableDatabase
        val cursor = db.rawQuery(
            "SELECT * FROM $tName WHERE $SCHEDULE_ID LIKE $scheduleId " +
                "AND $DATE LIKE ?", arrayOf(date)
        )
        return if (cursor.count == 0){ cursor.close(); db.close(); null } else {
            cursor.moveToFirst()
            val idIndex = cursor.getColumnIndex(ID)
            val dateIndex = cursor.getColumnIndex(DATE)
            val shiftIdIndex = cursor.getColumnIndex(SHIFT_ID)
            val scheduleIndex = cursor.getColumnIndex(SCHEDULE_ID)
            val timeIndex = cursor.getColumnIndex(TIME)
            val durationIndex = cursor.getColumnIndex(DURATION)
            val salaryIndex = cursor.getColumnIndex(SALARY)

            // The schedule id is read back from the row, not taken from the argument.
            val extraShiftID = cursor.getInt(idIndex)
            val extraDate = cursor.getString(dateIndex)
            val shiftID = cursor.getString(shiftIdIndex)
            val sId = cursor.getInt(scheduleIndex)
            val time = cursor.getString(timeIndex)
            val duration = cursor.getString(durationIndex)
            val salary = cursor.getString(salaryIndex)

            val extraShift = ExtraShift(extraShiftID, extraDate, shiftID, sId, time, duration, salary)

            cursor.close()
            db.close()

            extraShift
        }
    }

    /**
     * Collects every row of the schedule in cursor order. No rows gives an empty list, never null.
     */
    fun getAllExtraShiftsForSchedule(scheduleId: Int): ArrayList<ExtraShift>{
        val shiftArrayList = ArrayList<ExtraShift>()

        val db = this.readableDatabase
        val cursor = db.rawQuery(
            "SELECT * FROM $tName WHERE $SCHEDULE_ID LIKE $scheduleId", null
        )

        if(cursor.count == 0){ cursor.close(); db.close() } else {
            cursor.moveToFirst()
            for(i in 0 until cursor.count){
                val idIndex = cursor.getColumnIndex(ID)
                val dateIndex = cursor.getColumnIndex(DATE)
                val shiftIdIndex = cursor.getColumnIndex(SHIFT_ID)
                val timeIndex = cursor.getColumnIndex(TIME)
                val durationIndex = cursor.getColumnIndex(DURATION)
                val salaryIndex = cursor.getColumnIndex(SALARY)

                val extraShiftID = cursor.getInt(idIndex)
                val extraDate = cursor.getString(dateIndex)
                val shiftID = cursor.getString(shiftIdIndex)
                val time = cursor.getString(timeIndex)
                val duration = cursor.getString(durationIndex)
                val salary = cursor.getString(salaryIndex)

                // The scheduleId argument is reused for each shift instead of reading the column,
                // since the WHERE clause already matched it.
                val extraShift = ExtraShift(extraShiftID, extraDate, shiftID, scheduleId, time, duration, salary)

                shiftArrayList.add(extraShift)
                cursor.moveToNext() }
            cursor.close()
            db.close()
        }
        return shiftArrayList
    }

    /**
     * Tells whether any row refers to the shift id, either alone or inside an "="-joined list. The
     * "%id%" pattern only narrows the candidates, so each row is checked again by exact
     * comparison. For id "2", the value "3=21" splits into "3" and "21", so it gives no match,
     * while "3=2" matches.
     */
    fun hasExtraShiftsWithShiftId(shiftId: String):Boolean{
        var containsShift = false

        val db = this.readableDatabase
        val cursor = db.rawQuery(
            "SELECT * FROM $tName WHERE $SHIFT_ID LIKE ?", arrayOf("%$shiftId%")
        )

        if(cursor.count == 0){ cursor.close(); db.close() } else {
            cursor.moveToFirst()
            for(i in 0 until cursor.count){
                val shiftIdIndex = cursor.getColumnIndex(SHIFT_ID)
                val shiftID = cursor.getString(shiftIdIndex)
                // Several shift ids of one day are joined with "="
                if(shiftID.contains("=")){
                    val shiftIdsArray = shiftID.split("=")
                    for (id in shiftIdsArray){
                        // The break only leaves the split loop. The outer loop keeps scanning the
                        // remaining rows, which cannot turn true back to false.
                        if(id == shiftId){
                            containsShift = true
                            break
                        }
                    }
                } else {
                    if(shiftID == shiftId){
                        containsShift = true
                    }
                }

                cursor.moveToNext() }
            cursor.close()
            db.close()
        }
        return containsShift
    }

    /**
     * The database and the cursor stay open, so the caller must close them. Rows come back in
     * table order.
     */
    fun getCursorWithAllExtraShifts(): Cursor{
        val db = this.readableDatabase
        return db.rawQuery("SELECT * FROM $tName", null)
    }

    /**
     * Reads the row the cursor currently points at, so the caller must position it first. All
     * seven columns must be present, as in the SELECT * above.
     */
    fun convertCursorToExtraShift(cursor: Cursor): ExtraShift{
        val idIndex = cursor.getColumnIndex(ID)
        val dateIndex = cursor.getColumnIndex(DATE)
        val shiftIdIndex = cursor.getColumnIndex(SHIFT_ID)
        val scheduleIndex = cursor.getColumnIndex(SCHEDULE_ID)
        val timeIndex = cursor.getColumnIndex(TIME)
        val durationIndex = cursor.getColumnIndex(DURATION)
        val salaryIndex = cursor.getColumnIndex(SALARY)

        val extraShiftID = cursor.getInt(idIndex)
        val extraDate = cursor.getString(dateIndex)
        val shiftID = cursor.getString(shiftIdIndex)
        val sId = cursor.getInt(scheduleIndex)
        val time = cursor.getString(timeIndex)
        val duration = cursor.getString(durationIndex)
        val salary = cursor.getString(salaryIndex)

        return ExtraShift(extraShiftID, extraDate, shiftID, sId, time, duration, salary)
    }

    /**
     * The id is left out, so SQLite assigns the next autoincrement value and any id carried by the
     * shift is dropped. The stored values are then logged.
     */
    fun addExtraShift(shift: ExtraShift){
        val values = ContentValues()
        values.put(DATE, shift.date)
        values.put(SHIFT_ID, shift.shiftId)
        values.put(SCHEDULE_ID, shift.scheduleId)
        values.put(TIME, shift.time)
        values.put(DURATION, shift.duration)
        values.put(SALARY, shift.salary)

        val db = writableDatabase
        db.insert(tName, null, values)
        db.close()
        Utils().log("addExtraShift", "Добавлена экстра смена. График: ${shift.scheduleId}" +
                "| Дата: ${shift.date}" +
                "| ID смены: ${shift.shiftId}" +
                "| Время: ${shift.time}" +
                "| Длительность: ${shift.duration}" +
                "| Заработок: ${shift.salary}")
        }


    /**
     * Overwrites every data column of the row whose id is extraShiftId. The shift's own id is not
     * used, and nothing changes if no row has that id.
     */
    fun updateExtraShift(extraShiftId: Int, shift: ExtraShift){
        val values = ContentValues()
        values.put(DATE, shift.date)
        values.put(SHIFT_ID, shift.shiftId)
        values.put(SCHEDULE_ID, shift.scheduleId)
        values.put(TIME, shift.time)
        values.put(DURATION, shift.duration)
        values.put(SALARY, shift.salary)

        val db = writableDatabase
        db.update(tName, values, "$ID=?", arrayOf(extraShiftId.toString()))
        db.close()
        Utils().log("updateExtraShift", "Обновляем экстра смену. График: ${shift.scheduleId}" +
                "| Дата: ${shift.date}" +
                "| ID смены: ${shift.shiftId}" +
                "| Время: ${shift.time}" +
                "| Длительность: ${shift.duration}" +
                "| Заработок: ${shift.salary}")
    }

    /**
     * Deletes one row by its primary key. The parameter is that row id, not a value of the
     * SHIFT_ID column.
     */
    fun removeExtraShift(shiftId: Int){
        val db = this.writableDatabase
        db.delete(tName, "$ID = ?", arrayOf(shiftId.toString()))
        db.close()
    }

    /**
     * Removes every row of the schedule in one statement.
     */
    fun removeExtraShiftsOfSchedule(scheduleId: Int){
        val db = this.writableDatabase
        db.delete(tName, "$SCHEDULE_ID = ?", arrayOf(scheduleId.toString()))
        db.close()
    }

    /**
     * Empties the table and clears its autoincrement counter, so the next insert gets id 1 again.
     */
    fun wipe(){
        val db = this.writableDatabase
        db.delete(tName, null, null)
        // Reset the autoincrement counter of the table
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + tName + "'")
    }

    /**
     * These strings are the real column names and the keys for ContentValues and getColumnIndex.
     * If one is changed without a version bump, databases that already exist keep the old column.
     */
    companion object {
        // Table Columns
        const val ID = "id"
        const val DATE = "date"
        const val SHIFT_ID = "shiftId"
        const val SCHEDULE_ID = "scheduleId"
        const val TIME = "timeId"
        const val DURATION = "durationID"
        const val SALARY = "salaryID"
    }
}
