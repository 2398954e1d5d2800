/*
 * Wraps each payment-gateway call in the same pattern: it records a request metric, calls
 * PaymentGateway, and on an HTTP success records a good-request metric and lets
 * BaseRepository.parseResponseBody parse the body and emit the response metrics. On an HTTP
 * failure it parses the error body with SPayErrorParser, records a failure metric with
 * description, status code and error code, and returns a Failure built by buildErrorEntity; thrown
 * exceptions are logged and mapped by networkErrorHandler. Several calls also write their results
 * into shared checkout state, reached by casting sPayDataContract to CheckoutStateHolder, so that
 * object must be one for those calls to work. That state holds the session response, card lists,
 * BNPL plans, user info and the pay strategy that payOnline and createPaymentPlan read.
 */
package spay.payment

import retrofit2.Response
import spay.sdk.data.dto.response.SPayErrorDto
import spay.sdk.domain.model.PayStrategy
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
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.mapToPaymentPlanBnplResponseBody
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

import timber.log.Timber

/**
 * Only networkErrorHandler is kept for mapping exceptions; networkErrorHandlerImpl and
 * apiResponseErrorHandlerImpl are only passed to BaseRepository and are not stored here.
 * featuresHandler is read only by the card-list cache check, and metricUtil receives every
 * analytics event that these methods emit.
 */
