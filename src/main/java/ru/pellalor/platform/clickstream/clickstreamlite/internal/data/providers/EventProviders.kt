/*
 * Groups what an event reads when it is sent: app info, time, settings, a battery intent and the
 * network's connection type. The battery intent and the network type are queried again on each
 * access, not cached.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.ApplicationInfoProvider
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.SettingsProvider
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.TimeProvider

/** What an event is enriched with: battery, network and the app's context. */
internal class EventProviders(
    val context: Context,
    val applicationInfo: ApplicationInfoProvider,
    val time: TimeProvider,
    val settings: SettingsProvider,
) {
    val battery = Battery(context)
    val network = Network(context)

    class Battery(private val context: Context) {
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without subscribing, or null if there is none.
        val batteryIntent: Intent?
            get() = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    class Network(val context: Context) {
        fun connectionType(): String {
            // A missing service, or no capabilities for the active network, gives an empty type.
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return ""
            return when {
                // Wi-Fi wins when a network has both transports; any other transport gives an
                // empty type.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
                else -> ""
            }
        }
    }
}
