package spay.payment

/** Feature values read from the SDK config, by flag. */
class FeatureCache(val values: MutableMap<FeatureFlag, Boolean?> = mutableMapOf())
