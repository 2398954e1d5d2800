/*
 * Drives the shift calendar's schedule screens through Robolectric the way a user would, then
 * checks the results both in the database and in the calendar cells. Each test seeds three shifts
 * and usually a schedule, launches MainActivity into mainCtl, and opens screens through the
 * helpers: openEditor pauses and stops the main activity while the editor runs, and back restarts
 * and resumes it. MainActivity.schedules and the calendar are read only after back. Day strings
 * come from d, so every expected value belongs to the month the test runs in.
 */
package com.nortania.shiftcalendar

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.MissDaysActivity
import com.nortania.shiftcalendar.activities.ScheduleEditorActivity
import com.nortania.shiftcalendar.activities.VacationActivity
import com.nortania.shiftcalendar.databases.DBDismissDays
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.sheet.AutofillSheet
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/** Job "schedules": the editor (name, periods, pattern, options), vacations, skipped days, autofill. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SchedulesJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val now = Calendar.getInstance()
    /**
     * Builds the "day/month/year" key used for the date tags and for the stored periods.
     * Calendar.MONTH is zero-based, hence the +1, and the day is not zero-padded, so the 5th gives
     * "5/…".
     */
    private fun d(day: Int) = "$day/${now[Calendar.MONTH] + 1}/${now[Calendar.YEAR]}"

    /**
     * Assigned by launchMain in each test before main is used. openEditor and back move this same
     * controller through pause/stop and restart/resume.
     */
    private lateinit var mainCtl: ActivityController<MainActivity>
    private val main get() = mainCtl.get()

    /**
     * The shifts must be added in this order, because the tests pick shifts by list position and
     * expect id 1 = Day, 2 = Night and 3 = Off.
     */
    private fun seedShifts() {
        DBShift(app).addShift("Day", "#FF2196F3", "08:00-20:00", "0", "1-0", "-1", 0)    // id 1
        DBShift(app).addShift("Night", "#FF3F51B5", "20:00-08:00", "0", "1-0", "-1", 1)  // id 2
        DBShift(app).addShift("Off", "#FF9E9E9E", "0-0", "0", "1-0", "-1", 2)            // id 3
    }

    @Test
    fun editor() {
        // the phone's clock for android.icu (the pickers' "today"); Robolectric's android clock starts in 1970
        ShadowSystemClock.advanceBy(Duration.ofMillis(now.timeInMillis - ShadowSystemClock.currentTimeMillis()))
        seedShifts()
        mainCtl = launchMain()
        // plus in the schedules sheet opens an empty editor
        val editor = openEditor { main.findViewById<View>(R.id.cycles_plus_btn).performClick() }
        editor.findViewById<EditText>(R.id.CE_edit_name).setText("Team B")
        val period = focusDates(editor)
        pickInto(period.findViewById(R.id.dialog_cyceditor_firstdate)!!, 1)
        period.getButton(Dialog.BUTTON_POSITIVE).performClick(); settle()
        // Builds the cycle Day, Day, Night, Off. The pattern is stored as the shift ids joined by
        // "%", which the next assertion checks.
        for (shift in listOf(1, 1, 2, 3)) addShift(editor, shift)
        editor.findViewById<Button>(R.id.CE_apply_btn).performClick(); settle()
        back()

        val teamB = MainActivity.schedules.last()
        assertEquals(listOf("Team B", d(1), "1%1%2%3"), listOf(teamB.name, teamB.timePeriods, teamB.patterns_2))
        assertEquals("Team B", DBSchedule(app).getScheduleByID(teamB.id)!!.name)
        // The four-day cycle starts on the 1st, so days 5–8 repeat days 1–4.
        assertEquals(listOf("Day", "Day", "Night", "Off", "Day", "Day", "Night", "Off"), (1..8).map { shown(it) })

        // a second period: the first one ends on the 14th, the second runs 15th-28th with Night, Off
        val edit = openSchedule(teamB.id)
        val first = focusDates(edit)
        first.findViewById<View>(R.id.dialog_cyceditor_addendbtn)!!.performClick()
        val finish = first.findViewById<EditText>(R.id.dialog_cyceditor_finishdate)!!
        // Opening and confirming the empty end field first checks that its picker defaults to
        // today, whose string lands in the field's tag. Only after that is the real end day
        // chosen.
        tap(finish)                       // the empty end field's picker starts on today: OK takes it
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_datePick_btnOK)!!.performClick(); settle()
        assertEquals(d(now[Calendar.DAY_OF_MONTH]), finish.tag)
        pickInto(finish, 14)
        first.getButton(Dialog.BUTTON_POSITIVE).performClick(); settle()
        edit.findViewById<View>(R.id.CE_schedule_add_period).performClick(); settle()
        val second = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        pickInto(second.findViewById(R.id.dialog_cyceditor_firstdate)!!, 15)
        pickInto(second.findViewById(R.id.dialog_cyceditor_finishdate)!!, 28)
        second.getButton(Dialog.BUTTON_POSITIVE).performClick(); settle()
        addShift(edit, 2); addShift(edit, 3)
        edit.findViewById<Button>(R.id.CE_apply_btn).performClick(); settle()
        back()
        val stored = DBSchedule(app).getScheduleByID(teamB.id)!!
        // Periods are stored as "start-end" pairs joined by "%", and each period's pattern joins
        // its ids by "%", with the periods' patterns joined by "-".
        assertEquals(listOf("${d(1)}-${d(14)}%${d(15)}-${d(28)}", "1%1%2%3-2%3"), listOf(stored.timePeriods, stored.patterns_2))
        // Worked example: the 11th is (11−1)%4 = 2 into the first cycle, so Night. The 14th is
        // 13%4 = 1, so Day. The second period restarts on the 15th with Night, and the 28th is
        // (28−15)%2 = 1, so Off. The 29th lies past both periods and shows nothing.
        assertEquals(listOf("Night", "Day", "Night", "Off", "Night", "Off", ""), listOf(11, 14, 15, 16, 17, 28, 29).map { shown(it) })

        // duplicate from the options popup, then delete the copy with the editor's delete button
        val dup = openSchedule(teamB.id)
        dup.findViewById<View>(R.id.CE_schedule_options).performClick(); settle()
        // item5 of the options popup duplicates the schedule. The editor is then cancelled, so the
        // copy exists without the original being saved again.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.item5).performClick(); settle()
        dup.findViewById<Button>(R.id.CE_cancel_btn).performClick(); settle()
        back()
        val copy = MainActivity.schedules.last()
        // The copy keeps the periods and patterns, and its name gets "_" plus the duplicate
        // string.
        assertEquals(listOf("Team B_" + app.getString(R.string.duplicate), stored.timePeriods, stored.patterns_2),
            DBSchedule(app).getScheduleByID(copy.id)!!.let { listOf(it.name, it.timePeriods, it.patterns_2) })
        val del = openSchedule(copy.id)
        del.findViewById<View>(R.id.CE_remove_schedule_btn).performClick(); settle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick(); settle()
        back()
        assertEquals(null, DBSchedule(app).getScheduleByID(copy.id))
        // Only the original is left among names starting with "Team B".
        assertEquals(listOf("Team B"), MainActivity.schedules.filter { it.name.startsWith("Team B") }.map { it.name })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun vacation() {
        seedShifts()
        // A pattern of just shift 1, starting on the 1st, gives Day on every day of the month.
        DBSchedule(app).addSchedule("Work", "1", d(1), "", "")     // Day every day, shown first
        mainCtl = launchMain()
        val editor = openSchedule(1)
        editor.findViewById<View>(R.id.vacationBtn).performClick(); settle()
        // The editor only starts VacationActivity through an intent, so the test builds that
        // activity itself from the captured intent.
        val vac = Robolectric.buildActivity(VacationActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        settle()
        // colour from the palette, own label, a range 10th-12th picked in the calendar dialog
        vac.findViewById<View>(R.id.vacation_image).performClick(); settle()
        // The palette view tagged "c5" is the one whose colour the later assertion takes from
        // colorDefault5.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>("c5")!!.performClick(); settle()
        vac.findViewById<EditText>(R.id.vacation_text).setText("Holiday")
        vac.findViewById<View>(R.id.VA_listview_add).performClick(); settle()
        val picker = ShadowDialog.getLatestDialog()
        // Tapping the 10th and then the 12th marks a range. The row's count of 3 below covers both
        // ends, 10 to 12 inclusive.
        for (day in listOf(10, 12)) { picker.window!!.decorView.findViewWithTag<View>(d(day))!!.performClick(); settle() }
        picker.findViewById<View>(R.id.dialog_datePick_btnOK)!!.performClick(); settle()
        val row = vac.findViewById<ListView>(R.id.VA_listview).let { it.adapter.getView(0, null, it) }
        assertEquals("3 " + Utils().getDayWord(app, "3"), row.findViewById<TextView>(R.id.VA_lv_subitem).text.toString())
        vac.onBackPressedDispatcher.onBackPressed(); settle()
        editor.findViewById<Button>(R.id.CE_apply_btn).performClick(); settle()
        back()

        val colour = app.getColor(R.color.colorDefault5)
        // The chosen colour is kept as "#" plus the hex of its ARGB int.
        assertEquals("#" + Integer.toHexString(colour), MainActivity.vacationColor)
        assertEquals("${d(10)}-${d(12)}", DBSchedule(app).getScheduleByID(1)!!.vacations_2)
        assertEquals(listOf("Day", "Holiday", "Holiday", "Holiday", "Day"), (9..13).map { shown(it) })
        // the vacation cell is painted in the chosen colour
        val label = views(cell(11)).first { it is TextView && it.text.toString() == "Holiday" }
        val bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        label.background.apply { setBounds(0, 0, 20, 20); draw(Canvas(bmp)) }
        val px = bmp.getPixel(10, 10)   // unpremultiplied: the colour even where past days are drawn faded
        // Compares red, green and blue (shifts 16, 8, 0) within 3 steps each. Alpha is not
        // compared.
        for (shift in listOf(16, 8, 0)) assertEquals(((colour shr shift) and 0xFF).toDouble(), ((px shr shift) and 0xFF).toDouble(), 3.0)
    }

    @Test
    fun skippedDays() {
        seedShifts()
        DBSchedule(app).addSchedule("Work", "1%1%2%3", d(1), "", "")    // id 1, shown
        DBSchedule(app).addSchedule("Other", "2", d(1), "", "")         // id 2
        mainCtl = launchMain()
        // Seven days in a row hold exactly one Sunday, so this is always the 10th or the 11th,
        // never a Sunday.
        val chosen = (10..16).first { !sunday(it) }
        // options popup -> skipped days: Sundays and one chosen date from the date picker
        val editor = openSchedule(1)
        editor.findViewById<View>(R.id.CE_schedule_options).performClick(); settle()
        // item2 of the options popup opens the skipped-days screen. As with vacations, the test
        // builds it from the editor's captured intent.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.item2).performClick(); settle()
        val miss = Robolectric.buildActivity(MissDaysActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        settle()
        miss.findViewById<CheckBox>(R.id.miss_days_cbx_sun).performClick()
        // Turns on picked dates, so that the add button's date picker takes effect.
        miss.findViewById<CheckBox>(R.id.miss_days_cbx_picked).performClick()
        miss.findViewById<View>(R.id.addDateBtn).performClick(); settle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // Passes the zero-based month, as DatePickerDialog expects.
            updateDate(now[Calendar.YEAR], now[Calendar.MONTH], chosen)
            getButton(Dialog.BUTTON_POSITIVE).performClick()
        }
        settle()
        miss.onBackPressedDispatcher.onBackPressed(); settle()
        editor.findViewById<Button>(R.id.CE_apply_btn).performClick(); settle()
        back()

        // The weekday choice is stored on the schedule itself, while single dates go to
        // DBDismissDays under the schedule id.
        assertEquals("7-8", DBSchedule(app).getScheduleByID(1)!!.dismiss)
        assertEquals(listOf(d(chosen)), DBDismissDays(app).loadDismissDates(1))
        // skipped days stay empty and the cycle goes on from the next working day
        val pattern = listOf("Day", "Day", "Night", "Off")
        var k = 0
        // k advances only on days that are not skipped, so the cycle picks up where it stopped.
        // For example, if the 3rd is a Sunday, the 1st and 2nd show Day, the 3rd is empty, and the
        // 4th shows Night.
        assertEquals((1..28).map { if (sunday(it) || it == chosen) "" else pattern[k++ % 4] }, (1..28).map { shown(it) })

        // saving another schedule leaves both schedules' chosen dates as they were
        val other = openSchedule(2)
        other.findViewById<Button>(R.id.CE_apply_btn).performClick(); settle()
        back()
        assertEquals(listOf<String>(), DBDismissDays(app).loadDismissDates(2))
        // Saving schedule 2 neither gives it dates nor clears those of schedule 1.
        assertEquals(listOf(d(chosen)), DBDismissDays(app).loadDismissDates(1))
    }

    @Test
    fun autofill() {
        seedShifts()
        // The pattern "E" sets up an empty schedule. Tapping one of its days opens the shift list
        // instead of an editor.
        DBSchedule(app).addSchedule("Work", "E", d(1), "", "")     // empty schedule, shown
        mainCtl = launchMain()
        // Day, Night, Off set by hand on the 5th, 6th, 7th (a day of an empty schedule opens the shift list)
        for ((day, shift) in listOf(5 to 1, 6 to 2, 7 to 3)) {
            cell(day).performClick(); settle()
            // The list position equals the shift id, because position 0 is the no-shift entry.
            clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_choose_listview)!!, shift)
        }
        val panel = main.findViewById<AutoFillPanel>(R.id.autofill_layout)
        assertEquals(View.VISIBLE, panel.visibility)
        // the panel's loop button opens the sheet with the three days; save keeps them as the cycle
        panel.findViewById<View>(R.id.autofill_btn).performClick(); settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.af_sheet_save)!!.performClick(); settle()

        val work = DBSchedule(app).getScheduleByID(1)!!
        // After saving, the cycle starts on the first hand-set day, and the three picks become the
        // pattern "1%2%3".
        assertEquals(listOf(d(5), "1%2%3"), listOf(work.timePeriods, work.patterns_2))
        // The hand-set shifts are no longer held as extra shifts for the schedule, and the panel
        // hides.
        assertEquals(0, DBExtra(app).getAllExtraShiftsForSchedule(1).size)
        assertEquals(View.GONE, panel.visibility)
        assertEquals(listOf("Day", "Night", "Off", "Day", "Night", "Off"), (5..10).map { shown(it) })
    }

    @Test
    fun aRotationClosesTheOpenAutofillSheetAndDatePicker() {
        seedShifts()
        DBSchedule(app).addSchedule("Work", "E", d(1), "", "")
        mainCtl = launchMain()
        for ((day, shift) in listOf(5 to 1, 6 to 2)) {
            cell(day).performClick(); settle()
            clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_choose_listview)!!, shift)
        }
        main.findViewById<AutoFillPanel>(R.id.autofill_layout).findViewById<View>(R.id.autofill_btn).performClick(); settle()
        // Recreating the activity stands for a rotation. No AutofillSheet fragment may survive it.
        mainCtl.recreate(); settle()
        assertEquals(listOf<Any>(), main.supportFragmentManager.fragments.filterIsInstance<AutofillSheet>())

        // the vacation's date picker (a dialog with a page per month) open on a rotation
        val editor = openSchedule(1)
        editor.findViewById<View>(R.id.vacationBtn).performClick(); settle()
        val vac = Robolectric.buildActivity(VacationActivity::class.java, shadowOf(editor).nextStartedActivity).setup()
        settle()
        vac.get().findViewById<View>(R.id.VA_listview_add).performClick(); settle()
        vac.recreate(); settle()
        // The open vacation date picker must not come back after recreate, leaving no fragments at
        // all.
        assertEquals(listOf<Any>(), vac.get().supportFragmentManager.fragments)
    }

    // ---- helpers: the app's own screens, touched as a user would ----

    private fun openEditor(tap: () -> Unit): ScheduleEditorActivity {
        // Opens the schedules sheet first, so that the tap lambda can reach its plus button or
        // rows.
        main.findViewById<View>(R.id.cycle_btn).performClick(); settle()
        tap()
        // The intent has to be taken from main before the editor is built, since the editor is
        // started from it. Pausing and stopping main mirrors it going to the background.
        val intent = shadowOf(main).nextStartedActivity
        mainCtl.pause().stop()
        return Robolectric.buildActivity(ScheduleEditorActivity::class.java, intent).setup().get().also { settle() }
    }

    /** Taps the schedule's row in the schedules sheet. */
    private fun openSchedule(id: Int) = openEditor {
        // The row index is the schedule's position in MainActivity.schedules. indexOfFirst gives
        // -1 when the id is not there.
        clickItem(main.findViewById(R.id.cycles_listview), MainActivity.schedules.indexOfFirst { it.id == id })
    }

    /**
     * Brings main back to the foreground after an editor or other screen, before the tests read
     * its state.
     */
    private fun back() { mainCtl.restart().resume(); settle() }

    /** Focus on the date field opens the period dialog. */
    private fun focusDates(editor: ScheduleEditorActivity): android.app.AlertDialog {
        // Cast to the framework AlertDialog, whose OK is then reached through getButton.
        editor.findViewById<View>(R.id.CE_datepicker_edit).requestFocus(); settle()
        return ShadowDialog.getLatestDialog() as android.app.AlertDialog
    }

    /** Touch a date field of the period dialog, tap [day] of this month in the picker, OK. */
    private fun pickInto(field: EditText, day: Int) {
        tap(field)
        val picker = ShadowDialog.getLatestDialog()
        // Day views in the picker are found by their d(day) tag inside the dialog's window.
        picker.window!!.decorView.findViewWithTag<View>(d(day))!!.performClick(); settle()
        picker.findViewById<View>(R.id.dialog_datePick_btnOK)!!.performClick(); settle()
    }

    private fun addShift(editor: ScheduleEditorActivity, shiftId: Int) {
        editor.findViewById<View>(R.id.CE_listview_add).performClick(); settle()
        // The list position is used directly as the shift id.
        clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_choose_listview)!!, shiftId) // 0 = no shift
    }

    private fun sunday(day: Int) =
        (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, day) }[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY

    /**
     * Takes the first view that the calendar returns for that date.
     */
    private fun cell(day: Int) = main.findViewById<VerticalCalendar>(R.id.scrollView).getDayViewByDate(d(day))[0]

    /** Names shown in the calendar cell of [day] (this month), the day number left out. */
    private fun shown(day: Int): String = texts(cell(day)).drop(1).joinToString("+")

    /**
     * Lists v and all its descendants depth-first, with v first. The vacation test searches this
     * list for the label view.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

}
