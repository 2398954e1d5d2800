/*
 * Chooses the PaymentGateway implementation on each get() call from SdkMode.current. When the
 * value equals 5, the factory builds OnlineGatewayImpl from the context, a new HashUtility and the
 * features handler. In every other case it builds PaymentNetworkRepository from the network module
 * and the features handler.
 */
package spay.payment

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class PaymentGatewayFactory(
  val contextFactoryProvider: Factory<Context>,
  val networkModuleProvider: Provider<LazyNetworkModule>,
  dependencyModule: DependencyModule,
  val featuresHandlerProvider: Provider<FeaturesHandler>,
) : Factory<PaymentGateway> {
  public override fun `get`(): PaymentGateway {
    // The context, network module and features handler providers are all queried before the branch
    // is chosen, so each call requests every one of them, including the one the chosen branch
    // ignores.
    val context = contextFactoryProvider.`get`()
    val networkModule = networkModuleProvider.`get`()
    val hashUtility = Preconditions.checkNotNullFromProvides(HashUtility())
    val featuresHandler = featuresHandlerProvider.`get`()
    return Preconditions.checkNotNullFromProvides(
        if (SdkMode.current == 5) OnlineGatewayImpl(context,
            hashUtility, featuresHandler) else PaymentNetworkRepository(networkModule,
        featuresHandler)
        )
  }
}
