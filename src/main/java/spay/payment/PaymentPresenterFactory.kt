/*
 * Builds a new PaymentPresenter on each get call, using a repository module and four providers.
 * Each dependency is read from its source and cast to its expected type. A fresh
 * FraudMonResultHandler is created per call, and both objects pass through
 * checkNotNullFromProvides.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class PaymentPresenterFactory(
    private val repository: RepositoryModule,
    private val sdkReducer: Provider<WalletDependency>,
    private val dataContract: Provider<SPayDataContract>,
    private val storage: Provider<SPayStorage>,
    private val featuresHandler: Provider<ConfigHolder>
) : Factory<PaymentPresenter> {
    override fun get(): PaymentPresenter {
        val spayRepository = repository.get() as SPayRepository
        val sdkBundle = sdkReducer.get() as WalletDependency
        val sPayDataContract = dataContract.get() as SPayDataContract
        val storageValue = storage.get() as SPayStorage
        val configHolder = featuresHandler.get() as ConfigHolder
        val fraudMonResultHandler = Preconditions.checkNotNullFromProvides(FraudMonResultHandler())
        // The constructor order differs from the field order: the data contract and storage come
        // before the wallet dependency, and the config holder comes before the fraud handler.
        return Preconditions.checkNotNullFromProvides(
            PaymentPresenter(
                spayRepository,
                sPayDataContract,
                storageValue,
                sdkBundle,
                configHolder,
                fraudMonResultHandler
            )
        )
    }
}
