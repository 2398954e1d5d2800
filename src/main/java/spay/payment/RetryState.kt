package spay.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import spay.sdk.domain.model.response.ContentResponse

/** The payment order request's retries: how many were made, and the next one. */
class RetryState internal constructor(
    private val sPayRepository: SPayRepository,
    private val sPaySdkReducer: SPaySdkReducer,
) {
    var attempts: Int = 0

    suspend fun retry(request: GetPaymentOrderUseCaseRequestParams, dispatcher: CoroutineDispatcher) {
        val response = withContext(dispatcher) { sPayRepository.paymentOrder(request.paymentOrderRequestBody) }
        if (response is ContentResponse.Failure) sPaySdkReducer.dispatch(OrderLoadFailed(response.error))
    }
}

/** A step that failed for [reason]. */
data class ErrorResult(val reason: RetryLimits)

/** Why the retries stopped. */
enum class RetryLimits { Exceeded }
