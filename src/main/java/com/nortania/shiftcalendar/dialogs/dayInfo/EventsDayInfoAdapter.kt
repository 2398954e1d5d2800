/*
 * Feeds a ListView with the events of one day, given as a list plus a date string that is only
 * returned by getDate. getView reuses convertView when one is given and resets the visibility of
 * each optional part on every call, because a recycled row still holds the previous event's state.
 * Each row shows a colour stripe, the text, an optional schedule label, a note and a time range,
 * plus a marker when the event's group is hidden.
 */
package com.nortania.shiftcalendar.dialogs.dayInfo

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.utils.TimeUtils

class EventsDayInfoAdapter(ctx : Context, eventsArray : ArrayList<Event>, date : String) : BaseAdapter() {

    val context = ctx
    private val lInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val events: ArrayList<Event> = eventsArray
    private val dateStr = date

    /**
     * Read once when the adapter is built; chooses between light and dark text and label colours.
     */
    private val darkMode = MainActivity.darkMode

    override fun getCount() : Int {
        return events.size
    }

    override fun getItem(position: Int): Any {
        return events[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so they do not stay attached to an event when the list changes.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null) {
            view = lInflater.inflate(R.layout.dialog_shift_info_event_item, parent, false)
        }

        val layoutGroup = view!!.findViewById<View>(R.id.dialog_shift_info_event_group)
        val tvText = view.findViewById<TextView>(R.id.dialog_shift_info_event_text)
        val tvScheduleName = view.findViewById<TextView>(R.id.dialog_shift_info_event_schedule_name)
        val tvNote = view.findViewById<TextView>(R.id.dialog_shift_info_event_note)
        val layoutTime = view.findViewById<LinearLayout>(R.id.dialog_shift_info_time_layout)
        val tvStartTime = view.findViewById<TextView>(R.id.dialog_shift_info_time_start)
        val tvEndTime = view.findViewById<TextView>(R.id.dialog_shift_info_time_end)
        val tvNotVisible = view.findViewById<TextView>(R.id.dialog_shift_info_event_not_visible)

        val textColor = ContextCompat.getColor(context, if(darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)

        val event: Event = events[position]

        // The event's own colour wins, and an empty one falls back to its group's colour. For
        // example, an event with no colour in a coloured group shows the group colour.
        // Color.parseColor throws on a malformed string.
        var color = event.color
        if (color.isEmpty()) color = EventsManager.getColorOfGroup(event.group)
        if (color.isNotEmpty()) {
            layoutGroup.visibility = View.VISIBLE
            layoutGroup.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
        } else {
            // INVISIBLE rather than GONE keeps the stripe's space, so rows without a colour keep
            // the same layout.
            layoutGroup.visibility = View.INVISIBLE
        }

        tvText.text = event.text
        tvText.setTextColor(textColor)

        // A scheduleId of 0 means the event belongs to no schedule, so the label is hidden.
        if (event.scheduleId == 0) {
            tvScheduleName.visibility = View.GONE
        } else {
            tvScheduleName.visibility = View.VISIBLE
            val schedule = Utils().getScheduleById(event.scheduleId)
            if (schedule != null) {
                tvScheduleName.text = schedule.name
            }
            tvScheduleName.background = ContextCompat.getDrawable(context, R.drawable.square_rounded)
            tvScheduleName.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,
                if(darkMode) R.color.colorActionDark else R.color.colorAction))
            // The text uses the opposite theme's colour, so it contrasts with the action-coloured
            // label background.
            tvScheduleName.setTextColor(ContextCompat.getColor(context,
                if(darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
        }

        if (event.note.isEmpty()) {
            tvNote.visibility = View.GONE
        } else {
            tvNote.visibility = View.VISIBLE
            tvNote.text = event.note
        }

        if (event.time.isEmpty()) {
            layoutTime.visibility = View.GONE
        } else {
            layoutTime.visibility = View.VISIBLE
            // When a time is set, the start is always shown, formatted for 12- or 24-hour mode. An
            // empty end time hides only the end field.
            val startTimeValue = EventsManager.getStartTimeOfEvent(event)
            tvStartTime.text = TimeUtils().getReadableTime(startTimeValue, MainActivity.hours24Mode)

            val endTimeValue = EventsManager.getEndTimeOfEvent(event)
            if (endTimeValue.isEmpty()) {
                tvEndTime.visibility = View.GONE
            } else {
                tvEndTime.visibility = View.VISIBLE
                tvEndTime.text = TimeUtils().getReadableTime(endTimeValue, MainActivity.hours24Mode)
            }
        }

        tvStartTime.setTextColor(textColor)
        tvEndTime.setTextColor(textColor)

        // Events whose group is currently hidden still appear in this list but carry this marker.
        tvNotVisible.visibility = if (EventsManager.checkGroupIsVisible(event.group)) View.GONE else View.VISIBLE

        return view
    }

    /**
     * Returns the same list the adapter reads, not a copy, so changes to it appear after
     * notifyDataSetChanged.
     */
    fun getItems(): ArrayList<Event> {
        return this.events
    }

    fun getDate(): String {
        return dateStr
    }

}
