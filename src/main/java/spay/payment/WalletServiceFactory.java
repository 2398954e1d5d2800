/*
 * Dagger factory that builds a new WalletService on each get() from analytics, SDK, wallet and
 * storage sources.
 */
package spay.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletServiceFactory implements Factory {

    public final AnalyticsManagerFactory analyticsManagerFactory;

    public final Provider sdkDependencyProvider;

    public final Provider walletDependencyProvider;

    public final Provider sPayStorageProvider;

    public WalletServiceFactory(AnalyticsManagerFactory analyticsManagerFactory, Provider sdkDependency, Provider walletDependency, Provider sPayStorage) {
        this.analyticsManagerFactory = analyticsManagerFactory;
        this.sdkDependencyProvider = sdkDependency;
        this.walletDependencyProvider = walletDependency;
        this.sPayStorageProvider = sPayStorage;
    }

    @Override
    public final Object get() {
        AnalyticsManager analyticsManager = (AnalyticsManager) this.analyticsManagerFactory.get();
        SdkDependency sdkDependency = (SdkDependency) this.sdkDependencyProvider.get();
        WalletDependency walletDependency = (WalletDependency) this.walletDependencyProvider.get();
        SPayStorage sPayStorage = (SPayStorage) this.sPayStorageProvider.get();
        return new WalletService(analyticsManager, sdkDependency, walletDependency, sPayStorage);
    }
}
