/*
 * Lists events in a RecyclerView where a tap always toggles the row's check; there is no editor
 * and no separate selection mode. Each row shows name, date, the time string as stored and the
 * note, and the repeat row is hidden. A tap flips both the on-screen checkbox and the event's
 * checked flag, then calls callback.updateCheck, after which the owner reads getCheckedEvents or
 * calls removeChecked.
 */
package com.nortania.shiftcalendar.activities.events

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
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

class EventsRecyclerSystemAdapter(private val ctx: Context, private var events: ArrayList<Event>, private val callback: AppEventsChooseCallback) :
    RecyclerView.Adapter<EventsRecyclerSystemAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvEventName: TextView = itemView.findViewById(R.id.item_dialog_sync_event_text)
        private val tvEventDate: TextView = itemView.findViewById(R.id.item_dialog_sync_event_date)
        private val tvEventTime: TextView = itemView.findViewById(R.id.item_dialog_sync_event_time)
        private val tvEventNote: TextView = itemView.findViewById(R.id.item_dialog_sync_event_note)
        private val tvCbx: CheckBox = itemView.findViewById(R.id.item_dialog_sync_event_cbx)
        private val tvRepeatMode: LinearLayout = itemView.findViewById(R.id.item_dialog_repeatMode)

        /**
         * Unlike the app adapter, time is not reformatted, the checkbox's visibility is left
         * untouched and the repeat row is always hidden.
         */
        fun bind(ctx: Context, item: Event) {
            val textColor = ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
            tvEventDate.setTextColor(textColor)
            tvEventName.setTextColor(textColor)
            tvEventTime.setTextColor(textColor)
            tvEventName.text = item.text
            tvEventDate.text = Utils().convertDateToStringWithYear(ctx,item.date)
            if (item.time.isEmpty()) {
                tvEventTime.visibility = GONE
            } else {
                tvEventTime.visibility = VISIBLE
                tvEventTime.text = item.time
            }

            if (item.note.isEmpty()) {
                tvEventNote.visibility = GONE
            } else {
                tvEventNote.visibility = VISIBLE
                tvEventNote.text = item.note
            }
            // Binding from item.checked keeps a recycled holder from showing the previous row's
            // check.
            tvCbx.isChecked = item.checked
            tvRepeatMode.visibility = GONE
        }
        /**
         * Flips only the checkbox view; onBindViewHolder flips the event's flag alongside it, so
         * the two stay matched without rebinding the row.
         */
        fun check(){
            tvCbx.isChecked = !tvCbx.isChecked
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dialog_sync_event, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return events.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = events[position]
        holder.bind(ctx,event)
        holder.itemView.setOnClickListener {
            holder.check()
            // event is the one captured at bind time, so the flag flipped here belongs to the row
            // on screen.
            event.checked = !event.checked
            callback.updateCheck()
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getData():ArrayList<Event>{
        return events
    }

    fun getCheckedEvents(): ArrayList<Event> {
        val checkedEvents = ArrayList<Event>()
        if (events.isNotEmpty())
            for (event in events) {
                if (event.checked) checkedEvents.add(event)
            }
        return checkedEvents
    }

    /**
     * Replaces the list with a new one that holds only the unchecked events, in order; the old
     * list object keeps all of its events.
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

    /**
     * A full refresh is needed because every bound checkbox must be cleared.
     */
    fun unmarkAll() {
        for (event in events) {
            event.checked = false
        }
        notifyDataSetChanged()
    }
}
