package com.nortania.shiftcalendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.activities.MainActivity

import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A year view with a header showing the year, arrows to step one year back or forward, and twelve
 * month views in a scroll view. Month updates run off the main thread while a progress bar is
 * shown.
 */
class YearClass(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    // The context of the activity from where the constructor was called
    private val ctx:Context

    // Stores the set schedule
    private var schedule:Schedule? = null

    // The year currently shown in the header
    private var mDisplayYear:Int = 0

    // The progress bar used when updating the calendar
    private lateinit var progressBar:ProgressBar

    // The views that contain the calendar name layout
    private lateinit var tvDisplayYear:TextView

    // Holds the arrows used for navigating between the years
    private lateinit var ivLeftArrow:ImageView
    private lateinit var ivRightArrow:ImageView

    // The layout of the calendar name and header of the year view
    private lateinit var headerLayout:RelativeLayout

    // The scroll view of the year view children
    private lateinit var calendarLayout:ScrollView

    // The colors of the different views
    private var calendarBackgroundColor:Int = 0

    /**
     * Set in init from the theme, so no initializer is needed.
     */
    private var daysOfMonthTextColor:Int
    private var daysOfWeekTextColor:Int = 0
    private var monthTextColor:Int = 0
    private var displayYearTextColor:Int
    private var headerBackgroundColor:Int = 0

    private lateinit var jan:MonthClass
    private lateinit var feb:MonthClass
    private lateinit var march:MonthClass
    private lateinit var april:MonthClass
    private lateinit var may:MonthClass
    private lateinit var june:MonthClass
    private lateinit var july:MonthClass
    private lateinit var aug:MonthClass
    private lateinit var sept:MonthClass
    private lateinit var oct:MonthClass
    private lateinit var nov:MonthClass
    private lateinit var dec:MonthClass

    /**
     * This is read once at construction, so a later theme change does not recolor an existing
     * view.
     */
    private val darkMode:Boolean = MainActivity.darkMode

    // Runs the month view updates one after another, in the order they were requested;
    // one thread serves every year dialog, so opening it again starts no new thread
    private companion object {
        val updateExecutor:ExecutorService = Executors.newSingleThreadExecutor()
    }

    // Sets the text colors for the color theme and sets up the views
    init {
        ctx = context

        daysOfMonthTextColor = ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        displayYearTextColor = ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)

        // Setting up all the views
        val view: View = LayoutInflater.from(context).inflate(R.layout.year_view, this)
        jan = view.findViewById(R.id.mv_year_view_jan)
        feb = view.findViewById(R.id.mv_year_view_feb)
        march = view.findViewById(R.id.mv_year_view_march)
        april = view.findViewById(R.id.mv_year_view_april)
        may = view.findViewById(R.id.mv_year_view_may)
        june = view.findViewById(R.id.mv_year_view_jun)
        july = view.findViewById(R.id.mv_year_view_july)
        aug = view.findViewById(R.id.mv_year_view_aug)
        sept = view.findViewById(R.id.mv_year_view_sept)
        oct = view.findViewById(R.id.mv_year_view_oct)
        nov = view.findViewById(R.id.mv_year_view_nov)
        dec = view.findViewById(R.id.mv_year_view_dec)
        progressBar = view.findViewById(R.id.calendar_year_view_progress_bar)
        tvDisplayYear = view.findViewById(R.id.tv_year_view_name)
        ivLeftArrow = view.findViewById(R.id.iv_year_view_left)
        ivRightArrow = view.findViewById(R.id.iv_year_view_right)
        headerLayout = view.findViewById(R.id.rl_year_view_header)
        calendarLayout = view.findViewById(R.id.sv_year_view_calendar_background)

        // Setting all the color of the different views
        setCalendarBackgroundColor(calendarBackgroundColor)
        setDisplayYearTextColor(displayYearTextColor)
        setHeaderBackgroundColor(headerBackgroundColor)

        // Creates the current year as the default year
        mDisplayYear = Calendar.getInstance()[Calendar.YEAR]
        // Updating the calendar with the current year
        updateYearCalendar(mDisplayYear)
        // Displays the current year in the header yearDisplay field
        tvDisplayYear.text = "$mDisplayYear"

        // Finds the button on the left side and decrements the year by one and updates the header name
        ivLeftArrow.setOnClickListener {
            // The year has no bounds. The header changes at once, while the months fill in later
            // on the worker thread.
            mDisplayYear--
            tvDisplayYear.text = "$mDisplayYear"
            updateYearCalendar(mDisplayYear)
        }

        // Finds the button on the right side and increments the year by one and updates the header name
        ivRightArrow.setOnClickListener {
            mDisplayYear++
            tvDisplayYear.text = "$mDisplayYear"
            updateYearCalendar(mDisplayYear)
        }
    }

    /**
     * Function for setting the background color to the calendar interface
     */
    private fun setCalendarBackgroundColor(calendarBackgroundColor: Int) {
        calendarLayout.setBackgroundColor(calendarBackgroundColor)
    }

    /**
     * Function for setting the text color of the year display
     */
    private fun setDisplayYearTextColor(yearDisplayTextColor: Int) {
        tvDisplayYear.setTextColor(yearDisplayTextColor)
    }

    /**
     * Function for setting the background color to the header interface
     */
    private fun setHeaderBackgroundColor(headerBackgroundColor: Int) {
        headerLayout.setBackgroundColor(headerBackgroundColor)
    }

    /**
     * This function is called for updating the calendar by telling the month view
     * objects to update their views with a new month and year.
     */
    private fun updateYearCalendar(mDisplayYear:Int) {
        calendarLayout.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
        // The single-thread executor runs these jobs strictly in order, so after quick arrow taps
        // the months end up showing the last requested year. The list stays hidden behind the
        // spinner until the job's final step shows it again.
        updateExecutor.execute {
            // Months are zero-based, as in java.util.Calendar: 0 is January and 11 is December.
            jan.updateCalendar(mDisplayYear, 0)
            feb.updateCalendar(mDisplayYear, 1)
            march.updateCalendar(mDisplayYear, 2)
            april.updateCalendar(mDisplayYear, 3)
            may.updateCalendar(mDisplayYear, 4)
            june.updateCalendar(mDisplayYear, 5)
            july.updateCalendar(mDisplayYear, 6)
            aug.updateCalendar(mDisplayYear, 7)
            sept.updateCalendar(mDisplayYear, 8)
            oct.updateCalendar(mDisplayYear, 9)
            nov.updateCalendar(mDisplayYear, 10)
            dec.updateCalendar(mDisplayYear, 11)

            // Setting the tag of each view to a different number according to its respective months
            jan.tag = 0
            feb.tag = 1
            march.tag = 2
            april.tag = 3
            may.tag = 4
            june.tag = 5
            july.tag = 6
            aug.tag = 7
            sept.tag = 8
            oct.tag = 9
            nov.tag = 10
            dec.tag = 11
            (ctx as MainActivity).runOnUiThread{
                calendarLayout.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the schedule and passes it, with the colors, to all the month views
     */
    fun setSchedule(mSchedule: Schedule?) {
        // This stays hidden until the queued job finishes and makes it visible again.
        calendarLayout.visibility = View.GONE
        schedule = mSchedule
        settingUpMonthsOfTheYear()
    }

    private fun settingUpMonthsOfTheYear() {
        // This uses the same queue as updateYearCalendar, so the schedule and colors are applied
        // only after any year update already queued, including the one started in init.
        updateExecutor.execute {
            jan.setIsMonthView(false)
            monthViewSetters(jan)
            feb.setIsMonthView(false)
            monthViewSetters(feb)
            march.setIsMonthView(false)
            monthViewSetters(march)
            april.setIsMonthView(false)
            monthViewSetters(april)
            may.setIsMonthView(false)
            monthViewSetters(may)
            june.setIsMonthView(false)
            monthViewSetters(june)
            july.setIsMonthView(false)
            monthViewSetters(july)
            aug.setIsMonthView(false)
            monthViewSetters(aug)
            sept.setIsMonthView(false)
            monthViewSetters(sept)
            oct.setIsMonthView(false)
            monthViewSetters(oct)
            nov.setIsMonthView(false)
            monthViewSetters(nov)
            dec.setIsMonthView(false)
            monthViewSetters(dec)
            (ctx as MainActivity).runOnUiThread {
                progressBar.visibility = View.GONE
                calendarLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Method for setting up the MonthClass
     */
    private fun monthViewSetters(monthView: MonthClass?) {
        // A null month view is skipped.
        if (monthView != null) {
            monthView.setDaysOfMonthTextColor(daysOfMonthTextColor)
            monthView.setDaysOfWeekTextColor(daysOfWeekTextColor)
            monthView.setMonthNameTextColor(monthTextColor)
            // The schedule may be null and is passed on unchanged.
            monthView.setSchedule(schedule)
        }
    }
}
