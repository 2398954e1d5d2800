/*
 * Restores the app's schedules, shifts, extra-shift overrides, events and related settings from a
 * JSON backup into the local databases. It accepts either a legacy layout of "%"-delimited strings
 * with numbered keys (parseOldJSON) or a layout of keyed JSON objects (parseJSON). Each section
 * wipes its store before adding rows, so a restore replaces the data rather than merging with it.
 * In the legacy path, schedules are written before the durations and multipliers sections, because
 * both look schedules up by id and look up extra shifts by date. Durations also runs before
 * multipliers, so multipliers update the rows that durations created. A missing required key makes
 * JSONObject throw JSONException, and sections already processed stay wiped and rewritten.
 */
package com.nortania.shiftcalendar

import android.content.Context

import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.activities.events.RepeatType
import com.nortania.shiftcalendar.databases.DBDismissDays
import com.nortania.shiftcalendar.databases.DBEvent
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.databases.DBNorms
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.utils.EventsUtils

import org.json.JSONObject

/**
 * Keeps only the Context; each step opens a fresh database helper with it instead of holding one
 * open across the restore.
 */
class CompatibilityAssistant(private val ctx: Context) {

    /**
     * Parses the legacy backup section by section: shifts, schedules, events, extra shifts,
     * durations, then multipliers. Later sections depend on rows written by earlier ones.
     */
    fun parseOldJSON(jsonObject: JSONObject) {
        // All five shift keys are required; getString throws JSONException if any is absent.
        val shiftNames = jsonObject.getString("shift_names")
        val shiftColors = jsonObject.getString("shift_colors")
        val shiftTimes = jsonObject.getString("shift_times")
        val shiftDurations = jsonObject.getString("shift_durations")
        val shiftSalaries = jsonObject.getString("shift_salaries")

        // SHIFTS
        var splitNames = shiftNames.split("%")
        // Kotlin's split on an empty string returns one empty element, so an empty "shift_names"
        // still produces one shift with an empty name.
        var splitColors = shiftColors.split("%")
        var splitTimes = shiftTimes.split("%")
        var splitDurations = shiftDurations.split("%")
        var splitSalaries = shiftSalaries.split("%")
        // The name list decides how many shifts exist. Shorter parallel lists are padded with
        // defaults so indexing by d stays in range, and surplus entries in longer lists are
        // ignored. Example: names "A%B%C" with colors "#111" pads the colors to "#111", "#5DBBD5",
        // "#5DBBD5".
        if (splitNames.size > splitColors.size) {
            while (splitNames.size > splitColors.size) {
                splitColors = splitColors + "#5DBBD5"
            }
        }
        if (splitNames.size > splitTimes.size) {
            while (splitNames.size > splitTimes.size) {
                splitTimes = splitTimes + "0-0"
            }
        }
        if (splitNames.size > splitDurations.size) {
            while (splitNames.size > splitDurations.size) {
                splitDurations = splitDurations + "0"
            }
        }
        if (splitNames.size > splitSalaries.size) {
            while (splitNames.size > splitSalaries.size) {
                splitSalaries = splitSalaries + "1-0"
            }
        }
        // Both the stored shifts and the in-memory MainActivity.shifts list are cleared before the
        // legacy shifts are added.
        DBShift(ctx).wipe()
        MainActivity.shifts.clear()
        for (d in splitNames.indices) {
            // The id is left empty and the list index d becomes the shift's position, so the order
            // of names in the backup sets the display order.
            val shift = Shift(
                "", splitNames[d], splitColors[d], splitTimes[d], splitDurations[d],
                splitSalaries[d], "", d
            )
            DBShift(ctx).addShift(shift)
        }

        // SCHEDULES
        DBSchedule(ctx).wipe()
        // Each cycle name makes the code read 1-based numbered keys. For "Main%Night" it reads
        // cycleStartDate1, cycle1 and vac1, then the same keys ending in 2. The cycleN, vacN and
        // cycleStartDateN keys are required; dismissN is optional and defaults to "".
        val cycleNames = jsonObject.getString("cycle_names")
        val splitCycleNames = cycleNames.split("%")
        for (i in splitCycleNames.indices) {

            // start date
            val cycleStartDate = jsonObject.getString("cycleStartDate" + (i + 1))

            // schedule pattern
            var cycle = jsonObject.getString("cycle" + (i + 1))
            cycle = Utils().convertOldSchedulePatternToNew(cycle)

            // vacations
            val vacations = jsonObject.getString("vac" + (i + 1))

            // dismiss days
            val dismiss = if (jsonObject.has("dismiss" + (i + 1))) {
                jsonObject.getString("dismiss" + (i + 1))
            } else ""

            // create and save schedule object
            val s = Schedule(-1, splitCycleNames[i], cycleStartDate, cycle, vacations, dismiss)
            DBSchedule(ctx).addSchedule(s)
        }

        // EVENTS
        DBEvent(ctx).wipe()
        // The events section is optional. Each key is a day whose "-" separators become "/", and
        // each value holds one or more entries separated by "%/s/%".
        if (jsonObject.has("events")) {
            val eventsJson = jsonObject.getJSONObject("events")
            val keys = eventsJson.keys()
            val size = eventsJson.length()
            // Loops length() times and pulls keys.next() each pass, relying on the iterator and
            // length agreeing on the number of keys.
            for (i in 0 until size) {
                // day
                val tmpKey = keys.next()

                // schedule ids and texts
                var tmpStr = eventsJson.getString(tmpKey)
                // There are three cases. Several entries in one value, such as
                // "2/-%Dentist%/s/%Gym", give events (2, "Dentist") and (0, "Gym"). A single value
                // "2/-%Dentist" gives one event with schedule 2. Text without "/-%" is saved with
                // schedule 0.
                if (tmpStr.contains("%/s/%")) {
                    // multiple events
                    val split = tmpStr.split("%/s/%")
                    for (s in split) {
                        var scheduleId = 0
                        var evText = ""
                        if (s.contains("/-%")) {
                            // got both schedule id and text
                            val partial = s.split("/-%")
                            // A schedule id that is not numeric is logged and replaced by 0, so
                            // the event is still imported.
                            scheduleId = try {
                                partial[0].toInt()
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                                0
                            }
                            // An entry such as "2/-%" splits into "2" and "", so it is saved as an
                            // event with empty text.
                            if (partial.size > 1) {
                                evText = partial[1]
                                val navKey = tmpKey.replace("-", "/")
                                val event = Event(-1, evText, navKey, scheduleId)
                                DBEvent(ctx).addEvent(event)
                            }
                        } else {
                            // missing schedule there
                            evText = s
                            val navKey = tmpKey.replace("-", "/")
                            val event = Event(-1, evText, navKey, scheduleId)
                            DBEvent(ctx).addEvent(event)
                        }
                    }
                } else if (tmpStr.contains("/-%")) {
                    // single event
                    var evText = ""
                    var scheduleId = 0
                    val partial = tmpStr.split("/-%")
                    scheduleId = try {
                        partial[0].toInt()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        0
                    }
                    if (partial.size > 1) {
                        evText = partial[1]
                        val navKey = tmpKey.replace("-", "/")
                        val event = Event(-1, evText, navKey, scheduleId)
                        DBEvent(ctx).addEvent(event)
                    }
                } else {
                    // missing schedule id
                    var scheduleId = 0
                    var evText = tmpStr
                    val navKey = tmpKey.replace("-", "/")
                    val event = Event(-1, evText, navKey, scheduleId)
                    DBEvent(ctx).addEvent(event)
                }
            }
        }

        // EXTRA
        DBExtra(ctx).wipe()
        // The optional extra section is keyed "cycleN". Each value holds entries separated by "&",
        // each written as date%shiftIds.
        if (jsonObject.has("extra")) {
            val extraJson = jsonObject.getJSONObject("extra")
            val keys = extraJson.keys()
            val size = extraJson.length()
            for (i in 0 until size) {
                val tmpKey = keys.next()

                var tmpStr = extraJson.getString(tmpKey)
                // Strips a leading "&" so the split does not yield an empty first entry, which
                // would fail on tmpSplit[1].
                if (tmpStr[0] == '&') tmpStr = tmpStr.substring(1)
                val split = tmpStr.split("&")
                for (s in split) {
                    val tmpSplit = s.split("%")
                    val date = tmpSplit[0]
                    var shiftId = tmpSplit[1]
                    // Legacy shift indices are zero-based and are shifted up by one, while the
                    // markers "E" and "V" pass through unchanged. Several shifts on one day are
                    // joined with "=". Example: "d%0-V" stores "1=V". Any other non-numeric id
                    // throws NumberFormatException.
                    if (shiftId.contains("-")) {
                        // multiple shifts in this cycle day
                        var finalShiftId = ""
                        val subsplit = shiftId.split("-")
                        for (id in subsplit) {
                            shiftId = if (id == "E") "E"
                            else if (id == "V") "V"
                            else (id.toInt() + 1).toString()
                            finalShiftId += "$shiftId="
                        }
                        // Removes the trailing "=" left by the loop, so "1=V=" becomes "1=V".
                        if (finalShiftId.length > 1) finalShiftId = finalShiftId.dropLast(1)
                        shiftId = finalShiftId
                    } else {
                        shiftId = if (shiftId == "E") "E"
                        else if (shiftId == "V") "V"
                        else (shiftId.toInt() + 1).toString()
                    }
                    // The schedule id comes from the key. For example, "cycle3" becomes 3.
                    val scheduleId = tmpKey.replace("cycle", "").toInt()
                    val es = ExtraShift(-1, date, shiftId, scheduleId, "", "", "", "")
                    DBExtra(ctx).addExtraShift(es)
                }
            }
        }

        // DURATIONS
        val durationsJson = jsonObject.getJSONObject("durations")
        var keys = durationsJson.keys()
        var size = durationsJson.length()
        for (i in 0 until size) {
            val tmpKey = keys.next()

            var tmpStr = durationsJson.getString(tmpKey)
            if (tmpStr[0] == '&') tmpStr = tmpStr.substring(1)
            val split = tmpStr.split("&")
            for (s in split) {
                val tmpSplit = s.split("%")
                val date = tmpSplit[0]
                val tmpShiftKey = tmpKey.replace("cycle", "")
                val scheduleID = tmpShiftKey.toInt()
                var times = ""
                var durations = ""
                // Example: "8-12-4=13-17-4" gives times "8-12=13-17" and durations "4=4". A piece
                // that does not split into exactly three parts contributes "0-0" and "0".
                if (tmpSplit[1].contains("=")) {
                    // multiple shifts in this cycle day
                    val shiftRecord = tmpSplit[1].split("=")
                    for (shift in shiftRecord) {
                        val preSplit = shift.split("-")
                        if (preSplit.size == 3) {
                            val timeStart = preSplit[0]
                            val tmpTime = timeStart + "-" + preSplit[1]
                            val duration = preSplit[2]
                            times += "$tmpTime="
                            durations += "$duration="
                        } else {
                            times += "0-0="
                            durations += "0="
                        }
                    }
                    if (times.length > 1) times = times.dropLast(1)
                    if (durations.length > 1) durations = durations.dropLast(1)
                } else {
                    // A single record "8-16-8" gives times "8-16" and durations "8".
                    val preSplit = tmpSplit[1].split("-")
                    if (preSplit.size == 3) {
                        val timeStart = preSplit[0]
                        times = timeStart + "-" + preSplit[1]
                        durations = preSplit[2]
                    } else {
                        times = "0-0="
                        durations = "0="
                    }
                }
                // Entries whose schedule id has no stored schedule are skipped. Otherwise a new
                // row takes its shift from the schedule's pattern for that date. An existing row
                // from the extra section keeps its shiftId, salary and breaks, and only its times
                // and durations are replaced.
                val oldES = DBSchedule(ctx).getScheduleByID(scheduleID)
                if (oldES != null) {
                    val shiftId = oldES.getShiftOnDay(ctx, date)
                    val oldExtra = DBExtra(ctx).getExtraShiftOnDate(date, scheduleID)
                    if (oldExtra == null) {
                        val extra = ExtraShift(
                            -1, date, shiftId, scheduleID, times, durations, "", ""
                        )
                        DBExtra(ctx).addExtraShift(extra)
                    } else {
                        val es = ExtraShift(
                            oldExtra.id, date, oldExtra.shiftId,
                            scheduleID, times, durations, oldExtra.salary, oldExtra.breaks
                        )
                        DBExtra(ctx).updateExtraShift(oldExtra.id, es)
                    }
                }
            }
        }

        // MULTIPLIERS
        val multiplierJson = jsonObject.getJSONObject("multiplier")
        keys = multiplierJson.keys()
        size = multiplierJson.length()
        for (i in 0 until size) {
            val tmpKey = keys.next()
            val date = tmpKey.replace("-", "/")
            val tmpStr = multiplierJson.getString(tmpKey)
            // Several records are first grouped per schedule into MultiplierSchedule lists, where
            // slot N holds the multiplier for shift number N (0 to 4). Unset slots are filled with
            // "0".
            if (tmpStr.contains("%")) {
                // multiple multipliers for several by schedules
                val alignedSplit = tmpStr.split("%")
                val myList = ArrayList<MultiplierSchedule>()
                for (spl in alignedSplit) {
                    val subSplit = spl.split("=")
                    // Only the text after the first "-" in the first field is read as the schedule
                    // id, so "c-2" gives 2.
                    val scheduleId = subSplit[0].split("-")[1].toInt()
                    val shiftNumber = subSplit[1]
                    val value = subSplit[2]
                    var ms: MultiplierSchedule
                    // The first record starts the list. A shift number outside 0 to 4 leaves
                    // values empty, which is later saved as "".
                    if (myList.isEmpty()) {
                        // add a new one
                        var values: ArrayList<String> = ArrayList()
                        if (values.isEmpty()) {
                            // build shifts list
                            if (shiftNumber == "0") {
                                values.add(0, value)
                            }
                            if (shiftNumber == "1") {
                                values.add("0")
                                values.add(value)
                            }
                            if (shiftNumber == "2") {
                                values.add("0")
                                values.add("0")
                                values.add(value)
                            }
                            if (shiftNumber == "3") {
                                values.add("0")
                                values.add("0")
                                values.add("0")
                                values.add(value)
                            }
                            if (shiftNumber == "4") {
                                values.add("0")
                                values.add("0")
                                values.add("0")
                                values.add("0")
                                values.add(value)
                            }
                        }
                        ms = MultiplierSchedule(scheduleId, values)
                        myList.add(ms)
                    } else {
                        // modify existent
                        var modRecord = -1
                        // Finds the existing entry for this schedule, if there is one. Because
                        // entries are replaced rather than duplicated, at most one matches.
                        for (i in 0 until myList.size) {
                            if (myList[i].scheduleId == scheduleId) modRecord = i
                        }

                        // For an existing schedule this is the same list object that the entry
                        // holds, so the edits below change it in place.
                        var values = if (modRecord == -1) ArrayList() else myList[modRecord].values
                        // Example: "c-1=0=1.5%c-1=2=2" first builds ["1.5"]. The second record
                        // pads that to ["1.5","0"] and appends "2", giving "1.5=0=2".
                        if (shiftNumber == "0") {
                            // put value in first pos of the list
                            if (values.size == 0) {
                                values.add(0, value)
                            } else {
                                // Slot 0 is overwritten by removing and reinserting at index 0,
                                // which keeps the later slots in place.
                                values.removeAt(0)
                                values.add(0, value)
                            }
                        } else {
                            // update the exisiting one
                            if (shiftNumber == "1") {
                                if (values.size == 0) {
                                    values.add("0")
                                    values.add(value)
                                } else if (values.size == 1) {
                                    values.add(value)
                                } else if (values.size > 1) {
                                    values.removeAt(1)
                                    values.add(1, value)
                                }
                            }
                            if (shiftNumber == "2") {
                                if (values.size == 0) {
                                    values.add("0")
                                    values.add("0")
                                    values.add(value)
                                } else if (values.size < 3) {
                                    // Pads with "0" up to index 2 before appending, so a later
                                    // shift number never lands in an earlier slot.
                                    while (values.size < 2) values.add("0")
                                    values.add(value)
                                } else if (values.size >= 3) {
                                    values.removeAt(2)
                                    values.add(2, value)
                                }
                            }
                            if (shiftNumber == "3") {
                                if (values.size == 0) {
                                    values.add("0")
                                    values.add("0")
                                    values.add("0")
                                    values.add(value)
                                } else if (values.size < 4) {
                                    // Same padding rule for slot 3: fill with "0" up to three
                                    // entries, then append.
                                    while (values.size < 3) values.add("0")
                                    values.add(value)
                                } else if (values.size >= 4) {
                                    values.removeAt(3)
                                    values.add(3, value)
                                }
                            }
                            if (shiftNumber == "4") {
                                if (values.size == 0) {
                                    values.add("0")
                                    values.add("0")
                                    values.add("0")
                                    values.add("0")
                                    values.add(value)
                                } else if (values.size < 5) {
                                    // Same padding rule for slot 4: fill with "0" up to four
                                    // entries, then append.
                                    while (values.size < 4) values.add("0")
                                    values.add(value)
                                } else if (values.size >= 5) {
                                    values.removeAt(4)
                                    values.add(4, value)
                                }
                            }
                        }

                        // set the record properly
                        ms = if (modRecord == -1) {
                            MultiplierSchedule(scheduleId, values)
                        } else {
                            MultiplierSchedule(scheduleId, values)
                        }
                        // A new schedule is appended, and an existing one is replaced at the same
                        // index, so schedules stay in order of first appearance.
                        if (modRecord == -1) {
                            myList.add(ms)
                        } else {
                            myList.removeAt(modRecord)
                            myList.add(modRecord, ms)
                        }
                    }
                }
                // save list contents
                if (!myList.isEmpty()) {
                    for (ms in myList) {
                        val scheduleId = ms.scheduleId
                        val schedule = DBSchedule(ctx).getScheduleByID(scheduleId)
                        var mulFinal = ""
                        // Joins the slots with "=" and drops the trailing one. A single slot is
                        // stored as is, and an empty list stays "".
                        if (ms.values.size > 1) {
                            for (m in ms.values) mulFinal += "$m="
                            if (mulFinal.length > 1) mulFinal = mulFinal.dropLast(1)
                        } else if (ms.values.size == 1) {
                            mulFinal = ms.values[0]
                        }
                        // In this multi-record path the note field is always written as "", so an
                        // existing row's note is cleared. Times and durations from the durations
                        // section are kept.
                        if (schedule != null) {
                            val extraShift = DBExtra(ctx).getExtraShiftOnDate(date, scheduleId)
                            if (extraShift == null) {
                                // date doesn't exists in extra shift -> create one
                                val shiftId = schedule.getShiftOnDay(ctx, date)
                                val extra = ExtraShift(
                                    -1, date, shiftId, scheduleId, "", "", mulFinal, ""
                                )
                                DBExtra(ctx).addExtraShift(extra)
                            } else {
                                // date exists in extra shift -> edit
                                val es = ExtraShift(
                                    extraShift.id, date, extraShift.shiftId, scheduleId,
                                    extraShift.time, extraShift.duration, mulFinal, ""
                                )
                                DBExtra(ctx).updateExtraShift(extraShift.id, es)
                            }
                        }
                    }
                }
            } else {
                // A single record such as "c-2=3=1.5" is padded into "0=0=0=1.5" for schedule 2. A
                // shift number of 0 or an unknown one keeps the bare value.
                var parts = tmpStr.split("=")
                val scheduleId = parts[0].split("-")[1].toInt()
                val shiftNumber = parts[1]
                var value = parts[2]
                if (shiftNumber == "1") value = "0=" + value
                if (shiftNumber == "2") value = "0=0=" + value
                if (shiftNumber == "3") value = "0=0=0=" + value
                if (shiftNumber == "4") value = "0=0=0=0=" + value
                // The optional fourth field is the custom note. It overwrites any note already on
                // an existing row for that date.
                val customNote = if (parts.size < 4) "" else parts[3]
                val scheduleOld = DBSchedule(ctx).getScheduleByID(scheduleId)
                if (scheduleOld != null) {
                    val shiftId = scheduleOld.getShiftOnDay(ctx, date)
                    val oldExtra = DBExtra(ctx).getExtraShiftOnDate(date, scheduleId)
                    if (oldExtra == null) {
                        val extra = ExtraShift(
                            -1, date, shiftId, scheduleId, "", "", value, customNote
                        )
                        DBExtra(ctx).addExtraShift(extra)
                    } else {
                        val es = ExtraShift(
                            oldExtra.id, date, oldExtra.shiftId, scheduleId, oldExtra.time,
                            oldExtra.duration, value, customNote
                        )
                        DBExtra(ctx).updateExtraShift(oldExtra.id, es)
                    }
                }
            }
        }
    }

