package com.nortania.shiftcalendar

import com.nortania.shiftcalendar.utils.CalendarUtils
import android.app.AlarmManager
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.aigestudio.wheelpicker.WheelPicker
import com.nortania.shiftcalendar.activities.AlarmActivity
import com.nortania.shiftcalendar.activities.BuzzerActivity
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.SettingsActivity
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.sheet.ProSheet
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** Job "shift alarms — Pro": alarms are set in AlarmActivity (opened from Settings), armed with
 *  AlarmManager.setAlarmClock, fired through AlarmReceiver into BuzzerActivity, which snoozes. */
@RunWith(RobolectricTestRunner::class)
class AlarmsJobTest {
    /**
     * Getters, so each test uses the application Robolectric created for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val am get() = app.getSystemService(AlarmManager::class.java)
    private lateinit var mainCtl: ActivityController<MainActivity>

    /** A phone the app asks Pro for alarms on (with sounds to ring), and the user's data: a day shift 08:00-20:00 with its alarm
     *  60 minutes before (07:00), in a schedule that has a day off today and the day shift tomorrow. */
    @Before
    fun seed() {
        ShadowBuild.setManufacturer("Google")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) } // every sound is a 60 s clip
        DBShift(app).addShift("Day", "#5DBBD5", "08:00-20:00", "0", "1-0", "07:00", 0)
        DBShift(app).addShift("Day off", "#34C645", "0-0", "0", "1-0", "-1", 1)
        DBSchedule(app).addSchedule("Schedule 1", "2%1", Utils().getCurrentDate(), "", "")
    }

    @Test
    fun withoutProTheSwitchShowsTheProSheetAndArmsNothing() {
        setPro(false)
        val alarms = openAlarmActivity()
        // Any Pro sheet shown on opening is dismissed, so the check below proves the click opened
        // it.
        alarms.supportFragmentManager.fragments.filterIsInstance<ProSheet>().forEach { it.dismissNow() }

        alarms.findViewById<View>(R.id.alarm_background_1).performClick()
        settle()

        assertTrue(alarms.supportFragmentManager.fragments.any { it is ProSheet })
        assertFalse(alarms.findViewById<CheckBox>(R.id.alarm_settings_activate_cbx).isChecked)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("EnableAlarm", false))
        assertTrue(shadowOf(am).scheduledAlarms.isEmpty())
    }

    @Test
    fun enablingAlarmsListsTomorrowsTimeAndArmsTheAlarmClock() {
        setPro(true)
        val alarms = armFromSettings()

        // Position 0 is the next trigger time. It is tomorrow's because today is a day off.
        val row = alarms.findViewById<RecyclerView>(R.id.alarm_trigger_time_recycler).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(Utils().convertDate(alarms, CalendarUtils().getDateFromCalendar(tomorrowAt7())), row.findViewById<TextView>(R.id.time_trigger_holder_date).text)
        // Both 12-hour ("7:00 AM") and 24-hour ("07:00") formats pass, since the format follows
        // the device setting.
        assertTrue(row.findViewById<TextView>(R.id.time_trigger_holder_time).text.startsWith("7:00") ||
                row.findViewById<TextView>(R.id.time_trigger_holder_time).text == "07:00")
        assertEquals("Day", row.findViewById<TextView>(R.id.time_trigger_holder_shiftName).text)

        val armed = shadowOf(am).scheduledAlarms.single()
        assertNear(tomorrowAt7().timeInMillis, armed.triggerAtTime)
        // nextAlarmClock is set only for alarms armed with setAlarmClock, so this checks how the
        // alarm was armed.
        assertNear(tomorrowAt7().timeInMillis, am.nextAlarmClock.triggerTime)

        // back in the calendar, alarm_btn shows the next time
        alarms.finish()
        // Main was stopped in openAlarmActivity; restarting and resuming it refreshes alarm_btn.
        mainCtl.restart().resume()
        settle()
        val main = mainCtl.get()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.alarm_btn).visibility)
        assertTrue(main.findViewById<TextView>(R.id.alarm_trigger_time).text.contains("7:00"))
    }

    @Test
    fun editingATriggerTimeRearmsAtTheNewTime() {
        setPro(true)
        val alarms = armFromSettings()
        val recycler = alarms.findViewById<RecyclerView>(R.id.alarm_trigger_time_recycler)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // the user turns the hour wheel one hour back: 07 -> 06
        val hours = views(dialog.window!!.decorView).filterIsInstance<WheelPicker>().first { it.isShown && it.data.size != 60 }
        val t = SystemClock.uptimeMillis()
        // A 120 px downward drag, with events 500 ms apart (0 to 1500 ms); the test expects the
        // wheel to land one hour earlier.
        listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 320f, MotionEvent.ACTION_MOVE to 420f, MotionEvent.ACTION_UP to 420f)
            .forEachIndexed { i, (action, y) -> hours.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500L, action, 50f, y, 0)) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()

        val tomorrow6 = tomorrowAt7().apply { set(Calendar.HOUR_OF_DAY, 6) }
        assertTrue(recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.time_trigger_holder_time).text.contains("6:00"))
        // The new time must also be stored, not only shown.
        assertEquals("06:00", DBAlarm(app).getAlarmsOnDate(1, CalendarUtils().getDateFromCalendar(tomorrow6), 0).single().time)
        assertNear(tomorrow6.timeInMillis, shadowOf(am).scheduledAlarms.single().triggerAtTime)
    }

    @Test
    fun firingTheAlarmOpensTheBuzzer() {
        setPro(true)
        armFromSettings()

        val buzzer = fire()

        assertEquals("${buzzer.getString(R.string.shift)}: Day", buzzer.findViewById<TextView>(R.id.buzzer_shift).text)
        assertTrue(shadowOf(buzzer.getSystemService(Vibrator::class.java)).isVibrating)
    }

    @Test
    fun snoozeRearmsTheAlarmBySnoozeTime() {
        setPro(true)
        val alarms = armFromSettings()
        // sound settings: snooze time 5 minutes
        alarms.findViewById<View>(R.id.alarm_sound_settings).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.dialog_alarm_sound_layout_0)!!.performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView!!.performItemClick(null, 0, 0)
        settle()
        // The default is 10 when unset, so reading 5 proves the choice was saved.
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(app).getInt("snoozeTime", 10))

        val buzzer = fire()
        // Firing uses up the only scheduled alarm, so afterwards the snooze's alarm is the only
        // one.
        assertTrue(shadowOf(am).scheduledAlarms.isEmpty())
        // the user slides the bar to the left end
        val bar = buzzer.findViewById<SeekBar>(R.id.buzzer_seekbar)
        val y = bar.height / 2f
        val t = SystemClock.uptimeMillis()
        // x = 1 is the bar's left end. The down and up events at the same point move the bar
        // there.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1f, y, 0))
        settle()

        // A snooze of 5 minutes is 300,000 ms after now.
        assertNear(System.currentTimeMillis() + 5 * 60 * 1000, shadowOf(am).scheduledAlarms.single().triggerAtTime)
        assertEquals(buzzer.getString(R.string.alarm_snoozed_5), buzzer.findViewById<TextView>(R.id.buzzer_bottom_label).text)
        assertFalse(shadowOf(buzzer.getSystemService(Vibrator::class.java)).isVibrating)
    }

    @Test
    fun theAlarmScreenOpensWhenTheAlarmsScheduleIsGone() {
        setPro(true)
        // No seeded schedule matches this alarmSet value; the screen must still open, with an
        // empty list.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("alarmSet", "7").commit()
        val alarms = openAlarmActivity()
        assertEquals(0, alarms.findViewById<RecyclerView>(R.id.alarm_trigger_time_recycler).adapter!!.itemCount)
    }

    /** MainActivity -> settings_btn -> Settings' alarm item -> AlarmActivity. */
    private fun openAlarmActivity(): AlarmActivity {
        mainCtl = launchMain()
        val main = mainCtl.get()
        main.findViewById<View>(R.id.settings_btn).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.alarm_ui).performClick()
        // Main is paused and stopped the way it would be when leaving it; this lets tests call
        // restart() on it later.
        mainCtl.pause().stop()
        return Robolectric.buildActivity(AlarmActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get().also { settle() }
    }

    /** Switches alarms on and picks the schedule. */
    private fun armFromSettings(): AlarmActivity {
        val alarms = openAlarmActivity()
        alarms.findViewById<View>(R.id.alarm_background_1).performClick()
        // With Pro on, this click checks the activate box.
        assertTrue(alarms.findViewById<CheckBox>(R.id.alarm_settings_activate_cbx).isChecked)
        alarms.findViewById<View>(R.id.alarm_background_2).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView!!.performItemClick(null, 0, 0)
        settle()
        return alarms
    }

    /** The alarm clock goes off: its PendingIntent reaches AlarmReceiver, which starts BuzzerActivity. */
    private fun fire(): BuzzerActivity {
        // single() fails unless exactly one alarm is armed.
        shadowOf(am).fireAlarm(shadowOf(am).scheduledAlarms.single())
        // Idling lets AlarmReceiver run and start BuzzerActivity.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(BuzzerActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(BuzzerActivity::class.java, started).setup().get().also { settle() }
    }

    /**
     * Flattens the view tree depth-first, starting with the root.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Built fresh on each call: tomorrow at 07:00:00.000. Calendar.add carries the change over
     * month and year ends.
     */
    private fun tomorrowAt7(): Calendar = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }


    /**
     * A 5000 ms tolerance covers the time that passes between arming the alarm and computing the
     * expected time.
     */
    private fun assertNear(expected: Long, actual: Long) =
        assertTrue("expected ~$expected, was $actual", Math.abs(expected - actual) < 5000)
}
