/*
 * A calendar-day cell that inflates the dayview layout, then fills a vertical shift column
 * (shiftsLayout) with a date label, one view per shift and an event label. Callers must call
 * setDateValue first, because addDayNumber, longClick and disableHighlight read the lateinit date.
 * Most view changes are launched in MainActivity's lifecycleScope, so the context must be a
 * MainActivity or the cast throws. Selection is shared with other cells through
 * MainActivity.selectedDays, and shift slots are addressed by child index in shiftsLayout.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.events.EventsManager
import java.util.Calendar
import kotlinx.coroutines.launch

class DayView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val ctx = context
    /**
     * Read once at construction, so a later change to these MainActivity flags is not seen here,
     * although several methods read MainActivity.darkMode directly.
     */
    private val darkMode = MainActivity.darkMode
    private val boldFont = MainActivity.boldFont

    lateinit var date     : String
    lateinit var dateForEvent     : String
    /**
     * Defaults to -1 and is set by addShift or setType; setShift passes it on to the shift
     * builders.
     */
    private var type      : Int = -1
    private var sCount: Int = 0

    private lateinit var dateLabel: TextView
    private var shiftsLayout: LinearLayout
    private var eventLabel: TextView
    private var eventForSchedules : String? = null
    private var today :Boolean = false

    init {
        inflate(context, R.layout.dayview, this)
        shiftsLayout = findViewById(R.id.shifts_linear)
        eventLabel = findViewById(R.id.event)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Job functions
    ///////////////////////////////////////////////////////////////////////////

    fun getType() : Int {
        return type
    }
    fun setType(type: Int) {
        this.type = type
    }

    fun addDayNumber(day: String, eventsSize:Int, anotherMonth: Boolean, mToday: Boolean) {
        today = mToday
        // The layout with a bottom margin is used only when showingOrder entries 2 and 3 are both
        // "0" and the height is not narrow.
        val smallText = (MainActivity.showingOrder[2]=="0" && MainActivity.showingOrder[3]=="0" && !MainActivity.narrowHeight)

        if (smallText) {
            dateLabel = LayoutInflater.from(ctx).inflate(R.layout.example_view, this, false) as TextView
        } else {
            dateLabel = LayoutInflater.from(ctx).inflate(R.layout.example_view_no_bottom_margin, this, false) as TextView

        }

        dateLabel.text = day

        if (anotherMonth) {
            dateLabel.setTextColor(ContextCompat.getColor(ctx,
                if (darkMode) R.color.colorLastDayFontColor_dark
                else R.color.colorLastDayFontColor
                )
            )

            // Maps the event count to dots: 0 leaves no drawable, 1 gives one dot, and 2 or more
            // (for example 3) gives two dots.
            if (eventsSize == 1) { setEventDots(1)}
            if (eventsSize > 1) { setEventDots(2)}

            // Tints the dot drawables with the faded other-month colour so they match the label
            // text.
            dateLabel.compoundDrawableTintList = ColorStateList.valueOf(ContextCompat.getColor(ctx,
                if (darkMode) R.color.colorLastDayFontColor_dark
                else R.color.colorLastDayFontColor
                )
            )

            // Today's cell gets the filled current-day shape, and its text switches to the table
            // background colour to stay readable on it.
            if (today) {
                dateLabel.background = ContextCompat.getDrawable(ctx,
                    R.drawable.current_day_shape_another_month
                )
                dateLabel.setTextColor(
                    ContextCompat.getColor(ctx,
                        R.color.colorTableBackground
                    )
                )
            }

        } else {
            dateLabel.setTextColor(ContextCompat.getColor(ctx,
                if (MainActivity.darkMode) R.color.colorDayFontColor_dark else R.color.colorDayFontColor
                )
            )

            if (eventsSize == 1) { setEventDots(1)}
            if (eventsSize > 1) { setEventDots(2)}

            if (today) {
                dateLabel.background = ContextCompat.getDrawable(ctx, R.drawable.current_day_shape)
                dateLabel.setTextColor(ContextCompat.getColor(ctx,R.color.colorTableBackground))
            }
        }

        // Reads date, so this throws if setDateValue has not been called yet.
        if (MainActivity.selectedDays.contains(date)) {
            highlight()
        }

        (ctx as MainActivity).lifecycleScope.launch {
            // The label is added inside the coroutine, so it lands in shiftsLayout ahead of any
            // shift views launched after it.
            shiftsLayout.addView(dateLabel) }
    }

    fun setEventsVisible() {
        (ctx as MainActivity).lifecycleScope.launch {
            eventLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Any count other than 0, 1 or 2 leaves the current drawable unchanged. Dark dots are also
     * used for today because that label sits on the filled current-day shape.
     */
    fun setEventDots(count:Int) {
        if (count == 2) {
            dateLabel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(ctx,
                if (darkMode || today) R.drawable.ic_event_dot_2_dark else R.drawable.ic_event_dot_2
                ), null, null, null)
        }
        if (count == 1) {
            dateLabel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(ctx,
                if (darkMode || today) R.drawable.ic_event_dot_1_dark else R.drawable.ic_event_dot_1
                ), null, null, null)
        }
        if (count == 0) {
            dateLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * Toggles this date in the shared selection set and updates the background to match.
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

    fun removeEvent() {
        // INVISIBLE keeps the label's space in the layout. An empty shift view is then appended to
        // the shift column.
        eventLabel.visibility = View.INVISIBLE
        addBlankShift()
    }

    private fun highlight() {
        (ctx as MainActivity).lifecycleScope.launch {
            background = ContextCompat.getDrawable(ctx,
                if (darkMode) R.drawable.shape_blue_dark
                else R.drawable.shape_blue
            )
        }
    }

    //First visible layout creation
    fun addShift(shiftId: ShiftInx, mType: Int) {
        // Stored so later setShift calls build views with the same type. "E" means empty, "V"
        // means vacation, and any other index is an extra shift; the !! throws if no view comes
        // back.
        type = mType
        val shiftLayout =
            when (shiftId.inx) {
                "E" -> Utils().getEmptyShift(ctx, this)
                "V" -> Utils().makeVacationShiftView(ctx, this, type)
                else -> Utils().getExtraShift(ctx, this, shiftId, type, boldFont)!!
            }

        (ctx as MainActivity).lifecycleScope.launch {
        shiftsLayout.addView(shiftLayout)}
    }

    fun setEvent(event: Event?, type:Int) {
        // A null event leaves the label hidden.
        if (event == null) return
        (ctx as MainActivity).lifecycleScope.launch {
            eventLabel.visibility = View.VISIBLE
            eventLabel.setTextColor(
                ContextCompat.getColor(ctx,
                    if (MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
                )
            )
            eventLabel.text = event.text
            //Use the event's own color, or its group's color, for background and text
            if (event.group > 0 || event.color.isNotEmpty()) {
                val col = event.color.ifEmpty { EventsManager.getColorOfGroup(event.group) }
                if (col.isNotEmpty()) {
                    eventLabel.layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    ).apply{
                        setMargins(5, 5, 5, 5)
                    }
                    eventLabel.textSize = 12F
                    eventLabel.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded)
                    // Throws IllegalArgumentException if the stored colour string is not a format
                    // Color.parseColor accepts.
                    val c = Color.parseColor(col)
                    eventLabel.backgroundTintList = ColorStateList.valueOf(c)
                    // Starts with the dark-theme text colour and swaps to the dark table
                    // background colour when Utils reports too little contrast against the event
                    // colour.
                    var textCol =
                        ContextCompat.getColor(ctx, R.color.colorTextColor_dark)
                    if (!Utils().isContrasted(textCol, c)) {
                        textCol = ContextCompat.getColor(
                            ctx,
                            R.color.colorTableBackground_dark
                        )
                    }
                    eventLabel.setTextColor(textCol)
                }
            }
            // For type -1 or 1, the event is dimmed: the background alpha and text alpha come from
            // integer resources, and the text becomes a fixed dark gray. This overrides the
            // contrast colour chosen above.
            if (type == -1 || type == 1) {
                eventLabel.background?.alpha = (ctx as MainActivity).resources.getInteger(
                    if (MainActivity.darkMode) R.integer.alphaLevelBackground_dark else R.integer.alphaLevelBackground
                )
                val intQuiet = (ctx as MainActivity).resources.getInteger(
                    if (MainActivity.darkMode) R.integer.alphaLevelText_dark else R.integer.alphaLevelText
                )
                eventLabel.setTextColor(Color.argb(intQuiet, 35, 35, 35))
            }
        }
    }

    fun addBlankShift() {
        val shiftView = Utils().getEmptyShift(ctx, this)

        (ctx as MainActivity).lifecycleScope.launch {
            shiftsLayout.addView(shiftView)
        }
    }

    fun setShift(pos: Int, shiftId: ShiftInx) {
        // Unlike the other mutators, this runs at once rather than in a coroutine. pos is a child
        // index of shiftsLayout, which also holds the date label once addDayNumber's coroutine has
        // added it.
        shiftsLayout.removeViewAt(pos)

        val shiftLayout =
            when (shiftId.inx) {
                "E" -> Utils().getEmptyShift(ctx, this)
                "V" -> Utils().getVacationShift(ctx, this, type)
                else -> Utils().getExtraShift(ctx, this, shiftId, type, boldFont)!!
            }
        shiftsLayout.addView(shiftLayout, pos)
    }

    fun resetShift(pos: Int, date: String, scheduleId: Int) {
        // Throws if no schedule has this id. The date parameter shadows the date field, and days
        // the schedule does not draw become an empty "E" slot.
        val schedule = Utils().getScheduleById(scheduleId)!!
        val shiftInx = if (Utils().needToDrawThisDay(ctx, schedule, null, date)) schedule.getShiftOnDay(
            ctx, date
        ) else "E"
        setShift(pos, ShiftInx(shiftInx))
    }

    fun setDateValue(mDate: String, eventDate: String) {
        date = mDate
        // The view's tag holds the same date string as date.
        tag = mDate
        dateForEvent = eventDate
    }

    fun disableHighlight() {
        // Undoes highlight by restoring the weekend colour on weekends and clearing the background
        // on other days.
        if (isWeekend()) {
            setBackgroundColor(
                ContextCompat.getColor(
                    ctx,
                    if (darkMode) R.color.colorWeekends_dark else R.color.colorWeekends
                )
            )
        } else {
            background = null
        }
    }

    private fun isWeekend() : Boolean {
        // Expects numeric parts, for example "3/1/Y", which becomes DATE 3 and MONTH 0, because
        // Calendar months are zero-based. A non-numeric part makes toInt throw.
        val d = date.split("/")
        // Calendar set to the day given as "day/month/year"
        val specificDate = Calendar.getInstance()
        specificDate[Calendar.DATE] = d[0].toInt()
        specificDate[Calendar.MONTH] = d[1].toInt() - 1
        specificDate[Calendar.YEAR] = d[2].toInt()

        // In java.util.Calendar, DAY_OF_WEEK 1 is Sunday and 7 is Saturday.
        return (specificDate[Calendar.DAY_OF_WEEK] == 1 || specificDate[Calendar.DAY_OF_WEEK] == 7)
    }

}
