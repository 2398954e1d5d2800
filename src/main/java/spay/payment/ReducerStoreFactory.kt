/*
 * Each get() fetches a WalletDependency from the provider and wraps it in a new ReducerStore typed
 * for SPayState.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

internal class ReducerStoreFactory(private val reducerProvider: Provider<WalletDependency>) :
    Factory<ReducerStore<SPayState>> {
    override fun get(): ReducerStore<SPayState> {
        val reducer = reducerProvider.get()
        return Preconditions.checkNotNullFromProvides(ReducerStore(reducer))
    }
}
