/*
 * Receives config events and answers a feature key's value, which can be of any type.
 */
package spay.payment

interface FeatureHandler {
    fun onEvent(event: ConfigEvent)

    fun isEnabled(featureKey: FeatureKey): Any
}
