/*
 * Builds per-shift statistics for one schedule over a chosen date range and shows them as a list
 * that ends in a total row. onCreate reads a month offset and a schedule id from the intent and
 * the range mode from default shared preferences. updatePage then turns the mode and periodIndex
 * into start and finish strings in d/m/yyyy form plus a day count. makeCalculations walks those
 * days and merges scheduled shifts, vacation days and DBExtra extra-shift records into
 * analyticsArray, which reorderArray sorts and addTotalRow closes. The next and previous buttons
 * step either the period or the schedule depending on mode, and the dialogs edit the range
 * settings, list one shift's days, or compare the total duration with a stored norm.
 */
package com.nortania.shiftcalendar.activities

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.Context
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
import androidx.core.content.edit
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nortania.shiftcalendar.AnalyticsShift
import com.nortania.shiftcalendar.ExtraShift
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.StatisticRecord
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.utils.TimeUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.math.abs

/**
 * All state lives in plain fields of the activity. updatePage, the navigation listeners and the
 * dialog callbacks read and write these fields from the main thread, so the fields must hold
 * consistent values whenever updatePage runs.
 */
class AnalyticsActivity : AppCompatActivity() {

    /**
     * The MODE_* values choose what the next and previous buttons step through. The RANGE_* values
     * are stored under analytics_range_mode and select how updatePage builds the date range.
     */
    companion object {
        const val MODE_PERIOD = 0
        const val MODE_SCHEDULE = 1

        const val RANGE_BY_MONTH = 1
        const val RANGE_BY_YEAR = 2
        const val RANGE_BY_CUSTOM_PERIOD = 3
        //3 Произвольный период
    }

    /**
     * Read from MainActivity once, when this activity object is constructed, and used by every
     * colour and dialog-style choice below.
     */
    private var darkMode = MainActivity.darkMode
    /**
     * Applied to the Calendar instances in the month and year range calculations.
     */
    private val firstDayOfWeek = MainActivity.firstDayOfWeek

    private lateinit var periodBtn: TextView
    private lateinit var scheduleBtn: TextView
    private lateinit var listView: ListView
    private lateinit var nextBtn: Button
    private lateinit var previousBtn: Button
    private lateinit var periodDialogBtn: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var root: ConstraintLayout
    private lateinit var background: RelativeLayout

    private lateinit var adapter: AdapterAnalyticsListView
    private lateinit var sp: SharedPreferences

    /**
     * Month offset taken from the intent. It only seeds periodIndex, and only when the range mode
     * is by month.
     */
    private var monthIndex = 0
    /**
     * Number of range steps away from the current range: months, years, or whole custom-range
     * lengths, depending on rangeMode. The range dialog's button resets it to 0.
     */
    private var periodIndex = 0
    /**
     * Holds a schedule id, not a list position: it is passed to getScheduleById, and schedule
     * navigation replaces it with another schedule's id.
     */
    private var scheduleIdIndex = 0
    private var mode: Int = MODE_PERIOD
    /**
     * This is the same list object handed to the adapter in setAdapter. It is cleared and
     * refilled, never reassigned, and after updatePage its last element is the total row.
     */
    private var analyticsArray = ArrayList<AnalyticsShift>()

    /**
     * Starts as RANGE_BY_MONTH and is overwritten from preferences in loadPreferences.
     */
    private var rangeMode: Int = 1

    /**
     * Set by updatePage while the list is rebuilt. Each button listener checks it and ignores the
     * click while it is true.
     */
    private var isLoading = false

