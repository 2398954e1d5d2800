package spay.payment

import android.view.LayoutInflater
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.PaymentServer
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody
import spay.sdk.domain.model.request.SessionIdRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The payment stand-in's cards, fetched through the repository of [RepositoryModule], made card items and bound to the card list;
 *  its (absent) pay-in-parts plan collected into the amount to pay. */
@RunWith(RobolectricTestRunner::class)
class SPayCardListTest {
    @Test
    fun serverCardsAndPlan_areBoundAndCollected() = runBlocking {
        val server = PaymentServer(0)
        System.setProperty("spay.baseUrl", server.baseUrl())
        try {
            val context = RuntimeEnvironment.getApplication()
            val holder = CheckoutStateHolder(this)
            val config = ConfigHolder()
            val features = FeaturesHandlerImpl(config)
            lateinit var network: LazyNetworkModule
            network = LazyNetworkModule(PinnedSslTrustConfig(SdkConfigRepositoryImpl { network }), OkHttpClient.Builder(), features)
            val analytics = AnalyticsManager(context, config, holder, UserIdManager())
            val repository = RepositoryModule(network, features, holder, config, analytics).get()
            repository.sessionId(SessionIdRequestBody("shop", "order-1", context.packageName))
            val cards = repository.listOfCards(ListOfCardsRequestBody(holder.getSessionId, "shop", false, "order-1"))
            val tool = (cards as ContentResponse.Success<ListOfCardsResponseBody>).data!!.paymentToolInfo.toolList!!.first()

            var picked: CardItem? = null
            val delegate = CardItemDelegate(showBonus = true) { picked = it }
            val binding = CardItemBinding.inflate(LayoutInflater.from(context), null, false)
            val card = CardItemFactory.createCardItem(true, false, false, tool)
            delegate.bind(binding, card)
            assertEquals("15 000 ₽", binding.titleView.text.toString())
            assertEquals("Visa •• 4242", binding.subtitleView.text.toString())
            binding.clickView.performClick()
            assertEquals(card, picked)

            delegate.bind(binding, CardItemFactory.createCardItem(true, true, false, tool.copy(countAdditionalCards = 2)))
            assertEquals("Visa •• 4242 and 2 cards more", binding.subtitleView.text.toString())

            // No pay-in-parts plan from the server: the button is off and the order's amount is what is paid
            val plan = repository.paymentPlanBnpl(PaymentBnplPlanRequestBody(holder.getSessionId, "order-1"))
            var button: Any? = null
            val bnpl = BnplViewModel(analytics, features, holder, Job().apply { complete() }, PayStrategy.BasePay)
            BnplPaymentCollector({ button = it }, bnpl, holder, SdkConfigRepositoryImpl { network })
                .emit((plan as ContentResponse.Success).data)
            assertEquals(BnplButtonData(), button)
            assertEquals(listOf(PaymentAmountItem(AmountFormatter.format(125000L, "643"), 125000L)), bnpl.paymentItemsFlow.value)
            assertEquals(125000L, holder.tokenFlow.value)
            assertEquals(R.string.spay_pay_text, (bnpl.helperTextFlow.value as ResourceText).resId)
        } finally {
            server.stop()
        }
    }
}
