/*
 * A thin wrapper that forwards a pay-online request to the repository and returns the repository's
 * result.
 */
package spay.payment

import spay.sdk.domain.model.request.PayOnlineRequestBody

internal class PayOnlineContinuation(private val service: SPayRepositoryImpl) {
    suspend fun payOnline(request: PayOnlineRequestBody) = service.payOnline(request)
}
