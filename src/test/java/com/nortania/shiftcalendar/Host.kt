package com.nortania.shiftcalendar

import android.os.Looper
import android.preference.PreferenceManager
import androidx.startup.InitializationProvider
import com.nortania.shiftcalendar.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What the phone does before the first activity and Robolectric leaves out: the manifest's startup provider
 *  (it starts WorkManager). */
fun startProviders() {
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.nortania.shiftcalendar.androidx-startup")
}

/** Launches the app as the launcher does and lets the calendar's background drawing finish. */
fun launchMain(): ActivityController<MainActivity> {
    startProviders()
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }
}

/** Runs the main looper until the app's coroutines (drawing on Dispatchers.Default) have posted everything. */
fun settle(rounds: Int = 20) {
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The test's own purchase: Pro, as the app's purchase path would store it. */
fun setPro(on: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ProVersion", on).commit()
    app.getSharedPreferences("widget_pref", 0).edit().putBoolean("ProVersion", on).commit()
    MainActivity.proVersion = on
}
