/*
 * A Dagger factory: each get call builds a new AnalyticsManager from the four providers' current
 * values, and Preconditions throws if the result is null.
 */
package spay.payment

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class AnalyticsManagerFactory(
    private val contextProvider: Provider<Context>,
    private val featuresHandlerProvider: Provider<ConfigHolder>,
    private val sPayDataContractProvider: Provider<SPayDataContract>,
    private val userIdManagerProvider: Provider<UserIdManager>,
) : Factory<AnalyticsManager> {
    override fun get(): AnalyticsManager = Preconditions.checkNotNullFromProvides(
        AnalyticsManager(
            contextProvider.get(), featuresHandlerProvider.get(), sPayDataContractProvider.get(), userIdManagerProvider.get()
        )
    )
}
