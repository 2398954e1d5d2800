/*
 * Dagger factory that builds a new CommonViewModel on each get() call from its two providers'
 * current values, rejecting a null result from provideViewModel.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CommonViewModelFactory(
    private val resourceManagerProvider: Provider<ResourceManager>,
    private val commonRepositoryProvider: Provider<CommonRepository>,
) : Factory<CommonViewModel> {

    override fun get(): CommonViewModel {
        return Preconditions.checkNotNullFromProvides(
            provideViewModel(resourceManagerProvider.get(), commonRepositoryProvider.get()),
        )
    }
}
