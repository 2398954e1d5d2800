/*
 * Builds a per-shift statistics table for one schedule over a chosen date range: a month, a year,
 * or a custom span that can be stepped backward and forward. onCreate reads a month offset and a
 * schedule id from the intent and the range mode from shared preferences. updatePage then gets the
 * start and finish dates from one of three date helpers and hands them to calculate. calculate
 * walks every day, merging scheduled, vacation and per-date extra shifts into analyticsArray, then
 * reorders the rows and appends a total row for the list adapter. analyticsArray is cleared and
 * refilled on each update and also read by the item-click handler; the range dialog writes the
 * preference keys that the date helpers read back.
 */
package com.nortania.shiftcalendar.activities.analytics

import android.app.DatePickerDialog
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.AdapterAnalyticsListView
import com.nortania.shiftcalendar.AnalyticsShift
import com.nortania.shiftcalendar.ExtraShift
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.StatisticRecord
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.utils.TimeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Holds all view references and navigation state in fields, so every method depends on onCreate's
 * setup order having run first.
 */
class AnalyticsActivity : AppCompatActivity() {

    private lateinit var root: ConstraintLayout
    private lateinit var background: RelativeLayout
    private lateinit var listView: ListView
    /**
     * Shows the title of the current range and, when tapped, switches next/previous to stepping
     * periods; it is also recoloured by switchMode.
     */
    lateinit var periodBtn: TextView
    private lateinit var scheduleBtn: TextView
    private lateinit var nextBtn: Button
    private lateinit var previousBtn: Button
    private lateinit var periodDialogBtn: Button
    private lateinit var progressBar: ProgressBar

    private lateinit var adapter: AdapterAnalyticsListView
    /**
     * Default shared preferences, assigned in loadPreferences; every date helper and the range
     * dialog read it, so it must be set before updatePage runs.
     */
    lateinit var sp: SharedPreferences

    /**
     * Month offset from the current month, taken from the intent; it only becomes periodIndex when
     * the stored range mode is by month.
     */
    private var monthIndex = 0
    /**
     * Holds a schedule id rather than a list position; next/previous replace it with the id of the
     * neighbouring entry in MainActivity.schedules.
     */
    private var scheduleIdIndex = 0
    /**
     * Offset from the current range, counted in units of the active range mode: months, years or
     * whole custom-length blocks. 0 means the current range, and confirming the range dialog
     * resets it to 0.
     */
    private var periodIndex = 0
    /**
     * Decides whether the next/previous buttons step periodIndex (MODE_PERIOD) or cycle schedules
     * (MODE_SCHEDULE).
     */
    private var mode = MODE_PERIOD
    private var rangeMode = RANGE_BY_MONTH
    /**
     * Set in updatePage and cleared in calculate's UI block; the button listeners ignore taps
     * while it is true, so a new computation can't start over a running one.
     */
    private var isLoading = false

    /**
     * Captured from MainActivity once, when the activity object is created; later changes there
     * are not seen here.
     */
    var darkMode = MainActivity.darkMode
    private val firstDayOfWeek = MainActivity.firstDayOfWeek

    /**
     * Rows shown by the list; setAdapter hands this same instance to the adapter, and the code
     * here only mutates it in place, so notifyDataSetChanged sees the new rows.
     */
    var analyticsArray = ArrayList<AnalyticsShift>()

    /**
     * The range constants are stored as an int under "analytics_range_mode" and read back in
     * loadPreferences.
     */
    companion object {
        const val MODE_PERIOD = 0
        const val MODE_SCHEDULE = 1

        const val RANGE_BY_MONTH = 1
        const val RANGE_BY_YEAR = 2
        const val RANGE_BY_CUSTOM_PERIOD = 3
    }


    /**
     * Order matters: views must be bound before anything touches them, loadIntents must precede
     * loadPreferences because that copies monthIndex into periodIndex, and sp plus the adapter
     * must exist before updatePage computes and notifies.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics)

        initializeUI()
        loadIntents()
        loadPreferences()
        setListeners()
        setAdapter()
        switchMode(mode)
        updatePage()
    }

    private fun initializeUI() {
        root = findViewById(R.id.root)
        background = findViewById(R.id.analytics_background)
        periodBtn = findViewById(R.id.analytics_date)
        scheduleBtn = findViewById(R.id.analytics_shift)
        listView = findViewById(R.id.analytics_list)
        nextBtn = findViewById(R.id.analytics_next)
        previousBtn = findViewById(R.id.analytics_back)
        periodDialogBtn = findViewById(R.id.analytics_period_btn)
        progressBar = findViewById(R.id.analytics_progress_bar)

        // On API 30 and later the window draws edge to edge, so the background's top and bottom
        // margins are set to the system-bar and cutout insets to keep its content out from under
        // the bars. Insets are read ignoring visibility, so hidden bars still reserve space; left
        // and right margins stay as laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            enableEdgeToEdge()
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            )
            val params = background.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, insets.top, params.rightMargin, insets.bottom)
            background.layoutParams = params
        }
        // Needs root and background already bound above.
        setDarkMode()
    }

    private fun loadIntents() {
        // Missing extras default to 0, meaning the current month and schedule id 0.
        monthIndex = intent.getIntExtra("monthIndex", 0)
        scheduleIdIndex = intent.getIntExtra("scheduleIdIndex", 0)
    }

    private fun loadPreferences() {
        sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        rangeMode = sp.getInt("analytics_range_mode", RANGE_BY_MONTH)
        // In year or custom mode periodIndex stays 0, so the incoming month offset is ignored and
        // the current year or stored custom range is shown.
        if (rangeMode == RANGE_BY_MONTH) {
            periodIndex = monthIndex
        }
    }

    private fun setListeners() {
        periodBtn.setOnClickListener {
            // Taps arriving while a computation is still marked loading are dropped; the same
            // guard is used by every button below.
            if (!isLoading) {
                switchMode(MODE_PERIOD)
            }
        }

        scheduleBtn.setOnClickListener {
            if (!isLoading) {
                switchMode(MODE_SCHEDULE)
            }
        }

        nextBtn.setOnClickListener {
            if (!isLoading) {
                if (mode == MODE_PERIOD) {
                    periodIndex++
                } else {

                    // Switch to next schedule
                    val schedule = Utils().getScheduleById(scheduleIdIndex)
                    // Cycles forward through MainActivity.schedules and wraps from the last to the
                    // first. Example: with three schedules, position 2 moves to position 0. If the
                    // current id is not in the list, indexOf gives -1 and the first schedule is
                    // chosen.
                    val index = MainActivity.schedules.indexOf(schedule)
                    var id = 0
                    if (index == MainActivity.schedules.size - 1) {
                        id = MainActivity.schedules[0].id
                    } else {
                        id = MainActivity.schedules[index + 1].id
                    }
                    scheduleIdIndex = id
                }
                updatePage()

            }
        }

        previousBtn.setOnClickListener {
            if (!isLoading) {
                if (mode == MODE_PERIOD) {
                    periodIndex--
                } else {

                    // Switch to previous schedule
                    val schedule = Utils().getScheduleById(scheduleIdIndex)
                    // Cycles backward and wraps from the first schedule to the last. Example: with
                    // three schedules, position 0 moves to position 2.
                    val index = MainActivity.schedules.indexOf(schedule)
                    var id = 0
                    if (index == 0) {
                        id = MainActivity.schedules[MainActivity.schedules.size - 1].id
                    } else {
                        id = MainActivity.schedules[index - 1].id
                    }
                    scheduleIdIndex = id
                }
                updatePage()
            }
        }
        // Opens the range dialog; its confirm action stores the new mode, resets periodIndex and
        // calls updatePage.
        periodDialogBtn.setOnClickListener {
            if (!isLoading) {
                openRangeSetDialog()
            }
        }

        // Every row except the last opens its own history. The last row is the total row appended
        // by addTotalRow, whose history is null, so a history is built for it here.
        listView.setOnItemClickListener { parent, v, position, id ->
            if (position < analyticsArray.size - 1) {
                openShiftStatisticDialog(analyticsArray[position])
            } else {
                getPeriodValue(Utils().getScheduleById(scheduleIdIndex)) { periodValue ->
                    // Total row: show the history of all shifts for the period
                    val totalHistory = ArrayList<StatisticRecord>()
                    // Concatenates the histories of all rows above the total row, in display
                    // order, so the dialog lists every counted day.
                    for (i in 0 until position) {
                        analyticsArray[i].history?.let { totalHistory.addAll(it) }
                    }
                    // Copies the total's figures into a new row whose name slot holds the period
                    // string, so the dialog title shows the range's "start-finish" dates.
                    val total = analyticsArray[position]
                    openShiftStatisticDialog(
                        AnalyticsShift(
                            total.shiftId, "T", periodValue, total.shiftCount,
                            total.durationInMin, total.salary, totalHistory
                        )
                    )
                }

            }
        }
    }

    /**
     * Recomputes the current range with the same helper updatePage uses and passes the callback a
     * "start-finish" string built from the unpadded "d/m/yyyy" dates; the title each helper
     * produces is not used here. The schedule is only needed by the custom-range helper.
     */
    private fun getPeriodValue(schedule: Schedule?, callback: (String) -> Unit) {
        when (rangeMode) {
            RANGE_BY_MONTH -> {
                getDatesWhenRangeByMonth { startDate, finishDate, title ->
                    val periodValue = "$startDate-$finishDate"
                    callback(periodValue)
                }
            }
            RANGE_BY_YEAR -> {
                getDatesWhenRangeByYear { startDate, finishDate, title ->
                    val periodValue = "$startDate-$finishDate"
                    callback(periodValue)
                }
            }
            RANGE_BY_CUSTOM_PERIOD -> {
                getDatesWhenRangeIsCustom(schedule) { startDate, finishDate, title ->
                    val periodValue = "$startDate-$finishDate"
                    callback(periodValue)
                }
            }
        }
    }

