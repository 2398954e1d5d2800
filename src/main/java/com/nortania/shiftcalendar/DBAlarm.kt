/*
 * Stores per-day alarm overrides for shift schedules in a small SQLite table, works out when
 * alarms should ring, and hands the next one to the system alarm clock. Each row is keyed by
 * schedule id, a date string and a pos (the index of a shift within that day), and holds a time or
 * the marker "D" for the shift's default time. getTriggerTimes and getAlarmTriggerTimesOnDate
 * combine these rows with extra shifts from DBExtra, the schedule's own shift for the day and
 * DBShift defaults to build a list of AlarmTriggerTime values, and getNextAlarmTime takes the
 * first enabled one. Every database method opens its own connection and closes it before
 * returning, so helpers such as hasAlarmForScheduleAtDateAndPos are called before a writable
 * handle is taken.
 */
package com.nortania.shiftcalendar

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.util.Log
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.databases.DBShift
import java.util.Calendar

/**
 * Each instance keeps the Context because the trigger-time methods create DBExtra, DBShift and
 * DBSchedule helpers and reach the AlarmManager through it.
 */
class DBAlarm(private val ctx: Context) : SQLiteOpenHelper(ctx, name, null, version) {

    companion object {
        private const val name = "alarmDB"
        private const val version = 2
        private const val tName = "alarm"
        const val aID = "id"
        const val aScheduleId = "scheduleId"
        const val aDate = "date"
        const val aTime = "time"
        const val aEnabled = "enabled"
        const val aPos = "pos"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // pos defaults to 0 for single-shift days; on days with several shifts it is the shift's
        // index in the "="-joined shift id.
        val query = "create table $tName ($aID integer primary key autoincrement, $aScheduleId integer, $aDate text, $aTime text, $aEnabled integer, $aPos integer)"
        db?.execSQL(query)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Runs on any upgrade and adds only the pos column that onCreate defines; rows that
        // already exist get null there.
        db?.execSQL("ALTER TABLE $tName ADD COLUMN $aPos integer")
    }

    /**
     * Always inserts a new row with no check for an existing one, so calling it twice for the same
     * date, schedule and pos leaves two rows; a null pos is stored as 0.
     */
    fun addAlarm(alarm: ModifiedAlarm){
        val cv = ContentValues().apply {
            put(aDate, alarm.date)
            put(aTime, alarm.time)
            put(aScheduleId, alarm.scheduleId)
            put(aEnabled, if (alarm.enabled) 1 else 0)
            put(aPos, alarm.pos ?: 0)
        }
        val db = writableDatabase
        db.insert(tName, null, cv)
        db.close()
        Utils().log("addAlarm", "Добавлен будильник. График - ${alarm.scheduleId}" +
                "| pos - ${alarm.pos ?: 0}| Дата - ${alarm.date}| время - ${alarm.time}| включен - ${alarm.enabled}")
    }

    /**
     * Upserts one row per selected date, keyed by date, schedule and pos, all taking the same time
     * and enabled flag from modAlarm.
     */
    fun addAlarmForSelectedDays(selectedDays: ArrayList<String>, modAlarm: ModifiedAlarm){
        val scheduleId = modAlarm.scheduleId
        val time = modAlarm.time
        val pos = modAlarm.pos ?: 0
        selectedDays.forEach { date ->
            val isDateExist = hasAlarmForScheduleAtDateAndPos(scheduleId, date, pos)
            val cv = ContentValues().apply {
                put(aDate, date)
                put(aTime, time)
                put(aScheduleId, scheduleId)
                put(aEnabled, if (modAlarm.enabled) 1 else 0)
            }
            val db = writableDatabase
            // On update pos is left out of the values since the WHERE clause already pins it; only
            // a fresh insert needs pos written explicitly.
            if (isDateExist) {
                val where = "$aDate=? AND $aScheduleId=? AND $aPos=?"
                val args = arrayOf(date, "$scheduleId", "$pos")
                db.update(tName, cv, where, args)
                Utils().log("updateAlarmAtPos", "Обновлен будильник для выделенных дней. " +
                        "График - $scheduleId| Pos - $pos " + "Дата - $date| время - $time")
            } else {
                cv.put(aPos, pos)
                db.insert(tName, null, cv)
                Utils().log("updateAlarmAtPos", "Добавлен будильник для выделенных дней. " +
                        "График - $scheduleId| Pos - $pos" + "| Дата - $date| время - $time|")
            }
            db.close()
        }
    }

