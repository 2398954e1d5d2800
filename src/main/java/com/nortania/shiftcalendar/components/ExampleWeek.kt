/*
 * Shows one preview week: a row of seven ExampleDay cells with ids date_back_1 to date_back_7.
 * drawDay gives one cell a date, a day number and a shift. clear empties every cell's shifts
 * column, so the week can be drawn again.
 */
package com.nortania.shiftcalendar.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.utils.ShiftType

class ExampleWeek @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val ctx = context

    init {
        inflate(ctx, R.layout.example_week_layout, this)
        requestLayout()
        // A height of 0 with weight 1 lets each week row take an equal share of the parent's
        // height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
    }

    fun drawDay(
        pos: Int,
        shift: Shift,
        bold: Boolean,
        emptyToName: Boolean,
        typeMode: Array<ShiftType>
    ) {
        // pos must be 1 to 7; any other value looks up id -1 and finds no cell.
        val dateBack = findViewById<ExampleDay>(
            when (pos) {
                1 -> R.id.date_back_1
                2 -> R.id.date_back_2
                3 -> R.id.date_back_3
                4 -> R.id.date_back_4
                5 -> R.id.date_back_5
                6 -> R.id.date_back_6
                7 -> R.id.date_back_7
                else -> -1
            }
        )
        // The dates are fixed sample dates: pos 1 gives day 6, stored as "6/2/2000", and pos 7
        // gives day 12.
        val day = pos + 5
        dateBack.setDateValue("$day/2/2000")
        dateBack.addDayNumber(day.toString())
        dateBack.addShift(shift, bold, emptyToName, typeMode)
    }

    fun clear() {
        // Removing everything from shifts_linear drops both the day number label and the shift
        // views, since addDayNumber also puts the label there.
        for (pos in 1..7) {
            findViewById<ExampleDay>(
                when (pos) {
                    1 -> R.id.date_back_1
                    2 -> R.id.date_back_2
                    3 -> R.id.date_back_3
                    4 -> R.id.date_back_4
                    5 -> R.id.date_back_5
                    6 -> R.id.date_back_6
                    7 -> R.id.date_back_7
                    else -> -1
                }
            ).findViewById<LinearLayout>(R.id.shifts_linear).removeAllViews()
        }
    }
}
