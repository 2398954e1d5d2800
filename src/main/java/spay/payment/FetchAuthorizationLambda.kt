/*
 * Suspending block that sends an AuthorizationRequest through the presenter's request executor on
 * the IO dispatcher. The request carries the merchant data's authorization and an
 * AuthorizationCallback for success.
 */
package spay.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class FetchAuthorizationLambda(
    private val presenter: MerchantAuthPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Throws MerchantDataMissing before any request is sent when the merchant data is null.
        presenter.requestExecutor.execute(
            event = AuthorizationRequest(
                authorization = ((presenter.stateHolder as CheckoutStateHolder).merchantData
                    ?: throw MerchantDataMissing).authorization,
                onSuccess = AuthorizationCallback(presenter)
            ),
            dispatcher = Dispatchers.IO
        )
    }
}
