package spay.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import spay.sdk.domain.model.request.PaymentTokenRequestBody
import spay.sdk.domain.model.response.ContentResponse

/** A payment token request of the payment. */
internal data class ActionRequest(val body: PaymentTokenRequestBody)

/** Asks the server for the payment token; the reducer takes the token, its fraud review or the failure. */
internal class ActionBody(
    private val handler: ActionHandler,
    private val request: ActionRequest,
    private val dispatcher: CoroutineDispatcher,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handler.sPaySdkReducer.dispatch(
            when (val response = handler.sPayRepository.paymentToken(request.body)) {
                is ContentResponse.Failure -> OrderLoadFailed(response.error)
                is ContentResponse.Success -> PaymentTokenReceived(response.data ?: return)
            }
        )
    }
}
