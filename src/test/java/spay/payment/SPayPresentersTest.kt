package spay.payment

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.PaymentServer
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.request.SessionIdRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The card list's merchant name and the merchant's authorization (against the payment stand-in, stubs/payment). */
@RunWith(RobolectricTestRunner::class)
class SPayPresentersTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance per test, so each test gets its own holder and store.
     */
    private val holder = CheckoutStateHolder(MainScope())
    private val config = ConfigHolder()
    private val analytics = AnalyticsManager(context, config, holder, UserIdManager())
    private val storage = PaymentStateStore()
    private val reducer = SPaySdkReducer(storage)

    @Test
    fun merchantName_isHiddenOnlyWhenTheSessionBindsACardWithNothingToPay() = runBlocking {
        reducer.dispatch(OpenCardList(OrderScreenMode.ALL_CARDS))
        val loadName = LoadMerchantNameAction(CardListViewModel(analytics, holder, storage, reducer, config))
        // cards() also pushes the response into the holder, so each loadName call sees the latest
        // response.
        fun cards(amount: Long, bindingIsNeeded: Boolean) = ListOfCardsResponseBody(
            ListOfCardsResponseBody.PaymentToolInfo(),
            merchantInfo = ListOfCardsResponseBody.MerchantInfo("shop", bindingIsNeeded = bindingIsNeeded),
            orderInfo = ListOfCardsResponseBody.OrderInfo(ListOfCardsResponseBody.OrderInfo.OrderAmount(amount, "643")),
        ).also { holder.applyCardsResponse(ContentResponse.Success(it), null) }

        assertEquals("shop", (loadName(cards(125000L, bindingIsNeeded = false)) as UiText).format(context))
        assertEquals("shop", (loadName(cards(0L, bindingIsNeeded = false)) as UiText).format(context))
        // Only a zero amount together with bindingIsNeeded hides the name; either one alone keeps
        // it.
        assertEquals(R.string.spay_empty_string, (loadName(cards(0L, bindingIsNeeded = true)) as ResourceText).resId)
    }

    @Test
    fun merchantAuthorization_signsTheUserIn_aRefusedOneIsAnErrorOutcome() = runBlocking {
        val server = PaymentServer(0)
        // The base URL is set before the repository makes its first request.
        System.setProperty("spay.baseUrl", server.baseUrl())
        try {
            val features = FeaturesHandlerImpl(config)
            lateinit var network: LazyNetworkModule
            network = LazyNetworkModule(PinnedSslTrustConfig(SdkConfigRepositoryImpl { network }), OkHttpClient.Builder(), features)
            val handler = NetworkErrorHandlerImpl()
            val repository = SPayRepositoryImpl(
                PaymentNetworkRepository(network, features), holder, config, analytics, handler, handler, ApiResponseErrorHandlerImpl()
            )
            holder.merchantData = MerchantData("shop", "order-1", "auth", context.packageName)
            val presenter = MerchantAuthPresenter(AuthorizationExecutor(repository, holder, reducer), holder, AuthState(), UserIdManager())

            // no session yet: the server refuses
            FetchAuthorizationLambda(presenter)(this)
            // A refused authorization becomes an error outcome and leaves the auth state inactive.
            assertTrue(storage.state.value.outcome is OutcomeState.ErrorOutcome)
            assertEquals(false, presenter.authState.isActive)

            repository.sessionId(SessionIdRequestBody("shop", "order-1", context.packageName))
            FetchAuthorizationLambda(presenter)(this)
            // The user id comes from the server's authorization answer.
            assertEquals("user-1", presenter.userIdManager.userId)
            assertTrue(presenter.authState.isActive)
        } finally {
            server.stop()
        }
    }
}
