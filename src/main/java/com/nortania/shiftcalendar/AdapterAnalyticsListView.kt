/*
 * Binds each AnalyticsShift of the given list to one row of the analytics list: its name, a tinted
 * color dot, its shift count and, when salaries apply, its total time and salary. Whether salaries
 * apply is decided once at construction, so every row of one adapter uses the same layout and
 * recycled views always match it. The row whose shiftId is "T" turns its time into a button that
 * opens a NormaDialog for the period passed to setPeriodValue.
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
import com.nortania.shiftcalendar.activities.analytics.AnalyticsActivity
import com.nortania.shiftcalendar.activities.analytics.NormaDialog
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.utils.TimeUtils

import java.util.ArrayList

class AdapterAnalyticsListView(
    private val ctx: Context,
    private val array: ArrayList<AnalyticsShift>
) :
    BaseAdapter() {
    /**
     * Captured once at construction, so rows keep the theme that was in force when the adapter was
     * created.
     */
    private val darkMode = MainActivity.darkMode
    /**
     * True when either the MainActivity shifts or the DBExtra store report a salary; it picks the
     * row layout and whether the salary column is hidden.
     */
    private val calculateSalary = hasSalary(MainActivity.shifts) || DBExtra(ctx).hasSalary()
    private val lInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // "startDate-finishDate" of the period shown
    private var periodValue = ""

    /**
     * Read only by the NormaDialog opened from the total row, so set it before that row can be
     * tapped.
     */
    fun setPeriodValue(value: String) {
        periodValue = value
    }

    override fun getCount(): Int = array.size

    override fun getItem(position: Int): Any = array[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // return an item view
        val view = convertView ?: lInflater.inflate(
            if (calculateSalary) R.layout.analytics_listview_item_salaries
            else R.layout.analytics_listview_item, parent, false
        )

        val shift: AnalyticsShift = array[position]

        val shiftName: TextView = view.findViewById(R.id.shift_name_a_lv)
        val shiftColor: ImageView = view.findViewById(R.id.shift_color_a_lv)

        val shiftFinds: TextView = view.findViewById(R.id.shift_a_sum)
        val timeFinds: TextView = view.findViewById(R.id.times_sum)
        val salariesFinds: TextView = view.findViewById(R.id.salaries_sum)

        if (darkMode){
            shiftName.setTextColor(ContextCompat.getColor(ctx,R.color.colorTextColor_dark))
            shiftFinds.setTextColor(ContextCompat.getColor(ctx,R.color.colorTextColor_dark))
            timeFinds.setTextColor(ContextCompat.getColor(ctx,R.color.colorTextColor_dark))
            salariesFinds.setTextColor(ContextCompat.getColor(ctx,R.color.colorTextColor_dark))
        }

        shiftName.text = shift.name
        // "T" marks a shift without a color
        if (shift.color != "T") {
            shiftColor.setImageDrawable(setCircleDrawableColor(shift.color))
        } else {
            shiftColor.setImageDrawable(null)
        }

        shiftFinds.text = shift.shiftCount.toString()

        // "V" marks the vacation entry, which has no time or salary
        if (shift.shiftId != "V") {
            timeFinds.text = TimeUtils().getDurationFromMinutes(ctx, shift.durationInMin)
            salariesFinds.text = Utils().getReadableSalary(shift.salary)
        } else {
            timeFinds.text = ""
            salariesFinds.text = ""
        }

        // The column is hidden rather than left empty; since calculateSalary never changes for one
        // adapter, a recycled view never needs it shown again.
        if (!calculateSalary) {
            salariesFinds.visibility = View.GONE
        }

        // The total's time opens the norm of the period shown
        if (shift.shiftId == "T") timeFinds.setOnClickListener {
            // Requires the adapter to be built with an AnalyticsActivity as its context, which
            // supplies the period button text and sp; any other Context fails this cast when the
            // time is tapped.
            val activity = ctx as AnalyticsActivity
            NormaDialog(ctx, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog, shift,
                activity.periodBtn.text.toString(), periodValue, activity.sp).showDialog()
        } else timeFinds.isClickable = false

        return view
    }

    /**
     * The color must be a string that Color.parseColor accepts, such as "#FF5722", or it throws
     * IllegalArgumentException; the result is null only when the circle drawable can't be loaded.
     */
    private fun setCircleDrawableColor(color: String): Drawable? {
        val dr = AppCompatResources.getDrawable(
            ctx,
            R.drawable.circle
        )
        return dr?.let {
            val drawCompat = DrawableCompat.wrap(it)
            DrawableCompat.setTint(drawCompat, Color.parseColor(color))
            drawCompat
        }
    }
}
