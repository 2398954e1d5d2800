/*
 * Shows the app's own events in a RecyclerView and runs a multi-select mode that is on whenever at
 * least one event in the list is checked. Each row binds from the shared events list. While
 * nothing is checked a tap opens an EventSheet editor; otherwise it toggles the row's check, and a
 * long press toggles it at any time. Every change of selection is reported through
 * callback.updateCheck, and the owner reads the result with getCheckedEvents or drops it with
 * removeChecked. When an editor sheet closes, the MainActivity updateCalendar flag is raised, and
 * if the sheet reports changes needUpdate is invoked so the owner can reload.
 */
package com.nortania.shiftcalendar.activities.events

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity.Companion.darkMode
import com.nortania.shiftcalendar.activities.MainActivity.Companion.hours24Mode
import com.nortania.shiftcalendar.activities.MainActivity.Companion.updateCalendar
import com.nortania.shiftcalendar.sheet.event.EventSheet
import com.nortania.shiftcalendar.utils.TimeUtils

class EventsRecyclerAppAdapter(private val ctx: Context, private var events: ArrayList<Event>, private val callback: AppEventsChooseCallback): RecyclerView.Adapter<EventsRecyclerAppAdapter.ViewHolder>() {
    /**
     * Optional listener that the owner installs through setUpdateEventsListener; it is only ever
     * called with true, after an EventSheet closes reporting changes.
     */
    var needUpdate: ((update:Boolean) -> Unit)? = null
    /**
     * Returns the adapter itself, so the listener can be set in the same expression that builds
     * the adapter.
     */
    fun setUpdateEventsListener(callback: (update:Boolean) -> Unit):EventsRecyclerAppAdapter{
        this.needUpdate = callback
        return this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dialog_sync_event, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return events.size
    }