    /**
     * Empties the shared list before the adapter is created; the adapter and this activity then
     * share this one list object.
     */
    private fun setAdapter() {
        analyticsArray.clear()
        adapter = AdapterAnalyticsListView(this, analyticsArray)
        listView.adapter = adapter
    }

    /**
     * Computes the range a second time and pushes its "start-finish" string to the adapter.
     */
    private fun updatePeriodValueInAdapter() {
        val schedule = Utils().getScheduleById(scheduleIdIndex)
        getPeriodValue(schedule) { periodValue ->
            adapter.setPeriodValue(periodValue)
        }
    }

    /**
     * Only records the mode and recolours the two header buttons, with the active one in the
     * primary text colour; it does not recompute, because both modes show the same data.
     */
    private fun switchMode(mode: Int) {
        this.mode = mode

        if (mode == MODE_PERIOD) {
            periodBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
                )
            )
            scheduleBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (darkMode) R.color.colorTextColor_analytics_secondary_dark else R.color.colorPageBackground
                )
            )
        } else {
            scheduleBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
                )
            )
            periodBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (darkMode) R.color.colorTextColor_analytics_secondary_dark else R.color.colorPageBackground
                )
            )
        }
    }

    /**
     * Shows the progress bar, hides the list and marks loading before exactly one range branch
     * computes the dates. Each helper calls its callback directly, and calculate's runOnUiThread
     * blocks run at once when already on the UI thread, so the whole update is synchronous here.
     */
    fun updatePage() {
        Utils().log("updatePage isLoading = $isLoading")

        val schedule = Utils().getScheduleById(scheduleIdIndex)

        progressBar.visibility = View.VISIBLE
        listView.visibility = View.INVISIBLE

        isLoading = true

        if (rangeMode == RANGE_BY_MONTH) {
            getDatesWhenRangeByMonth { startDate, finishDate, title ->
                val days =
                    Utils().getDaysBetweenDates(applicationContext, schedule, startDate, finishDate, false) + 1
                // The +1 turns the day difference returned for the range into the number of days
                // makeCalculations visits from startDate onward.
                periodBtn.text = title
                periodBtn.textSize = 23f
                calculate(schedule, startDate, finishDate, days)
            }
        }

        if (rangeMode == RANGE_BY_YEAR) {
            getDatesWhenRangeByYear { startDate, finishDate, title ->
                val days =
                    Utils().getDaysBetweenDates(applicationContext, schedule, startDate, finishDate, false) + 1
                periodBtn.text = title
                periodBtn.textSize = 23f
                scheduleBtn.textSize = 23f
                calculate(schedule, startDate, finishDate, days)
            }
        }

        if (rangeMode == RANGE_BY_CUSTOM_PERIOD) {
            getDatesWhenRangeIsCustom(schedule) { startDate, finishDate, title ->
                val days =
                    Utils().getDaysBetweenDates(applicationContext, schedule, startDate, finishDate, false) + 1
                periodBtn.text = title
                // Custom titles hold two dates, so both header texts use 17sp instead of the 23sp
                // used for month and year titles.
                periodBtn.textSize = 17f
                scheduleBtn.textSize = 17f
                calculate(schedule, startDate, finishDate, days)
            }
        }

        // Runs after the branch above, so the adapter gets the period string of the range just
        // computed.
        updatePeriodValueInAdapter()

    }

    /**
     * Does nothing when no schedule matches the stored id. Otherwise it names the schedule, fills
     * analyticsArray, then reorders it before appending the total, which keeps the total row last
     * as the item-click handler expects.
     */
    private fun calculate(schedule: Schedule?, startDay: String, finishDay: String, maxDay: Int) {
        schedule?.let {
            runOnUiThread { scheduleBtn.text = schedule.name }

            makeCalculations(
                schedule, startDay, finishDay, maxDay
            )

            runOnUiThread {
                reorderArray()
                addTotalRow()
                adapter.notifyDataSetChanged()

                progressBar.visibility = View.GONE
                listView.visibility = View.VISIBLE
                isLoading = false
            }
        }
    }

    private fun getDatesWhenRangeByMonth(callback: (String, String, String) -> Unit) {
        //To get the Start and Finish date of chosen month

        var firstday = "1"
        // getString throws ClassCastException when the stored value has another type; the catch
        // keeps the "1" default in that case.
        try {
            firstday = sp.getString("analytics_range_by_month_first_day", "1")!!
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        // Starts from today and moves by periodIndex months; only the month and year of the result
        // are used for the start date.
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = firstDayOfWeek
        val currentYear = calendar.get(Calendar.YEAR)

        calendar.add(Calendar.MONTH, periodIndex)
        val newYear = calendar[Calendar.YEAR]
        val monthName = Utils().monthToString(
            this, calendar[Calendar.MONTH], true
        )
        val startDate =
            firstday + "/" + (calendar[Calendar.MONTH] + 1) + "/" + newYear

        // Finish is the day before the same day number in the next month. Example: first day 1
        // gives the last day of that month; first day 15 gives the 14th of the next month.
        calendar[Calendar.DAY_OF_MONTH] = firstday.toInt()
        calendar.add(Calendar.MONTH, 1)
        calendar.add(Calendar.DATE, -1)
        val finishDate = (calendar[Calendar.DAY_OF_MONTH]).toString() +
                "/" + (calendar[Calendar.MONTH] + 1) + "/" +
                calendar[Calendar.YEAR]

        // The year is appended only when the shifted year differs from the current one, e.g. a
        // month of last year; otherwise the title ends with a space.
        val title = monthName + " " + if (currentYear != newYear) newYear.toString() else ""

        callback(startDate, finishDate, title)
    }

    private fun getDatesWhenRangeByYear(callback: (String, String, String) -> Unit) {

        // The preference holds "d/m" with a 1-based month, default "1/1"; the start date reuses
        // those raw parts with the shifted year.
        val firstday = sp.getString("analytics_range_my_year_first_day", "1/1")
        val firstDate = firstday!!.split("/")

        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = firstDayOfWeek
        calendar.add(Calendar.YEAR, periodIndex)
        val newYear = calendar[Calendar.YEAR]

        val startDate = firstDate[0] + "/" + firstDate[1] + "/" + newYear

        val finishDate: String

        // Finish is one year after the start minus one day. Example: "1/1" ends on 31/12 of the
        // same year; "1/4" ends on 31/3 of the next year. The title shows only the start year.
        calendar[Calendar.DAY_OF_MONTH] = firstDate[0].toInt()
        calendar[Calendar.MONTH] = firstDate[1].toInt() - 1
        calendar.add(Calendar.YEAR, 1)
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        finishDate = (calendar[Calendar.DAY_OF_MONTH]).toString() +
                "/" + (calendar[Calendar.MONTH] + 1) + "/" + calendar[Calendar.YEAR]

        val title = newYear.toString()

        callback(startDate, finishDate, title)
    }

    private fun getDatesWhenRangeIsCustom(
        schedule: Schedule?,
        callback: (String, String, String) -> Unit
    ) {
        // The stored value is "d/m/yyyy-d/m/yyyy", split on "-" into start and finish; the default
        // is the whole current month from getDefaultRange.
        val daterange = sp.getString("analytics_custom_range", getDefaultRange())
        val schedule1 = daterange!!.split("-")
        val start = schedule1[0].split("/")
        val finish = schedule1[1].split("/")

        // Span length of the stored range; countdays is the step size used to move whole blocks
        // when periodIndex is not 0.
        val maxCountOfDays =
            Utils().getDaysBetweenDates(applicationContext, schedule, schedule1[0], schedule1[1], false)
        val countdays = maxCountOfDays + 1

        if (periodIndex == 0) {

            // At offset 0 the stored range is returned unchanged; the callback gets the same parts
            // joined back together.
            val title =
                modifyDateShortFormat(schedule1[0]) + " - " + modifyDateShortFormat(
                    schedule1[1]
                )
            callback(start[0] + "/" + start[1] + "/" + start[2], finish[0] + "/" + finish[1] + "/" + finish[2], title)
            return
        }

        var dateStart: String
        var dateFinish: String
        // Moves the start by countdays times periodIndex days, then the finish by the span from
        // there. Example: if the stored span yields 9 here, countdays is 10, so periodIndex -1
        // begins 10 days earlier and ends the day before the stored start.
        var calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_MONTH] = start[0].toInt()
        calendar[Calendar.MONTH] = start[1].toInt() - 1
        calendar[Calendar.YEAR] = start[2].toInt()
        calendar.add(Calendar.DATE, countdays * periodIndex)
        dateStart = calendar[Calendar.DAY_OF_MONTH].toString() + "/" +
                (calendar[Calendar.MONTH] + 1) + "/" +
                calendar[Calendar.YEAR]
        calendar.add(Calendar.DATE, maxCountOfDays)
        dateFinish = calendar[Calendar.DAY_OF_MONTH].toString() + "/" +
                (calendar[Calendar.MONTH] + 1) + "/" +
                calendar[Calendar.YEAR]

        val title = modifyDateShortFormat(
            dateStart
        ) + " - " + modifyDateShortFormat(
            dateFinish
        )
        callback(dateStart, dateFinish, title)
    }

    /**
     * Rebuilds analyticsArray from nothing for one range. Each day is classified as a scheduled
     * shift, "E" for no shift, or "V" for vacation, and any extra record stored for that date and
     * schedule overrides that value completely.
     */
    private fun makeCalculations(schedule: Schedule, startDay: String, finishDay: String, maxDay: Int) {

        analyticsArray.clear()

        val start = startDay.split("/")
        val calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_MONTH] = start[0].toInt()
        calendar[Calendar.MONTH] = start[1].toInt() - 1
        calendar[Calendar.YEAR] = start[2].toInt()
        // Stepping back one day lets the loop's first increment land exactly on the start date.
        calendar.add(Calendar.DATE, -1)

        for (z in 0 until maxDay) {
            calendar.add(Calendar.DATE, 1)
            val date =
                calendar[Calendar.DAY_OF_MONTH].toString() + "/" + (calendar[Calendar.MONTH] + 1) + "/" + calendar[Calendar.YEAR]

            // needToDrawThisDay decides whether the day carries a schedule shift at all; days it
            // rejects become "E", which is never counted.
            var shiftId = if (Utils().needToDrawThisDay(
                    applicationContext, schedule, calendar[Calendar.DAY_OF_WEEK], date
                )
            ) {
                Utils().getShiftOnDay(
                    applicationContext, schedule, date
                )
            } else {
                "E"
            }
            // Vacation takes precedence over the scheduled shift, and any extra record for the
            // date still overrides both.
            if (Utils().isDateInVacation(schedule.vacations, date)) {
                shiftId = "V"
            }

            val extraShift = DBExtra(this).getExtraShiftOnDate(date, schedule.id)

            // No extra record: a value joined with "=" is several shifts on one day, and each part
            // other than "E" is counted separately, adding a new row or updating an existing one.
            if (extraShift == null){
                // Shift was not modify in other way
                if (shiftId.contains("=")) {
                    val splitShifts = shiftId.split("=")
                    for (shiftId in splitShifts){
                        if (shiftId != "E") {
                            val index = getIndexOfShiftInArray(shiftId)
                            if (index == -1) {
                                addNewAnalyticShift(shiftId, date, null)
                            } else {
                                updateAnalyticShift(index, shiftId, date, null)
                            }
                        }
                    }
                } else if (shiftId != "E") {
                    val index = getIndexOfShiftInArray(shiftId)
                    if (index == -1) {
                        addNewAnalyticShift(shiftId, date, null)
                    } else {
                        updateAnalyticShift(index, shiftId, date, null)
                    }
                }

            } else {
                // Shift was modify in other way
                if (extraShift.shiftId.contains("=")) {
                    // [EXTRA] multiple shift
                    val splitShifts = extraShift.shiftId.split("=")
                    // Durations and salaries are "="-joined lists parallel to the shift ids, read
                    // by position.
                    var splitDurations = extraShift.duration.split("=")
                    var splitSalaries =  extraShift.salary.split("=")

                    // Fewer durations than shifts: take them from the main shifts
                    if (splitShifts.size > splitDurations.size) {
                        // When fewer durations than shifts were stored, both lists are rebuilt
                        // position by position: the shift's own duration and salary when the id
                        // resolves, otherwise the stored value at that position or "0".
                        val durations = mutableListOf<String>()
                        val salaries = mutableListOf<String>()
                        for (i in splitShifts.indices) {
                            val mainShift = Utils().getShiftById(splitShifts[i])
                            if (mainShift != null){
                                durations.add(mainShift.duration)
                                salaries.add(mainShift.salary)
                            } else {
                                val duration: String = if (i < splitDurations.size) splitDurations[i] else "0"
                                val salary: String = if (i < splitSalaries.size) splitSalaries[i] else "0"
                                durations.add(duration)
                                salaries.add(salary)
                            }
                        }
                        splitDurations = durations
                        splitSalaries = salaries
                    }
                    // Pads salaries with "0" so indexing by shift position below stays in range.
                    while (splitShifts.size > splitSalaries.size) {
                        splitSalaries = splitSalaries + "0"
                    }

                    for (i in splitShifts.indices) {

                        // Wraps each part in its own single-id ExtraShift carrying that part's
                        // duration and salary, so the add/update calls treat it like a single
                        // extra shift. scheduleIdIndex serves as its schedule id.
                        val shiftMod = ExtraShift(-1, date, splitShifts[i], scheduleIdIndex, "0-0"
                            ,splitDurations[i],splitSalaries[i],"")
                        val index = getIndexOfShiftInArray(splitShifts[i])
                        if (index == -1) {
                            addNewAnalyticShift(splitShifts[i], date, shiftMod)
                        } else {
                            updateAnalyticShift(index, splitShifts[i], date, shiftMod)
                        }
                    }

                } else {
                    // [EXTRA] single shift
                    if (extraShift.shiftId == "E") {
                        // An extra record set to "E" clears the day; continue moves on to the next
                        // date without counting anything.
                        continue
                    }
                    val index = getIndexOfShiftInArray(extraShift.shiftId)
                    if (index == -1) {
                        addNewAnalyticShift(extraShift.shiftId, date, extraShift)
                    } else {
                        updateAnalyticShift(index, extraShift.shiftId, date, extraShift)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the rows in the order of MainActivity.shifts and puts the vacation row last; rows
     * whose id matches no entry there are dropped.
     */
    private fun reorderArray(){

        val newArray = ArrayList<AnalyticsShift>()
        var vacation: AnalyticsShift? = null

        for (shift in MainActivity.shifts) {

            for (analyticsShift in analyticsArray) {

                if (analyticsShift.shiftId == "V") {
                    vacation = analyticsShift
                }

                if (analyticsShift.shiftId == shift.id) {
                    newArray.add(analyticsShift)
                }
            }
        }

        vacation?.let {
            newArray.add(it)
        }

        analyticsArray.clear()
        analyticsArray.addAll(newArray)

    }

    /**
     * Sums counts, minutes and salary over every row, including vacation, which adds one per day
     * with zero minutes and zero salary. The total row gets a null history, which the item-click
     * handler builds when tapped.
     */
    private fun addTotalRow(){
        var totalShifts = 0
        var totalDuration = 0
        var totalSalary = 0.0

        for (shift in analyticsArray){
            totalShifts += shift.shiftCount
            totalDuration += shift.durationInMin
            totalSalary += shift.salary
        }

        val totalTitle =getString(R.string.total)

        val totalShift = AnalyticsShift("T","T",totalTitle,totalShifts,totalDuration, totalSalary,null)
        analyticsArray.add(totalShift)
    }

    /**
     * Produces the current month from day 1 to its last day as "1/m/yyyy-N/m/yyyy", with N from
     * getActualMaximum.
     */
    private fun getDefaultRange(): String {
        val defaultDateRange: String
        val calendar = Calendar.getInstance()
        val month = calendar[Calendar.MONTH] + 1
        val year = calendar[Calendar.YEAR]
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        defaultDateRange = "1/$month/$year-$daysInMonth/$month/$year"
        return defaultDateRange
    }

    /**
     * Zero-pads single-digit parts and keeps day-month-year order, joined by "/" when the default
     * country is US and by "." otherwise. Example: day 5, month 3 become "05.03." followed by the
     * year.
     */
    private fun modifyDateShortFormat(initialDate: String): String {
        val date = initialDate.split("/")
        val modifyDate:String
        val lang = Locale.getDefault().country

        var day = date[0]
        var month = date[1]
        var year = date[2]

        if (date[0].length == 1){
            day = "0" + date[0]
        }

        if (date[1].length == 1){
            month = "0" + date[1]
        }

        if (date[2].length == 1){
            year = "0" + date[2]
        }

        modifyDate = if (lang == "US"){
            "$day/$month/$year"
        } else {
            "$day.$month.$year"
        }
        return modifyDate

    }

    /**
     * Creates the first row for an id with a count of 1 and a one-record history. If the shift id
     * resolves to no shift, nothing is added and that day goes uncounted.
     */
    private fun addNewAnalyticShift(shiftId: String, date: String, extraShift: ExtraShift?) {
        var salaryRecord: Double

        val historyArray = ArrayList<StatisticRecord>()

        if (shiftId == "V") {
            // Vacation rows record duration "1-0" with zero minutes and zero salary, using
            // MainActivity's vacation colour and label.
            historyArray.add(StatisticRecord(date, "1-0", 0.0))
            analyticsArray.add(
                AnalyticsShift(
                    shiftId, MainActivity.vacationColor, MainActivity.vacationLabel,
                    1, 0, 0.0, historyArray
                )
            )

            Utils().log(
                "addNewAnalyticShift",
                "$date: [Отпуск]"
            )
            return
        }

        if (extraShift == null) {
            // Regular shift
            val shift = Utils().getShiftById(shiftId.toInt())

            // Regular day: minutes come from the shift's duration and the salary from getSalary
            // using the shift's earning string.
            shift?.let {

                val durationInMin = TimeUtils().getDurationInMinutes(shift.duration)
                val salary = getSalary(shift.salary, durationInMin)
                historyArray.add(StatisticRecord(date, shift.duration, salary))

                analyticsArray.add(
                    AnalyticsShift(
                        shiftId, shift.color, shift.name,
                        1, durationInMin, salary, historyArray
                    )
                )

                Utils().log(
                    "addNewAnalyticShift",
                    "$date: [$shiftId] длительность: ${shift.duration}"
                )
            }
        } else {
            // Modify shift
            val shift: Shift? = try {
                // A non-numeric extra id yields no shift instead of an exception, so that day is
                // skipped.
                Utils().getShiftById(extraShift.shiftId.toInt())
            } catch (e: NumberFormatException) {
                null
            }

            shift?.let {

                val durationInMin = TimeUtils().getDurationInMinutes(
                    durationFromShift(extraShift, shift)
                )

                // An extra salary that is empty, "-1" or contains "-" is recomputed from the
                // effective duration and the shift's own earning string; any other value is taken
                // as an amount, with 0.0 when it does not parse.
                if (extraShift.salary == "" || extraShift.salary == "-1" || extraShift.salary.contains("-")) {
                    // Catch exception otherwise will crash
                    salaryRecord = try {
                        Utils().calculateSalary(
                            durationFromShift(extraShift, shift),
                            shift.salary
                        ).toDouble()

                    } catch (e: NumberFormatException) {
                        0.0
                    }
                } else {
                    // Catch exception otherwise will crash
                    salaryRecord = try {
                        extraShift.salary.toDouble()
                    } catch (e: NumberFormatException) {
                        0.0
                    }
                }

                historyArray.add(
                    StatisticRecord(
                        date, durationFromShift(extraShift, shift), salaryRecord
                    )
                )
                analyticsArray.add(
                    AnalyticsShift(
                        shiftId, shift.color, shift.name,
                        1, durationInMin, salaryRecord, historyArray
                    )
                )
                Utils().log(
                    "addNewAnalyticShift", "$date: [$shiftId]" +
                            "[extraShift] Длительность: ${extraShift.duration}" +
                            "| Заработок: ${extraShift.salary}"
                )
            }
        }
    }

    /**
     * Empty or "D" means the extra record keeps the shift's own duration; any other value replaces
     * it.
     */
    private fun durationFromShift(extraShift: ExtraShift, shift: Shift) : String {
        return if (extraShift.duration.isEmpty() || extraShift.duration == "D"){
            shift.duration
        } else {
            extraShift.duration
        }
    }

    /**
     * Adds one more day to the row at inx. It increments the count, adds this day's minutes and
     * salary to the row's totals, appends to the same history list, and swaps in a new
     * AnalyticsShift at the same index so the row order stays fixed.
     */
    private fun updateAnalyticShift(
        inx: Int, shiftId: String, date: String,
        extraShift: ExtraShift?
    ) {
        var durationInMin: Int
        var shift: Shift?
        var salaryRecord: Double
        val alreadyExistsShiftArr = analyticsArray[inx]
        var shiftCount = alreadyExistsShiftArr.shiftCount
        var totalSalary: Double
        var totalDuration: Int = alreadyExistsShiftArr.durationInMin
        val historyArray: ArrayList<StatisticRecord>? = alreadyExistsShiftArr.history
        shiftCount++
        if (extraShift == null) {
            // Regular shift
            if (shiftId == "V") {
                // Vacation days only raise the count and extend the history; minutes and salary
                // stay zero.
                historyArray!!.add(
                    StatisticRecord(date, "1-0", 0.0)
                )
                analyticsArray.removeAt(inx)
                analyticsArray.add(
                    inx,
                    AnalyticsShift(
                        shiftId, MainActivity.vacationColor,
                        MainActivity.vacationLabel, shiftCount,
                        0, 0.0, historyArray
                    )
                )
                Utils().log(
                    "updateAnalyticShift",
                    "$date: [$shiftId] Смена: Отпуск"
                )
                return
            }
            // Regular shift: the day's minutes and getSalary amount are added to the row's running
            // totals.
            shift = Utils().getShiftById(shiftId.toInt())
            if (shift != null) {
                durationInMin =
                    TimeUtils().getDurationInMinutes(shift.duration)
                totalDuration += durationInMin
                salaryRecord = getSalary(shift.salary, durationInMin)
                totalSalary = alreadyExistsShiftArr.salary + salaryRecord
                historyArray!!.add(
                    StatisticRecord(
                        date,
                        shift.duration,
                        salaryRecord
                    )
                )
                analyticsArray.removeAt(inx)
                analyticsArray.add(
                    inx,
                    AnalyticsShift(
                        shiftId, shift.color, shift.name,
                        shiftCount, totalDuration,
                        totalSalary, historyArray
                    )
                )
                Utils().log(
                    "updateAnalyticShift",
                    "$date: [$shiftId] Смена: ${shift.name}"
                )
            }
        } else {
            // Modify shift
            if (extraShift.shiftId.contains("=")) {

                val splitShifts = extraShift.shiftId.split("=")
                var splitDurations: List<String> = extraShift.duration.split("=")
                var splitSalaries: List<String> = extraShift.salary.split("=")

                // Make sure arrays have the same length by adding "0" if needed
                while (splitShifts.size > splitDurations.size) {
                    splitDurations = splitDurations + "0"
                }
                while (splitShifts.size > splitSalaries.size) {
                    splitSalaries = splitSalaries + "0"
                }

                // Handle each shift
                for (i in splitShifts.indices) {
                    val currentShiftString = splitShifts[i]
                    if (currentShiftString == "E") continue

                    // Catch exception otherwise will crash
                    shift = try {
                        Utils().getShiftById(currentShiftString.toInt())
                    } catch (e: NumberFormatException) {
                        null
                    }

                    shift?.let {
                        // Calculate duration
                        var duration = 0
                        try {
                            duration = splitDurations[i].toInt()
                        } catch (e: NumberFormatException) {
                            // Keep 0 when not a number
                        }
                        totalDuration = alreadyExistsShiftArr.durationInMin + duration

                        // Determine salary
                        var salary = 0.0
                        if (extraShift.salary == "" || extraShift.salary == "-1" || extraShift.salary == "0") {
                            // Catch exception otherwise will crash
                            salary = try {
                                Utils().calculateSalary(
                                    durationFromShift(extraShift, it),
                                    it.salary
                                ).toDouble()
                            } catch (e: NumberFormatException) {
                                0.0
                            }
                        } else if (extraShift.salary.contains("-")) {
                            // Catch exception otherwise will crash
                            salary = try {
                                Utils().calculateSalary(
                                    durationFromShift(extraShift, it),
                                    extraShift.salary
                                ).toDouble()
                            } catch (e: NumberFormatException) {
                                0.0
                            }
                        } else {
                            // Catch exception otherwise will crash
                            salary = try {
                                extraShift.salary.toDouble()
                            } catch (e: NumberFormatException) {
                                0.0
                            }
                        }

                        // Calculate total salary
                        totalSalary = alreadyExistsShiftArr.salary + salary

                        // Add record to history array
                        historyArray!!.add(
                            StatisticRecord(date, extraShift.duration, salary)
                        )

                        // Remove old array entry and add updated one
                        analyticsArray.removeAt(inx)
                        analyticsArray.add(
                            inx,
                            AnalyticsShift(
                                shiftId, it.color, it.name, shiftCount,
                                totalDuration, totalSalary, historyArray
                            )
                        )

                        Utils().log("updateAnalyticShift",
                            date + ": " +
                                    "[$shiftId][extraShift] Смена: ${it.name}" +
                                    "| Длительность: ${extraShift.duration}" +
                                    "| Заработок: ${extraShift.salary}"
                        )
                    }
                }
            } else {
                // An "E" extra record returns before anything is stored, so the locally raised
                // count is discarded and the row stays unchanged.
                if (extraShift.shiftId == "E") {
                    return
                }

                shift = try {
                    Utils().getShiftById(extraShift.shiftId.toInt())
                } catch (e: NumberFormatException) {
                    null
                }

                // Uses the same duration and salary rules as addNewAnalyticShift, then adds the
                // results to the row's existing totals.
                shift?.let {
                    durationInMin =
                        TimeUtils().getDurationInMinutes(durationFromShift(extraShift, it))

                    totalDuration = alreadyExistsShiftArr.durationInMin + durationInMin

                    if (extraShift.salary == "" || extraShift.salary == "-1" || extraShift.salary.contains("-")) {


                        // Catch exception otherwise will crash
                        salaryRecord = try {
                            Utils().calculateSalary(
                                durationFromShift(extraShift, it),
                                it.salary
                            ).toDouble()
                        } catch (e: NumberFormatException) {
                            0.0
                        }

                    } else {
                        // Catch exception otherwise will crash
                        salaryRecord = try {
                            extraShift.salary.toDouble()
                        } catch (e: NumberFormatException) {
                            0.0
                        }
                    }
                    totalSalary = alreadyExistsShiftArr.salary + salaryRecord

                    historyArray!!.add(
                        StatisticRecord(
                            date, durationFromShift(extraShift, it), salaryRecord
                        )
                    )
                    // Replacing at the same index, rather than appending, keeps later rows and the
                    // indices held by callers valid.
                    analyticsArray.removeAt(inx)
                    analyticsArray.add(
                        inx,
                        AnalyticsShift(
                            shiftId, it.color, it.name, shiftCount,
                            totalDuration, totalSalary, historyArray
                        )
                    )
                    Utils().log(
                        "updateAnalyticShift",
                        "$date: [$shiftId][extraShift] Смена: ${it.name}" +
                                "| Длительность: ${extraShift.duration}" +
                                "| Заработок: ${extraShift.salary}"
                    )
                }
            }
        }
    }

    /**
     * Reads an earning string. "1-0" and "2-0" pay nothing; "2-x" pays a fixed x per shift; any
     * other "k-x" pays x per hour. Example: "1-150" with 480 minutes gives 8 × 150 = 1200.
     */
    private fun getSalary(earning: String, durationInMin: Int): Double {
        var countToSalary = 0.0
        if (earning == "1-0" || earning == "2-0") {
            countToSalary = 0.0
        } else if (earning.contains("-")) {
            val salary = earning.split("-")

            countToSalary = if (salary[0] == "2") {
                salary[1].toDouble()
            } else {
                durationInMin.toDouble() / 60 * salary[1].toDouble()
            }
        } else if (earning.contains("0=")) {
            // Strings containing "0=" take the first non-empty piece after splitting as the
            // amount. Example: "0=500" splits into "" and "500", giving 500. Any other format
            // yields 0.0.
            val salary = earning.split("0=")
            for (element in salary) {
                if (element.isNotEmpty()) {
                    // The first value is counted as the salary
                    countToSalary = element.toDouble()
                    break
                }
            }
        }
        return countToSalary
    }

    /**
     * Linear search for the first row with this id; returns -1 when the list is empty or the id is
     * absent, which callers read as "add a new row".
     */
    private fun getIndexOfShiftInArray(shiftId: String): Int {

        if (analyticsArray.size == 0) return -1

        for (i in analyticsArray.indices) {

            if (analyticsArray[i].shiftId == shiftId) {

                return i
            }
        }
        return -1
    }

    /**
     * Bar and root colours follow darkMode, and the light-bar icon flags are its inverse so the
     * icons stay readable. The background, title and table are only restyled in dark mode; light
     * mode keeps the layout's own look.
     */
    private fun setDarkMode() {
        window.statusBarColor = ContextCompat.getColor(
            this,
            if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
        )
        window.navigationBarColor = ContextCompat.getColor(
            this,
            if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
        )
        root.setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
            )
        )
        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = !darkMode
        windowInsetsController.isAppearanceLightNavigationBars = !darkMode

        if (darkMode) {
            background.setBackgroundColor(
                ContextCompat.getColor(
                    this, R.color.colorPageBackground_dark
                )
            )

            findViewById<TextView>(R.id.analytics_title).setTextColor(
                ContextCompat.getColor(this, R.color.colorTextColor_dark)
            )
            findViewById<LinearLayout>(R.id.analytics_table).background =
                ContextCompat.getDrawable(this, R.drawable.shape_dark)
        }
    }

    //-------------------------------------------------------------- ANALYTICS
    private fun openShiftStatisticDialog(analyticsShift: AnalyticsShift) {
        // Shows a row's history in a list with a summed record appended. The records are copied
        // first, so the appended sum never enters the row's own history. The dialog is only shown
        // when a history exists.
        val dialog = AlertDialog.Builder(
            this,
            if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
        )

        val view = if (darkMode) LayoutInflater.from(this)
            .inflate(R.layout.dialog_analytics_dark, null) else LayoutInflater.from(this)
            .inflate(R.layout.dialog_analytics, null)
        dialog.setView(view)
        dialog.setPositiveButton(
            "OK",
            null
        )

        val shiftName = view.findViewById<TextView>(R.id.dialog_analytic_shift_name)
        val recyclerView = view.findViewById<RecyclerView>(R.id.dialog_analytic_recycler)

        shiftName.text = analyticsShift.name
        recyclerView.layoutManager = LinearLayoutManager(this)

        analyticsShift.history?.let {
            val adapterArray = ArrayList<StatisticRecord>()
            adapterArray.addAll(it)
            adapterArray.add(
                getSumHistoryRecord(adapterArray)
            )

            val adapter = AdapterStatistic(this, adapterArray)
            recyclerView.adapter = adapter
            dialog.show()
        }
    }

    /**
     * The three sub-dialogs save their values to preferences as soon as they are confirmed, even
     * if this dialog is later dismissed; only the range mode waits for this dialog's confirm
     * button.
     */
    private fun openRangeSetDialog() {

        val dialog = AlertDialog.Builder(
            this, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
        )
        val dialogView =
            View.inflate(
                this,
                if (darkMode) R.layout.dialog_analytics_range_dark else R.layout.dialog_analytics_range,
                null
            )


        dialog.setTitle(R.string.diapason)
        dialog.setView(dialogView)
        val range1 = dialogView.findViewById<RadioButton>(R.id.analytics_range_1)
        val range2 = dialogView.findViewById<RadioButton>(R.id.analytics_range_2)
        val range3 = dialogView.findViewById<RadioButton>(R.id.analytics_range_3)
        val set1 = dialogView.findViewById<ImageView>(R.id.analytics_r1_set)
        val set2 = dialogView.findViewById<ImageView>(R.id.analytics_r2_set)
        val set3 = dialogView.findViewById<ImageView>(R.id.analytics_r3_set)
        val text1 = dialogView.findViewById<TextView>(R.id.analytics_r1_text)
        val text2 = dialogView.findViewById<TextView>(R.id.analytics_r2_text)
        val text3 = dialogView.findViewById<TextView>(R.id.analytics_r3_text)


        // Each preference has the same default its date helper uses, so the dialog shows the
        // values the helpers would read.
        val date1 = sp.getString("analytics_range_by_month_first_day", "1")
        // month - first date of month
        val date2 = sp.getString("analytics_range_my_year_first_day", "1/1")
        // year - first date of year
        val date3 = sp.getString("analytics_custom_range", getDefaultRange())

        // custom range - diapason

        text1.text = getString(R.string.first_day_of_month) + ": $date1"

        var moddate2 = ""
        if (!date2.isNullOrEmpty()) {
            moddate2 = modifyShortDate(date2)
            // The tag keeps the raw "d/m" value, which the year date picker parses to choose its
            // initial day and month.
            text2.tag = date2
        }
        text2.text = getString(R.string.first_day_of_the_year) + ": $moddate2"

        var moddate3 = ""
        if (!date3.isNullOrEmpty()) {

            // The tag keeps the raw "d/m/yyyy-d/m/yyyy" string; the custom-range sub-dialog splits
            // it to prefill its fields.
            val dates = date3.split("-")
            val date11 = Utils().modifyDate(this, dates[0])
            val date21 = Utils().modifyDate(this, dates[1])
            moddate3 = "$date11 - $date21"
            text3.tag = date3
        }
        text3.text = moddate3


        // Only the current mode's radio button is checked, and only its description text and edit
        // icon are shown.
        if (rangeMode == RANGE_BY_MONTH) {
            range1.isChecked = true
            setRange1(set1, set2, set3, text1, text2, text3)
        }
        if (rangeMode == RANGE_BY_YEAR) {
            range2.isChecked = true
            setRange2(set1, set2, set3, text1, text2, text3)
        }
        if (rangeMode == RANGE_BY_CUSTOM_PERIOD) {
            range3.isChecked = true
            setRange3(set1, set2, set3, text1, text2, text3)
        }


        // Each radio click sets all three checked states explicitly, so exactly one stays
        // selected.
        range1.setOnClickListener {
            range1.isChecked = true
            range2.isChecked = false
            range3.isChecked = false
            setRange1(set1, set2, set3, text1, text2, text3)
        }

        range2.setOnClickListener {
            range1.isChecked = false
            range2.isChecked = true
            range3.isChecked = false
            setRange2(set1, set2, set3, text1, text2, text3)
        }

        range3.setOnClickListener {
            range1.isChecked = false
            range2.isChecked = false
            range3.isChecked = true
            setRange3(set1, set2, set3, text1, text2, text3)
        }

        // First lvl of set listener - set dialogWindow
        set1.setOnClickListener {
            // Builds a numeric input for the first day of the month, 800 pixels wide, prefilled
            // with the stored value.
            val builder = AlertDialog.Builder(
                this,
                if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
            )
            val editText = EditText(this)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            val parentParams = LinearLayout.LayoutParams(800, LinearLayout.LayoutParams.WRAP_CONTENT)
            val layout = LinearLayout(this)
            layout.layoutParams = params
            layout.gravity = Gravity.CENTER
            editText.layoutParams = parentParams
            if (darkMode) {
                editText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorTextColor_dark
                    )
                )
                editText.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimaryDark
                    )
                )
            }
            layout.addView(editText)
            builder.setView(layout)
            builder.setTitle(getString(R.string.first_day_of_month))
            editText.tag = date1
            editText.setText(date1)
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.gravity = Gravity.CENTER
            builder.setPositiveButton("OK") { dialog, which ->
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
                var day = editText.text.toString()
                // Empty or "0" becomes 1, and anything above 28 becomes 28 so the day exists in
                // every month. Example: "31" is saved as "28".
                if (day == "") day = "1"
                if (day == "0") day = "1"
                if (day.toInt() > 28) day = "28"
                text1.text = getString(R.string.first_day_of_month) + ": $day"
                text1.tag = day
                val editor = sp.edit()
                editor.putString("analytics_range_by_month_first_day", day)
                editor.apply()
            }
            builder.show()
        }

        // Second lvl of set listener - calendar
        set2.setOnClickListener {
            // The picker's year is discarded; only "day/month" with a 1-based month is saved,
            // because the year helper supplies the year.
            val listd: DatePickerDialog.OnDateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                val date = "$dayOfMonth/${month + 1}"
                text2.text = getString(R.string.first_day_of_the_year) + ": ${modifyShortDate(
                    date
                )}"
                text2.tag = date

                val editor = sp.edit()
                editor.putString("analytics_range_my_year_first_day", date)
                editor.apply()
            }

            // The picker opens at the saved day and month in the current year, or at today when
            // the tag is empty.
            var startDay = 0
            var startMonth = 0
            if (text2.tag.toString().isEmpty()) {
                val cal = Calendar.getInstance()
                startMonth = cal[Calendar.MONTH]
                startDay = cal[Calendar.DAY_OF_MONTH]
            } else {
                val date = text2.tag.toString().split("/")
                startDay = date[0].toInt()
                startMonth = date[1].toInt() - 1
            }
            DatePickerDialog(
                this,
                listd,
                Calendar.getInstance()[Calendar.YEAR],
                startMonth,
                startDay
            ).show()
        }

        // Third lvl of set listener - DATEPICKER
        set3.setOnClickListener {
            // The two fields keep raw "d/m/yyyy" dates in their tags and display-formatted dates
            // as their text; the tags are the values that get saved.
            val customRangeDialog = AlertDialog.Builder(
                this,
                if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
            )
            customRangeDialog.setTitle(getString(R.string.diapason))
            val linearLayout =
                View.inflate(
                    this,
                    if (darkMode) R.layout.dialog_general_startfinishfields_dark else R.layout.dialog_general_startfinishfields,
                    null
                )

            customRangeDialog.setView(linearLayout)
            val startField =
                linearLayout.findViewById<EditText>(R.id.dialog_vacation_date_start)
            val finishField =
                linearLayout.findViewById<EditText>(R.id.dialog_vacation_date_finish)
            val totalDays = linearLayout.findViewById<TextView>(R.id.VA_total_days)
            startField.tag = ""
            finishField.tag = ""
            startField.clearFocus()
            finishField.clearFocus()
            // Prefills both fields from the range currently shown in the parent dialog.
            if (text3.tag != null) {
                val dates = text3.tag.toString().split("-")
                startField.setText(Utils().modifyDate(this, dates[0]))
                startField.tag = dates[0]
                finishField.setText(Utils().modifyDate(this, dates[1]))
                finishField.tag = dates[1]
            }
            // Opens a date picker when the finger lifts; returning false lets the field handle the
            // touch as usual.
            startField.setOnTouchListener { view, e ->
                if (e.action == MotionEvent.ACTION_UP) {
                    val listd: DatePickerDialog.OnDateSetListener =
                        DatePickerDialog.OnDateSetListener { v, year, monthOfYear, dayOfMonth ->
                            val date = dayOfMonth.toString() + "/" + (monthOfYear + 1) + "/" + year
                            startField.setText(Utils().modifyDate(this, date))
                            startField.tag = date
                            startField.clearFocus()
                            if (finishField.tag.toString() != "") calculateTotalDays(
                                totalDays,
                                startField,
                                finishField
                            )
                        }
                    var startYear = 0
                    var startMonth = 0
                    var startDay = 0
                    if (startField.tag.toString() == "") {
                        val cal = Calendar.getInstance()
                        startYear = cal[Calendar.YEAR]
                        startMonth = cal[Calendar.MONTH]
                        startDay = cal[Calendar.DAY_OF_MONTH]
                    } else {
                        val currentDate =
                            startField.tag.toString().split("/")
                        startDay = currentDate[0].toInt()
                        startMonth = currentDate[1].toInt() - 1
                        startYear = currentDate[2].toInt()
                    }
                    val dialog2 = DatePickerDialog(
                        this,
                        listd,
                        startYear,
                        startMonth,
                        startDay
                    )
                    dialog2.setOnCancelListener { startField.clearFocus() }
                    dialog2.setOnDismissListener { startField.clearFocus() }
                    dialog2.show()
                }
                false
            }

            // date time set listener
            finishField.setOnTouchListener { view, e ->
                if (e.action == MotionEvent.ACTION_UP) {
                    // Mirrors the start field: picks the finish date, stores it in the tag and
                    // recounts days once a start exists.
                    val listd: DatePickerDialog.OnDateSetListener =
                        DatePickerDialog.OnDateSetListener { v, year, monthOfYear, dayOfMonth ->
                            val date = dayOfMonth.toString() + "/" + (monthOfYear + 1) + "/" + year
                            finishField.setText(Utils().modifyDate(this, date))
                            finishField.tag = date
                            finishField.clearFocus()
                            if (startField.tag.toString() != "") calculateTotalDays(
                                totalDays,
                                startField,
                                finishField
                            )
                        }
                    val startYear: Int
                    val startMonth: Int
                    val startDay: Int
                    if (finishField.tag.toString() == "") {
                        val cal = Calendar.getInstance()
                        startYear = cal[Calendar.YEAR]
                        startMonth = cal[Calendar.MONTH]
                        startDay = cal[Calendar.DAY_OF_MONTH]
                    } else {
                        val currentDate =
                            finishField.tag.toString().split("/")
                        startDay = currentDate[0].toInt()
                        startMonth = currentDate[1].toInt() - 1
                        startYear = currentDate[2].toInt()
                    }
                    val dialog2 = DatePickerDialog(
                        this,
                        listd,
                        startYear,
                        startMonth,
                        startDay
                    )
                    dialog2.setOnCancelListener { finishField.clearFocus() }
                    dialog2.setOnDismissListener { finishField.clearFocus() }
                    dialog2.show()
                }
                false
            }
            // Saves nothing unless both dates are set; otherwise it stores "start-finish" from the
            // tags and updates the parent dialog's text and tag.
            customRangeDialog.setPositiveButton("OK") { dialog, id ->
                var res = ""
                var res2 = ""
                if (startField.tag.toString() == "" || finishField.tag.toString() == ""
                ) {
                    return@setPositiveButton
                } else {
                    res =
                        startField.tag.toString() + "-" + finishField.tag.toString()
                    res2 = Utils().modifyDate(
                        this,
                        startField.tag.toString()
                    ) + " - " + Utils().modifyDate(this, finishField.tag.toString())
                    text3.tag = res
                    text3.text = res2
                }
                if (text3.tag != "") res = text3.tag.toString()
                val editor = sp.edit()
                editor.putString("analytics_custom_range", res)
                editor.apply()
            }
            customRangeDialog.show()
        }

        // Listener of OK button
        dialog.setNegativeButton(R.string.ok_) { dialog, which ->
            if (range1.isChecked) rangeMode = RANGE_BY_MONTH
            if (range2.isChecked) rangeMode = RANGE_BY_YEAR
            if (range3.isChecked) rangeMode = RANGE_BY_CUSTOM_PERIOD
            // Confirming saves the selected mode, resets periodIndex to the current range and
            // recomputes the page.
            val editor = sp.edit()
            editor.putInt("analytics_range_mode", rangeMode)
            editor.apply()
            periodIndex = 0
            updatePage()
        }
        dialog.show()
    }

    /**
     * Icons use INVISIBLE so they keep their space and the rows don't shift, while texts use GONE
     * to collapse; only the first mode's pair is shown.
     */
    private fun setRange1(
        set1: ImageView,
        set2: ImageView,
        set3: ImageView,
        text1: TextView,
        text2: TextView,
        text3: TextView
    ) {
        set1.visibility = View.VISIBLE
        set2.visibility = View.INVISIBLE
        set3.visibility = View.INVISIBLE
        text1.visibility = View.VISIBLE
        text2.visibility = View.GONE
        text3.visibility = View.GONE
    }

    private fun setRange2(
        set1: ImageView,
        set2: ImageView,
        set3: ImageView,
        text1: TextView, text2: TextView, text3: TextView
    ) {
        set1.visibility = View.INVISIBLE
        set2.visibility = View.VISIBLE
        set3.visibility = View.INVISIBLE
        text1.visibility = View.GONE
        text2.visibility = View.VISIBLE
        text3.visibility = View.GONE
    }

    private fun setRange3(
        set1: ImageView,
        set2: ImageView,
        set3: ImageView,
        text1: TextView, text2: TextView, text3: TextView
    ) {
        set1.visibility = View.INVISIBLE
        set2.visibility = View.INVISIBLE
        set3.visibility = View.VISIBLE
        text1.visibility = View.GONE
        text2.visibility = View.GONE
        text3.visibility = View.VISIBLE
    }

    /**
     * Sums every record's minutes through TimeUtils and adds up salaries; the
     * getString(R.string.total) label takes the date slot of the returned record.
     */
    private fun getSumHistoryRecord(array: ArrayList<StatisticRecord>): StatisticRecord {
        var durationInMin = 0
        var totalEarning = 0.0
        for (element in array) {
            durationInMin =
                durationInMin + TimeUtils().getDurationInMinutes(element.duration)
            totalEarning += element.salary
        }
        val totalName = getString(R.string.total)
        val totalDuration = durationToTime(durationInMin)
        return StatisticRecord(totalName, totalDuration, totalEarning)
    }

    /**
     * Minutes are not zero-padded. Example: 485 minutes gives "8:5".
     */
    private fun durationToTime(durationInMin: Int): String {
        val hours = durationInMin / 60
        val min = durationInMin - hours * 60
        return "$hours:$min"
    }

    private fun calculateTotalDays(
        totalDays: TextView,
        startField: TextView,
        finishField: TextView
    ) {
        val start = startField.tag.toString()
        val finish = finishField.tag.toString()
        // Both tags are parsed as day/month/year in UTC, which has no daylight-saving shifts, so
        // the difference is a whole number of days.
        val sdf =
            SimpleDateFormat("dd/MM/yyyy")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val startDate: Date?
        val finishDate: Date?
        try {
            startDate = sdf.parse(start)
            finishDate = sdf.parse(finish)
            val diff: Long
            // When the finish is earlier, the fields' texts and tags are swapped so the saved
            // range always runs forward.
            if (finishDate!!.time < startDate!!.time) {
                // Swap the fields so that the earlier date comes first
                startField.text = Utils().modifyDate(this, finish)
                startField.tag = finish
                finishField.text = Utils().modifyDate(this, start)
                finishField.tag = start
                diff = startDate.time - finishDate.time
            } else {
                diff = finishDate.time - startDate.time
            }
            // The +1 counts both ends: the same start and finish gives 1 day. A parse failure is
            // only logged and leaves the shown count unchanged.
            val duration = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1
            val days = duration.toString()
            totalDays.text = days + " " + Utils().getDayWord(this, days)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Formats "d/m" for display: Russian, Hindi and Spanish put the day before the month name, and
     * other languages put the month name first.
     */
    private fun modifyShortDate(initialDate: String): String {
        val date = initialDate.split("/")
        val language = Locale.getDefault().language
        return if (language == "ru" || language == "hi") {
            date[0] + " " + Utils().monthToString(
                this,
                date[1].toInt() - 1, false
            )
        } else if (language == "es") {
            date[0] + " " + Utils().monthToString(this, date[1].toInt() - 1, false)
        } else {
            Utils().monthToString(this, date[1].toInt() - 1, false) + " " + date[0]
        }
    }
}
