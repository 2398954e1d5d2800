package com.nortania.shiftcalendar

import com.nortania.shiftcalendar.utils.CalendarUtils
import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.nortania.shiftcalendar.activities.MainActivity
import java.io.File
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The start: launches the manifest's launcher activity as a phone would and writes a PNG of its window. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartTest {
    /**
     * Robolectric builds only the activities it is given, so the test reads the launcher from the
     * manifest rather than naming one. The PNG is written before the asserts, so it exists even
     * when they fail.
     */
    @Test
    fun start() {
        startProviders()
        val app = RuntimeEnvironment.getApplication()
        // The !! makes the test fail if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<out Activity>
        // setup() runs create, start, resume and makes the window visible, so the decor view has a
        // measured size to draw.
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        settle()
        val decor = activity.window.decorView
        // The qualifiers give a 411dp x 891dp screen at xhdpi (2 px per dp), so the window is
        // drawn at 822 x 1782 px.
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        // The buildDir system property may be absent. The file then goes to "target" under the
        // working directory.
        val out = File(System.getProperty("buildDir", "target"), "start.png")
        out.parentFile!!.mkdirs()
        // For PNG, compress is lossless and ignores the quality value. It returns false when it
        // cannot write, which fails the test.
        out.outputStream().use { assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) }
        println("start: ${cls.simpleName} drawn to ${out.absolutePath}")

        // The calendar draws its own top: no action bar from the theme; it opens on the current month
        assertNull((activity as AppCompatActivity).supportActionBar)
        assertEquals(monthName(activity, Calendar.getInstance().get(Calendar.MONTH)), shownMonth(activity))
    }

    /** Today's week as the calendar draws it, then the today button and the year dialog. */
    @Test
    fun todaysWeekTodayButtonAndYear() {
        val main = launchMain().get()
        val today = Calendar.getInstance()
        // Only the first of the views returned for today's date is checked.
        val todayCell = calendar(main).getDayViewByDate(CalendarUtils().getDateFromCalendar(today)).first()
        // Walks up from the day cell to the WeekView that holds it.
        val week = generateSequence(todayCell.parent) { it.parent }.filterIsInstance<WeekView>().first()
        val cells = week.daysViews
        val monday = (today.clone() as Calendar).apply {
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and (d + 5) % 7 is the number of days
            // back to Monday. Monday=2 gives 0, Sunday=1 gives 6 and Saturday=7 gives 5, so weeks
            // are checked as starting on Monday.
            add(Calendar.DAY_OF_MONTH, -((get(Calendar.DAY_OF_WEEK) + 5) % 7))
        }
        assertEquals(7, cells.size)
        cells.forEachIndexed { i, cell ->
            val day = (monday.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, i) }
            assertEquals(CalendarUtils().getDateFromCalendar(day), cell.date)
            // First the day number; then the one shown schedule ("1%0%0%0": schedule 1), which the first
            // opening seeds with the empty cycle "E": an empty shift view without text
            assertEquals(listOf("${day.get(Calendar.DAY_OF_MONTH)}"), texts(cell))
        }
        // The first child of the today cell's shift list is expected to carry a background that
        // marks today.
        val todayLabel = todayCell.findViewById<ViewGroup>(R.id.shifts_linear).getChildAt(0)
        assertTrue(todayLabel.background != null)
        // The example shifts are in schedule 2 (old "1%2%3%4%5" converted to shift ids 2..6), which is not shown
        assertEquals(listOf("E"), MainActivity.schedules.first { it.id == 1 }.patterns[0].pattern)
        assertEquals(listOf("2", "3", "4", "5", "6"), MainActivity.schedules.first { it.id == 2 }.patterns[0].pattern)

        // Year dialog: the button opens it over the current year; a tapped month closes it and opens that month
        main.findViewById<View>(R.id.calendar_btn).performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val year = dialog.findViewById<YearClass>(R.id.calendar_year_view)
        assertEquals("${today.get(Calendar.YEAR)}", year.findViewById<TextView>(R.id.tv_year_view_name).text.toString())
        // This is the month six away from now within the current year. March (2) gives 8
        // (September), and September (8) gives 2 (March). It always differs from the current
        // month, and its index relative to now can be negative.
        val month = (today.get(Calendar.MONTH) + 6) % 12
        val monthIds = listOf(R.id.mv_year_view_jan, R.id.mv_year_view_feb, R.id.mv_year_view_march, R.id.mv_year_view_april,
            R.id.mv_year_view_may, R.id.mv_year_view_jun, R.id.mv_year_view_july, R.id.mv_year_view_aug,
            R.id.mv_year_view_sept, R.id.mv_year_view_oct, R.id.mv_year_view_nov, R.id.mv_year_view_dec)
        monthIds.map { year.findViewById<MonthClass>(it).findViewById<GridViewClass>(R.id.gv_month_view) }.forEach {
            // The last item is visible only if the whole month fits without scrolling.
            assertEquals(it.count - 1, it.lastVisiblePosition)                // each month whole: its last day laid out,
            assertFalse(it.canScrollVertically(1))                            // nothing to scroll
        }
        val monthView = year.findViewById<MonthClass>(monthIds[month])
        assertEquals(monthName(main, month), monthView.findViewById<TextView>(R.id.tv_month_view_name).text.toString())
        monthView.performClick()
        settle()
        assertFalse(dialog.isShowing)
        // monthIndex counts months from the current one. March chosen in September gives 2 - 8 =
        // -6.
        assertEquals(month - today.get(Calendar.MONTH), calendar(main).monthIndex)
        assertEquals(monthName(main, month), shownMonth(main))

        // Today button: back to the current month
        main.findViewById<View>(R.id.today_btn).performClick()
        settle()
        assertEquals(0, calendar(main).monthIndex)
        assertEquals(monthName(main, today.get(Calendar.MONTH)), shownMonth(main))
        assertEquals(main.getString(R.string.return_current_month), ShadowToast.getTextOfLatestToast())
        assertEquals("${today.get(Calendar.DAY_OF_MONTH)}", main.findViewById<TextView>(R.id.today_btn_value).text.toString())
    }

    private fun calendar(a: Activity) = a.findViewById<VerticalCalendar>(R.id.scrollView)

    /**
     * views[1] is read as the month currently on screen.
     */
    private fun shownMonth(a: Activity) = calendar(a).views[1].findViewById<TextView>(R.id.textMonth).text.toString()

    private fun monthName(a: Activity, month: Int) = Utils().monthToString(a, month, true)

}
