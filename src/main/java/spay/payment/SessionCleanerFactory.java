/*
 * Dagger factory that builds a new SessionCleaner on each get() from analytics, SDK, clearing
 * utility, wallet, storage and token storage sources. The analytics manager and clear utility come
 * from concrete factories and the other four from untyped providers. All six are looked up again
 * on every call.
 */
package spay.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionCleanerFactory implements Factory {

    public final AnalyticsManagerFactory analyticsManagerFactory;
    public final Provider sdkDependencyProvider;
    public final ClearUtilFactory clearUtilFactory;
    public final Provider walletDependencyProvider;
    public final Provider sPayStorageProvider;
    public final Provider tokenStorageProvider;

    public SessionCleanerFactory(AnalyticsManagerFactory analyticsManagerFactory, Provider sdkDependency, ClearUtilFactory clearUtil, Provider walletDependency, Provider sPayStorage, Provider tokenStorage) {
        this.analyticsManagerFactory = analyticsManagerFactory;
        this.sdkDependencyProvider = sdkDependency;
        this.clearUtilFactory = clearUtil;
        this.walletDependencyProvider = walletDependency;
        this.sPayStorageProvider = sPayStorage;
        this.tokenStorageProvider = tokenStorage;
    }

    @Override
    public final Object get() {
        AnalyticsManager analyticsManager = (AnalyticsManager) this.analyticsManagerFactory.get();
        SdkDependency sdkDependency = (SdkDependency) this.sdkDependencyProvider.get();
        ClearUtil clearUtil = (ClearUtil) this.clearUtilFactory.get();
        WalletDependency walletDependency = (WalletDependency) this.walletDependencyProvider.get();
        SPayStorage sPayStorage = (SPayStorage) this.sPayStorageProvider.get();
        TokenStorage tokenStorage = (TokenStorage) this.tokenStorageProvider.get();
        return new SessionCleaner(analyticsManager, sdkDependency, clearUtil, walletDependency, sPayStorage, tokenStorage);
    }
}
