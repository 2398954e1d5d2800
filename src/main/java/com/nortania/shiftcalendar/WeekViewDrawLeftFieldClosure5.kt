/*
 * Appends a prepared view to the schedule-name column when invoked.
 */
package com.nortania.shiftcalendar

import android.view.View
import android.widget.LinearLayout

import kotlinx.coroutines.CoroutineScope

internal class WeekViewDrawLeftFieldClosure5(
    private val scheduleNameView: LinearLayout,
    private val v: View
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // addView throws if v already has a parent, so each view can be added only once.
        scheduleNameView.addView(v)
    }
}
