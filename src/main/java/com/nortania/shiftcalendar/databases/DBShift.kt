/*
 * Stores user-defined shifts in one SQLite table and turns its rows into Shift objects. The helper
 * creates the table at schema version 3, and onUpgrade adds missing columns for databases at
 * version 1 or 2. Writes build ContentValues from Shift fields. Reads either return a raw cursor
 * ordered by pos, or pass the cursor through makeShift, which fills defaults for blank columns and
 * rejects rows with an empty name or color. Most write methods close the database when they
 * finish, so each call opens it again through writableDatabase.
 */
package com.nortania.shiftcalendar.databases

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.utils.TimeUtils

/**
 * The database file and the table are both named "shifts"; onUpgrade changes rows only for the
 * version pairs 1->3 and 2->3.
 */
class DBShift(context: Context) : SQLiteOpenHelper(context, "shifts", null, 3) {

    private val tName = "shifts"

    companion object {

        /**
         * getIncrement writes the _id column name literally in its SQL, so renaming this constant
         * also means editing that query.
         */
        const val sID = "_id"

        const val sName = "name"
        const val sColor = "color"
        const val sHours = "hours"
        const val sDurations = "durations"
        const val sSalaries = "salary"
        const val sAlarm = "alarm"
        const val sPos = "pos"
        const val sBreaks = "breaks"

    }


    override fun onCreate(sqLiteDatabase: SQLiteDatabase?) {
        // Only _id and pos are integer columns; hours, durations, salary, alarm and breaks are all
        // stored as text in the formats Shift carries.
        val createTableQuery =
            "create table $tName (" +                //create = create shifts table
                    "${sID} integer primary key autoincrement, " +     // _id = int
                    "${sName} text, " +       // name = text
                    "${sColor} text, " +      //color = String
                    "${sHours} text, " +      //hours = String
                    "${sDurations} text, " +  //duration = String
                    "${sSalaries} text, " +   //salary = String
                    "${sAlarm} text, " +       //alarm = String
                    "${sPos} int, " +         //pos = int
                    "${sBreaks} text)"        //перерывы
        sqLiteDatabase?.execSQL(createTableQuery)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldV: Int, newV: Int) {
        Utils().log("DBShift", "onUpgrade $oldV -> $newV")

        //2 -> 3 Adds a breaks
        if (oldV == 2 && newV == 3) {
            db?.execSQL("ALTER TABLE $tName ADD COLUMN $sBreaks text")
        }

        //1 -> 3
        if (oldV == 1 && newV == 3) {
            db?.execSQL("ALTER TABLE $tName ADD COLUMN $sPos int")
            db?.execSQL("ALTER TABLE $tName ADD COLUMN $sBreaks text")

            val shifts = ArrayList<Shift>()
            var oldShiftsCursor: Cursor? = null
            db?.apply {
                oldShiftsCursor = this.rawQuery("SELECT * FROM $tName", null)
            }

            oldShiftsCursor?.apply {
                this.moveToFirst()
                // pos comes from the loop index, so rejected rows leave gaps: if the second of
                // three rows has an empty name, the kept rows get pos 0 and 2.
                for (i in 0 until this.count) {
                    val shift = makeShift(this)
                    if (shift != null) {
                        shift.pos = i
                        shifts.add(shift)
                    }
                    this.moveToNext()
                }
                this.close()
            }

            // Each shift is written back by id; breaks is not written here, so it stays NULL.
            for (shift in shifts) {
                val cv = ContentValues()
                cv.put(sName, shift.name)
                cv.put(sColor, shift.color)
                cv.put(sHours, shift.workingHours)
                cv.put(sDurations, shift.duration)
                cv.put(sSalaries, shift.salary)
                cv.put(sAlarm, shift.alarm)
                cv.put(sPos, shift.pos)


                val str = arrayOf(shift.id)
                db?.update(tName, cv, "$sID=?", str)
            }
        }
    }