    /**
     * Matches every row for the date and schedule whatever its pos, so on a multi-shift day all
     * positions receive the same time, enabled flag and pos; if nothing matches, nothing is
     * inserted.
     */
    fun updateAlarm(alarm: ModifiedAlarm){
        val cv = ContentValues().apply {
            put(aDate, alarm.date)
            put(aTime, alarm.time)
            put(aScheduleId, alarm.scheduleId)
            put(aEnabled, if (alarm.enabled) 1 else 0)
            put(aPos, alarm.pos ?: 0)
        }
        val db = writableDatabase
        val where = "$aDate=? AND $aScheduleId=?"
        val args = arrayOf(alarm.date, "${alarm.scheduleId}")
        db.update(tName, cv, where, args)
        Utils().log("updateAlarm", "Обновлен будильник. График - ${alarm.scheduleId}" +
                "| Дата - ${alarm.date}| время - ${alarm.time}| включен - ${alarm.enabled}")
        db.close()
    }

    /**
     * Upserts the row for one date and position; the pos argument decides the target row and
     * overrides alarm.pos, which is ignored here.
     */
    fun updateAlarmAtPos(alarm: ModifiedAlarm, pos: Int){
        val isDateExist = hasAlarmForScheduleAtDateAndPos(alarm.scheduleId, alarm.date, pos)
        val cv = ContentValues().apply {
            put(aDate, alarm.date)
            put(aTime, alarm.time)
            put(aScheduleId, alarm.scheduleId)
            put(aEnabled, if (alarm.enabled) 1 else 0)
        }
        val db = writableDatabase
        // The update leaves pos unchanged; the insert branch adds pos because the new row has no
        // other way to get it.
        if (isDateExist) {
            val where = "$aDate=? AND $aScheduleId=? AND $aPos=?"
            val args = arrayOf(alarm.date, "${alarm.scheduleId}", "$pos")
            db.update(tName, cv, where, args)
            Utils().log("updateAlarmAtPos", "Обновлен будильник. График - ${alarm.scheduleId}" +
                    "| Pos - $pos" + " Дата - ${alarm.date}| время - ${alarm.time}| включен - ${alarm.enabled}")
        } else {
            cv.put(aPos, pos)
            db.insert(tName, null, cv)
            Utils().log("updateAlarmAtPos", "Добавлен будильник. График - ${alarm.scheduleId}" +
                    "| Pos - $pos" + "| Дата - ${alarm.date}| время - ${alarm.time}| включен - ${alarm.enabled}")
        }
        db.close()
    }

