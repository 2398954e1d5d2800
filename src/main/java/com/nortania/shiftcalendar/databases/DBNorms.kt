/*
 * Stores one integer norm per period string in a SQLite table; the log messages treat the value as
 * minutes. addNorm checks the period through getNorm and then inserts or updates, so writes go
 * through addNorm and removeNorm deletes by period. The lookup and write methods each open the
 * database and close it themselves. getCursorWithAllNormsDays leaves both cursor and database
 * open, and convertCursorToNorm reads the current row of such a cursor.
 */
package com.nortania.shiftcalendar.databases

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.nortania.shiftcalendar.StandardHours
import com.nortania.shiftcalendar.Utils

/**
 * Schema version 1; raising it makes SQLiteOpenHelper run onUpgrade on existing installs.
 */
class DBNorms(context: Context): SQLiteOpenHelper(context, "normsDB", null, 1) {

    private val tName = "norms_table"

    private val log = "DBNorm"

    companion object {
        const val ID = "id"
        const val PERIOD = "period"
        const val VALUE = "value"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        val createTableQuery: String = "create table $tName (" +
                "$ID integer primary key autoincrement, " +
                "$PERIOD text, " +
                "$VALUE integer)"
        db?.execSQL(createTableQuery)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table, so all stored norms are lost rather than migrated.
        db?.execSQL("DROP TABLE IF EXISTS $tName");
        onCreate(db);
    }

    /**
     * The caller must close the returned cursor; the database stays open because closing it would
     * invalidate the cursor.
     */
    fun getCursorWithAllNormsDays(): Cursor {
        val db = this.readableDatabase
        return db.rawQuery("SELECT * FROM $tName", null)
    }


    /**
     *  Получить значение нормы за период
     *  Если нормы нет, return -1
     */
    fun getNorm(period: String): Int {
        val db = this.readableDatabase
        val cursor: Cursor = db.rawQuery("SELECT * FROM $tName WHERE $PERIOD = ?", arrayOf(period))
        // -1 marks a missing period, so a stored value of -1 looks the same as no norm.
        if (cursor.count == 0){
            cursor.close()
            db.close()
            Utils().log(log, "getNorm", "За период $period нет установленной нормы")
            return -1
        } else {
            // PERIOD has no unique constraint, so if several rows match, only the first row's
            // value is returned.
            cursor.moveToFirst()
            val value = cursor.getInt(cursor.getColumnIndex(VALUE))
            cursor.close()
            db.close()
            Utils().log(log, "getNorm", "За период $period норма: $value минут")
            return value
        }
    }


    /**
     * Получение стандарта из курсора
     */
    fun convertCursorToNorm(cursor: Cursor): StandardHours {
        // The cursor must already be positioned on a row, e.g. after moveToFirst or moveToNext.
        val periodIndex = cursor.getColumnIndex(PERIOD)
        val valueIndex = cursor.getColumnIndex(VALUE)

        val period = cursor.getString(periodIndex)
        val value = cursor.getInt(valueIndex)

        return StandardHours(period, value)
    }


    /**
     * Добавить текущую рабочую норму
     */
    fun addNorm(period: String, value: Int) {
        val bool = getNorm(period)
        // Any result other than -1 means a row exists and is overwritten; e.g. 9600 stored, then
        // addNorm with 9000 updates it.
        if (bool == -1) pushNorm(period, value) else updateNorm(period, value)
    }

    private fun pushNorm(period: String, value: Int) {
        val cv = ContentValues()
        cv.put(PERIOD, period)
        cv.put(VALUE, value)
        val db = this.writableDatabase
        db.insert(tName, null, cv)
        db.close()
        Utils().log(log, "addNorm", "Добавлена норма $value минут для периода: $period")
    }

    private fun updateNorm(period: String, newValue: Int) {
        val cv = ContentValues()
        cv.put(PERIOD, period)
        cv.put(VALUE, newValue)
        val db = this.writableDatabase
        val str = arrayOf(period)
        // Updates every row whose period matches, not only the first.
        db.update(tName, cv, "$PERIOD=?", str)
        db.close()
        Utils().log(log, "updateNorm", "Обновили норму $newValue для периода: $period")
    }


    /**
     * Удалить существующую норму
     */
    fun removeNorm(period: String){
        val db = this.writableDatabase
        val str = arrayOf(period)
        // Deleting a period with no row changes nothing and raises no error.
        db.delete(tName, "$PERIOD=?", str)
        db.close()
        Utils().log(log, "removeNorm", "Удалена норма для периода: $period")
    }
}
