/*
 * Runs the app's main screen. It loads preferences into the companion-object fields, binds a
 * scrolling calendar and two bottom sheets, and moves data from old preference and database
 * formats into the current tables before the calendar is filled. Other screens report changes by
 * setting companion flags such as updateScheduleList, updateCalendar, updateAlarm,
 * reloadSchedules, updateShiftsList and scheduleIdToRedraw; onStart reads each flag, acts on it
 * and resets it. showingOrder holds the schedule id for each visible column as a string, where "0"
 * means an empty column. Edits to shifts on a date go through DBExtra, then reach the matching day
 * views, the widget and checkAlarm, which reschedules the next alarm.
 */
package com.nortania.shiftcalendar.activities

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.nortania.shiftcalendar.AutoFillPanel
import com.nortania.shiftcalendar.DBAlarm
import com.nortania.shiftcalendar.DBDurationsOld
import com.nortania.shiftcalendar.DBEventsOld
import com.nortania.shiftcalendar.DBExtraOld
import com.nortania.shiftcalendar.DBMultipliersOld
import com.nortania.shiftcalendar.DBSchedule
import com.nortania.shiftcalendar.ExtraShift
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.SchedulesList
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.ShiftInx
import com.nortania.shiftcalendar.ShiftsList
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.VerticalCalendar
import com.nortania.shiftcalendar.YearClass
import com.nortania.shiftcalendar.activities.analytics.AnalyticsActivity
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.utils.BackupAssistant
import com.nortania.shiftcalendar.utils.ShiftType
import com.nortania.shiftcalendar.utils.TimeUtils

import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * One instance hosts the calendar. The companion object holds settings and lists that other
 * screens read and change directly.
 */
class MainActivity : AppCompatActivity() {

    // UI Components
    private lateinit var root: CoordinatorLayout
    /**
     * Utils().applyWindowInsets is applied to this layout during initializeUI.
     */
    private lateinit var backgroundLayout: RelativeLayout
    private lateinit var shadow: View
    /**
     * Receives this activity as its main field, plus a viewHeight that initializeUI derives from
     * the window size.
     */
    private lateinit var verticalCalendar: VerticalCalendar
    /**
     * Visible only while selectedDays has entries. dateLongClick and hideMultipleSelection switch
     * it.
     */
    private lateinit var multiSelectionPanel: LinearLayout
    private lateinit var multiSelectionText: TextView
    /**
     * A tap clears every selected day and hides the multi-selection panel.
     */
    private lateinit var multiSelectionWipeBtn: TextView
    /**
     * Shown by setExtraShift when the hint setting is on and the schedule is empty.
     * hideAutofillPanel cancels and hides it.
     */
    private lateinit var autoFillPanel: AutoFillPanel
    private lateinit var bottomPanel: LinearLayout
    private lateinit var bottomPanelShadow: View
    /**
     * Toggles wideScreen. Its icon shows collapse while wide mode is on and expand while it is
     * off.
     */
    private lateinit var wideScreenBtn: Button
    /**
     * Created anew on each tap of the calendar button. closeYearCalendar dismisses it, so that
     * method needs the button to have been tapped at least once, because an unset lateinit throws.
     */
    private lateinit var yearCalendarDialog: AlertDialog

    // Bottom panels
    private lateinit var shiftList: ShiftsList
    /**
     * A bottom sheet for schedules. The back handler closes it before the shift sheet, and
     * updateAdapter is called whenever schedules or alarms change.
     */
    private lateinit var scheduleList: SchedulesList

    // Properties
    private var appWasRated: Boolean = false
    /**
     * Opens AlarmActivity. checkAlarm decides whether it is visible.
     */
    private lateinit var alarmBtn: Button
    /**
     * Holds the next alarm time. It is left empty when the alarm is more than about two days away.
     */
    private lateinit var alarmTriggerTime: TextView

