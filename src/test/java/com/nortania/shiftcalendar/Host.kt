package com.nortania.shiftcalendar

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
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
    // The provider is registered under the authority the manifest gives it, and its onCreate runs
    // the initializers the manifest lists. Without this, anything the app hands to WorkManager
    // fails because WorkManager was never set up.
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
        // idle() only runs what is already queued. The sleep gives work on other threads time to
        // post its results before the next round.
        Thread.sleep(20)
    }
    // One last pass runs anything posted during the final sleep.
    shadowOf(Looper.getMainLooper()).idle()
}

/** The test's own purchase: Pro, as the app's purchase path would store it. */
fun setPro(on: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    // The Pro flag is written to both stores, because readers look in either one. commit() writes
    // synchronously, so the next read already sees it.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ProVersion", on).commit()
    app.getSharedPreferences("widget_pref", 0).edit().putBoolean("ProVersion", on).commit()
    MainActivity.proVersion = on
}

/** A finger's tap on [v]. */
fun tap(v: View) {
    val t = SystemClock.uptimeMillis()
    // Both events share one downTime, so they form a single gesture. The 50 ms gap keeps it a tap
    // rather than a long press.
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    settle()
}

/** A click on row [pos] of [list]. */
fun clickItem(list: ListView, pos: Int) {
    settle()
    // A row scrolled out of view has no child view. A view built from the adapter still lets
    // performItemClick fire for that position.
    val child = list.getChildAt(pos - list.firstVisiblePosition) ?: list.adapter.getView(pos, null, list)
    list.performItemClick(child, pos, list.adapter.getItemId(pos))
    settle()
}

/** The texts a view shows, depth first (hidden views and blank texts left out). */
fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}
