/*
 * Describes the payment server's endpoints for Retrofit, which builds the implementation: each is
 * a POST to a path relative to the base URL, with the request serialized as the body by the
 * configured converter where a body is declared. Each suspend call returns Response, so an HTTP
 * error code comes back as an unsuccessful Response, while a transport failure is thrown.
 */
package spay.payment

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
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
import spay.sdk.domain.model.request.SbpStatusRequestBody
import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.request.SessionIdRequestBody
import spay.sdk.domain.model.request.SpasiboBonusesRequestBody
import spay.sdk.domain.model.response.PartsPaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.PayWithSbpByLinkResponseBody
import spay.sdk.domain.model.response.PaymentOrderResponseBody
import spay.sdk.domain.model.response.SPaySdkConfig
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.SdkAuthResponseBody
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.domain.model.response.otp.ConfirmOtpResponseBody
import spay.sdk.domain.model.response.otp.CreateBindingOtpResponseBody
import spay.sdk.domain.model.response.otp.CreateOtpSdkResponseBody
import spay.sdk.domain.model.response.paymentToken.successResponse.PaymentTokenResponseBody
import spay.sdk.domain.model.response.spasibo.SpasiboBonusesResponseBody

/** The payment server's endpoints (Retrofit). */
interface SPayApi {
    /**
     * Sends no request body, and the response parses into SPaySdkConfig.
     */
    @POST("sdk-gateway/v1/config")
    suspend fun fetchConfig(): Response<SPaySdkConfig>

    @POST("sdk-gateway/v1/sessionId")
    suspend fun fetchSessionId(@Body body: SessionIdRequestBody): Response<SessionIdResponseBody>

    @POST("sdk-gateway/v1/bindingSessionId")
    suspend fun fetchBindingSessionId(@Body body: BindingSessionIdRequestBody): Response<SessionIdResponseBody>

    @POST("sdk-gateway/v1/listOfCards")
    suspend fun fetchCards(@Body body: ListOfCardsRequestBody): Response<ListOfCardsResponseBody>

    /**
     * Same request type as fetchCards, but a different endpoint.
     */
    @POST("sdk-gateway/v1/paymentAccounts")
    suspend fun fetchCardsDefault(@Body body: ListOfCardsRequestBody): Response<ListOfCardsResponseBody>

    /**
     * Version 2 of the plan endpoint answers with PartsPaymentPlanBnplResponseBody; fetchBnplPlan
     * below is version 1, with the same body type but a different response type.
     */
    @POST("sdk-gateway/v2/paymentPlanBnpl")
    suspend fun fetchBnplPlanV2(@Body body: PaymentBnplPlanRequestBody): Response<PartsPaymentPlanBnplResponseBody>

    @POST("sdk-gateway/v1/paymentPlanBnpl")
    suspend fun fetchBnplPlan(@Body body: PaymentBnplPlanRequestBody): Response<PaymentPlanBnplResponseBody>

    /**
     * The version is put into the path, so passing "v2" posts to sdk-gateway/v2/spasiboBonuses;
     * Retrofit URL-encodes the value first.
     */
    @POST("sdk-gateway/{version}/spasiboBonuses")
    suspend fun fetchSpasiboBonuses(
        @Body body: SpasiboBonusesRequestBody,
        @Path("version") version: String,
    ): Response<SpasiboBonusesResponseBody>

    /**
     * Shares its path with sendPaymentToken; this one parses the answer into
     * PaymentTokenResponseBody.
     */
    @POST("sdk-gateway/v1/paymentToken")
    suspend fun fetchPaymentToken(@Body body: PaymentTokenRequestBody): Response<PaymentTokenResponseBody>

    /**
     * Same endpoint as fetchPaymentToken, but Response<Unit> discards the body, so only status and
     * headers are read.
     */
    @POST("sdk-gateway/v1/paymentToken")
    suspend fun sendPaymentToken(@Body body: PaymentTokenRequestBody): Response<Unit>

    @POST("sdk-gateway/v1/paymentOrder")
    suspend fun fetchPaymentOrder(@Body body: PaymentOrderRequestBody): Response<PaymentOrderResponseBody>

    /**
     * Response<Unit>: a success has no parsed body, so the outcome is read from the status.
     */
    @POST("sdk-gateway/v1/payOnline")
    suspend fun payOnline(@Body body: PayOnlineRequestBody): Response<Unit>

    @POST("sdk-gateway/v1/sdkAuth")
    suspend fun authenticateSdk(@Body body: SdkAuthRequestBody): Response<SdkAuthResponseBody>

    @POST("sdk-gateway/v1/createOtpSdk")
    suspend fun createOtpSdk(@Body body: CreateOtpSdkRequestBody): Response<CreateOtpSdkResponseBody>

    @POST("sdk-gateway/v1/confirmOtp")
    suspend fun confirmOtp(@Body body: ConfirmOtpRequestBody): Response<ConfirmOtpResponseBody>

    /**
     * Posts to the revokeToken path with no body, and keeps only status and headers.
     */
    @POST("sdk-gateway/v1/revokeToken")
    suspend fun fetchDefault(): Response<Unit>

    @POST("sdk-gateway/v1/createBindingOtp")
    suspend fun createBindingOtp(@Body body: CreateBindingOtpRequestBody): Response<CreateBindingOtpResponseBody>

    @POST("sdk-gateway/v1/confirmBindingOtp")
    suspend fun confirmBindingOtp(@Body body: ConfirmBindingOtpRequestBody): Response<Unit>

    @POST("sdk-gateway/v1/payBindingOtp")
    suspend fun payBindingOtp(@Body body: PayBindingOtpRequestBody): Response<Unit>

    /**
     * The only endpoint here taking SbpStatusRequestBody; it answers with
     * PayWithSbpByLinkResponseBody.
     */
    @POST("sdk-gateway/v1/sbpStatus")
    suspend fun checkSbpStatus(@Body body: SbpStatusRequestBody): Response<PayWithSbpByLinkResponseBody>
}
