/*
 * A marker interface for the keys FeatureHandler looks up.
 */
package spay.payment

interface FeatureKey