    /**
     * These fields live for the whole process and are shared with other activities. Any screen can
     * set a flag here, and MainActivity applies it on its next onStart.
     */
    companion object {
        /**
         * Assigned first thing in loadPreferences. Reading it earlier throws because it is
         * lateinit.
         */
        lateinit var sp: SharedPreferences

        // Configurations
        var darkMode: Boolean = false
        var boldFont: Boolean = false
        /**
         * When false, checkAlarm returns at once and leaves the alarm views as they are.
         */
        var proVersion: Boolean = false
        /**
         * While true, the bottom panel and its shadow are INVISIBLE. The button stores the value
         * under "wide_screen"; the back key only clears the in-memory flag.
         */
        var wideScreen: Boolean = false
        /**
         * Controls whether wideScreenBtn is VISIBLE or GONE. It is re-applied in onStart when
         * updateCalendar is set.
         */
        var showWideScreenBtn: Boolean = false
        /**
         * Read from "names_enabled", default true.
         */
        var namesEnabled: Boolean = true

        // Calendar
        var narrowHeight: Boolean = false
        /**
         * Combined with showScheduleNames to give showLeftFields.
         */
        var showWeekNum: Boolean = false
        /**
         * Always recomputed as showScheduleNames || showWeekNum, then copied into verticalCalendar
         * by initializeUI and refreshTheme.
         */
        var showLeftFields: Boolean = false
        var convertEmptyShiftToName: Boolean = true // setting on jetpack preference
        /**
         * loadPreferences overwrites this with "FirstDayWeek", whose default is Calendar.MONDAY.
         * That constant is also 2 in java.util.Calendar.
         */
        var firstDayOfWeek: Int = 2 // setting on jetpack preference
        /**
         * Replaced at startup by Utils().readShiftTypeFromPref().
         */
        var shiftType: Array<ShiftType> = arrayOf(ShiftType.SHIFT_NAME, ShiftType.SHIFT_TIME) // setting on jetpack preference

        var showVacation: Boolean = true   // показывать выходные (анализ)
        var hours24Mode: Boolean = true    // 24-часовой формат времени
        var showHint: Boolean = true       // show rolling panel to quickly set the same shift in a row
        /**
         * Overwritten from the "vaccolor" preference, which has the same default.
         */
        var vacationColor: String = "#34C645"     // цвет выходных дней
        /**
         * Overwritten from "vactext". Its default is the localized R.string.vacation rather than
         * this literal.
         */
        var vacationLabel: String = "Vacation"     // название выходных дней
        var highlightWeekends: Boolean = true // выделять выходные отдельным цветом

        /**
         * Re-read from preferences in onStart whenever updateCalendar is set.
         */
        var showScheduleNames: Boolean = false // показывать наименования графиков

        // Bottom sheet
        lateinit var showingOrder: ArrayList<String> // Расстановка графиков
        /**
         * When set, onStart reloads schedules from the database and resets the columns to show
         * only the first schedule.
         */
        var reloadSchedules: Boolean = false // должны ли мы перезагрузить весь лист графиков с базы данных

        // Schedule and shift Calendar
        val schedules = ArrayList<Schedule>() // Рабочие графики
        /**
         * Holds a schedule id, not a position. -1 means nothing is pending. onStart calls
         * redrawSchedule for it and then resets it.
         */
        var scheduleIdToRedraw: Int = -1 // обновление конкретного графика при возвращении в главный экран
        /**
         * Returns the schedule id stored in column pos. A value that is not a number gives 0, the
         * same as an empty column. Only the parsing is inside the try, so a pos outside
         * showingOrder still throws.
         */
        fun getScheduleIdAt(pos: Int): Int {
            val value = showingOrder[pos]
            return try {
                value.toInt()
            } catch (e: Exception) {
                // Если произошла ошибка, возвращаем 0
                0
            }
        }


        // Shifts
        val shifts = ArrayList<Shift>() // Рабочие смены
        /**
         * onStart reloads the shifts, updates the shift sheet's adapter and then clears this flag.
         */
        var updateShiftsList: Boolean = false // перезагрузить смены и обновить список смен в главном меню

        // Alarm
        val selectedDays = ArrayList<String>() // выбранные даты для мультивыбора
        /**
         * Overwritten from "EnableAlarm", whose default is false. When false, checkAlarm only
         * hides the alarm views.
         */
        var alarmEnabled: Boolean = true
        /**
         * "-1" turns the alarm off. Any other value is parsed with toInt and passed to
         * DBAlarm.getNextAlarmTime, so it must hold an integer.
         */
        var alarmSet: String = "-1"

        // ВАЖНО на главном экране только меняем состояние переменной updateScheduleList на true/false
        // тогда при onStart перерисовываем список

        var updateScheduleList: Boolean = false    // обновить список графиков в главном меню
        /**
         * When set, onStart re-reads the left-field settings, re-applies wide-screen visibility
         * and theme, and reschedules the alarm.
         */
        var updateCalendar: Boolean = false        // обновить календарь при возврате в главное меню
        /**
         * When set, onStart reschedules the alarm and refreshes the schedule sheet.
         */
        var updateAlarm: Boolean = false           // перерисовать аларм после возвращения в MainActivity
    }

