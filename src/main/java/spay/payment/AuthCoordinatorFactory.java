/*
 * Dagger factory that builds a new AuthCoordinator on each get() call from five injected sources.
 * The constructor only stores the providers and resolves nothing. Each get() therefore asks every
 * provider again, and the coordinator receives whatever instances those providers hand out at that
 * moment.
 */
package spay.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthCoordinatorFactory implements Factory {

    public final AnalyticsManagerFactory analyticsManagerFactory;
    public final Provider sdkDependencyProvider;
    public final Provider walletDependencyProvider;
    public final Provider sPayStorageProvider;
    public final Provider authHandlerProvider;

    public AuthCoordinatorFactory(AnalyticsManagerFactory analyticsManagerFactory, Provider sdkDependency, Provider walletDependency, Provider sPayStorage, Provider authHandler) {
        this.analyticsManagerFactory = analyticsManagerFactory;
        this.sdkDependencyProvider = sdkDependency;
        this.walletDependencyProvider = walletDependency;
        this.sPayStorageProvider = sPayStorage;
        this.authHandlerProvider = authHandler;
    }

    @Override
    public final Object get() {
        AnalyticsManager analyticsManager = (AnalyticsManager) this.analyticsManagerFactory.get();
        SdkDependency sdkDependency = (SdkDependency) this.sdkDependencyProvider.get();
        WalletDependency walletDependency = (WalletDependency) this.walletDependencyProvider.get();
        SPayStorage sPayStorage = (SPayStorage) this.sPayStorageProvider.get();
        AuthHandler authHandler = (AuthHandler) this.authHandlerProvider.get();
        return new AuthCoordinator(analyticsManager, sdkDependency, walletDependency, sPayStorage, authHandler);
    }
}
