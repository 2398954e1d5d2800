package com.nortania.shiftcalendar

import com.nortania.shiftcalendar.databases.DBShift
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DBShiftTest {
    @Test
    fun addReadRemove() {
        val db = DBShift(RuntimeEnvironment.getApplication())
        db.addShift("Day", "#FF2196F3", "20:00-08:00", "0", "1-10", "60", 0, "12:00-13:00")
        val shift = db.lastShift!!
        // The duration given as "0" reads back as "12:0", the 12 h from 20:00 to 08:00 across
        // midnight.
        assertEquals(listOf("Day", "#FF2196F3", "20:00-08:00", "12:0", "1-10", "60", "12:00-13:00"),
            listOf(shift.name, shift.color, shift.workingHours, shift.duration, shift.salary, shift.alarm, shift.breaks))
        // getShiftById takes an Int, so the stored id is converted first.
        assertEquals(shift, db.getShiftById(shift.id.toInt()))
        db.removeShift(shift)
        assertEquals(0, db.shifts.count)
    }
}