    /**
     * Makes sure every position 0 until shiftCount has a row for the date: position pos gets the
     * given time (update or insert), and every other position without a row gets a "D"
     * placeholder. Example: shiftCount 3, pos 1, nothing stored gives rows pos 0 "D", pos 1 time,
     * pos 2 "D". Existing rows at other positions are not touched, and a pos outside 0 until
     * shiftCount writes no time.
     */
    fun addAlarmAtPos (scheduleId: Int, date: String, time: String, shiftCount: Int, pos: Int) {
        for (i in 0 until shiftCount) {
            val cv = ContentValues().apply {
                put(aDate, date)
                put(aScheduleId, scheduleId)
                put(aEnabled, 1)
            }
            // Looked up before any writable handle is opened, for the same reason as in
            // addAlarmForSelectedDays.
            val isDateExist = hasAlarmForScheduleAtDateAndPos(scheduleId, date, i)
            if (i == pos) {
                cv.apply {
                    put(aTime, time)
                    put(aPos, pos)
                }
                if (isDateExist) {
                    val db = writableDatabase
                    val where = "$aDate=? AND $aScheduleId=? AND $aPos=?"
                    val args = arrayOf(date, "$scheduleId", "$pos")
                    db.update(tName, cv, where, args)
                    db.close()
                    Utils().log("addAlarmAtPos", "Обновлен будильник. График - $scheduleId" +
                            "| Pos - $pos" + " Дата - $date| время - $time")
                } else {
                    val db = writableDatabase
                    db.insert(tName, null, cv)
                    db.close()
                    Utils().log("addAlarmAtPos", "Добавлен будильник. График - $scheduleId" +
                            "| Pos - $pos" + "| Дата - $date| время - $time")
                }
            } else {
                // Existing rows at other positions keep their custom time; only missing positions
                // are filled.
                if (!isDateExist) {
                    val db = writableDatabase
                    // "D" means the shift's default alarm time is used for this position
                    cv.apply {
                        put(aTime, "D")
                        put(aPos, i)
                    }
                    db.insert(tName, null, cv)
                    db.close()
                    Utils().log("addAlarmAtPos", "Добавлен будильник. График - $scheduleId" +
                            "| Pos - $i" + "| Дата - $date| время - D")
                }
            }
        }
    }

    /**
     * Deletes rows that match date, schedule and time at any position, so two positions sharing
     * the same time on that date are both removed.
     */
    fun removeAlarm(alarm: ModifiedAlarm) {
        val db = writableDatabase
        val where = "$aDate=? AND $aScheduleId=? AND $aTime=?"
        val args = arrayOf(alarm.date, "${alarm.scheduleId}", alarm.time)
        db.delete(tName, where, args)
        db.close()
        Utils().log("addAlarm", "Удален будильник. График - ${alarm.scheduleId}" +
                "| Дата - ${alarm.date}| время - ${alarm.time}")
    }

    /**
     * Deletes every position's row for the date, so the day falls back to shift defaults in
     * getAlarmTriggerTimesOnDate.
     */
    fun removeAlarm(scheduleId: Int, date: String) {
        val db = writableDatabase
        val where = "$aDate=? AND $aScheduleId=?"
        val args = arrayOf(date, "$scheduleId")
        db.delete(tName, where, args)
        db.close()
        Utils().log(
            "addAlarm",
            "Удален будильник. График - $scheduleId| Дата - $date"
        )
    }

    /**
     * Deletes only the row at modAlarm.pos (null taken as 0) for each date; the time is used only
     * in the log line.
     */
    fun removeAlarmForSelectedDates(selectedDays: ArrayList<String>, modAlarm: ModifiedAlarm) {
        val scheduleId = modAlarm.scheduleId
        val time = modAlarm.time
        val pos = modAlarm.pos ?: 0
        selectedDays.forEach { date ->
            val db = writableDatabase
            val where = "$aDate=? AND $aScheduleId=? AND $aPos=?"
            val args = arrayOf(date, "$scheduleId", "$pos")
            db.delete(tName, where, args)
            db.close()
            Utils().log(
                "addAlarm",
                "Удален будильник. График - $scheduleId| Дата - $date| время - $time"
            )
        }
    }

    /**
     * Imports a legacy string: records separated by "%", fields by "-", read as scheduleId, date,
     * time, an unused fourth field and an enabled flag where only "1" means enabled. A record such
     * as 3-<date>-07:30-x-1 becomes schedule 3, time 07:30, enabled, pos 0.
     */
    fun convertOldArrayToDB(modifiedAlarmStr: String){
        val alarmsStr = modifiedAlarmStr.split("%")
        alarmsStr.forEach { alarmStr ->
            val fields = alarmStr.split("-")
            // forEach is inline, so this return leaves convertOldArrayToDB itself: the first
            // record without exactly five fields stops the import of all later records. An empty
            // input splits into one empty record and imports nothing.
            if (fields.size != 5) return
            // A non-numeric first field makes toInt throw NumberFormatException, aborting the
            // import part-way with earlier records already inserted.
            val alarm = ModifiedAlarm(
                id = -1,
                scheduleId = fields[0].toInt(),
                date = fields[1],
                time = fields[2],
                enabled = fields[4] == "1",
                pos = 0
            )
            addAlarm(alarm)
        }
    }

