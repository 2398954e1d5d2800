/*
 * Builds one week row of a month calendar page, picking a layout from the theme and weekend
 * settings, then filling seven day cells with a date, events and shifts. The constructor inflates
 * and sizes the row, drawLeftField fills the week number and schedule-name column, and drawDays
 * fills the cells. setShowingSchedules must run before drawDays whenever an event has a nonzero
 * scheduleId, because eventsForSchedule reads a lateinit list. Drawn cells collect in daysViews,
 * which later lookups and selection clearing search, and many view changes are posted through the
 * MainActivity lifecycleScope, so the context must be a MainActivity.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.utils.ShiftType
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * month is an offset from the current month, week is the zero-based row index among weekCount
 * rows, and startWeekNum is added to week for the label.
 */
class WeekView(context: Context, month: Int, startWeekNum: Int, week: Int, weekCount: Int, hasEvents: Boolean) : LinearLayout(context, null) {

    var ctx = context
    private var month: Int = 0
    private var startWeekNum = 0
    private var week: Int = 0
    private var weekCount: Int = 0
    /**
     * Copied once at construction and compared with 2, the Calendar value for Monday; any other
     * value is treated as a Sunday start.
     */
    private var firstDayOfWeek = MainActivity.firstDayOfWeek
    private val showLeftFields = MainActivity.showLeftFields
    private val highlightWeekends = MainActivity.highlightWeekends
    private val hasEvents = hasEvents
    private lateinit var weekCountLabel: TextView
    /**
     * Schedule ids set by setShowingSchedules; events tied to other schedules are dropped when a
     * cell is drawn.
     */
    private lateinit var showingSchedulesArray: ArrayList<Int>
    private var showingSchedules: String? = null
    /**
     * Filled in cell order by drawDayCell, so it stays empty until drawDays runs and grows on
     * every further call.
     */
    var daysViews: ArrayList<DayView2> = ArrayList()