    /**
     * Clears every check and redraws all rows, which also hides every checkbox because bind shows
     * them only while some event is checked.
     */
    fun unmarkAll() {
        for (event in events) {
            event.checked = false
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = events[position]
        holder.bind(ctx,event, events)
        holder.itemView.setOnClickListener {
            // No checked event means selection mode is off, so a tap edits the event instead of
            // toggling it.
            if (!with(EventsManager) { events.hasChecked() }) {

                val sheet = EventSheet(ctx, this, darkMode, event.date, event)
                // The lambda parameter shadows the adapter's needUpdate field, so the field is
                // reached as this.needUpdate; updateCalendar is raised on every close, whether or
                // not anything changed.
                sheet.setCloseListener { needUpdate: Boolean ->
                    Log.d("Shift","[EventsRecyclerAppAdapter][EventsSheet onClose]: $needUpdate")
                    updateCalendar = true
                    if (needUpdate){
                        this.needUpdate?.invoke(true)
                    }
                }

                    // ctx must be an Events2Activity, or this cast throws ClassCastException when
                    // a row is tapped.
                    sheet.show((ctx as Events2Activity).supportFragmentManager, "EventsActivity")

                    return@setOnClickListener

            }
            event.checked = !event.checked
            // If this toggle cleared the last check, selection mode ends and every row must hide
            // its checkbox, so all rows rebind; otherwise only the tapped row's checkbox differs.
            if (!with(EventsManager) { events.hasChecked() }){
                notifyDataSetChanged()
            }else{
                notifyItemChanged(position)
            }
            callback.updateCheck()

        }
        holder.itemView.setOnLongClickListener {
                // A long press can start or end selection mode, which changes checkbox visibility
                // on every row, hence the full refresh.
                events[position].checked = !events[position].checked
                notifyDataSetChanged()
                callback.updateCheck()
            true


        }
    }

    /**
     * Returns the live list, not a copy, so changes to its events show up in the adapter.
     */
    fun getData():ArrayList<Event>{
        return events
    }


    /**
     * Builds a new list of the checked events in display order; an empty adapter gives an empty
     * list.
     */
    fun getCheckedEvents(): ArrayList<Event> {
        val checkedEvents = ArrayList<Event>()
        if (events.isNotEmpty())
            for (event in events) {
                if (event.checked) checkedEvents.add(event)
            }
        return checkedEvents
    }

    /**
     * Keeps the unchecked events in order and swaps them in as a new list; the previous list
     * object is not modified, so a list obtained earlier from getData still holds the removed
     * events.
     */
    fun removeChecked() {
        val unchecked = ArrayList<Event>()
        for(event in events){
            if (!event.checked){
                unchecked.add(event)
            }
        }
        updateData(unchecked)
    }

    fun updateData(newItems: ArrayList<Event>) {
        this.events = newItems
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvEventScheduleName: TextView = itemView.findViewById(R.id.item_dialog_sync_event_schedule_name)
        private val tvEventName: TextView = itemView.findViewById(R.id.item_dialog_sync_event_text)
        private val tvEventDate: TextView = itemView.findViewById(R.id.item_dialog_sync_event_date)
        private val tvEventTime: TextView = itemView.findViewById(R.id.item_dialog_sync_event_time)
        private val tvCbx: CheckBox = itemView.findViewById(R.id.item_dialog_sync_event_cbx)
        private val tvGroup: View = itemView.findViewById(R.id.item_dialog_sync_event_group)
        private val tvNote: TextView = itemView.findViewById(R.id.item_dialog_sync_event_note)
        private val tvRepeatMode: LinearLayout = itemView.findViewById(R.id.item_dialog_repeatMode)
        /**
         * items is the whole adapter list and is used only to decide whether checkboxes are shown.
         */
        fun bind(ctx: Context,item: Event, items: List<Event>) {
            val textColor = ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
            tvEventDate.setTextColor(textColor)
            tvEventName.setTextColor(textColor)
            tvEventTime.setTextColor(textColor)
            tvEventName.text = item.text
            tvEventDate.text = Utils().convertDateToStringWithYear(ctx,item.date)
            var color = item.color
            // The event's own color wins; an empty one falls back to its group's color, and if
            // both are empty the marker goes INVISIBLE, so the row keeps its layout.
            if (color.isEmpty()){
                color = EventsManager.getColorOfGroup(item.group)
            }
            if (color.isNotEmpty()) {
                tvGroup.visibility = VISIBLE
                // A non-empty color must be a string that Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                tvGroup.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
            } else {
                tvGroup.visibility = INVISIBLE
            }
            if (item.time.isEmpty()) {
                tvEventTime.visibility = GONE
            } else {
                tvEventTime.visibility = VISIBLE
                // A time "A-B" shows as the readable forms of A and B joined by a dash. Without a
                // dash only A is shown, and A alone is also shown if B converts to an empty
                // string.
                val times = item.time.split("-")
                var from = TimeUtils().getReadableTime(times[0], hours24Mode)
                var to = ""
                if (times.size > 1) {
                    to = TimeUtils().getReadableTime(times[1], hours24Mode)
                }
                if (to.isNotEmpty()) {
                    from = "$from-$to"
                }
                tvEventTime.text = from
            }
            // Non-repeating events hide the whole repeat row; the others show a label chosen by
            // repeat type.
            if (item.repeatType.type == RepeatTypeEnum.NONE) {
                tvRepeatMode.visibility = GONE
            } else {
                tvRepeatMode.visibility = VISIBLE
                val tvValue: TextView = tvRepeatMode.findViewById(R.id.item_dialog_repeatMode_value)
                when (item.repeatType.type) {
                    RepeatTypeEnum.NONE -> tvValue.text = ctx.getString(R.string.no_repeat)
                    RepeatTypeEnum.WEEKLY -> tvValue.text = ctx.getString(R.string.every_week)
                    RepeatTypeEnum.MONTHLY -> tvValue.text = ctx.getString(R.string.every_month)
                    RepeatTypeEnum.ANNUAL -> tvValue.text = ctx.getString(R.string.every_year)
                    RepeatTypeEnum.OTHER -> tvValue.text = ctx.getString(R.string.repeat_period_selected)
                }
            }
            // Checkbox visibility depends on the whole list, which is why toggles that start or
            // end selection mode rebind every row; INVISIBLE rather than GONE keeps row widths the
            // same in both modes.
            if (with(EventsManager) { items.hasChecked() }) {
                tvCbx.visibility = VISIBLE
                tvCbx.isChecked = item.checked
            } else {
                tvCbx.visibility = INVISIBLE
            }
            if (item.note.isEmpty()) {
                tvNote.visibility = GONE
            } else {
                tvNote.visibility = VISIBLE
                tvNote.text = item.note
            }
            // A scheduleId of 0 hides the schedule badge; any other id shows it with the looked-up
            // schedule's name.
            if (item.scheduleId == 0){
                tvEventScheduleName.visibility = GONE
            }else{
                tvEventScheduleName.visibility = VISIBLE
                val schedule = Utils().getScheduleById(item.scheduleId)
                if (schedule != null) {
                    tvEventScheduleName.text = schedule.name
                }
                tvEventScheduleName.background = ContextCompat.getDrawable(ctx,R.drawable.square_rounded)
                tvEventScheduleName.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(ctx, if (darkMode) R.color.colorActionDark else R.color.colorAction))
                // Badge text takes the opposite mode's text color, set against the action-colored
                // background.
                tvEventScheduleName.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            }

        }
    }
}
