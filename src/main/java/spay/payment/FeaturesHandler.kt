package spay.payment

import kotlinx.coroutines.flow.StateFlow

interface FeaturesHandler {
    val cancellingFeature: StateFlow<Boolean?>?

    /** Each flag's switch, which sets its value. */
    val featureFlagsMap: Map<FeatureFlag, FeatureSwitch>

    fun isEnabled(flag: FeatureFlag, initiator: ChangeInitiator?): Boolean
}
