package com.nortania.shiftcalendar

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DBShift(context: Context):
    SQLiteOpenHelper(context, "shifts", null, 2) {

    private val tName = "shifts"

    override fun onCreate(db: SQLiteDatabase?) {
        val createTable = "create table $tName ($sID integer primary key autoincrement, " +
            "$sName text, $sColor text, $sHours text, $sDurations text, $sSalaries text, $sAlarm text, $sPos int)"
        db?.execSQL(createTable)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        Utils().log("DBShift", "onUpgrade $oldVersion -> $newVersion")
        // Version 2 adds the pos column and numbers the existing shifts in their stored order
        if (oldVersion == 1 && newVersion == 2) {
            db?.execSQL("ALTER TABLE $tName ADD COLUMN $sPos int")
            val shiftsList = ArrayList<Shift>()
            val cursor = db?.rawQuery("SELECT * FROM $tName", null)
            cursor?.let {
                it.moveToFirst()
                for (i in 0 until cursor.count) {
                    val newShift = makeShift(cursor)
                    newShift?.let { shift ->
                        shift.pos = i
                        shiftsList.add(shift)
                    }
                    cursor.moveToNext()
                }
                cursor.close()
            }

            for (shift in shiftsList) {
                val newValues = ContentValues()
                newValues.put(sName, shift.name)
                newValues.put(sColor, shift.color)
                newValues.put(sHours, shift.workingHours)
                newValues.put(sDurations, shift.duration)
                newValues.put(sSalaries, shift.salary)
                newValues.put(sAlarm, shift.alarm)
                newValues.put(sPos, shift.pos)
                db?.update(tName, newValues, "$sID=?", arrayOf(shift.id))
            }
        }
    }

    fun getShifts(): Cursor {
        val db = this.readableDatabase
        return db.rawQuery("SELECT * FROM $tName ORDER BY $sPos ASC", null)
    }

    fun getShiftById(shiftId: Int): Shift? {
        val db = this.readableDatabase
        val cursor = db.rawQuery("SELECT * FROM $tName WHERE $sID LIKE $shiftId", null)
        cursor.moveToFirst()
        return makeShift(cursor)
    }

    fun getLastShift(): Shift? {
        val db = this.readableDatabase
        val cursor = db.rawQuery("SELECT * FROM $tName", null)
        cursor.moveToLast()
        return makeShift(cursor)
    }

    fun addShift(name: String, color: String, hours: String, mDuration: String, salary: String, alarm: String, pos: Int) {
        val values = ContentValues()
        values.put(sName, name)
        values.put(sColor, color)
        values.put(sHours, hours)
        var duration = mDuration
        if (mDuration == "0") {
            duration = if (hours != "0-0") {
                val periods = hours.split("-")
                val duplet = Utils().calculateDuration(periods[0], periods[1])
                "${duplet[0]}:${duplet[1]}"
            } else mDuration
        }
        values.put(sDurations, duration)
        values.put(sSalaries, salary)
        values.put(sAlarm, alarm)
        values.put(sPos, pos)
        val db = writableDatabase
        db.insert(tName, null, values)
        db.close()

        Utils().log("addShift", "Добавлена смена: name = $name|color = $color|period = $hours| duration = $mDuration")
    }

    fun addShiftAtId(shift: Shift) {
        val values = ContentValues()
        values.put(sID, shift.id)
        values.put(sName, shift.name)
        values.put(sColor, shift.color)
        values.put(sHours, shift.workingHours)
        values.put(sDurations, shift.duration)
        values.put(sSalaries, shift.salary)
        values.put(sAlarm, shift.alarm)
        values.put(sPos, shift.pos)
        val db = writableDatabase
        db.insert(tName, null, values)
        db.close()

        Utils().log("addShift", "Добавлена смена под id = ${shift.id} pos = ${shift.pos}")
    }

    fun addShift(shift: Shift) {
        addShift(shift.name, shift.color, shift.workingHours, shift.duration, shift.salary, shift.alarm, shift.pos)
    }

    fun updateShift(shift: Shift, db: SQLiteDatabase = writableDatabase) {
        Utils().log("DBShift", "updateShift id=${shift.id} pos=${shift.pos}")
        val newValues = ContentValues()
        newValues.put(sName, shift.name)
        newValues.put(sColor, shift.color)
        newValues.put(sHours, shift.workingHours)
        newValues.put(sDurations, shift.duration)
        newValues.put(sSalaries, shift.salary)
        newValues.put(sAlarm, shift.alarm)
        newValues.put(sPos, shift.pos)
        db.update(tName, newValues, "$sID=?", arrayOf(shift.id))
        db.close()
    }

    fun removeShift(shift: Shift) {
        val db = writableDatabase
        db.delete(tName, "$sID = ?", arrayOf(shift.id))
        db.close()
    }

    fun makeShift(cursor: Cursor): Shift? {
        val iID = cursor.getColumnIndex(sID)
        val iName = cursor.getColumnIndex(sName)
        val iColor = cursor.getColumnIndex(sColor)
        val iPeriod = cursor.getColumnIndex(sHours)
        val iDuration = cursor.getColumnIndex(sDurations)
        val iSalary = cursor.getColumnIndex(sSalaries)
        val iAlarm = cursor.getColumnIndex(sAlarm)
        val iPos = cursor.getColumnIndex(sPos)
        var id = cursor.getInt(iID).toString()
        var name = cursor.getString(iName)
        var color = cursor.getString(iColor)
        var period = cursor.getString(iPeriod)
        var duration = cursor.getString(iDuration)
        var salary = cursor.getString(iSalary)
        var alarm = cursor.getString(iAlarm)
        var pos = cursor.getInt(iPos)

        period = if (period == "" || period == null) "0-0-0" else period
        duration = if (duration == "" || duration == null) "0" else duration
        salary = if (salary == "" || salary == null) "1-0" else salary
        alarm = if (alarm == "" || alarm == null) "-1" else alarm
        return if (name != "" && color != "") Shift(id, name!!, color!!, period, duration, salary, alarm, pos)
        else null
    }

    fun getIncrement(): Int {
        val db = this.writableDatabase
        val query = "select max($sID) as $sID from $tName"
        val cursor = db.rawQuery(query, null)
        cursor.moveToFirst()
        val idShift = cursor.getInt(0)
        cursor.close()
        db.close()
        return idShift + 1
    }

    fun wipe() {
        val db = this.writableDatabase
        db.delete(tName, null, null)
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '$tName'")
    }

    companion object{
        const val sID = "_id"
        const val sName = "name"
        const val sColor = "color"
        const val sHours = "hours"
        const val sDurations = "durations"
        const val sSalaries = "salary"
        const val sAlarm = "alarm"
        const val sPos = "pos"
    }
}
