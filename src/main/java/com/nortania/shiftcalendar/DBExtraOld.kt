/*
 * Moves extra shifts out of the legacy extra_shift table, where each row has seven cycle columns.
 * Every non-empty cell is parsed into an ExtraShift for the schedule matching its column number
 * and saved through DBExtra. convertToNewFormat reads the rows via getExtras, then closes the
 * cursor and calls wipe, but only if rows existed. On a version change the table is dropped and
 * recreated.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.nortania.shiftcalendar.databases.DBExtra

class DBExtraOld(private val ctx: Context) : SQLiteOpenHelper(ctx, DB_EXTRA_name, null, DB_VERSION) {

	companion object {
		private const val DB_VERSION = 1
		private const val DB_EXTRA_name = "extraDB"
		const val eID = "id"

	}

	private val tName = "extra_shift"

	override fun onCreate(db: SQLiteDatabase?) {
		db?.execSQL("create table $tName " +
				"($eID integer primary key autoincrement," +
				" cycle1 char," +
				" cycle2 char," +
				" cycle3 char," +
				" cycle4 char," +
				" cycle5 char," +
				" cycle6 char," +
				" cycle7 char)")
	}

	override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
		db?.execSQL("DROP TABLE IF EXISTS $tName")
		onCreate(db)
	}

	fun convertToNewFormat() {
		Utils().log("DBExtra", "Конвертируем старые экстра смены в новые")
		val cursor = getExtras()
		if (cursor.count > 0) {
			cursor.moveToFirst()
			val count = cursor.count
			for (i in 0 until count) {

				val col1 = cursor.getColumnIndex("cycle1")
				val col2 = cursor.getColumnIndex("cycle2")
				val col3 = cursor.getColumnIndex("cycle3")
				val col4 = cursor.getColumnIndex("cycle4")
				val col5 = cursor.getColumnIndex("cycle5")
				val col6 = cursor.getColumnIndex("cycle6")
				val col7 = cursor.getColumnIndex("cycle7")

				val curCycle1 = cursor.getString(col1)
				val curCycle2 = cursor.getString(col2)
				val curCycle3 = cursor.getString(col3)
				val curCycle4 = cursor.getString(col4)
				val curCycle5 = cursor.getString(col5)
				val curCycle6 = cursor.getString(col6)
				val curCycle7 = cursor.getString(col7)

				// Null or empty cells are skipped, so a row may yield anywhere from zero to seven
				// extra shifts.
				if (!curCycle1.isNullOrEmpty()) convertToExtraShift(curCycle1, 1)
				if (!curCycle2.isNullOrEmpty()) convertToExtraShift(curCycle2, 2)
				if (!curCycle3.isNullOrEmpty()) convertToExtraShift(curCycle3, 3)
				if (!curCycle4.isNullOrEmpty()) convertToExtraShift(curCycle4, 4)
				if (!curCycle5.isNullOrEmpty()) convertToExtraShift(curCycle5, 5)
				if (!curCycle6.isNullOrEmpty()) convertToExtraShift(curCycle6, 6)
				if (!curCycle7.isNullOrEmpty()) convertToExtraShift(curCycle7, 7)

				cursor.moveToNext()
			}
			cursor.close()
			wipe()
		}
	}

	/**
	 * The cell text before the first "%" is the date and the text after it is the shift. A shift
	 * containing "-" holds two values that are joined by "=" after conversion; for example,
	 * "X%0-E" becomes date "X" and shift "1=E".
	 */
	private fun convertToExtraShift(string: String, scheduleId: Int) {
		val divide = string.split("%")
		val date = divide[0]
		val shiftStr = divide[1]
		var shift: String
		if (shiftStr.contains("-")) {
			val divShift = shiftStr.split("-")
			shift =   shiftToInt(divShift[0]) + "=" + shiftToInt(divShift[1])
		} else {
			shift = shiftToInt(shiftStr)
		}
		val extra = ExtraShift(-1, date, shift, scheduleId, "", "", "", "")
		DBExtra(ctx).addExtraShift(extra)
	}

	/**
	 * "E" and "V" pass through unchanged; any other value must be an integer and is shifted up by
	 * one, so "0" becomes "1".
	 */
	private fun shiftToInt(s: String): String {
		if (s == "E" || s == "V") {
			return s
		} else {
			val index = Integer.parseInt(s)
			return (index + 1).toString()
		}
	}

	private fun wipe() {
		val db = writableDatabase
		db.delete(tName, null, null)
		// Removing the table's SQLITE_SEQUENCE entry restarts its autoincrement ids from 1.
		db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '$tName'")
	}

	private fun getExtras(): Cursor {
		val db = readableDatabase
		val cursor = db.rawQuery("SELECT * FROM $tName", null)
		return cursor
	}
}
