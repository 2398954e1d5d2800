/*
 * Keeps extra shifts in one SQLite table, each row tied to a schedule by an integer id, and
 * converts rows to and from ExtraShift objects. Most methods open a database from the helper, run
 * one query or write, and close both the cursor and the database before returning. Rows are mapped
 * to ExtraShift in three places, and each treats a missing breaks column as an empty string.
 * getCursorWithAllExtraShifts hands an open cursor to the caller, who reads rows with
 * convertCursorToExtraShift and must close the cursor. Schema version 2 adds the breaks column to
 * databases created at version 1.
 */
package com.nortania.shiftcalendar.databases

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.nortania.shiftcalendar.ExtraShift
import com.nortania.shiftcalendar.Utils

/**
 * Opens the database file "extrasDB" at schema version 2. Raising the version number makes
 * SQLiteOpenHelper call onUpgrade on existing installs.
 */
class DBExtra(context: Context): SQLiteOpenHelper(
    context,
    "extrasDB",
    null,
    2) {

    /**
     * Table name shared by every query, insert, update and delete in this class.
     */
    private val tName = "extra_table"

    /**
     * Column names used by onCreate, by the queries and by the ContentValues keys. onCreate runs
     * only for a new database file, so changing a value here does not rename columns in existing
     * databases.
     */
    companion object {
        const val ID = "id"
        const val DATE = "date"
        const val SHIFT_ID = "shiftId"
        const val SCHEDULE_ID = "scheduleId"
        const val TIME = "timeId"
        const val DURATION = "durationID"
        const val SALARY = "salaryID"
        const val BREAKS = "breaksID"
    }

    /**
     * Called only when the database file does not yet exist. The table already includes the breaks
     * column, so fresh installs at version 2 never pass through onUpgrade.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        val createTable = "create table $tName ("+
                "$ID integer primary key autoincrement, "+
                "$DATE text, "+
                "$SHIFT_ID text, "+
                "$SCHEDULE_ID integer, "+
                "$TIME text, "+
                "$DURATION text, "+
                "$SALARY text, "+
                "$BREAKS text)"
        db?.execSQL(createTable)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        Utils().log("DBShift" , "onUpgrade $oldVersion -> $newVersion")
        // Only the 1 to 2 step is handled. Existing rows get NULL in the new breaks column.
        if (oldVersion == 1 && newVersion == 2) {
            db?.execSQL("ALTER TABLE $tName ADD COLUMN $BREAKS text")
        }
    }

    /**
     * The schedule id is written straight into the SQL as an integer, while the date is bound as a
     * parameter. LIKE without % or _ in the value works as an equality test, ignoring ASCII case.
     * Returns true when at least one row matches.
     */
    fun hasExtraShiftOnDate(date: String, scheduleId: Int): Boolean {
        val selectQuery = "SELECT * FROM $tName " +
                "WHERE $SCHEDULE_ID LIKE $scheduleId AND $DATE LIKE ?"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(date))
        if (cursor.count == 0) {
            cursor.close()
            db.close()
            return false
        }
        cursor.close()
        db.close()
        return true
    }

    /**
     * True when any row has a salary that is non-null, not empty, not exactly 'D' and contains no
     * hyphen. Rows from every schedule are checked.
     */
    fun hasSalary(): Boolean {
        val selectQuery = "SELECT * FROM $tName " +
                "WHERE $SALARY IS NOT NULL " +
                "AND $SALARY != '' " +
                "AND $SALARY != 'D' " +
                "AND $SALARY NOT LIKE '%-%'"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery,null)
        if (cursor.count == 0) {
            cursor.close()
            db.close()
            return false
        }
        cursor.close()
        db.close()
        return true
    }

    /**
     * Uses the same filter as hasExtraShiftOnDate. When several rows match, only the first one the
     * cursor returns is used. Returns null when there is no match.
     */
    fun getExtraShiftOnDate(date: String, schedule: Int): ExtraShift? {
        val selectQuery = "SELECT * FROM $tName " +
                "WHERE $SCHEDULE_ID LIKE $schedule AND $DATE LIKE ?"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(date))
        if (cursor.count == 0) {
            cursor.close()
            db.close()
            return null
        }
        cursor.moveToFirst()
        val idIndex = cursor.getColumnIndex(ID)
        val dateIndex = cursor.getColumnIndex(DATE)
        val shiftIdIndex = cursor.getColumnIndex(SHIFT_ID)
        val scheduleIdIndex = cursor.getColumnIndex(SCHEDULE_ID)
        val timeIndex = cursor.getColumnIndex(TIME)
        val durationIndex = cursor.getColumnIndex(DURATION)
        val salaryIndex = cursor.getColumnIndex(SALARY)
        val breaksIndex = cursor.getColumnIndex(BREAKS)


        val extraShift: ExtraShift
        val id = cursor.getInt(idIndex)
        val shiftDate = cursor.getString(dateIndex)
        val shiftId = cursor.getString(shiftIdIndex)
        val scheduleId = cursor.getInt(scheduleIdIndex)
        val time = cursor.getString(timeIndex)
        val duration = cursor.getString(durationIndex)
        val salary = cursor.getString(salaryIndex)
        // getColumnIndex returns -1 when the column does not exist, and the code then falls back
        // to "". When the column exists but holds NULL, getString returns null, so breaks can
        // still be null.
        val breaks: String?
        if (breaksIndex > -1) {
            breaks = cursor.getString(breaksIndex)
        } else {
            breaks = ""
        }
        extraShift = ExtraShift(id, shiftDate, shiftId, scheduleId, time, duration, salary, breaks)
        cursor.close()
        db.close()
        return extraShift
    }

    fun getAllExtraShiftsForSchedule(scheduleId: Int): ArrayList<ExtraShift> {
        val arr: ArrayList<ExtraShift> = ArrayList()

        val selectQuery = "SELECT * FROM $tName " +
                "WHERE $SCHEDULE_ID LIKE $scheduleId"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery,null)
        if (cursor.count == 0) {
            cursor.close()
            db.close()
            return arr
        }
        cursor.moveToFirst()
        // Walks every row once from the first, advancing with moveToNext at the end of each pass.
        // The stored scheduleId column is not read; the parameter is used instead, since the WHERE
        // clause already matched it.
        for (i in 0 until cursor.count) {
            val idIndex = cursor.getColumnIndex(ID)
            val dateIndex = cursor.getColumnIndex(DATE)
            val shiftIdIndex = cursor.getColumnIndex(SHIFT_ID)
            val timeIndex = cursor.getColumnIndex(TIME)
            val durationIndex = cursor.getColumnIndex(DURATION)
            val salaryIndex = cursor.getColumnIndex(SALARY)
            val breaksIndex = cursor.getColumnIndex(BREAKS)

            val id = cursor.getInt(idIndex)
            val shiftDate = cursor.getString(dateIndex)
            val shiftId = cursor.getString(shiftIdIndex)
            val time = cursor.getString(timeIndex)
            val duration = cursor.getString(durationIndex)
            val salary = cursor.getString(salaryIndex)
            val breaks: String?
            if (breaksIndex > -1) {
                breaks = cursor.getString(breaksIndex)
            } else {
                breaks = ""
            }

            arr.add(
                ExtraShift(id, shiftDate, shiftId, scheduleId, time, duration, salary, breaks))
            cursor.moveToNext()
        }
        cursor.close()
        db.close()
        return arr
    }

    /**
     * The LIKE '%id%' query only prefilters by substring, so shiftId "1" also matches a stored
     * "12". The loop below then keeps exact matches only. A stored value may hold several ids
     * joined by "=": for "3=12" the split gives "3" and "12", so "1" yields false and "12" yields
     * true.
     */
    fun hasExtraShiftsWithShiftId(shiftId: String): Boolean {
        val selectQuery = "SELECT * FROM $tName WHERE $SHIFT_ID LIKE ?"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf("%$shiftId%"))
        if (cursor.count == 0) {
            cursor.close()
            db.close()
            return false
        }
        var found = false

        cursor.moveToFirst()
        for (i in 0 until cursor.count) {
            val scheduleIds = cursor.getString(cursor.getColumnIndex(SHIFT_ID))
            if (scheduleIds.contains("=")) {
                scheduleIds.split("=").forEach {
                    if (it == shiftId) {
                        found = true
                    }
                }
            } else if (scheduleIds == shiftId) {
                found = true
            }
            cursor.moveToNext()
        }

        cursor.close()
        db.close()
        return found
    }


    /**
     * The database is not closed here. The caller owns the cursor, must move it onto a row before
     * calling convertCursorToExtraShift, and must close it afterwards.
     */
    fun getCursorWithAllExtraShifts() : Cursor {
        val selectQuery = "SELECT * FROM $tName"
        return this.readableDatabase.rawQuery(selectQuery, null)
    }


    /**
     * Reads the row at the cursor's current position. It does not move or close the cursor.
     */
    fun convertCursorToExtraShift(cursor: Cursor) : ExtraShift {
        val id = cursor.getColumnIndex(ID)
        val date = cursor.getColumnIndex(DATE)
        val shiftId = cursor.getColumnIndex(SHIFT_ID)
        val scheduleId = cursor.getColumnIndex(SCHEDULE_ID)
        val time = cursor.getColumnIndex(TIME)
        val duration = cursor.getColumnIndex(DURATION)
        val salary = cursor.getColumnIndex(SALARY)
        val breaks = cursor.getColumnIndex(BREAKS)

        val extraShift: ExtraShift
        extraShift = ExtraShift(
            cursor.getInt(id),
            cursor.getString(date),
            cursor.getString(shiftId),
            cursor.getInt(scheduleId),
            cursor.getString(time),
            cursor.getString(duration),
            cursor.getString(salary),
            if (breaks > -1) cursor.getString(breaks) else ""
        )
        return extraShift
    }


    /**
     * The id is not written, so AUTOINCREMENT assigns a new one. When breaks is null, the column
     * is left out and stays NULL.
     */
    fun addExtraShift(shift: ExtraShift) {
        val cv = ContentValues().apply {
            put(DATE, shift.date)
            put(SHIFT_ID, shift.shiftId)
            put(SCHEDULE_ID, shift.scheduleId)
            put(TIME, shift.time)
            put(DURATION, shift.duration)
            put(SALARY, shift.salary)
            if (shift.breaks != null) put(BREAKS, shift.breaks)
        }
        val db = this.writableDatabase
        db.insert(tName, null, cv)
        db.close()

        Utils().log("addExtraShift",
            "Добавлена экстра смена. График: ${shift.scheduleId}| " +
                    "Дата: ${shift.date}| " +
                    "ID смены: ${shift.shiftId}| " +
                    "Время: ${shift.time}| " +
                    "Длительность: ${shift.duration}| " +
                    "Заработок: ${shift.salary}| " +
                    "Перерыв: ${shift.breaks}")
    }

    /**
     * Overwrites the row whose id equals the id parameter; shift.id is ignored. When shift.breaks
     * is null, the stored breaks value is left unchanged instead of cleared.
     */
    fun updateExtraShift(id: Int, shift: ExtraShift) {
        val cv = ContentValues().apply {
            put(DATE, shift.date)
            put(SHIFT_ID, shift.shiftId)
            put(SCHEDULE_ID, shift.scheduleId)
            put(TIME, shift.time)
            put(DURATION, shift.duration)
            put(SALARY, shift.salary)
            if (shift.breaks != null) put(BREAKS, shift.breaks)
        }
        val db = this.writableDatabase
        val whereClause = "$ID=?"
        val whereArgs = arrayOf(id.toString())
        db.update(tName, cv, whereClause, whereArgs)
        db.close()

        Utils().log("updateExtraShift",
            "Обновляем экстра смену. График: ${shift.scheduleId}| " +
                    "Дата: ${shift.date}| " +
                    "ID смены: ${shift.shiftId}| " +
                    "Время: ${shift.time}| " +
                    "Длительность: ${shift.duration}| " +
                    "Заработок: ${shift.salary}| " +
                    "Перерыв: ${shift.breaks}")
    }

    /**
     * Each copy gets the target schedule and a fresh row id, because addExtraShift does not write
     * the id. Every insert opens and closes the database separately.
     */
    fun duplicateSchedule(fromId: Int, toId: Int) {
        val arr = getAllExtraShiftsForSchedule(fromId)
        if (arr.isNotEmpty()) {
            arr.forEach { shift ->
                val s = shift.copy()
                s.scheduleId = toId
                addExtraShift(s)
            }
        }
    }

    /**
     * COUNT(*) always returns one row. The 0 default applies only if moveToFirst fails.
     */
    fun getRowCount(scheduleId: Int): Int {
        val db = this.readableDatabase
        val query =  "SELECT COUNT(*) FROM $tName WHERE $SCHEDULE_ID LIKE $scheduleId"
        var result = 0
        val cursor = db.rawQuery(query, null)
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0)
        }
        cursor.close()
        db.close()
        return result
    }

    /**
     * The parameter is the row's id column, not the shiftId column.
     */
    fun removeExtraShift(shiftId: Int) {
        val db = this.writableDatabase
        val whereClause = "$ID = ?"
        val whereArgs = arrayOf(shiftId.toString())
        db.delete(tName, whereClause, whereArgs)
        db.close()
    }

    /**
     * Deletes every extra shift of the given schedule in a single statement.
     */
    fun removeExtraShiftsOfSchedule(scheduleId: Int) {
        val db = this.writableDatabase
        val whereClause = "$SCHEDULE_ID = ?"
        val whereArgs = arrayOf(scheduleId.toString())
        db.delete(tName, whereClause, whereArgs)
        db.close()
    }

    /**
     * Deletes every row and then removes this table's entry from SQLITE_SEQUENCE. This resets the
     * AUTOINCREMENT counter, so the next insert starts again at id 1.
     */
    fun wipe() {
        val db = this.writableDatabase
        db.delete(tName, null, null)
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '$tName'")
    }
}
