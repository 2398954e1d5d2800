package spay.payment

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.RedirectActivity
import spay.sdk.SPayExampleTest.Companion.pickCard
import spay.sdk.SPayExampleTest.Companion.settle
import spay.sdk.SPayExampleTest.Companion.shownScreen
import spay.sdk.SPayExampleTest.Companion.startPayment
import spay.sdk.domain.model.FakeBankAuthData
import spay.sdk.PaymentStandIns

/** The SDK's screens nothing in its flow opens, shown in the payment sheet as its own code would ([ScreenHost.showScreen])
 *  over the stand-in's declined payment: the deprecated-SDK, test-bank and phone-number sign-in screens. */
@RunWith(RobolectricTestRunner::class)
class SdkScreensTest {
    @get:Rule val standIns = PaymentStandIns()
    private val server get() = standIns.server

    /** Starts a payment (declined by the stand-in) and shows [screen] in its sheet. */
    private fun show(screen: BaseBindingFragment<*, *>): RedirectActivity {
        val shop = startPayment()
        pickCard(shop, 0)
        shownScreen(shop)
        shop.get().supportFragmentManager.fragments.filterIsInstance<ScreenHost>().first().showScreen(screen)
        // Showing a screen is asynchronous, so the test waits for its view to exist.
        settle { screen.view != null }
        return shop.get()
    }

    @Test
    fun deprecatedSdkVersion_toPaymentMethodsLeavesTheDecline() {
        val screen = DeprecatedSdkVersionFragment()
        val shop = show(screen)
        assertTrue(shop.component.storage.state.value.outcome is OutcomeState.ErrorOutcome)
        // Runs the main-looper tasks due within one second before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.requireView().findViewById<View>(R.id.spay_slsvde_cv_to_payment_methods).performClick()
        // The click replaces the error outcome with ProcessingState.
        assertEquals(ProcessingState, shop.component.storage.state.value.outcome)
    }

    @Test
    fun fakeBank_signsInWithTheSessionsStateAndNonce() {
        val screen = FakeBankFragment()
        val shop = show(screen)
        val texts = listOf(R.id.spay_slfb_tv_fake_bank_title, R.id.spay_slfb_tv_fake_bank_description)
            .map { screen.requireView().findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("Test bank", "Signing you in with the test bank…"), texts)
        // The screen immediately starts RedirectActivity carrying the sign-in data.
        val back = shadowOf(shop).nextStartedActivity
        assertEquals(RedirectActivity::class.java.name, back.component!!.className)
        val session = shop.component.holder.sessionIdResponse!!
        // State and nonce must be those of this session's response.
        assertEquals(
            FakeBankAuthData(true, session.state, session.nonce, "E9604229-C3CC-D584-070A-DE59D36A78C3"),
            back.getSerializableExtra("FAKE_BANK_AUTH_INTENT_KEY")
        )
    }

    @Test
    fun phoneNumberAuth_offlineText_thenTheSessionsSignInPage() {
        val screen = PhoneNumberAuthWebViewFragment()
        val shop = show(screen)
        val page = screen.requireView().findViewById<WebView>(R.id.spay_slpnavwv_wv)
        val offline = screen.requireView().findViewById<TextView>(R.id.spay_slpnavwv_actv_mock_text)
        assertEquals("No connection. Waiting for the network…", offline.text.toString())
        // The offline text is shown and the page is hidden while waiting for the network.
        assertEquals(View.VISIBLE, offline.visibility)
        assertEquals(View.GONE, page.visibility)

        // no network came within the screen's wait: it loads the sign-in page anyway
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val session = shop.component.holder.sessionIdResponse!!
        // The page URL is the base URL plus the sign-in path, with the session's state and nonce.
        assertEquals(
            server.baseUrl() + "sdk-gateway/v1/phoneNumberAuth?state=${session.state}&nonce=${session.nonce}",
            shadowOf(page).lastLoadedUrl
        )
        assertEquals(View.GONE, offline.visibility)
        assertEquals(View.VISIBLE, page.visibility)
    }
}
