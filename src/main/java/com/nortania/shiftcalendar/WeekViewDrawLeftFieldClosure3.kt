/*
 * Appends a prepared date label to the schedule-name column when invoked.
 */
package com.nortania.shiftcalendar

import android.widget.LinearLayout
import android.widget.TextView

import kotlinx.coroutines.CoroutineScope

internal class WeekViewDrawLeftFieldClosure3(
    private val scheduleNameView: LinearLayout,
    private val dateLabel: TextView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // addView throws if dateLabel already has a parent, so each label can be added only once.
        scheduleNameView.addView(dateLabel)
    }
}