    /**
     * The order of the steps matters. Preferences load before setContentView so the chosen locale
     * and theme flags are in place for inflation and initializeUI. showingOrder, shifts and
     * schedules load before fillCalendar builds the views. The widget intent is handled last so
     * the schedules list is already filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Overrides the SERIF typeface with the bundled regular font before any view is inflated.
        Utils().apply {
            overrideFont(applicationContext, "SERIF", "fonts/OpenSans-Regular.ttf")
        }

        loadPreferences()
        setContentView(R.layout.activity_main)
        initializeUI()
        // Runs after loadPreferences because it reads sp and appWasRated.
        showRateDialog()
        loadShowingOrder()
        initializeTodayIcon()
        initializeBottomSheets()
        setListeners()
        // Each of the load steps below first converts any old-format data. loadEvents also reads
        // all events from the database.
        loadShifts()
        loadSchedules()
        loadEvents()
        loadExtraShifts()
        loadDurations()
        loadMultipliers()
        fillCalendar()
        // Passing true also restarts or stops the alarm receiver, not just the label.
        checkAlarm(true)
        checkAutosave()
        // Refreshes the home-screen widget now and starts its periodic updater.
        Utils().updateWidget(this)
        Utils().startWidgetUpdater(this)


        // Проверяем, есть ли обрабатываемый интент от виджета
        if (intent.action == "OPEN_APP") {
            // The activity was started from the widget. This may change column 0 and the month
            // shown.
            openScheduleFromWidget(intent)
        }

        // Back presses are handled in priority order: close an open schedule sheet, else an open
        // shift sheet, else leave wide-screen mode, else finish the activity.
        onBackPressedDispatcher.addCallback(this) {
            when {
                scheduleList.isOpen() -> {
                    scheduleList.hide()
                }
                shiftList.isOpen() -> {
                    shiftList.hide()
                }

                wideScreen -> {  // выходим из широкоэкранного режима по кнопке назад
                    wideScreen = false
                    // wideScreen was just set to false, so each of these lines shows the panel and
                    // the expand icon.
                    bottomPanel.visibility = if (wideScreen) View.INVISIBLE else View.VISIBLE
                    bottomPanelShadow.visibility = if (wideScreen) View.INVISIBLE else View.VISIBLE
                    wideScreenBtn.background = ContextCompat.getDrawable(this@MainActivity, if (wideScreen) R.drawable.ic_collapse else R.drawable.ic_expand)
                    refreshTheme()
                }
                else -> {
                    finish()
                }
            }
        }
    }

    // Вызывается, когда Activity уже открыта, а пользователь снова нажал на виджет.
    override fun onNewIntent(intent: Intent) {
        // The activity was already running. Only the widget's "OPEN_APP" action is handled; any
        // other action is ignored.
        super.onNewIntent(intent)
        if (intent.action == "OPEN_APP") {
            Log.d("Shift", "[MainActivity][onNewIntent]")
            // Обрабатываем клик
            openScheduleFromWidget(intent)
        }
    }

    override fun onStart() {
        // Runs on every return to this screen. Each flag below is acted on and reset, so it takes
        // effect only once.
        Log.d("Shift", "ON START")
        super.onStart()

        // Откатываемся к текущей дате, если дата сменилась
        val actualDate = Calendar.getInstance().get(Calendar.DATE).toString() + Calendar.getInstance().get(Calendar.MONTH).toString()
        if (verticalCalendar.currentDate != actualDate) {
            verticalCalendar.refresh()
            initializeTodayIcon()
        }

        // Обновляем один график
        if (scheduleIdToRedraw > -1) {
            // Refreshes the sheet, and the calendar only if this schedule is in one of the four
            // columns.
            redrawSchedule(scheduleIdToRedraw)
            scheduleIdToRedraw = -1 // сброс
        }

        // Обновляем весь список графиков
        if (updateScheduleList) {
            scheduleList.updateAdapter()
            updateScheduleList = false // сброс
        }

        // Перезагружаем все графики из базы и показываем первый из них
        if (reloadSchedules) {

            loadSchedules()
            showingOrder[0] = schedules[0].id.toString()
            showingOrder[1] = "0"
            showingOrder[2] = "0"
            showingOrder[3] = "0"
            Utils().saveShowingOrder(this@MainActivity)

            reloadSchedules = false
        }

        // Перезагружаем все смены из базы
        if (updateShiftsList) {
            // The shared shifts list is rebuilt before the adapter is told to redraw.
            loadShifts()
            shiftList.updateAdapter()
            updateShiftsList = false
        }

        // Обновляем когда нужно, при возвращении назад в главное меню
        if (updateCalendar) {
            // Only these two settings are re-read here. Other settings changed elsewhere are
            // already in the companion fields.
            showScheduleNames = sp.getBoolean("showScheduleNames", false)
            showWeekNum = sp.getBoolean("showWeekNum", false)
            showLeftFields = showScheduleNames || showWeekNum


            updateCalendar = false
            // Visibility and icon are derived from the current wideScreen value, which another
            // screen may have changed.
            bottomPanel.visibility = if (wideScreen) View.INVISIBLE else View.VISIBLE
            bottomPanelShadow.visibility = if (wideScreen) View.INVISIBLE else View.VISIBLE
            wideScreenBtn.visibility = if (showWideScreenBtn) View.VISIBLE else View.GONE
            wideScreenBtn.background = ContextCompat.getDrawable(this@MainActivity, if (wideScreen) R.drawable.ic_collapse else R.drawable.ic_expand)
            refreshTheme()
            checkAlarm(true)

        }
        // Обновляем аларм
        if (updateAlarm) {
            updateAlarm = false // Обнулили
            // Called with true, so the alarm receiver is restarted for the next alarm as well as
            // the label.
            checkAlarm(true)    // Перерисовали
            scheduleList.updateAdapter()   // Перезагрузить адаптер
        }

        // применяем тему к статусбару
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = !darkMode
        root.setBackgroundColor(if (darkMode) ContextCompat.getColor(this@MainActivity, R.color.colorPageBackground_dark) else ContextCompat.getColor(this@MainActivity, R.color.colorPageBackground) )

    }

    /**
     * Binds the views and sets up the window. It reads darkMode, wideScreen, showWideScreenBtn and
     * showLeftFields, so it must run after loadPreferences.
     */
    private fun initializeUI() {
        root = findViewById(R.id.root)
        backgroundLayout = findViewById(R.id.relativeLayout)
        verticalCalendar = findViewById(R.id.scrollView)
        // Gives the calendar a reference back to this activity.
        verticalCalendar.main = this
        multiSelectionPanel = findViewById(R.id.multi_selection_layout)
        multiSelectionText = findViewById(R.id.multi_selection_text)
        multiSelectionWipeBtn = findViewById(R.id.multi_selection_clearBtn)
        autoFillPanel = findViewById(R.id.autofill_layout)
        bottomPanel = findViewById(R.id.bottom_panel)
        bottomPanelShadow = findViewById(R.id.shadow)
        wideScreenBtn = findViewById(R.id.wide_screen)
        verticalCalendar.showLeftFields = showLeftFields

        multiSelectionWipeBtn.setOnClickListener {
            hideMultipleSelection()
        }

        // Аларм
        alarmBtn = findViewById(R.id.alarm_btn)
        alarmTriggerTime = findViewById(R.id.alarm_trigger_time)

        // The first of several places that apply the same wide-screen rules: panel INVISIBLE when
        // wide, button GONE when showWideScreenBtn is false.
        bottomPanel.setVisibility(if (wideScreen) View.INVISIBLE else View.VISIBLE)
        bottomPanelShadow.setVisibility(if (wideScreen) View.INVISIBLE else View.VISIBLE)
        wideScreenBtn.visibility = if (showWideScreenBtn) View.VISIBLE else View.GONE

        wideScreenBtn.background = ContextCompat.getDrawable(this@MainActivity, if (wideScreen) R.drawable.ic_collapse else R.drawable.ic_expand)

        Utils().applyWindowInsets(backgroundLayout)

        // On API 30 and later, the calendar height is the window bounds minus the system bar
        // insets minus 5 px when not wide. For bounds 2400, top inset 80 and bottom inset 48, it
        // is 2400 - 5 - 80 - 48 = 2267. Older versions use the display height minus 20 when not
        // wide. narrowHeight is true below 1400 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

            verticalCalendar.viewHeight = windowMetrics.bounds.height() - (if (wideScreen) 0 else 5) - insets.top - insets.bottom
            narrowHeight = windowMetrics.bounds.height() < 1400
        } else {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            verticalCalendar.viewHeight = dm.heightPixels - (if (wideScreen) 0 else 20)
            narrowHeight = dm.heightPixels < 1400
        }

