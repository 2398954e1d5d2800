package spay.payment

/** The SDK config's defaults, when the server sends none. */
object ConfigDefaults {
    const val SDK_VERSION = "3.0.5"
}