    /**
     * Restores the keyed-object backup format. The schedules, shifts, extra, events and
     * dismiss-day stores are wiped before refill, as are all events through
     * EventsManager.clearAll. The schedules, shifts, extra and events sections are required.
     */
    fun parseJSON(jsonObject: JSONObject) {
        //   SCHEDULES
        DBSchedule(ctx).wipe()
        val schedules = jsonObject.getJSONObject("schedules")
        val scheduleKeys = schedules.keys()
        while (scheduleKeys.hasNext()) {
            val key = scheduleKeys.next()
            val scheduleJson = schedules.getJSONObject(key)
            val name = scheduleJson.getString("name")
            val timePeriods = scheduleJson.getString("timePeriods")
            val patterns = scheduleJson.getString("patterns")
            val vacations = scheduleJson.getString("vacations")
            val dismiss = if (scheduleJson.has("dismiss")) scheduleJson.getString("dismiss") else ""
            // The JSON key is the schedule id and is stored through addScheduleAtId. A non-numeric
            // key throws NumberFormatException.
            val schedule = Schedule(key.toInt(), name, timePeriods, patterns, vacations, dismiss)
            DBSchedule(ctx).addScheduleAtId(schedule)
        }

        //   SHIFTS
        DBShift(ctx).wipe()
        val shifts = jsonObject.getJSONObject("shifts")
        val shiftsKeys = shifts.keys()
        // Starts at -1 so the first shift gets position 0. Positions follow the order in which
        // keys() returns the shift keys.
        var index = -1
        while (shiftsKeys.hasNext()) {
            val key = shiftsKeys.next()
            index++
            val shiftJson = shifts.getJSONObject(key)
            val name = shiftJson.getString("name")
            val color = shiftJson.getString("color")
            val salary = shiftJson.getString("salary")
            val workingHours = shiftJson.getString("workingHours")
            val duration = shiftJson.getString("duration")
            val alarm = shiftJson.getString("alarm")
            // Shifts without a "breaks" field are saved with null breaks.
            val breaks = if (shiftJson.has("breaks")) shiftJson.getString("breaks") else null
            val shift = Shift(key, name, color, workingHours, duration, salary, alarm, index, breaks)
            DBShift(ctx).addShiftAtId(shift)
        }

        //   EXTRA
        DBExtra(ctx).wipe()
        // The object keys here are not used. Each extra row is added with id -1, and its schedule
        // is taken from the "scheduleId" string.
        val extra = jsonObject.getJSONObject("extra")
        val extraKeys = extra.keys()
        while (extraKeys.hasNext()) {
            val key = extraKeys.next()
            val extraJson = extra.getJSONObject(key)
            val date = extraJson.getString("date")
            val shiftId = extraJson.getString("shiftId")
            val scheduleId = extraJson.getString("scheduleId")
            val timeId = extraJson.getString("timeId")
            val durationId = extraJson.getString("durationID")
            val salaryId = extraJson.getString("salaryID")
            // "breaksID" is optional and becomes null when absent, while the other id fields are
            // required.
            val breakId = if (extraJson.has("breaksID")) extraJson.getString("breaksID") else null
            val es = ExtraShift(-1, date, shiftId, scheduleId.toInt(), timeId, durationId, salaryId, breakId)
            DBExtra(ctx).addExtraShift(es)
        }

        //   DISMISS DAYS
        DBDismissDays(ctx).wipe()
        // Dismiss days are optional. Each one is a date plus a schedule id read with getInt.
        if (jsonObject.has("dismissDays")) {
            val dismissedJson = jsonObject.getJSONObject("dismissDays")
            val dismissDaysKeys = dismissedJson.keys()
            while (dismissDaysKeys.hasNext()) {
                val key = dismissDaysKeys.next()
                val dd = dismissedJson.getJSONObject(key)
                val date = dd.getString("date")
                val scheduleId = Integer.parseInt(dd.getInt("scheduleId").toString())
                DBDismissDays(ctx).addDismissDate(date, scheduleId)
            }
        }

        //   EVENTS
        EventsManager.clearAll(ctx)
        // Events are required. Every field except date and scheduleId has a default: "" for
        // strings and 0 for eventType.
        val events = jsonObject.getJSONObject("events")
        val eventsKeys = events.keys()
        while (eventsKeys.hasNext()) {
            val key = eventsKeys.next()
            val evJson = events.getJSONObject(key)
            val date = evJson.getString("date")
            val text = if (evJson.has("text")) evJson.getString("text") else ""
            val scheduleId = evJson.getString("scheduleId")
            val eventType = if (evJson.has("eventType")) evJson.getInt("eventType") else 0
            val color = if (evJson.has("color")) evJson.getString("color") else ""
            val timeStart = if (evJson.has("timeStart")) evJson.getString("timeStart") else ""
            val timeEnd = if (evJson.has("timeEnd")) evJson.getString("timeEnd") else ""
            // Start and end times are merged into one string by EventsUtils before saving.
            val times = EventsUtils().convertTimesToString(timeStart, timeEnd)
            val note = if (evJson.has("note")) evJson.getString("note") else ""
            // A missing repeatType is passed to RepeatType.fromString as "".
            val repeat = RepeatType.fromString(
                if (evJson.has("repeatType")) evJson.getString("repeatType") else ""
            )
            val event = Event(
                -1, text, date, scheduleId.toInt(), eventType, color, times, note, repeat
            )
            EventsManager.addEvent(ctx, event)
        }

        //  EVENT GROUPS
        if (jsonObject.has("eventGroups")) {
            val evGroups = jsonObject.getJSONObject("eventGroups")
            val eventGroupsKeys = evGroups.keys()
            while (eventGroupsKeys.hasNext()) {
                val key = eventGroupsKeys.next()
                val egJson = evGroups.getJSONObject(key)
                // Every event-group field is required, and each group is added with the id given
                // in the backup.
                val eID = egJson.getInt("id")
                val eName = egJson.getString("name")
                val eColor = egJson.getString("color")
                val ePos = egJson.getInt("pos")
                val eVisible = egJson.getBoolean("visible")
                val eg = EventType(eID, eName, eColor, ePos, eVisible)
                EventsManager.addEventType(ctx, eg)
            }
        } else {
            // no event groups in the backup: load the event types instead
            EventsManager.loadEventTypes(ctx)
        }

        //  NORMS
        if (jsonObject.has("norms")) {
            val norms = jsonObject.getJSONObject("norms")
            val normsKeys = norms.keys()
            while (normsKeys.hasNext()) {
                val key = normsKeys.next()
                val norm = norms.getJSONObject(key)
                val period = norm.getString("period")
                val value = norm.getInt("value")
                DBNorms(ctx).addNorm(period, value)
            }
        }
    }
}
