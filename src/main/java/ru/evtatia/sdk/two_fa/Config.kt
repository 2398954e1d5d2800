package ru.evtatia.sdk.two_fa

/**
 * What a host gives the second-factor screens.
 *
 * @property processId the process (a sign-in, a payment…) the second factor confirms
 * @property host address of the second-factor server; a setting, the system property [HOST_PROPERTY]
 */
data class Config(
    val processId: String,
    val host: String = System.getProperty(HOST_PROPERTY, "http://localhost:8090/two_fa"),
) {
    companion object {
        const val HOST_PROPERTY = "ru.evtatia.sdk.two_fa.host"
    }
}