    /**
     * Returns trigger times in calendar order: today's times only if they are still ahead of now,
     * then every time for each of the next 31 days regardless of the clock, 32 days in all.
     */
    fun getTriggerTimes(schedule: Schedule): ArrayList<AlarmTriggerTime> {
        val triggerTimes = ArrayList<AlarmTriggerTime>()
        val current = Calendar.getInstance()
        val alarmDate = Calendar.getInstance()

        // Dates are built as day/month/year without zero padding, with the month shifted to 1-12,
        // to match how rows are stored and queried.
        val currentDateStr = "${alarmDate[Calendar.DAY_OF_MONTH]}/${alarmDate[Calendar.MONTH] + 1}/${alarmDate[Calendar.YEAR]}"
        val triggerTimesOnCurrentDate = getAlarmTriggerTimesOnDate(schedule, currentDateStr)
        if (triggerTimesOnCurrentDate.isNotEmpty()) {
            triggerTimesOnCurrentDate.forEach { triggerTime ->
                val time = triggerTime.time.split(":")
                // Only hour, minute and second are changed, so the date part stays today; the
                // later add calls move only the day, and the date strings ignore the time of day.
                alarmDate.apply {
                    set(Calendar.HOUR_OF_DAY, time[0].toInt())
                    set(Calendar.MINUTE, time[1].toInt())
                    set(Calendar.SECOND, 0)
                }
                // current is read once at the start, so a time equal to the present minute at
                // second 0 already counts as past.
                if (current.timeInMillis < alarmDate.timeInMillis) {
                    triggerTimes.add(triggerTime)
                }
            }
        }

        for (i in 0 until 31) {
            alarmDate.add(Calendar.DAY_OF_MONTH, 1)
            val alarmDateStr =
                "${alarmDate[Calendar.DAY_OF_MONTH]}/${alarmDate[Calendar.MONTH] + 1}/${alarmDate[Calendar.YEAR]}"
            val triggerTimesOnAlarmDate = getAlarmTriggerTimesOnDate(schedule, alarmDateStr)
            if (triggerTimesOnAlarmDate.isNotEmpty()) {
                triggerTimesOnAlarmDate.forEach { triggerTime ->
                    triggerTimes.add(triggerTime)
                }
            }
        }
        return triggerTimes
    }

