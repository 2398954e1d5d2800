package spay.payment

import spay.sdk.RedirectActivity
import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.response.ContentResponse

/**
 * The user's authorization before paying with the cards: through the bank's app where the server's features allow
 * it ([FeatureFlag.APP_AUTH]), else by phone (a one-time code); the server answers with the session's user.
 */
internal class EmissionsAuth(
    private val sPayRepository: SPayRepository,
    private val sPayDataContract: SPayDataContract,
    private val featuresHandler: FeaturesHandler,
) {
    suspend fun resolveAuthStrategy(cards: List<Any>, activity: RedirectActivity): AuthResult {
        val method = if (featuresHandler.isEnabled(FeatureFlag.APP_AUTH, null)) SdkAuthRequestBody.AuthMethod.SBOL
        else SdkAuthRequestBody.AuthMethod.PHONE
        return when (val response = sPayRepository.sdkAuth(sdkAuthRequest(sPayDataContract, method))) {
            is ContentResponse.Success -> AuthSuccess(response.data!!)
            is ContentResponse.Failure -> AuthFailure(response.error)
        }
    }
}
