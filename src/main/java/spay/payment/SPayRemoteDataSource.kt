/*
 * Lets an implementer write only the endpoint-named methods, plus the five gateway calls with no
 * default here: confirmOtp, createBindingOtp, confirmBindingOtp, payBindingOtp and payOnline. The
 * other twelve gateway calls come as default methods that forward to those endpoint methods.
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

/** The server's calls under their endpoint names; the [PaymentGateway] calls map onto them. */
internal interface SPayRemoteDataSource : PaymentGateway {
    suspend fun fetchSessionId(sessionIdRequestBody: SessionIdRequestBody): Response<SessionIdResponseBody>
    suspend fun fetchBindingSessionId(bindingSessionIdRequestBody: BindingSessionIdRequestBody): Response<SessionIdResponseBody>
    suspend fun fetchCards(cards: ListOfCardsRequestBody): Response<ListOfCardsResponseBody>
    suspend fun fetchBnplPlanV2(paymentBnplPlanRequestBody: PaymentBnplPlanRequestBody): Response<PartsPaymentPlanBnplResponseBody>
    suspend fun fetchCardsDefault(listOfCardsRequestBody: ListOfCardsRequestBody): Response<ListOfCardsResponseBody>
    /**
     * Takes no version, unlike the SPayApi method of the same name, so the implementer picks the
     * path version.
     */
    suspend fun fetchSpasiboBonuses(spasiboBonusesRequestBody: SpasiboBonusesRequestBody): Response<SpasiboBonusesResponseBody>
    suspend fun fetchPaymentToken(paymentTokenRequestBody: PaymentTokenRequestBody): Response<PaymentTokenResponseBody>
    suspend fun fetchPaymentOrder(paymentOrderRequestBody: PaymentOrderRequestBody): Response<PaymentOrderResponseBody>
    /**
     * Same request type as fetchBnplPlanV2; paymentPlanBnpl reaches this one, while
     * createPaymentPlan reaches V2.
     */
    suspend fun fetchBnplPlan(sessionId: PaymentBnplPlanRequestBody): Response<PaymentPlanBnplResponseBody>
    suspend fun authenticateSdk(sdkAuthRequestBody: SdkAuthRequestBody): Response<SdkAuthResponseBody>
    suspend fun createOtpSdk(createOtpSdkRequestBody: CreateOtpSdkRequestBody): Response<CreateOtpSdkResponseBody>
    /**
     * Takes no body; revokeToken forwards to it.
     */
    suspend fun fetchDefault(): Response<Unit>
    /**
     * Returns Unit rather than a Response, so a caller gets no status to inspect.
     */
    suspend fun sendPaymentToken(paymentTokenRequestBody: PaymentTokenRequestBody)

    /**
     * Each default below only passes its argument on, with no mapping or error handling, so the
     * gateway caller gets exactly the Response from the endpoint method.
     */
    override suspend fun sessionId(request: SessionIdRequestBody) = fetchSessionId(request)
    override suspend fun bindingSessionId(request: BindingSessionIdRequestBody) = fetchBindingSessionId(request)
    override suspend fun listOfCards(request: ListOfCardsRequestBody) = fetchCards(request)
    /**
     * paymentAccounts and listOfCards take the same body but reach different methods,
     * fetchCardsDefault and fetchCards.
     */
    override suspend fun paymentAccounts(request: ListOfCardsRequestBody) = fetchCardsDefault(request)
    /**
     * The gateway names hide the versions: createPaymentPlan goes to V2 and returns the parts
     * plan, and paymentPlanBnpl goes to version 1.
     */
    override suspend fun createPaymentPlan(request: PaymentBnplPlanRequestBody) = fetchBnplPlanV2(request)
    override suspend fun paymentPlanBnpl(request: PaymentBnplPlanRequestBody) = fetchBnplPlan(request)
    override suspend fun sdkAuth(request: SdkAuthRequestBody) = authenticateSdk(request)
    override suspend fun createOtp(request: CreateOtpSdkRequestBody) = createOtpSdk(request)
    /**
     * Forwards with no version, since fetchSpasiboBonuses here takes none.
     */
    override suspend fun spasiboBonuses(request: SpasiboBonusesRequestBody) = fetchSpasiboBonuses(request)
    override suspend fun paymentToken(request: PaymentTokenRequestBody) = fetchPaymentToken(request)
    override suspend fun paymentOrder(request: PaymentOrderRequestBody) = fetchPaymentOrder(request)
    override suspend fun revokeToken() = fetchDefault()
}
