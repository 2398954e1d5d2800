/*
 * Declares one no-argument callback, updateCheck, for implementing classes to supply.
 */
package com.nortania.shiftcalendar.activities.events

interface AppEventsChooseCallback
{
    fun updateCheck()
}
