/*
 * Supplies the payment repository through Dagger, building a new one with fresh error handlers on
 * each get.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions

/** Builds the payment server's repository on the SDK's network, its data contract, features and analytics. */
internal class RepositoryModule(
    private val networkModule: LazyNetworkModule,
    private val featuresHandler: FeaturesHandler,
    private val sPayDataContract: SPayDataContract,
    private val configHolder: ConfigHolder,
    private val analyticsManager: AnalyticsManager,
) : Factory<PaymentRepository> {
    override fun get(): PaymentRepository {
        // One instance fills both network error handler slots of the repository, so the two roles
        // share whatever state it keeps.
        val errorHandler = NetworkErrorHandlerImpl()
        return Preconditions.checkNotNullFromProvides(
            SPayRepositoryImpl(
                PaymentNetworkRepository(networkModule, featuresHandler), sPayDataContract, configHolder, analyticsManager,
                errorHandler, errorHandler, ApiResponseErrorHandlerImpl()
            )
        )
    }
}
