/*
 * Migrates per-date multiplier rows from a legacy SQLite table into extra-shift records kept by
 * DBExtra, then empties the table. convertToNewFormat walks every row and parses its value string
 * into MultiplierSchedule objects, one per schedule id, each holding a list of values indexed by a
 * time slot. It turns each list back into an '='-joined string, then either adds a new ExtraShift
 * for that date and schedule or rewrites the multiplier of an existing one. Schedules are read
 * through DBSchedule and shift durations through Utils. The wipe runs only after the whole cursor
 * has been processed and closed, so it must stay after the loop.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.nortania.shiftcalendar.databases.DBExtra

/**
 * Opens the database file multipliersDB at schema version 1. This class only creates, reads and
 * clears the table; it never inserts rows itself.
 */
class DBMultipliersOld(
    context: Context,
) : SQLiteOpenHelper(context, "multipliersDB", null, 1) {

    /**
     * Kept so that each migration step can open DBSchedule and DBExtra helpers and pass a Context
     * to getShiftOnDay.
     */
    private val ctx = context
    /**
     * Interpolated into every SQL statement in this class, including the SQLITE_SEQUENCE reset in
     * wipe.
     */
    private val tName = "multiplier_table"

    override fun onCreate(sqLiteDatabase: SQLiteDatabase?) {
        // Both data columns are declared char, which SQLite maps to TEXT affinity, so dates and
        // multiplier strings come back from getString as text. The autoincrement key makes SQLite
        // keep a row in SQLITE_SEQUENCE, which wipe later clears.
        val request = "create table $tName (" +
                "id integer primary key autoincrement, " +
                "date char, " +
                "value char" +
                ")"
        // With the ?. call, a null database is skipped and no table is created.
        sqLiteDatabase?.execSQL(request)
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Any version change discards all stored multipliers before the table is recreated.
        // onCreate is reused so the schema is defined in one place.
        sqLiteDatabase?.execSQL("DROP TABLE IF EXISTS $tName")
        onCreate(sqLiteDatabase)
    }

    /**
     * Each cursor row is one date. Its value string becomes per-schedule multiplier lists that end
     * up in the multiplier field of the extra shift for that date and schedule. A throw inside the
     * loop, for example from a malformed id, skips wipe, so the old rows stay in the table.
     */
    fun convertToNewFormat() {
        Utils().log("DBMultipliers", "Конвертируем старые множители в экстра смены")
        // The cursor is closed near the end of this method, after the loop.
        val c = getMultipliers()
        // An empty table skips the loop but still reaches wipe.
        if (c.count > 0) {
            c.moveToFirst()
            // The loop is bounded by count, not by moveToNext's return value, so the moveToNext at
            // the end of the body is what advances the row.
            for (cc in 0 until c.count) {
                val colDate = c.getColumnIndex("date")
                val colValue = c.getColumnIndex("value")

                val date = c.getString(colDate)
                val multiplier = c.getString(colValue)
                // A '%' means the row packs several entries, possibly for different schedules and
                // time slots. Without it, the value is treated as a single entry in the else
                // branch below.
                if (multiplier.contains("%")) {
                    // Each piece has the form <id part>=<time>=<value>. Pieces that do not split
                    // into exactly three parts, such as an empty piece after a trailing '%', are
                    // ignored by the count check below.
                    val values = multiplier.split("%")

                    /** разбиваем все данные по сменам */
                    val multipList = ArrayList<MultiplierSchedule>()
                    // multipList is local to this row, so entries are merged per schedule only
                    // within one date. Example: pieces s-5=0=2, s-5=2=3 and s-6=1=4 give schedule
                    // 5 the list [2, 0, 3] and schedule 6 the list [0, 4].
                    for (multip in values) {

                        /** разбиваем смену на информацию о смене
                         * */
                        val maultipSplit = multip.split("=")

                        /** если найдена информация о смене */
                        if (maultipSplit.count() == 3) {
                            // The schedule id is the text after the first '-' in the first part,
                            // parsed as Int. A part with no '-', or a non-numeric id, throws and
                            // aborts the whole migration.
                            val multipId = maultipSplit[0].split("-")[1].toInt()
                            // time is the slot index in the value list, '0' to '4'. Any other text
                            // leaves the list unchanged in this branch.
                            val time = maultipSplit[1]
                            val multipVal = maultipSplit[2]

                            /** если массив множителей пустой */
                            if (multipList.isEmpty()) {

                                /** создаём массив новых данных */
                                val updatedResults = ArrayList<String>()

                                /** создаём множитель для новой смены */
                                val updatedMultiplier = if (updatedResults.isEmpty()) {
                                    // updatedResults was just created empty, so this branch is
                                    // always taken. The value is placed at index time, with '0'
                                    // filling the earlier slots: time 3 and value 1.5 give [0, 0,
                                    // 0, 1.5]. A time outside 0 to 4 leaves the list empty, and
                                    // the schedule is still added with no values.
                                    if (time == "0") updatedResults.add(0, multipVal)
                                    else if (time == "1") {
                                        updatedResults.add("0")
                                        updatedResults.add(multipVal)
                                    }
                                    if (time == "2") {
                                        updatedResults.add("0")
                                        updatedResults.add("0")
                                        updatedResults.add(multipVal)
                                    }
                                    if (time == "3") {
                                        updatedResults.add("0")
                                        updatedResults.add("0")
                                        updatedResults.add("0")
                                        updatedResults.add(multipVal)
                                    }
                                    if (time == "4") {
                                        updatedResults.add("0")
                                        updatedResults.add("0")
                                        updatedResults.add("0")
                                        updatedResults.add("0")
                                        updatedResults.add(multipVal)
                                    }
                                    updatedResults
                                } else updatedResults

                                /** добавляем множитель для новой смены в массив множителей */
                                multipList.add(
                                    MultiplierSchedule(
                                        multipId, updatedMultiplier
                                    )
                                )
                            } else {

                                /** ищем смену с таким id во всех множителей */
                                var finded = -1
                                // Linear search that keeps the last matching index. Each schedule
                                // id is added at most once per row, so at most one entry can
                                // match.
                                for (i in 0 until multipList.size) {
                                    if (multipList[i].scheduleId == multipId) finded = i
                                }

                                /** если выполняем множитель для новой смены
                                 * то создаём множитель с нуля
                                 * иначе берём все множители существующей смены
                                 * */
                                val updatedMultiplier = if (finded == -1) ArrayList<String>()
                                else multipList[finded].values

                                /** изменяем множитель для нужного времени */

                                if (time == "0") {

                                    // When the schedule was found, updatedMultiplier is the list
                                    // object already held by multipList[finded], so these edits
                                    // change it directly. Slot 0 is appended to an empty list and
                                    // replaced otherwise, so a later piece for the same schedule
                                    // and time wins.
                                    if (updatedMultiplier.size == 0)
                                        updatedMultiplier.add(0, multipVal)
                                    else {
                                        updatedMultiplier.removeAt(0)
                                        updatedMultiplier.add(0, multipVal)
                                    }

                                } else {

                                    // Slot 1: an empty list becomes [0, value], a one-element list
                                    // gets the value appended, and a longer list has index 1
                                    // replaced.
                                    if (time == "1") {
                                        if (updatedMultiplier.size == 0) {
                                            updatedMultiplier.add("0")
                                            updatedMultiplier.add(multipVal)
                                        } else if (updatedMultiplier.size == 1) {
                                            updatedMultiplier.add(multipVal)
                                        } else if (updatedMultiplier.size > 1) {
                                            updatedMultiplier.removeAt(1)
                                            updatedMultiplier.add(1, multipVal)
                                        }
                                    }

                                    if (time == "2") {
                                        if (updatedMultiplier.size == 0) {
                                            updatedMultiplier.add("0")
                                            updatedMultiplier.add("0")
                                            updatedMultiplier.add(multipVal)
                                        } else if (updatedMultiplier.size < 3) {
                                            // Sizes 1 and 2 are padded with '0' up to two elements
                                            // so the value lands at index 2. For example, [4]
                                            // becomes [4, 0, value].
                                            while (updatedMultiplier.size < 2) updatedMultiplier.add("0")
                                            updatedMultiplier.add(multipVal)
                                        } else if (updatedMultiplier.size >= 3) {
                                            updatedMultiplier.removeAt(2)
                                            updatedMultiplier.add(2, multipVal)
                                        }
                                    }

                                    if (time == "3") {
                                        if (updatedMultiplier.size == 0) {
                                            updatedMultiplier.add("0")
                                            updatedMultiplier.add("0")
                                            updatedMultiplier.add("0")
                                            updatedMultiplier.add(multipVal)
                                        } else if (updatedMultiplier.size < 4) {
                                            // Same scheme for slot 3: pad with '0' up to three
                                            // elements and append, or replace index 3 when the
                                            // list already reaches it.
                                            while (updatedMultiplier.size < 3) updatedMultiplier.add("0")
                                            updatedMultiplier.add(multipVal)
                                        } else if (updatedMultiplier.size >= 4) {
                                            updatedMultiplier.removeAt(3)
                                            updatedMultiplier.add(3, multipVal)
                                        }
                                    }

                                    if (time == "4") {
                                        if (updatedMultiplier.size == 0) {
                                            updatedMultiplier.add("0")
                                            updatedMultiplier.add("0")
                                            updatedMultiplier.add("0")
                                            updatedMultiplier.add("0")
                                            updatedMultiplier.add(multipVal)
                                        } else if (updatedMultiplier.size < 5) {
                                            // Same scheme for slot 4: pad up to four elements and
                                            // append, or replace index 4.
                                            while (updatedMultiplier.size < 4) updatedMultiplier.add("0")
                                            updatedMultiplier.add(multipVal)
                                        } else if (updatedMultiplier.size >= 5) {
                                            updatedMultiplier.removeAt(4)
                                            updatedMultiplier.add(4, multipVal)
                                        }
                                    }
                                }

                                // A schedule seen for the first time in this row is appended, so
                                // ids keep the order of their first appearance.
                                if (finded == -1) {
                                    /** если смена не найдена в множителях добавляем её с изменённым множителями*/
                                    multipList.add(
                                        MultiplierSchedule(
                                            multipId, updatedMultiplier
                                        )
                                    )
                                } else {
                                    /** если уже была смена, грохаем её и сохраняем с изменёнными множителями */
                                    val updatedSchedule = MultiplierSchedule(
                                        multipId, updatedMultiplier
                                    )
                                    // Replacing at the same index keeps the list order. The values
                                    // list passed in is the one edited above.
                                    multipList.removeAt(finded)
                                    multipList.add(finded, updatedSchedule)
                                }
                            }
                        }
                    }
                    // Each merged schedule is written out separately, so one row can touch several
                    // extra shifts on the same date.
                    if (multipList.isNotEmpty()) {

                        /** переносим смены из множителей в экстра смены */
                        for (multi in multipList) {
                            val scheduleId = multi.scheduleId
                            // An exception from getScheduleByID is not caught here and propagates
                            // out of convertToNewFormat, unlike the lookup in the single-entry
                            // branch.
                            val schedule = DBSchedule(ctx).getScheduleByID(scheduleId)

                            // Turns the slot list into '='-joined text: [2, 0, 3] becomes 2=0=3, a
                            // single value is stored as is, and an empty list gives an empty
                            // string.
                            var multiplier = ""
                            if (multi.values.size > 1) {
                                for (value in multi.values) {
                                    multiplier += "$value="
                                }
                                // Removes the trailing '=' appended after the last value.
                                if (multiplier.length > 1) multiplier = multiplier.dropLast(1)
                            } else if (multi.values.size == 1) multiplier = multi.values[0]


                            // Schedules that cannot be found produce no extra shift, and their
                            // entries are deleted anyway when wipe runs.
                            if (schedule != null) {
                                /** получаем экстра смену из базы */
                                val extraShift =
                                    DBExtra(ctx).getExtraShiftOnDate(date, scheduleId)
                                // With no extra shift for this date and schedule, a new one with
                                // id -1 is built from the day's planned content. Otherwise, the
                                // existing record keeps its id, day content, time and duration;
                                // only the multiplier is replaced, and the last field is set to an
                                // empty string.
                                if (extraShift == null) {
                                    val isCustom =
                                        schedule.getShiftOnDay(ctx, date)

                                    // A duration is looked up only when the content is a single
                                    // numeric shift id. 'E', 'V', empty content and '='-joined
                                    // multi-shift content are stored as they are, with an empty
                                    // duration. Any other non-numeric content makes toInt throw.
                                    val shift = if (isCustom != "E" &&
                                        !isCustom.contains("=") &&
                                        isCustom != "V" &&
                                        isCustom != ""
                                    ) Utils().getShiftById(isCustom.toInt())
                                    else null

                                    // If Utils finds no shift for the id, the duration is left
                                    // empty while the day content keeps the id.
                                    val duration = if (shift != null) shift.duration
                                    else ""

                                    /** создаём обновлённую экстра смену */
                                    val shiftUpdated = ExtraShift(
                                        -1,
                                        date,
                                        /** записываем это содержимое дня
                                         * например номер обычной смены */
                                        isCustom,
                                        scheduleId,
                                        /** время смены не задано */
                                        "",
                                        duration,
                                        /** сохраняем множитель в виде значений,
                                         * разделённых знаком = */
                                        multiplier,
                                        ""
                                    )
                                    /** добавляем обновлённую экстра смену */
                                    DBExtra(ctx).addExtraShift(shiftUpdated)
                                } else {
                                    /** создаём обновлённую экстра смену */
                                    val shiftUpdated = ExtraShift(
                                        extraShift.id,
                                        date,
                                        /** сохраняем содержимое дня в виде смен,
                                         * разделённых знаком = */
                                        extraShift.shiftId,
                                        scheduleId,
                                        extraShift.time,
                                        extraShift.duration,
                                        /** сохраняем множитель в виде значений,
                                         * разделённых знаком = */
                                        multiplier,
                                        ""
                                    )
                                    /** обновляем экстра смену в базе */
                                    DBExtra(ctx).updateExtraShift(extraShift.id, shiftUpdated
                                    )
                                }
                            }
                        }
                    }
                } else {
                    /** разбиваем все данные по сменам */
                    val multipList = ArrayList<MultiplierSchedule>()
                    // Single-entry path: the whole value is one <id part>=<time>=<value> entry. A
                    // value that does not split into three parts is skipped without writing
                    // anything.
                    val updatedResults = ArrayList<String>()

                    /** разбиваем смену на информацию о смене
                     * */
                    val maultipSplit = multiplier.split("=")

                    /** если найдена информация о смене */
                    if (maultipSplit.count() == 3) {
                        // Same id parsing as the multi-entry branch, with the same throw on a
                        // malformed first part.
                        val multipId = maultipSplit[0].split("-")[1].toInt()
                        val time = maultipSplit[1]
                        val multipVal = maultipSplit[2]

                        // Places the value at slot index time with '0' padding; for example, time
                        // 2 gives [0, 0, value]. Unlike the multi-entry branch, an unknown time
                        // still stores the value at slot 0.
                        when (time) {
                            "0" -> updatedResults.add(multipVal)
                            "1" -> {
                                updatedResults.add("0")
                                updatedResults.add(multipVal)
                            }
                            "2" -> {
                                updatedResults.add("0")
                                updatedResults.add("0")
                                updatedResults.add(multipVal)
                            }
                            "3" -> {
                                updatedResults.add("0")
                                updatedResults.add("0")
                                updatedResults.add("0")
                                updatedResults.add(multipVal)
                            }
                            "4" -> {
                                updatedResults.add("0")
                                updatedResults.add("0")
                                updatedResults.add("0")
                                updatedResults.add("0")
                                updatedResults.add(multipVal)
                            }
                            else -> updatedResults.add(multipVal)
                        }
                        /** добавляем множитель для новой смены в массив множителей */
                        multipList.add(
                            MultiplierSchedule(
                                multipId, updatedResults
                            )
                        )

                        /** переносим смены из множителей в экстра смены */
                        if (multipList.isNotEmpty()) {
                            // multipList holds exactly one schedule here, so this loop runs once.
                            for (multip in multipList) {
                                val scheduleId = multip.scheduleId
                                var schedule: Schedule? = null
                                // Any exception from the lookup is swallowed and leaves schedule
                                // null, so the entry is skipped instead of aborting the migration.
                                try {
                                    schedule = DBSchedule(ctx).getScheduleByID(scheduleId)
                                } catch (e: Exception) {
                                }

                                // Same '='-joining as in the multi-entry branch. With the padding
                                // above, the value ends up last: time 2 and value 1.5 give
                                // 0=0=1.5.
                                var multi = ""
                                if (multip.values.size > 1) {
                                    for (value in multip.values) {
                                        multi += "$value="
                                    }
                                    if (multi.length > 1) multi = multi.dropLast(1)
                                } else if (multip.values.size == 1) multi = multip.values[0]


                                if (schedule != null) {
                                    /** получаем экстра смену из базы */
                                    val extraShift =
                                        DBExtra(ctx).getExtraShiftOnDate(date, multipId)
                                    // For an existing extra shift, only the multiplier and the
                                    // last field change, as in the multi-entry branch. Otherwise,
                                    // a new record is built from the day content, normalised
                                    // below.
                                    if (extraShift == null) {
                                        /** получаем содержимое дня */
                                        var isCustom =
                                            schedule.getShiftOnDay(ctx, date)

                                        // Multi-shift day content is rebuilt part by part so that
                                        // the content list and the duration list stay aligned:
                                        // each kept part adds one duration.
                                        val duration = if (isCustom.contains("=")) {
                                            val isCustomParts = isCustom.split("=")
                                            var dur = ""
                                            var dayShifts = ""
                                            for (part in isCustomParts) {
                                                // 'E', 'V' and empty parts are kept with duration 0.
                                                // For example, content 3=E, where shift 3 has
                                                // duration D, gives content 3=E and duration D=0.
                                                if (part == "E" ||
                                                    part == "V" ||
                                                    part == ""
                                                ) {
                                                    dayShifts += "$part="
                                                    dur += "0="
                                                } else {
                                                    // A numeric part whose shift Utils cannot find is
                                                    // dropped from both strings. A non-numeric part
                                                    // other than E or V makes toInt throw.
                                                    val shift = Utils().getShiftById(part.toInt())
                                                    if (shift != null) {
                                                        dayShifts += "$part="
                                                        dur += "${shift.duration}="
                                                    }
                                                }
                                            }
                                            // Strips the trailing '='. If every part was dropped,
                                            // both strings end up empty.
                                            isCustom = dayShifts.dropLast(1)
                                            // This expression is the branch's value and becomes
                                            // duration.
                                            dur.dropLast(1)
                                        } else {
                                            // Single-value content: 'E', 'V' and empty content are
                                            // stored as empty day content with an empty duration.
                                            // In the multi-entry branch, the same content is kept
                                            // as is.
                                            if (isCustom == "E" ||
                                                isCustom == "V" ||
                                                isCustom == ""
                                            ) {
                                                isCustom = ""
                                                ""
                                            } else {
                                                // A known shift id keeps the content and takes its
                                                // duration. An unknown id clears both.
                                                val shift = Utils().getShiftById(isCustom.toInt())
                                                if (shift != null) shift.duration
                                                else {
                                                    isCustom = ""
                                                    ""
                                                }
                                            }
                                        }

                                        /** создаём обновлённую экстра смену */
                                        val shiftUpdated = ExtraShift(
                                            -1,
                                            date,
                                            /** записываем это содержимое дня
                                             * например номер обычной смены */
                                            isCustom,
                                            multipId,
                                            /** время смены не задано */
                                            "",
                                            duration,
                                            /** сохраняем множитель в виде значений,
                                             * разделённых знаком = */
                                            multi,
                                            ""
                                        )
                                        /** добавляем обновлённую экстра смену */
                                        DBExtra(ctx).addExtraShift(shiftUpdated)
                                    } else {
                                        /** создаём обновлённую экстра смену */
                                        val shiftUpdated = ExtraShift(
                                            extraShift.id,
                                            date,
                                            /** сохраняем содержимое дня в виде смен,
                                             * разделённых знаком = */
                                            extraShift.shiftId,
                                            multipId,
                                            extraShift.time,
                                            extraShift.duration,
                                            /** сохраняем множитель в виде значений,
                                             * разделённых знаком = */
                                            multi,
                                            ""
                                        )
                                        /** обновляем экстра смену в базе */
                                        DBExtra(ctx).updateExtraShift(
                                            extraShift.id,
                                            shiftUpdated
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // Advances to the next row, paired with the counted loop above.
                c.moveToNext()
            }
        }
        // The read cursor is released before wipe clears the table.
        c.close()
        // Every row is deleted whether or not it produced an extra shift, so a later call finds
        // nothing to convert.
        wipe()
    }

    /**
     * Empties the table and removes its SQLITE_SEQUENCE entry, so the next autoincrement id starts
     * again at 1.
     */
    private fun wipe() {
        val db = writableDatabase
        // A null where clause and null arguments delete every row.
        db.delete(tName, null, null)
        // Deleting the table's SQLITE_SEQUENCE row resets the counter that AUTOINCREMENT would
        // otherwise keep past the deleted ids.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '$tName'")
    }

    /**
     * Returns every row and column of the table. The caller owns the cursor and must close it, as
     * convertToNewFormat does.
     */
    private fun getMultipliers(): Cursor {
        val request = "SELECT * FROM $tName"
        return readableDatabase.rawQuery(request, null)

    }
}
