/*
 * Moves events out of the legacy event table: convertToNewFormat reads all rows via getEvents,
 * splits each stored string into labelled events, saves each through DBEvent, then wipe empties
 * the table. Conversion and wiping happen only when the table has rows; on a version change the
 * table is dropped and recreated.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.nortania.shiftcalendar.databases.DBEvent

class DBEventsOld(private val ctx: Context) : SQLiteOpenHelper(ctx, DB_EVENTS_NAME, null, DB_VERSION) {

	companion object {

		// таблица
		private const val DB_VERSION = 1
		private const val DB_EVENTS_NAME = "eventsDB"
		const val eID = "id"
		const val eDate = "date"
		const val eName = "name"
	}
	
	private val tName = "eventtable"

	override fun onCreate(db: SQLiteDatabase?) {
		db?.execSQL("create table $tName " +
				"($eID integer primary key autoincrement, $eDate char, $eName char)")
	}

	override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
		db?.execSQL("DROP TABLE IF EXISTS $tName")
		onCreate(db)
	}
	
	fun convertToNewFormat() {
		Utils().log("DBEvents", "Конвертируем старые события в новые")
		val exCursor = getEvents()
		if (exCursor.count > 0) {
			exCursor.moveToFirst()
			val count = exCursor.count
			for (i in 0 until count) {
				val column = exCursor.getColumnIndex(eName)
				val columnDate = exCursor.getColumnIndex(eDate)
				val eventStr = exCursor.getString(column)
				val date = exCursor.getString(columnDate)
				// "%/s/%" separates several events in one row and "/-%" separates a numeric label
				// from its text; for example "2/-%Call%/s/%Shop" yields "Call" with label 2 and
				// "Shop" with label 0.
				if (eventStr.contains("%/s/%")) {
					val events = eventStr.split("%/s/%")
					for (eventPart in events) {
						var label: Int
						var text = eventPart
						if (eventPart.contains("/-%")) {
							val eventsLabel = eventPart.split("/-%")
							// A label that is not an integer falls back to 0 instead of stopping
							// the conversion.
							label = try { Integer.parseInt(eventsLabel[0]) } 
							catch (e: NumberFormatException) { e.printStackTrace(); 0}
							if (eventsLabel.size > 1) {
								text = eventsLabel[1]
								val event = Event(-1, text, date, label)
								DBEvent(ctx).addEvent(event)
							}
						} else {
							label = 0
							text = eventPart
							val event = Event(-1, text, date, label)
							DBEvent(ctx).addEvent(event)
						}
					}
				} else if (eventStr.contains("/-%")) {
					val eventsLabel = eventStr.split("/-%")
					val label = try { Integer.parseInt(eventsLabel[0]) } 
						catch (e: NumberFormatException) { e.printStackTrace(); 0}
					if (eventsLabel.size > 1) {
						val text = eventsLabel[1]
						val event = Event(-1, text, date, label)
						DBEvent(ctx).addEvent(event)
					}
				} else {
					// Without either separator the whole string becomes one event with label 0.
					val event = Event(-1, eventStr, date, 0)
					DBEvent(ctx).addEvent(event)
				}
				exCursor.moveToNext()
			}
			exCursor.close()
			wipe()
		}
	}

	private fun getEvents(): Cursor {
		val db = readableDatabase
		val cursor = db.rawQuery("SELECT * FROM $tName", null)
		Utils().log("getEvents", "Кол-во событий: ${cursor.count}")
		return cursor
	}
	
	private fun wipe() {
		val db = writableDatabase
		db.delete(tName, null, null)
		// Clearing the table's SQLITE_SEQUENCE entry restarts its autoincrement ids from 1 for
		// rows inserted later.
		db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '$tName'")
	}
}
