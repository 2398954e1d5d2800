package spay.payment

import android.app.Activity
import android.widget.TextView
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
import spay.sdk.PaymentStandIns

/** The success screen once the stand-in pays: the order's sum and who took it; its close returns the payment as made. */
@RunWith(RobolectricTestRunner::class)
class SuccessScreenTest {
    @get:Rule val standIns = PaymentStandIns()
    private val server get() = standIns.server

    @Test
    fun paidOrderShowsItsSum_closeReturnsOk() {
        val shop = startPayment()
        assertTrue(shownScreen(shop) is CardListFragment)
        // The approval comes after the card list appears, because the session ID is read from the
        // running activity. Without it the same flow ends on PaymentErrorFragment, as in
        // SPayExampleTest.
        server.approve(shop.get().component.holder.getSessionId)
        pickCard(shop, 0)
        settle { shownScreen(shop) is SuccessPaymentFragment }
        val screen = shownScreen(shop).requireView()
        assertEquals("1250.00 RUB", screen.findViewById<TextView>(R.id.spay_slsp_actv_order_sum).text.toString())
        assertEquals("Paid with SberPay", screen.findViewById<TextView>(R.id.spay_slsp_actv_shop_name).text.toString())

        screen.findViewById<TextView>(R.id.spay_slsp_mb_close).performClick()
        // settle gives up silently after its rounds, so the finish is asserted again on the next
        // line.
        settle { shop.get().isFinishing }
        assertTrue(shop.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(shop.get()).resultCode)
    }
}
