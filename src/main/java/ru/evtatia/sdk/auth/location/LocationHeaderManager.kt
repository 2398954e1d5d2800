package ru.evtatia.sdk.auth.location

import ru.evtatia.sdk.auth.LocationProvider

/** The location header of the auth requests, from the host's [ru.evtatia.sdk.auth.LocationService]. */
interface LocationHeaderManager {
    /** `latitude,longitude` of the last known location, or null when the host gives none. */
    fun locationHeader(): String?
}

internal class LocationHeaderManagerImpl : LocationHeaderManager {
    override fun locationHeader(): String? =
        LocationProvider.locationService?.lastLocation()?.let { "${it.latitude},${it.longitude}" }
}
