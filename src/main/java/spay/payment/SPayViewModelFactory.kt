/*
 * Creates a fresh SPayViewModel2 on every get(), passing the repository from its factory first and
 * the WalletDependency from its provider second.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

internal class SPayViewModelFactory(
    private val sPayRepositoryProvider: SPayRepositoryFactory,
    private val sdkReducerProvider: Provider<WalletDependency>
) :
    Factory<SPayViewModel2> {
    override fun get(): SPayViewModel2 =
        Preconditions.checkNotNullFromProvides(SPayViewModel2(sPayRepositoryProvider.get(), sdkReducerProvider.get()))

}
