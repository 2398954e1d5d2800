/*
 * A Dagger factory that builds a new ClearUtil on each get, taking the data contract and storage
 * from their providers at that moment.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ClearUtilFactory(
    private val sPayDataContractProvider: Provider<SPayDataContract>,
    private val sPayStorageProvider: Provider<SPayStorage>,
) : Factory<ClearUtil> {
    override fun get(): ClearUtil =
        Preconditions.checkNotNullFromProvides(ClearUtil(sPayDataContractProvider.get(), sPayStorageProvider.get()))
}
