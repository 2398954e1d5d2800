/*
 * Implements SPayRemoteDataSource by forwarding each request to the API returned from
 * lazyNetworkModule.api(), which every method calls itself instead of keeping the API in a field.
 * Most methods pass their request body through unchanged. Three of them reshape input first:
 * fetchCardsDefault clears one field, fetchSpasiboBonuses picks an API version from the feature
 * toggles in featuresHandler, and payOnline reformats the bonus amount by the same toggles. The
 * toggles are read on every call, so a change in features between calls changes the version or
 * bonus format used.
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

internal class PaymentNetworkRepository(
    private val lazyNetworkModule: LazyNetworkModule,
    private val featuresHandler: FeaturesHandler,
) : SPayRemoteDataSource {
    override suspend fun fetchSessionId(sessionIdRequestBody: SessionIdRequestBody) =
        lazyNetworkModule.api().fetchSessionId(sessionIdRequestBody)

    override suspend fun fetchBindingSessionId(bindingSessionIdRequestBody: BindingSessionIdRequestBody) =
        lazyNetworkModule.api().fetchBindingSessionId(bindingSessionIdRequestBody)

    override suspend fun fetchCards(cards: ListOfCardsRequestBody) =
        lazyNetworkModule.api().fetchCards(cards)

    override suspend fun fetchBnplPlanV2(paymentBnplPlanRequestBody: PaymentBnplPlanRequestBody) =
        lazyNetworkModule.api().fetchBnplPlanV2(paymentBnplPlanRequestBody)

    // The third field of the request is always sent as null
    override suspend fun fetchCardsDefault(listOfCardsRequestBody: ListOfCardsRequestBody) =
        lazyNetworkModule.api().fetchCardsDefault(
            with(listOfCardsRequestBody) { copy(component1(), component2(), null, component4()) }
        )

    override suspend fun fetchSpasiboBonuses(spasiboBonusesRequestBody: SpasiboBonusesRequestBody) =
        when {
            // BOTH and S_BONUSES_V2 are tested before S_BONUSES_V1, so if V1 and V2 are both
            // enabled the version is "v2".
            FeatureToggleUtils.isEnabled(featuresHandler, FeatureType.BOTH)
                    || FeatureToggleUtils.isEnabled(
                featuresHandler,
                FeatureType.S_BONUSES_V2
            ) -> {
                "v2"
            }

            // Reached only when neither BOTH nor S_BONUSES_V2 is enabled.
            FeatureToggleUtils.isEnabled(featuresHandler, FeatureType.S_BONUSES_V1) -> {
                "v1"
            }

            else -> {
                // With no bonus toggle enabled, the call fails here before any request is sent, so
                // callers get an IllegalArgumentException instead of a network error.
                throw IllegalArgumentException("SBonuses Feature disabled")
            }
        }.let { version ->
            lazyNetworkModule.api().fetchSpasiboBonuses(spasiboBonusesRequestBody, version)
        }

    override suspend fun fetchPaymentToken(paymentTokenRequestBody: PaymentTokenRequestBody) =
        lazyNetworkModule.api().fetchPaymentToken(paymentTokenRequestBody)

    override suspend fun fetchPaymentOrder(paymentOrderRequestBody: PaymentOrderRequestBody) =
        lazyNetworkModule.api().fetchPaymentOrder(paymentOrderRequestBody)

    override suspend fun payOnline(payOnlineRequestBody: PayOnlineRequestBody) =
        with(payOnlineRequestBody) {
            // Only sumBonuses is replaced in the copy; a null sumBonuses stays null and skips the
            // toggle checks.
            lazyNetworkModule.api().payOnline(
                copy(
                    sumBonuses = sumBonuses?.run {
                        // This is the same BOTH or S_BONUSES_V2 condition that fetchSpasiboBonuses
                        // uses for "v2", so the bonus format follows the chosen API version.
                        if (FeatureToggleUtils.isEnabled(
                                featuresHandler,
                                FeatureType.BOTH
                            ) || FeatureToggleUtils.isEnabled(featuresHandler, FeatureType.S_BONUSES_V2)
                        ) {
                            // The digits are treated as hundredths: padding to at least three
                            // characters leaves two digits after the point, e.g. 5 becomes "005"
                            // then "0.05", and 1234 stays "1234" then "12.34".
                            toString().padStart(3, '0').let {
                                // Inserting at length minus 2 puts the dot before the last two
                                // characters; the padding keeps this index at 1 or more.
                                StringBuilder(it).apply { insert(it.length - 2, '.') }.toString()
                            }
                        } else {
                            // Otherwise the value is sent as an Int parsed from its text, so text
                            // that is not an integer throws NumberFormatException before the
                            // request.
                            toString().toInt()
                        }
                    }
                )
            )
        }

    /**
     * Takes the same request type as fetchBnplPlanV2 and differs only in the API method it calls.
     */
    override suspend fun fetchBnplPlan(sessionId: PaymentBnplPlanRequestBody) =
        lazyNetworkModule.api().fetchBnplPlan(sessionId)

    override suspend fun authenticateSdk(sdkAuthRequestBody: SdkAuthRequestBody) =
        lazyNetworkModule.api().authenticateSdk(sdkAuthRequestBody)

    override suspend fun confirmOtp(confirmOtpRequestBody: ConfirmOtpRequestBody) =
        lazyNetworkModule.api().confirmOtp(confirmOtpRequestBody)

    override suspend fun createOtpSdk(createOtpSdkRequestBody: CreateOtpSdkRequestBody) =
        lazyNetworkModule.api().createOtpSdk(createOtpSdkRequestBody)

    override suspend fun fetchDefault() =
        lazyNetworkModule.api().fetchDefault()

    /**
     * The block body returns Unit, so the API result is dropped, while exceptions from the call
     * still reach the caller.
     */
    override suspend fun sendPaymentToken(paymentTokenRequestBody: PaymentTokenRequestBody) {
        lazyNetworkModule.api().sendPaymentToken(paymentTokenRequestBody)
    }

    override suspend fun createBindingOtp(createBindingOtpRequestBody: CreateBindingOtpRequestBody) =
        lazyNetworkModule.api().createBindingOtp(createBindingOtpRequestBody)

    override suspend fun confirmBindingOtp(confirmBindingOtpRequestBody: ConfirmBindingOtpRequestBody) =
        lazyNetworkModule.api().confirmBindingOtp(confirmBindingOtpRequestBody)

    override suspend fun payBindingOtp(payBindingOtpRequestBody: PayBindingOtpRequestBody) =
        lazyNetworkModule.api().payBindingOtp(payBindingOtpRequestBody)
}