    /**
     * Resolves the shift for the date (an extra shift for the schedule wins over the regular
     * rotation), then turns stored rows or the shift's default alarm into trigger times. "V"
     * yields nothing, and a default alarm of "-1" means the shift has no default alarm.
     */
    fun getAlarmTriggerTimesOnDate(schedule: Schedule, date: String): ArrayList<AlarmTriggerTime> {
        val alarmTriggerTimesOnDate = arrayListOf<AlarmTriggerTime>()
        val extraShiftOnDate = DBExtra(ctx).getExtraShiftOnDate(date, schedule.id)
        val shiftId = extraShiftOnDate?.shiftId ?: schedule.getShiftOnDay(ctx, date)
        if (shiftId == "V") {
            return alarmTriggerTimesOnDate
        }

        // A lone "E" also takes the else branch, where it is skipped, so it produces an empty
        // list.
        if (!shiftId.contains("=") && shiftId != "E") {
            // Single-shift days read only pos 0 rows, and every matching row becomes a trigger
            // time, so duplicate rows give duplicate times.
            val alarms = getAlarmsOnDate(schedule.id, date, 0)
            Log.d("Shift", "ALARM1 date=" + date + " modAlarms = " + alarms)
            // Days that needToDrawThisDay rejects leave shiftOnDay null, and then no trigger time
            // is added even if custom rows exist.
            val shiftOnDay = if (Utils().needToDrawThisDay(ctx, schedule, null, date)) {
                DBShift(ctx).getShiftById(shiftId.toInt())
            } else {
                null
            }

            if (shiftOnDay != null) {
                if (alarms.isNotEmpty()) {
                    // A custom time is used as is; "D" falls back to the shift's default time but
                    // keeps the row's enabled flag, so a disabled "D" row silences the default.
                    alarms.forEach { alarm ->
                        if (alarm.time != "D") {
                            alarmTriggerTimesOnDate.add(
                                AlarmTriggerTime(
                                    date = date,
                                    time = alarm.time,
                                    shiftId = shiftOnDay.id.toInt(),
                                    modified = true,
                                    enabled = alarm.enabled,
                                    pos = alarm.pos ?: 0,
                                )
                            )
                        } else if (shiftOnDay.alarm != "-1") {
                            alarmTriggerTimesOnDate.add(
                                AlarmTriggerTime(
                                    date = date,
                                    time = shiftOnDay.alarm,
                                    shiftId = shiftOnDay.id.toInt(),
                                    modified = true,
                                    enabled = alarm.enabled,
                                    pos = alarm.pos ?: 0,
                                )
                            )
                        }
                    }
                } else if (shiftOnDay.alarm != "-1") {
                    // With no stored rows the default alarm is enabled and marked unmodified.
                    alarmTriggerTimesOnDate.add(
                        AlarmTriggerTime(
                            date = date,
                            time = shiftOnDay.alarm,
                            shiftId = shiftOnDay.id.toInt(),
                            modified = false,
                            enabled = true,
                            pos = 0,
                        )
                    )
                }
            }
        } else {
            // several shifts on one day are joined with "="
            val shiftIds = shiftId.split("=")

            // Each index i is the pos used for the stored rows, so placeholders keep later shifts
            // on their own positions: for "3=E=5" positions 0 and 2 give times and position 1 is
            // skipped.
            for (i in shiftIds.indices) {
                val id = shiftIds[i]
                // Fetched before the "E"/"V" check, so every index costs one query even when it is
                // skipped.
                val modAlarms = getAlarmsOnDate(schedule.id, date, i)

                if (id == "E" || id == "V") continue

                val shiftByPos = if (Utils().needToDrawThisDay(ctx, schedule, null, date)) {
                    DBShift(ctx).getShiftById(id.toInt())
                } else {
                    null
                }

                if (shiftByPos != null) {
                    if (modAlarms.isNotEmpty()) {
                        // Only the first stored row per position is used; further rows at the same
                        // pos are ignored.
                        val modAlarm = modAlarms[0]
                        if (modAlarm.time != "D") {
                            alarmTriggerTimesOnDate.add(
                                AlarmTriggerTime(
                                    date = date,
                                    time = modAlarm.time,
                                    shiftId = shiftByPos.id.toInt(),
                                    modified = true,
                                    enabled = modAlarm.enabled,
                                    pos = modAlarm.pos ?: i,
                                )
                            )
                        } else if (shiftByPos.alarm != "-1") {
                            // Unlike the single-shift branch, a "D" row here is reported as
                            // unmodified with pos i.
                            alarmTriggerTimesOnDate.add(
                                AlarmTriggerTime(
                                    date = date,
                                    time = shiftByPos.alarm,
                                    shiftId = shiftByPos.id.toInt(),
                                    modified = false,
                                    enabled = modAlarm.enabled,
                                    pos = i,
                                )
                            )
                        }
                    } else if (shiftByPos.alarm != "-1"){
                        alarmTriggerTimesOnDate.add(
                            AlarmTriggerTime(
                                date = date,
                                time = shiftByPos.alarm,
                                shiftId = shiftByPos.id.toInt(),
                                modified = false,
                                enabled = true,
                                pos = i,
                            )
                        )
                    }
                }
            }
        }

        return alarmTriggerTimesOnDate
    }

