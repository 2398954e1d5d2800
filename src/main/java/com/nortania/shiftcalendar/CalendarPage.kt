/*
 * Renders one month of a date picker as a page inside a ViewPager2 and handles taps that pick a
 * single day or a start/end range. The page's month is its adapter position minus 120, counted
 * from the current month. onCreateView sizes the grid and adds a weekday header, then updatePage
 * fills week rows with tagged day cells and highlights the stored selection. Dates travel as
 * unpadded day/month/year strings, used both as view tags and as selection values, and
 * isDateInsideDates compares them as calendar dates. Each tap updates this page's selection fields
 * and its list of highlighted labels, then reports the new state to the owning adapter, which for
 * vacation pickers also supplies the current selection.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.nortania.shiftcalendar.activities.MainActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

class CalendarPage : Fragment {

    /** The system re-creates a page without arguments after a restart: its picker is gone, so the page removes itself (onCreate). */
    constructor() : super()

    /**
     * The dark-mode flag and first weekday are copied from MainActivity's static values when the
     * page is built, so a later change there does not reach an existing page. An empty mSecond
     * puts the page in single-day mode; a non-empty one makes taps build a range.
     */
    constructor(context: Context, mViewPagerAdapter: FragmentStateAdapter,
                mPos: Int,
                mFirst: String,
                mSecond: String,
                vacation: Boolean): super() {
        ctx = context
        darkMode = MainActivity.darkMode
        firstDayWeek = MainActivity.firstDayOfWeek
        viewPagerAdapter = mViewPagerAdapter
        pos = mPos
        firstSelection = mFirst
        secondSelection = mSecond
        isVacation = vacation
        singleMode = secondSelection.length == 0
        // dp is the result of Utils().getXPfromDP(context, 30). It sets the height of every
        // highlighted label, and for a single selected day its width too.
        dp = Utils().getXPfromDP(context, 30)
    }

    private lateinit var ctx: Context
    private var darkMode: Boolean = false
    private var firstDayWeek: Int = 0
    private lateinit var viewPagerAdapter: FragmentStateAdapter
    /**
     * Adapter position. onCreateView treats 120 as the current month, so 119 is last month and 121
     * is next month.
     */
    private var pos : Int = 0

    /**
     * Selections are day/month/year strings without zero padding, matching the tags put on day
     * views. An empty string means nothing is chosen.
     */
    private var firstSelection: String = ""
    private var secondSelection: String = ""
    private var isVacation: Boolean = false
    /**
     * True while each tap picks one day. In vacation mode it turns false once both ends are
     * filled, and after that taps follow the range rules.
     */
    private var singleMode: Boolean = false
    /**
     * Today's date in the tag format. The click handler uses it when clearing highlights, to give
     * today's label its special colour back.
     */
    private lateinit var currentDateTag: String
    /**
     * Day labels currently highlighted on this page. The click handler clears and refills it.
     */
    private var selectedLayout: ArrayList<TextView> = arrayListOf()
    /**
     * allTextViews and allTags are parallel lists: each drawn day adds its label and its tag at
     * the same index, and both lists are handed to the vacation adapter.
     */
    private var allTextViews: ArrayList<TextView> = arrayListOf()
    private var allTags: ArrayList<String> = arrayListOf()
    /**
     * Grid container. Child 0 is the weekday header, and the children after it are week rows
     * tagged week1, week2 and so on.
     */
    private lateinit var linearLayout: LinearLayout
    private var dp: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit adapter field serves as the marker here, because only the full constructor
        // sets it.
        if (!::viewPagerAdapter.isInitialized) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val layoutRes = if(darkMode)
            R.layout.dialog_datepicker_pagelayout_dark
        else
            R.layout.dialog_datepicker_pagelayout

        // Position 120 is the current month, so pos 118 gives monthDiff -2, two months back.
        val monthDiff = pos - 120
        val defaultView = inflater.inflate(layoutRes, container, false)

        val currentCal = Calendar.getInstance()

        val cDay: String = currentCal.get(Calendar.DAY_OF_MONTH).toString()
        val cMonth: String = (currentCal.get(Calendar.MONTH)+1).toString()
        val cYear: String = currentCal.get(Calendar.YEAR).toString()
        // Unpadded so that it matches the day tags; day 5 of month 3 gives "5/3/" followed by the
        // year.
        currentDateTag = "$cDay/$cMonth/$cYear"

        linearLayout = defaultView.findViewById(R.id.dialog_datePicker_tableLayout)
        
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        calendar.firstDayOfWeek = firstDayWeek
        calendar.add(Calendar.MONTH, monthDiff)
        // Calendar.add clamps the day of month to the target month's length, and setting day 1
        // afterwards lands on the shown month's first day.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val textView = defaultView.findViewById<TextView>(R.id.dialog_datePicker_monthLabel)
        val month = Utils().monthToString(ctx, calendar.get(Calendar.MONTH), true)
        val year = calendar.get(Calendar.YEAR)

        // The year is shown only for months outside the current year. Within the current year the
        // label is the month name followed by a space.
        val yr = if(currentYear != year)
            year.toString()
         else
             ""

        textView.text = "$month $yr"

        // Converts the first day's weekday into the number of blank cells before it. With a Monday
        // start, a month that begins on Wednesday (DAY_OF_WEEK 4) gives 3, then 2 after the
        // decrement. A month that begins on Sunday gives 0, which is mapped to 7, then 6. With a
        // Sunday start, a Sunday first day (value 1) ends as 0 blanks.
        var dayOfWeek: Int = if (firstDayWeek == Calendar.MONDAY) {
            calendar.get(Calendar.DAY_OF_WEEK) - 1
        } else {
            calendar.get(Calendar.DAY_OF_WEEK)
        }
        if (dayOfWeek == 0){
            dayOfWeek = 7
        }
        dayOfWeek--
        var totalWeeks: Int = (dayOfWeek + daysInMonth) / 7
        // Rows needed are the ceiling of (blanks + days) / 7. For example, 2 blanks and 31 days
        // give 33, which is 4 full rows plus a partial one, so 5.
        val remainder = (daysInMonth+dayOfWeek)%7
        if (remainder != 0){
            totalWeeks++
        }

        // Empties the container so the header becomes child 0 and the week rows follow it. The
        // click handler relies on this order when it counts rows as childCount minus one.
        linearLayout.removeAllViews()
        
        // Any first weekday other than Monday gets the Sunday-first header, which matches the
        // column logic in updatePage.
        val layout2: View = if(darkMode){
            if (firstDayWeek == Calendar.MONDAY){
                View.inflate(ctx, R.layout.days_of_week_datepicker_dark, null)
            } else{
                View.inflate(ctx, R.layout.days_of_week_sun_datepicker_dark, null)
            }
        } else {
            if (firstDayWeek == Calendar.MONDAY){
                View.inflate(ctx, R.layout.days_of_week_datepicker, null)
            } else{
                View.inflate(ctx, R.layout.days_of_week_sun_datepicker, null)
            }
        }
        linearLayout.addView(layout2)
        // The calendar passed on is already on day 1 of the shown month, and updatePage reads its
        // weekday again.
        updatePage(inflater, calendar, totalWeeks, daysInMonth, monthDiff, month, yr)

        return defaultView
    }

    private fun updatePage(inflater: LayoutInflater, calendar: Calendar, weeks: Int, daysInMonth: Int, monthDiff: Int, month: String, year: String) {

        // Each selection is split into day, month and year strings, so it can be compared directly
        // with each cell's unpadded parts.
        var first: List<String>? = null
        var second: List<String>? = null

        if (firstSelection.isNotEmpty())
            first = firstSelection.split("/")

        // A second selection equal to the first is ignored, so that date is highlighted as a
        // single day.
        if (secondSelection.isNotEmpty() && secondSelection != firstSelection)
            second = secondSelection.split("/")

        // Creates the empty week rows first. Days are placed later into a row found by its tag and
        // a cell found by column index, so each row layout needs seven cell children.
        for (i in 1..weeks) {

            val layout: View = if(darkMode){
                View.inflate(ctx, R.layout.datepickerdialog_days_layout_dark, null)
            } else{
                View.inflate(ctx, R.layout.datepickerdialog_days_layout, null)
            }
            // Row height is 100 pixels and is not scaled by screen density.
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100)
            layout.tag = "week$i"
            layout.layoutParams = layoutParams
            linearLayout.addView(layout)
        }

        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // Here dayOfWeek is the 1-based column of day 1, not the blank count from onCreateView.
        // With a Monday start and a Wednesday first day it is 3.
        var dayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)

        if (firstDayWeek == Calendar.MONDAY){
            dayOfWeek--
        }

        // With a Monday start, Sunday (1) becomes 0 and is moved to column 7.
        if (dayOfWeek == 0){
            dayOfWeek = 7
        }

        // weekFix shifts WEEK_OF_MONTH by one when the calendar counts the opening partial week as
        // week 0.
        var weekFix = 0
        val totalDaysToDraw = weeks * 7

        for (i in 1..totalDaysToDraw) {

            // Maps cell index i to a day number. With dayOfWeek 3, i = 3 gives 0, which the
            // increment turns into day 1, and i = 4 gives day 2. For i = 1 or 2 the value stays
            // negative, so the cell is skipped. Cells past daysInMonth are skipped too.
            var newDay = i - dayOfWeek
            if (newDay > -1) {
                newDay++
            }

            if (newDay in 1..daysInMonth) {

                // A fresh calendar is used for each day, so the calendar argument stays unchanged.
                // It first supplies today's parts and is then moved to the drawn day.
                val currentCal = Calendar.getInstance()

                val cDay: String = currentCal.get(Calendar.DAY_OF_MONTH).toString()
                val cMonth: String = (currentCal.get(Calendar.MONTH)+1).toString()
                val cYear: String = currentCal.get(Calendar.YEAR).toString()

                currentCal.firstDayOfWeek = firstDayWeek
                // Add before set, the same order as onCreateView, so the day lands in the shown
                // month even when today's day number is larger than that month's length.
                currentCal.add(Calendar.MONTH, monthDiff)
                currentCal.set(Calendar.DAY_OF_MONTH, newDay)

                // WEEK_OF_MONTH depends on firstDayOfWeek and the calendar's minimal days in the
                // first week. When the first days fall in week 0 they go to row 1 and weekFix
                // becomes 1, which moves every later week down one row as well. Later week-0 days
                // then get 0 + 1 and do not enter this branch again.
                var weekOfMonth: Int = currentCal.get(Calendar.WEEK_OF_MONTH) + weekFix
                if (weekOfMonth == 0) {
                    weekOfMonth = 1
                    weekFix = weekOfMonth
                }

                // Column index from 0 to 6. With a Monday start, Monday gives 2 - 1 - 1 = 0 and
                // Sunday gives 0, then 7, then 6. With a Sunday start, Sunday is 0 and Saturday is
                // 6.
                var weekOfDay: Int = currentCal.get(Calendar.DAY_OF_WEEK)
                if (firstDayWeek == Calendar.MONDAY){
                    weekOfDay = currentCal.get(Calendar.DAY_OF_WEEK) - 1
                }

                if (weekOfDay == 0){
                    weekOfDay = 7
                }
                val dayOfWeek2: Int = weekOfDay - 1
                val dMonth = (currentCal.get(Calendar.MONTH) +1).toString()
                val dYear = currentCal.get(Calendar.YEAR).toString()
                val newDay2 = newDay.toString()
                // The row is the one created above, found by its tag. The cell at the column index
                // receives the day view.
                val linearLayout2 = linearLayout.findViewWithTag<LinearLayout>("week$weekOfMonth")
                val linearLayoutDay = linearLayout2.getChildAt(dayOfWeek2) as LinearLayout
                val inflatedView = inflater.inflate(R.layout.datepickerdialog_example_view, linearLayout2, false)
                val inflatedLinearLayout = inflatedView as LinearLayout

                val textViewDay = inflatedLinearLayout.findViewById<TextView>(R.id.dialog_datePicker_dateLabel)
                textViewDay.text = newDay.toString()
                // The same tag goes on the label, the inflated day view and the cell. The click
                // handler reads it from the tapped day view, the range rescan reads it from the
                // cell's first child, and clearing compares the label's tag with currentDateTag.
                textViewDay.tag = "$newDay2/$dMonth/$dYear"
                inflatedLinearLayout.tag = "$newDay2/$dMonth/$dYear"
                linearLayoutDay.tag = "$newDay2/$dMonth/$dYear"
                textViewDay.setTextColor(ContextCompat.getColor(ctx, if(darkMode)
                    R.color.colorTextColor_dark
                else
                    R.color.colorTextColor))
                textViewDay.textSize = 12f
                allTextViews.add(textViewDay)
                allTags.add("$newDay2/$dMonth/$dYear")

                inflatedLinearLayout.setOnClickListener(onClickListener())
                // A tap anywhere in the cell is forwarded to the day view's listener, so one
                // handler serves both.
                linearLayoutDay.setOnClickListener{ inflatedLinearLayout.performClick() }

                // The vacation adapter receives the lists after each day, and by the end of the
                // loop they hold every day drawn on this page.
                if(isVacation){
                    val vA = viewPagerAdapter as AdapterCalendarVacationViewPager
                    vA.putTextViews(allTextViews, allTags)
                }

                // Range display: the start and finish days get their own shapes and in-between
                // days get a band. All are full width at height dp, with the text colour swapped
                // against the theme.
                if(first != null && second != null){
                    if (first[0] == newDay2 && first[1] == dMonth && first[2] == dYear){
                        selectedLayout.add(textViewDay)
                        textViewDay.background = ContextCompat.getDrawable(ctx, if(darkMode)
                            R.drawable.datepickerdialog_period_start_dark
                        else
                            R.drawable.datepickerdialog_period_start)
                        textViewDay.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp)
                        textViewDay.setTextColor(ContextCompat.getColor(ctx, if(darkMode)
                            R.color.colorTextColor
                        else
                            R.color.colorTextColor_dark))
                    } else if (second[0] == newDay2 && second[1] == dMonth && second[2] == dYear){
                        selectedLayout.add(textViewDay)
                        textViewDay.background = ContextCompat.getDrawable(ctx, if(darkMode)
                            R.drawable.datepickerdialog_period_finish_dark
                        else
                            R.drawable.datepickerdialog_period_finish)
                        textViewDay.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp)
                        textViewDay.setTextColor(ContextCompat.getColor(ctx, if(darkMode)
                            R.color.colorTextColor
                        else
                            R.color.colorTextColor_dark))
                    } else {
                        val tag = "$newDay2/$dMonth/$dYear"
                        // Only days that match neither end reach this test. isDateInsideDates
                        // accepts the two ends in either order.
                        if(isDateInsideDates(firstSelection, secondSelection, tag)){
                            selectedLayout.add(textViewDay)
                            textViewDay.background = ContextCompat.getDrawable(ctx, if(darkMode)
                                R.drawable.datepickerdialog_period_dark
                            else
                                R.drawable.datepickerdialog_period)
                            textViewDay.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp)
                            textViewDay.setTextColor(ContextCompat.getColor(ctx, if(darkMode)
                                R.color.colorTextColor
                            else
                                R.color.colorTextColor_dark))
                        }
                    }

                } else if(first != null){
                    // Single selection: a square highlight of dp by dp. The adapter is then
                    // notified through setSelected, with the selection strings for vacation
                    // pickers or with the label itself otherwise.
                    if (first[0] == newDay2 && first[1] == dMonth && first[2] == dYear){
                        selectedLayout.add(textViewDay)
                        textViewDay.background = ContextCompat.getDrawable(ctx, if(darkMode)
                            R.drawable.datepickerdialog_selected_day_dark
                        else
                            R.drawable.datepickerdialog_selected_day)
                        textViewDay.layoutParams = LinearLayout.LayoutParams(dp, dp)
                        textViewDay.setTextColor(ContextCompat.getColor(ctx, if(darkMode)
                            R.color.colorTextColor
                        else
                            R.color.colorTextColor_dark))

                        if (isVacation) {
                            val vA = viewPagerAdapter as AdapterCalendarVacationViewPager
                            vA.setSelected(firstSelection, secondSelection)
                        } else {
                            val vA = viewPagerAdapter as AdapterCalendarViewPager
                            vA.setSelected(textViewDay, firstSelection)
                        }
                    }
                }

                // Applied last, so today's colour overrides the selected text colour set above.
                if (cDay == newDay2 && cMonth == dMonth && cYear == dYear) {
                    textViewDay.setTextColor(ContextCompat.getColor(ctx, R.color.colorCurrentDayDatePicker))
                }

                // The day view is attached to its cell only after all styling is done.
                linearLayoutDay.addView(inflatedLinearLayout)
            }
        }
    }

    /**
     * A new listener is built for each day view. All of them read and change this page's selection
     * fields and selectedLayout.
     */
    private fun onClickListener() : View.OnClickListener {

        return View.OnClickListener { v ->
            val dateTag = v.tag
            // Only views given a date tag in updatePage react to taps. txt is that view's label.
            if (dateTag != null){
                val txt: TextView = (v as LinearLayout).findViewById(R.id.dialog_datePicker_dateLabel)

                // For vacation pickers the adapter's selection replaces this page's fields before
                // the tap is interpreted.
                if (isVacation) {
                    val vA = viewPagerAdapter as AdapterCalendarVacationViewPager
                    firstSelection = vA.firstSelection
                    secondSelection = vA.secondSelection
                }

                // Range mode has three states. With both ends set, the tap starts a new range.
                // With only the start set, the tap closes the range. With nothing set, the tap
                // sets the start.
                if (!singleMode) {
                    if (isVacation) {
                        (viewPagerAdapter as AdapterCalendarVacationViewPager).removeVacation()
                    }
                    // A complete range is discarded, and the tapped date becomes the new start.
                    if(firstSelection.isNotEmpty() && secondSelection.isNotEmpty()){
                        firstSelection = dateTag.toString()
                        secondSelection = ""
                        if(!isVacation){
                            (viewPagerAdapter as AdapterCalendarViewPager).wipeSelection()
                        }
                        if(selectedLayout.isNotEmpty()){
                            for(i in selectedLayout.indices){
                                selectedLayout[i].background = null
                                // Each previously highlighted label loses its background. It gets
                                // today's colour back if its tag equals currentDateTag, otherwise
                                // the theme's normal text colour.
                                selectedLayout[i].setTextColor(if(selectedLayout[i].tag == currentDateTag)
                                    ContextCompat.getColor(ctx, R.color.colorCurrentDayDatePicker)
                                else{
                                    ContextCompat.getColor(ctx, if(darkMode)
                                        R.color.colorTextColor_dark
                                    else
                                        R.color.colorTextColor)
                                })
                            }
                            selectedLayout.clear()
                            selectedLayout.add(txt)
                        }

                        if (isVacation) {
                            (viewPagerAdapter as AdapterCalendarVacationViewPager).setSelected(firstSelection, secondSelection)
                        } else {
                            (viewPagerAdapter as AdapterCalendarViewPager).setSelected(txt, firstSelection)
                        }

                    } else if (firstSelection.isNotEmpty()){
                        if (isVacation) {
                            (viewPagerAdapter as AdapterCalendarVacationViewPager).wipeSelection(selectedLayout)
                        } else {
                            (viewPagerAdapter as AdapterCalendarViewPager).wipeSelection()
                        }

                        selectedLayout.clear()
                        // The end may be earlier than the start, because isDateInsideDates accepts
                        // both orders.
                        secondSelection = dateTag.toString()
                        val weeksCount = linearLayout.childCount
                        // Rows are week1 to weekN, and the header takes one child, so childCount -
                        // 1 is the row count. Empty cells have no children and are skipped. For
                        // the others, the code takes the cell's first child as the day view and
                        // that view's first child as the label.
                        for (i in 1..weeksCount-1) {
                            val linearLayout2 = linearLayout.findViewWithTag<LinearLayout>("week$i")

                            if (linearLayout2 != null) {
                                val daysCount = linearLayout2.childCount

                                for (x in 0 until daysCount) {
                                    val layin = linearLayout2.getChildAt(x) as LinearLayout

                                    if(layin.childCount > 0) {
                                        val daysLL = layin.getChildAt(0) as LinearLayout
                                        val d = daysLL.tag

                                        if (d != null) {
                                            if (isDateInsideDates(firstSelection, secondSelection, d.toString())) {
                                                // Collects every label in range, both ends included,
                                                // so selectedLayout again holds the whole
                                                // highlighted range.
                                                selectedLayout.add(daysLL.getChildAt(0) as TextView)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (isVacation) {
                            (viewPagerAdapter as AdapterCalendarVacationViewPager).setSelected(firstSelection, secondSelection)
                        } else {
                            (viewPagerAdapter as AdapterCalendarViewPager).setSelected(txt, secondSelection)
                        }

                    } else {
                        // Nothing is chosen yet, so the tapped date starts a range.
                        firstSelection = dateTag.toString()
                        secondSelection = ""
                        selectedLayout.add(txt)

                        if (isVacation) {
                            (viewPagerAdapter as AdapterCalendarVacationViewPager).setSelected(firstSelection, secondSelection)
                        } else {
                            (viewPagerAdapter as AdapterCalendarViewPager).setSelected(txt, firstSelection)
                        }
                    }
                } else{
                    if (isVacation) {
                        (viewPagerAdapter as AdapterCalendarVacationViewPager).wipeSelection(selectedLayout)
                    } else {
                        (viewPagerAdapter as AdapterCalendarViewPager).wipeSelection()
                    }

                    selectedLayout.clear()

                    // A vacation picker fills the start first and then the end; when both are
                    // already set, a tap replaces only the end. Once both are filled the page
                    // leaves single mode, so later taps follow the range rules above.
                    if (isVacation) {
                        if(firstSelection.isEmpty()){
                            firstSelection = dateTag.toString()
                        } else{
                            secondSelection = dateTag.toString()
                        }
                        if(firstSelection.isNotEmpty() && secondSelection.isNotEmpty()){
                            singleMode = false
                        }
                    } else{
                        // Outside vacation mode each tap simply replaces the one chosen date.
                        firstSelection = dateTag.toString()
                    }

                    selectedLayout.add(txt)

                    if (isVacation) {
                        (viewPagerAdapter as AdapterCalendarVacationViewPager).setSelected(firstSelection, secondSelection)
                    } else {
                        (viewPagerAdapter as AdapterCalendarViewPager).setSelected(txt, firstSelection)
                    }

                }
            }
        }
    }


    // Function to check if a date is within the given range
    private fun isDateInsideDates(dateStr1: String, dateStr2: String, dateStr3: String): Boolean {
        val SDF = "dd/MM/yyyy" // Date format

        // Create a SimpleDateFormat instance to parse dates
        val dateFormat = SimpleDateFormat(SDF)
        // All three strings are parsed in the same zone, so each becomes midnight of its date and
        // their order follows the calendar.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        // Parse the input date strings and compare the given date with the start and end dates
        try {
            // SimpleDateFormat parsing accepts unpadded day and month numbers, as in the tags,
            // because the slashes separate each field.
            val date1 = dateFormat.parse(dateStr1)
            val date2 = dateFormat.parse(dateStr2)
            val date3 = dateFormat.parse(dateStr3)
            // Date.compareTo gives -1, 0 or 1, so the product is 0 or negative only when date3
            // lies between the ends, both included, in either order. With ends on the 5th and 10th
            // of a month, the 7th gives -1 × 1 = -1 (inside) and the 12th gives -1 × -1 = 1
            // (outside).
            return date1.compareTo(date3) * date2.compareTo(date3) <= 0
        } catch (e: ParseException) {
            // An empty or malformed string, such as an unset second selection, lands here, and the
            // date then counts as outside.
            e.printStackTrace()
        }

        return false
    }
}