    /**
     * @return курсор со всеми сменими, указанными пользователем
     */
    fun getShifts(): Cursor {
        val db = this.readableDatabase
        // The caller owns the returned cursor and must close it.
        return db.rawQuery("SELECT * FROM $tName ORDER BY $sPos ASC", null)
    }
    /**
     * Each read of this property runs a new query and returns a new cursor, exposed to Java as
     * shiftsCursor.
     */
    val shifts: Cursor @JvmName("shiftsCursor") get() = getShifts()

    /**
     * Получить смену по _id
     */
    fun getShiftById(shiftId: Int): Shift? {
        val db = this.readableDatabase
        // LIKE compares _id with an integer literal, so with an Int argument it acts as an
        // equality match on the id.
        val cursor = db.rawQuery("SELECT * FROM $tName WHERE $sID LIKE $shiftId", null)
        if (!cursor.moveToFirst()) return null
        return makeShift(cursor)
    }

    /**
     * Получить последнюю смену
     */
    val lastShift: Shift? get() {
        val db = this.readableDatabase
        // There is no ORDER BY, so "last" means the last row in SQLite's scan order, not the
        // highest pos.
        val cursor = db.rawQuery("SELECT * FROM $tName", null)
        if (!cursor.moveToLast()) return null
        return makeShift(cursor)
    }

    /**
     * Добавить смену
     */
    fun addShift(name: String, color: String, hours: String, mDuration: String, salary: String, alarm: String, pos: Int, breaks: String? = null) {
        val cv = ContentValues()

        cv.put(DBShift.sName, name)
        cv.put(DBShift.sColor, color)
        cv.put(DBShift.sHours, hours)

        // A duration of "0" asks for it to be computed from hours, except for the "0-0" period. In
        // that case "0" is stored as given. Any other hours value must contain a '-', because
        // period[1] is read.
        when (mDuration) {
            "0" -> {
                if (hours == "0-0") cv.put(DBShift.sDurations, mDuration)
                else {
                    val period = hours.split("-")
                    val duration = TimeUtils().calculateDuration(period[0], period[1])
                    // Only the first two values returned by calculateDuration are stored, joined
                    // as "a:b".
                    cv.put(DBShift.sDurations, "${duration[0]}:${duration[1]}")
                }
            }
            else -> cv.put(DBShift.sDurations, mDuration)
        }

        cv.put(DBShift.sSalaries, salary)
        cv.put(DBShift.sAlarm, alarm)
        cv.put(DBShift.sPos, pos)
        // When breaks is null, no value is put, so the column stays NULL.
        breaks?.apply { cv.put(DBShift.sBreaks, this) }

        val db = this.writableDatabase
        db.insert(tName, null, cv)
        db.close()
        Utils().log("addShift", "Добавлена смена: name = $name|color = $color|period = $hours| duration = $mDuration")
    }

    fun addShiftAtId(shift: Shift){
        val cv = ContentValues()

        // Putting _id explicitly makes the row take the shift's existing id instead of an
        // autoincremented one. SQLiteDatabase.insert does not replace a row that already has that
        // id.
        cv.put(DBShift.sID, shift.id)
        cv.put(DBShift.sName, shift.name)
        cv.put(DBShift.sColor, shift.color)
        cv.put(DBShift.sHours, shift.workingHours)
        cv.put(DBShift.sDurations, shift.duration)
        cv.put(DBShift.sSalaries, shift.salary)
        cv.put(DBShift.sAlarm, shift.alarm)
        cv.put(DBShift.sPos, shift.pos)
        shift.breaks?.apply { cv.put(DBShift.sBreaks, this)}

        val db = this.writableDatabase
        db.insert(tName, null, cv)
        db.close()
        Utils().log("addShift", "Добавлена смена под id = ${shift.id} pos = ${shift.pos}")
    }

