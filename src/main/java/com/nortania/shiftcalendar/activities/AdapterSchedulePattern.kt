/*
 * Shows a shift pattern as a list of rows, one per string in the shared `pattern` list, and edits
 * that list in place. Each row string is turned into Shift objects and handed to a nested
 * `AdapterMultipleShift`. Drag and swipe callbacks from `TouchHelperAdapter` reorder or delete
 * whole rows. `addShift`, `updateShift` and `removeShift` rewrite single entries of a row string,
 * refresh the list, and then update labels on the hosting `ScheduleEditorActivity`, which `ctx`
 * must be.
 */
package com.nortania.shiftcalendar.activities

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.BottomList
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.Utils
import java.util.Collections

class AdapterSchedulePattern(private val ctx: Context, private val pattern: ArrayList<String>) :
    RecyclerView.Adapter<AdapterSchedulePattern.PatternHolder>(),
    TouchHelperAdapter
{
    // Read once, when the adapter is constructed, and used to choose between the dark and light
    // row layouts.
    private val darkMode = MainActivity.darkMode

    class PatternHolder(view: View): RecyclerView.ViewHolder(view) {
        val listView: BottomList = view.findViewById(R.id.recycler_listview)
        val layout: RelativeLayout = view.findViewById(R.id.recycler_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatternHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            (if (darkMode)
                R.layout.adapter_schedule_pattern_dark
            else
                R.layout.adapter_schedule_pattern),
            parent,
            false
        )
        return PatternHolder(view)
    }

    override fun getItemCount(): Int = pattern.size

    override fun onBindViewHolder(holder: PatternHolder, position: Int) {
        var position1 = holder.adapterPosition
        val shifts = ArrayList<Shift>()
        // Each entry holds shift ids joined by "=", with "E" standing for an empty slot
        val value = pattern[position1]

        // For example, "3=E=5" becomes shift 3, a blank shift and shift 5. Any id that
        // `getShiftById` cannot resolve is left out of the row.
        if (value.contains("=")) {
            val shiftIds = value.split("=")
            for (id in shiftIds) {
                if (id == "E") shifts.add(Utils().getBlankShift())
                else {
                    val shift = Utils().getShiftById(id.toInt())
                    if (shift != null)
                        shifts.add(shift)
                }
            }
        } else {
            if (value == "E" || value == "")
                shifts.add(Utils().getBlankShift())
            else {
                val shift = Utils().getShiftById(value.toInt())
                if (shift != null)
                    shifts.add(shift)
            }
        }

        // The entries are read at the holder's adapter position, but the nested adapter is given
        // the bound `position`.
        val adapter = AdapterMultipleShift(ctx, this, shifts, position)
        holder.listView.adapter = adapter

    }

    override fun onItemChangeFinished() {
        notifyDataSetChanged()
    }

    // Moves the row one step at a time through adjacent swaps. For example, moving from 1 to 3
    // swaps 1↔2 and then 2↔3, so the item ends at 3 and the rows it passed each move up by one.
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        try {
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(pattern, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(pattern, i, i - 1)
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // The move is still reported to the RecyclerView even if a swap failed.
            e.printStackTrace()
        }

        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
        pattern.removeAt(position)
        notifyItemRemoved(position);
    }

    // Appends the shift id to the end of the row string, so "3" plus shift 5 becomes "3=5". The
    // entry is replaced at the same index, so the row keeps its place.
    fun addShift(adapterPos: Int, shift: Shift) {
        var value: String = pattern[adapterPos]
        value = "$value=${shift.id}"
        pattern.removeAt(adapterPos)
        pattern.add(adapterPos, value)
        notifyDataSetChanged()
        (ctx as ScheduleEditorActivity).noShiftLabel()
        ctx.hideHelpLabel()
    }

    // Swaps out only the id at index `pos`, so "3=E=5" with pos 1 and shift 7 becomes "3=7=5". A
    // row holding a single id is replaced whole, whatever `pos` is.
    fun updateShift(adapterPos: Int, pos: Int, shift: Shift) {
        val item = pattern[adapterPos]
        val newItem: String

        if (item.contains("=")) {
            val list = item.split("=")
            var newValue = ""

            for (i in 0 until list.size) {
                if (i == pos) newValue += "${shift.id}="
                else newValue += "${list[i]}="
            }
            newItem = newValue.dropLast(1)
        } else newItem = shift.id

        pattern.removeAt(adapterPos)
        pattern.add(adapterPos, newItem)
        (ctx as ScheduleEditorActivity).hideHelpLabel()
        notifyDataSetChanged()
    }

    // Drops the id at index `pos` and joins the rest again. For example, "3=5" with pos 0 gives
    // "5=", which is trimmed to "5". A row holding a single id is removed from the pattern
    // entirely.
    fun removeShift(adapterPos: Int, pos: Int) {
        val value = pattern[adapterPos]

        if (value.contains("=")) {
            val list = value.split("=")
            var newValPart = ""

            for (i in 0 until list.size) {
                if (i != pos) newValPart += "${list[i]}="
            }
            if (newValPart.length > 1) newValPart = newValPart.dropLast(1)

            pattern.removeAt(adapterPos)
            pattern.add(adapterPos, newValPart)
        } else
            pattern.removeAt(adapterPos)

        // Keeps at least one row, a blank slot, so the pattern never becomes empty.
        if (pattern.isEmpty()) pattern.add("E")
        notifyDataSetChanged()
        (ctx as ScheduleEditorActivity).noShiftLabel()
    }

}
