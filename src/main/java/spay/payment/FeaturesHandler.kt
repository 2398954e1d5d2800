package spay.payment

import kotlinx.coroutines.flow.StateFlow

interface FeaturesHandler {
    val cancellingFeature: StateFlow<Boolean?>?

    fun isEnabled(flag: FeatureFlag, initiator: ChangeInitiator?): Boolean
}
