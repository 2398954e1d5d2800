package spay.payment

import kotlinx.coroutines.flow.MutableStateFlow

/** Feature switches of one SDK session, read from the config's [ConfigHolder.featureFlagsMap]. */
internal class FeaturesHandlerImpl(private val configHolder: ConfigHolder) : FeaturesHandler {
    override val cancellingFeature = MutableStateFlow<Boolean?>(null)
    override val featureFlagsMap = FeatureFlag.values().associateWith { FeatureSwitch(it, configHolder) }

    override fun isEnabled(flag: FeatureFlag, initiator: ChangeInitiator?): Boolean =
        FeatureToggleUtils.isEnabled(configHolder, flag, initiator)
}
