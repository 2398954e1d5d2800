package spay.payment

import android.net.Uri
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.PaymentServer
import spay.sdk.api.SPayHelpers
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.domain.model.request.SessionIdRequestBody

/** The helpers screen through the SDK's components: the stored helpers list becomes banners; a banner's link or the back press
 *  ends the flow, the BNPL banner turns to the payment in parts; the check asks the payment stand-in for the SBP status. */
@RunWith(RobolectricTestRunner::class)
class SPayHelpersTest {
    private val component = SdkComponentHolder(RuntimeEnvironment.getApplication())

    private fun openHelpers(vararg helpers: HelperItem): StoreHolder {
        // The helpers are dispatched into the store first, so the view model created next finds
        // them there.
        component.reducer.dispatch(OpenHelpersAction(HelpersSnapshot(object : ListProvider() {
            override fun items() = helpers.toList()
        })))
        return StoreHolder(component.store.create().create(HelpersViewModel::class.java))
    }

    @Test
    fun helpersBecomeBanners_aLinkOrBackEndsTheFlow_bnplPaysInParts() {
        val screen = openHelpers(
            HelperItem(SPayHelpers.DEBIT_CARD.tag, "Debit card"),
            HelperItem(SPayHelpers.SBP.tag, "SBP", buttons = listOf(HelperItem.Button("bank://sbp"))),
            HelperItem(SPayHelpers.BNPL.tag, "In parts"),
        )
        // The first two banners are the SBP and BNPL ones, so the debit-card helper adds no banner
        // ahead of them.
        val (sbp, bnpl) = screen.get().bannersState.value
        assertTrue(sbp is PromoBannerItem && bnpl is BnplBannerItem)

        // The BNPL banner turns on the BNPL flag, switches to parts-only payment and sets the
        // BnplPartsState outcome.
        ViewModelEventForwarder(screen)(bnpl)
        assertTrue(component.features.isEnabled(FeatureFlag.BNPL, null))
        assertEquals(PayStrategy.PayWithPartsOnly, component.holder.payStrategyState.value)
        assertEquals(BnplPartsState, component.storage.state.value.outcome)

        // A banner link publishes its deeplink and closes the SDK.
        EventForwarder(screen)(sbp)
        assertEquals(Uri.parse("bank://sbp"), screen.get().deeplinkState.value?.content)
        assertEquals(SdkClosedState, component.storage.state.value.outcome)

        val reopened = openHelpers(HelperItem(SPayHelpers.SBP.tag, "SBP"))
        // A lone helper is shown as a single-helper banner, not as a promo.
        assertTrue(reopened.get().bannersState.value.single() is SingleHelperBannerItem)
        ActionDispatcher(reopened)(object : OnBackPressedCallback(true) { override fun handleOnBackPressed() {} })
        assertEquals(SdkClosedState, component.storage.state.value.outcome)
    }

    @Test
    fun checkAsksTheSbpStatus_itsPromoIsOffered() = runBlocking {
        val server = PaymentServer(0)
        // The base URL is set before the first request, so the repository talks to this server.
        System.setProperty("spay.baseUrl", server.baseUrl())
        try {
            component.config.featureFlagsMap[FeatureFlag.CARD_HELPER_SBP] = true
            component.repository.sessionId(SessionIdRequestBody("shop", "order-1", "host"))
            component.repository.listOfCards(ListOfCardsRequestBody(component.holder.getSessionId, "shop", false, "order-1"))
            val viewModel = openHelpers(HelperItem(SPayHelpers.BNPL.tag, "In parts")).get()
            var promo: List<HelperBannerData>? = null
            // The collector records the first promo list the check produces.
            viewModel.viewModelScope.launch { viewModel.helpersPromoState.collect { promo = it } }

            // The check's request finishes off the main thread; the loop idles the main looper and
            // sleeps, for about 2 s at most (100 × 20 ms), until a promo arrives.
            viewModel.handleEvent(CheckHelpersEvent)
            repeat(100) { if (promo == null) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(20) } }
            // Only the SBP tag is offered, although the only stored helper is BNPL.
            assertEquals(listOf(SPayHelpers.SBP.tag), promo?.map { it.type })
        } finally {
            // Stopped in finally, so a failed assertion still frees the server.
            server.stop()
        }
    }
}
