/*
 * Gives one week-view day cell a bottom-left rounded background, using the dark drawable when
 * MainActivity.darkMode is set.
 */
package com.nortania.shiftcalendar

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.activities.MainActivity

import kotlinx.coroutines.CoroutineScope

internal class WeekViewDrawDayCellClosure(
    private val dateView: DayView2?,
    private val weekView: WeekView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The constructor accepts null, but the !! makes this throw if no cell was given.
        dateView!!.background = ContextCompat.getDrawable(weekView.ctx, if (MainActivity.darkMode) R.drawable.bottom_left_angle_rounded_dark else R.drawable.bottom_left_angle_rounded)
    }
}
