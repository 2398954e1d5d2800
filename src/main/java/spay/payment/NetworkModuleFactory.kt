/*
 * Builds a LazyNetworkModule on each get() call by pulling one fresh value from each of the three
 * providers. The new module is passed through Dagger's non-null check before it is returned.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient

class NetworkModuleFactory(
  val sslInteractorProvider: Provider<ConfigService>,
  val okHttpBuilderProvider: Provider<OkHttpClient.Builder>,
  val featuresHandlerProvider: Provider<FeaturesHandler>,
) : Factory<LazyNetworkModule> {
  public override fun `get`(): LazyNetworkModule = Preconditions.checkNotNullFromProvides(
      LazyNetworkModule(sslInteractorProvider.`get`(),
      okHttpBuilderProvider.`get`(), featuresHandlerProvider.`get`()))
}
