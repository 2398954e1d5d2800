package com.nortania.shiftcalendar

import android.content.ContentValues
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.convertAllSchedulesToJson
import com.nortania.shiftcalendar.databases.DBDismissDays
import com.nortania.shiftcalendar.databases.DBEvent
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.utils.DismissDays
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Schedules storage: the schedule row, the shift of a day, backup restore, old-format databases. */
@RunWith(RobolectricTestRunner::class)
class StorageTest {
    /**
     * Robolectric gives each test a fresh application and empty databases, so the first schedule
     * added gets id 1.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun scheduleSavedAndReadBack() {
        val db = DBSchedule(app)
        // Periods and vacations are split by "%", and a vacation is "start-finish". Patterns are
        // split by "-", one per period, with "%" between shifts. Dismiss codes are also joined by
        // "-": 6 is Saturday, 7 is Sunday and 8 is the chosen dates.
        db.addSchedule("Team B", "1%1%2-3", "1/6/2026-10/6/2026%11/6/2026-20/6/2026", "5/6/2026-6/6/2026%1/7/2026-2/7/2026", "6-8")
        DBDismissDays(app).addDismissDats(arrayListOf("3/6/2026", "9/6/2026"), 1)
        val s = db.getScheduleByID(1)!!
        assertEquals(listOf("1/6/2026-10/6/2026", "11/6/2026-20/6/2026"), s.times)
        assertEquals(listOf(listOf("1", "1", "2"), listOf("3")), s.patterns.map { it.pattern })
        assertEquals(listOf("5/6/2026" to "6/6/2026", "1/7/2026" to "2/7/2026"), s.vacations.map { it.startDate to it.finishDate })
        assertEquals(listOf(DismissDays.SATURDAY, DismissDays.CHOSEN), s.dismissDays)
        // There are two periods, both with an end date, so the schedule is not infinite.
        assertEquals(listOf(false, 2), listOf(s.infinite, s.size))
        assertEquals(listOf("3/6/2026", "9/6/2026"), DBDismissDays(app).loadDismissDates(1))
        // written back from the lists as the editor does
        s.vacations.removeAt(1); s.dismissDays.add(DismissDays.SUNDAY)
        // updateSchedule stores these strings. They must be rebuilt from the edited lists first,
        // or the old values would be written back.
        s.makeTimePeriodsString(); s.makePatternsString(); s.makeVacationsString(); s.makeDismissString()
        db.updateSchedule(s)
        // The second vacation is gone, and SUNDAY (7) is appended after the existing codes, in
        // list order.
        assertEquals(listOf(s.timePeriods, "1%1%2-3", "5/6/2026-6/6/2026", "6-8-7"),
            db.getScheduleByID(1)!!.let { listOf(it.timePeriods, it.patterns_2, it.vacations_2, it.dismiss) })
    }

    @Test
    fun shiftOnDay() {
        // A lone start date is a period with no end.
        fun on(date: String, periods: String = "1/6/2026", pattern: String = "1%2%3", vacations: String = "", dismiss: String = "") =
            Utils().getShiftOnDay(app, Schedule(7, "S", periods, pattern, vacations, dismiss), date)
        // 1/6/2026 is a Monday; cycle 1, 2, 3
        assertEquals(listOf("1", "2", "3", "1", "2", "3"), listOf("1/6/2026", "2/6/2026", "3/6/2026", "4/6/2026", "8/6/2026", "31/5/2026").map { on(it) })
        // skipped Saturday (6/6), Sunday (7/6), both; a chosen date (3/6) skipped
        assertEquals("1", on("8/6/2026", dismiss = "6"))
        // With one weekend day skipped, 8/6 is counted day 6, and 6 % 3 = 0 gives "1". With both
        // skipped (next line) it is day 5, and 5 % 3 = 2 gives "3".
        assertEquals("1", on("8/6/2026", dismiss = "7"))
        assertEquals("3", on("8/6/2026", dismiss = "6-7"))
        DBDismissDays(app).addDismissDate("3/6/2026", 7)
        // Code 8 skips the chosen 3/6, which makes 4/6 day 2 ("3"). Without it, 4/6 is day 3
        // ("1").
        assertEquals(listOf("3", "1"), listOf(on("4/6/2026", dismiss = "8"), on("4/6/2026")))
        // two periods, a date after them, a vacation
        val periods = "1/6/2026-10/6/2026%11/6/2026-20/6/2026"
        // The first period cycles 1, 2, so 10/6 (day 9) gives "2". 11/6 starts the second period's
        // cycle "3". 21/6 falls after every period, giving "E".
        assertEquals(listOf("2", "3", "E"), listOf("10/6/2026", "11/6/2026", "21/6/2026").map { on(it, periods, "1%2-3") })
        assertEquals("V", on("5/6/2026", vacations = "5/6/2026-6/6/2026"))
    }

    @Test
    fun backupRestored() {
        // The shared lists are emptied so the export holds only the schedule and shift added here.
        MainActivity.schedules.clear(); MainActivity.shifts.clear()
        MainActivity.schedules.add(Schedule(4, "Team B", "1/6/2026", "1%E", "5/6/2026-6/6/2026", "7-8"))
        MainActivity.shifts.add(Shift("2", "Day", "#FF2196F3", "08:00-20:00", "12:0", "1-10", "-1", 0, "12:00-13:00"))
        DBExtra(app).addExtraShift(ExtraShift(-1, "3/6/2026", "2", 4, "09:00-17:00", "8:0", "1-10"))
        DBDismissDays(app).addDismissDate("9/6/2026", 4)
        val json = app.convertAllSchedulesToJson()!!
        // Every table is emptied and a stale schedule added. The count of 1 below shows the
        // restore replaces existing schedules rather than merging with them.
        DBSchedule(app).wipe(); DBShift(app).wipe(); DBExtra(app).wipe(); DBDismissDays(app).wipe()
        DBSchedule(app).addSchedule("stale", "E", "1/1/2020", "", "")

        // The extra shift and dismiss date were written only to the databases, yet come back after
        // the restore, so the export must include them.
        CompatibilityAssistant(app).parseJSON(json)
        assertEquals(listOf("Team B", "1/6/2026", "1%E", "5/6/2026-6/6/2026", "7-8"),
            DBSchedule(app).getScheduleByID(4)!!.let { listOf(it.name, it.timePeriods, it.patterns_2, it.vacations_2, it.dismiss) })
        assertEquals(1, DBSchedule(app).getSchedules().count)
        assertEquals(listOf("Day", "#FF2196F3", "08:00-20:00", "1-10", "12:00-13:00"),
            DBShift(app).getShiftById(2)!!.let { listOf(it.name, it.color, it.workingHours, it.salary, it.breaks) })
        assertEquals(listOf("2", "09:00-17:00", "8:0", "1-10"),
            DBExtra(app).getExtraShiftOnDate("3/6/2026", 4)!!.let { listOf(it.shiftId, it.time, it.duration, it.salary) })
        assertEquals(listOf("9/6/2026"), DBDismissDays(app).loadDismissDates(4))
    }

    @Test
    fun oldFormatConverted() {
        // extraDB: one row per date, a column per schedule, "date%shift" with 0-based shift indices ("a-b" = two shifts)
        DBExtraOld(app).writableDatabase.insert("extra_shift", null,
            ContentValues().apply { put("cycle1", "5/6/2026%1-2"); put("cycle2", "6/6/2026%E") })
        DBExtraOld(app).convertToNewFormat()
        assertEquals("2=3", DBExtra(app).getExtraShiftOnDate("5/6/2026", 1)!!.shiftId)
        assertEquals("E", DBExtra(app).getExtraShiftOnDate("6/6/2026", 2)!!.shiftId)
        assertEquals(0, DBExtraOld(app).readableDatabase.rawQuery("SELECT * FROM extra_shift", null).count)
        // eventsDB: "label/-%text" parts joined by "%/s/%"
        DBEventsOld(app).writableDatabase.insert("eventtable", null,
            ContentValues().apply { put("date", "7/6/2026"); put("name", "3/-%Meeting%/s/%Lunch") })
        DBEventsOld(app).convertToNewFormat()
        assertEquals(listOf("7/6/2026" to "Meeting", "7/6/2026" to "Lunch"), DBEvent(app).getAllEvents().map { it.date to it.text })
        assertEquals(0, DBEventsOld(app).readableDatabase.rawQuery("SELECT * FROM eventtable", null).count)
    }
}
