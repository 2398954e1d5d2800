package spay.payment

import spay.sdk.api.SPayHelpers

/** The helpers the session offers: those whose card helper feature is on. */
internal class HelperManager(private val featuresHandler: FeaturesHandler) {
    val items: List<HelperItemState>
        get() = mapOf(
            FeatureFlag.CARD_HELPER_SBP to SPayHelpers.SBP,
            FeatureFlag.CARD_HELPER_BNPL to SPayHelpers.BNPL,
            FeatureFlag.CARD_HELPER_DEBIT to SPayHelpers.DEBIT_CARD,
        ).filterKeys { featuresHandler.isEnabled(it, null) }.map { HelperItemState(it.value.tag, it.value.name) }
}
