package com.nortania.shiftcalendar

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.SettingsActivity
import com.nortania.shiftcalendar.activities.ShiftDesignationActivity
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.sheet.ProSheet
import com.nortania.shiftcalendar.utils.ShiftType
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Job "settings and the rate dialog": SettingsActivity (from MainActivity's settings_btn) and what MainActivity
 *  shows on return; ShiftDesignationActivity for the day cell text; the rate dialog at start. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val sp get() = PreferenceManager.getDefaultSharedPreferences(app)
    private val widgetPref get() = app.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
    private lateinit var mainCtl: ActivityController<MainActivity>
    private val locale = Locale.getDefault()

    /** The user's data: a day shift 08:00-20:00 worked every day. */
    @Before
    fun seed() {
        DBShift(app).addShift("Day", "#5DBBD5", "08:00-20:00", "0", "1-0", "-1", 0)
        DBSchedule(app).addSchedule("Schedule 1", "1", Utils().getCurrentDate(), "", "")
    }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun darkModeRedrawsTheCalendarDark() {
        val settings = openSettings()
        settings.get().findViewById<View>(R.id.settings_darkMode_btn).performClick()
        // Half a second lets the circular reveal finish; the overlay image is only hidden once it
        // ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the circular reveal
        assertEquals(View.GONE, settings.get().findViewById<View>(R.id.settings_theme_change_animation_image).visibility)
        assertTrue(sp.getBoolean("Dark_Mode", false))
        assertTrue(widgetPref.getBoolean("DarkMode", false))

        val main = backToMain(settings)
        val dark = ContextCompat.getColor(main, R.color.colorPageBackground_dark)
        // Checks every page of the scrolling calendar, not only the visible one; the non-empty
        // check keeps the loop from passing with no pages.
        val pages = views(main.findViewById(R.id.scrollView)).filter { it.id == R.id.page_background }
        assertTrue(pages.isNotEmpty())
        pages.forEach { assertEquals(dark, (it.background as ColorDrawable).color) }
        assertEquals(dark, (main.findViewById<View>(R.id.root).background as ColorDrawable).color)
    }

    @Test
    fun calendarViewOptionsFollowTheCheckboxes() {
        val settings = openSettings()
        settings.get().findViewById<View>(R.id.cbx_wide_ui).performClick()
        settings.get().findViewById<View>(R.id.cbx_week_number_ui).performClick()
        assertTrue(sp.getBoolean("wide_screen_btn", false) && sp.getBoolean("showWeekNum", false))

        val main = backToMain(settings)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.bottom_panel).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.wide_screen).visibility)
        assertTrue(MainActivity.showLeftFields)
    }

    @Test
    fun mondayAsFirstDayStartsTheWeekRowsOnMonday() {
        // Pins Sunday first so the switch to Monday shows up whatever the default locale's first
        // weekday is.
        sp.edit().putInt("FirstDayWeek", Calendar.SUNDAY).commit()
        val settings = openSettings()
        // MainActivity is stopped but keeps the calendar it drew before Settings opened.
        assertEquals(setOf(Calendar.SUNDAY), rowStarts(mainCtl.get()))

        settings.get().findViewById<View>(R.id.first_dayOfWeek_ui).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Item 0 of the first-day list is Monday.
        assertEquals(Calendar.MONDAY, sp.getInt("FirstDayWeek", 0))
        assertEquals(Calendar.MONDAY, widgetPref.getInt("FirstDayWeek", 0))

        assertEquals(setOf(Calendar.MONDAY), rowStarts(backToMain(settings)))
    }

    @Test
    fun germanMakesTheAppFollowLanguageCode() {
        val settings = openSettings()
        settings.get().findViewById<View>(R.id.language_ui).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, AppLanguage.DEUTSCH.ordinal, 0)
        assertEquals("de", sp.getString("languageCode", ""))
        assertEquals("de", widgetPref.getString("languageCode", ""))
        assertEquals("Deutsch", settings.get().findViewById<TextView>(R.id.language_value).text)
        assertEquals(View.VISIBLE, settings.get().findViewById<View>(R.id.language_info).visibility)

        // the app is started again, as the info line asks
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The new MainActivity applies the stored language code while it sets up.
        settle()
        assertEquals("de", Locale.getDefault().language)
        assertEquals("de", main.resources.configuration.locales[0].language)
        // With no German strings, resources fall back to the English ones although the locale is
        // German.
        assertEquals("Monday", main.getString(R.string.m_monday)) // no German strings: English ones
    }

    @Test
    fun cellTextIsSavedAndTheCalendarShowsIt() {
        val settings = openSettings()
        val designation = openDesignation(settings)
        designation.findViewById<View>(R.id.shift_designation_top_item).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.r3).performClick() // work start time
        designation.findViewById<View>(R.id.shift_designation_save_btn).performClick()
        assertTrue(designation.isFinishing)
        // Stored as two ShiftType ordinals joined by "-", here SHIFT_TIME then EMPTY.
        assertEquals("${ShiftType.SHIFT_TIME.ordinal}-${ShiftType.EMPTY.ordinal}", sp.getString("shiftType", ""))

        // Mirrors Settings returning to the front after the designation screen closes, before it
        // is left for MainActivity.
        settings.resume() // back from the designation screen
        val texts = views(backToMain(settings).findViewById(R.id.scrollView)).filterIsInstance<TextView>().map { it.text.toString() }
        // Accepts the start time with or without a leading zero.
        assertTrue(texts.any { it == "08:00" || it == "8:00" || it.startsWith("8:00") })
        assertFalse(texts.contains("Day"))
    }

    @Test
    fun salaryAsCellTextWithoutProShowsTheProSheet() {
        setPro(false)
        val designation = openDesignation(openSettings())
        designation.findViewById<View>(R.id.shift_designation_top_item).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.r7).performClick() // salary
        assertEquals(View.VISIBLE, designation.findViewById<View>(R.id.topProIcon).visibility)

        designation.findViewById<View>(R.id.shift_designation_save_btn).performClick()
        settle()
        assertTrue(designation.supportFragmentManager.fragments.any { it is ProSheet })
        assertFalse(designation.isFinishing)
        // The Pro sheet stops the save, so nothing is written.
        assertNull(sp.getString("shiftType", null))
        // MainActivity.shiftType is static and must stay at the names.
        assertEquals(ShiftType.SHIFT_NAME, MainActivity.shiftType[0]) // the calendar keeps the names
    }

    @Test
    fun rateDialogIsShownAfterTwoDays() {
        launchMain() // the first start: no dialog
        // Two days after the first start is still too early; the dialog comes on a launch three
        // days after it.
        sp.edit().putString("firstOpenDate", daysAgo(2)).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Null means no dialog was built at all during this test.
        assertNull(ShadowDialog.getLatestDialog())

        sp.edit().putString("firstOpenDate", daysAgo(3)).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The rate dialog is a framework AlertDialog, not the AppCompat one the other dialogs use.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sp.getBoolean("rate_in_gp", false))
        assertEquals("market://details?id=${app.packageName}", shadowOf(main).nextStartedActivity.dataString)
    }

    /** Its buttons stand out from the dialog's background, in the light and the dark style. */
    @Test
    fun rateDialogButtonsAreReadable() {
        // Old enough for the dialog to open on every launch in the loop.
        sp.edit().putString("firstOpenDate", daysAgo(3)).commit()
        for (dark in listOf(false, true)) {
            sp.edit().putBoolean("Dark_Mode", dark).commit()
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
            // Reads the fill of the InsetDrawable-wrapped GradientDrawable; a different background
            // drawable makes these casts throw.
            val background = ((dialog.window!!.decorView.background as InsetDrawable).drawable as GradientDrawable).color!!.defaultColor
            for (button in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL))
                // Each button's text needs a contrast ratio of at least 3 against that fill.
                assertTrue(ColorUtils.calculateContrast(dialog.getButton(button).currentTextColor, background) >= 3)
        }
    }

    /**
     * Builds Settings from the intent MainActivity started, so it gets the same extras as in the
     * app.
     */
    private fun openSettings(): ActivityController<SettingsActivity> {
        mainCtl = launchMain()
        val main = mainCtl.get()
        main.findViewById<View>(R.id.settings_btn).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // MainActivity must be stopped, or backToMain's restart is not a valid lifecycle step.
        mainCtl.pause().stop()
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().also { settle() }
    }

    private fun openDesignation(settings: ActivityController<SettingsActivity>): ShiftDesignationActivity {
        settings.get().findViewById<View>(R.id.shift_type_ui).performClick()
        val intent = shadowOf(settings.get()).nextStartedActivity
        // Settings is only paused, as under the designation screen; a test may resume it
        // afterwards.
        settings.pause()
        return Robolectric.buildActivity(ShiftDesignationActivity::class.java, intent).setup().get().also { settle() }
    }

    /** Back from Settings: MainActivity comes to the front again and redraws. */
    private fun backToMain(settings: ActivityController<SettingsActivity>): MainActivity {
        // finish() first so Settings reports isFinishing through pause, stop and destroy.
        settings.get().finish()
        settings.pause().stop().destroy()
        // The restart and resume are what make MainActivity redraw with the new settings.
        mainCtl.restart().resume()
        settle()
        return mainCtl.get()
    }

    /**
     * Depth-first, each parent listed before its children.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The weekday each week row of the calendar starts with. */
    private fun rowStarts(main: MainActivity): Set<Int> =
        views(main.findViewById(R.id.scrollView)).filterIsInstance<WeekView>().map { week ->
            val date = views(week).filterIsInstance<DayView2>().first().date.split("/").map { it.toInt() }
            // Calendar months count from 0: "4/3/2024" sets (2024, 2, 4), a Monday.
            Calendar.getInstance().apply { set(date[2], date[1] - 1, date[0]) }[Calendar.DAY_OF_WEEK]
        }.toSet()

    private fun daysAgo(n: Int): String {
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -n) }
        // d/M/yyyy without leading zeros, as firstOpenDate is read: 5 March 2024 gives "5/3/2024".
        return "${c[Calendar.DAY_OF_MONTH]}/${c[Calendar.MONTH] + 1}/${c[Calendar.YEAR]}"
    }
}
