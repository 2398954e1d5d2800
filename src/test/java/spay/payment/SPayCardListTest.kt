package spay.payment

import android.view.LayoutInflater
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.PaymentServer
import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.domain.model.request.SessionIdRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The payment stand-in's cards, fetched through the repository of [RepositoryModule], made card items and bound to the card list. */
@RunWith(RobolectricTestRunner::class)
class SPayCardListTest {
    @Test
    fun serverCards_areBoundToCardItems() = runBlocking {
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
        } finally {
            server.stop()
        }
    }
}
