/*
 * Builds bank auth data from the stored session response and publishes it through the view model.
 */
package spay.payment

import spay.sdk.domain.model.FakeBankAuthData
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.SessionIdResponseBody

internal class SessionIdFetcher(private val viewModel: FakeBankViewModel) {
    suspend fun fetch() {
        val data = (viewModel.sessionRepository.dataStore as CheckoutStateHolder).sessionResponse
        // Any response other than Success gives null data, so state and nonce stay null.
        val responseData = (data as? ContentResponse.Success<*>)?.data
        // If a Success response holds data that is not a SessionIdResponseBody, this cast throws.
        val response = responseData as SessionIdResponseBody?
        val sessionData = FakeBankAuthData(
            success = true,
            state = response?.state,
            nonce = response?.nonce,
            acsId = "E9604229-C3CC-D584-070A-DE59D36A78C3",
        )
        // success is set to true even when the response was missing and state and nonce are null.
        viewModel.authData.value = sessionData
    }
}
