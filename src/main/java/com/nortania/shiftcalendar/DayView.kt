/*
 * A single day cell of a month calendar grid. addDayNumber inflates the date label, colours it by
 * month, today and dark mode, adds event dots and restores the selection highlight from
 * MainActivity.selectedDays. Shift rows built by Utils are stacked below the label, together with
 * one event-or-blank row whose child index is held in eventPos, and the removal methods keep that
 * index in step. setDateValue must run before addDayNumber, longClick or disableHighlight, because
 * they read the lateinit date, and the context must be a MainActivity because views are added
 * through its lifecycleScope.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.databases.DBEvent
import java.util.Calendar
import kotlinx.coroutines.launch

class DayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null

) : LinearLayout(context, attrs) {
    private lateinit var dateLabel: TextView

    /**
     * Child index of the event or blank row, or -1 when there is none; index 0 is the date label
     * once it has been added.
     */
    internal var eventPos = -1
    /**
     * Assigned only in addEvent, so reading eventSchedules before the first addEvent call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventForSchedules: String

    val eventSchedules: String
        get() {
            return eventForSchedules
        }

    private val ctx: Context = context
    /**
     * Both flags are read once, when the view is constructed.
     */
    private val darkMode: Boolean = MainActivity.darkMode
    private val boldFont: Boolean = MainActivity.boldFont

    lateinit var dateForEvent: String

    lateinit var date: String
    private var today: Boolean = false

    private var sCount: Int = 0

    fun addDayNumber(day: String, eventsCount: Int, lastMonthDay: Boolean, today: Boolean) {
        this.today = today

        dateLabel = LayoutInflater.from(ctx).inflate(R.layout.example_view, this, false) as TextView
        dateLabel.text = day

        if (lastMonthDay) {
            dateLabel.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (darkMode) R.color.colorLastDayFontColor_dark else R.color.colorLastDayFontColor
                )
            )
            if (this.today) {
                dateLabel.background = ContextCompat.getDrawable(
                    ctx, R.drawable.current_day_shape_another_month
                )
                dateLabel.setTextColor(ContextCompat.getColor(ctx, R.color.colorTableBackground))
            }
        } else {
            dateLabel.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (MainActivity.darkMode) R.color.colorDayFontColor_dark else R.color.colorDayFontColor
                )
            )

            // Zero events leave no dot, one event shows the single-dot drawable, and two or more
            // share the two-dot drawable.
            if (eventsCount == 1)
                setEventDots(1)
            if (eventsCount > 1)
                setEventDots(2)

            if (this.today) {
                dateLabel.background =
                    ContextCompat.getDrawable(ctx, R.drawable.current_day_shape)
                dateLabel.setTextColor(ContextCompat.getColor(ctx, R.color.colorTableBackground))
            }
        }
        // Reads date, so setDateValue has to have been called already.
        if (MainActivity.selectedDays.contains(date)) {
            highlight()
        }
        (ctx as MainActivity).lifecycleScope.launch { addView(dateLabel) }
    }

    /**
     * cc values other than 0, 1 or 2 leave the current drawable untouched. The dark variant is
     * also used for today, whose label sits on a filled current-day shape.
     */
    fun setEventDots(cc: Int) {
        if (cc == 2)
            dateLabel.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    ctx, if (darkMode || today) R.drawable.ic_event_dot_2_dark else R.drawable.ic_event_dot_2
                ), null, null, null
            )
        if (cc == 1)
            dateLabel.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    ctx, if (darkMode || today) R.drawable.ic_event_dot_1_dark else R.drawable.ic_event_dot_1
                ), null, null, null
            )
        if (cc == 0)
            dateLabel.setCompoundDrawablesWithIntrinsicBounds(
                null, null, null, null
            )
    }

    /**
     * Toggles this date in the shared selectedDays collection and switches the background to
     * match, so the highlight survives a rebuild through addDayNumber.
     */
    fun longClick() {
        if (MainActivity.selectedDays.contains(date)) {
            MainActivity.selectedDays.remove(date)
            disableHighlight()
        } else {
            MainActivity.selectedDays.add(date)
            highlight()
        }
    }

    fun hasEvent(): Boolean {
        return eventPos != -1
    }

    /**
     * Drops the row at eventPos, then addBlankShift appends a blank row and resets eventPos.
     */
    fun removeEvent() {
        removeViewAt(eventPos)
        addBlankShift()
    }

    /**
     * Shifts eventPos to follow the removal. For example, with eventPos 3, hiding view 1 makes it
     * 2, hiding view 3 clears it to -1, and hiding view 4 leaves it unchanged.
     */
    fun hideView(viewPos: Int) {
        removeViewAt(viewPos)
        if (hasEvent()) {
            if (viewPos < eventPos) eventPos -= 1
            else if (viewPos == eventPos) eventPos = -1
        }
    }

    fun drawEvent(showingSchedules: String, schedule2Shown: Boolean) {
        val de = DBEvent(ctx)
        // Tokens that are not integers are dropped, so "1, x,3" becomes [1, 3]. Only the first
        // returned event's text is drawn.
        val events = EventsManager.getEventsAtDate(ctx, date, ArrayList(showingSchedules.split(",").mapNotNull { it.trim().toIntOrNull() }))
        // Child count minus the date label.
        val scheduleCount = childCount - 1
        if (events.size > 0) {
            addEvent(events[0].text, showingSchedules)
        } else {
            // With no event, the row is left out only when Utils says so and schedule 2 is not
            // shown; otherwise a blank row keeps the cell layout.
            if (Utils().hideScheduleOrReplaceWithBlankShift(scheduleCount) && !schedule2Shown) {
                return
            }
            addBlankShift()
        }
    }

    private fun highlight() {
        this.background = ContextCompat.getDrawable(
            ctx,
            if (darkMode) R.drawable.shape_blue_dark else R.drawable.shape_blue
        )
    }

    fun addShift(shiftId: ShiftInx, scheduleCount: Int) {
        var shift: View
        // "E" gives an empty shift view; any other id is built by Utils, and the !! throws if that
        // returns null.
        if (shiftId.inx.equals("E")) {
            shift = Utils().getEmptyShift(ctx, this)
        } else {
            shift = Utils().getExtraShift(ctx, this, shiftId, scheduleCount, boldFont)!!
        }
        (ctx as MainActivity).lifecycleScope.launch { addView(shift) }
    }

    fun addEvent(eventText: String, schedules: String) {
        val shiftExist = eventPos != -1
        // An existing row is taken to be the last child. For example, a label with two shifts has
        // 3 children, so a new event goes to index 3, while a replacement targets index 2.
        eventPos = if (shiftExist) childCount - 1 else childCount
        eventForSchedules = schedules
        val event = Utils().getEventShift(ctx, this, eventText)

        (ctx as MainActivity).lifecycleScope.launch {
            if (shiftExist)
                // The old row is removed inside the same launched block, right before the new one
                // is appended.
                removeViewAt(eventPos)
            addView(event)
        }
    }

    fun addBlankShift() {
        eventPos = childCount - 1
        val shift = Utils().getEmptyShift(ctx, this)
        (ctx as MainActivity).lifecycleScope.launch { addView(shift) }
    }

    /**
     * Replaces the child at pos directly, without going through lifecycleScope, and passes 0 as
     * the schedule count.
     */
    fun setShift(pos: Int, shiftId: ShiftInx) {
        removeViewAt(pos)
        var shift: View
        if (shiftId.inx.equals("E")) {
            shift = Utils().getEmptyShift(ctx, this)
        } else {
            shift = Utils().getExtraShift(ctx, this, shiftId, 0, boldFont)!!
        }
        addView(shift, pos)
    }

    private fun getShiftView(shiftId: ShiftInx): View {
        if (shiftId.inx.equals("E")) {
            return Utils().getEmptyShift(ctx, this)
        } else {
            return Utils().getExtraShift(ctx, this, shiftId, 0, boldFont)!!
        }
    }

    fun resetShift(viewPos: Int, date: String, scheduleId: Int) {
        val schedule = Utils().getScheduleById(scheduleId)
        // Throws if scheduleId matches no schedule. The shift for date is recomputed from that
        // schedule.
        setShift(viewPos, ShiftInx(schedule!!.getShiftOnDay(ctx, date)))
    }

    fun setDateValue(mDate: String, eventDate: String) {
        this.date = mDate
        // The tag carries the same date string as date.
        this.tag = mDate
        this.dateForEvent = eventDate
    }

    fun disableHighlight() {
        // On weekends the weekend colour is restored rather than the background being cleared.
        if (isWeekend()) {
            this.setBackgroundColor(
                ContextCompat.getColor(
                    ctx, if (darkMode) R.color.colorWeekends_dark else R.color.colorWeekends)
            )
        } else {
            this.background = null
        }
    }

    private fun isWeekend(): Boolean {
        // date is parsed as day/month/year; a part that is missing or not numeric throws.
        val data = date.split("/")

        val cal = Calendar.getInstance()
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(data[0]))
        // Calendar months are 0-based, so the 1-based month is lowered by one.
        cal.set(Calendar.MONTH, Integer.parseInt(data[1]) - 1)
        cal.set(Calendar.YEAR, Integer.parseInt(data[2]))

        // In DAY_OF_WEEK, 1 is Sunday and 7 is Saturday.
        return (cal.get(Calendar.DAY_OF_WEEK)) == 1 || (cal.get(Calendar.DAY_OF_WEEK)) == 7
    }
}
