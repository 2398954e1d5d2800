/*
 * Declares the payment server calls the repository makes, each a suspend function returning
 * Retrofit's Response, so the caller reads an HTTP error code from the Response rather than
 * catching an exception. SPayRemoteDataSource implements twelve of them by forwarding to its
 * endpoint-named methods. Its implementers supply the other five: confirmOtp, createBindingOtp,
 * confirmBindingOtp, payBindingOtp and payOnline. Calls typed Response<Unit> carry no parsed body
 * on success.
 */
package spay.payment

import retrofit2.Response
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
import spay.sdk.domain.model.response.PartsPaymentPlanBnplResponseBody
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

/** The payment server's calls as the repository makes them. */
internal interface PaymentGateway {
    suspend fun sessionId(request: SessionIdRequestBody): Response<SessionIdResponseBody>
    suspend fun bindingSessionId(request: BindingSessionIdRequestBody): Response<SessionIdResponseBody>
    suspend fun listOfCards(request: ListOfCardsRequestBody): Response<ListOfCardsResponseBody>
    /**
     * Takes the same body type as listOfCards, but SPayRemoteDataSource sends it to
     * fetchCardsDefault, another endpoint.
     */
    suspend fun paymentAccounts(request: ListOfCardsRequestBody): Response<ListOfCardsResponseBody>
    /**
     * Answers with the parts plan and is forwarded to the version 2 plan endpoint, while
     * paymentPlanBnpl below goes to version 1 with the same request body.
     */
    suspend fun createPaymentPlan(request: PaymentBnplPlanRequestBody): Response<PartsPaymentPlanBnplResponseBody>
    suspend fun paymentPlanBnpl(request: PaymentBnplPlanRequestBody): Response<PaymentPlanBnplResponseBody>
    suspend fun sdkAuth(request: SdkAuthRequestBody): Response<SdkAuthResponseBody>
    suspend fun confirmOtp(confirmOtpRequestBody: ConfirmOtpRequestBody): Response<ConfirmOtpResponseBody>
    suspend fun createOtp(request: CreateOtpSdkRequestBody): Response<CreateOtpSdkResponseBody>
    /**
     * Takes no version, though the SPayApi endpoint has one as a path part, so whoever implements
     * fetchSpasiboBonuses chooses it.
     */
    suspend fun spasiboBonuses(request: SpasiboBonusesRequestBody): Response<SpasiboBonusesResponseBody>
    suspend fun paymentToken(request: PaymentTokenRequestBody): Response<PaymentTokenResponseBody>
    suspend fun paymentOrder(request: PaymentOrderRequestBody): Response<PaymentOrderResponseBody>
    /**
     * Takes no body and is forwarded to fetchDefault; the SPayApi method of that name posts to the
     * revokeToken path.
     */
    suspend fun revokeToken(): Response<Unit>
    suspend fun createBindingOtp(createBindingOtpRequestBody: CreateBindingOtpRequestBody): Response<CreateBindingOtpResponseBody>
    /**
     * A success carries only status and headers, as with payBindingOtp and payOnline.
     */
    suspend fun confirmBindingOtp(confirmBindingOtpRequestBody: ConfirmBindingOtpRequestBody): Response<Unit>
    suspend fun payBindingOtp(payBindingOtpRequestBody: PayBindingOtpRequestBody): Response<Unit>
    suspend fun payOnline(payOnlineRequestBody: PayOnlineRequestBody): Response<Unit>
}
