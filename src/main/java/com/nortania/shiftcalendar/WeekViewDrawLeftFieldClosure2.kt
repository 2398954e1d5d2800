/*
 * Gives the left-hand schedule-name column a bottom-left rounded background, using the dark
 * drawable when MainActivity.darkMode is set, inside a suspend block that ignores its scope.
 */
package com.nortania.shiftcalendar

import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.activities.MainActivity

import kotlinx.coroutines.CoroutineScope

internal class WeekViewDrawLeftFieldClosure2(
    private val scheduleNameView: LinearLayout?,
    private val weekView: WeekView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The constructor accepts null, but the !! makes this throw if no view was given.
        scheduleNameView!!.background = ContextCompat.getDrawable(weekView.ctx, if (MainActivity.darkMode) R.drawable.bottom_left_angle_rounded_dark else R.drawable.bottom_left_angle_rounded)
    }
}