    /**
     * With pos null every position's row for the date is returned; otherwise just that position.
     * LIKE with bound values containing no % or _ behaves as an equality test here.
     */
    fun getAlarmsOnDate(scheduleId: Int, date: String, pos: Int? = null): ArrayList<ModifiedAlarm> {
        val alarms = ArrayList<ModifiedAlarm>()
        val db = readableDatabase

        val cursor: Cursor = if (pos == null) {
            val select = "SELECT * FROM $tName WHERE $aScheduleId LIKE ? AND $aDate LIKE ?"
            val args = arrayOf("$scheduleId", date)
            db.rawQuery(select, args)
        } else {
            val select = "SELECT * FROM $tName WHERE $aScheduleId LIKE ? AND $aDate LIKE ? AND $aPos LIKE ?"
            val args = arrayOf("$scheduleId", date, "$pos")
            db.rawQuery(select, args)
        }

        // An empty result returns early but still closes the cursor and the database.
        if (cursor.count == 0) {
            cursor.close()
            db.close()
            return alarms
        }

        cursor.moveToFirst()
        for (i in 0 until cursor.count) {
            val idIndex = cursor.getColumnIndex(aID)
            val dateIndex = cursor.getColumnIndex(aDate)
            val timeIndex = cursor.getColumnIndex(aTime)
            val enabledIndex = cursor.getColumnIndex(aEnabled)
            val posIndex = cursor.getColumnIndex(aPos)

            alarms.add(
                ModifiedAlarm(
                    id = cursor.getInt(idIndex),
                    scheduleId = scheduleId,
                    date = cursor.getString(dateIndex),
                    time = cursor.getString(timeIndex),
                    enabled = cursor.getInt(enabledIndex) == 1,
                    pos = if (posIndex > -1) cursor.getInt(posIndex) else 0,
                )
            )
            cursor.moveToNext()
        }
        cursor.close()
        db.close()
        Utils().log("DBAlarm", "[getAlarmsOnDate][date:$date pos:$pos] :$alarms")
        return alarms
    }

    /**
     * Lists every row of a schedule; pos is not read and is always reported as 0.
     */
    private fun getAlarmsForSchedule(scheduleId: Int): ArrayList<ModifiedAlarm> {
        val alarms = ArrayList<ModifiedAlarm>()
        val db = readableDatabase
        // scheduleId is an Int, so interpolating it directly into the SQL only ever inserts a
        // number.
        val select = "SELECT * FROM $tName WHERE $aScheduleId LIKE $scheduleId"

        val cursor = db.rawQuery(select, null)

        if (cursor.count == 0) {
            cursor.close()
            db.close()
            return alarms
        } else cursor.moveToFirst()

        for (i in 0 until cursor.count) {
            val idIndex = cursor.getColumnIndex(aID)
            val dateIndex = cursor.getColumnIndex(aDate)
            val timeIndex = cursor.getColumnIndex(aTime)
            val enabledIndex = cursor.getColumnIndex(aEnabled)

            alarms.add(
                ModifiedAlarm(
                    id = cursor.getInt(idIndex),
                    scheduleId = scheduleId,
                    date = cursor.getString(dateIndex),
                    time = cursor.getString(timeIndex),
                    enabled = cursor.getInt(enabledIndex) == 1,
                    pos = 0,
                )
            )
            cursor.moveToNext()
        }
        cursor.close()
        db.close()

        return alarms
    }

    /**
     * True when the schedule has at least one row on any date.
     */
    fun hasAlarmsForSchedule(scheduleId: Int): Boolean {
        val db = readableDatabase
        val select = "SELECT * FROM $tName WHERE $aScheduleId LIKE $scheduleId"
        val cursor = db.rawQuery(select, null)
        val hasAlarm = cursor.count > 0
        cursor.close()
        db.close()
        return hasAlarm
    }

