/*
 * Dagger factory that builds a new SPayInteractor on each get() from a repository and three
 * providers.
 */
package spay.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SPayInteractorFactory implements Factory {

    public final RepositoryModule repositoryModule;
    public final Provider storageProvider;
    public final Provider walletDependencyProvider;
    public final Provider sdkDependencyProvider;

    public SPayInteractorFactory(RepositoryModule repositoryModule, Provider storageProvider, Provider walletDependencyProvider, Provider sdkDependencyProvider) {
        this.repositoryModule = repositoryModule;
        this.storageProvider = storageProvider;
        this.walletDependencyProvider = walletDependencyProvider;
        this.sdkDependencyProvider = sdkDependencyProvider;
    }

    @Override
    public final Object get() {
        PaymentRepository repository = (PaymentRepository) this.repositoryModule.get();
        SPayStorage storage = (SPayStorage) this.storageProvider.get();
        WalletDependency walletDependency = (WalletDependency) this.walletDependencyProvider.get();
        SdkDependency sdkDependency = (SdkDependency) this.sdkDependencyProvider.get();
        return new SPayInteractor(repository, storage, walletDependency, sdkDependency);
    }
}
