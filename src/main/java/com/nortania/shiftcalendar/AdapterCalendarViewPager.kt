/*
 * Feeds a ViewPager2 with 241 CalendarPage fragments and keeps one selected date, a
 * "day/month/year" string, shared by all pages. Creating a page or selecting a day rewrites the
 * two header TextViews with the formatted date and the year. setSelected styles the tapped day
 * view and remembers it, and wipeSelection restores that view. wipeSelection must therefore run
 * before the next setSelected, while firstSelection still holds the old date.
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

class AdapterCalendarViewPager(
    context: Context,
    fragmentActivity: FragmentActivity,
    mCurrent: TextView,
    mYear: TextView,
    mFirst: String
) :
    FragmentStateAdapter(fragmentActivity) {

    private var ctx: Context = context
    private var darkMode = MainActivity.darkMode
    private var currentTextView = mCurrent
    private var currentYear = mYear
    private var mCalendar : Calendar = Calendar.getInstance()
    private var nowD = mCalendar.get(Calendar.DAY_OF_MONTH)
    /**
     * Calendar.MONTH is zero-based, so +1 gives 1 to 12, as in the date strings.
     */
    private var nowM = mCalendar.get(Calendar.MONTH) + 1
    private var nowY = mCalendar.get(Calendar.YEAR)
    /**
     * Today in the same unpadded form as the selection strings, so plain string equality detects
     * today.
     */
    private val currentDateTag = "$nowD/$nowM/$nowY"
    private var selectedTextView: TextView? = null
    /**
     * An empty mFirst falls back to today; the value needs three "/"-separated parts because index
     * 2 is read as the year.
     */
    private var firstSelection = mFirst.ifEmpty { "$nowD/$nowM/$nowY" }
    private val date = firstSelection.split("/")
    /**
     * Used as both width and height of the highlighted day view in setSelected.
     */
    private val dp = Utils().getXPfromDP(context, 30)

    override fun createFragment(position: Int): Fragment {
        val args: List<String> = firstSelection.split("/")
        // Each page creation resets the header to the current selection, not to that page's own
        // month.
        currentTextView.text = Utils().convertDate(ctx, firstSelection)
        currentYear.text = args[2]
        return CalendarPage(ctx, this, position, firstSelection, "", false)
    }

    @SuppressLint("ResourceAsColor")
    fun setSelected(dateText: TextView, selectedDay: String) {
        // Overwrites the shared selection first, so the today check below tests the new day.
        firstSelection = selectedDay
        val args: List<String> = selectedDay.split("/")
        currentTextView.text = Utils().convertDate(ctx, firstSelection)
        currentYear.text = args[2]

        dateText.background =
            ContextCompat.getDrawable(
                ctx,
                if (darkMode) R.drawable.datepickerdialog_selected_day_dark else R.drawable.datepickerdialog_selected_day
            )
        val params = LinearLayout.LayoutParams(dp, dp)
        dateText.layoutParams = params

        // Today's view keeps its own highlight colour even while selected.
        if (firstSelection == currentDateTag)
            dateText.setTextColor(ContextCompat.getColor(ctx, R.color.colorCurrentDayDatePicker))
        else
            dateText.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark
                )
            )
        // Kept so wipeSelection can undo this styling, one view at a time.
        selectedTextView = dateText
    }

    @SuppressLint("ResourceAsColor")
    fun wipeSelection() {
        // Does nothing if no day was selected yet.
        selectedTextView?.background = null

        // Checks firstSelection rather than the view, so it matches the view only before
        // setSelected replaces the selection.
        if (firstSelection == currentDateTag)
            selectedTextView?.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.colorCurrentDayDatePicker
                )
            )
        else
            selectedTextView?.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
                )
            )

    }
    fun getSelectedDay() = firstSelection

    override fun getItemCount(): Int {
        // Fixed page count; positions run 0 to 240.
        return 241
    }
}
