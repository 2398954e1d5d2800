/*
 * Builds a new HeaderRewriter, typed as an HttpHeadersHandler, on every get(), taking its five
 * constructor arguments from the injected providers in declaration order.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

internal class CheckoutViewModelFactory(
    private val resourceManagerProvider: RenderPerfReporterFactory,
    private val setCookieHandlerProvider: Provider<CookieSyncState>,
    private val sPayDataContractProvider: Provider<SPayDataContract>,
    private val xPodStickyHandlerProvider: Provider<PodStickyState>,
    private val userIdManagerProvider: UserIdManagerProviderFactory
) :
    Factory<HttpHeadersHandler> {
    /**
     * Every provider is resolved again on each call, so nothing is cached here, and
     * checkNotNullFromProvides throws a NullPointerException on a null value.
     */
    override fun get(): HttpHeadersHandler =
        Preconditions.checkNotNullFromProvides(
            HeaderRewriter(
                resourceManagerProvider.get(),
                setCookieHandlerProvider.get(),
                sPayDataContractProvider.get(),
                xPodStickyHandlerProvider.get(),
                userIdManagerProvider.get()
            )
        )
}