internal class SPayRepositoryImpl(
    private val sPayDataSource: PaymentGateway,
    private val sPayDataContract: SPayDataContract,
    private val featuresHandler: ConfigHolder,
    private val metricUtil: AnalyticsManager,
    private val networkErrorHandler: NetworkErrorHandler,
    networkErrorHandlerImpl: NetworkErrorHandlerImpl,
    apiResponseErrorHandlerImpl: ApiResponseErrorHandlerImpl,
) : BaseRepository(networkErrorHandlerImpl, apiResponseErrorHandlerImpl), PaymentRepository {

    /**
     * Requests a session id for the auth screen. On success the parsed data is stored in the
     * checkout state's sessionResponse before being returned, so later steps can read the session
     * without another request. bindingSessionId writes the same slot.
     */
    override suspend fun sessionId(request: SessionIdRequestBody): ContentResponse<SessionIdResponseBody> {
        metricUtil.trackMetric(
            AnalyticMetric(
                SessionEventName.RQ_SESSION_ID,
                ScreenName.AUTH_VIEW,
                EventType.RQ
            )
        )
        // The try covers the network call, the parsing and the cast to CheckoutStateHolder, so a
        // failure in any of them ends in the catch and comes back as a Failure, not as a thrown
        // exception.
        return try {
            val response = sPayDataSource.sessionId(request)
            // HttpDebugLogger.isSuccessful is the success test for most calls here. revokeToken,
            // confirmBindingOtp and payBindingOtp test Retrofit's response.isSuccessful directly.
            if (HttpDebugLogger.isSuccessful(response)) {
                metricUtil.trackMetric(
                    AnalyticMetric(
                        SessionEventName.RQ_GOOD_SESSION_ID,
                        ScreenName.AUTH_VIEW,
                        EventType.RQ_GOOD
                    )
                )

                // parseResponseBody gets both the success and failure response event names
                // together with the screen, so the RS_GOOD or RS_FAIL metric comes from inside it,
                // not from this method.
                val data = BaseRepository.parseResponseBody(
                    response = response,
                    metricUtil = metricUtil,
                    successEventName = SessionEventName.RS_GOOD_SESSION_ID,
                    rsError = SessionEventName.RS_FAIL_SESSION_ID,
                    screen = ScreenName.AUTH_VIEW
                )

                (sPayDataContract as CheckoutStateHolder).sessionResponse = ContentResponse.Success(data)

                // A new Success wrapping the same data is returned; the instance stored in
                // sessionResponse is a separate wrapper around that data.
                ContentResponse.Success(data)
            } else {
                // The parser result is treated as nullable, and every field read below falls back
                // through ?. or ?: when no error body could be parsed.
                val spayError = SPayErrorParser.parse(response.errorBody())

                // Both Description and Info go into the failure metric; each becomes an empty
                // string when the error body gave no value, so the map always has exactly these
                // two keys.
                val map = mapOf(
                    "Description" to (spayError?.description ?: ""),
                    "Info" to (spayError?.info ?: "")
                )

                // Positional arguments here are, in order, the params map, the HTTP status code
                // and the server error code, which may be null.
                metricUtil.trackMetric(
                    AnalyticMetric(
                        SessionEventName.RQ_FAIL_SESSION_ID,
                        ScreenName.AUTH_VIEW,
                        EventType.RQ_FAIL,
                        map,
                        response.code(),
                        spayError?.errorCode
                    )
                )
                // buildErrorEntity receives the raw response along with the parsed error, so it
                // can build an entity even when spayError is null.
                ContentResponse.Failure(
                    error = buildErrorEntity(response, spayError)
                )
            }
        } catch (ex: Exception) {
            // Every method logs exceptions under this same tag before converting them, which makes
            // repository failures searchable as one group in the logs.
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            // networkErrorHandler, not the handlers given to the base class, turns the exception
            // into the ErrorEntity that callers see.
            ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Loads the user's cards, first trying a cached answer when the USE_CACHED_CARDS_LIST feature
     * is on. A cache hit returns before any metric is tracked and before the network is touched.
     * The cache check and its casts run outside the try, so a failure there reaches the caller as
     * an exception.
     */
    override suspend fun listOfCards(priorityCardOnly: ListOfCardsRequestBody): ContentResponse<ListOfCardsResponseBody> {
        // Reuse the cached cards list when the feature allows it
        if (FeatureToggleUtils.isFeatureEnabled(featuresHandler, featureFlag = FeatureFlag.USE_CACHED_CARDS_LIST, null)) {
            // The cache is consulted only when toolList is non-null and non-empty; an empty list
            // counts as no cache and falls through to the network request.
            val cached = (sPayDataContract as CheckoutStateHolder).toolList
            if (cached != null && cached.isNotEmpty()) {
                // getCardsResponseIfMatch is keyed by the request's priorityCardOnly flag, and a
                // null result also falls through to a real request.
                val cachedResponse = (sPayDataContract as CheckoutStateHolder).getCardsResponseIfMatch(priorityCardOnly.priorityCardOnly)
                if (cachedResponse != null) return cachedResponse
            }
        }

        // Only an explicit true counts as the auth view; false and null both select the payment
        // events and PAY_VIEW. For example, priorityCardOnly = null sends
        // PaymentEventName.RQ_LIST_CARDS on PAY_VIEW.
        val isAuthView = priorityCardOnly.priorityCardOnly == true
        metricUtil.trackMetric(
            AnalyticMetric(
                event = if (isAuthView) {
                    SessionEventName.RQ_LIST_CARDS
                } else {
                    PaymentEventName.RQ_LIST_CARDS
                },
                screen = if (isAuthView) ScreenName.AUTH_VIEW else ScreenName.PAY_VIEW,
                eventType = EventType.RQ
            )
        )
        return try {
            // priorityCardOnly is the whole request body, not just the flag, despite its name, and
            // is sent to the gateway as is.
            val response = sPayDataSource.listOfCards(priorityCardOnly)
            if (HttpDebugLogger.isSuccessful(response)) {
                metricUtil.trackMetric(
                    AnalyticMetric(
                        event = if (isAuthView) SessionEventName.RQ_GOOD_LIST_CARDS else PaymentEventName.RQ_GOOD_LIST_CARDS,
                        screen = if (isAuthView) ScreenName.AUTH_VIEW else ScreenName.PAY_VIEW,
                        eventType = EventType.RQ_GOOD
                    )
                )

                val data = BaseRepository.parseResponseBody(
                    response = response,
                    metricUtil = metricUtil,
                    successEventName = if (isAuthView) SessionEventName.RS_GOOD_LIST_CARDS else PaymentEventName.RS_GOOD_LIST_CARDS,
                    rsError = if (isAuthView) SessionEventName.RS_FAIL_LIST_CARDS else PaymentEventName.RS_FAIL_LIST_CARDS,
                    screen = if (isAuthView) ScreenName.AUTH_VIEW else ScreenName.PAY_VIEW
                )

                // The success and the request flag are handed to the checkout state through
                // applyCardsResponse. This is what the shared card list is built from.
                val result = ContentResponse.Success(data)
                (sPayDataContract as CheckoutStateHolder).applyCardsResponse(result, priorityCardOnly.priorityCardOnly)
                ContentResponse.Success(data)
            } else {
                // The same isAuthView choice used for the request metric picks the failure event
                // and screen below, so one call reports every event on a single screen.
                val spayError = SPayErrorParser.parse(response.errorBody())

                // Unlike the session calls, only Description goes into the params map here, with
                // no Info entry.
                metricUtil.trackMetric(
                    AnalyticMetric(
                        event = if (isAuthView) SessionEventName.RQ_FAIL_LIST_CARDS else PaymentEventName.RQ_FAIL_LIST_CARDS,
                        screen = if (isAuthView) ScreenName.AUTH_VIEW else ScreenName.PAY_VIEW,
                        eventType = EventType.RQ_FAIL,
                        params = mapOf(
                            "Description" to (spayError?.description ?: "")
                        ),
                        httpsStatusCode = response.code(),
                        errorCode = spayError?.errorCode
                    )
                )
                // The failure is returned without touching the cached card state, so a previously
                // applied card list stays in place.
                ContentResponse.Failure(
                    error = buildErrorEntity(response, spayError)
                )
            }
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            // Exceptions, the cast included, are mapped to a Failure here, so a network error
            // leaves the stored card list as it was.
            ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Requests a BNPL payment plan and adapts checkout state to it. Availability is reported as a
     * lifecycle metric, and the call is refused when BNPL is off but the strategy allows only
     * paying in parts. The request metric sits inside the try, so even a failure in tracking
     * becomes a Failure result.
     */
    override suspend fun createPaymentPlan(request: PaymentBnplPlanRequestBody): ContentResponse<PaymentPlanBnplResponseBody> {
        try {
            metricUtil.trackMetric(
                AnalyticMetric(
                    SessionEventName.RQ_CREATE_PAYMENT_PLAN,
                    ScreenName.AUTH_VIEW,
                    EventType.RQ
                )
            )

            // The gateway call and everything after it run under the same try, whose catch returns
            // the Failure explicitly because this try is a statement, not an expression.
            val response = sPayDataSource.createPaymentPlan(request)
            // Each branch ends in a value or an explicit return; the else branch's Failure becomes
            // the return value through this return if expression.
            return if (HttpDebugLogger.isSuccessful(response)) {
                metricUtil.trackMetric(
                    AnalyticMetric(
                        SessionEventName.RQ_GOOD_CREATE_PAYMENT_PLAN,
                        ScreenName.AUTH_VIEW,
                        EventType.RQ_GOOD
                    )
                )

                // The parsed body is read through isBnplEnabled and graphBnpl below and is only
                // mapped to PaymentPlanBnplResponseBody at the end.
                val responseBody = BaseRepository.parseResponseBody(
                    response = response,
                    metricUtil = metricUtil,
                    successEventName = SessionEventName.RS_GOOD_CREATE_PAYMENT_PLAN,
                    rsError = SessionEventName.RS_FAIL_CREATE_PAYMENT_PLAN,
                    screen = ScreenName.AUTH_VIEW
                )

                // Exactly one of the two LC events is sent for every successfully parsed plan, on
                // ScreenName.NONE, before any strategy check.
                if (responseBody.isBnplEnabled) {
                    metricUtil.trackMetric(
                        AnalyticMetric(
                            PaymentEventName.LC_PAY_BNPL_AVAILABLE,
                            ScreenName.NONE,
                            EventType.LC
                        )
                    )
                } else {
                    metricUtil.trackMetric(
                        AnalyticMetric(
                            PaymentEventName.LC_PAY_BNPL_UNAVAILABLE,
                            ScreenName.NONE,
                            EventType.LC
                        )
                    )
                }

                val checkoutState = sPayDataContract as CheckoutStateHolder
                // When the server reports BNPL off while the pay strategy is PayWithPartsOnly,
                // there is no way to pay, so the method returns Failure(Unknown) without applying
                // the plan to checkout state. The availability metric above has already been sent
                // by then.
                if (!responseBody.isBnplEnabled &&
                    checkoutState.payStrategyState.value == PayStrategy.PayWithPartsOnly
                ) {
                    return ContentResponse.Failure(ErrorEntity.Unknown)
                }

                // The plan is stored before selectedCardIndex is set, so readers of the state see
                // the new plan together with the new index.
                checkoutState.applyPartsBnplResponse(responseBody)
                // Takes clientCommission from the first sixPartPay entry, or 0 when graphBnpl or
                // sixPartPay is null or the list is empty. For example, a first entry with
                // clientCommission 2 sets selectedCardIndex to 2.
                val defaultClientCommissionIndex =
                    responseBody.graphBnpl?.sixPartPay?.firstOrNull()?.clientCommission ?: 0
                checkoutState.selectedCardIndex = defaultClientCommissionIndex
                // The caller gets the mapped body, while checkout state received the unmapped
                // responseBody above.
                ContentResponse.Success(responseBody.mapToPaymentPlanBnplResponseBody())
            } else {
                // The failure branch sends the CREATE_PAYMENT_PLAN failure event and leaves
                // checkout state untouched.
                val spayError = SPayErrorParser.parse(response.errorBody())

                metricUtil.trackMetric(
                    AnalyticMetric(
                        SessionEventName.RQ_FAIL_CREATE_PAYMENT_PLAN,
                        ScreenName.AUTH_VIEW,
                        EventType.RQ_FAIL,
                        params = mapOf(
                            "Description" to (spayError?.description ?: "")
                        ),
                        httpsStatusCode = response.code(),
                        errorCode = spayError?.errorCode
                    )
                )
                ContentResponse.Failure(
                    error = buildErrorEntity(response, spayError)
                )
            }
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            // The try here is a statement, so the catch returns its Failure explicitly.
            return ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Fetches a BNPL payment plan without the availability metrics or strategy checks of
     * createPaymentPlan. A parsed plan is handed to checkout state through applyBnplResponse
     * before being returned.
     */
    override suspend fun paymentPlanBnpl(request: PaymentBnplPlanRequestBody): ContentResponse<PaymentPlanBnplResponseBody> {
        try {
            metricUtil.trackMetric(
                AnalyticMetric(
                    SessionEventName.RQ_PAYMENT_PLAN_BNPL,
                    ScreenName.AUTH_VIEW,
                    EventType.RQ
                )
            )

            // All events here are SessionEventName values on AUTH_VIEW, the same screen
            // createPaymentPlan reports on.
            val response = sPayDataSource.paymentPlanBnpl(request)
            return if (HttpDebugLogger.isSuccessful(response)) {
                metricUtil.trackMetric(
                    AnalyticMetric(
                        SessionEventName.RQ_GOOD_PAYMENT_PLAN_BNPL,
                        ScreenName.AUTH_VIEW,
                        EventType.RQ_GOOD
                    )
                )

                val data = BaseRepository.parseResponseBody(
                    response = response,
                    metricUtil = metricUtil,
                    successEventName = SessionEventName.RS_GOOD_PAYMENT_PLAN_BNPL,
                    rsError = SessionEventName.RS_FAIL_PAYMENT_PLAN_BNPL,
                    screen = ScreenName.AUTH_VIEW
                )

                // The Success given to applyBnplResponse and the one returned are separate
                // wrappers around the same data.
                val result = ContentResponse.Success(data)
                (sPayDataContract as CheckoutStateHolder).applyBnplResponse(result)
                ContentResponse.Success(data)
            } else {
                // As in the other calls, a missing error body still yields a Failure, with empty
                // strings standing in for Description.
                val spayError = SPayErrorParser.parse(response.errorBody())

                metricUtil.trackMetric(
                    AnalyticMetric(
                        SessionEventName.RQ_FAIL_PAYMENT_PLAN_BNPL,
                        ScreenName.AUTH_VIEW,
                        EventType.RQ_FAIL,
                        params = mapOf(
                            "Description" to (spayError?.description ?: "")
                        ),
                        httpsStatusCode = response.code(),
                        errorCode = spayError?.errorCode
                    )
                )
                // On failure the BNPL state is not touched, so any earlier plan stays applied.
                ContentResponse.Failure(
                    error = buildErrorEntity(response, spayError)
                )
            }
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            // The explicit return matches the statement-style try used in createPaymentPlan.
            return ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Authenticates the SDK and, on success, publishes the returned user info into the checkout
     * state's sessionIdFlow. The result is first computed as a value so the state update can run
     * after the try for both outcomes. That update is outside the try, so an exception from the
     * cast or from toModel reaches the caller.
     */
    override suspend fun sdkAuth(request: SdkAuthRequestBody): ContentResponse<SdkAuthResponseBody> {
        metricUtil.trackMetric(
            AnalyticMetric(
                SessionEventName.RQ_SDK_AUTH,
                ScreenName.AUTH_VIEW,
                EventType.RQ
            )
        )
        // The try is used as an expression; each branch and the catch yield the ContentResponse
        // held in result.
        val result: ContentResponse<SdkAuthResponseBody> = try {
            val response = sPayDataSource.sdkAuth(request)
            // ST_SAVE_REFRESH is tracked as soon as any response arrives, before the status is
            // checked, so it is sent for failed HTTP responses too. It is not sent when the call
            // throws.
            metricUtil.trackMetric(
                AnalyticMetric(
                    SessionEventName.ST_SAVE_REFRESH,
                    ScreenName.AUTH_VIEW,
                    EventType.ST_SAVE
                )
            )
            if (HttpDebugLogger.isSuccessful(response)) {
                metricUtil.trackMetric(
                    AnalyticMetric(
                        SessionEventName.RQ_GOOD_SDK_AUTH,
                        ScreenName.AUTH_VIEW,
                        EventType.RQ_GOOD
                    )
                )

                // The auth body parsed here is also the source of the user info that is published
                // after the try.
                val data = BaseRepository.parseResponseBody(
                    response = response,
                    metricUtil = metricUtil,
                    successEventName = SessionEventName.RS_GOOD_SDK_AUTH,
                    rsError = SessionEventName.RS_FAIL_SDK_AUTH,
                    screen = ScreenName.AUTH_VIEW
                )

                ContentResponse.Success(data)
            } else {
                // A failed auth leaves result as a Failure, so the sessionIdFlow update after the
                // try is skipped.
                val spayError = SPayErrorParser.parse(response.errorBody())

                metricUtil.trackMetric(
                    AnalyticMetric(
                        SessionEventName.RQ_FAIL_SDK_AUTH,
                        ScreenName.AUTH_VIEW,
                        EventType.RQ_FAIL,
                        params = mapOf(
                            "Description" to (spayError?.description ?: "")
                        ),
                        httpsStatusCode = response.code(),
                        errorCode = spayError?.errorCode
                    )
                )

                // The Failure built here is assigned to result, not returned directly, so the code
                // after the try still runs.
                ContentResponse.Failure(
                    error = buildErrorEntity(response, spayError)
                )
            }
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            // Like the HTTP failure, an exception leaves result as a Failure, and sessionIdFlow
            // keeps its previous value.
            ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }

        // The safe cast yields null for a Failure, so only a successful auth updates
        // sessionIdFlow; a failure leaves the previous value in place.
        val userData = (result as? ContentResponse.Success)?.data
        if (userData != null) {
            (sPayDataContract as CheckoutStateHolder).sessionIdFlow.value = userData.userInfo.toModel()
        }
        // Both outcomes return the same result the try produced; the only difference is whether
        // sessionIdFlow was updated.
        return result
    }

    /**
     * Confirms an OTP code. It checks failure first and returns early, so the success steps below
     * run only for a successful response.
     */
    override suspend fun confirmOtp(request: ConfirmOtpRequestBody): ContentResponse<ConfirmOtpResponseBody> {
        metricUtil.trackMetric(
            AnalyticMetric(
                OtpEventName.RQ_CONFIRM_OTP,
                ScreenName.OTP_VIEW,
                EventType.RQ
            )
        )
        // In these early-return methods the try is still an expression, but the failure branch
        // leaves the function with its own return, skipping the rest of the block.
        return try {
            val response = sPayDataSource.confirmOtp(request)
            // The check is inverted compared with sessionId; the behaviour is the same, only the
            // branch order differs.
            if (!HttpDebugLogger.isSuccessful(response)) {
                val spayError = SPayErrorParser.parse(response.errorBody())

                metricUtil.trackMetric(
                    AnalyticMetric(
                        OtpEventName.RQ_FAIL_CONFIRM_OTP,
                        ScreenName.OTP_VIEW,
                        EventType.RQ_FAIL,
                        params = mapOf(
                            "Description" to (spayError?.description ?: "")
                        ),
                        httpsStatusCode = response.code(),
                        errorCode = spayError?.errorCode
                    )
                )

                // This return exits confirmOtp itself, not just the if block, so the good-request
                // metric is never sent for a failed response.
                return ContentResponse.Failure(
                    error = buildErrorEntity(response, spayError)
                )
            }

            // Reaching this point means the response was successful, so the good-request metric
            // needs no further check.
            metricUtil.trackMetric(
                AnalyticMetric(
                    OtpEventName.RQ_GOOD_CONFIRM_OTP,
                    ScreenName.OTP_VIEW,
                    EventType.RQ_GOOD
                )
            )

            // All OTP events are reported on OTP_VIEW, including the response events passed to
            // parseResponseBody.
            val data = BaseRepository.parseResponseBody(
                response = response,
                metricUtil = metricUtil,
                successEventName = OtpEventName.RS_GOOD_CONFIRM_OTP,
                rsError = OtpEventName.RS_FAIL_CONFIRM_OTP,
                screen = ScreenName.OTP_VIEW
            )

            ContentResponse.Success(data)
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            // Exceptions, parsing errors included, become a Failure through networkErrorHandler.
            ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Requests a new OTP through the gateway's createOtp call, following the same early-return
     * failure pattern as confirmOtp.
     */
    override suspend fun createOtpSdk(request: CreateOtpSdkRequestBody): ContentResponse<CreateOtpSdkResponseBody> {
        metricUtil.trackMetric(
            AnalyticMetric(
                OtpEventName.RQ_CREATE_OTP,
                ScreenName.OTP_VIEW,
                EventType.RQ
            )
        )
        return try {
            // The body is sent unchanged; its name differs from the gateway method it goes to.
            val response = sPayDataSource.createOtp(request)
            if (!HttpDebugLogger.isSuccessful(response)) {
                val spayError = SPayErrorParser.parse(response.errorBody())

                metricUtil.trackMetric(
                    AnalyticMetric(
                        OtpEventName.RQ_FAIL_CREATE_OTP,
                        ScreenName.OTP_VIEW,
                        EventType.RQ_FAIL,
                        params = mapOf(
                            "Description" to (spayError?.description ?: "")
                        ),
                        httpsStatusCode = response.code(),
                        errorCode = spayError?.errorCode
                    )
                )

                // The failure return skips the good metric and the parsing below.
                return ContentResponse.Failure(
                    error = buildErrorEntity(response, spayError)
                )
            }

            metricUtil.trackMetric(
                AnalyticMetric(
                    OtpEventName.RQ_GOOD_CREATE_OTP,
                    ScreenName.OTP_VIEW,
                    EventType.RQ_GOOD
                )
            )

            // The parsed body is returned as is; no checkout state is changed by OTP creation.
            val data = BaseRepository.parseResponseBody(
                response = response,
                metricUtil = metricUtil,
                successEventName = OtpEventName.RS_GOOD_CREATE_OTP,
                rsError = OtpEventName.RS_FAIL_CREATE_OTP,
                screen = ScreenName.OTP_VIEW
            )

            ContentResponse.Success(data)
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Loads the cards through the gateway's paymentAccounts call with the payment-accounts events
     * on AUTH_VIEW. It skips the cache and the auth/pay screen switch that listOfCards uses, but
     * stores the result into checkout state the same way.
     */
    override suspend fun listOfCardsBinding(request: ListOfCardsRequestBody): ContentResponse<ListOfCardsResponseBody> {
        metricUtil.trackMetric(
            AnalyticMetric(
                PaymentEventName.RQ_PAYMENT_ACCOUNTS,
                ScreenName.AUTH_VIEW,
                EventType.RQ
            )
        )
        return try {
            // Despite the method name, the cards come from the paymentAccounts endpoint, using the
            // same ListOfCardsRequestBody type that listOfCards sends.
            val response = sPayDataSource.paymentAccounts(request)
            if (!HttpDebugLogger.isSuccessful(response)) {
                val spayError = SPayErrorParser.parse(response.errorBody())

                metricUtil.trackMetric(
                    AnalyticMetric(
                        PaymentEventName.RQ_FAIL_PAYMENT_ACCOUNTS,
                        ScreenName.AUTH_VIEW,
                        EventType.RQ_FAIL,
                        params = mapOf(
                            "Description" to (spayError?.description ?: "")
                        ),
                        httpsStatusCode = response.code(),
                        errorCode = spayError?.errorCode
                    )
                )
                // A failed request returns early and leaves the stored cards unchanged.
                return ContentResponse.Failure(
                    error = buildErrorEntity(response, spayError)
                )
            }

            metricUtil.trackMetric(
                AnalyticMetric(
                    PaymentEventName.RQ_GOOD_PAYMENT_ACCOUNTS,
                    ScreenName.AUTH_VIEW,
                    EventType.RQ_GOOD
                )
            )

            val data = BaseRepository.parseResponseBody(
                response = response,
                metricUtil = metricUtil,
                successEventName = PaymentEventName.RS_GOOD_PAYMENT_ACCOUNTS,
                rsError = PaymentEventName.RS_FAIL_PAYMENT_ACCOUNTS,
                screen = ScreenName.AUTH_VIEW
            )

            // applyCardsResponse receives the request's own priorityCardOnly flag, just as
            // listOfCards does after a network load.
            val result = ContentResponse.Success(data)
            (sPayDataContract as CheckoutStateHolder).applyCardsResponse(result, request.priorityCardOnly)
            ContentResponse.Success(data)
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Fetches the Spasibo bonus data. The request event comes from PaymentEventName, while the
     * failure, good and response events come from SessionEventName, all on AUTH_VIEW.
     */
    override suspend fun spasiboBonuses(request: SpasiboBonusesRequestBody): ContentResponse<SpasiboBonusesResponseBody> {
        metricUtil.trackMetric(
            AnalyticMetric(
                PaymentEventName.RQ_ORDER_SPASIBO_BONUSES,
                ScreenName.AUTH_VIEW,
                EventType.RQ
            )
        )
        return try {
            // The request body is sent as is; nothing here reads or changes checkout state.
            val response = sPayDataSource.spasiboBonuses(request)
            if (!HttpDebugLogger.isSuccessful(response)) {
                val spayError = SPayErrorParser.parse(response.errorBody())

                metricUtil.trackMetric(
                    AnalyticMetric(
                        SessionEventName.RQ_FAIL_SPASIBO_BONUSES,
                        ScreenName.AUTH_VIEW,
                        EventType.RQ_FAIL,
                        params = mapOf(
                            "Description" to (spayError?.description ?: "")
                        ),
                        httpsStatusCode = response.code(),
                        errorCode = spayError?.errorCode
                    )
                )
                // On failure the bonus data is not fetched, and the caller gets the entity built
                // from the response and the parsed error.
                return ContentResponse.Failure(
                    error = buildErrorEntity(response, spayError)
                )
            }
            metricUtil.trackMetric(
                AnalyticMetric(
                    SessionEventName.RQ_GOOD_SPASIBO_BONUSES,
                    ScreenName.AUTH_VIEW,
                    EventType.RQ_GOOD
                )
            )
            // The parsed bonus body is returned without being stored in checkout state.
            val data = BaseRepository.parseResponseBody(
                response = response,
                metricUtil = metricUtil,
                successEventName = SessionEventName.RS_GOOD_SPASIBO_BONUSES,
                rsError = SessionEventName.RS_FAIL_SPASIBO_BONUSES,
                screen = ScreenName.AUTH_VIEW
            )
            ContentResponse.Success(data)
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Requests a payment token on PAY_VIEW and returns the parsed body. Nothing is written into
     * checkout state.
     */
    override suspend fun paymentToken(request: PaymentTokenRequestBody): ContentResponse<PaymentTokenResponseBody> {
        metricUtil.trackMetric(
            AnalyticMetric(
                PaymentEventName.RQ_PAYMENT_TOKEN,
                ScreenName.PAY_VIEW,
                EventType.RQ
            )
        )

        return try {
            // The failure path below carries only Description in its metric params.
            val response = sPayDataSource.paymentToken(request)
            if (!HttpDebugLogger.isSuccessful(response)) {
                val spayError = SPayErrorParser.parse(response.errorBody())

                metricUtil.trackMetric(
                    AnalyticMetric(
                        PaymentEventName.RQ_FAIL_PAYMENT_TOKEN,
                        ScreenName.PAY_VIEW,
                        EventType.RQ_FAIL,
                        params = mapOf(
                            "Description" to (spayError?.description ?: "")
                        ),
                        httpsStatusCode = response.code(),
                        errorCode = spayError?.errorCode
                    )
                )
                // Early return on failure skips the good metric and the parsing below.
                return ContentResponse.Failure(
                    error = buildErrorEntity(response, spayError)
                )
            }
            metricUtil.trackMetric(
                AnalyticMetric(
                    PaymentEventName.RQ_GOOD_PAYMENT_TOKEN,
                    ScreenName.PAY_VIEW,
                    EventType.RQ_GOOD
                )
            )
            // Response events for the token are sent by parseResponseBody on PAY_VIEW.
            val data = BaseRepository.parseResponseBody(
                response = response,
                metricUtil = metricUtil,
                successEventName = PaymentEventName.RS_GOOD_PAYMENT_TOKEN,
                rsError = PaymentEventName.RS_FAIL_PAYMENT_TOKEN,
                screen = ScreenName.PAY_VIEW
            )
            ContentResponse.Success(data)
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Sends the same payment-token request without metrics and without reading the response, so
     * HTTP errors go unnoticed and the caller gets no outcome. Only thrown exceptions are logged,
     * and they are not rethrown.
     */
    override suspend fun sendPaymentToken(request: PaymentTokenRequestBody) {
        try {
            sPayDataSource.paymentToken(request)
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
        }
    }

    /**
     * Creates a payment order on PAY_VIEW; its failure metric carries both Description and Info,
     * like the session calls.
     */
    override suspend fun paymentOrder(request: PaymentOrderRequestBody): ContentResponse<PaymentOrderResponseBody> {
        metricUtil.trackMetric(
            AnalyticMetric(
                PaymentEventName.RQ_PAYMENT_ORDER,
                ScreenName.PAY_VIEW,
                EventType.RQ
            )
        )
        return try {
            // The order request follows the early-return failure pattern, so everything after the
            // failure block is success-only.
            val response = sPayDataSource.paymentOrder(request)
            if (!HttpDebugLogger.isSuccessful(response)) {
                val spayError = SPayErrorParser.parse(response.errorBody())

                metricUtil.trackMetric(
                    AnalyticMetric(
                        PaymentEventName.RQ_FAIL_PAYMENT_ORDER,
                        ScreenName.PAY_VIEW,
                        EventType.RQ_FAIL,
                        params = mapOf(
                            "Description" to (spayError?.description ?: ""),
                            "Info" to (spayError?.info ?: "")
                        ),
                        httpsStatusCode = response.code(),
                        errorCode = spayError?.errorCode
                    )
                )
                // The failure entity is built the same way whether or not the error body parsed.
                return ContentResponse.Failure(
                    error = buildErrorEntity(response, spayError)
                )
            }
            metricUtil.trackMetric(
                AnalyticMetric(
                    PaymentEventName.RQ_GOOD_PAYMENT_ORDER,
                    ScreenName.PAY_VIEW,
                    EventType.RQ_GOOD
                )
            )
            // The parsed order body is returned without any change to checkout state.
            val data = BaseRepository.parseResponseBody(
                response = response,
                metricUtil = metricUtil,
                successEventName = PaymentEventName.RS_GOOD_PAYMENT_ORDER,
                rsError = PaymentEventName.RS_FAIL_PAYMENT_ORDER,
                screen = ScreenName.PAY_VIEW
            )
            ContentResponse.Success(data)
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Requests a session id for the binding flow with binding events on MERCHANT_VIEW. On success
     * it overwrites the same sessionResponse slot that sessionId uses, so the slot holds whichever
     * session call succeeded last.
     */
    override suspend fun bindingSessionId(request: BindingSessionIdRequestBody): ContentResponse<SessionIdResponseBody> {
        metricUtil.trackMetric(
            AnalyticMetric(
                BindingEventName.RQ_BINDING_SESSION_ID,
                ScreenName.MERCHANT_VIEW,
                EventType.RQ
            )
        )
        return try {
            // As in sessionId, the network call, the parsing and the cast share one try.
            val response = sPayDataSource.bindingSessionId(request)
            if (HttpDebugLogger.isSuccessful(response)) {
                metricUtil.trackMetric(
                    AnalyticMetric(
                        BindingEventName.RQ_GOOD_BINDING_SESSION_ID,
                        ScreenName.MERCHANT_VIEW,
                        EventType.RQ_GOOD
                    )
                )

                val data = BaseRepository.parseResponseBody(
                    response = response,
                    metricUtil = metricUtil,
                    successEventName = BindingEventName.RS_GOOD_BINDING_SESSION_ID,
                    rsError = BindingEventName.RS_FAIL_BINDING_SESSION_ID,
                    screen = ScreenName.MERCHANT_VIEW
                )

                (sPayDataContract as CheckoutStateHolder).sessionResponse = ContentResponse.Success(data)

                ContentResponse.Success(data)
            } else {
                val spayError = SPayErrorParser.parse(response.errorBody())
                // The Description/Info map is built the same way as in sessionId, with empty
                // strings for missing values.
                val map = mapOf(
                    "Description" to (spayError?.description ?: ""),
                    "Info" to (spayError?.info ?: "")
                )

                metricUtil.trackMetric(
                    AnalyticMetric(
                        BindingEventName.RQ_FAIL_BINDING_SESSION_ID,
                        ScreenName.MERCHANT_VIEW,
                        EventType.RQ_FAIL,
                        map,
                        response.code(),
                        spayError?.errorCode
                    )
                )
                // A failed binding session leaves sessionResponse holding its previous value.
                ContentResponse.Failure(
                    error = buildErrorEntity(response, spayError)
                )
            }
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Revokes the token without a request metric and without parsing a body. Any 2xx response
     * counts as success, and the result carries no data.
     */
    override suspend fun revokeToken(): ContentResponse<Unit?> {
        return try {
            val response = sPayDataSource.revokeToken()
            // Retrofit's isSuccessful is true for status codes 200 to 299.
            if (!response.isSuccessful) {
                val spayError = SPayErrorParser.parse(response.errorBody())
                // The error entity is built before the metric is sent, but the outcome is the same
                // as building it at the return.
                val errorEntity = buildErrorEntity(response, spayError)
                val map = mapOf(
                    "Description" to (spayError?.description ?: "")
                )

                metricUtil.trackMetric(
                    AnalyticMetric(
                        ProfileEventName.RQ_FAIL_REVOKE_TOKEN_SDK,
                        ScreenName.PROFILE_VIEW,
                        EventType.RQ_FAIL,
                        map,
                        response.code(),
                        spayError?.errorCode
                    )
                )

                return ContentResponse.Failure(error = errorEntity)
            } else {
                metricUtil.trackMetric(
                    AnalyticMetric(
                        ProfileEventName.RQ_GOOD_REVOKE_TOKEN_SDK,
                        ScreenName.PROFILE_VIEW,
                        EventType.RQ_GOOD
                    )
                )

                // Success() is built with no argument; callers should use only the success or
                // failure of this result, not its data.
                return ContentResponse.Success()
            }
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            return ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Requests an OTP for binding. isOtpView picks the screen for the request, failure and good
     * metrics, but the response events passed to parseResponseBody always use MERCHANT_VIEW.
     */
    override suspend fun createBindingOtp(
        request: CreateBindingOtpRequestBody,
        isOtpView: Boolean
    ): ContentResponse<CreateBindingOtpResponseBody> {
        metricUtil.trackMetric(
            AnalyticMetric(
                BindingEventName.RQ_CREATE_BINDING,
                if (isOtpView) ScreenName.OTP_VIEW else ScreenName.MERCHANT_VIEW,
                EventType.RQ
            )
        )
        return try {
            // The request body is sent as is; the isOtpView flag affects only which screen the
            // metrics name.
            val response = sPayDataSource.createBindingOtp(request)
            if (!HttpDebugLogger.isSuccessful(response)) {
                val spayError = SPayErrorParser.parse(response.errorBody())

                metricUtil.trackMetric(
                    AnalyticMetric(
                        BindingEventName.RQ_FAIL_CREATE_BINDING,
                        if (isOtpView) ScreenName.OTP_VIEW else ScreenName.MERCHANT_VIEW,
                        EventType.RQ_FAIL,
                        params = mapOf(
                            "Description" to (spayError?.description ?: "")
                        ),
                        httpsStatusCode = response.code(),
                        errorCode = spayError?.errorCode
                    )
                )

                // The failure return skips the good metric and the parsing below.
                return ContentResponse.Failure(
                    error = buildErrorEntity(response, spayError)
                )
            }

            metricUtil.trackMetric(
                AnalyticMetric(
                    BindingEventName.RQ_GOOD_CREATE_BINDING,
                    if (isOtpView) ScreenName.OTP_VIEW else ScreenName.MERCHANT_VIEW,
                    EventType.RQ_GOOD
                )
            )

            // The screen here is fixed to MERCHANT_VIEW whatever isOtpView is, so the response
            // events can name a different screen than the request events.
            val data = BaseRepository.parseResponseBody(
                response = response,
                metricUtil = metricUtil,
                successEventName = BindingEventName.RS_GOOD_CREATE_BINDING,
                rsError = BindingEventName.RS_FAIL_CREATE_BINDING,
                screen = ScreenName.MERCHANT_VIEW
            )

            ContentResponse.Success(data)
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Confirms a binding OTP on OTP_VIEW. Only the status code decides the outcome, and the
     * response body is never parsed.
     */
    override suspend fun confirmBindingOtp(request: ConfirmBindingOtpRequestBody): ContentResponse<Unit?> {
        metricUtil.trackMetric(
            AnalyticMetric(
                BindingEventName.RQ_CONFIRM_BINDING,
                ScreenName.OTP_VIEW,
                EventType.RQ
            )
        )
        return try {
            val response = sPayDataSource.confirmBindingOtp(request)
            // Retrofit's isSuccessful decides the branch, so any 2xx status leads to a Success
            // with no data.
            if (!response.isSuccessful) {
                val spayError = SPayErrorParser.parse(response.errorBody())
                val errorEntity = buildErrorEntity(response, spayError)
                val map = mapOf(
                    "Description" to (spayError?.description ?: "")
                )

                metricUtil.trackMetric(
                    AnalyticMetric(
                        BindingEventName.RQ_FAIL_CONFIRM_BINDING,
                        ScreenName.OTP_VIEW,
                        EventType.RQ_FAIL,
                        map,
                        response.code(),
                        spayError?.errorCode
                    )
                )

                // The Failure carries the entity built from the response and the parsed error,
                // just as revokeToken does.
                return ContentResponse.Failure(error = errorEntity)
            } else {
                metricUtil.trackMetric(
                    AnalyticMetric(
                        BindingEventName.RQ_GOOD_CONFIRM_BINDING,
                        ScreenName.OTP_VIEW,
                        EventType.RQ_GOOD
                    )
                )

                // Success() is returned with no argument, so callers can rely only on the success
                // itself.
                return ContentResponse.Success()
            }
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            return ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Pays through a binding OTP. It follows the same pattern as confirmBindingOtp: status-only
     * outcome, no body parsing, and events on OTP_VIEW.
     */
    override suspend fun payBindingOtp(request: PayBindingOtpRequestBody): ContentResponse<Unit?> {
        metricUtil.trackMetric(
            AnalyticMetric(
                BindingEventName.RQ_PAY_BINDING,
                ScreenName.OTP_VIEW,
                EventType.RQ
            )
        )
        return try {
            // Only the status code of this response is used; its body is read only when parsing
            // the error.
            val response = sPayDataSource.payBindingOtp(request)
            if (!response.isSuccessful) {
                val spayError = SPayErrorParser.parse(response.errorBody())
                val errorEntity = buildErrorEntity(response, spayError)
                val map = mapOf(
                    "Description" to (spayError?.description ?: "")
                )

                metricUtil.trackMetric(
                    AnalyticMetric(
                        BindingEventName.RQ_FAIL_PAY_BINDING,
                        ScreenName.OTP_VIEW,
                        EventType.RQ_FAIL,
                        map,
                        response.code(),
                        spayError?.errorCode
                    )
                )

                // The failure entity here comes from buildErrorEntity without any remapping,
                // unlike payOnline.
                return ContentResponse.Failure(error = errorEntity)
            } else {
                metricUtil.trackMetric(
                    AnalyticMetric(
                        BindingEventName.RQ_GOOD_PAY_BINDING,
                        ScreenName.OTP_VIEW,
                        EventType.RQ_GOOD
                    )
                )

                // The successful result holds no data from the response.
                return ContentResponse.Success()
            }
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            return ContentResponse.Failure(error = networkErrorHandler.toErrorEntity(ex))
        }
    }

    /**
     * Pays online and reports on a screen chosen from the current pay strategy. Failures are
     * remapped so that, in the parts-only flow, an unspecific error becomes PayBnplPartsFail. The
     * body of a successful response is never parsed, and no response-level metrics are sent.
     */
    override suspend fun payOnline(request: PayOnlineRequestBody): ContentResponse<Unit> {
        // Only PartsStartPay maps to PAY_VIEW; every other strategy, including PayWithPartsOnly,
        // reports on BNPL_PARTS_VIEW. This runs outside the try, so a failing cast reaches the
        // caller.
        val payScreen = if ((sPayDataContract as CheckoutStateHolder).payStrategyState.value == PayStrategy.PartsStartPay) ScreenName.PAY_VIEW else ScreenName.BNPL_PARTS_VIEW
        metricUtil.trackMetric(
            AnalyticMetric(
                PayOnlineEventName.RQ_PAY_ONLINE,
                payScreen,
                EventType.RQ
            )
        )

        return try {
            // The pay strategy is read again after this call returns, so a strategy change during
            // the request shows up in the later metrics and error mapping.
            val response = sPayDataSource.payOnline(request)
            if (!HttpDebugLogger.isSuccessful(response)) {
                val spayError = SPayErrorParser.parse(response.errorBody())
                // The failure metric is sent through the helper before the error entity is chosen.
                handlePayOnlineError(response, spayError)

                // Under PayWithPartsOnly, a missing error body or an entity that comes out as
                // Unknown is replaced by PayBnplPartsFail; any specific entity is kept. For
                // example, an error body that buildErrorEntity maps to Unknown yields
                // PayBnplPartsFail, and with no parsable body buildErrorEntity is not called at
                // all.
                val errorEntity = if ((sPayDataContract as CheckoutStateHolder).payStrategyState.value == PayStrategy.PayWithPartsOnly) {
                    spayError?.let { buildErrorEntity(response, it) }
                        ?.takeUnless { it is ErrorEntity.Unknown }
                        ?: ErrorEntity.PayBnplPartsFail
                } else {
                    // For every other strategy the built entity is returned as is, Unknown
                    // included.
                    buildErrorEntity(response, spayError)
                }

                return ContentResponse.Failure(error = errorEntity)
            } else {
                // The screen is recomputed from the current strategy rather than reusing payScreen
                // from before the call.
                val screen = if ((sPayDataContract as CheckoutStateHolder).payStrategyState.value == PayStrategy.PartsStartPay) ScreenName.PAY_VIEW else ScreenName.BNPL_PARTS_VIEW
                metricUtil.trackMetric(
                    AnalyticMetric(
                        PayOnlineEventName.RQ_GOOD_PAY_ONLINE,
                        screen,
                        EventType.RQ_GOOD
                    )
                )

                // The caller gets Success(Unit) without the response body being read.
                return ContentResponse.Success(Unit)
            }
        } catch (ex: Exception) {
            Timber.tag("SPAY_REPO_EXCEPTION").e(ex)
            val error = networkErrorHandler.toErrorEntity(ex)
            // For exceptions, Unknown becomes PayBnplPartsFail under every pay strategy, not just
            // PayWithPartsOnly; any other mapped error is kept.
            val errorEntity = if (error is ErrorEntity.Unknown) ErrorEntity.PayBnplPartsFail else error
            return ContentResponse.Failure(error = errorEntity)
        }
    }

    /**
     * Sends the pay-online failure metric with Description, status code and server error code. It
     * picks the screen from the pay strategy the same way payOnline does and returns nothing, so
     * choosing the error entity is left to the caller.
     */
    fun handlePayOnlineError(response: Response<*>, spayError: SPayErrorDto?) {
        val screen = if ((sPayDataContract as CheckoutStateHolder).payStrategyState.value == PayStrategy.PartsStartPay) ScreenName.PAY_VIEW else ScreenName.BNPL_PARTS_VIEW
        val map = mapOf(
            "Description" to (spayError?.description ?: "")
        )
        metricUtil.trackMetric(
            AnalyticMetric(
                PayOnlineEventName.RQ_FAIL_PAY_ONLINE,
                screen,
                EventType.RQ_FAIL,
                map,
                response.code(),
                spayError?.errorCode
            )
        )
    }
}
