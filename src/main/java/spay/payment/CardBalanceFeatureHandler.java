/*
 * Feature handler that ignores config events and reports every feature key as enabled.
 */
package spay.payment;

public final class CardBalanceFeatureHandler implements FeatureHandler {

    public CardBalanceFeatureHandler() {
    }

    @Override
    public final void onEvent(ConfigEvent event) {
    }

    @Override
    public final Object isEnabled(FeatureKey featureKey) {
        return Boolean.TRUE;
    }

    @Override
    public final String toString() {
        return "CardBalanceFeatureHandlerImpl(isCardBalanceEnabledByConfig=true)";
    }
}
