/*
 * Dagger factory that assembles a PaymentCoordinator from eight dependencies each time get() is
 * called. Six come from untyped Providers and two from concrete factories: the analytics manager
 * factory and SPayInteractorFactory, which builds a fresh interactor on every call. The
 * constructor resolves nothing, so providers are queried lazily and anew for every coordinator.
 */
package spay.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentCoordinatorFactory implements Factory {

    public final AnalyticsManagerFactory analyticsManagerFactory;
    public final Provider sdkDependencyProvider;
    public final Provider walletDependencyProvider;
    public final Provider sPayStorageProvider;
    public final Provider authHandlerProvider;
    /**
     * Held as the concrete SPayInteractorFactory, so each coordinator gets its own SPayInteractor,
     * built from fresh lookups of repository, storage, wallet and SDK dependencies.
     */
    public final SPayInteractorFactory interactorFactory;
    public final Provider cookieSyncStateProvider;
    public final Provider sdkConfigRepositoryProvider;

    public PaymentCoordinatorFactory(AnalyticsManagerFactory analyticsManagerFactory, Provider sdkDependency, Provider walletDependency, Provider sPayStorage, Provider authHandler, SPayInteractorFactory interactorFactory, Provider cookieSyncState, Provider sdkConfigRepository) {
        this.analyticsManagerFactory = analyticsManagerFactory;
        this.sdkDependencyProvider = sdkDependency;
        this.walletDependencyProvider = walletDependency;
        this.sPayStorageProvider = sPayStorage;
        this.authHandlerProvider = authHandler;
        this.interactorFactory = interactorFactory;
        this.cookieSyncStateProvider = cookieSyncState;
        this.sdkConfigRepositoryProvider = sdkConfigRepository;
    }

    @Override
    public final Object get() {
        AnalyticsManager analyticsManager = (AnalyticsManager) this.analyticsManagerFactory.get();
        SdkDependency sdkDependency = (SdkDependency) this.sdkDependencyProvider.get();
        WalletDependency walletDependency = (WalletDependency) this.walletDependencyProvider.get();
        SPayStorage sPayStorage = (SPayStorage) this.sPayStorageProvider.get();
        AuthHandler authHandler = (AuthHandler) this.authHandlerProvider.get();
        SPayInteractor interactor = (SPayInteractor) this.interactorFactory.get();
        CookieSyncState cookieSyncState = (CookieSyncState) this.cookieSyncStateProvider.get();
        SdkConfigRepository sdkConfigRepository = (SdkConfigRepository) this.sdkConfigRepositoryProvider.get();
        return new PaymentCoordinator(analyticsManager, sdkDependency, walletDependency, sPayStorage, authHandler, interactor, cookieSyncState, sdkConfigRepository);
    }
}
