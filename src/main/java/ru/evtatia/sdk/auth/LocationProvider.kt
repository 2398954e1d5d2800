/*
 * Process-wide holder for a location service supplied from outside and one lazily created header
 * manager that every caller shares.
 */
package ru.evtatia.sdk.auth

import ru.evtatia.sdk.auth.location.LocationHeaderManager
import ru.evtatia.sdk.auth.location.LocationHeaderManagerImpl

object LocationProvider {

    /**
     * Stays null until initLocationService is called, and a later call replaces it.
     */
    var locationService: LocationService? = null
        private set

    fun initLocationService(service: LocationService) {
        locationService = service
    }

    private val headerManager: LocationHeaderManager by lazy {
        LocationHeaderManagerImpl()
    }

    fun provideLocationHeaderManager(): LocationHeaderManager = headerManager
}
