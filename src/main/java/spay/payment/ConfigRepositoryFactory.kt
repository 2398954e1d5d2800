/*
 * Dagger factory that makes a new SdkConfigLoader on each get() call, built from the config
 * service and preferences providers, and exposes it as SdkConfigRepository.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

internal class ConfigRepositoryFactory(
    private val configServiceProvider: Provider<ConfigService>,
    private val sharedPreferencesProvider: Provider<DefaultPreferences>,
) : Factory<SdkConfigRepository> {
    /**
     * checkNotNullFromProvides throws only on a null result, which a constructor call cannot
     * produce.
     */
    override fun get(): SdkConfigRepository =
        Preconditions.checkNotNullFromProvides(
            SdkConfigLoader(configServiceProvider.get(), sharedPreferencesProvider.get())
        )
}
