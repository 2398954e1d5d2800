package spay.payment

/** A feature flag's new value. */
data class FeatureValue(val enabled: Boolean)

/** A feature flag's value the user chose. */
typealias FeatureToggle = FeatureValue

/** Sets [flag]'s value in [configHolder]'s flags: from the SDK ([onChanged]) or the user's choice ([handle]). */
class FeatureSwitch(private val flag: FeatureFlag, private val configHolder: ConfigHolder) {
    fun onChanged(value: FeatureValue) {
        configHolder.featureFlagsMap[flag] = value.enabled
    }

    fun handle(toggle: FeatureToggle) = onChanged(toggle)
}
