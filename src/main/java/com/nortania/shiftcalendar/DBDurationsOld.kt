/*
 * Moves each entry of a legacy SQLite table of per-schedule shift times into DBExtra extra-shift
 * records, then empties the table. convertToNewFormat reads every row through the durations cursor
 * and hands each non-empty cell to convertToExtraShift, using the column number as the schedule
 * id. convertToExtraShift splits the cell into a date, start times and end times, then inserts or
 * updates the extra shift for that date and schedule. The cursor is closed before wipe deletes the
 * rows and resets the id counter.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.nortania.shiftcalendar.databases.DBExtra

/**
 * Этот класс создан единственно для конвертации старых кастомных длительностей смен в Extra
 * Без него никак
 */
class DBDurationsOld(context: Context) : SQLiteOpenHelper(context, "durationsDB", null, 1) {

    private val tName = "durations_table"
    private val ctx = context

    override fun onCreate(db: SQLiteDatabase?) {
        val str = "create table " + tName + " (" +
            "id" + " integer primary key autoincrement, " +
            "cycle1" + " char, " +
            "cycle2" + " char, " +
            "cycle3" + " char, " +
            "cycle4" + " char, " +
            "cycle5" + " char, " +
            "cycle6" + " char, " +
            "cycle7" + " char" +
            ")"
        db?.execSQL(str)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Upgrading discards all stored rows, because the table is dropped before onCreate
        // rebuilds it.
        db?.execSQL("DROP TABLE IF EXISTS $tName")
        onCreate(db)
    }

    fun convertToNewFormat() {
        Utils().log("DBDurations", "Конвертируем старые длительности смен в новые")
        // Each read of durations runs a new query, so it is read once here and the same cursor is
        // walked and closed.
        val cvs = this.durations

        //Теперь переписываем что было с обновленной структурой
        if (cvs.count > 0) {
            // A new cursor sits before the first row, so without this the first getString call
            // would fail.
            cvs.moveToFirst()

            for (i in 0 until cvs.count) {
                val cycle1 = cvs.getColumnIndex("cycle1")
                val cycle2 = cvs.getColumnIndex("cycle2")
                val cycle3 = cvs.getColumnIndex("cycle3")
                val cycle4 = cvs.getColumnIndex("cycle4")
                val cycle5 = cvs.getColumnIndex("cycle5")
                val cycle6 = cvs.getColumnIndex("cycle6")
                val cycle7 = cvs.getColumnIndex("cycle7")

                val s1 = cvs.getString(cycle1)
                val s2 = cvs.getString(cycle2)
                val s3 = cvs.getString(cycle3)
                val s4 = cvs.getString(cycle4)
                val s5 = cvs.getString(cycle5)
                val s6 = cvs.getString(cycle6)
                val s7 = cvs.getString(cycle7)

                // Column cycleN goes to schedule id N, so cycle3 always converts into schedule 3;
                // null or empty cells are skipped.
                if (s1 != null && s1.isNotEmpty()) convertToExtraShift(s1, 1)
                if (s2 != null && s2.isNotEmpty()) convertToExtraShift(s2, 2)
                if (s3 != null && s3.isNotEmpty()) convertToExtraShift(s3, 3)
                if (s4 != null && s4.isNotEmpty()) convertToExtraShift(s4, 4)
                if (s5 != null && s5.isNotEmpty()) convertToExtraShift(s5, 5)
                if (s6 != null && s6.isNotEmpty()) convertToExtraShift(s6, 6)
                if (s7 != null && s7.isNotEmpty()) convertToExtraShift(s7, 7)

                cvs.moveToNext()
            }
        }

        cvs.close()

        // Runs after all rows are processed, including cells whose schedule was not found and so
        // produced no extra shift.
        wipe()
    }

    private fun convertToExtraShift(string: String, scheduleId: Int) {
        //Может не быть всей инфы по времени, тогда проверка ниже решит
        var sDate = ""
        var sStart = ""
        var sEnd = ""

        // The cell is read as date%times; only the first two parts are used and the rest is
        // ignored.
        val mSplitter: List<String> = string.split("%")
        sDate = mSplitter[0]

        //теперь время
        val timeArray = mSplitter[1] //Массив по кругу
        // Each "="-separated segment is split on "-". For example, "0-5-4=1-2-3" gives sStart
        // "0-5=1-2" and sEnd "4=3". A segment without three parts adds "0-0" and "0", so the
        // positions in both lists stay aligned.
        if (timeArray.contains("=")) { //Смена не в одно время // 0-5-4=0-5-4
            val s1 = timeArray.split("=")
            for (s in s1) {
                val s2 = s.split("-")
                if (s2.size == 3) {
                    //Ок, работаем дальше
                    sStart += s2[0] + "-" + s2[1] + "="
                    sEnd += s2[2] + "="
                } else {
                    //Нужно прочерки ставить
                    sStart += "0-0="
                    sEnd += "0="
                }
            }
            //обрежем последний =
            if (sStart.length > 1) sStart = sStart.dropLast(1)
            if (sEnd.length > 1) sEnd = sEnd.dropLast(1)
        } else { //Смена в одно фиксированное время // 0-5-4
            val mSplitterTime = timeArray.split("-")

            // If the time does not have exactly three parts, sStart and sEnd stay empty.
            if (mSplitterTime.size == 3) {
                sStart = mSplitterTime[0] + "-" + mSplitterTime[1]
                sEnd = mSplitterTime[2]
            }
        }

        //Теперь все данные собраны, отвезем в DBExtra
        //ExtraShiftsEntries, Dates, Schedules, StartsEnds, Salaries, Notes
        val mDB = DBSchedule(ctx)
        val mSchedule = mDB.getScheduleByID(scheduleId)

        if (mSchedule != null) {
            // The scheduled shift for that date is only used when a new extra shift is created.
            val realShift = mSchedule.getShiftOnDay(ctx, sDate)

            val mDBEx = DBExtra(ctx)
            val userExtras = mDBEx.getExtraShiftOnDate(sDate, scheduleId)

            if (userExtras == null) {
                val newEx = ExtraShift(-1, sDate, realShift, scheduleId, sStart, sEnd, "", "")
                mDBEx.addExtraShift(newEx)
            } else {
                val oldEntry = userExtras
                // The existing id, shiftId and salary are kept, the times are replaced, and the
                // last field is set to empty.
                val newEx = ExtraShift(
                    oldEntry.id, sDate, oldEntry.shiftId, scheduleId,
                    sStart, sEnd, oldEntry.salary, ""
                )
                mDBEx.updateExtraShift(oldEntry.id, newEx)
            }
        }
    }

    private val durations: Cursor
        get() {
            val database: SQLiteDatabase = this.readableDatabase
            return database.rawQuery("SELECT * FROM $tName", null)
        }

    private fun wipe() {
        val db = this.writableDatabase
        db.delete(tName, null, null)
        // Resets the autoincrement counter, so ids in the emptied table start again from 1.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '$tName'")
    }
}
