package spay.payment

/**
 * Exception for feature-switch values outside the enumerated set.
 */
internal data class UnknownFeatureOption(val option: String) :
    IllegalStateException("Unknown option: $option")