    /**
     * Exact check for one (schedule, date, pos) row, used by the upsert methods to choose between
     * update and insert.
     */
    fun hasAlarmForScheduleAtDateAndPos(scheduleId: Int, date: String, pos: Int): Boolean {
        val db = readableDatabase
        val select = "SELECT * FROM $tName WHERE $aScheduleId LIKE ? AND $aDate LIKE ? AND $aPos LIKE ?"
        val args = arrayOf("$scheduleId", date,  "$pos")
        val cursor = db.rawQuery(select, args)
        val hasAlarm = cursor.count > 0
        cursor.close()
        db.close()
        return hasAlarm
    }

    /**
     * Returns the first alarm whose date string equals date, or null; the return inside forEach
     * exits this function.
     */
    private fun modifiedAlarmOnDate(modifiedAlarms: ArrayList<ModifiedAlarm>, date: String): ModifiedAlarm? {
        modifiedAlarms.forEach { modifiedAlarm ->
            if (modifiedAlarm.date == date) return modifiedAlarm
        }
        return null
    }

    /**
     * Picks the first enabled entry in getTriggerTimes' calendar order, so a disabled earlier
     * alarm is skipped rather than ending the search. Returns null when the schedule does not
     * exist or no enabled alarm falls within today and the next 31 days.
     */
    fun getNextAlarmTime(scheduleId: Int): AlarmTriggerTime? {
        val schedule = DBSchedule(ctx).getScheduleByID(scheduleId)
        Utils().log("DBAlarm", "[getNextAlarmTime(scheduleId=$scheduleId)] schedule=${schedule?.id}")
        if (schedule != null) {
            val alarmTriggerTimes = getTriggerTimes(schedule)
            Log.d("Shift", "ALARM $alarmTriggerTimes")
            if (alarmTriggerTimes.isNotEmpty()) {
                for (alarmTriggerTime in alarmTriggerTimes) {
                    if (alarmTriggerTime.enabled) return alarmTriggerTime
                }
            }
        }
        return null
    }

    fun wipe() {
        val db = writableDatabase
        db.delete(tName, null, null)
        // Resetting the sqlite_sequence entry makes autoincrement ids start again from 1; the
        // database handle is not closed here.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '$tName'")
    }

    /**
     * Sets a system alarm-clock alarm millisToBuzzer from now that broadcasts SET_ALARM with the
     * shift id to AlarmReceiver; pi2 is the screen the system opens when the user taps the
     * alarm-clock indicator.
     */
    fun startAlarmReceiver(shiftId: Int, millisToBuzzer: Long) {
        Utils().log("startAlarmReceiver", "Следующий будильник: смена $shiftId через $millisToBuzzer ms")
        val am: AlarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(ctx.applicationContext, AlarmReceiver::class.java).apply {
            putExtra("shiftId", shiftId)
            action = "SET_ALARM"
        }
        // Request code 1 with FLAG_UPDATE_CURRENT reuses the same PendingIntent whatever the
        // extras, so each call replaces the previously scheduled alarm and updates its shiftId.
        val pi = PendingIntent.getBroadcast(
            ctx.applicationContext,
            1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val intent2 = Intent(ctx.applicationContext, MainActivity::class.java)
        val pi2 = PendingIntent.getActivity(
            ctx.applicationContext, 1, intent2, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        am.setAlarmClock(AlarmManager.AlarmClockInfo(System.currentTimeMillis() + millisToBuzzer, pi2), pi)
    }

    fun stopAlarmReceiver() {
        Utils().log("stopAlarmReceiver", "Выключили будильник")
        val am: AlarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // From Android 14 on, cancelAll cancels every alarm this app has set. Earlier versions
        // rebuild an intent with the same component, action and request code as in
        // startAlarmReceiver; extras are not part of intent matching, so this finds and cancels
        // that PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            am.cancelAll()
        } else {
            val intent = Intent(ctx.applicationContext, AlarmReceiver::class.java).apply {
                action = "SET_ALARM"
            }
            val pi = PendingIntent.getBroadcast(
                ctx.applicationContext,
                1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            am.cancel(pi)
            // Cancelling the PendingIntent as well keeps a later getBroadcast call from reusing
            // this one.
            pi.cancel()
        }
    }
}
