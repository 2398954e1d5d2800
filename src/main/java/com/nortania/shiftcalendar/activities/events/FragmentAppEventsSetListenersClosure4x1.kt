/*
 * Holds a fragment and a list of checked events and, when invoked, opens that fragment's export
 * dialog for exactly those events.
 */
package com.nortania.shiftcalendar.activities.events

import com.nortania.shiftcalendar.Event

internal class FragmentAppEventsSetListenersClosure4x1(private val fragment: FragmentAppEvents,
                                                       private val checkedEvents:ArrayList<Event>) : () -> Unit {
    override fun invoke() {
        fragment.showExportEventsDialog(checkedEvents)
    }
}
