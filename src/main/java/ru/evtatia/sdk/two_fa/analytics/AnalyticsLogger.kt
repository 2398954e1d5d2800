package ru.evtatia.sdk.two_fa.analytics

/** The host's analytics: receives the names of the events of the second-factor screens. */
fun interface AnalyticsLogger {
    fun onNewEvent(event: String)
}
