/*
 * Supplies a two-page events pager, with app events at position 0 and system events at position 1,
 * and keeps the fragments it builds so changeOrder can flip one shared descendingOrder flag and
 * push it to both pages.
 */
package com.nortania.shiftcalendar.activities.events

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class EventsViewPagerAdapter(private val fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private lateinit var appEventsFragment:FragmentAppEvents
    private var systemEventsFragment: FragmentSystemEvents? = null
    /**
     * Starts false; each changeOrder call toggles it, so two calls return to ascending order.
     */
    var descendingOrder = false

    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Only positions 0 and 1 are accepted, matching the count of 2; anything else throws.
     */
    override fun createFragment(position: Int): Fragment {
        when (position) {
            0 -> {
                appEventsFragment = FragmentAppEvents.newInstance()
                return appEventsFragment
            }
            1 -> {
                systemEventsFragment = FragmentSystemEvents.newInstance()
                return systemEventsFragment!!
            }
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }

    fun changeOrder(){
        descendingOrder = !descendingOrder
        // after a re-creation the pages come back under their tags ("f" + position) without createFragment
        if (!::appEventsFragment.isInitialized) appEventsFragment = fragmentActivity.supportFragmentManager.findFragmentByTag("f0") as FragmentAppEvents
        // The system page may not exist yet; the nullable cast then leaves it null and the safe
        // call below skips it.
        if (systemEventsFragment == null) systemEventsFragment = fragmentActivity.supportFragmentManager.findFragmentByTag("f1") as FragmentSystemEvents?
        appEventsFragment.changeEventsOrder(descendingOrder)
        systemEventsFragment?.changeEventsOrder(descendingOrder)
    }
}
