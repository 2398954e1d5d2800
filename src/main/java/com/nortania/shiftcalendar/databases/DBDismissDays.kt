/*
 * Keeps one SQLite table of rows (id, schedule id, date text) per dismissed date. Each method
 * opens the database and closes it itself, except getCursorWithAllDismissDays, whose cursor the
 * caller reads row by row with convertCursorToDismissDay. Dates are compared as exact strings, so
 * two spellings of the same day do not match.
 */
package com.nortania.shiftcalendar.databases

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.nortania.shiftcalendar.DismissDay

// Выбранные пропускаемые даты графиков (DismissDays.CHOSEN)
class DBDismissDays(context: Context) : SQLiteOpenHelper(context, "dismissDaysDB", null, 1) {

    private val tName = "dismiss_table"

    companion object {
        const val ID = "id"
        const val SCHEDULE_ID = "scheduleId"
        const val DATE = "date"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // There is no unique constraint, so the same date can be stored more than once for a
        // schedule.
        db?.execSQL("create table $tName ($ID integer primary key autoincrement, $SCHEDULE_ID integer, $DATE text)")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Any upgrade drops every stored date.
        db?.execSQL("DROP TABLE IF EXISTS $tName")
        onCreate(db)
    }

    fun addDismissDate(date: String, scheduleId: Int) = addDismissDats(arrayListOf(date), scheduleId)

    /**
     * Each date is a separate insert, with no transaction. The row id returned by insert, which is
     * -1 on failure, is not checked. An empty list only opens and closes the database.
     */
    fun addDismissDats(dates: ArrayList<String>, scheduleId: Int) {
        val db = this.writableDatabase
        for (date in dates) {
            val cv = ContentValues()
            cv.put(SCHEDULE_ID, scheduleId)
            cv.put(DATE, date)
            db.insert(tName, null, cv)
        }
        db.close()
    }

    // Заменить все даты графика на новые
    fun updateDismissDates(dates: ArrayList<String>, scheduleId: Int) {
        // The delete and the following inserts run as separate steps, not in one transaction.
        val db = this.writableDatabase
        db.delete(tName, "$SCHEDULE_ID=?", arrayOf(scheduleId.toString()))
        db.close()
        addDismissDats(dates, scheduleId)
    }

    /**
     * Loads the whole list of dates just to test whether it is empty.
     */
    fun hasDismissDates(scheduleId: Int): Boolean = loadDismissDates(scheduleId).isNotEmpty()

    fun isDateDismiss(date: String, scheduleId: Int): Boolean {
        val db = this.readableDatabase
        // The schedule id is an Int placed in the SQL text, while the date is passed as a bound
        // argument.
        val cursor = db.rawQuery("SELECT * FROM $tName WHERE $SCHEDULE_ID = $scheduleId AND $DATE = ?", arrayOf(date))
        val found = cursor.count > 0
        cursor.close()
        db.close()
        return found
    }

    fun loadDismissDates(scheduleId: Int): ArrayList<String> {
        val dates = ArrayList<String>()
        val db = this.readableDatabase
        val cursor = db.rawQuery("SELECT * FROM $tName WHERE $SCHEDULE_ID = $scheduleId", null)
        while (cursor.moveToNext()) dates.add(cursor.getString(cursor.getColumnIndex(DATE)))
        cursor.close()
        db.close()
        return dates
    }

    // Копировать даты одного графика в другой (без повторов)
    fun duplicate(fromId: Int, toId: Int) =
        addDismissDats(ArrayList(loadDismissDates(fromId) - loadDismissDates(toId).toSet()), toId)

    /**
     * The caller must close the cursor; the database stays open.
     */
    fun getCursorWithAllDismissDays(): Cursor = this.readableDatabase.rawQuery("SELECT * FROM $tName", null)

    fun convertCursorToDismissDay(cursor: Cursor): DismissDay = DismissDay(
        cursor.getInt(cursor.getColumnIndex(ID)),
        cursor.getInt(cursor.getColumnIndex(SCHEDULE_ID)),
        cursor.getString(cursor.getColumnIndex(DATE)))

    fun wipe() {
        val db = this.writableDatabase
        db.delete(tName, null, null)
        // Also resets the autoincrement counter in SQLITE_SEQUENCE, so the next id starts again at
        // 1. The database is left open.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '$tName'")
    }
}
