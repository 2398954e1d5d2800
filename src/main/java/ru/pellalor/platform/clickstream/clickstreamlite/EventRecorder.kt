/*
 * Turns a RawEvent into an EventModel, fills it with device context, and queues it in shared
 * storage. record copies the event's fields, then reads battery level, last known location,
 * connection type, IP address and carrier name from the providers held by store. Each value is set
 * on the model only when it is non-null and non-empty, so an unavailable source leaves that field
 * of the model untouched. Last, the model is appended to the events storage under its lock, and
 * that step may flush the storage.
 */
package ru.pellalor.platform.clickstream.clickstreamlite

import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import java.net.NetworkInterface
import java.net.SocketException
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.ClickstreamData
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.PackageSources
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventModel
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventParam
import ru.pellalor.platform.clickstream.clickstreamlite.internal.utils.PermissionUtils

/**
 * Service that records user interactions and transforms them into [EventModel] instances.
 *
 * It coordinates data collection and persistence.
 *
 */
class EventRecorder(
    private val store: ClickstreamData,
    packageSources: PackageSources,
) {
    /**
     * Records a raw user event and persists it for later transmission.
     *
     * The raw event is first converted into an [EventModel], then enriched with
     * metadata (e.g. battery, location, network info). If the event type is
     * "sensitive", or enough events are pending, the storage is flushed.
     *
     */
    fun record(event: RawEvent) {
        // Each entry of the raw event's params becomes one EventParam with the same key and value.
        val raw =
            EventModel(
                type = event.type,
                name = event.name,
                category = event.category,
                action = event.action,
                params = event.params.map { EventParam(it.key, it.value) },
            )

        // All enrichment below reads from this provider set, and provider.network is reused for
        // the connection type, IP and carrier lookups.
        val provider = store.builder.providers
        val batteryIntent = provider.battery.batteryIntent
        // The level is multiplied by 100 and divided by the scale as a float: level 45 and scale
        // 50 give 4500 / 50 = "90.0". With no battery intent the string is empty, so batteryLevel
        // is not set.
        val battery =
            if (batteryIntent != null) {
                ((batteryIntent.getIntExtra("level", -1) * 100).toFloat() /
                    batteryIntent.getIntExtra("scale", -1)).toString()
            } else {
                ""
            }
        if (battery.isNotEmpty()) {
            raw.batteryLevel = battery
        }

        val context = provider.context
        // Tries GPS, then network, then passive provider for the last known location
        val location: Location? =
            try {
                // Either the fine or the coarse location permission is enough. Without either, no
                // lookup runs and the location is null.
                if (PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") ||
                    PermissionUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                ) {
                    val locationManager = context.getSystemService("location") as LocationManager?
                    if (locationManager != null) {
                        // A disabled provider counts the same as a provider with no fix, so the
                        // next provider in the chain is tried.
                        var lastKnownLocation =
                            if (locationManager.isProviderEnabled("gps")) {
                                locationManager.getLastKnownLocation("gps")
                            } else {
                                null
                            }
                        if (lastKnownLocation == null) {
                            lastKnownLocation =
                                if (locationManager.isProviderEnabled("network")) {
                                    locationManager.getLastKnownLocation("network")
                                } else {
                                    null
                                }
                        }
                        if (lastKnownLocation == null) {
                            lastKnownLocation =
                                if (locationManager.isProviderEnabled("passive")) {
                                    locationManager.getLastKnownLocation("passive")
                                } else {
                                    null
                                }
                        }
                        lastKnownLocation
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                // An exception from the permission check or from the location manager only yields
                // null, so the event is still recorded, just without coordinates.
                null
            }
        if (location != null) {
            // Both coordinates come from the same fix and are stored as Double strings.
            raw.latitude = location.latitude.toString()
            raw.longitude = location.longitude.toString()
        }

        val connectionType = provider.network.connectionType()
        if (connectionType.isNotEmpty()) {
            raw.connectionType = connectionType
        }

        val network = provider.network
        // connectionType() is queried again here, and only "WIFI" and "CELLULAR" can produce an
        // address. Any other value, or a failed lookup, ends in null, which the elvis turns into
        // "", so ipAddress stays unset.
        val ip =
            when (network.connectionType()) {
                "WIFI" -> {
                    val wifiManager = network.context.getSystemService("wifi") as WifiManager?
                    val connectionInfo: WifiInfo? =
                        if (wifiManager != null) {
                            // A permission check that throws is treated as no permission. Reading
                            // connectionInfo can throw SecurityException, which also gives null.
                            val canReadWifiState =
                                try {
                                    PermissionUtils.hasPermission(
                                        network.context,
                                        "android.permission.ACCESS_WIFI_STATE",
                                    )
                                } catch (e: Exception) {
                                    false
                                }
                            if (canReadWifiState) {
                                try {
                                    wifiManager.connectionInfo
                                } catch (e: SecurityException) {
                                    null
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    if (connectionInfo != null) {
                        // The lowest byte becomes the first octet, so 0x0101A8C0 gives
                        // 192.168.1.1.
                        val ipAddress = connectionInfo.ipAddress
                        "${ipAddress and 0xff}.${ipAddress shr 8 and 0xff}." +
                            "${ipAddress shr 16 and 0xff}.${ipAddress shr 24 and 0xff}"
                    } else {
                        null
                    }
                }
                "CELLULAR" ->
                    try {
                        // First non-loopback address of any interface
                        var hostAddress: String? = null
                        val interfaces = NetworkInterface.getNetworkInterfaces()
                        if (interfaces != null) {
                            // The label lets the inner break leave both loops at the first
                            // non-loopback address, so no later interface is examined.
                            search@ while (interfaces.hasMoreElements()) {
                                val addresses = interfaces.nextElement().inetAddresses
                                while (addresses.hasMoreElements()) {
                                    val address = addresses.nextElement()
                                    if (!address.isLoopbackAddress) {
                                        hostAddress = address.hostAddress
                                        break@search
                                    }
                                }
                            }
                        }
                        hostAddress
                    } catch (e: SocketException) {
                        // A failure to enumerate the interfaces gives no address.
                        null
                    }
                else -> null
            } ?: ""
        if (ip.isNotEmpty()) {
            raw.ipAddress = ip
        }

        // Without READ_PHONE_STATE the telephony service is never queried. A null manager or a
        // null operator name falls back to "", which leaves operator unset.
        val operator =
            if (!PermissionUtils.hasPermission(provider.network.context, "android.permission.READ_PHONE_STATE")) {
                ""
            } else {
                val telephonyManager = provider.network.context.getSystemService("phone") as TelephonyManager?
                telephonyManager?.networkOperatorName ?: ""
            }
        if (operator.isNotEmpty()) {
            raw.operator = operator
        }

        val eventsStorage = store.core.eventsStorage
        // Other holders of this lock cannot change the list between the add and the size check, so
        // the count includes this event.
        synchronized(eventsStorage.lock) {
            eventsStorage.events.add(raw)
            // A "sensitive" event forces a flush whatever the count. Otherwise the flush runs once
            // the list reaches 10: with nine events pending, the tenth triggers it.
            if (raw.type == "sensitive") {
                eventsStorage.flush()
            } else if (eventsStorage.events.size >= 10) {
                eventsStorage.flush()
            }
        }
    }
}
