package com.lormero.sdk

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.lormero.sdk.core.NetworkListener
import com.lormero.sdk.core.NetworkMonitor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Example and test: a host app starts the SDK service; the connection drops and comes back
 * (Robolectric's device changes its active network and calls the registered callbacks, as the system does),
 * and the service's network listeners are stopped, told the new state and run again.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkMonitorExampleTest {
    @Test
    fun connectivityChangeReachesTheListeners() {
        val app = RuntimeEnvironment.getApplication()
        // The shadow lets the test set the active network and reach the callbacks that are
        // registered with the system.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Created before any change, so that its callback is among the ones change() calls.
        val service = MobileSdkService(app)
        val events = mutableListOf<String>()
        service.listeners["example"] = object : NetworkListener {
            override fun notifyState(state: Int) { events += "state $state" }
            override fun run() { events += "run" }
            override fun stop() { events += "stop" }
        }

        // Sets the active network first and then calls the callbacks, as the system does. Idling
        // runs the work posted to the main looper before the asserts.
        fun change(state: NetworkInfo.State, detailed: NetworkInfo.DetailedState) {
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state))
            val network = app.getSystemService(ConnectivityManager::class.java).activeNetwork
            connectivity.networkCallbacks.forEach {
                if (state == NetworkInfo.State.CONNECTED) it.onAvailable(network!!) else it.onLost(network!!)
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The drop should give "stop", and the return should give "state 4" and then "run".
        change(NetworkInfo.State.DISCONNECTED, NetworkInfo.DetailedState.DISCONNECTED)
        change(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED)

        // Printed so the example shows the monitor's output and the SDK's log lines.
        println("monitor ${NetworkMonitor.logTag}: listener events $events")
        ShadowLog.getLogsForTag("LormeroSdk").forEach { println("log: ${it.msg}") }
        assertEquals("NetworkMonitor", NetworkMonitor.logTag)
        assertEquals(listOf("stop", "state 4", "run"), events)
    }

    /** The device loses its last network (no active network left): the listeners are stopped too. */
    @Test
    fun losingEveryNetworkStopsTheListeners() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Taken before the active network is cleared, because onLost needs the network object and
        // it is gone once cleared.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetwork!!
        val events = mutableListOf<String>()
        MobileSdkService(app).listeners["example"] = object : NetworkListener {
            override fun notifyState(state: Int) { events += "state $state" }
            override fun run() { events += "run" }
            override fun stop() { events += "stop" }
        }
        // With no active network left, the listeners only get "stop": no state and no "run".
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("stop"), events)
    }
}
