/*
 * Shows the shifts of one pattern entry in a BaseAdapter list and forwards every add, replace and
 * remove to AdapterSchedulePattern together with adapterPos. The adapter never edits the shifts
 * list itself. Row 0 carries a plus button that opens DialogChooseShift in new-shift mode. Every
 * other row carries a red clear button that removes that row. Tapping any row opens the same
 * dialog with that row's position, so the shift there can be replaced.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.nortania.shiftcalendar.activities.MainActivity

import java.util.ArrayList

/**
 * adapterPos tells the parent adapter which of its entries this list belongs to, and it is passed
 * along on every forwarded change.
 */
class AdapterMultipleShift(
    private val ctx: Context, private val parent: AdapterSchedulePattern,
    private val shifts: ArrayList<Shift>, private val adapterPos: Int
)
    : BaseAdapter() {
    private val darkMode = MainActivity.darkMode

    override fun getCount(): Int = shifts.size

    override fun getItem(position: Int): Any = shifts[position]

    override fun getItemId(position: Int): Long = position.toLong()

    private val lInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * position is the index within shifts. It is handed to the parent unchanged, alongside
     * adapterPos.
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

    /**
     * Views may be recycled through convertView, so each call sets the text, the icon, the
     * visibility, the tag and both click listeners again for this position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // return an item view
        val view =
            convertView ?: lInflater.inflate(
                if (darkMode) R.layout.adapter_multiple_shift_dark else
                    R.layout.adapter_multiple_shift, parent, false
            )

        val emptyView: View = view.findViewById(R.id.shift_order_empty_view)
        val orderItemName: TextView = view.findViewById(R.id.shift_order_item_name)
        val orderItemColor: ImageView = view.findViewById(R.id.shift_order_item_color)
        val clearImage: ImageView = view.findViewById(R.id.shiftorder_item_clear)

        // "E" marks a slot where no shift has been chosen yet
        if (shifts[position].id == "E") {

            orderItemName.text = ctx.getString(R.string.shift_not_selected)
            orderItemColor.setImageDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    if (darkMode) R.drawable.ring_dark else R.drawable.ring
                )
            )
        } else {
            orderItemName.text =
                shifts[position].name
            // The plain circle is tinted with the shift's color string, which Color.parseColor
            // must be able to read, for example "#FF0000" for red. An unreadable string makes it
            // throw IllegalArgumentException.
            val drawable =
                AppCompatResources.getDrawable(ctx, R.drawable.circle)
            if (drawable != null) {
                val wrappedDrawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(
                    wrappedDrawable,
                    Color.parseColor(shifts[position].color)
                )
                orderItemColor.setImageDrawable(wrappedDrawable)
            }
        }
        // Row 0 doubles as the add control and hides emptyView, while the other rows show it. The
        // tag records which mode the button is in for the click listener below.
        if (position == 0) {
            emptyView.visibility = View.GONE
            clearImage.background =
                ContextCompat.getDrawable(
                    ctx,
                    if (darkMode)
                        R.drawable.ic_rounded_plus_dark else R.drawable.ic_rounded_plus
                )
            clearImage.tag = "add"
        } else {
            emptyView.visibility = View.VISIBLE
            clearImage.background = ContextCompat.getDrawable(ctx, R.drawable.ic_rounded_clear_red)
            clearImage.tag = "clear"
        }

        // Checks the tag instead of the position, so the action always matches the icon that was
        // set above.
        clearImage.setOnClickListener {
            if (clearImage.tag == "add") {
                val dialogChooseShift = DialogChooseShift(
                    ctx,
                    this, if (darkMode) R.style.CustomAlertDialog_dark else
                        R.style.CustomAlertDialog
                )
                dialogChooseShift.setNewShift(true)
                dialogChooseShift.showDialog()
            }

            if (clearImage.tag == "clear") {
                removeShift(position)
            }
        }

        // Passing false and the row position makes the dialog treat the choice as a replacement
        // for this slot rather than as a new shift.
        view.setOnClickListener {
            val newDialog = DialogChooseShift(
                ctx,
                this, if (darkMode) R.style.CustomAlertDialog_dark else
                    R.style.CustomAlertDialog
            )
            newDialog.setNewShift(false)
            newDialog.setChosenPos(position)
            newDialog.showDialog()
        }

        return view
    }
}