    init {

        val inflate: Int

        // Twelve layouts in all; when weekends are not highlighted, the first-day setting does not
        // change the choice.
        if (!MainActivity.darkMode) {
            if (highlightWeekends) {
                if (showLeftFields) {
                    if (firstDayOfWeek == 2) {
                        inflate = R.layout.page_week_layout_names
                    } else {
                        inflate = R.layout.page_week_layout_sun_names
                    }
                } else {
                    if (firstDayOfWeek == 2) {
                        inflate = R.layout.page_week_layout
                    } else {
                        inflate = R.layout.page_week_layout_sun
                    }
                }
            } else {
                if (showLeftFields) {
                    inflate = R.layout.page_week_layout_names_noweekends
                } else {
                    inflate = R.layout.page_week_layout_noweekends
                }
            }
        } else {
            if (highlightWeekends) {
                if (showLeftFields) {
                    if (firstDayOfWeek == 2) {
                        inflate = R.layout.page_week_layout_names_dark
                    } else {
                        inflate = R.layout.page_week_layout_sun_names_dark
                    }
                } else {
                    if (firstDayOfWeek == 2) {
                        inflate = R.layout.page_week_layout_dark
                    } else {
                        inflate = R.layout.page_week_layout_sun_dark
                    }
                }
            } else {
                if (showLeftFields) {
                    inflate = R.layout.page_week_layout_names_dark_noweekends
                } else {
                    inflate = R.layout.page_week_layout_dark_noweekends
                }
            }
        }

        // Inflates the chosen layout straight into this row, so the date_back_N cells found later
        // are children of this view.
        LinearLayout.inflate(ctx, inflate, this)
        requestLayout()

        // Every row except the last gets a bottom line; with weekCount 6, rows 0 to 4 get it.
        if (week < weekCount - 1) {
            setBackground(ResourcesCompat.getDrawable(ctx.resources,if(MainActivity.darkMode)R.drawable.bottom_line_dark else R.drawable.bottom_line,null))
        }

        this.month = month
        this.startWeekNum = startWeekNum
        this.week = week
        this.weekCount = weekCount
        // The tag gives each row a name such as week0 or week3, built from its index.
        tag = "week$week"

        // Zero height with weight 1 makes rows split the parent's height equally.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0,
            1f)
    }

    fun setShowingSchedules(schedule: String, array: ArrayList<Int>) {
        showingSchedules = schedule
        showingSchedulesArray = array
    }

    fun drawDays() {

        val today = Calendar.getInstance()

        // Uses day/month/year with a one-based month and no zero padding, the same form
        // drawDayCell builds, so the two compare as plain strings.
        val todayString = today.get(Calendar.DAY_OF_MONTH).toString() + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.YEAR)

        // Each of the seven cells is drawn on every call, whatever the previous cell returned.
        for (i in 1..7) {
            var drawn = false
            if (!drawn) {
                drawn = drawDayCell(i, todayString,hasEvents)
            }
        }
    }


    fun drawLeftField(hasEvents: Boolean) {

        weekCountLabel = findViewById(R.id.date_week_num)

        (ctx as MainActivity).lifecycleScope.launch {
            if (MainActivity.showWeekNum) {
                weekCountLabel.visibility = View.VISIBLE
                // The label adds the row index to the starting week number, for example 10 + 2
                // shows 12.
                weekCountLabel.text = (startWeekNum + week).toString()
            } else {
                weekCountLabel.visibility = View.GONE
            }
        }

        if (MainActivity.showScheduleNames) {

            val linBack: LinearLayout? = findViewById(R.id.date_back_0)
            val exampleView: TextView

            val size: Int

            // size is 2 when a second shift type is set, otherwise 1, and is passed to every name
            // view built below.
            if (MainActivity.shiftType[1] != ShiftType.EMPTY) {
                size = 2
            } else {
                size = 1
            }


            // Only the last row with a Sunday start and highlighted weekends gets this extra step
            // on the name column.
            if (week == weekCount - 1 && MainActivity.firstDayOfWeek == 1 && MainActivity.highlightWeekends)
                (ctx as MainActivity).lifecycleScope.launch(block = WeekViewDrawLeftFieldClosure2(linBack, this))

            // The bottom-margin variant is used only when slots 2 and 3 are both empty.
            if (MainActivity.showingOrder[2] == "0" && MainActivity.showingOrder[3] == "0") {
                exampleView =
                    LayoutInflater.from(ctx).inflate(R.layout.example_view, this, false) as TextView
            } else {
                exampleView = LayoutInflater.from(ctx).inflate(R.layout.example_view_no_bottom_margin, this, false) as TextView
            }

            (ctx as MainActivity).lifecycleScope.launch(block = WeekViewDrawLeftFieldClosure3(linBack!!, exampleView))

            // showingOrder holds four schedule slots, with "0" marking an empty slot; empty slots
            // get a blank name unless hideScheduleOrReplaceWithBlankShift says to hide them, the
            // same rule drawDayCell uses for shifts.
            for (i in 0..3) {
                if (MainActivity.showingOrder[i] != "0") {
                    val schedule = Utils().getScheduleById(MainActivity.showingOrder[i].toInt())

                    val scheduleTV = Utils().getScheduleName(ctx, linBack!!, schedule?.name.toString(), size)

                    (ctx as MainActivity).lifecycleScope.launch(block = WeekViewDrawLeftFieldClosure4(linBack, scheduleTV))
                } else if (!Utils().hideScheduleOrReplaceWithBlankShift(i)) {
                    val scheduleTV = Utils().getScheduleName(ctx, linBack!!, "", size)
                    (ctx as MainActivity).lifecycleScope.launch(block = WeekViewDrawLeftFieldClosure5(linBack, scheduleTV))
                }
            }

            // One more name row is added for events when the page has any.
            if (hasEvents) {
                val scheduleTV = Utils().getEventShift(ctx, linBack!!, "")
                (ctx as MainActivity).lifecycleScope.launch(block = WeekViewDrawLeftFieldClosure6(linBack, scheduleTV))
            }

        }
    }

    private fun drawDayCell(d: Int, todayString: String, hasEvents: Boolean): Boolean {

        // With a Monday start, d 1 to 7 becomes 2 to 8 and 8 wraps to 1, so d = 7 gives Sunday;
        // with a Sunday start d already matches the Calendar day value.
        val weekDays = if (MainActivity.firstDayOfWeek == 2) d + 1 else d
        val weekDaysValue = if (weekDays == 8) 1 else weekDays

        // Any d outside 1 to 7 gives -1, which matches no child, so no cell is drawn for it.
        val dayId = when (d) {
            1 -> R.id.date_back_1
            2 -> R.id.date_back_2
            3 -> R.id.date_back_3
            4 -> R.id.date_back_4
            5 -> R.id.date_back_5
            6 -> R.id.date_back_6
            7 -> R.id.date_back_7
            else -> -1
        }

        try {

            // The safe cast leaves dv null when the id matches no DayView2, and the cell is then
            // skipped while still returning true.
            val dv = this.findViewById<View>(dayId) as? DayView2

            // The extra last-row steps touch only the first cell with a Sunday start and no left
            // fields, and the seventh cell in any highlighted layout.
            if (MainActivity.highlightWeekends) {
                if (MainActivity.firstDayOfWeek == 1 && !MainActivity.showLeftFields) {
                    if (d == 1 && week == weekCount - 1) {
                        (ctx as MainActivity).lifecycleScope.launch(block = WeekViewDrawDayCellClosure(dv, this))
                    }
                }

                if (d == 7 && week == weekCount - 1) {
                    (ctx as MainActivity).lifecycleScope.launch(block = WeekViewDrawDayCellClosure2(dv, this))
                }
            }

            if (dv != null) {
                daysViews.add(dv)
                // The date starts from now, moves by the month offset, then sets the row and
                // weekday; with minimalDaysInFirstWeek 1, week 1 is the week holding the 1st, so
                // leading or trailing cells can land in the neighbouring month.
                val cal = Calendar.getInstance()
                // Read before the offset is added, so pos2 below is the shown month.
                val currentMonth = cal.get(Calendar.MONTH)
                cal.minimalDaysInFirstWeek = 1
                cal.firstDayOfWeek = firstDayOfWeek
                cal.add(Calendar.MONTH, month)


                cal.set(Calendar.WEEK_OF_MONTH, week + 1)
                cal.set(Calendar.DAY_OF_WEEK, weekDaysValue)


                val tempS = cal.get(Calendar.DAY_OF_MONTH).toString() + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR)
                val date = cal.get(Calendar.DAY_OF_MONTH)
                var pos2 = (currentMonth + month)

                // Wrap the shown month index into 0..11
                if (pos2 < 0) {
                    // For example, a current month of 2 and an offset of -15 give -13; -13 / 12 is
                    // -1, so pos2 becomes -1, then 11.
                    if (pos2 < -11) {
                        pos2 -= ((pos2 / 12) * 12)
                    }
                    pos2 += 12
                }

                // For example, 10 + 5 gives 15, which becomes 3.
                if (pos2 > 11) {
                    pos2 -= ((pos2 / 12) * 12)
                }

                val year = cal.get(Calendar.YEAR)
                // Compares month numbers only: 0 means the shown month, -1 an earlier one and 1 a
                // later one.
                val compared = if (cal.get(Calendar.MONTH) == pos2) 0 else if (cal.get(Calendar.MONTH) < pos2) -1 else 1

                // Uses dashes and the zero-based month; getEvents turns it back into the slash
                // form with a one-based month.
                val dateForEvent = cal.get(Calendar.DAY_OF_MONTH).toString() + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.YEAR)
                val events = getEvents(dateForEvent)

                // The events area is shown whenever the page has events, even on days with none.
                if (hasEvents) {
                    dv.setEventsVisible()
                }

                // Filtering affects only the event shown on the cell; the count passed to
                // addDayNumber below is the unfiltered one.
                val eventsFiltered = eventsForSchedule(events)
                if (eventsFiltered.isNotEmpty()) {
                    dv.setEvent(with(EventsManager) { eventsFiltered.getFirstVisibleEvent() }, compared)
                }



                dv.setDateValue("$date/${cal.get(Calendar.MONTH) + 1}/$year", dateForEvent)
                // compared != 0 flags a cell from a neighbouring month, and the string match marks
                // today.
                dv.addDayNumber(date.toString(), events.size, compared != 0, tempS == todayString)

                // A filled slot gets the schedule's shift when needToDrawThisDay agrees and an "E"
                // shift otherwise; an empty slot gets a blank shift unless it is hidden.
                for (pos in 0..3) {
                    if (MainActivity.showingOrder[pos] != "0") {
                        val schedule = Utils().getScheduleById(MainActivity.showingOrder[pos].toInt())
                        if (Utils().needToDrawThisDay(ctx, schedule, cal.get(Calendar.DAY_OF_WEEK), tempS)) {
                            val shift = getShiftAtDateFromScheduleAtPos(pos, tempS)
                            if (shift != null) dv.addShift(shift, compared)
                        }
                        else
                            dv.addShift(ShiftInx("E"), compared)
                    }
                    else {
                        if (!Utils().hideScheduleOrReplaceWithBlankShift(pos))
                            dv.addBlankShift()
                    }
                }

                (ctx as MainActivity).lifecycleScope.launch(block = WeekViewDrawDayCellClosure3(dv, tempS, this))
            }
        } catch (e: NullPointerException) {
            // Any NullPointerException while drawing is printed and reported as false.
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * An extra shift stored in DBExtra for that date and schedule takes precedence over the
     * schedule's regular shift; with no schedule found, the slot gets an "E" shift or null when it
     * is hidden.
     */
    private fun getShiftAtDateFromScheduleAtPos(pos: Int, date: String): ShiftInx? {

        val schedule = Utils().getScheduleById(MainActivity.showingOrder[pos].toInt())
        schedule?.apply {
            val extraShift = DBExtra(ctx).getExtraShiftOnDate(date, id)
            if (extraShift == null)
                return ShiftInx(getShiftOnDay(ctx, date))
            else
                return ShiftInx(extraShift.shiftId, extraShift)
        }

        if (!Utils().hideScheduleOrReplaceWithBlankShift(pos)) {
            return ShiftInx("E")
        }

        return null
    }

    private fun add(parent: LinearLayout, view: View) = (ctx as MainActivity).runOnUiThread { parent.addView(view) }

    /**
     * Linear search in draw order for the first cell whose date matches in day/month/year form;
     * returns null before drawDays has run.
     */
    fun getDayViewByDate(date: String): DayView2? {
        for (view in daysViews) {
            Log.d("Shift", "HUU " + view.date + " event: " + view.dateForEvent)
                if (view.date == date) {
                    return view
                }
        }
        return null
    }

    fun disableDaysSelection() {
        //Disable highlight of selected days
        for (view in daysViews) {
            // Only cells whose date is in the shared selectedDays collection are un-highlighted.
            if (MainActivity.selectedDays.contains(view.date)) {
                view.disableHighlight()
            }
        }
    }

    private fun getEvents(date: String): List<Event> {
        val dateMonthYear = date.split("-")
        // For example, "day-0-year" becomes "day/1/year", the form passed to EventsManager.
        val updatedDate = "${dateMonthYear[0]}/${dateMonthYear[1].toInt() + 1}/${dateMonthYear[2]}"
        return EventsManager.getEventsAtDate(null, updatedDate)
    }

    private fun eventsForSchedule(events: List<Event>) : List<Event> {
        val eventsForSchedule = ArrayList<Event>()
        for (event in events) {
            // Events with scheduleId 0 are always kept; the others only when their schedule is
            // among the shown ids.
            if (event.scheduleId == 0) eventsForSchedule.add(event) else {
                if (showingSchedulesArray.contains(event.scheduleId)) eventsForSchedule.add(event)
            }
        }
        return eventsForSchedule
    }
    
    private fun getEventPos() : Int {
        if (MainActivity.showingOrder[3] != "0")
            return -1

        if (MainActivity.showingOrder[3] == "0")
            return 3
        if (MainActivity.showingOrder[2] == "0")
            return 2
        if (MainActivity.showingOrder[1] == "0")
            return 1
        if (MainActivity.showingOrder[0] == "0")
            return 0

        return -1
    }
}
