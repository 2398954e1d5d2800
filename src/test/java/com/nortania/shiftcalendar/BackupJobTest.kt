package com.nortania.shiftcalendar

import android.database.Cursor
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.CloudBackend
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.ProfileActivity
import com.nortania.shiftcalendar.activities.SettingsActivity
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.databases.DBDismissDays
import com.nortania.shiftcalendar.databases.DBEvent
import com.nortania.shiftcalendar.databases.DBEventTypes
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.databases.DBShift
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Account and cloud backup against the backend stand-in (stubs/backend) on localhost. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class BackupJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val user = "tester@example.com"
    private lateinit var backend: CloudBackend

    /** The stand-in, fresh for each test; Cloud reads its base once, so later tests reuse the first test's port. */
    @Before
    fun startStandIn() {
        val port = System.getProperty("shiftcalendar.backend")?.substringAfterLast(':')?.toInt() ?: 0
        backend = CloudBackend(port)
        System.setProperty("shiftcalendar.backend", backend.baseUrl().removeSuffix("/api"))
    }

    @After
    fun stopStandIn() = backend.stop()

    /** The date of the stand-in's backup for the user, once there is one (the app sends it on a thread of its own);
     *  "" if none came within `seconds` (the main looper runs meanwhile). */
    private fun backupDate(seconds: Int = 10): String {
        repeat(seconds * 10) { Cloud().getLastBackupDate(user).let { if (it.isNotEmpty()) return it }; settle(1); Thread.sleep(100) }
        return ""
    }

    private fun today() = Utils().getCurrentDate()

    private fun daysAgo(n: Int) = Calendar.getInstance().apply { add(Calendar.DATE, -n) }.let { "${it[Calendar.DATE]}/${it[Calendar.MONTH] + 1}/${it[Calendar.YEAR]}" }

    /** Main screen -> settings -> profile, as a user opens it. */
    private fun openProfile(main: MainActivity): ProfileActivity {
        main.findViewById<View>(R.id.settings_btn).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.profile_background).performClick()
        return Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get().also { settle() }
    }

    private fun rows(c: Cursor, vararg skip: String): List<Map<String, String?>> = c.use {
        generateSequence { if (it.moveToNext()) it.columnNames.filter { n -> n !in skip }.associateWith { n -> it.getString(it.getColumnIndexOrThrow(n)) } else null }.toList()
    }

    /** Everything a backup holds, as the app's databases store it (ids the restore renumbers left out). */
    private fun localData() = mapOf(
        "schedules" to rows(DBSchedule(app).getSchedules()),
        "shifts" to rows(DBShift(app).shifts),
        "dayChanges" to rows(DBExtra(app).getCursorWithAllExtraShifts(), "_id", "id"),
        "dismissDays" to rows(DBDismissDays(app).getCursorWithAllDismissDays(), "_id", "id"),
        "events" to rows(DBEvent(app).getCursorWithAllEvents(), "_id", "id"),
        "eventGroups" to rows(DBEventTypes(app).getCursorWithAllEventsGroups()),
    )

    @Test
    fun saveToCloudAndRestoreAfterWipe() {
        val main = launchMain().get()
        // logging in is refused by the stand-in, with the app's message
        var profile = openProfile(main)
        profile.findViewById<EditText>(R.id.profile_item_login_edit).setText(user)
        profile.findViewById<View>(R.id.profile_login_btn).performClick()
        assertEquals(app.getString(R.string.unable_to_login), profile.findViewById<TextView>(R.id.profile_error_label).text.toString())
        profile.finish()

        // data of every kind the backup carries
        val schedule = MainActivity.schedules[1]
        val shift = MainActivity.shifts[0]
        DBExtra(app).addExtraShift(ExtraShift(-1, daysAgo(1), shift.id, schedule.id, "09:00-17:00", "8:0", "1-10", ""))
        DBDismissDays(app).addDismissDate(daysAgo(2), schedule.id)
        EventsManager.loadEventTypes(app)
        val group = EventType(EventsManager.getEventsTypes().size, "Swaps", "#123456", 4) // as the groups dialog adds one
        EventsManager.addEventType(app, group)
        EventsManager.addEvent(app, Event(-1, "Swap with Ann", today(), schedule.id, group.id, "#123456", "", "bring keys"))

        // a login set by the test, and Pro: "save" puts it on the stand-in
        MainActivity.sp.edit().putString("user_login", user).commit()
        setPro(true)
        profile = openProfile(main)
        profile.findViewById<View>(R.id.profile_save_to_cloud).performClick()
        assertEquals(today(), backupDate())
        assertEquals(app.getString(R.string.backup_saved), profile.findViewById<TextView>(R.id.profile_restore_success_label).text.toString())
        val saved = localData()
        assertTrue(saved.values.all { it.isNotEmpty() })

        // the local databases wiped (each by its own wipe), "restore" brings everything back
        DBSchedule(app).wipe(); DBShift(app).wipe(); DBExtra(app).wipe(); DBDismissDays(app).wipe(); EventsManager.clearAll(app)
        assertTrue(localData().values.all { it.isEmpty() })
        profile.findViewById<View>(R.id.profile_restore_from_cloud).performClick()
        assertEquals(app.getString(R.string.backup_restore_completed), profile.findViewById<TextView>(R.id.profile_restore_success_label).text.toString())
        assertEquals(saved, localData())
    }

    @Test
    fun autosaveSavesOnceItsPeriodHasPassed() {
        setPro(true)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("user_login", user).commit()
        val main = launchMain().get()
        // the profile's autosave: once a week
        val profile = openProfile(main)
        profile.findViewById<View>(R.id.profile_autosave).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView, 2, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, MainActivity.sp.getInt("autosaveDayPeriods", 0))

        // six days after the last save: no autosave at start
        MainActivity.sp.edit().putString("lastSavedDate", daysAgo(6)).commit()
        launchMain()
        assertEquals("", backupDate(2))
        // seven days after: the start saves and notes the date
        MainActivity.sp.edit().putString("lastSavedDate", daysAgo(7)).commit()
        launchMain()
        assertEquals(today(), backupDate())
        assertEquals(today(), MainActivity.sp.getString("lastSavedDate", ""))
    }

    @Test
    fun aChangedPasswordGoesToTheServerAndIsNotKeptOnThePhone() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("user_login", user).commit()
        val profile = openProfile(launchMain().get())
        profile.findViewById<EditText>(R.id.profile_item_password_edit).setText("s3cret")
        profile.findViewById<View>(R.id.profile_create_btn).performClick()
        assertEquals(app.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast())
        assertEquals(null, prefs.getString("user_password", null))
    }
}
