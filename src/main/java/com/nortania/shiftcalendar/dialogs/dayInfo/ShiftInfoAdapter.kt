/*
 * Builds the rows of a list that shows one day's shifts, binding each Shift in the given list to a
 * row that is either recycled or freshly inflated. getView picks the dark or light row layout and
 * then branches on the shift id. Ordinary shifts show their times, duration, breaks and salary,
 * while the "E" and "V" rows show only a name and a circle. updateShift replaces one entry and
 * asks the list to redraw. The list is stored by reference, so edits made through shifts, items or
 * updateShift also change the caller's list.
 */
package com.nortania.shiftcalendar.dialogs.dayInfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.hasSalary
import com.nortania.shiftcalendar.utils.TimeUtils

class ShiftInfoAdapter(
    ctx: Context,
    shiftsArray: ArrayList<Shift>,
    private val date: String
) : BaseAdapter() {
    private val lInflater: LayoutInflater
    val context: Context
    val shifts: ArrayList<Shift> = shiftsArray
    /**
     * Read once, when the adapter is built, so a theme change made later does not affect rows that
     * this adapter inflates.
     */
    private val darkMode = MainActivity.darkMode
    /**
     * Returns the same list object as shifts, not a copy.
     */
    val items: ArrayList<Shift>
        get() = shifts

    fun getDate(): String {
        return date
    }

    override fun getCount(): Int {
        return shifts.size
    }

    override fun getItem(position: Int): Any {
        return shifts[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Rows are reused through convertView, so every branch below must reset the visibility of any
     * view that another branch hides.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view: View? = convertView
        if (view == null) {
            val layoutId =
                if (darkMode) R.layout.item_shiftinfo_listview_dark else R.layout.item_shiftinfo_listview
            view = lInflater.inflate(layoutId, parent, false)
        }
        val shiftCircleImg =
            view!!.findViewById<ImageView>(R.id.item_shiftinfo_listview_image)
        val shiftNameTxt =
            view.findViewById<TextView>(R.id.item_shiftinfo_listview_shiftname)
        val timeStartTxt =
            view.findViewById<TextView>(R.id.item_shiftinfo_listview_timeStart)
        val timeFinishTxt =
            view.findViewById<TextView>(R.id.item_shiftinfo_listview_timeFinish)
        val durationTxt = view.findViewById<TextView>(R.id.item_shiftinfo_listview_duration)
        val salaryTxt = view.findViewById<TextView>(R.id.item_shiftinfo_listview_salary)
        val breakLayout = view.findViewById<LinearLayout>(R.id.item_shiftinfo_listview_breaks_layout)
        val breakTxt = view.findViewById<TextView>(R.id.item_shiftinfo_listview_breaks_value)
        val shift: Shift = shifts[position]
        // "E" marks an empty day, "V" a vacation day
        val EMPTY_SHIFT = shift.id == "E"
        val VACATION_SHIFT = shift.id == "V"
        if (!EMPTY_SHIFT && !VACATION_SHIFT) {
            shiftNameTxt.text = shift.name
            shiftCircleImg
                .setImageDrawable(
                    Utils().setCircleDrawableColor(context, shift.color)
                )
            var timeStart = ""
            var timeFinish = ""
            // A value such as "08:00-16:00" splits into a start and a finish. A "0" on either side
            // becomes an empty string, and without a dash both times stay empty.
            if (shift.workingHours.contains("-")) {
                val timeStartFinish = shift.workingHours
                    .split("-")
                timeStart = timeStartFinish[0]
                timeFinish = timeStartFinish[1]
                if (timeStart == "0") timeStart = ""
                if (timeFinish == "0") timeFinish = ""
                // The 12-hour conversion runs after the "0" blanking, so convert24toAm may receive
                // an empty string.
                if (!MainActivity.hours24Mode) {
                    timeStart = TimeUtils().convert24toAm(timeStart)
                    timeFinish = TimeUtils().convert24toAm(timeFinish)
                }
            }
            timeStartTxt.text = timeStart
            timeFinishTxt.text = timeFinish
            // Needed because a recycled row may last have shown an empty or vacation shift, which
            // hides these views.
            timeStartTxt.visibility = View.VISIBLE
            timeFinishTxt.visibility = View.VISIBLE
            salaryTxt.visibility = View.VISIBLE
            if (shift.duration == "0") {
                durationTxt.text = ""
                durationTxt.visibility = View.GONE
            } else {
                durationTxt.setText(
                    TimeUtils().convertDurationToReadableView(
                        context, shift.duration
                    )
                )
                durationTxt.visibility = View.VISIBLE
            }
            // A null value, the literal text "null" or "0" all mean there are no breaks, and each
            // case hides the whole breaks row.
            if (shift.breaks == null || shift.breaks == "null") {
                breakLayout.visibility = View.GONE
            } else {
                if (shift.breaks == "0") {
                    breakLayout.visibility = View.GONE
                } else {
                    breakTxt.text = TimeUtils()
                        .getReadableBreakPeriods(
                            MainActivity.hours24Mode,
                            shift.breaks.toString()
                        )
                    breakLayout.visibility = View.VISIBLE
                }
            }
            // The salary view is hidden only when neither MainActivity.shifts nor DBExtra reports
            // a salary. Otherwise each shift's own value decides. DBExtra is constructed anew for
            // every row bound.
            if (!hasSalary(MainActivity.shifts) && !DBExtra(context).hasSalary()) {
                salaryTxt.visibility = View.GONE
            } else {
                val salary = getSalary(shift.salary, shift.duration)
                if (salary.isEmpty()) {
                    salaryTxt.text = ""
                    salaryTxt.visibility = View.GONE
                } else {
                    salaryTxt.text = salary
                    salaryTxt.visibility = View.VISIBLE
                }
            }
        } else if (EMPTY_SHIFT) {
            // An empty marker named "Multiple" stands for several selected shifts; any other name
            // shows the "not selected" text.
            shiftNameTxt
                .setText(if (shift.name == "Multiple") context.getString(R.string.multiple_shifts_selected) else context
                    .getString(R.string.shift_not_selected))
            shiftCircleImg.setImageDrawable(
                ContextCompat.getDrawable(context, if (darkMode) R.drawable.ring_dark else R.drawable.ring)
            )
        }
        // Vacation rows take their label and colour from MainActivity, not from the shift.
        if (VACATION_SHIFT) {
            shiftNameTxt.setText(MainActivity.vacationLabel)
            shiftCircleImg
                .setImageDrawable(
                    Utils().setCircleDrawableColor(context, MainActivity.vacationColor)
                )
        }
        // The times become INVISIBLE so they keep their space, while the other details become
        // GONE.
        if (EMPTY_SHIFT || VACATION_SHIFT) {
            timeStartTxt.visibility = View.INVISIBLE
            timeFinishTxt.visibility = View.INVISIBLE
            durationTxt.visibility = View.GONE
            breakLayout.visibility = View.GONE
            salaryTxt.visibility = View.GONE
        }
        return view
    }

    /**
     * oldShift is found by equals. If it is not in the list, indexOf returns -1 and removeAt
     * throws.
     */
    fun updateShift(oldShift: Shift, newShift: Shift) {
        val index = shifts.indexOf(oldShift)
        shifts.removeAt(index)
        shifts.add(index, newShift)
        notifyDataSetChanged()
    }

    /**
     * A salary containing a dash is computed from the duration by calculateSalary. Any other
     * value, for example "1500", is returned unchanged.
     */
    private fun getSalary(salary: String, duration: String): String {
        return if (salary.contains("-")) {
            Utils().calculateSalary(duration, salary)
        } else salary
    }

    /**
     * Runs after the property initializers above, so shifts and darkMode are already set. The
     * inflater is obtained from the system service of the context that was passed in.
     */
    init {
        context = ctx
        lInflater = ctx
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