    /**
     * The call order matters. loadIntents must run before loadPreferences so monthIndex can seed
     * periodIndex, sp must be read before updatePage uses it, and setAdapter must create the
     * adapter before updatePage calls notifyDataSetChanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics)

        initializeUI()
        loadIntents()
        loadPreferences()
        setListeners()
        setAdapter()

        // Starts in MODE_PERIOD. This call only sets the highlight colours of the two header
        // labels.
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

        // On API 30 and later the layout is drawn edge to edge. The background therefore gets top
        // and bottom margins equal to the system bar and display cutout insets, so content is not
        // drawn under them, while its left and right margins are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            enableEdgeToEdge()
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            )
            val layoutParams = background.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                insets.top,
                layoutParams.rightMargin,
                insets.bottom
            )
            background.layoutParams = layoutParams
        }
        // Runs after the views are found, because it recolours root, background and other views.
        setDarkMode()
    }

    private fun loadIntents() {
        // Both extras default to 0 when the caller does not set them.
        monthIndex = intent.getIntExtra("monthIndex", 0)
        scheduleIdIndex = intent.getIntExtra("scheduleIdIndex", 0)
    }

    private fun loadPreferences() {
        sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // The stored mode defaults to RANGE_BY_MONTH. In the year and custom modes periodIndex
        // stays 0, so the page opens on the current range.
        rangeMode = sp.getInt("analytics_range_mode", RANGE_BY_MONTH)
        if (rangeMode == RANGE_BY_MONTH) {
            periodIndex = monthIndex
        }
    }

    private fun setListeners() {
        periodBtn.setOnClickListener {
            if (!isLoading) {
                switchMode(MODE_PERIOD)
            }
        }

        scheduleBtn.setOnClickListener {
            if (!isLoading) {
                switchMode(MODE_SCHEDULE)
            }
        }

        // In MODE_PERIOD this moves one range forward. In MODE_SCHEDULE it selects the next
        // schedule in MainActivity.schedules and wraps from the last to the first, so with three
        // schedules the one at position 2 is followed by position 0.
        nextBtn.setOnClickListener {
            if (!isLoading) {
                if (mode == MODE_PERIOD) {
                    periodIndex++
                } else {
                    val scheduleIndex =
                        MainActivity.schedules.indexOf(Utils().getScheduleById(scheduleIdIndex))

                    scheduleIdIndex = if (scheduleIndex == MainActivity.schedules.size - 1) {
                        MainActivity.schedules[0].id
                    } else {
                        MainActivity.schedules[scheduleIndex + 1].id
                    }
                }
                updatePage()
            }
        }

        // Mirror of the next button: one range back, or the previous schedule, wrapping from
        // position 0 to the last position.
        previousBtn.setOnClickListener {
            if (!isLoading) {
                if (mode == MODE_PERIOD) {
                    periodIndex--
                } else {
                    val scheduleIndex =
                        MainActivity.schedules.indexOf(Utils().getScheduleById(scheduleIdIndex))

                    scheduleIdIndex = if (scheduleIndex == 0) {
                        MainActivity.schedules[MainActivity.schedules.size - 1].id
                    } else {
                        MainActivity.schedules[scheduleIndex - 1].id
                    }
                }
                updatePage()
            }
        }

        periodDialogBtn.setOnClickListener {
            if (!isLoading) openRangeSetDialog()
        }

        // The total row from addTotalRow is always last, so the last position opens the total
        // dialog and every other position opens that shift's day-by-day history. Unlike the
        // buttons, this listener does not check isLoading.
        listView.setOnItemClickListener { _, _, i, _ ->
            if (i < analyticsArray.size - 1) {
                val item = analyticsArray[i]
                openShiftStatisticDialog(item)
            } else {
                val item = analyticsArray[i]
                openTotalDialog(item)
            }
        }
    }

    private fun setAdapter() {
        // The list is emptied before the adapter is built, so the adapter starts with no rows and
        // shows data only after updatePage fills this same list.
        analyticsArray.clear()
        adapter = AdapterAnalyticsListView(this, analyticsArray)
        listView.adapter = adapter
    }

    /**
     * Only records the mode and swaps the highlight colours of the two labels. It does not reload
     * anything, because the mode only decides what the next and previous buttons change.
     */
    private fun switchMode(mMode: Int) {
        mode = mMode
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
     * Computes startDay, finishDay (d/m/yyyy without zero padding) and maxDay, the number of days
     * to walk, from rangeMode and periodIndex, updates the period label, then recomputes the
     * statistics. The calculations run on the calling thread. runOnUiThread called from the main
     * thread runs its block at once, so the list is visible again before this method returns.
     */
    private fun updatePage() {
        Utils().log("updatePage isLoading = $isLoading")
        val schedule = Utils().getScheduleById(scheduleIdIndex)

        // Hides the list and blocks the buttons until the final runOnUiThread block resets all
        // three. When getScheduleById returns null that block never runs, so the progress bar
        // stays visible and isLoading stays true.
        progressBar.visibility = View.VISIBLE
        listView.visibility = View.INVISIBLE
        isLoading = true

        var startDay = ""
        var finishDay = ""
        var maxDay = 0

        if (rangeMode == RANGE_BY_MONTH) {
            var firstDayOfMonth = "1"
            // If a value of another type is stored under this key, getString throws
            // ClassCastException; it is printed and the default first day 1 is kept.
            try {
                firstDayOfMonth = sp.getString("analytics_range_by_month_first_day", "1")!!
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
            // Example: with first day 15 and periodIndex 1 the calendar moves one month past
            // today. If that is month 4, startDay is 15/4/yyyy. Setting day 15, adding one month
            // and stepping back one day then gives finishDay 14/5/yyyy. With first day 1 the range
            // is exactly one calendar month.
            val mCalendarSetPeriod = Calendar.getInstance()
            mCalendarSetPeriod.firstDayOfWeek = firstDayOfWeek

            // The year is read before the offset is applied, so the label adds year2 only when the
            // shown month falls in a different year from today.
            val year = mCalendarSetPeriod.get(Calendar.YEAR)
            mCalendarSetPeriod.add(Calendar.MONTH, periodIndex)
            val year2 = mCalendarSetPeriod.get(Calendar.YEAR)
            val monthName =
                Utils().monthToString(this, mCalendarSetPeriod.get(Calendar.MONTH), true)
            startDay =
                firstDayOfMonth + "/" + (mCalendarSetPeriod.get(Calendar.MONTH) + 1) + "/" + year2
            mCalendarSetPeriod.set(Calendar.DAY_OF_MONTH, Integer.parseInt(firstDayOfMonth))//first day of current month
            mCalendarSetPeriod.add(Calendar.MONTH, 1)
            mCalendarSetPeriod.add(Calendar.DATE, -1)//last day of current month
            finishDay =
                mCalendarSetPeriod.get(Calendar.DAY_OF_MONTH).toString() + "/" + (mCalendarSetPeriod.get(
                    Calendar.MONTH
                ) + 1) + "/" + mCalendarSetPeriod.get(Calendar.YEAR)
            // maxDay is one more than the value getDaysBetweenDates returns for the two dates;
            // makeCalculations walks exactly maxDay days starting at startDay.
            maxDay =
                Utils().getDaysBetweenDates(applicationContext, schedule, startDay, finishDay, false) + 1

            var dual = ""
            if (year != year2) dual = year2.toString()

            periodBtn.text = "$monthName $dual"
            periodBtn.textSize = 23f
        }

        if (rangeMode == RANGE_BY_YEAR) {
            var firstDayOfMonth = "1/1"
            // The stored value is day/month with no year and defaults to 1/1.
            firstDayOfMonth = sp.getString("analytics_range_my_year_first_day", "1/1")!!
            val data = firstDayOfMonth.split("/")

            // Example: with a stored 1/4 and periodIndex 0, startDay is 1/4 of the current year.
            // The calendar is set to day 1 of month 4, moved one year ahead and stepped back one
            // day, so finishDay is 31/3 of the next year. With 1/1 the range is one calendar year.
            val mCalendarSetPeriod = Calendar.getInstance()
            mCalendarSetPeriod.firstDayOfWeek = firstDayOfWeek
            mCalendarSetPeriod.add(Calendar.YEAR, periodIndex)
            val year = mCalendarSetPeriod.get(Calendar.YEAR)

            startDay = data[0] + "/" + data[1] + "/" + year

            mCalendarSetPeriod.set(Calendar.DAY_OF_MONTH, Integer.parseInt(data[0]))
            mCalendarSetPeriod.set(Calendar.MONTH, Integer.parseInt(data[1]) - 1)
            mCalendarSetPeriod.add(Calendar.YEAR, 1)
            mCalendarSetPeriod.add(Calendar.DATE, -1)//last day of the yearly range
            finishDay =
                mCalendarSetPeriod.get(Calendar.DAY_OF_MONTH).toString() + "/" + (mCalendarSetPeriod.get(
                    Calendar.MONTH
                ) + 1) + "/" + mCalendarSetPeriod.get(Calendar.YEAR)
            maxDay =
                Utils().getDaysBetweenDates(applicationContext, schedule, startDay, finishDay, false) + 1
            periodBtn.text = year.toString()
            periodBtn.textSize = 23f
            scheduleBtn.textSize = 23f
        }


        if (rangeMode == RANGE_BY_CUSTOM_PERIOD) {
            //Произвольный период

            var firstDayOfMonth = getDefaultRange()
            // The stored value has the form d/m/yyyy-d/m/yyyy and defaults to the current calendar
            // month from getDefaultRange.
            firstDayOfMonth = sp.getString("analytics_custom_range", getDefaultRange())!!
            val data = firstDayOfMonth.split("-")
            val leftPart = data[0].split("/")
            val rightPart = data[1].split("/")

            startDay = leftPart[0] + "/" + leftPart[1] + "/" + leftPart[2]
            finishDay = rightPart[0] + "/" + rightPart[1] + "/" + rightPart[2]

            // maxDay always comes from the stored range, so every shifted window below has the
            // same length as the stored one.
            maxDay = Utils().getDaysBetweenDates(applicationContext, schedule, data[0],  data[1], false) + 1
            var dateText = ""
            if (periodIndex == 0) {
                dateText = modifyDateShortFormat(data[0]) + " - " + modifyDateShortFormat(data[1])
                startDay = leftPart[0] + "/" + leftPart[1] + "/" + leftPart[2]
                finishDay = rightPart[0] + "/" + rightPart[1] + "/" + rightPart[2]
            } else {
                // For a periodIndex other than 0 the window moves by periodIndex whole range
                // lengths. A stored 10-day range starting on day 1 with periodIndex 1 starts on
                // day 11; a negative periodIndex moves the window backwards.
                val mCalendarSetPeriod = Calendar.getInstance()
                mCalendarSetPeriod.set(Calendar.DAY_OF_MONTH, Integer.parseInt(leftPart[0]))
                mCalendarSetPeriod.set(Calendar.MONTH, Integer.parseInt(leftPart[1]) - 1)
                mCalendarSetPeriod.set(Calendar.YEAR, Integer.parseInt(leftPart[2]))
                mCalendarSetPeriod.add(Calendar.DAY_OF_MONTH, periodIndex * maxDay)

                startDay =
                    mCalendarSetPeriod.get(Calendar.DAY_OF_MONTH).toString() + "/" + (mCalendarSetPeriod.get(
                        Calendar.MONTH
                    ) + 1) + "/" + mCalendarSetPeriod.get(Calendar.YEAR)
                // Advancing maxDay - 1 days from the new start gives the inclusive last day, so
                // the 10-day example finishes on day 20.
                mCalendarSetPeriod.add(Calendar.DAY_OF_MONTH, maxDay - 1)
                finishDay =
                    mCalendarSetPeriod.get(Calendar.DAY_OF_MONTH).toString() + "/" + (mCalendarSetPeriod.get(
                        Calendar.MONTH
                    ) + 1) + "/" + mCalendarSetPeriod.get(Calendar.YEAR)
                dateText = modifyDateShortFormat(startDay) + " - " + modifyDateShortFormat(finishDay)
            }

            periodBtn.text = dateText
            periodBtn.textSize = 17f
            scheduleBtn.textSize = 17f
        }

        // The header label and all statistics need a schedule. When there is none, the period
        // label set above stays but no list is rebuilt.
        if (schedule != null) {
            runOnUiThread { scheduleBtn.text = schedule.name }
            makeCalculations(schedule, startDay, finishDay, maxDay)
            // The order matters. reorderArray drops and sorts entries first, so addTotalRow sums
            // only the kept entries and its row stays last.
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

    /**
     * Rebuilds analyticsArray from scratch. It holds one AnalyticsShift per shift id found in the
     * range, each with a running count, total minutes, total salary and a list of per-day
     * StatisticRecords. A day that has an extra-shift record is counted from that record alone,
     * ignoring the scheduled shift and any vacation.
     */
    private fun makeCalculations(schedule: Schedule, startDay: String, finishDay: String, maxDay: Int) {

        analyticsArray.clear()

        val data = startDay.split("/")
        val mCalendarSetPeriod = Calendar.getInstance()
        mCalendarSetPeriod.set(Calendar.DAY_OF_MONTH, Integer.parseInt(data[0]))
        mCalendarSetPeriod.set(Calendar.MONTH, Integer.parseInt(data[1]) - 1)
        mCalendarSetPeriod.set(Calendar.YEAR, Integer.parseInt(data[2]))
        // The calendar starts one day before startDay because the loop adds a day before reading
        // it. Iteration 0 is therefore startDay itself, and iteration maxDay - 1 is the last day.
        mCalendarSetPeriod.add(Calendar.DAY_OF_MONTH, -1)

        for (index in 0 until maxDay) {
            mCalendarSetPeriod.add(Calendar.DAY_OF_MONTH, 1)
            val dayOfWeek = mCalendarSetPeriod.get(Calendar.DAY_OF_WEEK)

            val day =
                mCalendarSetPeriod.get(Calendar.DAY_OF_MONTH).toString() + "/" + (mCalendarSetPeriod.get(
                    Calendar.MONTH
                ) + 1) + "/" + mCalendarSetPeriod.get(Calendar.YEAR)
            // A day the schedule does not draw gets the code E, which the no-extra branches below
            // never count.
            var shift =
                if (Utils().needToDrawThisDay(applicationContext, schedule, dayOfWeek, day)) {
                    Utils().getShiftOnDay(applicationContext, schedule, day)

                } else {
                    "E"
                }

            // This check runs after the drawn-day check, so a day inside one of the schedule's
            // vacations becomes V even if the schedule would otherwise show nothing.
            if(Utils().isDateInVacation(schedule.vacations, day)){
                shift = "V"
            }

            // A new DBExtra is created for each day. A non-null result replaces the scheduled
            // shift for this day in the counting below.
            val extraShift = DBExtra(this).getExtraShiftOnDate(day, schedule.id)

            //Если записи о доп смене на этот день нет
            if (extraShift == null) {
                // A day can hold several shifts joined by =, such as 3=5. Each id other than E is
                // counted separately, so that day adds one to each of those shifts.
                if (shift.contains("=")) {
                    shift.split("=").forEach { shf ->
                        if (shf != "E") {
                            val indexShiftInArray = getIndexOfShiftInArray(shf)
                            if (indexShiftInArray == -1) {
                                addNewAnalyticShift(shf, day, null)
                            } else {
                                updateAnalyticShift(indexShiftInArray, shf, day, null)
                            }
                        }
                    }
                } else {
                    // A single code: E adds nothing, and V reaches the vacation handling in
                    // addNewAnalyticShift or updateAnalyticShift.
                    if (shift != "E") {
                        val indexShiftInArray = getIndexOfShiftInArray(shift)
                        if (indexShiftInArray == -1) {
                            addNewAnalyticShift(shift, day, null)
                        } else {
                            updateAnalyticShift(indexShiftInArray, shift, day, null)
                        }
                    }
                }
            } else {

                // Several ids in one extra record. The = separated durations and prices are
                // matched to the ids by position.
                if (extraShift.shiftId.contains("=")) {

                    val ids = extraShift.shiftId.split("=")
                    var durations = extraShift.duration.split("=")
                    val prices = extraShift.salary.split("=")
                    // When there are fewer durations than ids, both lists are rebuilt per id: from
                    // the shift definition when getShiftById finds one, otherwise from the stored
                    // entry at that position or 0. Otherwise the prices are padded with 0 up to
                    // the number of ids, so ids 3=5 with prices 100 give prices 100 and 0.
                    val finalPrices = if (ids.size > durations.size) {
                        val _durations = ArrayList<String>()
                        val _prices = ArrayList<String>()
                        for (i in ids.indices) {
                            val shift = Utils().getShiftById(ids[i])
                            if (shift != null) {
                                _durations.add(shift.duration)
                                _prices.add(shift.salary)
                            } else {
                                _durations.add(if (i < durations.size) durations[i] else "0")
                                _prices.add(if (i < prices.size) prices[i] else "0")
                            }
                        }
                        durations = _durations
                        _prices
                    } else {
                        prices.toMutableList().apply { while (size < ids.size) add("0") }
                    }

                    // Each id is counted through its own ExtraShift, built from ids[i],
                    // durations[i] and finalPrices[i].
                    for (i in ids.indices) {
                        val workShift = ExtraShift(
                            -1,
                            day,
                            ids[i],
                            scheduleIdIndex,
                            "0-0",
                            durations[i],
                            finalPrices[i],
                            ""
                        )

                        val indexShiftInArray = getIndexOfShiftInArray(ids[i])
                        if (indexShiftInArray == -1) {
                            addNewAnalyticShift(ids[i], day, workShift)
                        } else {
                            updateAnalyticShift(indexShiftInArray, ids[i], day, workShift)
                        }
                    }


                } else {
                    // A single extra id of E counts nothing for the day, so such a record blanks
                    // out whatever the schedule had on that day.
                    if (extraShift.shiftId != "E") {
                        val indexShiftInArray = getIndexOfShiftInArray(extraShift.shiftId)
                        if (indexShiftInArray == -1) {
                            addNewAnalyticShift(extraShift.shiftId, day, extraShift)
                        } else {
                            updateAnalyticShift(
                                indexShiftInArray,
                                extraShift.shiftId,
                                day,
                                extraShift
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps only entries whose id matches a shift in MainActivity.shifts, in that list's order,
     * and appends the vacation entry last if one exists. Entries whose ids are missing from
     * MainActivity.shifts are dropped. If that list is empty the outer loop never runs, so the
     * result is empty, vacation included.
     */
    private fun reorderArray() {
        val tempArray = ArrayList<AnalyticsShift>()
        var vacation: AnalyticsShift? = null
        MainActivity.shifts.forEach { shift ->
            analyticsArray.forEach { element ->
                if (element.shiftId == "V") vacation = element
                if (element.shiftId == shift.id) tempArray.add(element)
            }
        }
        if (vacation != null) tempArray.add(vacation!!)

        analyticsArray.clear()
        analyticsArray.addAll(tempArray)
    }

    /**
     * Appends a row with id T that sums count, minutes and salary over all current rows; its
     * record list is null. Example: a shift row of 3/1440/2400.0 and a vacation row of 2/0/0.0
     * give a total of 5, 1440 and 2400.0, so vacation days add to the count.
     */
    private fun addTotalRow() {
        var _sum = 0
        var duration = 0
        var salary = 0.0
        analyticsArray.forEach { shift ->
            _sum += shift.shiftCount
            duration += shift.durationInMin
            salary += shift.salary
        }
        val totalRow = AnalyticsShift(
            "T", "T",
            getString(R.string.total),
            _sum,
            duration,
            salary,
            null
        )

        analyticsArray.add(totalRow)
    }

    /**
     * Builds the fallback custom range covering the current calendar month, using getActualMaximum
     * for its length; in February of a leap year this gives 1/2/yyyy-29/2/yyyy.
     */
    private fun getDefaultRange(): String {
        val calendar = Calendar.getInstance()
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)
        val maxDaysOfCurrentMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        return "1/" + month + "/" + year + "-" + maxDaysOfCurrentMonth + "/" + month + "/" + year
    }

    /**
     * Zero-pads the day, the month and a one-digit year, then joins them with / when the default
     * locale's country is US and with a dot otherwise; 5/3/yyyy becomes 05.03.yyyy outside the US.
     * The day stays first in both cases.
     */
    private fun modifyDateShortFormat(initialDate: String): String {
        val data = initialDate.split("/")
        val  country = Locale.getDefault().country
        var newDay = data[0]
        var newMonth = data[1]
        var newYear = data[2]
        if (data[0].length == 1) newDay = "0" + data[0]
        if (data[1].length == 1) newMonth = "0" + data[1]
        if (data[2].length == 1) newYear = "0" + data[2]
        return if(country == "US"){
            "$newDay/$newMonth/$newYear"
        } else {
            "$newDay.$newMonth.$newYear"
        }
    }

    /**
     * Starts a row for a shift id seen for the first time, with count 1 and a one-record history.
     * Without an extra record the shift's own duration and salary rule apply. With one, the
     * record's duration and price override them where set. Apart from vacation, nothing is added
     * when the id does not resolve to a shift.
     */
    private fun addNewAnalyticShift(shiftId: String, date: String, extraShift: ExtraShift?) {
        val records = ArrayList<StatisticRecord>()
        if (shiftId == "V") {
            // Vacation days are recorded with the duration string 1-0, zero minutes and zero
            // salary, and use the vacation colour and label from MainActivity.
            records.add(StatisticRecord(date, "1-0", 0.0))
            analyticsArray.add(
                AnalyticsShift(
                    shiftId, MainActivity.vacationColor, MainActivity.vacationLabel,
                    1, 0, 0.0, records
                )
            )
            Utils().log("addNewAnalyticShift", "$date: [Отпуск]")
            return
        }

        if (extraShift == null) {
            // Integer.parseInt requires a numeric shiftId here; only the extra-shift branch below
            // catches NumberFormatException.
            val shift = Utils().getShiftById(Integer.parseInt(shiftId))
            if (shift != null) {
                val durationInMinutes = TimeUtils().getDurationInMinutes(shift.duration)
                val salary = getSalary(shift.salary, durationInMinutes)
                records.add(StatisticRecord(date, shift.duration, salary))
                analyticsArray.add(
                    AnalyticsShift(
                        shiftId, shift.color, shift.name,
                        1, durationInMinutes, salary, records
                    )
                )
                Utils().log(
                    "addNewAnalyticShift",
                    "$date: [$shiftId] длительность: ${shift.duration}"
                )
            }
        } else {
            // The id is parsed inside a try, so a non-numeric id in the extra record adds nothing.
            var shift: Shift? = null
            try {
                shift = Utils().getShiftById(Integer.parseInt(extraShift.shiftId))
            } catch (e: NumberFormatException) {

            }
            if (shift != null) {
                val durationInMinutes =
                    TimeUtils().getDurationInMinutes(durationFromShift(extraShift, shift))
                // An explicit price is used when salary is non-empty, not -1 and contains no -, so
                // 1500 is taken as 1500.0. Otherwise the price comes from calculateSalary, using
                // the effective duration and the shift's own salary rule. An unparsable value
                // counts as 0.0.
                val priceInt = if (extraShift.salary != "" && extraShift.salary != "-1" && !extraShift.salary.contains(
                        "-"
                    )
                ) {
                    //Price to DB
                    try {
                        extraShift.salary.toDouble()
                    } catch (e: NumberFormatException) {
                        0.0
                    }
                } else {
                    //Price to Shift
                    val calc = Utils().calculateSalary(
                        durationFromShift(extraShift, shift),
                        shift.salary
                    )
                    try {
                        calc.toDouble()
                    } catch (e: NumberFormatException) {
                        0.0
                    }
                }
                // The record keeps the effective duration string and the price, and the history
                // dialog later sums both.
                records.add(
                    StatisticRecord(
                        date,
                        durationFromShift(extraShift, shift),
                        priceInt
                    )
                )
                analyticsArray.add(
                    AnalyticsShift(
                        shiftId, shift.color, shift.name,
                        1, durationInMinutes, priceInt, records
                    )
                )
                Utils().log(
                    "addNewAnalyticShift",
                    "$date: [$shiftId][extraShift] Длительность: ${extraShift.duration}| Заработок: ${extraShift.salary}"
                )
            }
        }
    }

    /**
     * The extra record's duration is used unless it is empty or D; in those two cases the shift's
     * own duration string is used.
     */
    private fun durationFromShift(extraShift: ExtraShift, shift: Shift): String {
        return if (extraShift.duration.isEmpty() || extraShift.duration == "D") {
            shift.duration
        } else {
            extraShift.duration
        }
    }

    /**
     * Adds one day's occurrence to the existing row at inx: the count goes up by one, minutes and
     * salary are added to the running totals, and a StatisticRecord is appended. The row is
     * replaced by a new AnalyticsShift at the same index, so the list order is kept, while the
     * history list object is reused and grows.
     */
    private fun updateAnalyticShift(
        inx: Int,
        shiftId: String,
        date: String,
        extraShift: ExtraShift?
    ) {
        val shift = analyticsArray[inx]
        val shiftIntFinalCount = shift.shiftCount + 1
        // This is the row's own history list. The records!! calls below rely on rows that
        // addNewAnalyticShift created, and those always get a list.
        val records = shift.history

        if (extraShift == null) {
            // A repeated vacation day only raises the count; minutes and salary stay 0.
            if (shiftId == "V") {
                val record = StatisticRecord(date, "1-0", 0.0)
                records!!.add(record)
                analyticsArray.removeAt(inx)
                analyticsArray.add(
                    inx,
                    AnalyticsShift(
                        shiftId, MainActivity.vacationColor, MainActivity.vacationLabel,
                        shiftIntFinalCount,
                        0,
                        0.0,
                        records
                    )
                )
                Utils().log("updateAnalyticShift", "$date: [$shiftId] Смена: Отпуск")
                return
            }

            // Example: a shift whose duration converts to 480 minutes, with salary 1-300, adds 480
            // minutes and 2400.0 to the totals through getSalary.
            val shiftData = Utils().getShiftById(Integer.parseInt(shiftId))
            if (shiftData != null) {
                val durationInMinutes = TimeUtils().getDurationInMinutes(shiftData.duration)
                val durationIntFinal = shift.durationInMin + durationInMinutes
                val salary = getSalary(shiftData.salary, durationInMinutes)
                val salaryIntFinal = shift.salary + salary
                val record = StatisticRecord(date, shiftData.duration, salary)
                records!!.add(record)
                analyticsArray.removeAt(inx)
                analyticsArray.add(
                    inx,
                    AnalyticsShift(
                        shiftId, shiftData.color, shiftData.name, shiftIntFinalCount, durationIntFinal, salaryIntFinal,
                        records
                    )
                )
                Utils().log("updateAnalyticShift", "$date: [$shiftId] Смена: ${shiftData.name}")
            }
        } else {

            if (extraShift.shiftId.contains("=")) {

                var ids = extraShift.shiftId.split("=")
                var durations = extraShift.duration.split("=")
                var prices = extraShift.salary.split("=")

                if (ids.size > durations.size) {
                    while (ids.size > durations.size) {
                        durations = durations + "0"
                    }
                }

                if (ids.size > prices.size) {
                    while (ids.size > prices.size) {
                        prices = prices + "0"
                    }
                }

                for (i in ids.indices) {
                    if (ids[i] == "E") continue
                    val shiftData = try {
                        Utils().getShiftById(ids[i].toInt())
                    } catch (e: NumberFormatException) {
                        null
                    }
                    if (shiftData != null) {
                        val durationInMinutes = try {
                            durations[i].toInt()
                        } catch (e: NumberFormatException) {
                            0
                        }
                        val durationIntFinal = shift.durationInMin + durationInMinutes

                        var salary: Double =
                            if (extraShift.salary != "" && extraShift.salary != "-1" && extraShift.salary != "0") {
                                if (extraShift.salary.contains("-")) {
                                    val calc = Utils().calculateSalary(
                                        durationFromShift(extraShift, shiftData),
                                        extraShift.salary
                                    )
                                    try {
                                        calc.toDouble()
                                    } catch (e: NumberFormatException) {
                                        0.0
                                    }
                                } else {
                                    try {
                                        extraShift.salary.toDouble()
                                    } catch (e: NumberFormatException) {
                                        0.0
                                    }
                                }
                            } else {
                                val calc = Utils().calculateSalary(
                                    durationFromShift(extraShift, shiftData),
                                    shiftData.salary
                                )
                                try {
                                    calc.toDouble()
                                } catch (e: NumberFormatException) {
                                    0.0
                                }
                            }
                        val salaryIntFinal = shift.salary + salary

                        val record = StatisticRecord(date, extraShift.duration, salary)
                        records!!.add(record)
                        analyticsArray.removeAt(inx)
                        analyticsArray.add(
                            inx,
                            AnalyticsShift(
                                shiftId, shiftData.color, shiftData.name, shiftIntFinalCount,
                                durationIntFinal, salaryIntFinal,
                                records
                            )
                        )
                        Utils().log(
                            "updateAnalyticShift",
                            "$date: [$shiftId][extraShift] Смена: ${shiftData.name}| Длительность: ${extraShift.duration}| Заработок: ${extraShift.salary}"
                        )
                    }
                }

            } else {

                // Uses the same pricing rule as the extra branch of addNewAnalyticShift, so each
                // day is priced by its own rule whether the row was started from the schedule or
                // from an extra record.
                if (extraShift.shiftId != "E") {
                    val shiftData = try {
                        Utils().getShiftById(extraShift.shiftId.toInt())
                    } catch (e: NumberFormatException) {
                        null
                    }
                    if (shiftData != null) {
                        val durationInMinutes =
                            TimeUtils().getDurationInMinutes(durationFromShift(extraShift, shiftData))

                        val durationIntFinal = shift.durationInMin + durationInMinutes
                        val salary: Double =
                            if (extraShift.salary != "" && extraShift.salary != "-1" && !extraShift.salary.contains(
                                    "-"
                                )
                            ) {
                                try {
                                    extraShift.salary.toDouble()
                                } catch (e: NumberFormatException) {
                                    0.0
                                }
                            } else {
                                val calc = Utils().calculateSalary(
                                    durationFromShift(extraShift, shiftData),
                                    shiftData.salary
                                )
                                try {
                                    calc.toDouble()
                                } catch (e: NumberFormatException) {
                                    0.0
                                }
                            }
                        val salaryIntFinal = shift.salary + salary

                        val record = StatisticRecord(date, durationFromShift(extraShift, shiftData), salary)
                        records!!.add(record)
                        analyticsArray.removeAt(inx)
                        analyticsArray.add(
                            inx,
                            AnalyticsShift(
                                shiftId, shiftData.color, shiftData.name, shiftIntFinalCount,
                                durationIntFinal, salaryIntFinal,
                                records
                            )
                        )
                        Utils().log(
                            "updateAnalyticShift",
                            "$date: [$shiftId][extraShift] Смена: ${shiftData.name}| Длительность: ${extraShift.duration}| Заработок: ${extraShift.salary}"
                        )
                    }
                }

            }
        }

    }

    /**
     * Reads a salary rule of the form type-value. 1-0 and 2-0 give 0. Type 2 gives the value as a
     * fixed amount per shift. Any other type is hourly, value times duration in hours, so 1-250
     * with 90 minutes gives 375.0. A rule without a - yields 0.0.
     */
    private fun getSalary(salary: String, duration: Int): Double {
        if (salary == "1-0" || salary == "2-0") return 0.0

        if (salary.contains("-")) {
            val data = salary.split("-")
            return if (data[0] == "2") data[1].toDouble()
            else (duration.toDouble() / 60) * data[1].toDouble()
        }
        if (salary.contains("0=")) {
            // The first non-empty part is parsed, but the result is not used
            for (sal in salary.split("0=")) {
                if (sal.isNotEmpty()) {
                    sal.toDouble()
                    break
                }
            }
        }
        return 0.0
    }

    /**
     * Linear search by id that returns the first match or -1. Ids are unique in the list because a
     * new row is added only after this returned -1.
     */
    private fun getIndexOfShiftInArray(shiftId: String): Int {
        if (analyticsArray.size == 0) return -1
        for (i in analyticsArray.indices) {
            val item = analyticsArray[i]
            if (item.shiftId == shiftId) return i
        }
        return -1
    }

    /**
     * For both themes this sets the status bar colour, the navigation bar colour and the root
     * background, and it asks for dark bar icons on the light theme. The background, title and
     * table are restyled only in dark mode, so their light look comes from the layout.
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
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = !darkMode
        windowInsetsController.isAppearanceLightNavigationBars = !darkMode
        if (darkMode) {
            background.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPageBackground_dark
                )
            )
            findViewById<TextView>(R.id.analytics_title).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorTextColor_dark
                )
            )
            findViewById<LinearLayout>(R.id.analytics_table).background =
                ContextCompat.getDrawable(this, R.drawable.shape_dark)
        }
    }

    /**
     * Lists the row's per-day records followed by a total line from getSumHistoryRecord, which is
     * added to a copy so the row's own history is not extended. When history is null the method
     * returns before show, so no dialog appears for that row.
     */
    private fun openShiftStatisticDialog(analyticsShift: AnalyticsShift) {
        val builder = AlertDialog.Builder(
            this,
            if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
        )
        val customLayout =
            LayoutInflater.from(this)
                .inflate(
                    if (darkMode) R.layout.dialog_analytics_dark else R.layout.dialog_analytics,
                    null
                )
        builder.setView(customLayout)
        builder.setPositiveButton("OK", null)
        val shiftNameView: TextView = customLayout.findViewById(R.id.dialog_analytic_shift_name)
        val shiftRecyclerView: RecyclerView = customLayout.findViewById(R.id.dialog_analytic_recycler)
        shiftNameView.text = analyticsShift.name
        shiftRecyclerView.layoutManager = LinearLayoutManager(this)
        if (analyticsShift.history == null) return
        val arr = ArrayList<StatisticRecord>()
        arr.addAll(analyticsShift.history)

        //Total
        arr.add(getSumHistoryRecord(arr))

        shiftRecyclerView.adapter = AdapterStatistic(this, arr)
        builder.show()
    }

    /**
     * Lets the user choose one of the three range modes and edit each mode's setting. Each
     * sub-dialog writes its setting to preferences as soon as it is confirmed. The chosen mode is
     * saved and applied only through this dialog's button, which also resets periodIndex and
     * reloads the page.
     */
    private fun openRangeSetDialog() {

        val builder = AlertDialog.Builder(
            this,
            if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
        )

        val view = View.inflate(this, if (darkMode) R.layout.dialog_analytics_range_dark else R.layout.dialog_analytics_range, null)
        builder.setTitle(R.string.diapason)
        builder.setView(view)

        val range1: RadioButton = view.findViewById(R.id.analytics_range_1)
        val range2: RadioButton = view.findViewById(R.id.analytics_range_2)
        val range3: RadioButton = view.findViewById(R.id.analytics_range_3)

        val range1Set: ImageView = view.findViewById(R.id.analytics_r1_set)
        val range2Set: ImageView = view.findViewById(R.id.analytics_r2_set)
        val range3Set: ImageView = view.findViewById(R.id.analytics_r3_set)

        val range1Text: TextView = view.findViewById(R.id.analytics_r1_text)
        val range2Text: TextView = view.findViewById(R.id.analytics_r2_text)
        val range3Text: TextView = view.findViewById(R.id.analytics_r3_text)

        //Начальный день месяца
        val startMonthDay = sp.getString("analytics_range_by_month_first_day", "1")
        //Начальный/конечный (мой) день года
        val startYearDay = sp.getString("analytics_range_my_year_first_day", "1/1")
        //Произвольный период (дата начала и конца)
        val customRange = sp.getString("analytics_custom_range", getDefaultRange())

        //Устанавливаем метки выбранных диапазонов
        var bufData = ""
        // The labels show the stored settings, and the tags keep the raw stored strings that the
        // sub-dialogs use to preset their pickers.
        range1Text.text = getString(R.string.first_day_of_month) + ": " + startMonthDay

        if (startYearDay.isNullOrEmpty()) {
            bufData = ""
        } else {
            bufData = modifyShortDate(startYearDay)
            range2Text.tag = startYearDay
        }

        range2Text.text = getString(R.string.first_day_of_the_year) + ": " + bufData

        bufData = ""
        if (customRange.isNullOrEmpty()) {
            bufData = ""
        } else {
            val range = customRange.split("-")
            bufData =
                Utils().modifyDate(this, range[0]) + " - " + Utils().modifyDate(this, range[1])
            range3Text.tag = customRange
        }
        range3Text.text = bufData

        // Pre-selects the radio button and visible label for the current mode.
        if (rangeMode == RANGE_BY_MONTH) {
            range1.isChecked = true
            setRange1(range1Set, range2Set, range3Set, range1Text, range2Text, range3Text)
        }
        if (rangeMode == RANGE_BY_YEAR) {
            range2.isChecked = true
            setRange2(range1Set, range2Set, range3Set, range1Text, range2Text, range3Text)
        }
        if (rangeMode == RANGE_BY_CUSTOM_PERIOD) {
            range3.isChecked = true
            setRange3(range1Set, range2Set, range3Set, range1Text, range2Text, range3Text)
        }

        // Each radio listener unchecks the other two by hand, which keeps exactly one checked. A
        // click only switches the selection and the visible setting; nothing is saved until the
        // dialog's button.
        range1.setOnClickListener {
            range1.isChecked = true
            range2.isChecked = false
            range3.isChecked = false

            setRange1(range1Set, range2Set, range3Set, range1Text, range2Text, range3Text)
        }

        range2.setOnClickListener {
            range1.isChecked = false
            range2.isChecked = true
            range3.isChecked = false

            setRange2(range1Set, range2Set, range3Set, range1Text, range2Text, range3Text)
        }

        range3.setOnClickListener {
            range1.isChecked = false
            range2.isChecked = false
            range3.isChecked = true

            setRange3(range1Set, range2Set, range3Set, range1Text, range2Text, range3Text)
        }

        // Edits the first day of the month as a number in a plain EditText, centred and 800 px
        // wide, preset with the value read when the range dialog opened.
        range1Set.setOnClickListener {
            val builder2 = AlertDialog.Builder(
                this, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
            )
            val edittext = EditText(this)

            val parentParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val childParams = LinearLayout.LayoutParams(
                800,//px
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            val parent = LinearLayout(this)
            parent.layoutParams = parentParams
            parent.gravity = Gravity.CENTER
            edittext.layoutParams = childParams

            if (darkMode) {
                edittext.setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
                edittext.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            }

            parent.addView(edittext)
            builder2.setView(parent)
            builder2.setTitle(getString(R.string.first_day_of_month))
            edittext.tag = startMonthDay

            edittext.setText(startMonthDay)
            edittext.inputType = InputType.TYPE_CLASS_NUMBER
            edittext.gravity = Gravity.CENTER

            builder2.setPositiveButton("OK") { _, _ ->

                //Hide softkeyboard
                val inputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(edittext.windowToken, 0)

                var _edtextString = edittext.text.toString()
                // Empty or 0 becomes 1, and anything above 28 becomes 28, so the chosen day exists
                // in every month; 31 is therefore stored as 28.
                if (_edtextString == "") _edtextString = "1"
                if (_edtextString == "0") _edtextString = "1"
                if (Integer.parseInt(_edtextString) > 28) _edtextString = "28"

                range1Text.text = getString(R.string.first_day_of_month) + ": " + _edtextString
                range1Text.tag = _edtextString

                sp.edit {
                    putString("analytics_range_by_month_first_day", _edtextString)
                }
            }

            builder2.show()
        }

        // Only the day and month are chosen. The picker opens in the current year, and the value
        // is stored as d/m, such as 1/9, which updatePage's year mode reads back.
        range2Set.setOnClickListener {
            val listener =
                OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

                    val date = "$dayOfMonth/${(monthOfYear + 1)}"

                    range2Text.text =
                        getString(R.string.first_day_of_the_year) + ": " + modifyShortDate(date)
                    range2Text.tag = date

                    sp.edit {
                        putString("analytics_range_my_year_first_day", date)
                    }

                }

            var dayS = 1
            var monthS = 0

            // Opens on today when the tag is empty, otherwise on the stored day and month.
            if (range2Text.tag.toString().isEmpty()) {
                val c = Calendar.getInstance()
                monthS = c.get(Calendar.MONTH)
                dayS = c.get(Calendar.DAY_OF_MONTH)
            } else {
                val range = range2Text.tag.toString().split("/")
                dayS = Integer.parseInt(range[0])
                monthS = Integer.parseInt(range[1]) - 1
            }

            val mCalendarSelectedPeriod = Calendar.getInstance()
            val mDatePickerDialog = DatePickerDialog(
                this, listener, mCalendarSelectedPeriod[Calendar.YEAR]
                , monthS
                , dayS
            )

            mDatePickerDialog.show()
        }

        // Edits the custom range with two date fields. Their tags hold raw d/m/yyyy strings and
        // their text shows the display form from Utils().modifyDate.
        range3Set.setOnClickListener {
            val builder2 = AlertDialog.Builder(
                this,
                if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
            )
            builder2.setTitle(getString(R.string.diapason))

            val view = View.inflate(
                this,
                if (darkMode) R.layout.dialog_general_startfinishfields_dark else R.layout.dialog_general_startfinishfields,
                null
            )
            builder2.setView(view)

            val vaDateStart: EditText = view.findViewById(R.id.dialog_vacation_date_start)
            val vaDateFinish: EditText = view.findViewById(R.id.dialog_vacation_date_finish)
            val vaTime: TextView = view.findViewById(R.id.VA_total_days)

            // An empty tag marks a field as unset; the day count and the OK button both wait until
            // both fields are set.
            vaDateStart.tag = ""
            vaDateFinish.tag = ""

            vaDateStart.clearFocus()
            vaDateFinish.clearFocus()

            // When the range label has a tag, from the stored range or an earlier edit, both
            // fields are preset from it.
            if (range3Text.tag != null) {
                val data = range3Text.tag.toString().split("-")
                vaDateStart.setText(Utils().modifyDate(this, data[0]))
                vaDateStart.tag = data[0]

                vaDateFinish.setText(Utils().modifyDate(this, data[1]))
                vaDateFinish.tag = data[1]
            }

            // The picker opens on finger-up. Returning false still lets the EditText handle the
            // touch itself.
            vaDateStart.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {

                    // Stores the picked date unpadded as d/m/yyyy, converting the picker's 0-based
                    // month.
                    var listener =
                        OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

                            val date =
                                dayOfMonth.toString() + "/" + (monthOfYear + 1) + "/" + year
                            vaDateStart.setText(Utils().modifyDate(this, date))
                            vaDateStart.tag = date

                            vaDateStart.clearFocus()

                            // The day count is refreshed once the other field is also set;
                            // calculateTotalDays may swap the two fields if the finish comes
                            // first.
                            if (vaDateFinish.tag.toString() != "") calculateTotalDays(vaTime, vaDateStart, vaDateFinish)
                        }

                    var dayS = 1
                    var monthS = 0
                    var yearS = 0

                    // With no date chosen yet the picker shows today; otherwise it reopens on the
                    // start field's own date.
                    if (vaDateStart.tag.toString() == "") {
                        val c = Calendar.getInstance()
                        yearS = c.get(Calendar.YEAR)
                        monthS = c.get(Calendar.MONTH)
                        dayS = c.get(Calendar.DAY_OF_MONTH)
                    } else {
                        val range = vaDateStart.tag.toString().split("/")
                        dayS = Integer.parseInt(range[0])
                        monthS = Integer.parseInt(range[1]) - 1
                        yearS = Integer.parseInt(range[2])
                    }

                    val mDatePickerDialog = DatePickerDialog(
                        this, listener, yearS
                        , monthS
                        , dayS
                    )
                    // Focus is cleared however the picker closes, so a cancelled pick does not
                    // leave the field focused.
                    mDatePickerDialog.setOnCancelListener {
                        vaDateStart.clearFocus()
                    }
                    mDatePickerDialog.setOnDismissListener {
                        vaDateStart.clearFocus()
                    }

                    mDatePickerDialog.show()

                }
                return@setOnTouchListener false
            }

            // Same as the start field, but for the finish date and its tag.
            vaDateFinish.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {

                    var listener =
                        OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

                            val date =
                                dayOfMonth.toString() + "/" + (monthOfYear + 1) + "/" + year
                            vaDateFinish.setText(Utils().modifyDate(this, date))
                            vaDateFinish.tag = date

                            vaDateFinish.clearFocus()

                            if (vaDateStart.tag.toString() != "") calculateTotalDays(vaTime, vaDateStart, vaDateFinish)
                        }

                    var dayS = 1
                    var monthS = 0
                    var yearS = 0

                    if (vaDateFinish.tag.toString() == "") {
                        val c = Calendar.getInstance()
                        yearS = c.get(Calendar.YEAR)
                        monthS = c.get(Calendar.MONTH)
                        dayS = c.get(Calendar.DAY_OF_MONTH)
                    } else {
                        val range = vaDateFinish.tag.toString().split("/")
                        dayS = Integer.parseInt(range[0])
                        monthS = Integer.parseInt(range[1]) - 1
                        yearS = Integer.parseInt(range[2])
                    }

                    val mDatePickerDialog = DatePickerDialog(
                        this, listener, yearS
                        , monthS
                        , dayS
                    )
                    mDatePickerDialog.setOnCancelListener {
                        vaDateFinish.clearFocus()
                    }
                    mDatePickerDialog.setOnDismissListener {
                        vaDateFinish.clearFocus()
                    }

                    mDatePickerDialog.show()

                }
                return@setOnTouchListener false
            }

            // Saves the range as start-finish, such as 1/3/yyyy-15/3/yyyy, the form updatePage
            // splits on - and /. Pressing OK without both dates leaves the stored range unchanged.
            builder2.setPositiveButton("OK") { _, _ ->
                if (vaDateStart.tag.toString() != "" && vaDateFinish.tag.toString() != "") {

                    val vaRange = vaDateStart.tag.toString() + "-" + vaDateFinish.tag.toString()
                    val vaRangeResult = Utils().modifyDate(this, vaDateStart.tag.toString()) + " - " + Utils().modifyDate(this, vaDateFinish.tag.toString())
                    range3Text.tag = vaRange
                    range3Text.text = vaRangeResult

                    sp.edit {
                        putString("analytics_custom_range", if (range3Text.tag != "") range3Text.tag.toString() else "")
                    }

                }
            }

            builder2.show()
        }

        // Saves whichever radio button is checked as the range mode, then restarts at periodIndex
        // 0 so the new mode opens on its current range.
        builder.setNegativeButton(R.string.ok_) { _, _ ->
            //Сохраним анализируемый период
            if (range1.isChecked) rangeMode = RANGE_BY_MONTH
            if (range2.isChecked) rangeMode = RANGE_BY_YEAR
            if (range3.isChecked) rangeMode = RANGE_BY_CUSTOM_PERIOD

            sp.edit {
                putInt("analytics_range_mode", rangeMode)
            }

            periodIndex = 0
            updatePage()

        }

        builder.show()
    }

    /**
     * Shows only the first range's edit icon and label. The other icons become INVISIBLE, so the
     * rows keep their size, while the other labels become GONE.
     */
    private fun setRange1(r1v: ImageView, r2v: ImageView, r3v: ImageView, r1t: TextView, r2t: TextView, r3t: TextView) {
        r1v.visibility = View.VISIBLE
        r2v.visibility = View.INVISIBLE
        r3v.visibility = View.INVISIBLE

        r1t.visibility = View.VISIBLE
        r2t.visibility = View.GONE
        r3t.visibility = View.GONE
    }

    /**
     * Same pattern as setRange1, for the second range.
     */
    private fun setRange2(r1v: ImageView, r2v: ImageView, r3v: ImageView, r1t: TextView, r2t: TextView, r3t: TextView) {
        r1v.visibility = View.INVISIBLE
        r2v.visibility = View.VISIBLE
        r3v.visibility = View.INVISIBLE

        r1t.visibility = View.GONE
        r2t.visibility = View.VISIBLE
        r3t.visibility = View.GONE
    }

    /**
     * Same pattern as setRange1, for the third range.
     */
    private fun setRange3(r1v: ImageView, r2v: ImageView, r3v: ImageView, r1t: TextView, r2t: TextView, r3t: TextView) {
        r1v.visibility = View.INVISIBLE
        r2v.visibility = View.INVISIBLE
        r3v.visibility = View.VISIBLE

        r1t.visibility = View.GONE
        r2t.visibility = View.GONE
        r3t.visibility = View.VISIBLE
    }

    /**
     * Shows the total row's minutes, the stored norm and their difference. A shortfall is shown
     * with a minus in colorCurrentDay; zero or more is shown with a plus in colorAction. The
     * neutral button opens a norm editor whose OK stores the new norm and recomputes these texts.
     */
    private fun openTotalDialog(analyticsShift: AnalyticsShift) {

        val builder = AlertDialog.Builder(
            this,
            if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
        )
        val view = LayoutInflater.from(this)
            .inflate(
                if (darkMode) R.layout.dialog_analytics_total_dark else R.layout.dialog_analytics_total,
                null
            )
        builder.setView(view)

        //Описание из 3-х элементов
        val popupText1: TextView = view.findViewById(R.id.dialog_analytics_total_text1)
        val popupText2: TextView = view.findViewById(R.id.dialog_analytics_total_text2)
        val popupText3: TextView = view.findViewById(R.id.dialog_analytics_total_text3)

        popupText1.text =
            TimeUtils().getDurationFromMinutes(this, analyticsShift.durationInMin)

        //Norma
        val norma = sp.getInt("analytics_norma_min", 0)
        popupText2.text = TimeUtils().getDurationFromMinutes(this, norma)
        // An empty formatted result is replaced by 0 followed by the hour unit.
        if (popupText2.text.isEmpty()) popupText2.text = "0 " + getString(R.string.h)
        // The tag keeps the norm as an Int of minutes, which the editor casts back.
        popupText2.tag = norma

        // Example: 9000 total minutes against a norm of 9600 gives -600, shown as a minus and the
        // formatted 600 minutes.
        val diff = analyticsShift.durationInMin - norma

        if (diff < 0) {
            popupText3.text =
                "( -" + TimeUtils().getDurationFromMinutes(
                    this,
                    abs(diff)
                ) + " )"
            popupText3.setTextColor(ContextCompat.getColor(this, R.color.colorCurrentDay))
        } else {
            popupText3.text =
                "( +" + TimeUtils().getDurationFromMinutes(
                    this,
                    diff
                ) + " )"
            popupText3.setTextColor(ContextCompat.getColor(this, R.color.colorAction))
        }

        builder.setPositiveButton(R.string.ok_, null)
        val activity = this

        builder.setNeutralButton(R.string.set_norm) { _, _ ->

            //Открываем диалоговое окно изменения нормы

            val builder1 = AlertDialog.Builder(
                activity,
                if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
            )
            val view1 = View.inflate(
                activity,
                if (darkMode) R.layout.dialog_analytics_total_normset_dark else R.layout.dialog_analytics_total_normset,
                null
            )
            builder1.setView(view1)

            val sethours: EditText = view1.findViewById(R.id.dialog_analytics_total_seth)
            val setminutes: EditText = view1.findViewById(R.id.dialog_analytics_total_setm)

            // A stored norm is split back into hours and minutes, so 150 minutes fills 2 and 30.
            // With no norm, both fields keep their layout defaults.
            if(popupText2.tag as Int > 0){
                val day_dur = popupText2.tag as Int //minutes
                val hours = (day_dur / 60)
                val minutes = day_dur - (hours * 60)
                sethours.setText(hours.toString())
                setminutes.setText(minutes.toString())
            }

            builder1.setPositiveButton(R.string.ok_) { _, _ ->

                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(sethours.windowToken, 0)
                imm.hideSoftInputFromWindow(setminutes.windowToken, 0)

                if (sethours.text.toString() == "") sethours.setText("0")
                if (setminutes.text.toString() == "") setminutes.setText("0")
                // Empty fields count as 0, so 2 hours and 30 minutes give a norm of 150 minutes.
                val finalDuration =
                    sethours.text.toString().toInt() * 60 + setminutes.text.toString().toInt()

                popupText2.text = TimeUtils().getDurationFromMinutes(this, finalDuration)
                if (popupText2.text.isEmpty()) popupText2.text = "0 " + getString(R.string.h)
                popupText2.tag = finalDuration

                sp.edit {
                    putInt("analytics_norma_min", finalDuration)
                }

                // Same difference rule as above, using the new norm.
                val diff = analyticsShift.durationInMin - finalDuration

                if (diff < 0) {
                    popupText3.text =
                        "( -" + TimeUtils().getDurationFromMinutes(
                            this,
                            abs(diff)
                        ) + " )"
                    popupText3.setTextColor(ContextCompat.getColor(this, R.color.colorCurrentDay))
                } else {
                    popupText3.text =
                        "( +" + TimeUtils().getDurationFromMinutes(
                            this,
                            diff
                        ) + " )"
                    popupText3.setTextColor(ContextCompat.getColor(this, R.color.colorAction))
                }

            }
            // Hides the keyboard for both fields however the editor closes.
            builder1.setOnDismissListener {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(sethours.windowToken, 0)
                imm.hideSoftInputFromWindow(setminutes.windowToken, 0)
            }
            builder1.show()


        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * Converts each record's duration string to minutes and sums it, along with the salaries. It
     * returns a record whose date text is the localised total label and whose duration is
     * hours:minutes from durationToTime.
     */
    private fun getSumHistoryRecord(history: ArrayList<StatisticRecord>): StatisticRecord {
        var duration = 0
        var salary = 0.0
        history.forEach { record ->
            duration += TimeUtils().getDurationInMinutes(record.duration)
            salary += record.salary
        }
        return StatisticRecord(getString(R.string.total), durationToTime(duration), salary)
    }

    /**
     * Whole hours and remaining minutes without zero padding, so 150 gives 2:30 and 65 gives 1:5.
     */
    private fun durationToTime(duration: Int): String {
        val hours = (duration / 60)
        val minutes = duration - (hours * 60)
        return "$hours:$minutes"
    }

    /**
     * Parses both tags as dd/MM/yyyy in UTC, so daylight-saving changes cannot shorten a day
     * before the difference is converted to whole days. Both branches leave date1 as the later
     * date and date2 as the earlier. When the finish came first, the two fields' texts and tags
     * are also swapped. The count includes both ends: the same date gives 1, day 1 to day 3 gives
     * 3.
     */
    @SuppressLint("SimpleDateFormat")
    private fun calculateTotalDays(textView: TextView, fieldStart: TextView, fieldFinish: TextView) {
        val dateEarlier =
            fieldStart.tag.toString()
        val dateLater =
            fieldFinish.tag.toString()
        val format = SimpleDateFormat("dd/MM/yyyy")
        format.timeZone = TimeZone.getTimeZone("UTC")
        var date1: Date? = null
        var date2: Date? = null
        try {
            date1 = format.parse(dateEarlier)
            date2 = format.parse(dateLater)
            //Проверим, даты в правильном порядке
            if (date2!!.time < date1!!.time) {

                fieldStart.text =
                    Utils().modifyDate(this, dateLater)
                fieldStart.tag = dateLater

                fieldFinish.text =
                    Utils().modifyDate(this, dateEarlier)
                fieldFinish.tag = dateEarlier

            } else {

                //Поменяем местами времена

                val buf = date1

                date1 = date2
                date2 = buf

            }

            // date1 is the later date here, so mills is zero or positive.
            val mills = date1!!.time - date2!!.time
            val days =
                TimeUnit.DAYS.convert(mills, TimeUnit.MILLISECONDS) + 1//Set 1 if same date
            val dayPlural =
                Utils().getDayWord(this, days.toString())
            textView.text = days.toString() + " " + dayPlural

        } catch (e1: ParseException) {
            e1.printStackTrace()
        }
    }

    /**
     * Turns a d/m string into a day and a month name. The day comes first for ru, hi and es
     * locales and the month name first otherwise, so 1/9 gives 1 followed by the ninth month's
     * name, or that name followed by 1.
     */
    private fun modifyShortDate(initialDate: String): String {
        val data = initialDate.split("/")
        val lang = Locale.getDefault().language
        if(lang == "ru" || lang == "hi") return data[0] + " " + Utils().monthToString(this, Integer.parseInt(data[1]) - 1, false)
        if(lang == "es") return data[0] + " " + Utils().monthToString(this, Integer.parseInt(data[1]) - 1, false)
        return Utils().monthToString(this, Integer.parseInt(data[1]) - 1, false) + " " + data[0]
    }
}
