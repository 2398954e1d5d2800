package spay.payment

/** The Spasibo bonuses version the server takes: V1, V2 or both. */
internal enum class FeatureType { S_BONUSES_V1, S_BONUSES_V2, BOTH }
