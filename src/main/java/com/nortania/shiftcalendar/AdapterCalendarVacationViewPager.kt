/*
 * Draws a vacation date range on a paged calendar, where each page is a CalendarPage fragment and
 * the range is held as two "d/M/yyyy" strings. Pages register their day TextViews with
 * putTextViews, and setSelected and removeVacation then find cells by the same date tag to paint
 * or clear them. setSelected also writes the day count and the formatted range into the two header
 * TextViews given to the constructor. firstSelection and secondSelection are shared by every
 * method, and getVacationPeriod reads them to build the result.
 */
package com.nortania.shiftcalendar

import android.annotation.SuppressLint
import android.content.Context
import android.icu.util.Calendar
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.nortania.shiftcalendar.activities.MainActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class AdapterCalendarVacationViewPager(
    context: Context,
    fragmentActivity: FragmentActivity,
    mCurrent: TextView,
    mYear: TextView,
    mFirst: String,
    mSecond: String
) :
    FragmentStateAdapter(fragmentActivity) {
    /**
     * The context used for strings, drawables and colours, and passed on to each created page.
     */
    private var ctx: Context = context
    private var darkMode = MainActivity.darkMode
    private var currentTextView = mCurrent
    private var currentYear = mYear
    /**
     * Never read or written by any method below.
     */
    private var selectedTextView = ArrayList<TextView>()
    /**
     * Kept index-aligned with allTags, so allTags.indexOf(tag) gives the position of that day's
     * TextView here.
     */
    private var allTextViews = ArrayList<TextView>()
    private var allTags = ArrayList<String>()
    private var mCalendar : Calendar = Calendar.getInstance()
    private var nowD = mCalendar.get(Calendar.DAY_OF_MONTH)
    private var nowM = mCalendar.get(Calendar.MONTH) + 1
    private var nowY = mCalendar.get(Calendar.YEAR)
    /**
     * Built without zero padding, e.g. 5/3/2024, so it can equal the tags built in the loops and
     * the stored selections.
     */
    private val currentDateTag = "$nowD/$nowM/$nowY"
    var firstSelection = mFirst
        private set
    var secondSelection = mSecond
        private set
    /**
     * Pixel size from Utils for 30, used as the cell height for range days and as both width and
     * height for single or cleared days.
     */
    private val dp = Utils().getXPfromDP(context, 30)

    /**
     * Refreshes the headers from the stored selections on every page creation, then builds the
     * page with this adapter and the current range.
     */
    override fun createFragment(position: Int): Fragment {
        if (firstSelection.isNotEmpty() && secondSelection.isNotEmpty()) {
            val mFormatter = SimpleDateFormat("dd/MM/yyyy")
            // In UTC there is no daylight-saving shift, so the difference between two dates is a
            // whole number of days.
            mFormatter.timeZone = TimeZone.getTimeZone("UTC")
            var daysText = ""
            try {
                val mFirstDate: Date = mFormatter.parse(firstSelection) as Date
                val mSecondDate: Date = mFormatter.parse(secondSelection) as Date
                val mDifference: Long = mSecondDate.getTime() - mFirstDate.getTime()
                // The count is inclusive: 1/3/2024 to 5/3/2024 is 4 days of milliseconds, plus 1,
                // giving 5.
                val days = (TimeUnit.DAYS.convert(
                    mDifference,
                    TimeUnit.MILLISECONDS
                ) + 1).toString()
                daysText = "$days ${Utils().getDayWord(ctx, days)}"
            } catch (e: ParseException) {
                // If parsing fails, daysText stays empty and the count header is cleared.
                e.printStackTrace()
            }
            currentTextView.text = daysText
            currentYear.text = "${Utils().convertDate(ctx, firstSelection)} - ${Utils().convertDate(ctx, secondSelection)}"
        }

        // With no first date, the range header shows the new-vacation text in place of dates.
        if (firstSelection.isEmpty())
            currentYear.text = ctx.getString(R.string.new_vacation)

        return CalendarPage(
            ctx,
            this,
            position,
            firstSelection,
            secondSelection,
            true
        )
    }

    @SuppressLint("ResourceAsColor")
    fun setSelected(selectedDay1: String, selectedDay2: String) {

        firstSelection = selectedDay1
        secondSelection = selectedDay2
        // The range header uses the dates in the order they were passed, before the swap further
        // down.
        currentYear.text = "${convertDate(firstSelection)} - ${convertDate(secondSelection)}"
        // Picking the same day twice becomes a single-day selection.
        if (firstSelection.isNotEmpty() && secondSelection.isNotEmpty() && firstSelection == secondSelection)
            secondSelection = ""

        if (firstSelection.isNotEmpty() && secondSelection.isNotEmpty()) {
            // Days of vacation
            val mFormatter = SimpleDateFormat("dd/MM/yyyy")
            mFormatter.timeZone = TimeZone.getTimeZone("UTC")
            var daysText = ""
            try {
                val mFirstDate: Date = mFormatter.parse(firstSelection) as Date
                val mSecondDate: Date = mFormatter.parse(secondSelection) as Date
                // Stays 1 ms when the dates parse as equal; that converts to 0 days, and the +1
                // gives a count of 1.
                var mDifference = 1L
                if (mFirstDate > mSecondDate)
                    mDifference = mFirstDate.getTime() - mSecondDate.getTime()
                if (mFirstDate < mSecondDate)
                    mDifference = mSecondDate.getTime() - mFirstDate.getTime()
                val days = (TimeUnit.DAYS.convert(
                    mDifference,
                    TimeUnit.MILLISECONDS
                ) + 1).toString()
                daysText = "$days ${Utils().getDayWord(ctx, days)}"
                currentTextView.text = daysText
                if (mFirstDate > mSecondDate) {
                    // Puts the earlier date first, so the painting loop below walks forward from
                    // the start of the range.
                    firstSelection = secondSelection.also { secondSelection = firstSelection }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Set Background
            val daysBetweenDates =
                Utils().getDaysBetweenDates(ctx, null, firstSelection, secondSelection) + 1
            val args: List<String> = firstSelection.split("/")
            var currentDate = java.util.Calendar.getInstance()
            // The fields come from the "d/M/yyyy" parts, and the month is reduced by 1 because
            // Calendar months start at 0.
            currentDate[java.util.Calendar.DAY_OF_MONTH] = args[0].toInt()
            currentDate[java.util.Calendar.MONTH] = args[1].toInt() - 1
            currentDate[java.util.Calendar.YEAR] = args[2].toInt()
            for (i in 0 until daysBetweenDates) {
                if (i > 0)
                    currentDate.add(java.util.Calendar.DAY_OF_MONTH, 1)
                val dateText =
                    "${currentDate[java.util.Calendar.DAY_OF_MONTH]}/${currentDate[java.util.Calendar.MONTH] + 1}/${currentDate[java.util.Calendar.YEAR]}"
                if (Utils().isDateInsideDates(firstSelection, secondSelection, dateText)) {
                    val id = allTags.indexOf(dateText)
                    // Days whose cell has not been registered through putTextViews are skipped.
                    if (id > -1) {
                        // Range cells fill the full width so the background can join from one cell
                        // to the next.
                        val params = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, dp)
                        // The first step gets the start drawable, the last step the finish
                        // drawable, and the steps between the middle drawable.
                        if (i == 0) {
                            allTextViews[id].background =
                                ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.datepickerdialog_period_start_dark else R.drawable.datepickerdialog_period_start)
                        } else {
                            if (i == daysBetweenDates - 1) {
                                allTextViews[id].background =
                                    ContextCompat.getDrawable(
                                        ctx,
                                        if (darkMode) R.drawable.datepickerdialog_period_finish_dark else R.drawable.datepickerdialog_period_finish
                                    )
                            } else {
                                allTextViews[id].background =
                                    ContextCompat.getDrawable(
                                        ctx,
                                        if (darkMode) R.drawable.datepickerdialog_period_dark else R.drawable.datepickerdialog_period
                                    )
                            }
                        }
                        allTextViews[id].layoutParams = params
                        if (dateText == currentDateTag)
                            allTextViews[id].setTextColor(
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.colorCurrentDayDatePicker
                                )
                            )
                        else
                            allTextViews[id].setTextColor(ContextCompat.getColor(
                                ctx,
                                if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark
                            ))
                    }
                }
            }
        } else if (firstSelection.isNotEmpty()) {
            //  This is single day - not vacation
            val daysText = "${1} ${Utils().getDayWord(ctx, "1")}"
            currentTextView.text = daysText
            // No index check here: the tag must already be registered, or indexOf returns -1 and
            // the list access throws.
            val id = allTags.indexOf(firstSelection)
            val params = LinearLayout.LayoutParams(dp, dp)
            allTextViews[id].background =
                ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.datepickerdialog_selected_day_dark else R.drawable.datepickerdialog_selected_day)
            allTextViews[id].layoutParams = params
            if (firstSelection == currentDateTag)
                allTextViews[id].setTextColor(ContextCompat.getColor(ctx, R.color.colorCurrentDayDatePicker))
            else
                allTextViews[id].setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark
                    )
                )
        }
    }

    /**
     * Uses the stored selections to find the range that setSelected painted, and puts those cells
     * back to square with no background. Once setSelected stores new dates, the old range can no
     * longer be cleared this way.
     */
    fun removeVacation() {
        if (firstSelection.isNotEmpty() && secondSelection.isNotEmpty()) {
            val daysBetweenDates = Utils().getDaysBetweenDates(ctx, null, firstSelection, secondSelection) + 1
            val args: List<String> = firstSelection.split("/")
            var currentDate = Calendar.getInstance()
            currentDate[Calendar.DAY_OF_MONTH] = args[0].toInt()
            currentDate[Calendar.MONTH] = args[1].toInt() - 1
            currentDate[Calendar.YEAR] = args[2].toInt()
            // Walks the same range as the painting loop in setSelected, starting from
            // firstSelection.
            for (i in 0 until daysBetweenDates) {
                if (i > 0)
                    currentDate.add(Calendar.DAY_OF_MONTH, 1)
                val dateText =
                    "${currentDate[Calendar.DAY_OF_MONTH]}/${currentDate[Calendar.MONTH] + 1}/${currentDate[Calendar.YEAR]}"
                if (Utils().isDateInsideDates(firstSelection, secondSelection, dateText)) {
                    val id = allTags.indexOf(dateText)
                    if (id > -1) {
                        val params = LinearLayout.LayoutParams(dp, dp)
                        allTextViews[id].layoutParams = params
                        allTextViews[id].background = null
                        // Today's cell keeps its highlight colour after being cleared.
                        if (dateText == currentDateTag)
                            allTextViews[id].setTextColor(ContextCompat.getColor(ctx, R.color.colorCurrentDayDatePicker))
                        else
                            allTextViews[id].setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
                    }
                }
            }
        }
    }

    /**
     * Clears background and text colour only on the views passed in, and leaves their layout
     * params as they are.
     */
    fun wipeSelection(dateText: ArrayList<TextView>) {
        for (i in dateText.indices) {
            dateText[i].background = null
            dateText[i]
                .setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
                    )
                )
            // Asks for a new layout so the view is redrawn without its background.
            dateText[i].requestLayout()
        }
    }

    /**
     * tags[i] must be the tag of textViews[i], and tags must be at least as long as textViews.
     */
    fun putTextViews(textViews: ArrayList<TextView>, tags: ArrayList<String>) {
        for (i in textViews.indices)
            // When a tag is already registered, its view is replaced at the same index in both
            // lists, so both lists stay aligned and later lookups get the newest view.
            if (allTags.contains(tags[i])) {
                val id = allTags.indexOf(tags[i])
                allTextViews.removeAt(id)
                allTextViews.add(id, textViews[i])
                allTags.removeAt(id)
                allTags.add(id, tags[i])
            } else {
                allTextViews.add(textViews[i])
                allTags.add(tags[i])
            }
    }

    /**
     * A single chosen day becomes a one-day Vacation, because secondSelection is set equal to
     * firstSelection. That change stays in the adapter's state.
     */
    fun getVacationPeriod(): Vacation? {
        if (firstSelection.isNotEmpty()) {
            if (secondSelection.isEmpty())
                secondSelection = firstSelection
            return Vacation(firstSelection, secondSelection)
        }
        return null
    }

    /**
     * Turns "5/3/2024" into day and month text, with the month name from Utils for zero-based
     * month 2, and drops the year. Input without a slash gives "".
     */
    private fun convertDate(date: String) : String {
        var dateConverted = ""
        if (date.contains("/")) {
            val args: List<String> = date.split("/")
            val month = Utils().monthToString(ctx, args[1].toInt() - 1, false)
            // For Russian, Hindi and Spanish the day comes before the month, as in "5 <month>";
            // any other language puts the month first.
            dateConverted = when (Locale.getDefault().language) {
                "ru", "hi", "es" -> "${args[0]} $month"
                else -> "$month ${args[0]}"
            }
        }
        return dateConverted
    }
    /**
     * The pager always has 241 pages, and each position is handed to CalendarPage in
     * createFragment.
     */
    override fun getItemCount(): Int {
        return 241
    }
}
