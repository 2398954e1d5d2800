package spay.payment

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.SPayExampleTest.Companion.pickCard
import spay.sdk.SPayExampleTest.Companion.settle
import spay.sdk.SPayExampleTest.Companion.shownScreen
import spay.sdk.SPayExampleTest.Companion.startPayment
import spay.sdk.SPayExampleTest.Companion.texts
import spay.sdk.PaymentStandIns

/** The payment error screen: a session refused for want of a merchant login, then its close; the stand-in's
 *  decline, then its pay-other button back to the card list. */
@RunWith(RobolectricTestRunner::class)
class PaymentErrorScreenTest {
    @get:Rule val standIns = PaymentStandIns()
    private val server get() = standIns.server

    @Test
    fun refusedSessionShowsTheError_closeCancels_payOtherPaysWithAnotherCard() {
        // No merchant login: the session is refused, the error screen shows and its close ends the SDK without a payment
        val closed = startPayment(merchantLogin = null)
        // With no merchant login the sheet opens straight onto the error screen.
        val screen = shownScreen(closed)
        assertTrue(screen is PaymentErrorFragment)
        screen.requireView().findViewById<android.view.View>(R.id.spay_slpbine_mb_close_button).performClick()
        settle { closed.get().isFinishing }
        assertTrue(closed.get().isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed.get()).resultCode)
        // Null means no card was charged for this session.
        assertEquals(null, server.paidWith(closed.get().component.holder.getSessionId))

        // Pay other: back to the card list; once the server lets the session pay, the card picked goes through
        val paid = startPayment()
        pickCard(paid, 0)
        val errorScreen = shownScreen(paid)
        // Until approve is called for a session, the server declines its payment.
        assertEquals("Payment declined", texts(errorScreen)[0])
        // Approving before the second pick lets that pick succeed.
        server.approve(paid.get().component.holder.getSessionId)
        // Pay other leads back to the card list, so a card has to be picked again.
        errorScreen.requireView().findViewById<android.view.View>(R.id.spay_slpbine_mb_pay_other_button).performClick()
        pickCard(paid, 0)
        settle { shownScreen(paid) is SuccessPaymentFragment }
        assertTrue(shownScreen(paid) is SuccessPaymentFragment)
    }
}
