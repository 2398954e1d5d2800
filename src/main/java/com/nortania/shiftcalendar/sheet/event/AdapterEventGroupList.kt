/*
 * Shows the event groups in a RecyclerView in one of two modes. In the editable mode rows have
 * drag handles and a tap opens the edit dialog; otherwise a tap passes the group's id to
 * onChooseGroup. Edits from EditEventGroupDialog are written back through EventsManager. Deleting
 * an empty group removes it at once, while a group that still has events first asks whether to
 * delete those events, then reports the choice through onDeleteAction. Drag reordering swaps
 * neighbours one step at a time, rewriting and saving each pos, and onItemChangeFinished rebinds
 * every row afterwards. The groups list is mutated in place, so whoever passed it in sees the
 * removals and new order.
 */
package com.nortania.shiftcalendar.sheet.event

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.EventType
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.TouchHelperAdapter
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.components.ColorCircle

import java.util.Collections

class AdapterEventGroupList(private val ctx: Context, private val editable: Boolean, private val groups: ArrayList<EventType>):
        RecyclerView.Adapter<AdapterEventGroupList.EventGroupHolder>(), TouchHelperAdapter {

    /**
     * Set only through setOnChooseGroup and used only in the non-editable list; while null, taps
     * there do nothing.
     */
    private var onChooseGroup: ((Int) -> Unit)? = null
    /**
     * Returns this so both setters can be chained after the constructor.
     */
    fun setOnChooseGroup(callback: (Int) -> Unit): AdapterEventGroupList {
        this.onChooseGroup = callback
        return this
    }

    /**
     * Fired only after deleteOptionsDialog: true when the events were deleted with the group,
     * false when they were kept. An empty group is removed without firing it.
     */
    private var onDeleteAction: ((eventsDeleted: Boolean) -> Unit)? = null
    fun setOnEventDeleteAction(callback: (eventsDeleted: Boolean) -> Unit): AdapterEventGroupList {
        this.onDeleteAction = callback
        return this
    }

    class EventGroupHolder(view: View): RecyclerView.ViewHolder(view) {
        val groupBackground: RelativeLayout = view.findViewById(R.id.event_group_item_background)
        val groupColor: ColorCircle = view.findViewById(R.id.event_group_item_color)
        val groupName: TextView = view.findViewById(R.id.event_group_item_name)
        val groupVis: TextView = view.findViewById(R.id.event_group_item_visible)
        val groupDragIcon: ImageView = view.findViewById(R.id.dragIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventGroupHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.event_group_list_item, parent, false)
        return EventGroupHolder(v)
    }

    override fun onBindViewHolder(holder: EventGroupHolder, position: Int) {
        // This index is captured by the click listeners below and later used to remove the group
        // from the list.
        val pos = holder.adapterPosition
        val group = groups[pos]

        // Set list item
        holder.groupName.text = group.text
        holder.groupName.setTextColor(ColorStateList.valueOf(if(MainActivity.darkMode) Color.WHITE else Color.DKGRAY))
        // An empty color string means the group has no color, so a ring outline is drawn instead
        // of a filled circle.
        if(group.color.isNotEmpty()) {
            holder.groupColor.color = group.color
        } else {
            holder.groupColor.setImageDrawable(ContextCompat.getDrawable(ctx, if(MainActivity.darkMode) R.drawable.ring_dark else R.drawable.ring))
        }
        // The label shows only for hidden groups, that is when visible is false.
        holder.groupVis.visibility = if(group.visible) View.GONE else View.VISIBLE

        holder.groupBackground.setOnClickListener {
            if (editable)
                groupEditDialog(holder, group, pos)
            else
                this.onChooseGroup?.invoke(group.id)
        }

        // In the non-editable list the edit dialog opens on long tap
        if(!editable) {
            holder.groupBackground.setOnLongClickListener {
                // The first group can't be edited from here
                if(pos > 0)
                    groupEditDialog(holder, group, pos)
                true
            }
        }
        // Drag handles appear only in the editable list, where the touch helper reorders rows
        // through onItemMove.
        holder.groupDragIcon.visibility = if(editable) View.VISIBLE else View.GONE
    }

    private fun groupEditDialog(holder: EventGroupHolder, pGroup: EventType, pos: Int) {
        // The last argument is true only when more than one group exists, for example false for a
        // one-group list.
        val dialog = EditEventGroupDialog(ctx,
            if(MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog,
            pGroup, groups.size > 1)
        dialog.setOnEditChangeListener {color, name, hidden, isDeleted ->
            if(name.isNotEmpty() && color.isNotEmpty()) {
                // Update group
                holder.groupName.text = name
                holder.groupColor.color = color
                holder.groupVis.visibility = if (hidden) View.VISIBLE else View.GONE
                // The new EventType keeps the old id, pos and chosen values; visible is the
                // inverse of the dialog's hidden flag.
                val pGroup = EventType(pGroup.id, name, color, pGroup.pos, !hidden, pGroup.chosen)
                EventsManager.updateEventType(ctx, pGroup)
            } else if(isDeleted) {
                // Remove group or keep events
                val groupEvents = EventsManager.getEventsFromGroup(pGroup.id)
                // With no events there is nothing to ask, so the group is removed and the list
                // refreshed at once.
                if(groupEvents.isEmpty()) {
                    EventsManager.removeEventType(ctx, pGroup)
                    groups.removeAt(pos)
                    this.notifyDataSetChanged()
                } else {
                    // Here the list keeps the group until the user picks an option; closing the
                    // dialog without a button leaves it in place.
                    deleteOptionsDialog(groupEvents, pGroup, callback = { eventsDeleted ->
                        groups.removeAt(pos)
                        this.notifyDataSetChanged()
                        this.onDeleteAction?.invoke(eventsDeleted)
                    })
                }
            }
        }
        dialog.show()
    }

    /**
     * Both buttons let EventsManager finish before invoking callback, so the caller only updates
     * the list after the store has changed.
     */
    fun deleteOptionsDialog(groupEvents: ArrayList<Event>, group: EventType, callback: (eventsDeleted: Boolean) -> Unit) {
        AlertDialog.Builder(ctx,
                if(MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
                .setTitle(ContextCompat.getString(ctx, R.string.delete_events))
                .setMessage(ctx.getString(R.string.group_contains_events))
                .setPositiveButton(ctx.getString(R.string.delete_events_and_group)) { _, _ ->
                    EventsManager.removeEventTypeAndEvents(ctx, groupEvents, group)
                    callback.invoke(true)
                }
                .setNegativeButton(ctx.getString(R.string.keep_events_delete_group)) { _, _ ->
                    EventsManager.removeGroupFromEvents(ctx, groupEvents, group)
                    callback.invoke(false)
                }
                .create().show()
    }


    override fun getItemCount(): Int = groups.size

    /**
     * Example: moving 1 to 3 swaps indices 1 and 2, then 2 and 3. The moved group ends at index 3
     * with pos 3, and the groups that were at 2 and 3 now sit at 1 and 2 with matching pos values.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Swapped groups store their new list indices as positions
        try {
            if (fromPosition < toPosition)
                for (i in fromPosition until toPosition) {
                    groups[i].pos = i + 1
                    groups[i + 1].pos = i
                    EventsManager.updateEventType(ctx, this.groups[i])
                    EventsManager.updateEventType(ctx, this.groups[i+1])
                    Collections.swap(groups, i, i + 1)
                }
            else
                for (i in fromPosition downTo toPosition + 1) {
                    groups[i].pos = i - 1
                    groups[i - 1].pos = i
                    EventsManager.updateEventType(ctx, groups[i])
                    EventsManager.updateEventType(ctx, groups[i-1])
                    Collections.swap(groups, i, i - 1)
                }
        } catch(e: IndexOutOfBoundsException) {
            // An out-of-range index is printed and ends the loop, and the move notification below
            // still runs.
            e.printStackTrace()
        }
        // One move is reported even though several swaps were made, because the list already holds
        // the final order.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
        // Only the view is notified; groups itself is not changed here.
        notifyItemRemoved(position)
    }

    override fun onItemChangeFinished() {
        try {
            // Rebinding every row refreshes the index each click listener captured, which is stale
            // after a drag.
            for (i in 0 until groups.size) {
                notifyItemChanged(i)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
