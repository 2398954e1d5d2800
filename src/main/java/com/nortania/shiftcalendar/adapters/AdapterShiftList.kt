/*
 * Lists the shifts in a RecyclerView and implements TouchHelperAdapter, so that
 * ItemDragDropCallback can drive it. Each drag step reorders the list in memory. When the drag is
 * released, onItemChangeFinished writes each new position to DBShift. A tap opens DialogShiftEdit,
 * which is given this adapter.
 */
package com.nortania.shiftcalendar.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.TouchHelperAdapter
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.dialogs.DialogShiftEdit
import java.util.Collections

// The shifts of the bottom sheet: tap a shift to edit it, hold and drag to change the order
class AdapterShiftList(private val ctx: Context, private val shifts: ArrayList<Shift>) :
    RecyclerView.Adapter<AdapterShiftList.ShiftHolder>(), TouchHelperAdapter {

    class ShiftHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.shift_name_lv)
        val color: ImageView = view.findViewById(R.id.shift_color_lv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShiftHolder =
        ShiftHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item, parent, false))

    override fun getItemCount(): Int = shifts.size

    override fun onBindViewHolder(holder: ShiftHolder, position: Int) {
        val shift = shifts[position]
        holder.name.text = shift.name
        holder.name.setTextColor(ContextCompat.getColor(ctx,
            if (MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorDigitInitialFontColor))
        holder.color.setImageDrawable(Utils().setCircleDrawableColor(ctx, shift.color))
        // The position is read when the row is tapped, not when it is bound, so the right shift
        // opens even after rows have moved.
        holder.itemView.setOnClickListener {
            val shiftEdit = DialogShiftEdit(ctx, if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            shiftEdit.setAdapter(this)
            shiftEdit.showEditDialog(shifts[holder.bindingAdapterPosition])
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Moves the item by swapping neighbours. For example, moving 1 to 3 swaps (1,2) and then
        // (2,3), so the item lands at 3 and the two rows between shift up by one. Moving 3 to 1
        // swaps (3,2) and then (2,1).
        if (fromPosition < toPosition) for (i in fromPosition until toPosition) Collections.swap(shifts, i, i + 1)
        else for (i in fromPosition downTo toPosition + 1) Collections.swap(shifts, i, i - 1)
        notifyItemMoved(fromPosition, toPosition)
    }

    // Stores the new order of the shifts
    override fun onItemChangeFinished() {
        // Only rows whose stored pos differs from their index are written. Moving row 0 to row 2
        // rewrites three shifts. clearView also calls this after a swipe, but nothing has moved
        // then, so nothing is written.
        shifts.forEachIndexed { i, shift ->
            if (shift.pos != i) {
                shift.pos = i
                DBShift(ctx).updateShift(shift)
            }
        }
        notifyDataSetChanged()
    }

    // Shifts are deleted from their edit dialog only: a swiped row comes back
    override fun onItemDismiss(position: Int) {
        // Rebinding the row brings back the view that was swiped off.
        notifyItemChanged(position)
    }
}
