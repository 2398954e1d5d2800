package com.nortania.shiftcalendar

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.SettingsActivity
import com.nortania.shiftcalendar.activities.WidgetSettingsActivity
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.widget.CompactWidget
import com.nortania.shiftcalendar.widget.ComplexWidget
import com.nortania.shiftcalendar.widget.FreeWidget
import com.nortania.shiftcalendar.widget.NormalWidget
import com.nortania.shiftcalendar.widget.SquareWidget
import com.nortania.shiftcalendar.widget.WeekSquareWidget
import com.nortania.shiftcalendar.widget.WeekWidget
import com.nortania.shiftcalendar.widget.WidgetUpdateManager
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home-screen widgets: what each provider draws for the schedule it shows, its buttons, the trial, the worker, the tap. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class WidgetsJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each update inflates fresh views, so getViewFor shows the latest update rather than changes
     * layered on earlier ones.
     */
    private val manager get() = shadowOf(AppWidgetManager.getInstance(app)).apply { setAlwaysRecreateViewsDuringUpdate(true) }
    private val widgetPref get() = app.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)

    /** Pro as the purchase path stores it: the app's preference (Host.setPro) and the widgets' own copy. */
    private fun pro(on: Boolean) {
        setPro(on)
        // commit() writes synchronously, so the next widget redraw reads the new value.
        widgetPref.edit().putBoolean("ProVersion", on).commit()
    }

    /** Starts the app; its widget providers then get explicit broadcasts only, as on a phone (Robolectric also hands an
     *  explicit APPWIDGET_UPDATE to every receiver whose filter names that action, so each provider would redraw the others'
     *  widgets): each keeps its receiver, under a filter no broadcast names. */
    private fun launch(): MainActivity {
        val main = launchMain().get()
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<AppWidgetProvider>().forEach {
            app.unregisterReceiver(it)
            app.registerReceiver(it, IntentFilter("explicit.only"), Context.RECEIVER_EXPORTED)
        }
        return main
    }

    private fun place(provider: Class<out AppWidgetProvider>) = manager.createWidget(provider, R.layout.widget)

    private fun click(id: Int, viewId: Int) {
        manager.getViewFor(id).findViewById<View>(viewId).performClick()
        // Clicks go through pending intents to the provider, which then updates the views.
        settle(2)
    }

    private fun text(id: Int, viewId: Int) = manager.getViewFor(id).findViewById<TextView>(viewId).text.toString()

    private fun placeholder(id: Int) = allTexts(manager.getViewFor(id)).contains(app.getString(R.string.widget_only_in_pro))

    private fun allTexts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /** Day of month -> the texts drawn in that day's cell (shift names), read from the applied views. */
    private fun cells(id: Int): Map<Int, String> {
        val out = linkedMapOf<Int, String>()
        val labels = setOf(R.id.widget_date_label, R.id.widget_day_label)
        fun walk(v: View) {
            if (v !is ViewGroup) return
            // The walk recurses until it reaches a week row. Only that row's children are read as
            // day cells.
            if (v.id != R.id.widget_weekRow_layout) return (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
            for (cell in (0 until v.childCount).map { v.getChildAt(it) }) {
                val label = (cell.findViewById<TextView>(R.id.widget_date_label) ?: cell.findViewById(R.id.widget_day_label)) ?: continue
                // Only the digits of the label are kept ("Mon 5" gives 5). Cells whose label has
                // no digits are skipped.
                val day = label.text.filter { it.isDigit() }.toString().ifEmpty { continue }
                fun texts(w: View): List<String> = if (w is ViewGroup) (0 until w.childCount).flatMap { texts(w.getChildAt(it)) }
                    else listOfNotNull((w as? TextView)?.takeIf { it.id !in labels }?.text?.toString()?.takeIf { it.isNotEmpty() })
                // A day's texts are joined with "|". If the same day number shows up in two cells,
                // the later cell overwrites the earlier one.
                out[day.toInt()] = texts(cell).joinToString("|")
            }
        }
        walk(manager.getViewFor(id))
        return out
    }

    /** What the app's calendar says for these schedules on each day of the month `offset` months from now. */
    private fun expected(schedules: List<Schedule>, offset: Int, days: IntRange? = null): Map<Int, String> {
        // Setting day 1 before adding months means the result is the first of the target month,
        // whatever today's day is.
        val c = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, offset) }
        val range = days ?: 1..c.getActualMaximum(Calendar.DAY_OF_MONTH)
        return range.associateWith { d ->
            val date = "$d/${c[Calendar.MONTH] + 1}/${c[Calendar.YEAR]}"
            // "=" separates two shifts on one day. "E" and "" add nothing, "V" becomes the
            // vacation text, and an unknown shift id is dropped.
            schedules.flatMap { s -> s.getShiftOnDay(app, date).split("=") }.mapNotNull { inx ->
                when (inx) {
                    "E", "" -> null
                    "V" -> app.getString(R.string.vacation)
                    else -> DBShift(app).getShiftById(inx.toInt())?.name
                }
            }.joinToString("|")
        }
    }

    private fun monthName(offset: Int) =
        DateFormatSymbols(Locale.ENGLISH).months[Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, offset) }[Calendar.MONTH]]

    @Test
    fun monthWidgetsShowTheChosenScheduleAndTurnMonths() {
        launch()
        val second = MainActivity.schedules[1]
        val families = listOf(NormalWidget::class.java, CompactWidget::class.java, SquareWidget::class.java)

        pro(false)
        (families + ComplexWidget::class.java).forEach { assertTrue(it.simpleName, placeholder(place(it))) }

        pro(true)
        for (provider in families) {
            val id = place(provider)
            assertTrue(provider.simpleName, text(id, R.id.widget_header_month).startsWith(monthName(0)))
            // the header's schedule button and the arrows choose the schedule, then the month button and the arrows turn months
            click(id, R.id.widget_header_shift); click(id, R.id.widget_right)
            assertEquals(provider.simpleName, second.name, text(id, R.id.widget_header_shift))
            assertEquals(provider.simpleName, expected(listOf(second), 0), cells(id))
            click(id, R.id.widget_header_month); click(id, R.id.widget_right)
            assertTrue(provider.simpleName, text(id, R.id.widget_header_month).startsWith(monthName(1)))
            assertEquals(provider.simpleName, expected(listOf(second), 1), cells(id))
            // Two steps left from +1 lands on -1.
            click(id, R.id.widget_left); click(id, R.id.widget_left)
            assertEquals(provider.simpleName, expected(listOf(second), -1), cells(id))
        }
        // This ensures the month comparisons above were not between rows of empty cells.
        assertTrue(expected(listOf(second), 0).values.any { it.isNotEmpty() })

        // the double widget shows the schedules in the calendar's showing order
        MainActivity.showingOrder = arrayListOf(second.id.toString(), MainActivity.schedules[0].id.toString(), "0", "0")
        Utils().saveShowingOrder(app)
        val id = place(ComplexWidget::class.java)
        val order = listOf(second, MainActivity.schedules[0])
        assertEquals(expected(order, 0), cells(id))
        click(id, R.id.widget_right)
        assertEquals(expected(order, 1), cells(id))
    }

    @Test
    fun weekWidgetsShowTheNextSevenDaysOfTheFirstShownSchedule() {
        launch()
        val second = MainActivity.schedules[1]
        MainActivity.showingOrder = arrayListOf(second.id.toString(), "0", "0", "0")
        Utils().saveShowingOrder(app)
        pro(false)
        assertTrue(placeholder(place(WeekWidget::class.java)))
        pro(true)
        val today = Calendar.getInstance()
        val week = (0..6).map { (today.clone() as Calendar).apply { add(Calendar.DATE, it) } }
        val want = week.associate { c ->
            val monthOffset = (c[Calendar.YEAR] - today[Calendar.YEAR]) * 12 + c[Calendar.MONTH] - today[Calendar.MONTH]
            c[Calendar.DATE] to expected(listOf(second), monthOffset, c[Calendar.DATE]..c[Calendar.DATE]).values.single()
        }
        for (provider in listOf(WeekWidget::class.java, WeekSquareWidget::class.java)) {
            assertEquals(provider.simpleName, want, cells(place(provider)))
        }
    }

    @Test
    fun freeWidgetShowsTheScheduleForFifteenDaysWithoutPro() {
        launch()
        pro(false)
        val id = place(FreeWidget::class.java)
        // A value of 2 makes this widget show the second schedule.
        widgetPref.edit().putInt("cycleNum$id", 2).commit()
        Utils().updateWidget(app); settle(2)
        assertFalse(placeholder(id))
        assertEquals(expected(listOf(MainActivity.schedules[1]), 0), cells(id))
        assertTrue(allTexts(manager.getViewFor(id)).any { it.contains(app.getString(R.string.widget_trial_period) + " 15") })

        // Putting the first placement 16 days back ends the 15-day trial.
        val c = Calendar.getInstance().apply { add(Calendar.DATE, -16) }
        widgetPref.edit().putString("firstWidgetPutDate", "${c[Calendar.DATE]}/${c[Calendar.MONTH] + 1}/${c[Calendar.YEAR]}").commit()
        Utils().updateWidget(app); settle(2)
        assertTrue(placeholder(id))

        pro(true)
        Utils().updateWidget(app); settle(2)
        assertFalse(placeholder(id))
    }

    @Test
    fun workerRedrawsTheWidgets() {
        launch()
        pro(false)
        val ids = listOf(NormalWidget::class.java, WeekWidget::class.java).map { place(it) }
        assertTrue(ids.all { placeholder(it) })
        pro(true)
        MainActivity.sp.edit().remove("widgetLastUpdateDate").commit()
        val wm = WorkManagerImpl.getInstance(app)
        // The parameters are built by hand so doWork() runs on the test thread, with no
        // scheduling.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, listOf("SimpleShiftWidgetUpdater"), WorkerParameters.RuntimeExtras(),
            0, 0, wm.configuration.executor, Dispatchers.Default, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor), WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
        // createWorkerWithDefaultFallback builds the worker by reflection when the configured
        // factory returns none.
        val worker = wm.configuration.workerFactory.createWorkerWithDefaultFallback(app, WidgetUpdateManager::class.java.name, params) as WidgetUpdateManager
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        settle(2)
        assertTrue(ids.none { placeholder(it) })
        assertEquals(expected(listOf(MainActivity.schedules[0]), 0), cells(ids[0]))
    }

    @Test
    fun tapOpensTheAppOnTheWidgetsMonth() {
        val main = launch()
        pro(true)
        val id = place(NormalWidget::class.java)
        // the widget settings: "open the month" on tap
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.settings_btn).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.widgets_ui).performClick()
        val widgetSettings = Robolectric.buildActivity(WidgetSettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        widgetSettings.findViewById<View>(R.id.radio_action_2).performClick()
        widgetSettings.findViewById<View>(R.id.widget_settings_save_btn).performClick()
        settle(2)

        click(id, R.id.widget_header_shift); click(id, R.id.widget_right)
        click(id, R.id.widget_header_month); click(id, R.id.widget_right)
        // The tap opens the app on the month and schedule the widget was turned to: one month
        // ahead, schedule 2.
        click(id, R.id.widget_tablelayout)
        val open = shadowOf(app).nextStartedActivity
        assertEquals("OPEN_APP", open.action)
        val reopened = Robolectric.buildActivity(MainActivity::class.java, open).setup().get()
        settle()
        assertEquals(1, reopened.findViewById<VerticalCalendar>(R.id.scrollView).monthIndex)
        assertEquals(MainActivity.schedules[1].id.toString(), MainActivity.showingOrder[0])
    }

    @Test
    fun dateChangeRedrawsEveryWidgetOfAProvider() {
        launch()
        pro(false)
        val providers = listOf(NormalWidget::class.java, WeekWidget::class.java)
        // Two widgets per provider check that one broadcast redraws every widget of that provider.
        val ids = providers.flatMap { listOf(place(it), place(it)) }
        assertTrue(ids.all { placeholder(it) })
        pro(true)
        // This is an explicit broadcast, so it reaches only the named provider's receiver,
        // registered under "explicit.only".
        providers.forEach { app.sendBroadcast(Intent(app, it).setAction(Intent.ACTION_DATE_CHANGED)) }
        settle(2)
        assertTrue(ids.none { placeholder(it) })
    }

    @Test
    fun openingTheAppFromAWidgetWhoseScheduleWasDeletedShowsTheLastSchedule() {
        launch()
        val id = place(NormalWidget::class.java)
        // The number points past every schedule, as if the widget's schedule had been deleted.
        widgetPref.edit().putInt("cycleNum$id", MainActivity.schedules.size + 1).commit()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).setAction("OPEN_APP").putExtra("widget_id", id)).setup()
        settle()
        assertEquals(MainActivity.schedules.last().id.toString(), MainActivity.showingOrder[0])
    }
}
