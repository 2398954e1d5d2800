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
import spay.sdk.SPayExampleTest.Companion.settle
import spay.sdk.SPayExampleTest.Companion.shownScreen
import spay.sdk.SPayExampleTest.Companion.startPayment
import spay.sdk.SPayExampleTest.Companion.texts
import spay.sdk.PaymentStandIns

/** The payment error screen after the stand-in's decline: its title, then its close and pay-other buttons. */
@RunWith(RobolectricTestRunner::class)
class PaymentErrorScreenTest {
    @get:Rule val standIns = PaymentStandIns()
    private val server get() = standIns.server

    @Test
    fun declineShowsTheError_closeCancels_payOtherPaysWithAnotherCard() {
        // Close: the SDK ends without a payment
        val closed = startPayment()
        val screen = shownScreen(closed)
        assertEquals("Payment declined", texts(screen)[0])
        screen.requireView().findViewById<android.view.View>(R.id.spay_slpbine_mb_close_button).performClick()
        settle { closed.get().isFinishing }
        assertTrue(closed.get().isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed.get()).resultCode)

        // Pay other: once the server lets the session pay, the next card's payment goes through to the success screen
        val paid = startPayment()
        val errorScreen = shownScreen(paid)
        server.approve(paid.get().component.holder.getSessionId)
        errorScreen.requireView().findViewById<android.view.View>(R.id.spay_slpbine_mb_pay_other_button).performClick()
        settle { shownScreen(paid) is SuccessPaymentFragment }
        assertTrue(shownScreen(paid) is SuccessPaymentFragment)
    }
}
