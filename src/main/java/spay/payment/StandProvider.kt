package spay.payment

/** The server stand the SDK works against: the setting `spay.stand` (a system property), `prod` by default. */
internal object StandProvider {
    fun current(): String = ConfigStrings.normalize(System.getProperty("spay.stand", "prod"))
}
