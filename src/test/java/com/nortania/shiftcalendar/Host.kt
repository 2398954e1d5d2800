package com.nortania.shiftcalendar

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/** What the phone does before the first activity and Robolectric leaves out: the manifest's startup provider
 *  (it starts WorkManager). */
fun startProviders() {
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.nortania.shiftcalendar.androidx-startup")
}
