/*
 * Two-value enum that can be used as a FeatureKey.
 */
package spay.payment;

public enum ChangeInitiator implements FeatureKey {

    BY_SYSTEM,
    BY_USER;
}
