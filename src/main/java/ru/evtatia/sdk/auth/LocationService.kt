package ru.evtatia.sdk.auth

import android.location.Location

/** Given by the host app: the device's last known location, or null. */
fun interface LocationService {
    fun lastLocation(): Location?
}
