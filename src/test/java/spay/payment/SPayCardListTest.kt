package spay.payment

import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.PaymentStandIns
import spay.sdk.SPayExampleTest.Companion.pickCard
import spay.sdk.SPayExampleTest.Companion.settle
import spay.sdk.SPayExampleTest.Companion.shownScreen
import spay.sdk.SPayExampleTest.Companion.startPayment
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody
import spay.sdk.domain.model.request.SessionIdRequestBody
import spay.sdk.domain.model.response.ContentResponse

/** The sheet's card list of the payment stand-in's cards, the card picked is the one paid with;
 *  the stand-in's (absent) pay-in-parts plan collected into the amount to pay. */
@RunWith(RobolectricTestRunner::class)
class SPayCardListTest {
    @get:Rule val standIns = PaymentStandIns()

    @Test
    fun sheetListsTheCards_thePickedOneIsPaidWith() {
        val shop = startPayment()
        // The card list screen's root view is the RecyclerView itself.
        val list = shownScreen(shop).requireView() as RecyclerView
        // Rows are bound after the cards arrive, so the test waits until both are laid out before
        // reading them.
        settle { list.childCount == 2 }
        val texts = (0 until list.childCount).map { i ->
            listOf(R.id.spay_rics_actv_title, R.id.spay_rics_actv_subtitle)
                .map { list.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
        // Each row shows the amount as its title and the brand with the last digits as its
        // subtitle.
        assertEquals(listOf(listOf("15 000 ₽", "Visa •• 4242"), listOf("200 ₽", "Mir •• 1881")), texts)

        pickCard(shop, 1)
        shownScreen(shop)
        // The second row was picked, so its card, "card-2", is the one paid with.
        assertEquals("card-2", standIns.server.paidWith(shop.get().component.holder.getSessionId))
    }

    @Test
    fun noBnplPlan_theOrderAmountIsPaid() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val holder = CheckoutStateHolder(this)
        val config = ConfigHolder()
        val features = FeaturesHandlerImpl(config)
        lateinit var network: LazyNetworkModule
        // network is lateinit because the config repository's lambda reads it while it is still
        // being built; calling that lambda before the assignment would throw.
        network = LazyNetworkModule(PinnedSslTrustConfig(SdkConfigRepositoryImpl { network }), OkHttpClient.Builder(), features)
        val analytics = AnalyticsManager(context, config, holder, UserIdManager())
        val repository = RepositoryModule(network, features, holder, config, analytics).get()
        // The session and card list calls come first, so the holder has the session id and order
        // amount the plan request needs.
        repository.sessionId(SessionIdRequestBody("shop", "order-1", context.packageName))
        repository.listOfCards(ListOfCardsRequestBody(holder.getSessionId, "shop", false, "order-1"))

        // No pay-in-parts plan from the server: the button is off and the order's amount is what is paid
        val plan = repository.paymentPlanBnpl(PaymentBnplPlanRequestBody(holder.getSessionId, "order-1"))
        var button: Any? = null
        val bnpl = BnplViewModel(analytics, features, holder, Job().apply { complete() }, PayStrategy.BasePay)
        // The collector reports the BNPL button state only through this callback.
        BnplPaymentCollector({ button = it }, bnpl, holder, SdkConfigRepositoryImpl { network })
            .emit((plan as ContentResponse.Success).data)
        // An empty plan gives the default button data.
        assertEquals(BnplButtonData(), button)
        // 125000 is the order amount from the card list response, paid in full.
        assertEquals(listOf(PaymentAmountItem(AmountFormatter.format(125000L, "643"), 125000L)), bnpl.paymentItemsFlow.value)
        assertEquals(125000L, holder.tokenFlow.value)
        assertEquals(R.string.spay_pay_text, (bnpl.helperTextFlow.value as ResourceText).resId)
    }
}
