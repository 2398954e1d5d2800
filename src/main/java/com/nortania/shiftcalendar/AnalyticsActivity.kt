/*
 * Builds a per-shift statistics screen for one schedule over a chosen date range: shift count,
 * minutes worked and salary, plus a final total row. updatePage works out the range's first day,
 * last day and day count from the stored range mode and periodIndex, then calls makeCalculations.
 * makeCalculations walks each day and passes the day's shift ids to addNewAnalyticShift or
 * updateAnalyticShift, which add to analyticsArray. reorderArray and addTotalRow then put that
 * list in display order before the adapter is notified. The range, month start day, year start
 * day, custom range and hour norm are stored in the shared preferences, and the dialogs write them
 * there.
 */
package com.nortania.shiftcalendar

import android.app.Activity
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.activities.MainActivity

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Screen that lists analytics per shift for one schedule. isLoading blocks the header, arrow and
 * range buttons while a page is being rebuilt. analyticsArray is the list the ListView adapter
 * holds, so each rebuild clears and refills that same list instead of replacing it.
 */
class AnalyticsActivity : AppCompatActivity() {

   private lateinit var periodBtn              : TextView
   private lateinit var scheduleBtn            : TextView
   private lateinit var listView               : ListView
   private lateinit var nextBtn                : Button
   private lateinit var previousBtn            : Button
   private lateinit var periodDialogBtn        : Button
   /**
    * Created once in setAdapter around analyticsArray and refreshed with notifyDataSetChanged
    * after each rebuild.
    */
   private lateinit var adapter                : AdapterAnalyticsListView
   private lateinit var progressBar            : ProgressBar

    /**
     * Read from MainActivity when the activity is constructed, so a later change there is not seen
     * until the screen is reopened.
     */
    private var darkMode = MainActivity.darkMode

    /**
     * Shared preferences from MainActivity, used for every analytics setting this screen reads or
     * writes.
     */
    private val sp = MainActivity.sp
    /**
     * Applied to every Calendar built in updatePage so that week-based fields match the rest of
     * the app.
     */
    private val firstDayOfWeek = MainActivity.firstDayOfWeek

    /**
     * Header modes and range modes. The RANGE_ values are the ints stored under
     * "analytics_range_mode".
     */
    companion object{
        const val MODE_PERIOD             = 0
        const val MODE_SCHEDULE           = 1

        const val RANGE_BY_MONTH          = 1
        const val RANGE_BY_YEAR           = 2
        const val RANGE_BY_CUSTOM_PERIOD  = 3
    }

    /**
     * MODE_PERIOD or MODE_SCHEDULE. It decides whether the arrow buttons move periodIndex or cycle
     * through the schedules.
     */
    private var mode                    = 0
    /**
     * Set to true at the start of updatePage and reset at the end of its UI block. While it is
     * true, header, arrow and range clicks are ignored.
     */
    private var isLoading               = false
    /**
     * Month offset passed in through the intent. It only becomes periodIndex when the stored range
     * mode is by month.
     */
    private var monthIndex              = 0
    /**
     * Holds a schedule id, not a list position. It is passed to getScheduleById and replaced by a
     * neighbouring schedule's id when the arrows cycle schedules.
     */
    private var scheduleIdIndex         = 0
    /**
     * One of the RANGE_ constants once loadPreferences runs. It is 0 before then.
     */
    private var rangeMode               = 0
    /**
     * Offset from the current period, counted in months, years or whole custom-range lengths
     * depending on rangeMode. Opening the range dialog and confirming it resets it to 0.
     */
    private var periodIndex             = 0
    /**
     * One row per shift id found in the range, then a trailing total row with id "T" after
     * addTotalRow.
     */
    private var analyticsArray = ArrayList<AnalyticsShift>()

    /**
     * The order matters. Views must be bound before anything else. loadIntents must run before
     * loadPreferences, which copies monthIndex. The adapter must exist before updatePage notifies
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics)

        initializeUI()
        loadIntents()
        loadPreferences()
        setListeners()
        setAdapter()
        // mode is still 0 here, so the period header is drawn as the active one.
        switchMode(mode)
        updatePage()
    }

    /**
     * Binds the header, arrows, list and progress bar, then applies dark-mode colours, which need
     * the content view to be set.
     */
    private fun initializeUI(){
        periodBtn               = findViewById(R.id.analytics_date)
        scheduleBtn             = findViewById(R.id.analytics_shift)
        listView                = findViewById(R.id.analytics_list)
        nextBtn                 = findViewById(R.id.analytics_next)
        previousBtn             = findViewById(R.id.analytics_back)
        periodDialogBtn         = findViewById(R.id.analytics_period_btn)
        progressBar             = findViewById(R.id.analytics_progress_bar)
        setDarkMode()
    }

    /**
     * Both extras default to 0 when the starting intent does not supply them.
     */
    private fun loadIntents(){
        monthIndex              = intent.getIntExtra("monthIndex",0)
        scheduleIdIndex         = intent.getIntExtra("scheduleIdIndex",0)
    }

    /**
     * A missing mode preference defaults to 1, which is the by-month range.
     */
    private fun loadPreferences(){
        rangeMode        = sp.getInt("analytics_range_mode", 1)
        // Only month mode takes over the caller's month offset. Year and custom modes start at
        // periodIndex 0.
        if (rangeMode == 1) periodIndex = monthIndex
    }

    private fun setListeners(){
        // Tapping a header only changes which mode is highlighted. It does not reload the page.
        periodBtn.setOnClickListener {
            if (!isLoading) switchMode(MODE_PERIOD)
        }
        scheduleBtn.setOnClickListener {
            if (!isLoading) switchMode(MODE_SCHEDULE)
        }
        nextBtn.setOnClickListener {
            if (!isLoading) {
                if (mode == MODE_PERIOD) {
                    periodIndex += 1
                } else {
                    // Finds the current schedule's position by looking up its id. When it is the
                    // last one the next id wraps to the first schedule. For example, with three
                    // schedules at position 2, "next" moves to position 0. If the id is not in the
                    // list, indexOf gives -1 and "next" picks position 0.
                    val scheduleIndex = MainActivity.schedules.indexOf(Utils().getScheduleById(scheduleIdIndex))
                    scheduleIdIndex = if (scheduleIndex == MainActivity.schedules.size - 1) MainActivity.schedules[0].id else MainActivity.schedules[scheduleIndex+1].id
                }
                updatePage()
            }
        }
        previousBtn.setOnClickListener {
            if (!isLoading) {
                if (mode == MODE_PERIOD) {
                    periodIndex -= 1
                } else {
                    val scheduleIndex = MainActivity.schedules.indexOf(Utils().getScheduleById(scheduleIdIndex))
                    // Mirror of the next button. From position 0 it wraps to the last schedule.
                    scheduleIdIndex = if (scheduleIndex == 0) MainActivity.schedules[MainActivity.schedules.size-1].id else MainActivity.schedules[scheduleIndex-1].id
                }
                updatePage()
            }
        }
        periodDialogBtn.setOnClickListener {
            if (!isLoading) openRangeSetDialog()
        }

        // The last row is always the total row added by addTotalRow, so it opens the totals
        // dialog. Every other row opens that shift's day-by-day history.
        listView.setOnItemClickListener { _, _, i, _ -> if (i < analyticsArray.size-1) openShiftStatisticDialog(analyticsArray[i]) else openTotalDialog(analyticsArray[i])   }
    }

    /**
     * Clears the list before wrapping it, so the adapter starts empty until updatePage fills it.
     */
    private fun setAdapter(){
        analyticsArray.clear()
        adapter = AdapterAnalyticsListView(this, analyticsArray)
        listView.adapter = adapter
    }

