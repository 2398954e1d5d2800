/*
 * Marker types for config events, and feature keys for SDK version checks.
 */
package spay.payment

interface ConfigEvent

interface ConfigUpdate : ConfigEvent

class VersionsUpdate(@JvmField val versions: List<String>) : ConfigUpdate

enum class VersionCheck : FeatureKey { IS_SUPPORTED, SDK_VERSION }
