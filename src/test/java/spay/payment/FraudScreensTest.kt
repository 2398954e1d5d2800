/*
 * Checks what the payment flow shows after the server reviews the picked card's payment token with
 * a given action code, and what each screen's buttons do. Every test starts a payment with the
 * shared helpers and goes through reviewed. That helper sets the review for the current session on
 * the rule's server, picks the first card, and waits until a screen of the expected type is shown.
 * The tests then read texts from that screen, press its buttons, or stop the server to make a
 * later request fail.
 */
package spay.payment

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.RedirectActivity
import spay.sdk.SPayExampleTest.Companion.pickCard
import spay.sdk.SPayExampleTest.Companion.settle
import spay.sdk.SPayExampleTest.Companion.shownScreen
import spay.sdk.SPayExampleTest.Companion.startPayment
import spay.sdk.PaymentStandIns

/** The fraud-monitoring screens the stand-in's review of the picked card's payment token leads to, and their buttons. */
@RunWith(RobolectricTestRunner::class)
class FraudScreensTest {
    /**
     * The rule supplies the server whose review answers and issued codes the tests set and read.
     */
    @get:Rule val standIns = PaymentStandIns()
    private val server get() = standIns.server

    /** Pays with the card picked in the list, whose token the stand-in reviews with [actionCode]. */
    private inline fun <reified T : Fragment> reviewed(shop: ActivityController<RedirectActivity>, actionCode: String): T {
        // Precondition: the card list is showing, so pickCard(shop, 0) has a card to pick.
        assertTrue(shownScreen(shop) is CardListFragment)
        // The review has to be set for this session's id before the card is picked, because
        // picking it starts the payment whose token gets reviewed.
        server.fraudReview(shop.get().component.holder.getSessionId, actionCode)
        pickCard(shop, 0)
        settle { shownScreen(shop) is T }
        return shownScreen(shop) as T
    }

    /**
     * Reads a TextView's text from the fragment's view. requireView throws if the view is not
     * there.
     */
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun denyShowsTheReviewTexts_toPaymentMethodsShowsTheCardList() {
        val shop = startPayment()
        val screen = reviewed<FraudDenyFragment>(shop, "DENY")
        assertEquals("Payment suspended", screen.text(R.id.spay_fd_actv_title))
        assertEquals("The bank's fraud monitoring stopped this payment", screen.text(R.id.spay_fd_actv_message))
        assertEquals("Pay another way", screen.text(R.id.spay_fdb_mb_to_payment_methods))

        screen.requireView().findViewById<View>(R.id.spay_fdb_mb_to_payment_methods).performClick()
        // The payment-methods button leads back to the card list rather than closing the shop.
        settle { shownScreen(shop) is CardListFragment }
        assertTrue(shownScreen(shop) is CardListFragment)
    }

    @Test
    fun denyBlockShowsTheReviewTexts_returnToShopCancels() {
        val shop = startPayment()
        val screen = reviewed<FraudDenyBlockFragment>(shop, "DENY_BLOCK")
        assertEquals("Payment suspended", screen.text(R.id.spay_fdb_actv_title))
        assertEquals("The bank's fraud monitoring stopped this payment", screen.text(R.id.spay_fdb_actv_message))

        screen.requireView().findViewById<View>(R.id.spay_fdb_mb_return_to_shop).performClick()
        settle { shop.get().isFinishing }
        assertTrue(shop.get().isFinishing)
        // Returning to the shop finishes the activity with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(shop.get()).resultCode)
    }

    @Test
    fun otpReviewSendsACodeForTheCard_andSaysWhereItWent() {
        val shop = startPayment()
        val screen = reviewed<OtpFragment>(shop, "OTP_REVIEW")
        // Waits until the sent-to text is filled before comparing it.
        settle { screen.text(R.id.spay_slo_actv_sent_to).isNotEmpty() }
        assertEquals("The code was sent to +7 *** *** 12 34", screen.text(R.id.spay_slo_actv_sent_to))
        // Checks that the server issued a code for this session.
        assertNotNull(server.issuedCode(shop.get().component.holder.getSessionId))
    }

    @Test
    fun otpReviewWhoseCodeCannotBeSentShowsTheError() {
        val shop = startPayment()
        val screen = reviewed<OtpFragment>(shop, "OTP_REVIEW")
        settle { screen.text(R.id.spay_slo_actv_sent_to).isNotEmpty() }
        // the network drops, and the screen asks for a code as it does when it is shown
        server.stop()
        OtpSendAction(screen.viewModel)("card-1")
        settle { shownScreen(shop) is PaymentErrorFragment }
        assertTrue(shownScreen(shop) is PaymentErrorFragment)
    }
}
