package spay.payment

import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.SdkAuthResponseBody

/** How the user's authorization in the bank ended. */
internal abstract class AuthResult : SdkAction() {
    fun isSuccess(): Boolean = this is AuthSuccess
}

internal data class AuthSuccess(
    val response: SdkAuthResponseBody,
    val merchantInfo: MerchantInfo? = null,
) : AuthResult()

internal data class AuthFailure(val error: ErrorEntity) : AuthResult()

/** Where an authorization result came from. */
internal object AuthSource

/** The authorization result handed to the reducer. */
internal data class AuthEventResult(
    val source: AuthSource,
    val result: AuthSuccess?,
    val success: Boolean,
) : SdkAction()

internal object NoOpEvent : SdkAction()

internal typealias PayCardRequest = PayOnlineRequestBody

/** What the payment's authorization sends: the merchant's authorization, the payment, the cards and the SDK auth. */
internal data class AuthParams(
    val authorization: String,
    val payCardRequest: PayCardRequest,
    val listOfCardsRequest: ListOfCardsRequestBody,
    val sdkAuthRequest: SdkAuthRequestBody?,
)
