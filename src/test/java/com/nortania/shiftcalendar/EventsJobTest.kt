/*
 * Drives the events feature through the app's real screens under Robolectric, as a user would.
 * Each test adds or imports events by tapping views, then checks the rows in DBEvent and the
 * labels drawn in the calendar's day cells. The private helpers at the bottom chain the steps:
 * open the day, open the sheet, set the fields, save, with settle() called after each tap that
 * opens or closes a dialog. PhoneCalendar is an in-memory ContentProvider registered under the
 * calendar authority, so export and import read and write a real SQLite table. Day numbers used
 * stay at 17 or below, so every date exists in any month.
 */
package com.nortania.shiftcalendar

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.CalendarContract
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.tabs.TabLayout
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.PurchaseActivity
import com.nortania.shiftcalendar.activities.events.Events2Activity
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.activities.events.RepeatType
import com.nortania.shiftcalendar.activities.events.RepeatTypeEnum
import com.nortania.shiftcalendar.databases.DBEvent
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.dialogs.DialogColorPicker2
import com.nortania.shiftcalendar.sheet.event.EventSheet
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Job "events": added from the day dialog's sheet, drawn on the calendar, edited, deleted; Events2Activity lists,
 *  regroups, exports and deletes them, and (Pro) imports the phone's calendar events. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class EventsJobTest {
    /**
     * The Robolectric application, used for databases, resources, preferences and the content
     * resolver.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The weekly repeat puts the event on day 3 and again 7 and 14 days later (10 and 17), while
     * day 4 stays empty.
     */
    @Test
    fun addEventWithTimeAndWeeklyRepeat() {
        // Sets 24-hour mode before launch, so the time picker shows the 24-hour wheels addEvent
        // turns.
        val main = launch24h()
        addEvent(main, day(3), "Gym", hour = 9, minute = 30, weekly = true)

        // single() fails unless exactly one event was stored, so a duplicate save would fail here.
        val stored = DBEvent(app).getAllEvents().single()
        // The stored time keeps the hour unpadded, "9:30", while the minutes have two digits.
        assertEquals(listOf("Gym", day(3), "9:30", RepeatType.WEEKLY), listOf(stored.text, stored.date, stored.time, stored.repeatType))
        // label returns "" for a cell with no visible event, which is how day 4 is checked as
        // empty.
        assertEquals(listOf("Gym", "Gym", "Gym", ""), listOf(day(3), day(10), day(17), day(4)).map { label(main, it) })
    }

    /** In 24-hour mode the minutes keep their leading zero: the sheet, the day dialog and the Events list. */
    @Test
    fun timeWithLeadingZeroMinutes() {
        // A minute value of 9 is the case where a missing leading zero would show "16:9".
        val main = launch24h()
        addEvent(main, day(7), "Call", hour = 16, minute = 9)
        // Reopening the event through the day dialog shows the time as the sheet formats it.
        assertEquals("16:09", openEventFromDay(main, day(7)).requireView().findViewById<TextView>(R.id.event_sheet_time_value).text.toString())
        val events = openDay(main, day(7)).findViewById<ListView>(R.id.dialog_shift_info_events_list)!!
        // getView builds the day dialog's first row directly from its adapter, without waiting for
        // layout.
        assertEquals("16:09", events.adapter.getView(0, null, events).findViewById<TextView>(R.id.dialog_shift_info_time_start).text.toString())
        // "f0" is the tag the pager gives its first page, the app's own events.
        val list = openEvents2(main).supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("16:09", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.item_dialog_sync_event_time).text.toString())
    }

    @Test
    fun editGroupAndColour() {
        // Uses the 24-hour helper for launch even though this test sets no time.
        val main = launch24h()
        addEvent(main, day(5), "Trip")
        val sheet = openEventFromDay(main, day(5))
        val tags = sheet.requireView().findViewById<RecyclerView>(R.id.event_sheet_recycler)
        // Clicks the third tag, Holidays, which is stored as group 2.
        tags.findViewHolderForAdapterPosition(2)!!.itemView.performClick()              // 0 no group, 1 Birthdays, 2 Holidays
        // The colour picker is a dialog; the next step finds its swatch by the tag "c5".
        sheet.requireView().findViewById<View>(R.id.event_sheet_color).performClick(); settle()
        (ShadowDialog.getLatestDialog() as DialogColorPicker2).window!!.decorView.findViewWithTag<View>("c5").performClick(); settle()
        // Nothing reaches the database until save is pressed.
        sheet.requireView().findViewById<View>(R.id.event_sheet_save).performClick(); settle()

        // The stored colour is "#" plus Integer.toHexString of the ARGB int. That gives lowercase
        // hex with the alpha byte, so an opaque blue becomes something like "#ff2196f3".
        val colour = "#" + Integer.toHexString(app.getColor(R.color.colorDefault5))
        val stored = DBEvent(app).getAllEvents().single()
        assertEquals(listOf(2, colour), listOf(stored.group, stored.color))
        val cell = dayView(main, day(5)).findViewById<TextView>(R.id.event)
        // The cell shows the event's colour as its background tint, not as its text colour.
        assertEquals(app.getColor(R.color.colorDefault5), cell.backgroundTintList!!.defaultColor)
    }

    @Test
    fun clearOrCancelTheTime() {
        // Launches in 24-hour mode so the hour wheel used for 7:15 is the 24-hour one.
        val main = launch24h()
        addEvent(main, day(4), "Walk", hour = 7, minute = 15)
        val sheet = openEventFromDay(main, day(4))
        val time = sheet.requireView().findViewById<TextView>(R.id.event_sheet_time_value)
        sheet.requireView().findViewById<View>(R.id.event_sheet_time).performClick(); settle()
        // Cancelling the picker, like pressing back, must leave the time already chosen.
        ShadowDialog.getLatestDialog().cancel(); settle()                                   // back: the time stays
        // The hour shows unpadded, "7:15".
        assertEquals("7:15", time.text.toString())
        sheet.requireView().findViewById<View>(R.id.event_sheet_time).performClick(); settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); settle()  // "clear"
        // The picker's negative button clears the time, and the field then reads the all-day text.
        assertEquals(app.getString(R.string.all_day), time.text.toString())
        sheet.requireView().findViewById<View>(R.id.event_sheet_save).performClick(); settle()
        // A cleared time is saved as an empty string.
        assertEquals("", DBEvent(app).getAllEvents().single().time)
    }

    /** An event shown on one schedule only keeps that schedule's id (not its place in the list). */
    @Test
    fun eventForOneSchedule() {
        // A shift is added first; the schedule is then placed at a set id of 7, so its id differs
        // from its place in the spinner.
        DBShift(app).addShift("Day", "#FF2196F3", "08:00-20:00", "0", "1-10", "-1", 0)
        DBSchedule(app).addScheduleAtId(Schedule(7, "Work", day(1), "1", "", ""))
        // Written before launch so the main screen reads it when it starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("showing_order", "7%0%0%0").commit()
        val main = launch24h()
        // Spinner position 1 is the Work schedule, and position 0 means all schedules.
        addEvent(main, day(9), "Meeting", schedule = 1)                                     // 0 = all schedules, 1 = Work
        // The stored value is 7, the schedule's id, not 1, its spinner position.
        assertEquals(7, DBEvent(app).getAllEvents().single().scheduleId)
        // The label still shows because the schedule is the one on screen.
        assertEquals("Meeting", label(main, day(9)))
    }

    @Test
    fun deleteEvent() {
        val main = launch24h()
        // Weekly, so the delete below must also clear the repeat on day 13 (6 + 7).
        addEvent(main, day(6), "Dentist", weekly = true)
        val sheet = openEventFromDay(main, day(6))
        sheet.requireView().findViewById<View>(R.id.event_sheet_delete).performClick(); settle()
        // The sheet asks for confirmation, and only the positive button deletes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick(); settle()

        assertTrue(DBEvent(app).getAllEvents().isEmpty())
        // Both the original day and its repeat a week later show no label after the delete.
        assertEquals(listOf("", ""), listOf(day(6), day(13)).map { label(main, it) })
    }

    @Test
    fun appTabListsRegroupsExportsAndDeletes() {
        // The provider is registered before launch, and the returned reader is used later to check
        // the export.
        val calendarRows = phoneCalendar()
        val main = launch24h()
        // A 9:30 time gives the export below an exact start to compare.
        addEvent(main, day(8), "Gym", hour = 9, minute = 30)
        val events = openEvents2(main)
        val page = events.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // row() fetches the first row again on every use, since the list may bind a new view after
        // each change.
        fun row() = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("Gym", "9:30"), listOf(R.id.item_dialog_sync_event_text, R.id.item_dialog_sync_event_time)
            .map { row().findViewById<TextView>(it).text.toString() })

        // hold the event, "choose group", Holidays (0 no group, 1 Birthdays, 2 Holidays)
        row().performLongClick(); settle()
        // Choosing the group acts on the event selected by the long click just before.
        page.findViewById<View>(R.id.view_pager_choose_group).performClick(); settle()
        val groups = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialog_event_group_list)!!
        groups.findViewHolderForAdapterPosition(2)!!.itemView.performClick(); settle()
        // Holidays is position 2 in the group list and is stored as group 2.
        assertEquals(2, DBEvent(app).getAllEvents().single().group)

        // hold, export to the phone's calendar, continue: the event is there at its date and time
        row().performLongClick(); settle()
        // Export asks for confirmation first, and the positive button continues.
        page.findViewById<View>(R.id.view_pager_export).performClick(); settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        // Expected start: day 8 of the current month at 9:30:00.000 local time.
        val at = Calendar.getInstance().apply { set(get(Calendar.YEAR), get(Calendar.MONTH), 8, 9, 30, 0); set(Calendar.MILLISECOND, 0) }
        // Both sides are divided by 60_000 and truncated to whole minutes, so a start anywhere
        // within 9:30 compares equal to the expected value.
        assertEquals(listOf("Gym" to at.timeInMillis / 60_000), calendarRows().map { it.first to it.second / 60_000 })

        // hold, delete, yes
        row().performLongClick(); settle()
        // Delete also asks for confirmation before removing the event.
        page.findViewById<View>(R.id.view_pager_delete).performClick(); settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        assertTrue(DBEvent(app).getAllEvents().isEmpty())
        // Once the last event is gone, the page shows its empty label.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.no_events_label).visibility)
    }

    @Test
    fun anAfternoonEventIsExportedEndingNoEarlierThanItStarts() {
        // Only registers the provider; its reader is not needed because the test queries through
        // the resolver.
        phoneCalendar()
        val main = launch24h()
        // An 18:30 start is used, and the check is that the exported end is not before the start.
        addEvent(main, day(8), "Gym", hour = 18, minute = 30)
        val page = openEvents2(main).supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        page.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick(); settle()
        page.findViewById<View>(R.id.view_pager_export).performClick(); settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        // The query goes through the app's content resolver, which routes CONTENT_URI to
        // PhoneCalendar.
        app.contentResolver.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)!!.use { c ->
            assertTrue(c.moveToFirst())
            // Reads the first exported row's raw dtstart and dtend columns.
            assertTrue(c.getLong(c.getColumnIndexOrThrow("dtend")) >= c.getLong(c.getColumnIndexOrThrow("dtstart")))
        }
    }

    @Test
    fun aRotationClosesTheOpenSheetAndTheEventsListStillSorts() {
        // Set directly rather than through launch24h, because the test needs the controller to
        // recreate.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("24hour", true).commit()
        val ctl = launchMain()
        addEvent(ctl.get(), day(3), "Gym")
        addEvent(ctl.get(), day(8), "Dentist")
        // the sheet open on a rotation: the new screen comes up, and the sheet, its day dialog gone, is closed
        openDay(ctl.get(), day(3)).findViewById<View>(R.id.dialog_date_btn)!!.performClick(); settle()
        // recreate stands in for a rotation: the activity is destroyed and built again from saved
        // state.
        ctl.recreate(); settle()
        // No EventSheet remains, because the restored sheet dismisses itself.
        assertTrue(ctl.get().supportFragmentManager.fragments.none { it is EventSheet })

        // the events list after a rotation: "sort" turns the order
        ctl.get().findViewById<View>(R.id.settings_btn).performClick()
        // follow returns only the activity, which is enough here because the settings screen is
        // not re-created.
        val settings = follow(ctl.get())
        settings.findViewById<View>(R.id.events_ui).performClick()
        // Built here, rather than with follow, to keep the controller so the events screen can be
        // re-created.
        val events = Robolectric.buildActivity(Events2Activity::class.java, shadowOf(settings).nextStartedActivity).setup()
        settle()
        // Re-creates the events screen before sorting, so the sort runs on the restored screen.
        events.recreate(); settle()
        // Before sorting, Gym on day 3 comes first. After one tap on sort, Dentist on day 8 comes
        // first.
        events.get().findViewById<View>(R.id.events_sort_btn).performClick(); settle()
        val list = events.get().supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Reads the first row's text to confirm the turned order.
        assertEquals("Dentist", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.item_dialog_sync_event_text).text.toString())
    }

    @Test
    fun systemTabImportsPhoneEventsWithPro() {
        // The provider must exist before phoneEvent inserts into it.
        phoneCalendar()
        // Inserts through the content resolver, as another app would.
        fun phoneEvent(title: String, day: Int, note: String?) = app.contentResolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            // Starts on the given day of this month at 18:00:00; the milliseconds are left as they
            // are.
            val start = Calendar.getInstance().apply { set(get(Calendar.YEAR), get(Calendar.MONTH), day, 18, 0, 0) }.timeInMillis
            put(CalendarContract.Events.TITLE, title); put(CalendarContract.Events.DESCRIPTION, note)
            // The end is 7_200_000 ms, two hours, after the start.
            put(CalendarContract.Events.DTSTART, start); put(CalendarContract.Events.DTEND, start + 7_200_000)
        })
        phoneEvent("Concert", 12, "Row 5")
        // A null description checks that the system tab lists an event that has no note.
        phoneEvent("Lunch", 14, null)                                                     // no description
        // Pro is set before launch so the system tab opens with its import controls.
        setPro(true)
        val main = launch24h()
        val page = systemTab(openEvents2(main))
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Both phone events are listed, Concert on day 12 before Lunch on day 14.
        assertEquals(listOf("Concert", "Lunch"), (0..1).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.item_dialog_sync_event_text).text.toString() })
        // Selects Concert only, so import must add exactly one event.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); settle()
        // Import first asks which group the event goes into.
        page.findViewById<View>(R.id.view_pager_import).performClick(); settle()
        val groups = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialog_event_group_list)!!
        groups.findViewHolderForAdapterPosition(3)!!.itemView.performClick(); settle()  // Activities

        val stored = DBEvent(app).getAllEvents().single()
        // The group is 3, the position clicked, and the note is the phone event's description. The
        // date is day 12, read from its start.
        assertEquals(listOf("Concert", day(12), 3, "Row 5"), listOf(stored.text, stored.date, stored.group, stored.note))
        // The imported event is also returned by the events manager for its date.
        assertEquals("Concert", EventsManager.getEventsAtDate(app, day(12)).single().text)
    }

    @Test
    fun systemTabWithoutProOffersPro() {
        phoneCalendar()
        setPro(false)
        val events = openEvents2(launch24h())
        val page = systemTab(events)
        // Without Pro, the import button row is hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.view_pager_nav_buttons).visibility)     // no import button
        // The Pro prompt is shown in its place.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.view_pager_pro_require_layout).visibility)
        // The buy button starts PurchaseActivity, which is checked through the activity's shadow.
        page.findViewById<View>(R.id.view_pager_buy_pro).performClick()
        assertEquals(PurchaseActivity::class.java.name, shadowOf(events).nextStartedActivity.component!!.className)
        // Nothing is imported without Pro.
        assertTrue(DBEvent(app).getAllEvents().isEmpty())
    }

    /** Repeat types survive the database and decide the days an event repeats on. */
    @Test
    fun repeatTypesStoredAndRepeated() {
        // One event of each repeat type, all on 10/1/2024, with OTHER carrying the number 4.
        val types = listOf(RepeatType.NONE, RepeatType.WEEKLY, RepeatType.MONTHLY, RepeatType.ANNUAL, RepeatType(RepeatTypeEnum.OTHER, 4))
        // Each event's text is its type's name, so the lists below read as repeat types. Schedule
        // 0 is used throughout.
        types.forEach { DBEvent(app).addEvent(Event(-1, it.type.name, "10/1/2024", 0, repeatType = it)) }
        // Reading back gives the same repeat types in the same order, so each type survives the
        // database.
        assertEquals(types, DBEvent(app).getAllEvents().map { it.repeatType })

        // The rows were written straight through DBEvent, so they are loaded into EventsManager
        // before it is asked about dates.
        EventsManager.loadAllEventsFromDB(app)
        fun on(date: String) = EventsManager.getEventsAtDate(app, date).map { it.text }.sorted()
        // On the start date every event shows, including NONE.
        assertEquals(listOf("ANNUAL", "MONTHLY", "NONE", "OTHER", "WEEKLY"), on("10/1/2024"))
        // 14/1 is 4 days on, so only OTHER repeats there; WEEKLY needs 7.
        assertEquals(listOf("OTHER"), on("14/1/2024"))
        // 17/1 is 7 days on, so only WEEKLY; 7 is not a multiple of 4.
        assertEquals(listOf("WEEKLY"), on("17/1/2024"))
        // 10/2 is 31 days on, which is neither a multiple of 7 nor of 4, so only MONTHLY.
        assertEquals(listOf("MONTHLY"), on("10/2/2024"))
        // 10/1/2025 is 366 days on because 2024 has 29 February. 366 is a multiple of neither 7
        // nor 4, so only ANNUAL and MONTHLY match.
        assertEquals(listOf("ANNUAL", "MONTHLY"), on("10/1/2025"))
        // 11/1 matches no repeat, and NONE never repeats.
        assertEquals(emptyList<String>(), on("11/1/2024"))
    }

    // ---- the user's steps ----

    private fun launch24h(): MainActivity {
        // Committed before launch, so the screens read 24-hour mode when they start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("24hour", true).commit()
        return launchMain().get()
    }

    /** "d/M/yyyy" of a day in the current month. */
    private fun day(d: Int): String = Calendar.getInstance().let { "$d/${it.get(Calendar.MONTH) + 1}/${it.get(Calendar.YEAR)}" }

    /**
     * first() takes the first view found for the date and throws NoSuchElementException when no
     * view has that date.
     */
    private fun dayView(main: MainActivity, date: String): DayView2 =
        main.findViewById<VerticalCalendar>(R.id.scrollView).getDayViewByDate(date).first()

    /** The event text drawn in the day's cell ("" when none is shown). */
    private fun label(main: MainActivity, date: String): String =
        dayView(main, date).findViewById<TextView>(R.id.event).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    /** Taps the day: its dialog (DialogShiftInfo, or DialogChooseShiftWithEvent for a day without shift). */
    private fun openDay(main: MainActivity, date: String): Dialog {
        // Clicking the cell opens the day dialog, which is then taken as the latest dialog shown.
        dayView(main, date).performClick(); settle()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * single() fails if the sheet did not open or if two are open.
     */
    private fun sheet(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<EventSheet>().single()

    /** Tap the day, "Events", type the text, optionally set a time and a weekly repeat, save. */
    private fun addEvent(main: MainActivity, date: String, text: String, hour: Int? = null, minute: Int = 0, weekly: Boolean = false, schedule: Int = 0) {
        // The day dialog is kept so it can be closed once the event is saved.
        val dayDialog = openDay(main, date)
        // The dialog's date button opens the EventSheet.
        dayDialog.findViewById<View>(R.id.dialog_date_btn)!!.performClick(); settle()
        val sheet = sheet(main)
        sheet.requireView().findViewById<EditText>(R.id.event_sheet_name).setText(text)
        // Spinner position 0 is all schedules; other positions follow the schedule list.
        sheet.requireView().findViewById<Spinner>(R.id.event_sheet_edit_spinner).setSelection(schedule); settle()
        // With no hour given, the time is left unset.
        if (hour != null) {
            sheet.requireView().findViewById<View>(R.id.event_sheet_time).performClick(); settle()
            val picker = ShadowDialog.getLatestDialog() as AlertDialog
            // The hour wheel is child 0 of the 24-hour left layout, so the 24-hour preference must
            // be on.
            turn(picker.findViewById<LinearLayout>(R.id.dialog_event_time_pick_layout24_left)!!.getChildAt(0) as WheelPicker, hour)
            // The minute wheel is child 2 of the layout with the 12-hour id.
            turn(picker.findViewById<LinearLayout>(R.id.dialog_event_time_pick_layout12_left)!!.getChildAt(2) as WheelPicker, minute)
            // The positive button confirms the time picked on the wheels.
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        }
        // The repeat is set in a separate dialog after the time.
        if (weekly) {
            sheet.requireView().findViewById<View>(R.id.event_sheet_repeat).performClick(); settle()
            val repeat = ShadowDialog.getLatestDialog() as AlertDialog
            // The second radio button in the repeat picker is used for weekly.
            repeat.findViewById<View>(R.id.dialog_repeat_picker_rdb_2)!!.performClick()
            repeat.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        }
        // Saves the event before the day dialog is closed.
        sheet.requireView().findViewById<View>(R.id.event_sheet_save).performClick(); settle()
        // The day dialog is closed, so the next step starts from the calendar with no dialog open.
        dayDialog.dismiss(); settle()
    }

    /** Tap the day and its first event: the sheet opens on that event. */
    private fun openEventFromDay(main: MainActivity, date: String): EventSheet {
        // The event list is read from the day dialog opened for the date.
        val list = openDay(main, date).findViewById<ListView>(R.id.dialog_shift_info_events_list)!!
        // Builds row 0's view from the adapter and passes it to the item click, which opens the
        // sheet on that event.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0); settle()
        return sheet(main)
    }

    /** Settings, then its "events" item. */
    private fun openEvents2(main: MainActivity): Events2Activity {
        // The settings button starts SettingsActivity; follow builds it from the started intent.
        main.findViewById<View>(R.id.settings_btn).performClick()
        val settings = follow(main)
        settings.findViewById<View>(R.id.events_ui).performClick()
        // The events item starts Events2Activity, built the same way.
        return follow(settings) as Events2Activity
    }

    private fun follow(from: Activity): FragmentActivity {
        // nextStartedActivity takes the intent off the shadow's queue, so each started activity is
        // followed only once.
        val intent: Intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        // The activity is built from the class named in the intent and set up with the same
        // intent, so it receives the real extras.
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
    }

    /** The "import" tab's page. */
    private fun systemTab(events: Events2Activity): View {
        // Tab 1 is the system calendar tab, and its page fragment carries the tag "f1".
        events.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select(); settle()
        return events.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
    }

    /** The phone's calendar (a provider for com.android.calendar), readable and writable by the app.
     *  Returns a reader of its events as (title, start). */
    private fun phoneCalendar(): () -> List<Pair<String, Long>> {
        // Both permissions are granted, so the app may read and write the phone's calendar.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // Registers PhoneCalendar under the authority that CalendarContract.Events.CONTENT_URI
        // uses.
        val provider = Robolectric.setupContentProvider(PhoneCalendar::class.java, "com.android.calendar")
        // The query runs each time the reader is called, so it sees rows added after setup, such
        // as an export.
        return {
            provider.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)!!.use { c ->
                generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("title")) to c.getLong(c.getColumnIndexOrThrow("dtstart")) else null }.toList()
            }
        }
    }

    /** Drags a wheel up by [items] rows and lets go, as a finger would. */
    private fun turn(wheel: WheelPicker, items: Int) {
        // Row height is taken as 1.6 times the text size, rounded; a text size of 20 px gives 32
        // px.
        val h = Math.round(wheel.itemTextSize * 1.6f)
        // Each touch moves the event clock 1000 ms, which keeps the wheel's computed speed low
        // when the finger lifts.
        var t = 0L
        fun touch(action: Int, y: Float) {
            val e = MotionEvent.obtain(0, t, action, 10f, y, 0)
            wheel.dispatchTouchEvent(e); e.recycle(); t += 1000
        }
        // Starts at y 5000 so that the upward drags stay at positive coordinates.
        touch(MotionEvent.ACTION_DOWN, 5000f)
        // A first 100 px move starts the drag.
        touch(MotionEvent.ACTION_MOVE, 4900f)
        // Ends items rows up; with 32 px rows, 9 items end at 5000 - 288 = 4712.
        touch(MotionEvent.ACTION_MOVE, 5000f - items * h)
        // Lifts at the final point, so the wheel stops where the drag ended.
        touch(MotionEvent.ACTION_UP, 5000f - items * h)
    }
}

/** Stand-in for the phone's calendar provider: its events table, in memory. */
class PhoneCalendar : ContentProvider() {
    /**
     * Set in onCreate, which Robolectric runs when the provider is set up.
     */
    private lateinit var db: SQLiteDatabase
    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, so each provider starts empty.
        db = SQLiteDatabase.create(null)
        // Column names match the CalendarContract.Events constants, so the app's inserts and
        // queries by those names work.
        db.execSQL("create table events (_id integer primary key autoincrement, calendar_id integer, title text, description text, " +
            "dtstart integer, dtend integer, rrule text, eventStatus integer, eventTimezone text)")
        return true
    }
    /**
     * An empty selection is passed as null, which selects every row.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        db.query("events", projection, selection?.ifEmpty { null }, args, null, null, sort)
    /**
     * The new row id is appended to the URI, as callers expect from a provider's insert.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("events", null, values))
    /**
     * Deletes only the row whose _id is the URI's last segment; the selection and its arguments
     * are not used.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete("events", "_id = ?", arrayOf(uri.lastPathSegment))
    /**
     * Updates change nothing and report 0 rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun getType(uri: Uri): String? = null
}
