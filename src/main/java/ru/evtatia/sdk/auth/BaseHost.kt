package ru.evtatia.sdk.auth

/** The host of the auth service (API and pages): the system property `evtatia.auth.baseHost`, this machine by default. */
val baseHost: String
    get() = System.getProperty("evtatia.auth.baseHost", "localhost")

@JvmName("baseHostSetting")
fun getBaseHost(): String = baseHost
