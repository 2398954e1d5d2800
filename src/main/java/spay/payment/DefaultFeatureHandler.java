/*
 * Feature handler that ignores config events and enables every feature key.
 */
package spay.payment;

public final class DefaultFeatureHandler implements FeatureHandler {

    @Override
    public final void onEvent(ConfigEvent event) {
    }

    @Override
    public final Object isEnabled(FeatureKey featureKey) {
        return Boolean.TRUE;
    }
}
