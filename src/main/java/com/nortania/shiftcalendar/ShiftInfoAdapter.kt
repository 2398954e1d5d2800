/*
 * Feeds a list view with one row per Shift for a single date. It picks light or dark row layouts
 * and 12- or 24-hour times from MainActivity flags read once when the adapter is built. getView
 * reuses convertView when given and fills the row in place. The id "E" (no shift, or several
 * selected when the name is "Multiple") and the id "V" (vacation) hide the time fields. Other
 * shifts show their name, a colour circle, start and finish times and a readable duration. The
 * shifts list is the caller's own list, so updateShift changes it directly and then refreshes the
 * rows.
 */
package com.nortania.shiftcalendar

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import com.nortania.shiftcalendar.activities.MainActivity

class ShiftInfoAdapter(ctx: Context, shiftsArray: ArrayList<Shift>, date: String) : BaseAdapter() {
    val context: Context = ctx
    private val lInflater: LayoutInflater =
        ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val shifts = shiftsArray
    private val dateStr = date
    private val darkMode = MainActivity.darkMode
    /**
     * Read once, so a later change of the mode only shows in adapters built afterwards.
     */
    private val hour24 = MainActivity.hours24Mode

    override fun getCount(): Int {
        return shifts.size
    }

    override fun getItem(p0: Int): Any {
        return shifts[p0]
    }

    /**
     * Row ids are just positions, so they shift when shifts are inserted or removed.
     */
    override fun getItemId(p0: Int): Long {
        return p0.toLong()
    }

    @SuppressLint("StringFormatInvalid")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        var startTime: String
        var finishTime: String
        if (view == null) {
            view = lInflater.inflate(if (darkMode) R.layout.item_shiftinfo_listview_dark else R.layout.item_shiftinfo_listview, parent, false)
        }

        val phoneImage = view!!.findViewById<View>(R.id.item_shiftinfo_listview_image) as ImageView
        val shiftName = view.findViewById<View>(R.id.item_shiftinfo_listview_shiftname) as TextView
        val timeStart = view.findViewById<View>(R.id.item_shiftinfo_listview_timeStart) as TextView
        val timeFinish = view.findViewById<View>(R.id.item_shiftinfo_listview_timeFinish) as TextView
        val duration = view.findViewById<View>(R.id.item_shiftinfo_listview_duration) as TextView

        val shift = shifts[position]
        val empty = shift.id == "E"
        val vacation = shift.id == "V"

        if (empty || vacation) {
            if (empty) {
                var text = R.string.shift_not_selected
                if (shift.name == "Multiple") text = R.string.multiple_shifts_selected
                shiftName.text = context.getString(text)
                phoneImage.setImageDrawable(ContextCompat.getDrawable(context, if (darkMode) R.drawable.ring_dark else R.drawable.ring))
            }
            if (vacation) {
                shiftName.text = MainActivity.vacationLabel
                phoneImage.setImageDrawable(Utils().setCircleDrawableColor(context, MainActivity.vacationColor))
            }
            // INVISIBLE keeps the time fields' space in the row, while GONE removes the duration
            // field from the layout.
            timeStart.visibility = View.INVISIBLE
            timeFinish.visibility = View.INVISIBLE
            duration.visibility = View.GONE
        } else {
            shiftName.text = shift.name
            phoneImage.setImageDrawable(Utils().setCircleDrawableColor(context, shift.color))

            val workingHours = shift.workingHours
            // workingHours is read as "start-finish"; e.g. "8-16" gives 8 and 16, a "0" side is
            // shown blank, and a value without a dash leaves both times blank.
            if (workingHours.contains("-")) {
                startTime = workingHours.split("-")[0]
                finishTime = workingHours.split("-")[1]

                if (startTime == "0") startTime = ""
                if (finishTime == "0") finishTime = ""

                // In 12-hour mode each side goes through convert24toAm, including a side already
                // blanked above.
                if (!hour24) {
                    startTime = Utils().convert24toAm(startTime)
                    finishTime = Utils().convert24toAm(finishTime)
                }
            } else {
                startTime = ""
                finishTime = ""
            }
            timeStart.text = startTime
            timeFinish.text = finishTime
            // Visibility is set again here because a reused row may come from an empty or vacation
            // shift that hid these fields.
            timeStart.visibility = View.VISIBLE
            timeFinish.visibility = View.VISIBLE


            // A duration of "0" hides the field instead of showing a zero.
            if (shift.duration == "0") {
                duration.text = ""
                duration.visibility = View.GONE
            } else {
                duration.text = Utils().convertDurationToReadableView(shift.duration)
                duration.visibility = View.VISIBLE
            }
        }

        return view
    }

    fun getItems(): ArrayList<Shift> {
        return shifts
    }

    fun getDate(): String {
        return dateStr
    }

    fun updateShift(oldShift: Shift, newShift: Shift) {
        // The new shift takes the old one's position, and indexOf finds it through Shift's equals.
        val index = shifts.indexOf(oldShift)
        shifts.removeAt(index)
        shifts.add(index, newShift)
        notifyDataSetChanged()
    }
}