        // Status and navigation bar icons are light only in light mode, and both bars get the page
        // background color.
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = !darkMode
        windowInsetsController.isAppearanceLightNavigationBars = !darkMode
        window.statusBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        window.navigationBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)

        bottomPanel.setBackgroundColor(ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))
    }

    /**
     * sp is assigned first because every line below reads it. darkMode and hours24Mode fall back
     * to the system settings when never saved. alarmSet is read twice with the same key and
     * default.
     */
    private fun loadPreferences() {
        sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        darkMode = sp.getBoolean("Dark_Mode", Utils().isSystemInDarkMode(this))
        alarmSet = sp.getString("alarmSet", "-1")!!
        namesEnabled = sp.getBoolean("names_enabled", true)
        firstDayOfWeek = sp.getInt("FirstDayWeek", Calendar.MONDAY)
        proVersion = sp.getBoolean("ProVersion", false)
        showScheduleNames = sp.getBoolean("showScheduleNames", false)
        showWeekNum = sp.getBoolean("showWeekNum", false)
        showLeftFields = showScheduleNames || showWeekNum
        wideScreen = sp.getBoolean("wide_screen", false)
        showWideScreenBtn = sp.getBoolean("wide_screen_btn", false)
        highlightWeekends = sp.getBoolean("highlightWeekends", true)
        showHint = sp.getBoolean("showHint", true)
        shiftType = Utils().readShiftTypeFromPref()
        hours24Mode = sp.getBoolean("24hour", DateFormat.is24HourFormat(applicationContext))
        vacationColor = sp.getString("vaccolor", "#34C645")!!
        vacationLabel = sp.getString("vactext", getString(R.string.vacation))!!
        appWasRated = sp.getBoolean("rate_in_gp", false)
        alarmEnabled = sp.getBoolean("EnableAlarm", false)
        alarmSet = sp.getString("alarmSet", "-1")!!
        convertEmptyShiftToName = sp.getBoolean("convertEmptyShiftToName", true)
        boldFont = sp.getBoolean("boldShiftNames", false)

        // Инициализация даты первого запуска приложения.
        if (sp.getString("firstOpenDate", "null") == "null") {
            Utils().firstOpening(applicationContext, sp)
        }

        // convert old alarms format to new in DB
        val oldAlarms = sp.getString("modified_alarms", "")!!
        if (oldAlarms != "") {
            DBAlarm(this).convertOldArrayToDB(oldAlarms)
        }

        // "auto" keeps the system language. Any other code becomes the default Locale and updates
        // the resources configuration before setContentView, so inflated strings use that
        // language.
        val lang = sp.getString("languageCode", "auto")!!
        if (lang != "auto") {
            val locale = Locale(lang)
            Locale.setDefault(locale)

            val config = Configuration(resources.configuration)
            config.setLocale(locale)

            resources.updateConfiguration(config, resources.displayMetrics)
        }


    }
    /**
     * Splits the stored "%"-separated order into four column entries. Padding is based on string
     * length and assumes one-character entries: "1%0" (length 3) becomes "1%0%0%0", and "1%0%0"
     * (length 5) gets "%0" appended.
     */
    private fun loadShowingOrder() {

        var order = sp.getString("showing_order", "1%0%0%0")!!

        if (order.length == 3)
            order += ("%0%0")
        if (order.length == 5)
            order += ("%0")

        showingOrder = ArrayList(order.split("%"))

        // Синхронизируем showingOrder с виджетом
        val widgetOrder = getSharedPreferences("widget_pref", MODE_PRIVATE).getString("showing_order", "1%0%0%0")!!
        if (widgetOrder != order) {
            // Обновляем виджет, если порядок различается
            val widgetPref = getSharedPreferences("widget_pref", MODE_PRIVATE).edit()
            widgetPref.putString("showing_order", order)
            widgetPref.apply()
        }

        Utils().log("loadShowingOrder", showingOrder.toString())

    }
    /**
     * Both sheets share one dimming shadow view, and a tap on it hides both. bottomView and shadow
     * are assigned before initialize() is called.
     */
    private fun initializeBottomSheets() {
        shiftList = findViewById(R.id.shift_sheet)
        scheduleList = findViewById(R.id.cycle_sheet)
        shiftList.bottomView = shiftList
        scheduleList.bottomView = scheduleList
        shadow = findViewById(R.id.back_shadow)
        shadow.setOnClickListener {
            shiftList.hide()
            scheduleList.hide()
        }

        shiftList.shadow = shadow
        scheduleList.shadow = shadow
        shiftList.initialize()
        scheduleList.initialize()
    }

    private fun setListeners() {
        // Кнопки
        val shiftBtn = findViewById<Button>(R.id.shift_btn)
        val cycleBtn = findViewById<Button>(R.id.cycle_btn)
        val settingsBtn = findViewById<Button>(R.id.settings_btn)
        val analyticsBtn = findViewById<Button>(R.id.analytics_btn)
        val calendarBtn = findViewById<Button>(R.id.calendar_btn)
        // Opening either sheet first cancels the autofill panel so the two don't overlap.
        shiftBtn.setOnClickListener {
            shiftList.show()
            hideAutofillPanel()
        }

        cycleBtn.setOnClickListener {
            scheduleList.show()
            hideAutofillPanel()
        }

        wideScreenBtn.setOnClickListener {
            // The toggled state is applied to the panel, shadow and icon, the calendar is redrawn
            // through refreshTheme, and then the value is saved.
            wideScreen = !wideScreen
            bottomPanel.visibility = if (wideScreen) View.INVISIBLE else View.VISIBLE
            bottomPanelShadow.visibility = if (wideScreen) View.INVISIBLE else View.VISIBLE
            wideScreenBtn.background = ContextCompat.getDrawable(this@MainActivity, if (wideScreen) R.drawable.ic_collapse else R.drawable.ic_expand)
            refreshTheme()
            // сохраняем
            sp.edit().apply{
                putBoolean("wide_screen", wideScreen)
                apply()
            }
        }

        settingsBtn.setOnClickListener {
            hideAutofillPanel()
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        // в аналитику передаем индекс месяца и айди графика
        analyticsBtn.setOnClickListener {
            hideAutofillPanel()
            val intent = Intent(this, AnalyticsActivity::class.java)
            intent.putExtra("monthIndex", verticalCalendar.monthIndex)
            var scheduleIndex = if (showingOrder[0] != "0") showingOrder[0].toInt() else 1
            intent.putExtra("scheduleIdIndex", scheduleIndex)
            startActivity(intent)
        }

        // выводим диалог и передаем в него расписание
        calendarBtn.setOnClickListener {
            hideAutofillPanel()

            val builder = AlertDialog.Builder(this, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            val view = View.inflate(this, R.layout.calendar_dialog_dark, null)
            val yc = view.findViewById<YearClass>(R.id.calendar_year_view)
            builder.setView(view)
            builder.setPositiveButton(R.string.cancel, null)
            yearCalendarDialog = builder.create()
            yearCalendarDialog.show()

            if (showingOrder[0] == "0") {
                yc.setSchedule(null)
            } else {
                yc.setSchedule(Utils().getScheduleById(showingOrder[0].toInt()))
            }
        }

        // Cancels any autofill in progress and then opens AlarmActivity.
        alarmBtn.setOnClickListener {
            hideAutofillPanel()
            startActivity(Intent(this, AlarmActivity::class.java))
        }

    }

    /**
     * Shows today's day of month. A tap sets monthIndex back to 0, the current month, and redraws.
     * onStart calls this again after the date changes, which refreshes the number and replaces the
     * listener.
     */
    private fun initializeTodayIcon() {
        val todayBtn = findViewById<RelativeLayout>(R.id.today_btn)
        val todayBtnText = findViewById<TextView>(R.id.today_btn_value)
        todayBtnText.text = Calendar.getInstance().get(Calendar.DATE).toString()
        todayBtn.setOnClickListener {
            verticalCalendar.monthIndex = 0 // обнуляем счетчик месяца
            verticalCalendar.refresh()
            Toast.makeText(this, getString(R.string.return_current_month), Toast.LENGTH_SHORT).show()
        }
    }

    // Загружает все смены пользователя из БД в массив
    private fun loadShifts() {
        shifts.clear()
        val shiftDB = DBShift(this)
        var shiftCursor = shiftDB.getShifts()
        // перенос значений из старого формата в новый
        if (shiftCursor.count == 0) {
            moveShiftsFromPreferencesToDB()
            shiftCursor = shiftDB.getShifts()
        }
        shiftCursor.moveToFirst()

        // The loop runs exactly count times, and moveToNext advances the cursor one row per pass.
        for (i in 0 until shiftCursor.count) {
            val shift = shiftDB.makeShift(shiftCursor)
            shift?.let { shifts.add(it); it.logData() }
            shiftCursor.moveToNext()
        }
        shiftCursor.close()

    }

    /**
     * Same pattern as loadShifts. Here the migration is guarded by "wasConvertedFromOldFormat", so
     * after the first run an empty table stays empty.
     */
    private fun loadSchedules() {

        schedules.clear()
        val schedulesDB = DBSchedule(this)
        var schedulesCursor = schedulesDB.getSchedules()

        // перенос значений из старого формата в новый
        if (schedulesCursor.count == 0) {
            moveSchedulesFromPreferencesToDB()
            schedulesCursor = schedulesDB.getSchedules()
        }
        // Positions the cursor on the first row before makeSchedule reads it. The loop below then
        // advances it one row per pass.
        schedulesCursor.moveToFirst()

        for (i in 0 until schedulesCursor.count) {
            val schedule = schedulesDB.makeSchedule(schedulesCursor)
            schedule?.let { schedules.add(it); it.logData() }
            schedulesCursor.moveToNext()
        }
        schedulesCursor.close()

    }

    private fun fillCalendar() {
        // The tree listener is attached before the views are added, so the calendar can react once
        // it has been laid out.
        verticalCalendar.addScrollViewTreeListener() // Добавляем слушатель построения календаря
        verticalCalendar.addViews() // Заполняем вертикальный календарь
    }

    // нажали на день из VerticalCalendar для мультивыбора
    fun dateLongClick(date: String) {
        val dayViews = verticalCalendar.getDayViewByDate(date)
        if (dayViews.isNotEmpty()) {
            dayViews[0].longClick()
        }
        if (selectedDays.isNotEmpty()) {
            multiSelectionPanel.visibility = View.VISIBLE
            multiSelectionText.text = getString(R.string.selected_dates) + ": " + selectedDays.size
        } else {
            multiSelectionPanel.visibility = View.INVISIBLE
        }
    }

    // перенести из старых параметров все смены в базу данных
    private fun moveShiftsFromPreferencesToDB() {

        val names = (sp.getString("shift_names", getString(R.string.example_shift_names)))!!.split("%")
        var colors = (sp.getString("shift_colors", "#5DBBD5%#3099BA%#f8e195%#636363%#D7E396%#34C645"))!!.split("%")
        var times = (sp.getString("shift_times", "08:00-18:00%14:00-20:30%08:00-14:00%20:30-08:00%0-0%0-0"))!!.split("%")
        var durations = sp.getString("shift_durations", "0%0")!!.split("%")
        var salaries = sp.getString("shift_salaries", "1-0%1-0")!!.split("%")
        var alarms = sp.getString("shift_alarms", "-1%-1")!!.split("%")

        // Проверяем и дополняем недостающие цвета смен
        while (names.size > colors.size)
            colors += "#5DBBD5"

        // Проверяем и дополняем недостающие время смен
        while (names.size > times.size)
            times += "0-0"

        // Проверяем и дополняем недостающие длительности смен
        while (names.size > durations.size)
            durations += "0"

        // Проверяем и дополняем недостающие оплаты смен
        while (names.size > salaries.size)
            salaries += "1-0"

        // Проверяем и дополняем недостающие алармы
        while (names.size > alarms.size)
            alarms += "-1"

        for (i in names.indices) {
            DBShift(this).addShift(names[i], colors[i], times[i], durations[i], salaries[i], alarms[i], i)
        }
    }

    // перенести графики из старых параметров в базу данных (выполняется один раз)
    private fun moveSchedulesFromPreferencesToDB() {

        if (!sp.getBoolean("wasConvertedFromOldFormat", false)) {
            sp.edit().apply {
                putBoolean("wasConvertedFromOldFormat", true)
                apply()
            }

            val names = sp.getString("cycle_names", getString(R.string.example_cycle_name))!!.split("%")
            val patterns = ArrayList<String>()

            // Конвертируем цепочки графиков из старого формата в новый
            patterns.add(Utils().convertOldSchedulePatternToNew(sp.getString("cycle1", "1%2%3")!!))
            patterns.add(Utils().convertOldSchedulePatternToNew(sp.getString("cycle2", "1%2%3%4%5")!!))
            patterns.add(Utils().convertOldSchedulePatternToNew(sp.getString("cycle3", "")!!))
            patterns.add(Utils().convertOldSchedulePatternToNew(sp.getString("cycle4", "")!!))
            patterns.add(Utils().convertOldSchedulePatternToNew(sp.getString("cycle5", "")!!))
            patterns.add(Utils().convertOldSchedulePatternToNew(sp.getString("cycle6", "")!!))
            patterns.add(Utils().convertOldSchedulePatternToNew(sp.getString("cycle7", "")!!))

            val startDates = ArrayList<String>()

            // The first two slots default to today's date. The rest default to empty.
            startDates.add(sp.getString("cycleStartDate1", Utils().getCurrentDate())!!)
            startDates.add(sp.getString("cycleStartDate2", Utils().getCurrentDate())!!)
            startDates.add(sp.getString("cycleStartDate3", "")!!)
            startDates.add(sp.getString("cycleStartDate4", "")!!)
            startDates.add(sp.getString("cycleStartDate5", "")!!)
            startDates.add(sp.getString("cycleStartDate6", "")!!)
            startDates.add(sp.getString("cycleStartDate7", "")!!)

            val vacations = ArrayList<String>()

            for (i in 1..7) {
                vacations.add(sp.getString("vac$i", "")!!)
            }

            for (i in names.indices) {
                DBSchedule(this).addSchedule(names[i], patterns[i], startDates[i], vacations[i], "")
            }

        }
    }

    /**
     * Converts the old events database if its file exists, then always loads all events through
     * EventsManager.
     */
    private fun loadEvents() {
        // если старая база событий есть, то конвертируем в новый формат
        if (getDatabasePath("eventsDB").exists()) {
            DBEventsOld(this).convertToNewFormat()
        } else {
            Utils().log("Конвертация старых событий не требуется")
        }

        EventsManager.loadAllEventsFromDB(this)
    }

    /**
     * The following three loaders only convert old databases when their file exists. They don't
     * load anything into memory.
     */
    private fun loadExtraShifts() {
        // если старая база экстра смен есть, то конвертируем в новый формат
        if (getDatabasePath("extraDB").exists()) {
            DBExtraOld(this).convertToNewFormat()
        } else {
            Utils().log("Конвертация старых экстра смен не требуется")
        }
    }

    private fun loadDurations() {
        // если старая база длительностей есть, то конвертируем в новый формат
        if (getDatabasePath("durationsDB").exists()) {
            DBDurationsOld(this).convertToNewFormat()
        } else {
            Utils().log("Конвертация старых экстра смен не требуется")
        }
    }

    private fun loadMultipliers() {
        // если старая база множителей есть, то конвертируем в новый формат
        if (getDatabasePath("multipliersDB").exists()) {
            DBMultipliersOld(this).convertToNewFormat()
        } else {
            Utils().log("Конвертация множителей не требуется")
        }
    }

    // показать расписание. Если на его месте пустой график, заменить его расписанием
    fun showSchedule(pos: Int, scheduleInx: Int) {
        if (Utils().scheduleIsBlank(pos)) {
            verticalCalendar.replaceBlankWithSchedule(pos)
        } else {
            verticalCalendar.showSchedule(pos, scheduleInx)
        }
    }

    // скрыть расписание, либо заменить его на пустой график
    fun hideSchedule(pos: Int) {
        // When Utils returns true the column is hidden; otherwise the schedule is swapped for a
        // blank column.
        if (Utils().hideScheduleOrReplaceWithBlankShift(pos)) {
            verticalCalendar.hideSchedule(pos)

        } else {
            verticalCalendar.replaceScheduleWithBlank(pos)
        }
    }

    // обновить виджет, календарь и аларм
    fun refreshCalendar() {
        Utils().updateWidget(this)
        verticalCalendar.refresh()
        checkAlarm(true)
    }

    // обновить список графиков и календарь, если график отображается
    private fun redrawSchedule(scheduleId: Int) {
        scheduleList.updateAdapter()
        for (i in 0..3) {
            if (showingOrder[i] == scheduleId.toString()) {
                refreshCalendar()
            }
        }
    }

    // сохранить экстра смену на дату
    fun setExtraShift(day: String, scheduleInx: Int, shiftId: String, times: String, durations: String, salaries:String, breaks: String) {
        Utils().log("setExtraShift", "Сохраняем экстра смену. Дата: $day, shiftId: $shiftId, times: $times, breaks: $breaks")

        // получаем график по его позиции в отображении
        val schedule = Utils().getScheduleById(showingOrder[scheduleInx - 1].toInt())
        schedule?.let {
            val extraShiftDBID = DBExtra(this).getExtraShiftOnDate(day, it.id)
            val extraShift = ExtraShift(-1, day, shiftId, it.id, times, durations, salaries, breaks)
            if (extraShiftDBID == null) { // добавление в базу данных
                DBExtra(this).addExtraShift(extraShift)
            } else {
                DBExtra(this).updateExtraShift(extraShiftDBID.id, extraShift)
            }


            // отобразить экстра смену во всех вьюшках этой даты
            val dayViews = verticalCalendar.getDayViewByDate(day)
            if (dayViews.isNotEmpty()) {
                for (dayView in dayViews) {
                    dayView.setShift(scheduleInx, ShiftInx(shiftId, extraShift))
                }
            }

            // показываем панель для установки рядом других смен, если график пуст

            if (showHint)
                showOrHideAutoFillPanel(it)

            Utils().updateWidget(this)
            checkAlarm(true)

        }

    }

    /**
     * Applies the same add-or-update rule as setExtraShift to every selected date, then redraws
     * everything once with refreshCalendar. selectedDays is left as it is.
     */
    fun setExtraShiftsForSelectedDays(scheduleInx: Int, shiftId: String, times: String, durations: String, salaries: String, breaks: String) {
        val schedule = Utils().getScheduleById(showingOrder[scheduleInx - 1].toInt())
        schedule?.let {
            for (date in selectedDays) {
                // если смена уже есть в экстра сменах то вместо добавления производим изменение смены
                val extraShiftDBID = DBExtra(this).getExtraShiftOnDate(date, it.id)
                val extraShift = ExtraShift(-1, date, shiftId, it.id, times, durations, salaries, breaks)
                if (extraShiftDBID == null) { // добавление в базу данных
                    DBExtra(this).addExtraShift(extraShift)
                } else {
                    DBExtra(this).updateExtraShift(extraShiftDBID.id, extraShift)
                }

            }
            refreshCalendar()
        }
    }

    /**
     * Takes a schedule id, not a column. getSchedulePos + 1 turns it into the 1-based column that
     * the day views use. The alarm for the date is removed whenever alarms are on, even if there
     * was no extra shift.
     */
    fun removeExtraShift(scheduleId: Int, date: String) {
        val extraShift = DBExtra(this).getExtraShiftOnDate(date, scheduleId)
        extraShift?.let {
            DBExtra(this).removeExtraShift(it.id)

            // отобразить во всех вьюшках этой даты регулярную смену
            val scheduleTypeInView = Utils().getSchedulePos(scheduleId) + 1
            val dayViews = verticalCalendar.getDayViewByDate(date)
            if (dayViews.isNotEmpty()) {
                for (dayView in dayViews) {
                    // показываем смену не из экстра смен, а из регулярного графика
                    dayView.resetShift(scheduleTypeInView, date, scheduleId)
                }
            }

        }

        if (alarmEnabled)
            DBAlarm(this).removeAlarm(scheduleId, date)  // убрать аларм, если он был

    }

    /**
     * Removes the extra shift and the alarm for each selected date, then redraws everything once.
     */
    fun removeExtraShiftsForSelectedDays(scheduleId: Int) {
        for (date in selectedDays) {
            val extraShift = DBExtra(this).getExtraShiftOnDate(date, scheduleId)
            extraShift?.let {
                DBExtra(this).removeExtraShift(it.id)
            }
            if (alarmEnabled)
                DBAlarm(this).removeAlarm(scheduleId, date) // убрать аларм, если он был
        }
        refreshCalendar()
    }

    // показать панель с автозаполнением, если график пуст
    private fun showOrHideAutoFillPanel(schedule: Schedule) {
        if (schedule.isEmpty()) {
            autoFillPanel.showPanel(schedule) // показать панель
        }
    }

    /**
     * month is zero-based. The value stored in monthIndex is the number of whole months from the
     * first of the current month to the first of the chosen month. From month index 2 of a year to
     * month index 10 of the next year, Period gives 1 year 8 months, so monthIndex is 20. Below
     * API 26 the dialog is only dismissed.
     */
    fun closeYearCalendar(month: Int, year: Int){
        yearCalendarDialog.dismiss()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val currentDate = "01/" + convertMonth(Calendar.getInstance().get(Calendar.MONTH)) + "/" + Calendar.getInstance().get(Calendar.YEAR)
            val chosenDate = "01/" + convertMonth(month) + "/" + year
            val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
            val p = Period.between(
                LocalDate.parse(currentDate, formatter), LocalDate.parse(chosenDate, formatter)
            )
            val difference = p.toTotalMonths().toInt()
            verticalCalendar.monthIndex = difference
            refreshCalendar()
        }
    }

    /**
     * Turns a zero-based month into a two-digit 1-based string: 0 gives "01" and 9 gives "10".
     */
    private fun convertMonth(month: Int): String {
        return if (month + 1 < 10)
            "0${month + 1}"
        else
            "${month + 1}"
    }

    /**
     * Re-applies the left-field setting and the theme colors to the calendar, the system bars, the
     * bottom panel and both sheets.
     */
    private fun refreshTheme() {
        verticalCalendar.showLeftFields = showLeftFields
        verticalCalendar.refresh()

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = !darkMode
        windowInsetsController.isAppearanceLightNavigationBars = !darkMode
        window.statusBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        window.navigationBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        findViewById<LinearLayout>(R.id.bottom_panel).setBackgroundColor(ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))
        shiftList.changeTheme()
        scheduleList.changeTheme()
    }

    // Открыть график, выбранный в виджете
    private fun openScheduleFromWidget(intent: Intent) {
        val widgetPref = getSharedPreferences("widget_pref", MODE_PRIVATE)
        val monthNum = intent.getIntExtra("widget_month", 0)
        // Set even when no schedule is chosen. In that case the calendar isn't refreshed here.
        verticalCalendar.monthIndex = monthNum

        val widgetId = intent.getIntExtra("widget_id", 0)
        val scheduleNum = widgetPref.getInt("cycleNum$widgetId", -1)

        Utils().log("MainActivity", "openScheduleFromWidget", "widgetId: $widgetId scheduleNum: $scheduleNum")

        if (scheduleNum > -1 && schedules.isNotEmpty()) {
            showingOrder[0] = schedules[scheduleNum.coerceIn(1, schedules.size) - 1].id.toString()
            showingOrder[1] = "0"
            showingOrder[2] = "0"
            showingOrder[3] = "0"
            Utils().saveShowingOrder(this)
            verticalCalendar.refresh() // Обновляем календарь
        }
    }
    /**
     * Saves "rate_in_gp" so the rate dialog never appears again.
     */
    private fun makeAppRated(activity: MainActivity) {
        sp.edit().apply {
            putBoolean("rate_in_gp", true)
            apply()
        }
        activity.appWasRated = true
    }

    /**
     * Appears once more than 2 days have passed since "firstOpenDate". "Later" or cancelling
     * resets that date to today, so the dialog comes back after another 2 days. Rate and Hide both
     * mark the app as rated. For the rate button, the market URI is tried first and the web page
     * is used if no activity handles it.
     */
    fun showRateDialog() {
        if (!appWasRated) {
            val firstOpenDate: String = sp.getString("firstOpenDate", "22/6/2021")!!
            val daysSinceFirstOpen = Utils().getDaysBetweenDates(applicationContext, null, firstOpenDate, Utils().getCurrentDate() )
            if (daysSinceFirstOpen > 2) {
                val builder = AlertDialog.Builder(this, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
                // When the default locale's country is RU, the positive button opens a different
                // store page and has no fallback.
                if (Locale.getDefault().country == "RU")
                    builder.setPositiveButton("Оценить в Rustore") { _: DialogInterface, _: Int ->
                        makeAppRated(this)
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rustore.ru/catalog/app/${packageName}")))
                    }
                else
                    builder.setPositiveButton(R.string.rate) { _: DialogInterface, _: Int ->
                        makeAppRated(this)
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                        } catch (e: ActivityNotFoundException) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                        }
                    }
                builder.setNeutralButton(R.string.hide) { _: DialogInterface, _: Int ->
                    makeAppRated(this)
                }
                builder.setNegativeButton(R.string.later) { _: DialogInterface, _: Int ->
                    sp.edit().apply {
                        putString("firstOpenDate", Utils().getCurrentDate())
                        apply()
                    }
                }
                builder.setOnCancelListener {
                    sp.edit().apply {
                        putString("firstOpenDate", Utils().getCurrentDate())
                        apply()
                    }
                }
                val rateDialog = if (darkMode) View.inflate(this, R.layout.rate_dialog_dark , null) else View.inflate(this, R.layout.rate_dialog , null)
                builder.setView(rateDialog)
                val dialog = builder.create()
                dialog.show()
                // Anchors the dialog to the bottom of the screen, with a vertical margin of 0.13
                // of the screen height.
                val wmlp = dialog.window?.attributes

                wmlp?.gravity = Gravity.BOTTOM
                wmlp?.verticalMargin = 0.13f // set the margin bottom

                dialog.window?.attributes = wmlp
            }

        }

    }

    // Проверить, какой будильник следующий, и поставить на него аларм
    fun checkAlarm(startNewAlarmReceiver: Boolean) {
        // Определить следующий рабочий день с наименьшим будильником и перезапустить
        if (!MainActivity.proVersion) return
        else {
            if (alarmEnabled) {
                if (alarmSet != "-1") {       // Если не отключено в опциях

                    // alarmSet is parsed here, so it must be an integer string. A null result
                    // means no upcoming alarm.
                    val res = DBAlarm(this).getNextAlarmTime(alarmSet.toInt())
                    if (res != null) {

                        val calendar = Calendar.getInstance()
                        val calendarNewTime = Calendar.getInstance()

                        val alarmTime = res.time
                        val alarmDate = res.date

                        val time = alarmTime.split(":") // из строки "08:30" получаем массив [08, 30]
                        val date = alarmDate.split("/")  // аналогично "27/3/2022" в [27, 3, 2022]

                        calendarNewTime.set(Calendar.DAY_OF_MONTH, date[0].toInt())
                        calendarNewTime.set(Calendar.MONTH, date[1].toInt() - 1) // месяцы в Calendar начинаются с 0
                        calendarNewTime.set(Calendar.YEAR, date[2].toInt())
                        calendarNewTime.set(Calendar.HOUR_OF_DAY, time[0].toInt())
                        calendarNewTime.set(Calendar.MINUTE, time[1].toInt())
                        calendarNewTime.set(Calendar.SECOND, 0)

                        // Milliseconds from now until the alarm. Under 24 hours, including a
                        // negative value, the time is shown plainly. From 24 hours up to just over
                        // 48 hours it gets "(+1)". Beyond that the label stays empty. At 22:00 an
                        // alarm at 06:30 the next day is 8.5 hours away, so it shows without
                        // "(+1)".
                        val difference = calendarNewTime.timeInMillis - calendar.timeInMillis

                        alarmTriggerTime.text = ""
                        if (difference < 24 * 60 * 60 * 1000 /* = within a day */)
                            alarmTriggerTime.text = if (hours24Mode) alarmTime else TimeUtils().convert24toAm(alarmTime)

                        if (24 * 60 * 60 * 1000 <= difference && difference < 24 * 60 * 60 * 1000 * 2 + 1 /* = next day */)
                            alarmTriggerTime.text = "(+1) " + if (hours24Mode) alarmTime else TimeUtils().convert24toAm(alarmTime)

                        Utils().log("checkNextAlarm", "Следующий будильник: ${res.time} смена: ${res.shiftId}")

                        if (startNewAlarmReceiver) {
                            val dbAlarm = DBAlarm(this)
                            // The receiver is given the shift id and the delay until the alarm.
                            dbAlarm.startAlarmReceiver(res.shiftId, difference)
                        }

                        alarmBtn.visibility = View.VISIBLE
                        alarmTriggerTime.visibility = View.VISIBLE
                    } else { // будильник не активен
                        if (startNewAlarmReceiver) {
                            val dbAlarm = DBAlarm(this)
                            dbAlarm.stopAlarmReceiver()   // close the previous alarm
                        }
                        alarmBtn.visibility = View.INVISIBLE
                        alarmTriggerTime.visibility = View.INVISIBLE
                    }
                } else { // будильник отключен в настройках
                    if (startNewAlarmReceiver) {
                        val dbAlarm = DBAlarm(this)
                        dbAlarm.stopAlarmReceiver()   // close the previous alarm
                    }
                    alarmBtn.visibility = View.INVISIBLE
                    alarmTriggerTime.visibility = View.INVISIBLE
                }
            } else {
                alarmBtn.visibility = View.INVISIBLE
                alarmTriggerTime.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The isInitialized check lets this public method run before initializeUI has bound the panel.
     * callCancel runs before the panel is hidden.
     */
    fun hideAutofillPanel() {
        if (this::autoFillPanel.isInitialized){
            if (autoFillPanel.visibility == View.VISIBLE) {
                autoFillPanel.callCancel()
                autoFillPanel.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Hides the panel, clears selection in the calendar and empties selectedDays. Any exception is
     * printed instead of being thrown.
     */
    fun hideMultipleSelection() {
        try {
            multiSelectionPanel.visibility = View.INVISIBLE

            verticalCalendar.disableDaysSelection()

            selectedDays.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks in a coroutine on a new scope, which uses the default dispatcher because none is
     * given. An autosave period of 0 or an empty "lastSavedDate" means no backup. With a period of
     * 7 and 8 days since the last save, 8 >= 7, so the cloud backup starts on the UI thread. The
     * try only covers launching the coroutine, not its body.
     */
    private fun checkAutosave() {
        try {
            val scope = CoroutineScope(Job())
            scope.launch {
                val autosaveDayPeriods = sp.getInt("autosaveDayPeriods", 0)  // 0 - autosave off
                if (autosaveDayPeriods != 0) {
                    val lastSaved = sp.getString("lastSavedDate", "")
                    if (!lastSaved.isNullOrEmpty()) {
                        val currentDate = Utils().getCurrentDate()
                        val daysDifference = Utils().getDaysBetweenDates(applicationContext, null, lastSaved, currentDate)
                        if (daysDifference >= autosaveDayPeriods) {
                            runOnUiThread {
                                BackupAssistant(this@MainActivity, sp).saveToCloud()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
