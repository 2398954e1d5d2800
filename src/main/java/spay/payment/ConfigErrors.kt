package spay.payment

/** The errors of a missing SDK config. */
internal object ConfigErrors {
    val MISSING_CONFIG = MissingSdkConfigException
}
