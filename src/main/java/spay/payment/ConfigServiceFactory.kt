/*
 * Dagger factory whose get builds a new ConfigServiceImpl around whatever the repository provider
 * returns at that moment.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ConfigServiceFactory(
    private val repositoryProvider: Provider<SdkConfigRepository>
) : Factory<ConfigService> {

    override fun get(): ConfigService {
        return Preconditions.checkNotNullFromProvides(ConfigServiceImpl(repositoryProvider.get()))
    }
}
