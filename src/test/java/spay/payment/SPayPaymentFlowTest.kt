package spay.payment

import org.robolectric.RuntimeEnvironment
import android.os.Looper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPaySdkInitConfig
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.request.SessionIdRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.PaymentStandIns

/** Session, card list and payment through the SDK's repository, reducer and view models against the payment stand-in (stubs/payment);
 *  its metrics go to the clickstream stand-in (stubs/clickstream). */
@RunWith(RobolectricTestRunner::class)
class SPayPaymentFlowTest {
    @get:Rule val standIns = PaymentStandIns()
    private val server get() = standIns.server
    private val clickstream get() = standIns.clickstream

    @Test
    fun sessionCardsAndDeclinedPayment_metricsReachTheClickstream() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val holder = CheckoutStateHolder(this)
        // Metrics are sent to the clickstream only with this flag on.
        val config = ConfigHolder().apply { featureFlagsMap[FeatureFlag.CLICKSTREAM_METRICS] = true }
        val features = FeaturesHandlerImpl(config)
        lateinit var network: LazyNetworkModule
        val sdkConfig = SdkConfigRepositoryImpl { network }
        val http = OkHttpClient.Builder().addInterceptor(StickyCookieInterceptor.createInterceptor(HttpHeadersHandlerImpl()) {})
        network = LazyNetworkModule(PinnedSslTrustConfig(sdkConfig), http, features)
        // The config is loaded before initialize, which would throw on a null sPaySdkConfig.
        sdkConfig.load()
        val analytics = AnalyticsManager(context, config, holder, UserIdManager())
        analytics.initialize(sdkConfig.sPaySdkConfig!!, NetworkClientBuilder(NetworkModule(context, OkHttpClient())))
        // A single handler fills both error-handler parameters.
        val handler = NetworkErrorHandlerImpl()
        val repository = SPayRepositoryImpl(
            PaymentNetworkRepository(network, features), holder, config, analytics, handler, handler, ApiResponseErrorHandlerImpl()
        )

        val storage = PaymentStateStore()
        val reducer = SPaySdkReducer(storage)

        repository.sessionId(SessionIdRequestBody("shop", "order-1", context.packageName))
        // The session id is read only after sessionId() has stored it in the holder.
        val sessionId = holder.getSessionId
        repository.listOfCards(ListOfCardsRequestBody(sessionId, "shop", false, "order-1"))
        assertEquals("shop", holder.merchantInfoState.value?.merchantName)
        // The card list is opened before its view model is built.
        reducer.dispatch(OpenCardList(OrderScreenMode.ALL_CARDS))
        val cardList = CardListViewModel(analytics, holder, storage, reducer, config)
        // Idling the main looper lets the view model publish its card list.
        shadowOf(Looper.getMainLooper()).idle()
        val card = cardList.cardList.value!!.first()
        assertEquals(listOf("card-1", "card-2"), cardList.cardList.value?.map { it.paymentId })

        val payment = PayOnlineRequestBody(null, "shop", sessionId, card.paymentId, "order-1")
        reducer.dispatch(PayStarted)
        reducer.dispatch(PayResult(repository.payOnline(payment)))
        // A cast failure here means the payment did not end in an error outcome.
        val declined = (storage.state.value.outcome as OutcomeState.ErrorOutcome).error
        assertEquals("PAYMENT_DECLINED", (declined as ErrorEntity.ApiError).errorCode)
        val errorScreen = PayBindingViewModel(analytics, holder, reducer, storage)
        errorScreen.viewModelScope.launch { errorScreen.errorTitleState.collect {} }
        assertEquals(R.string.spay_pay_binding_declined_title_text, errorScreen.errorTitleState.value)
        // After approval the same request succeeds.
        server.approve(sessionId)
        assertEquals(ContentResponse.Success(Unit), repository.payOnline(payment))

        // ten metrics (3 session, 3 cards, 2 + 2 payments) fill one package, which is posted
        repeat(100) { if (clickstream.received().isEmpty()) Thread.sleep(50) }
        // single() also checks that exactly one package was posted.
        val sent = clickstream.received().single()
        assertTrue(sent, sent.contains("RQ_SESSION_ID") && sent.contains("RQ_FAIL_PAY_ONLINE") && sent.contains(sessionId))
    }

    @Test
    fun paymentViewModelOpensTheCardList_cancelReachesTheHost() {
        val context = RuntimeEnvironment.getApplication()
        // merchantData is set up front; the cancel below must clear it.
        val holder = CheckoutStateHolder(MainScope()).apply { merchantData = MerchantData("shop", "order-1", "auth", context.packageName) }
        val config = ConfigHolder()
        val features = FeaturesHandlerImpl(config)
        lateinit var network: LazyNetworkModule
        val sdkConfig = SdkConfigRepositoryImpl { network }
        network = LazyNetworkModule(PinnedSslTrustConfig(sdkConfig), OkHttpClient.Builder(), features)
        val analytics = AnalyticsManager(context, config, holder, UserIdManager())
        val handler = NetworkErrorHandlerImpl()
        val repository = SPayRepositoryImpl(
            PaymentNetworkRepository(network, features), holder, config, analytics, handler, handler, ApiResponseErrorHandlerImpl()
        )
        val storage = PaymentStateStore()
        val reducer = SPaySdkReducer(storage)
        val options = MerchantOptionsImpl().apply { initConfig = SPaySdkInitConfig() }

        val payment = PaymentViewModel(
            storage, holder, reducer, analytics, ClearUtil(holder, storage), object : AuthHandler {},
            FullEmissionUseCase(repository, holder, reducer), object : BankAuthenticator {}, object : BiometricAuthenticator {},
            object : CreateOtpCodeUseCase {}, object : ResourceManager {}, object : AppNameUtil {}, GetDeviceInfoUseCase(),
            features, options, sdkConfig, UserIdManager(),
        )
        // The view model starts loading on creation; the loop waits up to 5 s for the card
        // selection outcome.
        repeat(100) { if (storage.state.value.outcome !is SelectCardOutcome) Thread.sleep(50) }
        assertEquals(SelectCardOutcome(OrderScreenMode.ALL_CARDS, null), storage.state.value.outcome)
        assertEquals(2, holder.toolList?.size)

        var result: PaymentResult? = null
        // The handler is installed before the cancel, so the result is captured.
        SdkGlobals.paymentResultHandler = { result = it }
        payment.handleEvent(CancelEvent)
        assertEquals(PaymentResult.Cancel(null, "-1"), result)
        // Cancelling clears the merchant data from the holder.
        assertEquals(null, holder.merchantData)
    }
}
