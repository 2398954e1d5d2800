/*
 * Adapts a list of Shift objects into rows for a list view, each showing the shift name beside a
 * coloured circle. The value "E" in a shift's fields marks the "no shift selected" entry. That
 * entry shows a localized label and a plain ring instead of a filled circle. Whether dark or light
 * layouts and drawables are used is fixed when the adapter is built.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.activities.MainActivity

class ShiftChooseListAdapter(private val context: Context, private val shiftsArray: ArrayList<Shift>): BaseAdapter(){

    private val lInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Copied once at construction, so a later theme switch changes nothing for an existing adapter
     * instance.
     */
    private val darkMode = MainActivity.darkMode

    override fun getCount(): Int {
        return shiftsArray.size
    }

    override fun getItem(position: Int): Any {
        return shiftsArray[position]
    }

    /**
     * Row ids are just positions, so ids are not stable across reordering.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // A recycled convertView keeps whichever layout it was first inflated with. It is not
        // attached to the parent here because the list attaches the returned view itself.
        val view: View = convertView ?:
                lInflater.inflate(
                    if (darkMode) R.layout.dialog_choose_shift_item_dark
                    else R.layout.dialog_choose_shift_item,
                    parent,
                    false)

        val image = view.findViewById<ImageView>(R.id.item_shift_choose_image)
        val name =  view.findViewById<TextView>(R.id.item_shift_choose_name)

        val shiftArray = shiftsArray[position]
        // "E" marks the empty (no shift selected) entry
        name.text =
        when(shiftArray.name){
            "E" ->
                context.getString(R.string.shift_not_selected)
            else -> shiftArray.name
        }

        // Name and colour are checked separately. A shift whose colour is "E" gets the ring even
        // if its name is real.
        when(shiftArray.color){
            "E" -> {
                image.setImageDrawable(
                    if (darkMode) ContextCompat.getDrawable(context, R.drawable.ring_dark)
                    else ContextCompat.getDrawable(context, R.drawable.ring))
            }
            else -> {
                // Any other colour string goes to Utils to tint the circle drawable.
                image.setImageDrawable(Utils().setCircleDrawableColor(context, shiftArray.color))
            }
        }

        return view
    }
}
