package spay.payment

import android.app.Activity
import android.widget.TextView
import clickstream.ClickstreamServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import payment.PaymentServer
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.SPayExampleTest.Companion.settle
import spay.sdk.SPayExampleTest.Companion.shownScreen
import spay.sdk.SPayExampleTest.Companion.startPayment

/** The success screen once the stand-in pays: the order's sum and who took it; its close returns the payment as made. */
@RunWith(RobolectricTestRunner::class)
class SuccessScreenTest {
    private lateinit var server: PaymentServer
    private lateinit var clickstream: ClickstreamServer

    @Before
    fun startStandIns() {
        server = PaymentServer(0)
        clickstream = ClickstreamServer(0)
        server.setClickstreamUrl(clickstream.url())
        System.setProperty("spay.baseUrl", server.baseUrl())
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
    }

    @After
    fun stopStandIns() {
        server.stop()
        clickstream.stop()
    }

    @Test
    fun paidOrderShowsItsSum_closeReturnsOk() {
        val shop = startPayment()
        val declined = shownScreen(shop)
        server.approve(shop.get().component.holder.getSessionId)
        declined.requireView().findViewById<TextView>(R.id.spay_slpbine_mb_pay_other_button).performClick()
        settle { shownScreen(shop) is SuccessPaymentFragment }
        val screen = shownScreen(shop).requireView()
        assertEquals("1250.00 RUB", screen.findViewById<TextView>(R.id.spay_slsp_actv_order_sum).text.toString())
        assertEquals("Paid with SberPay", screen.findViewById<TextView>(R.id.spay_slsp_actv_shop_name).text.toString())

        screen.findViewById<TextView>(R.id.spay_slsp_mb_close).performClick()
        settle { shop.get().isFinishing }
        assertTrue(shop.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(shop.get()).resultCode)
    }
}
