/*
 * Declares the payment server calls as suspend functions. Most of them take one request body and
 * return a ContentResponse that wraps the matching response body, so callers branch on Success or
 * Failure, as BindingOtpHandler and the reducer's PayResult case do. sendPaymentToken returns
 * nothing, and revokeToken takes no body. confirmBindingOtp, payBindingOtp, revokeToken and
 * payOnline wrap Unit, so their success carries no data.
 */
package spay.payment

import spay.sdk.domain.model.request.BindingSessionIdRequestBody
import spay.sdk.domain.model.request.ConfirmBindingOtpRequestBody
import spay.sdk.domain.model.request.ConfirmOtpRequestBody
import spay.sdk.domain.model.request.CreateBindingOtpRequestBody
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody
import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.domain.model.request.PayBindingOtpRequestBody
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody
import spay.sdk.domain.model.request.PaymentOrderRequestBody
import spay.sdk.domain.model.request.PaymentTokenRequestBody
import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.request.SessionIdRequestBody
import spay.sdk.domain.model.request.SpasiboBonusesRequestBody
import spay.sdk.domain.model.response.PaymentOrderResponseBody
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.SdkAuthResponseBody
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.domain.model.response.otp.ConfirmOtpResponseBody
import spay.sdk.domain.model.response.otp.CreateBindingOtpResponseBody
import spay.sdk.domain.model.response.otp.CreateOtpSdkResponseBody
import spay.sdk.domain.model.response.paymentToken.successResponse.PaymentTokenResponseBody
import spay.sdk.domain.model.response.spasibo.SpasiboBonusesResponseBody
import spay.sdk.domain.model.response.ContentResponse

internal interface SPayRepository {
    suspend fun sessionId(request: SessionIdRequestBody): ContentResponse<SessionIdResponseBody>
    /**
     * The parameter is named priorityCardOnly, yet it takes the same ListOfCardsRequestBody as
     * listOfCardsBinding.
     */
    suspend fun listOfCards(priorityCardOnly: ListOfCardsRequestBody): ContentResponse<ListOfCardsResponseBody>
    /**
     * Shares its request and response types with paymentPlanBnpl, so a caller can't tell the two
     * apart by signature.
     */
    suspend fun createPaymentPlan(request: PaymentBnplPlanRequestBody): ContentResponse<PaymentPlanBnplResponseBody>
    suspend fun paymentPlanBnpl(request: PaymentBnplPlanRequestBody): ContentResponse<PaymentPlanBnplResponseBody>
    suspend fun sdkAuth(request: SdkAuthRequestBody): ContentResponse<SdkAuthResponseBody>
    suspend fun confirmOtp(request: ConfirmOtpRequestBody): ContentResponse<ConfirmOtpResponseBody>
    suspend fun createOtpSdk(request: CreateOtpSdkRequestBody): ContentResponse<CreateOtpSdkResponseBody>
    suspend fun listOfCardsBinding(request: ListOfCardsRequestBody): ContentResponse<ListOfCardsResponseBody>
    suspend fun spasiboBonuses(request: SpasiboBonusesRequestBody): ContentResponse<SpasiboBonusesResponseBody>
    suspend fun paymentToken(request: PaymentTokenRequestBody): ContentResponse<PaymentTokenResponseBody>
    /**
     * Gives the caller no ContentResponse, so there is no success or failure to branch on.
     */
    suspend fun sendPaymentToken(request: PaymentTokenRequestBody)
    suspend fun paymentOrder(request: PaymentOrderRequestBody): ContentResponse<PaymentOrderResponseBody>
    suspend fun bindingSessionId(request: BindingSessionIdRequestBody): ContentResponse<SessionIdResponseBody>
    /**
     * Sends no request body, and the result is Unit?, so a success has no payload.
     */
    suspend fun revokeToken(): ContentResponse<Unit?>
    /**
     * BindingOtpHandler passes isOtpView = true and sends any Failure's error to the reducer as
     * HandleBindingOtpError.
     */
    suspend fun createBindingOtp(request: CreateBindingOtpRequestBody, isOtpView: Boolean): ContentResponse<CreateBindingOtpResponseBody>
    suspend fun confirmBindingOtp(request: ConfirmBindingOtpRequestBody): ContentResponse<Unit?>
    suspend fun payBindingOtp(request: PayBindingOtpRequestBody): ContentResponse<Unit?>
    /**
     * Unlike the binding calls, this wraps non-null Unit. PayResult carries this type to the
     * reducer, which maps Success to PaymentSuccessState.
     */
    suspend fun payOnline(request: PayOnlineRequestBody): ContentResponse<Unit>
}

