/*
 * Dagger factory creating a new SdkViewModel on each get from the current values of both
 * providers.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class SdkViewModelFactory(
    private val repositoryProvider: RepositoryModule,
    private val reducerProvider: Provider<WalletDependency>
    ) : Factory<SdkViewModel> {

    override fun get(): SdkViewModel {
        return Preconditions.checkNotNullFromProvides(SdkViewModel(repositoryProvider.get(), reducerProvider.get()))
    }
}
