/*
 * Dagger factory that builds a new WalletInteractor on each get() from the repository module and a
 * wallet dependency provider.
 */
package spay.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletInteractorFactory implements Factory {

    public final RepositoryModule repositoryModule;

    public final Provider walletDependencyProvider;

    public WalletInteractorFactory(RepositoryModule repositoryModule, Provider walletDependency) {
        this.repositoryModule = repositoryModule;
        this.walletDependencyProvider = walletDependency;
    }

    @Override
    public final Object get() {
        PaymentRepository repository = (PaymentRepository) this.repositoryModule.get();
        WalletDependency walletDependency = (WalletDependency) this.walletDependencyProvider.get();
        return new WalletInteractor(repository, walletDependency);
    }
}