    /**
     * Recolours the two header labels so that the active one uses the main text colour and the
     * other uses the secondary or background colour, depending on darkMode.
     */
    private fun switchMode(mMode: Int){
        mode = mMode
        if (mMode == MODE_PERIOD){
            periodBtn.setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
            scheduleBtn.setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_analytics_secondary_dark else R.color.colorPageBackground))
        } else {
            scheduleBtn.setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
            periodBtn.setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_analytics_secondary_dark else R.color.colorPageBackground))
        }
    }

    /**
     * Rebuilds the page. First it computes firstDayOfPeriod and endDayOfPeriod as "d/m/yyyy"
     * strings, plus maxDays, the number of days from the first to the last day inclusive. Then it
     * fills analyticsArray, reorders it and appends the total. Only the branch matching rangeMode
     * runs. If rangeMode matches none of them, the dates stay empty and maxDays stays 0.
     */
    private fun updatePage(){
        Utils().log("updatePage isLoading = $isLoading")
        progressBar.visibility = View.VISIBLE
        listView.visibility = View.INVISIBLE
        // Set before any work so that clicks arriving during the rebuild are ignored until the
        // final UI block clears it.
        isLoading = true
        var firstDay = "1"
        var maxDays = 0
        var firstDayOfPeriod = ""
        var endDayOfPeriod = ""
        // Month mode. The period starts on the stored first day of the month and ends on the day
        // before that day in the following month.
        if (rangeMode == RANGE_BY_MONTH) {
            try {
                // If reading the preference as a string throws ClassCastException, the default
                // start day "1" is kept.
                firstDay = sp.getString("analytics_range_by_month_first_day", "1") as String
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
            val cal = Calendar.getInstance()
            cal.firstDayOfWeek = firstDayOfWeek
            val currentYear = cal[Calendar.YEAR]

            // Moves the month first and sets the day after. For example, with a start day of "15",
            // a current month of March 2024 and periodIndex 0, the first day is "15/3/2024".
            // Setting day 15, adding a month and subtracting a day gives "14/4/2024".
            cal.add(Calendar.MONTH, periodIndex)
            val year    = cal[Calendar.YEAR]
            val month   = cal[Calendar.MONTH]
            val monthString = Utils().monthToString(this, month, true)
            firstDayOfPeriod = "$firstDay/${cal[Calendar.MONTH] + 1}/$year"
            // The day-of-month dialog clamps the stored day to 1..28, so this day exists in every
            // month and the calendar never rolls into the next month.
            cal[Calendar.DAY_OF_MONTH] = firstDay.toInt()
            cal.add(Calendar.MONTH, 1)
            cal.add(Calendar.DATE, -1)
            endDayOfPeriod = "${cal[Calendar.DAY_OF_MONTH]}/${cal[Calendar.MONTH] + 1}/${cal[Calendar.YEAR]}"
            // Adds one so that both end days are counted. In the 15 March to 14 April 2024 example
            // that gives 31 days.
            maxDays = Utils().getDaysBetweenDates(firstDayOfPeriod,endDayOfPeriod) + 1
            // The year is appended only when the shifted month falls in a different year from
            // today's. Otherwise a blank follows the month name.
            periodBtn.text = monthString + " ${if (currentYear == year) "" else year}"
            periodBtn.textSize = 23f
        }

        if (rangeMode == RANGE_BY_YEAR){
            // Year mode. The stored value is "day/month" and defaults to "1/1". It is split into
            // its day and month parts.
            val firstDayOfYear = sp.getString("analytics_range_my_year_first_day", "1/1")!!.split("/")
            val cal = Calendar.getInstance()
            cal.firstDayOfWeek = firstDayOfWeek

            cal.add(Calendar.YEAR, periodIndex)
            val year = cal[Calendar.YEAR]
            firstDayOfPeriod = "${firstDayOfYear[0]}/${firstDayOfYear[1]}/$year"
            // For example, a stored "1/9" with year 2024 starts on "1/9/2024". Setting day 1 and
            // month index 8, adding a year and subtracting a day ends on "31/8/2025", which is 365
            // days.
            cal[Calendar.DAY_OF_MONTH] = firstDayOfYear[0].toInt()
            cal[Calendar.MONTH] = firstDayOfYear[1].toInt()-1
            cal.add(Calendar.YEAR, 1)
            cal.add(Calendar.DATE, -1)
            endDayOfPeriod = "${cal[Calendar.DAY_OF_MONTH]}/${cal[Calendar.MONTH] + 1}/${cal[Calendar.YEAR]}"
            // Inclusive day count for the one-year period, used as the loop length in
            // makeCalculations.
            maxDays = Utils().getDaysBetweenDates(firstDayOfPeriod,endDayOfPeriod) + 1
            periodBtn.text = "$year"
            periodBtn.textSize = 23f
            scheduleBtn.textSize = 23f
        }

        if (rangeMode == RANGE_BY_CUSTOM_PERIOD){
            // Custom mode. The stored value is "d/m/yyyy-d/m/yyyy". When none is stored, the
            // current calendar month from getDefaultRange is used.
            val currentRange = sp.getString("analytics_custom_range", getDefaultRange())!!
            val customRange   = currentRange.split("-")
            val startDayRaw = customRange[0].split("/")
            val stopDayRaw  = customRange[1].split("/")
            var dateString = ""

            firstDayOfPeriod = "${startDayRaw[0]}/${startDayRaw[1]}/${startDayRaw[2]}"
            endDayOfPeriod = "${stopDayRaw[0]}/${stopDayRaw[1]}/${stopDayRaw[2]}"
            // The length of the stored range sets maxDays. Every page shifted by periodIndex keeps
            // that same length.
            maxDays = Utils().getDaysBetweenDates(customRange[0], customRange[1]) + 1
            // At offset 0 the stored range is shown as it is, with both ends reformatted for the
            // header.
            if (periodIndex == 0) {
                val startDayRaw1 = customRange[0].split("/")
                val stopDayRaw1 = customRange[1].split("/")

                dateString = modifyDateShortFormat(customRange[0]) + " - " + modifyDateShortFormat(customRange[1])
                firstDayOfPeriod = "${startDayRaw1[0]}/${startDayRaw1[1]}/${startDayRaw1[2]}"
                endDayOfPeriod = "${stopDayRaw1[0]}/${stopDayRaw1[1]}/${stopDayRaw1[2]}"
            }
            else {
                val cal1 = Calendar.getInstance()
                cal1[Calendar.DAY_OF_MONTH] = startDayRaw[0].toInt()
                cal1[Calendar.MONTH]        = startDayRaw[1].toInt() - 1
                cal1[Calendar.YEAR]         = startDayRaw[2].toInt()
                // Moves the start by whole range lengths. For a stored range of 1/3/2024-10/3/2024
                // (10 days), periodIndex 1 gives 11/3/2024 to 20/3/2024. periodIndex -1 gives
                // 20/2/2024 to 29/2/2024.
                cal1.add(Calendar.DATE, periodIndex * maxDays)
                firstDayOfPeriod = "${cal1[Calendar.DAY_OF_MONTH]}/${cal1[Calendar.MONTH] + 1}/${cal1[Calendar.YEAR]}"

                // The end is maxDays - 1 days after the new start, so each shifted page covers
                // exactly maxDays days.
                cal1.add(Calendar.DATE, maxDays - 1)
                endDayOfPeriod = "${cal1[Calendar.DAY_OF_MONTH]}/${cal1[Calendar.MONTH] + 1}/${cal1[Calendar.YEAR]}"

                dateString = modifyDateShortFormat(firstDayOfPeriod) + " - " + modifyDateShortFormat(endDayOfPeriod)
            }
            periodBtn.text = dateString
            periodBtn.textSize = 17f
            scheduleBtn.textSize = 17f
        }

        // scheduleIdIndex is an id. When no schedule matches it, nothing below runs: the progress
        // bar stays visible, the list stays hidden and isLoading stays true.
        val scheduleTemp = Utils().getScheduleById(scheduleIdIndex)

        if (scheduleTemp != null) {
            // updatePage is called from onCreate and from click handlers, which run on the main
            // thread. runOnUiThread therefore runs this block at once, in order.
            runOnUiThread { scheduleBtn.text = scheduleTemp.name }
            makeCalculations(scheduleTemp, firstDayOfPeriod, endDayOfPeriod, maxDays)
            // Reordering comes before the total is added, so the total row always ends up last.
            // That is what the list click handler relies on.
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
     * Fills analyticsArray for maxDay consecutive days starting at startDay. Each day's shift
     * comes from the schedule pattern. A vacation day turns it into "V", and a stored extra shift
     * for that date replaces both. finishDay is not read, because the loop length alone decides
     * where the walk stops.
     */
    private fun makeCalculations(schedule: Schedule, startDay: String, finishDay: String, maxDay: Int){
        analyticsArray.clear()
        val customRange = startDay.split("/")
        val calCopy = Calendar.getInstance()
        calCopy.set(Calendar.DAY_OF_MONTH, customRange[0].toInt())
        calCopy.set(Calendar.MONTH, customRange[1].toInt()-1)
        calCopy.set(Calendar.YEAR, customRange[2].toInt())
        // Starts one day early because the loop adds a day before reading it. The first iteration
        // therefore lands exactly on startDay.
        calCopy.add(Calendar.DAY_OF_MONTH, -1)
        var day: String
        for (i in 0 until maxDay){
            calCopy.add(Calendar.DAY_OF_MONTH, 1)
            day = "${calCopy[Calendar.DAY_OF_MONTH]}/${calCopy[Calendar.MONTH]+1}/${calCopy[Calendar.YEAR]}"

            // Base shift id for the day. A value such as "2=5" means several shifts on one day,
            // and "E" is skipped everywhere below.
            var shiftTemp = Utils().getShiftOnDay(schedule, day)
            var extraShift: ExtraShift ?

            if (Utils().isDateInVacation(schedule.vacations, day)) shiftTemp = "V"

            // Read from the database for each day of the range. A non-null result overrides both
            // the pattern shift and the vacation "V" for that date.
            extraShift = DBExtra(this).getExtraShiftOnDate(day, schedule.id)

            // No extra shift. Each part of a "="-joined id, or the single id, is counted. A new
            // row is added the first time an id is seen, and the existing row is updated after
            // that.
            if (extraShift == null){
                if (shiftTemp.contains("=")){
                    val shiftsTemp = shiftTemp.split("=")
                    for (shiftTemporal in shiftsTemp){
                        if (shiftTemporal != "E"){
                            val index = getIndexOfShiftInArray(shiftTemporal)
                            if (index == -1) addNewAnalyticShift(shiftTemporal, day, null)
                            else updateAnalyticShift(index, shiftTemporal, day, null)
                        }
                    }
                } else {
                    if (shiftTemp != "E") {
                        val index = getIndexOfShiftInArray(shiftTemp)
                        if (index == -1) addNewAnalyticShift(shiftTemp, day, null)
                        else updateAnalyticShift(index, shiftTemp, day, null)
                    }
                }
            } else {
                // An extra shift holding several ids is split into per-shift ExtraShift objects.
                // Each one carries the duration and salary at the same position.
                if (extraShift.shiftId.contains("=")){
                    val shiftsTemp      = extraShift.shiftId.split("=")
                    var durationsTemp   = extraShift.duration.split("=")
                    var salaryTemp      = extraShift.salary.split("=")

                    // Pads the duration and salary lists with "0" up to the number of ids. For
                    // example, ids "3=5" with a duration of "8-0" become the durations ["8-0",
                    // "0"]. durationFromShift then treats the padded "0" as "use shift 5's own
                    // duration".
                    while (shiftsTemp.size > durationsTemp.size){
                        durationsTemp = durationsTemp.plus("0")
                    }
                    while (shiftsTemp.size > salaryTemp.size){
                        salaryTemp = salaryTemp.plus("0")
                    }

                    for (j in shiftsTemp.indices){
                        // Part "E" is not filtered out here. It is still dropped, because
                        // addNewAnalyticShift cannot parse "E" as a shift id and so adds nothing.
                        val extraShiftTemp = ExtraShift(-1, day, shiftsTemp[j], scheduleIdIndex, "0-0", durationsTemp[j], salaryTemp[j])
                        val index = getIndexOfShiftInArray(shiftsTemp[j])
                        if (index == -1) addNewAnalyticShift(shiftsTemp[j], day, extraShiftTemp)
                        else updateAnalyticShift(index, shiftsTemp[j], day, extraShiftTemp)
                    }
                } else if (extraShift.shiftId != "E"){
                    val index = getIndexOfShiftInArray(extraShift.shiftId)
                    if (index == -1) addNewAnalyticShift(extraShift.shiftId, day, extraShift)
                    else updateAnalyticShift(index, extraShift.shiftId, day, extraShift)
                }
            }
        }
    }

    /**
     * Orders rows to match MainActivity.shifts and moves the vacation row to the end. Any row
     * whose id matches no shift in that list is dropped.
     */
    private fun reorderArray(){

        val tempArray = ArrayList<AnalyticsShift>()

        var vacationExist = false
        var vacationTemp: AnalyticsShift? = null

        for (i in MainActivity.shifts){
            for (j in analyticsArray){

                // Vacation is only noticed inside the inner loop, so if MainActivity.shifts is
                // empty the vacation row is dropped along with everything else.
                if (j.shiftId == "V") {
                    vacationExist = true
                    vacationTemp = j
                }
                // Each row is added at most once per matching shift, and its position follows the
                // order of the shifts list.
                if (j.shiftId == i.id) tempArray.add(j)
            }
        }

        // Appended after all regular shifts, so the vacation row sits just above the total row.
        if (vacationExist) if (vacationTemp != null) tempArray.add(vacationTemp)


        analyticsArray.clear()
        analyticsArray.addAll(tempArray)
    }

    /**
     * Sums count, minutes and salary over every row, including vacation, and appends the total. It
     * must run after reorderArray, because reorderArray would drop a row with id "T".
     */
    private fun addTotalRow(){
        var shiftCount = 0
        var durationInMinutes = 0
        var salary = 0.0

        for (i in analyticsArray){
            shiftCount += i.shiftCount

            durationInMinutes += i.durationInMin

            salary += i.salary
        }

        // "T" is both the id and the colour value. The history is null, which is why this row
        // opens the totals dialog rather than the history dialog.
        val totalShift = AnalyticsShift("T", "T", getString(R.string.total), shiftCount, durationInMinutes, salary, null)
        analyticsArray.add(totalShift)
    }

    /**
     * Default custom range covering the whole current month. In February 2024, for example, it
     * gives "1/2/2024-29/2/2024".
     */
    private fun getDefaultRange(): String{
        val currentDay = Calendar.getInstance()
        val currentMonth = currentDay[Calendar.MONTH] + 1
        val currentYear = currentDay[Calendar.YEAR]
        val lastDayOfMonth = currentDay.getActualMaximum(Calendar.DAY_OF_MONTH)
        return "1/$currentMonth/$currentYear-$lastDayOfMonth/$currentMonth/$currentYear"
    }

    /**
     * Pads the day, month and year to at least two digits and joins them with "/" when the country
     * is US, or with "." otherwise. For example, "5/3/2024" becomes "05/03/2024" or "05.03.2024".
     * The variable named month holds the whole date.
     */
    private fun modifyDateShortFormat(initialDate: String) : String{
        val dateSplit = initialDate.split("/").toMutableList()
        var month = ""
        val locale = Locale.getDefault().country

        if (dateSplit[0].length == 1) dateSplit[0] = "0${dateSplit[0]}"
        if (dateSplit[1].length == 1) dateSplit[1] = "0${dateSplit[1]}"
        if (dateSplit[2].length == 1) dateSplit[2] = "0${dateSplit[2]}"
        // Only the separator changes with the locale. The part order stays day, month, year in
        // both cases.
        if (locale == "US") month = "${dateSplit[0]}/${dateSplit[1]}/${dateSplit[2]}" else month = "${dateSplit[0]}.${dateSplit[1]}.${dateSplit[2]}"

        return month
    }

    /**
     * Creates the first row for shiftId from this date, with a count of 1 and a history list
     * holding this one day. The row gets the shift's colour and name. If the shift id cannot be
     * resolved, no row is added.
     */
    private fun addNewAnalyticShift(shiftId: String, date: String, extraShift: ExtraShift?){

        val statisticList = ArrayList<StatisticRecord>()

        // Vacation rows always carry 0 minutes and 0 salary. Only their day count grows.
        if (shiftId == "V"){
            statisticList.add(StatisticRecord(date, "1-0", 0.0))
            analyticsArray.add(AnalyticsShift(shiftId, MainActivity.vacationColor, MainActivity.vacationLabel, 1, 0, 0.0, statisticList))
            Utils().log("addNewAnalyticShift","$date: [Отпуск]")
            return
        }

        // Without an extra shift, the minutes come from the shift's own duration, and salary comes
        // from getSalary applied to those minutes.
        if (extraShift == null){
            val shiftTemp = Utils().getShiftById(shiftId.toInt())

            if (shiftTemp != null) {
                val duration = Utils().getDurationInMinutes(shiftTemp.duration)
                val salary = getSalary(shiftTemp.salary, duration)

                statisticList.add(StatisticRecord(date, shiftTemp.duration, salary))
                analyticsArray.add(AnalyticsShift(shiftId, shiftTemp.color, shiftTemp.name, 1, duration, salary, statisticList))
                Utils().log("addNewAnalyticShift","$date: [$shiftId] длительность: ${shiftTemp.duration}")
            }
        } else {
            // Ids that are not numeric, such as "E", throw NumberFormatException here. shiftTemp
            // stays null and the day is not counted.
            var shiftTemp : Shift? = null
            try {
                shiftTemp = Utils().getShiftById(extraShift.shiftId.toInt())
            } catch (e: NumberFormatException){
            }
            if (shiftTemp != null){
                val duration = Utils().getDurationInMinutes(durationFromShift(extraShift, shiftTemp))
                var sal = 0.0
                // An empty, "-1" or "0" salary means "use the shift's own salary rule". "-1" is
                // tested before the "-" check below, so it never reaches the rule-string branch. A
                // salary that fails to parse stays 0.0.
                if (extraShift.salary == "" || extraShift.salary == "-1" || extraShift.salary == "0") {
                    val salaryTemporal = Utils().calculateSalary(durationFromShift(extraShift, shiftTemp), shiftTemp.salary)
                    try {
                        sal = salaryTemporal.toDouble()
                    } catch (npe: NumberFormatException) { }
                } else {
                    // A salary containing "-" is treated as a rule string and computed against the
                    // effective duration.
                    if (extraShift.salary.contains("-")){
                        val salaryTemporal = Utils().calculateSalary(durationFromShift(extraShift, shiftTemp), extraShift.salary)
                        try {
                            sal = salaryTemporal.toDouble()
                        } catch (npe: NumberFormatException) { }
                    } else {
                        // Any other salary is a fixed amount for that day.
                        try {
                            sal = extraShift.salary.toDouble()
                        } catch (npe: NumberFormatException) { }
                    }
                }

                // The history stores the effective duration string, that is, the extra shift's own
                // duration or the shift's default.
                statisticList.add(StatisticRecord(date, durationFromShift(extraShift, shiftTemp), sal))
                analyticsArray.add(AnalyticsShift(shiftId, shiftTemp.color, shiftTemp.name, 1, duration, sal, statisticList))
                Utils().log("addNewAnalyticShift","$date: [$shiftId][extraShift] Длительность: ${extraShift.duration}| Заработок: ${extraShift.salary}")
            }
        }
    }

    /**
     * An empty or "0" extra duration falls back to the shift's configured duration. Any other
     * value is used as it is.
     */
    private fun durationFromShift(extraShift: ExtraShift, shift: Shift) : String{
        return if (extraShift.duration.isEmpty() || extraShift.duration == "0") shift.duration
        else extraShift.duration
    }

    /**
     * Adds one more day to the existing row at inx. It increments the count, adds minutes and
     * salary, and appends to the history. The row is rebuilt and put back at the same index so its
     * position does not move.
     */
    private fun updateAnalyticShift(inx: Int, shiftId: String, date: String, extraShift: ExtraShift?){

        val shiftTemp = analyticsArray[inx]

        val shiftCountTemp = shiftTemp.shiftCount + 1

        // This is the same list object the old row holds, so appending to it also extends the
        // history that the rebuilt row keeps.
        val temporaryStatisticList = shiftTemp.history

        if (extraShift == null){
            // Vacation days add only to the count. Minutes and salary stay 0.
            if (shiftId == "V") {
                // The !! holds because every row added by addNewAnalyticShift starts with a
                // non-null history list.
                temporaryStatisticList!!.add(StatisticRecord(date,  "1-0", 0.0))

                analyticsArray.removeAt(inx)

                analyticsArray.add(inx, AnalyticsShift(shiftId, MainActivity.vacationColor, MainActivity.vacationLabel, shiftCountTemp, 0, 0.0, temporaryStatisticList))
                Utils().log("updateAnalyticShift","$date: [$shiftId] Смена: Отпуск")
                return
            }

            // Same rules as the pattern-shift case in addNewAnalyticShift: the shift's own
            // duration and getSalary.
            val shiftTemporal = Utils().getShiftById(shiftId.toInt())
            if (shiftTemporal != null) {
                val duration = Utils().getDurationInMinutes(shiftTemporal.duration)

                val durationTemp    = shiftTemp.durationInMin + duration

                val salary = getSalary(shiftTemporal.salary, duration)

                val salaryTemp      = shiftTemp.salary + salary

                temporaryStatisticList!!.add(StatisticRecord(date, shiftTemporal.duration, salary))

                // Removed and then re-inserted at the same index, so reorderArray sees the rows in
                // the order of their first appearance.
                analyticsArray.removeAt(inx)

                analyticsArray.add(inx, AnalyticsShift(shiftId, shiftTemporal.color, shiftTemporal.name, shiftCountTemp, durationTemp, salaryTemp, temporaryStatisticList))
                Utils().log("updateAnalyticShift","$date: [$shiftId] Смена: ${shiftTemporal.name}")
            }
        } else {
            // A multi-id extra shift is handled part by part, with the same "0" padding as in
            // makeCalculations. Every part updates the row at inx under the same shiftId.
            if (extraShift.shiftId.contains("=")){

                val shiftsTemp       = extraShift.shiftId.split("=")
                var durationsTemp    = extraShift.duration.split("=")
                var salaryTemp       = extraShift.salary.split("=")
                while (shiftsTemp.size > durationsTemp.size){
                    durationsTemp = durationsTemp.plus("0")
                }
                while (shiftsTemp.size > salaryTemp.size){
                    salaryTemp = salaryTemp.plus("0")
                }
                for (j in shiftsTemp.indices){
                    if (shiftsTemp[j] != "E"){
                        var shiftTemporal: Shift? = null
                        try {
                            shiftTemporal = Utils().getShiftById(shiftsTemp[j].toInt())
                        } catch (e: NumberFormatException){
                        }
                        if (shiftTemporal != null){
                            var durationExt = 0
                            try {
                                // Each duration part is read as plain minutes. A part that is not
                                // a bare integer counts as 0.
                                durationExt = durationsTemp[j].toInt()
                            } catch (npe: NumberFormatException){
                            }

                            val durationTemporal    = shiftTemp.durationInMin + durationExt
                            var sal = 0.0

                            if (extraShift.salary == "" || extraShift.salary == "-1" || extraShift.salary == "0"){
                                val salaryTemporary = Utils().calculateSalary(durationFromShift(extraShift, shiftTemporal), shiftTemporal.salary)

                                try {
                                    sal = salaryTemporary.toDouble()
                                } catch (npe: NumberFormatException) {}

                            } else {
                                if (extraShift.salary.contains("-")){
                                    val salaryTemporary = Utils().calculateSalary(durationFromShift(extraShift, shiftTemporal), extraShift.salary)
                                    try {
                                        sal = salaryTemporary.toDouble()
                                    } catch (npe: NumberFormatException){
                                    }
                                } else {
                                    try {
                                        sal = extraShift.salary.toDouble()
                                    } catch (npe: NumberFormatException){
                                    }

                                }
                            }

                            val salaryTemporal      = shiftTemp.salary + sal

                            // The history entry stores the extra shift's raw duration string, not
                            // the per-part value.
                            temporaryStatisticList!!.add(StatisticRecord(date, extraShift.duration, sal))

                            analyticsArray.removeAt(inx)

                            analyticsArray.add(inx, AnalyticsShift(shiftId, shiftTemporal.color, shiftTemporal.name, shiftCountTemp, durationTemporal, salaryTemporal, temporaryStatisticList))
                            Utils().log("updateAnalyticShift","$date: [$shiftId][extraShift] Смена: ${shiftTemporal.name}| Длительность: ${extraShift.duration}| Заработок: ${extraShift.salary}")
                        }
                    }
                }
            } else if (extraShift.shiftId != "E"){
                // Single-id extra shift. The duration and salary rules are the same as in
                // addNewAnalyticShift's extra-shift branch.
                var shiftTemporal: Shift? = null
                try {
                    shiftTemporal = Utils().getShiftById(extraShift.shiftId.toInt())
                } catch (e: NumberFormatException){
                }

                if (shiftTemporal != null){
                    // For example, a row already at 480 minutes plus an extra shift whose duration
                    // resolves to 240 minutes becomes 720.
                    val duration = Utils().getDurationInMinutes(durationFromShift(extraShift, shiftTemporal))

                    val durationTemp = shiftTemp.durationInMin + duration
                    var sal = 0.0

                    if (extraShift.salary == "" || extraShift.salary == "-1" || extraShift.salary == "0") {
                        val salaryTemporal = Utils().calculateSalary(durationFromShift(extraShift, shiftTemporal), shiftTemporal.salary)
                        try {
                            sal = salaryTemporal.toDouble()
                        } catch (npe: NumberFormatException){
                        }
                    } else {
                        if (extraShift.salary.contains("-")){
                            val salaryTemporal = Utils().calculateSalary(durationFromShift(extraShift, shiftTemporal), extraShift.salary)
                            try {
                                sal = salaryTemporal.toDouble()
                            } catch (npe: NumberFormatException){
                            }
                        } else {
                            try {
                                sal = extraShift.salary.toDouble()
                            } catch (npe: NumberFormatException){
                            }
                        }
                    }
                    val salaryTemp = shiftTemp.salary + sal

                    temporaryStatisticList!!.add(StatisticRecord(date, durationFromShift(extraShift, shiftTemporal), sal))

                    // The rebuilt row keeps its place at inx. Its history now ends with this day's
                    // record.
                    analyticsArray.removeAt(inx)
                    analyticsArray.add(inx, AnalyticsShift(shiftId, shiftTemporal.color, shiftTemporal.name, shiftCountTemp, durationTemp, salaryTemp, temporaryStatisticList))
                    Utils().log("updateAnalyticShift","$date: [$shiftId][extraShift] Смена: ${shiftTemporal.name}| Длительность: ${extraShift.duration}| Заработок: ${extraShift.salary}")
                }
            }
        }

    }

    /**
     * Turns a shift's salary rule into the pay for one shift of the given length. Rules "1-0" and
     * "2-0" give 0. "2-x" is a flat x per shift. Any other "k-x" pays x per hour. For example,
     * "1-15" over 480 minutes gives 8 × 15 = 120.0. A rule without "-" gives 0.0.
     */
    private fun getSalary(salary: String, duration: Int) : Double{

        // Checked first, so a zero rate returns before any number parsing.
        if (salary == "1-0" || salary == "2-0") return 0.0

        if (salary.contains("-")){
            val salaryRawTemporal = salary.split("-")

            return if (salaryRawTemporal[0] == "2") {
                salaryRawTemporal[1].toDouble()
            } else {
                // Minutes are divided by 60.0 so that partial hours count. For example, 90 minutes
                // at rate 10 gives 15.0.
                duration / 60.0 * salaryRawTemporal[1].toDouble()
            }
        } else if (salary.contains("0=")){
            val temp = salary.split("0=")
            for (j in temp) {
                if (j.isNotEmpty()) {
                    // значение только разбирается, в сумму не входит
                    j.toDouble()
                    break
                }
            }
        }
        return 0.0
    }

    /**
     * Linear search returning the position of the first row with this id, or -1 when the list is
     * empty or holds no such id. Callers use -1 to choose between adding a row and updating one.
     */
    private fun getIndexOfShiftInArray(shiftId: String): Int{
        if (analyticsArray.size == 0) return -1
        var index = -1
        for (position in analyticsArray.indices){
            val shiftTemporal = analyticsArray[position]
            if (shiftTemporal.shiftId == shiftId) {
                index = position
                break
            }
        }
        return index
    }

    /**
     * Colours the system bars, and in dark mode also the page background, title and table frame.
     */
    private fun setDarkMode(){
        window.statusBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        window.navigationBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        // Dark status-bar icons are used on the light background, and light icons in dark mode.
        WindowInsetsControllerCompat(window,window.decorView).isAppearanceLightStatusBars = !darkMode

        if (darkMode){
            findViewById<RelativeLayout>(R.id.analytics_background).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPageBackground_dark))
            findViewById<TextView>(R.id.analytics_title).setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
            findViewById<LinearLayout>(R.id.analytics_table).background = ContextCompat.getDrawable(this, R.drawable.shape_dark)
        }
    }

    /**
     * Shows one shift's per-day history with an extra sum line at the bottom.
     */
    private fun openShiftStatisticDialog(analyticsShift: AnalyticsShift){
        AlertDialog.Builder(this, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog).apply {

            val dialogView = LayoutInflater.from(this@AnalyticsActivity).inflate(if (darkMode) R.layout.dialog_analytics_dark else R.layout.dialog_analytics,null)
            val shiftName  = dialogView.findViewById<TextView>(R.id.dialog_analytic_shift_name)
            val recyclerViewStatistic  = dialogView.findViewById<RecyclerView>(R.id.dialog_analytic_recycler)
            setView(dialogView)

            setPositiveButton("OK", null)

            shiftName.text = analyticsShift.name
            recyclerViewStatistic.layoutManager = LinearLayoutManager(this@AnalyticsActivity)

            // Because apply is inline, this return leaves the whole method. The dialog is
            // therefore never shown for a row without history.
            if (analyticsShift.history == null) return

            val arrayStatistic = ArrayList<StatisticRecord>()
            arrayStatistic.addAll(analyticsShift.history!!)
            // The sum line goes into a copy of the history, so the row's own history list is not
            // changed.
            arrayStatistic.add(getSumHistoryRecord(arrayStatistic))
            recyclerViewStatistic.adapter = AdapterStatistic(this@AnalyticsActivity, arrayStatistic)

        }.show()

    }

    /**
     * Range settings dialog. The radio buttons choose month, year or custom mode, and each edit
     * icon opens an editor for that mode's setting. The sub-editors save their values to
     * preferences straight away. The chosen mode is only stored and applied when the dialog's own
     * button is pressed.
     */
    private fun openRangeSetDialog(){
        AlertDialog.Builder(this, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog).apply {

            val dialogView = View.inflate(this@AnalyticsActivity, if (darkMode) R.layout.dialog_analytics_range_dark else R.layout.dialog_analytics_range, null)
            setTitle(R.string.diapason)
            setView(dialogView)

            val rangeBtn1           = dialogView.findViewById<RadioButton>(R.id.analytics_range_1)
            val rangeBtn2           = dialogView.findViewById<RadioButton>(R.id.analytics_range_2)
            val rangeBtn3           = dialogView.findViewById<RadioButton>(R.id.analytics_range_3)

            val rangeImageSet1      = dialogView.findViewById<ImageView>(R.id.analytics_r1_set)
            val rangeImageSet2      = dialogView.findViewById<ImageView>(R.id.analytics_r2_set)
            val rangeImageSet3      = dialogView.findViewById<ImageView>(R.id.analytics_r3_set)

            val rangeText1          = dialogView.findViewById<TextView>(R.id.analytics_r1_text)
            val rangeText2          = dialogView.findViewById<TextView>(R.id.analytics_r2_text)
            val rangeText3          = dialogView.findViewById<TextView>(R.id.analytics_r3_text)

            // Current stored settings, with the same defaults that updatePage uses.
            val rangeInMonthFirstDay = sp.getString("analytics_range_by_month_first_day", "1")
            val rangeInYearFirstDay  = sp.getString("analytics_range_my_year_first_day", "1/1")
            val rangeCustomFirstDay  = sp.getString("analytics_custom_range", getDefaultRange())

            rangeText1.text = "${getString(R.string.first_day_of_month)}: $rangeInMonthFirstDay"
            val rangeTempString = if (rangeInYearFirstDay.isNullOrEmpty()) "" else modifyShortDate(rangeInYearFirstDay)
            rangeText2.text = "${getString(R.string.first_day_of_the_year)}: $rangeTempString"
            // The raw "day/month" value is kept in the tag so that the date picker can start from
            // it.
            if (!rangeInYearFirstDay.isNullOrEmpty()) rangeText2.tag = rangeInYearFirstDay

            var rangeTempString1 = ""
            if (!rangeCustomFirstDay.isNullOrEmpty()) {
                val tmpString = rangeCustomFirstDay.split("-")
                rangeTempString1 = "${Utils().modifyDate(this@AnalyticsActivity, tmpString[0])} - ${Utils().modifyDate(this@AnalyticsActivity, tmpString[1])}"
                // The raw custom range is kept in the tag and read back when its editor opens.
                rangeText3.tag = rangeCustomFirstDay
            }
            rangeText3.text = rangeTempString1

            // Pre-selects the saved mode and shows only that mode's edit icon and description.
            if (rangeMode == RANGE_BY_MONTH) {
                rangeBtn1.isChecked = true
                setRange1(rangeImageSet1, rangeImageSet2, rangeImageSet3, rangeText1, rangeText2, rangeText3)
            }
            if (rangeMode == RANGE_BY_YEAR){
                rangeBtn2.isChecked = true
                setRange2(rangeImageSet1, rangeImageSet2, rangeImageSet3, rangeText1, rangeText2, rangeText3)
            }
            if (rangeMode == RANGE_BY_CUSTOM_PERIOD){
                rangeBtn3.isChecked = true
                setRange3(rangeImageSet1, rangeImageSet2, rangeImageSet3, rangeText1, rangeText2, rangeText3)
            }

            // The radio buttons are unchecked by hand because the click handlers manage
            // exclusivity themselves.
            rangeBtn1.setOnClickListener {
                rangeBtn1.isChecked = true
                rangeBtn2.isChecked = false
                rangeBtn3.isChecked = false
                setRange1(rangeImageSet1,rangeImageSet2,rangeImageSet3,rangeText1,rangeText2,rangeText3)
            }

            rangeBtn2.setOnClickListener {
                rangeBtn1.isChecked = false
                rangeBtn2.isChecked = true
                rangeBtn3.isChecked = false
                setRange2(rangeImageSet1,rangeImageSet2,rangeImageSet3,rangeText1,rangeText2,rangeText3)
            }

            rangeBtn3.setOnClickListener {
                rangeBtn1.isChecked = false
                rangeBtn2.isChecked = false
                rangeBtn3.isChecked = true
                setRange3(rangeImageSet1,rangeImageSet2,rangeImageSet3,rangeText1,rangeText2,rangeText3)
            }

            // Изменить первый день месяца
            var dayOfMonth : EditText
            // Opens a numeric input for the first day of the month, prefilled with the stored
            // value.
            rangeImageSet1.setOnClickListener {
                val dialogFirstDay = AlertDialog.Builder(this@AnalyticsActivity, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
                dayOfMonth = EditText(this@AnalyticsActivity)
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                val parmsEditText = LinearLayout.LayoutParams(800, LinearLayout.LayoutParams.WRAP_CONTENT)
                val linearLayout = LinearLayout(this@AnalyticsActivity).apply {
                    layoutParams = params
                    gravity = Gravity.CENTER
                }
                dayOfMonth.layoutParams = parmsEditText
                if (darkMode) {
                    dayOfMonth.setTextColor(ContextCompat.getColor(this@AnalyticsActivity, R.color.colorTextColor_dark))
                    dayOfMonth.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@AnalyticsActivity, R.color.colorPrimaryDark))
                }
                linearLayout.addView(dayOfMonth)

                dialogFirstDay.setView(linearLayout)
                dialogFirstDay.setTitle(getString(R.string.first_day_of_month))
                dayOfMonth.tag = rangeInMonthFirstDay
                dayOfMonth.setText(rangeInMonthFirstDay)
                dayOfMonth.inputType = InputType.TYPE_CLASS_NUMBER
                dayOfMonth.gravity = Gravity.CENTER
                dialogFirstDay.setPositiveButton("OK"){ _, _ ->
                    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(dayOfMonth.windowToken, 0)
                    var tempString = dayOfMonth.text.toString()
                    // Empty input or "0" becomes "1", and anything above 28 becomes "28". For
                    // example, "31" is stored as "28", so updatePage can place the start day in
                    // any month.
                    if (tempString == "") tempString = "1"
                    if (tempString == "0") tempString = "1"
                    if (tempString.toInt() > 28) tempString = "28"
                    rangeText1.text = "${getString(R.string.first_day_of_month)}: $tempString"
                    rangeText1.tag = tempString
                    // Saved immediately, even if the outer dialog is later closed without
                    // confirming.
                    sp.edit().putString("analytics_range_by_month_first_day", tempString).apply()
                }
                dialogFirstDay.show()
            }

            // Изменить динамически date in Year
            rangeImageSet2.setOnClickListener {
                // The picker's year is ignored. Only "day/month" is stored, for example 1
                // September becomes "1/9".
                val dateListener = OnDateSetListener { _, _, month, dayOfMonth ->
                    val rightDate = "$dayOfMonth/${month+1}"
                    rangeText2.text = "${getString(R.string.first_day_of_the_year)}: ${modifyShortDate(rightDate)}"
                    rangeText2.tag = rightDate
                    sp.edit().putString("analytics_range_my_year_first_day", rightDate).apply()
                }
                var month      = 0
                var dayWeek    = 0
                // With no stored value the picker opens on today's day and month. Otherwise it
                // opens on the stored day and month.
                if (rangeText2.tag.toString().isEmpty()){
                    val tempCal = Calendar.getInstance()
                    month = tempCal.get(Calendar.MONTH)
                    dayWeek = tempCal.get(Calendar.DAY_OF_MONTH)
                } else {
                    val tmpString = rangeText2.tag.toString().split("/")
                    month = tmpString[1].toInt()-1
                    dayWeek = tmpString[0].toInt()
                }
                val wednesday = Calendar.getInstance()
                val year = wednesday.get(Calendar.YEAR)

                // The current year is passed only so that the picker can show the stored day and
                // month.
                DatePickerDialog(this@AnalyticsActivity, dateListener, year, month, dayWeek).show()
            }

            // Изменить персональный интервал
            rangeImageSet3.setOnClickListener {
                // Editor for the custom range. Each field's tag holds the raw "d/m/yyyy" while its
                // text shows the formatted date.
                val activity = this@AnalyticsActivity
                AlertDialog.Builder(activity, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog).apply {
                    setTitle(activity.getString(R.string.diapason))
                    val dialogView = View.inflate(activity, if (darkMode) R.layout.dialog_general_startfinishfields_dark else R.layout.dialog_general_startfinishfields, null)
                    setView(dialogView)

                    val etDateStart = dialogView.findViewById<EditText>(R.id.dialog_vacation_date_start)
                    val etDateFinish = dialogView.findViewById<EditText>(R.id.dialog_vacation_date_finish)
                    val tvDaysCount = dialogView.findViewById<TextView>(R.id.VA_total_days)

                    // An empty tag means "not chosen yet". The total-day count and the OK button
                    // both check for it.
                    etDateStart.tag = ""
                    etDateFinish.tag = ""

                    etDateStart.clearFocus()
                    etDateFinish.clearFocus()

                    // Prefills both fields from the current custom range held on rangeText3.
                    if (rangeText3.tag != null) {
                        val tmpString = rangeText3.tag.toString().split("-")
                        etDateStart.setText(Utils().modifyDate(this@AnalyticsActivity, tmpString[0]))
                        etDateStart.tag = tmpString[0]
                        etDateFinish.setText(Utils().modifyDate(this@AnalyticsActivity, tmpString[1]))
                        etDateFinish.tag = tmpString[1]
                    }

                    // Opens a date picker on finger-up. Returning false lets the EditText still
                    // handle the touch as usual.
                    etDateStart.setOnTouchListener { _, v ->
                        if (v.action == MotionEvent.ACTION_UP) {
                            val dateListener = OnDateSetListener { _, year, month, dayWeek ->

                                val tempDate = "$dayWeek/${month + 1}/$year"
                                etDateStart.setText(Utils().modifyDate(this@AnalyticsActivity, tempDate))
                                etDateStart.tag = tempDate
                                etDateStart.clearFocus()
                                // The day count is recomputed only once the other end has a date.
                                // calculateTotalDays may swap the two fields if they are out of
                                // order.
                                if (etDateFinish.tag.toString() != "") calculateTotalDays(tvDaysCount, etDateStart, etDateFinish)
                            }

                            val year: Int
                            var month = 0
                            var dayWeek = 0
                            // The picker opens on today's date when nothing has been chosen yet.
                            // Otherwise it opens on the chosen date.
                            if (etDateStart.tag.toString() == "") {
                                val tempCal = Calendar.getInstance()
                                year = tempCal.get(Calendar.YEAR)
                                month = tempCal.get(Calendar.MONTH)
                                dayWeek = tempCal.get(Calendar.DAY_OF_MONTH)
                            } else {
                                val tmpString = etDateStart.tag.toString().split("/")
                                dayWeek = tmpString[0].toInt()
                                month = tmpString[1].toInt() - 1
                                year = tmpString[2].toInt()
                            }

                            val datePickerDialog = DatePickerDialog(activity, dateListener, year, month, dayWeek)
                            datePickerDialog.setOnCancelListener { etDateStart.clearFocus() }
                            datePickerDialog.setOnDismissListener { etDateStart.clearFocus() }
                            datePickerDialog.show()
                        }
                        return@setOnTouchListener false
                    }
                    etDateFinish.setOnTouchListener { _, v ->
                        if (v.action == MotionEvent.ACTION_UP) {
                            val dateListener = OnDateSetListener { _, year, month, dayWeek ->

                                val tempDate = "$dayWeek/${month + 1}/$year"
                                etDateFinish.setText(Utils().modifyDate(this@AnalyticsActivity, tempDate))
                                etDateFinish.tag = tempDate
                                etDateFinish.clearFocus()
                                if (etDateStart.tag.toString() != "") calculateTotalDays(tvDaysCount, etDateStart, etDateFinish)
                            }

                            val year: Int
                            var month = 0
                            var dayWeek = 0
                            if (etDateFinish.tag.toString().isEmpty()) {
                                val tempCal = Calendar.getInstance()
                                year = tempCal.get(Calendar.YEAR)
                                month = tempCal.get(Calendar.MONTH)
                                dayWeek = tempCal.get(Calendar.DAY_OF_MONTH)
                            } else {
                                val tmpString = etDateFinish.tag.toString().split("/")
                                dayWeek = tmpString[0].toInt()
                                month = tmpString[1].toInt() - 1
                                year = tmpString[2].toInt()
                            }
                            val datePickerDialog = DatePickerDialog(activity, dateListener, year, month, dayWeek)
                            datePickerDialog.setOnCancelListener { etDateFinish.clearFocus() }
                            datePickerDialog.setOnDismissListener { etDateFinish.clearFocus() }
                            datePickerDialog.show()
                        }
                        false
                    }

                    // Saves the range only when both ends are set. Otherwise OK just closes and
                    // the old range stays.
                    setPositiveButton("OK") { _, _ ->
                        if (etDateStart.tag.toString() != "" && etDateFinish.tag.toString() != ""){
                            val range = "${etDateStart.tag}" + "-" + "${etDateFinish.tag}"
                            val rangeText = "${Utils().modifyDate(activity, etDateStart.tag.toString())} - ${Utils().modifyDate(activity, etDateFinish.tag.toString())}"
                            rangeText3.tag = range
                            rangeText3.text = rangeText

                            // rangeText3's tag was set to the non-empty range two lines above, so
                            // the saved value is that range.
                            val customRangeToSave = if (rangeText3.tag != "") rangeText3.tag.toString() else ""
                            sp.edit().putString("analytics_custom_range", customRangeToSave).apply()
                        }
                    }
                }.show()
            }

            // Commits the checked mode, stores it and rebuilds the page from periodIndex 0, which
            // is the current period.
            setNegativeButton(R.string.ok_) { _, _ ->
                if (rangeBtn1.isChecked) rangeMode = RANGE_BY_MONTH
                if (rangeBtn2.isChecked) rangeMode = RANGE_BY_YEAR
                if (rangeBtn3.isChecked) rangeMode = RANGE_BY_CUSTOM_PERIOD
                sp.edit().putInt("analytics_range_mode", rangeMode).apply()
                // Reset so that an offset counted in one unit, such as months, is not reused as
                // years or range lengths.
                periodIndex = 0
                updatePage()
            }
        }.show()
    }

    /**
     * Shows only the month-mode edit icon and description. setRange2 and setRange3 do the same for
     * year mode and custom mode.
     */
    private fun setRange1(v1 : ImageView, v2 : ImageView, v3: ImageView, tV1: TextView, tV2 : TextView, tV3 : TextView){
        v1.visibility = View.VISIBLE
        v2.visibility = View.INVISIBLE
        v3.visibility = View.INVISIBLE

        tV1.visibility = View.VISIBLE
        tV2.visibility = View.GONE
        tV3.visibility = View.GONE
    }

    private fun setRange2(v1 : ImageView, v2 : ImageView, v3: ImageView, tV1: TextView, tV2 : TextView, tV3 : TextView){
        v1.visibility = View.INVISIBLE
        v2.visibility = View.VISIBLE
        v3.visibility = View.INVISIBLE

        tV1.visibility = View.GONE
        tV2.visibility = View.VISIBLE
        tV3.visibility = View.GONE
    }

    private fun setRange3(v1 : ImageView, v2 : ImageView, v3: ImageView, tV1: TextView, tV2 : TextView, tV3 : TextView){
        v1.visibility = View.INVISIBLE
        v2.visibility = View.INVISIBLE
        v3.visibility = View.VISIBLE

        tV1.visibility = View.GONE
        tV2.visibility = View.GONE
        tV3.visibility = View.VISIBLE
    }

    /**
     * Totals dialog. It shows the total minutes, the stored monthly norm and the difference
     * between them. The neutral button edits the norm and updates the difference in place.
     */
    private fun openTotalDialog(analyticsShift: AnalyticsShift){
        AlertDialog.Builder(this, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog).apply {
            val dialogView = LayoutInflater.from(this@AnalyticsActivity).inflate(if (darkMode) R.layout.dialog_analytics_total_dark else R.layout.dialog_analytics_total,null)
            setView(dialogView)

            val tV_d        = dialogView.findViewById<TextView>(R.id.dialog_analytics_total_text1)
            val tV_norm     = dialogView.findViewById<TextView>(R.id.dialog_analytics_total_text2)
            val tV_rest     = dialogView.findViewById<TextView>(R.id.dialog_analytics_total_text3)

            tV_d.text = Utils().getDurationFromMinutes(this@AnalyticsActivity, analyticsShift.durationInMin)

            // The norm is stored in minutes. It defaults to 0, and then the whole total counts as
            // surplus.
            val norm = sp.getInt("analytics_norma_min", 0)
            tV_norm.text = Utils().getDurationFromMinutes(this@AnalyticsActivity, norm)
            // An empty formatted result, such as the one for 0 minutes, is replaced with an
            // explicit zero-hours label.
            if (tV_norm.text.isEmpty()) tV_norm.text = "0 ${getString(R.string.h)}"
            tV_norm.tag = norm

            // A negative difference shows a shortfall. For example, 9600 worked minutes against a
            // 10080-minute norm gives -480, and abs gives 480 for the text.
            val rest = analyticsShift.durationInMin - norm
            if (rest < 0) {
                tV_rest.text = "( -${Utils().getDurationFromMinutes(this@AnalyticsActivity, abs(rest))} )"
                tV_rest.setTextColor(ContextCompat.getColor(this@AnalyticsActivity, R.color.colorCurrentDay))
            } else {
                tV_rest.text = "( +${Utils().getDurationFromMinutes(this@AnalyticsActivity, rest)} )"
                tV_rest.setTextColor(ContextCompat.getColor(this@AnalyticsActivity, R.color.colorAction))
            }

            setPositiveButton(R.string.ok_, null)
            setNeutralButton(R.string.set_norm) { _, _ ->
                AlertDialog.Builder(this@AnalyticsActivity, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog).apply {
                    val dialogView1 = View.inflate(this@AnalyticsActivity, if (darkMode) R.layout.dialog_analytics_total_normset_dark else R.layout.dialog_analytics_total_normset, null)
                    setView(dialogView1)
                    val tVHour   = dialogView1.findViewById<EditText>(R.id.dialog_analytics_total_seth)
                    val tVMin    = dialogView1.findViewById<EditText>(R.id.dialog_analytics_total_setm)

                    // The tag holds the norm as an Int, so it can be split back into hours and
                    // minutes. For example, 500 gives 8 and 20.
                    val durationRawInMinutes = tV_norm.tag as Int
                    if (durationRawInMinutes > 0){
                        val h = durationRawInMinutes / 60
                        tVHour.setText(h.toString())
                        tVMin.setText((durationRawInMinutes - h * 60).toString())
                    }

                    setPositiveButton(R.string.ok_){ _, _ ->
                        val inputManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(tVHour.windowToken, 0)
                        inputManager.hideSoftInputFromWindow(tVMin.windowToken, 0)
                        // Empty fields count as 0 before they are parsed.
                        if (tVHour.text.toString().isEmpty()) tVHour.setText("0")
                        if (tVMin.text.toString().isEmpty()) tVMin.setText("0")

                        // For example, 168 h and 30 min give 168 × 60 + 30 = 10110 minutes.
                        val durationInMin = tVHour.text.toString().toInt() * 60 + tVMin.text.toString().toInt()

                        tV_norm.text = Utils().getDurationFromMinutes(this@AnalyticsActivity, durationInMin)
                        if (tV_norm.text.isEmpty()) tV_norm.text = "0 ${getString(R.string.h)}"
                        tV_norm.tag = durationInMin

                        // Stored so that the next totals dialog starts from this norm. The
                        // difference below is recomputed against the same row's total.
                        sp.edit().putInt("analytics_norma_min",  durationInMin).apply()

                        val rest = analyticsShift.durationInMin - durationInMin
                        if (rest < 0) {
                            tV_rest.text = "( -${Utils().getDurationFromMinutes(this@AnalyticsActivity, abs(rest))} )"
                            tV_rest.setTextColor(ContextCompat.getColor(this@AnalyticsActivity, R.color.colorCurrentDay))
                        } else {
                            tV_rest.text = "( +${Utils().getDurationFromMinutes(this@AnalyticsActivity, rest)} )"
                            tV_rest.setTextColor(ContextCompat.getColor(this@AnalyticsActivity, R.color.colorAction))
                        }
                    }
                    // Hides the keyboard however the editor is closed, not only through OK.
                    setOnDismissListener {
                        val inputManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(tVHour.windowToken, 0)
                        inputManager.hideSoftInputFromWindow(tVMin.windowToken, 0)
                    }

                }.show()

            }
        }.create().show()
    }

    /**
     * Adds up every history record's minutes and salary into one record. Its date field carries
     * the "total" label.
     */
    private fun getSumHistoryRecord(list: ArrayList<StatisticRecord>): StatisticRecord{
        var totalMin = 0
        var totalSalary = 0.0

        for (i in list){
            totalMin += Utils().getDurationInMinutes(i.duration)
            totalSalary += i.salary
        }

        return StatisticRecord(getString(R.string.total), durationToTime(totalMin), totalSalary)
    }

    /**
     * Formats minutes as hours:minutes without zero padding. For example, 125 gives "2:5".
     */
    private fun durationToTime(duration: Int) : String{
        val hours = duration / 60
        val min   = duration - hours * 60

        return "$hours:$min"
    }

    /**
     * Fills textView with the inclusive number of days between the two fields' raw dates. If the
     * finish date is earlier than the start, both the texts and the tags of the two fields are
     * swapped.
     */
    private fun calculateTotalDays(textView: TextView, fieldStart: TextView, fieldFinish: TextView) {

        val stringDateStart = fieldStart.tag.toString()
        val stringDateFinish = fieldFinish.tag.toString()

        val format = SimpleDateFormat("dd/MM/yyyy")
        // Parsing in UTC keeps daylight-saving shifts out of the difference, so it is a whole
        // number of days.
        format.timeZone = TimeZone.getTimeZone("UTC")

        try {
            var startDate = format.parse(stringDateStart)
            var finishDate = format.parse(stringDateFinish)

            // After the swap, start is never later than finish, so the count below is never
            // negative.
            if (finishDate!!.time < startDate!!.time) {
                fieldStart.text = Utils().modifyDate(this, stringDateFinish)
                fieldStart.tag = stringDateFinish
                fieldFinish.text = Utils().modifyDate(this, stringDateStart)
                fieldFinish.tag = stringDateStart

                val tempDate: Date = startDate
                startDate = finishDate
                finishDate = tempDate
            }
            val diff = finishDate.time - startDate!!.time
            // For 1/3/2024 to 10/3/2024 the difference is 9 days, and adding 1 gives 10 days
            // inclusive.
            val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
            val totalDays = (days + 1).toString()
            textView.text = "$totalDays ${Utils().getDayWord(this, totalDays)}"

        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Formats "day/month" as the day followed by the month name when the language is "ru" or "es",
     * and as the month name followed by the day otherwise. For example, "1/9" gives "1 <month
     * name>" or "<month name> 1".
     */
    private fun modifyShortDate(initialDate: String) : String{
        val dateSplit = initialDate.split("/")
        var month = ""
        val languageTag = Locale.getDefault().language
        if (languageTag == "ru") month = "${dateSplit[0]} ${Utils().monthToString(this, dateSplit[1].toInt()-1, false)}" else if (languageTag == "es") month = "${dateSplit[0]} ${Utils().monthToString(this, dateSplit[1].toInt()-1, false)}" else month = "${Utils().monthToString(this, dateSplit[1].toInt()-1, false)} ${dateSplit[0]}"
        return month
    }
}
