/*
 * Shows a list of shift ids as rows with a shift name and colour, and edits that same list as the
 * user drags or swipes rows. Each row looks its id up with Utils().getShiftById, and an id with no
 * shift is shown as not selected with a ring. Drag steps only move entries and animate the move.
 * When a drag ends or a row is swiped away, every row is rebound, then the sheet gets setNewOrder
 * and then onPick.
 */
package com.nortania.shiftcalendar.sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.TouchHelperAdapter
import java.util.Collections

// Shift ids of the autofill loop ("E" = day without shift); drag to reorder, swipe to remove
class AdapterAutoFillPattern(private val ctx: Context, private val sheet: AutofillSheet, private val array: ArrayList<String>) :
    RecyclerView.Adapter<AdapterAutoFillPattern.Holder>(), TouchHelperAdapter {
    /**
     * Read once when the adapter is built, so a later dark-mode change shows only in a new
     * adapter.
     */
    private val darkMode = MainActivity.darkMode

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.adapter_af_shift_name)
        val color: ImageView = view.findViewById(R.id.adapter_af_shift_color)
    }

    fun getArray(): ArrayList<String> = array

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_autofill, parent, false))

    override fun getItemCount(): Int = array.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val shift = Utils().getShiftById(array[position])
        holder.name.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        if (shift == null) {
            holder.name.text = ctx.getString(R.string.shift_not_selected)
            holder.color.setImageDrawable(ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.ring_dark else R.drawable.ring))
        } else {
            holder.name.text = shift.name
            holder.color.setImageDrawable(Utils().setCircleDrawableColor(ctx, shift.color))
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Neighbour swaps move one entry and shift those between it and the target by one place:
        // moving 1 to 3 in [a, b, c, d] swaps 1 with 2, then 2 with 3, giving [a, c, d, b].
        if (fromPosition < toPosition) for (i in fromPosition until toPosition) Collections.swap(array, i, i + 1)
        else for (i in fromPosition downTo toPosition + 1) Collections.swap(array, i, i - 1)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemChangeFinished() {
        notifyDataSetChanged()
        sheet.setNewOrder()
        sheet.onPick()
    }

    override fun onItemDismiss(position: Int) {
        array.removeAt(position)
        // A swipe that removes the last entry puts "E" back, so the loop always keeps at least one
        // entry.
        if (array.isEmpty()) array.add("E")
        notifyDataSetChanged()
        sheet.setNewOrder()
        sheet.onPick()
    }
}
