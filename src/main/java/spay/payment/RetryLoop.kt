/*
 * Retries the payment order request through the shared retryState. Once attempts reaches three it
 * returns an ErrorResult instead of retrying.
 */
package spay.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.awaitCancellation

class RetryLoop(
    private val retryState: RetryState,
    private val request: GetPaymentOrderUseCaseRequestParams,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(): Any? {
        if (retryState.attempts >= 3) {
            return ErrorResult(RetryLimits.Exceeded)
        }
        retryState.attempts++
        retryState.retry(request, dispatcher)
        // After starting a retry, invoke never returns normally and ends only when its coroutine
        // is cancelled.
        awaitCancellation()
    }
}
