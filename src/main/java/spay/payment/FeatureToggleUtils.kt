/*
 * Reads feature flags from the config's flag map, where a missing flag counts as off.
 */
package spay.payment

internal object FeatureToggleUtils {
    fun isEnabled(configHolder: ConfigHolder, featureFlag: FeatureFlag, initiator: ChangeInitiator?): Boolean =
        configHolder.featureFlagsMap[featureFlag] == true

    fun isFeatureEnabled(configHolder: ConfigHolder, featureFlag: FeatureFlag, initiator: ChangeInitiator?): Boolean =
        isEnabled(configHolder, featureFlag, initiator)

    /**
     * Maps each bonus feature type to its feature flag.
     */
    fun isEnabled(featuresHandler: FeaturesHandler, type: FeatureType): Boolean = when (type) {
        FeatureType.S_BONUSES_V1 -> featuresHandler.isEnabled(FeatureFlag.S_BONUSES_PAYMENT, null)
        FeatureType.S_BONUSES_V2 -> featuresHandler.isEnabled(FeatureFlag.S_BONUSES_PAYMENT_V2, null)
        // BOTH is true only when both bonus flags are on; when V1 is off, the V2 lookup is
        // skipped.
        FeatureType.BOTH -> isEnabled(featuresHandler, FeatureType.S_BONUSES_V1) &&
            isEnabled(featuresHandler, FeatureType.S_BONUSES_V2)
    }
}
