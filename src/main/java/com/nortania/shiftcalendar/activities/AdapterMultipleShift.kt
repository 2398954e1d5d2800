/*
 * Shows the shifts for one slot of a schedule pattern as a list, each row with a name and a
 * coloured dot. This adapter never edits its own list: setShift, addShift and removeShift pass
 * each change to the parent AdapterSchedulePattern together with adapterPos, so the parent owns
 * every change. A shift whose id is "E" is a placeholder and is drawn as an empty ring labelled as
 * not selected. Rows open DialogChooseShift, and a picked shift adds or replaces a row while a
 * null pick removes it.
 */
package com.nortania.shiftcalendar.activities

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.nortania.shiftcalendar.DialogChooseShift
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Shift

/**
 * adapterPos is this list's index inside the parent adapter and is sent with every change so the
 * parent can find the right slot.
 */
class AdapterMultipleShift(
    private val ctx: Context,
    private val parent:AdapterSchedulePattern,
    private val shifts: ArrayList<Shift>,
    private val adapterPos: Int): BaseAdapter()
{
    private val lInflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Read once when the adapter is built, so a later change to MainActivity.darkMode only affects
     * adapters created after it.
     */
    private val darkMode = MainActivity.darkMode

    override fun getCount(): Int {
        return shifts.size
    }

    override fun getItem(position: Int): Any {
        return shifts[position]
    }

    /**
     * This method and the two below only forward to the parent and leave shifts unchanged here.
     */
    fun setShift(position: Int, shift: Shift) {
        parent.updateShift(adapterPos, position, shift)
    }
    fun addShift(shift: Shift) {
        parent.addShift(adapterPos, shift)
    }
    fun removeShift(position: Int) {
        parent.removeShift(adapterPos, position)
    }

    override fun getItemId(position: Int): Long {
        // The row position doubles as the id, so ids move when rows are removed.
        return position.toLong()
    }

    /**
     * Handles the order of the patterns
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var mConvertView = convertView

        // if view is not generated then use the base layout
        if (mConvertView == null) {
            // A recycled row keeps its old listeners, but setOnClickListener below replaces them,
            // so every click uses the current position.
            mConvertView = lInflater.inflate(if (darkMode) R.layout.adapter_multiple_shift_dark else R.layout.adapter_multiple_shift, parent, false)
        }

        // Making references to the inner views
        val emptyView:View = mConvertView!!.findViewById(R.id.shift_order_empty_view)
        val itemName:TextView = mConvertView.findViewById(R.id.shift_order_item_name)
        val itemColor:ImageView = mConvertView.findViewById(R.id.shift_order_item_color)
        val clearButton:ImageView = mConvertView.findViewById(R.id.shiftorder_item_clear)
        val shiftAtPos = shifts[position]

        if (shiftAtPos.id == "E")
        {
            itemName.text = ctx.getString(R.string.shift_not_selected)
            itemColor.setImageDrawable(ContextCompat.getDrawable(ctx,if (darkMode) R.drawable.ring_dark else R.drawable.ring))
        } else
        {
            itemName.text = shiftAtPos.name
            val drawable = AppCompatResources.getDrawable(ctx, R.drawable.circle)
            if (drawable != null)
            {
                val wrappedDrawable = DrawableCompat.wrap(drawable)
                // Color.parseColor throws IllegalArgumentException if the stored colour string
                // cannot be parsed.
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(shifts[position].color))
                itemColor.setImageDrawable(wrappedDrawable)
            }
        }

        // Removing unneeded views
        if (position == 0)
        {
            // Only row 0 gets the plus icon tagged "add", and every other row gets a red clear
            // icon. The click listener below acts on this tag, not on the position.
            emptyView.visibility = View.GONE
            clearButton.background = ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.ic_rounded_plus_dark else R.drawable.ic_rounded_plus)
            clearButton.tag = "add"
        } else
        {
            emptyView.visibility = View.VISIBLE
            clearButton.background = ContextCompat.getDrawable(ctx, R.drawable.ic_rounded_clear_red)
            clearButton.tag = "clear"
        }

        // Adding on click listeners to the different views.
        // Sets the shift on press when clicking on it
        clearButton.setOnClickListener {
            // Events when add button has been clicked
            if (clearButton.tag == "add")
            {
                // Adding is turned off when the list holds only the "E" placeholder. For example,
                // shifts = [E] gives size 1 with id "E", so the flag becomes false.
                var mAddShiftEnabled = true
                // Checks if add shift dialog should be enabled
                try
                {
                    if(shifts.size == 1 && shifts[0].id == "E")
                    {
                        mAddShiftEnabled = false
                    }
                }
                catch (e: Exception) {
                    // Any exception during the check also turns adding off.
                    mAddShiftEnabled = false
                }
                // Passes the flag computed above as the dialog's third argument.
                val dialog = DialogChooseShift(ctx, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog, mAddShiftEnabled)
                dialog.onPickShiftListener {
                    if (it != null)
                    {
                        addShift(it)
                    } else
                    {
                        // A null pick from the add dialog removes the row at this position, which
                        // is 0 for the add button.
                        removeShift(position)
                    }
                }
                dialog.showDialog(true)
            }
            // Event when clear button has been clicked
            if(clearButton.tag == "clear")
            {
                removeShift(position)
            }
        }

        // Tapping anywhere on a row replaces that row's shift with the pick, and a null pick
        // removes the row.
        mConvertView.setOnClickListener {
            val dialog = DialogChooseShift(ctx, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            dialog.onPickShiftListener {
                if (it != null)
                {
                    setShift(position, it)
                } else
                {
                    removeShift(position)
                }
            }
            dialog.showDialog(true)
        }
        return mConvertView
    }
}
