/*
 * Builds one day cell of a preview calendar: a date label and shift views stacked in its shifts
 * column. Views are added in a coroutine on the ShiftDesignationActivity lifecycle scope, so the
 * context must be that activity or the cast throws ClassCastException. setDateValue keeps the date
 * both in a field and in the view tag.
 */
package com.nortania.shiftcalendar.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.ShiftDesignationActivity
import com.nortania.shiftcalendar.utils.ShiftType
import com.nortania.shiftcalendar.utils.ShiftViews
import kotlinx.coroutines.launch

class ExampleDay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    lateinit var date: String
    private var shiftsLayout: LinearLayout
    private lateinit var dateLabel: TextView
    private val ctx : Context
    private val darkMode: Boolean
    private var sCount = 0

    init {
        ctx = context
        darkMode = MainActivity.darkMode
        // The dayview layout is attached to this view first, so shifts_linear can be found on the
        // next line.
        inflate(context, R.layout.dayview, this)
        shiftsLayout = findViewById(R.id.shifts_linear)
    }

    fun addDayNumber(day: String) {
        // The label is inflated without being attached, because it goes into the shifts column
        // rather than into this view.
        dateLabel = LayoutInflater.from(ctx).inflate(R.layout.example_view, this, false) as TextView
        dateLabel.text = day
        dateLabel.setTextColor(
            ContextCompat.getColor(
                ctx, if (MainActivity.darkMode) R.color.colorDayFontColor_dark
                else R.color.colorDayFontColor
            )
        )
        (ctx as ShiftDesignationActivity).lifecycleScope.launch {
            shiftsLayout.addView(dateLabel)
        }
    }

    /**
     * The shift's own hours, duration and salary are passed through, so the cell shows the same
     * fields as a real calendar day.
     */
    fun addShift(shift: Shift, bold: Boolean, emptyToName: Boolean, typeMode: Array<ShiftType>) {
        val shiftView = ShiftViews(ctx).getShiftView(
            shift, shift.workingHours, shift.duration, shift.salary, this, bold, emptyToName, typeMode, 0)
        (ctx as ShiftDesignationActivity).lifecycleScope.launch {
            shiftsLayout.addView(shiftView)
        }

    }

    fun setDateValue(mDate: String) {
        // date is lateinit, so reading it before this call throws.
        date = mDate
        tag = mDate
    }
}