    /**
     * Добавить смену
     */
    fun addShift(shift: Shift){
        // Goes through the field-based overload, so a shift whose duration is "0" has its duration
        // recomputed from its hours.
        addShift(shift.name, shift.color, shift.workingHours, shift.duration, shift.salary, shift.alarm, shift.pos, shift.breaks)
    }

    /**
     * Обновление смены
     */
    fun updateShift(shift: Shift, db: SQLiteDatabase = this.writableDatabase){
        Utils().log("DBShift", "updateShift id=${shift.id} pos=${shift.pos}")

        val cv = ContentValues()
        cv.put(sName, shift.name)
        cv.put(sColor, shift.color)
        cv.put(sHours, shift.workingHours)
        cv.put(sDurations, shift.duration)
        cv.put(sSalaries, shift.salary)
        cv.put(sAlarm, shift.alarm)
        cv.put(sPos, shift.pos)
        // A null breaks value is stored as "", which makeShift turns back into null.
        cv.put(sBreaks, shift.breaks ?: "")

        val str = arrayOf(shift.id)
        db.update(tName, cv, "$sID=?", str)
        db.close()
    }


    /**
     * Удалить смену
     */
    fun removeShift(shift: Shift) {
        val db = this.writableDatabase
        val str = arrayOf(shift.id)
        db.delete(tName, "$sID = ?", str)
        db.close()
    }


    /**
     * Получение смены из курсора
     */
    fun makeShift(cursor: Cursor): Shift? {
        // getColumnIndex returns -1 for an absent column. Only breaks checks for -1; every other
        // column must be present in the cursor.
        val idIndex = cursor.getColumnIndex(sID)
        val nameIndex = cursor.getColumnIndex(sName)
        val colorIndex = cursor.getColumnIndex(sColor)
        val hoursIndex = cursor.getColumnIndex(sHours)
        val durationsIndex = cursor.getColumnIndex(sDurations)
        val salaryIndex = cursor.getColumnIndex(sSalaries)
        val alarmIndex = cursor.getColumnIndex(sAlarm)
        val posIndex = cursor.getColumnIndex(sPos)
        val breaksIndex = cursor.getColumnIndex(sBreaks)

        val id = cursor.getInt(idIndex)
        val name = cursor.getString(nameIndex)
        val color = cursor.getString(colorIndex)
        val hours = cursor.getString(hoursIndex)
        val durations = cursor.getString(durationsIndex)
        val salary = cursor.getString(salaryIndex)
        val alarm = cursor.getString(alarmIndex)
        val pos = cursor.getInt(posIndex)
        var breaks: String? = null

        breaks = if (breaksIndex == -1) null
        else cursor.getString(breaksIndex)

        // Blank or NULL columns get fixed defaults: hours "0-0-0", duration "0", salary "1-0" and
        // alarm "-1".
        val workingHours = if (hours == "" || hours == null) "0-0-0" else hours
        val duration = if (durations == "" || durations == null) "0" else durations
        val salar = if (salary == "" || salary == null) "1-0" else salary
        val alar = if (alarm == "" || alarm == null) "-1" else alarm
        val breaks2 = if (breaks == "") null else breaks

        // A row whose name or color is the empty string gives null, and the upgrade loop skips
        // such rows.
        return if (name != "" && color != "") Shift(id.toString(), name, color, workingHours, duration, salar, alar, pos, breaks2)
        else null
    }

    fun getIncrement(): Int{
        val db = this.writableDatabase
        // The next id is computed as the highest existing _id plus one.
        val cursor = db.rawQuery("select max(_id) as _id from $tName", null)
        cursor.moveToFirst()
        val id = cursor.getInt(0)+1
        cursor.close()
        db.close()
        return id
    }

    fun wipe() {
        val db = this.writableDatabase
        db.delete(tName, null, null)
        // Removing the table's SQLITE_SEQUENCE entry makes AUTOINCREMENT start over. Without it,
        // new rows would continue numbering after the deleted ids.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + tName + "'")
    }
}
