/*
 * When invoked with a group number, moves the captured checked events into that group, reloads the
 * fragment's event list and raises the MainActivity updateCalendar flag.
 */
package com.nortania.shiftcalendar.activities.events

import android.util.Log
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.activities.MainActivity

internal class FragmentAppEventsSetListenersClosure5x1(private val fragment: FragmentAppEvents,
                                                       private val checkedEvents:ArrayList<Event>) : (Int) -> Unit {
    override fun invoke(i:Int) {
        Log.d("Shift","[FragmentAppEvents][onChooseGroup]: $i")
        EventsManager.updateGroupForEvents(fragment.ctx,checkedEvents,i)
        fragment.loadEvents()
        MainActivity.updateCalendar = true
    }
}
