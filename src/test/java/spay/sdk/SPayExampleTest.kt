package spay.sdk

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.evtatia.sdk.kassa.payments.R
import spay.payment.CardListFragment
import spay.payment.PaymentErrorFragment
import spay.payment.ScreenHost

/** The spay example: a shop app starts a payment through [RedirectActivity] against the payment stand-in
 *  (stubs/payment, which declines); the user picks a card in the sheet's list; it prints the screen the payment
 *  ends on and writes it to target/spay.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SPayExampleTest {
    @get:Rule val standIns = PaymentStandIns()
    private val server get() = standIns.server

    @Test
    fun shopStartsAPayment_itEndsOnThePaymentErrorScreen() {
        val shop = startPayment()
        pickCard(shop, 0)
        val screen = shownScreen(shop)
        println("spay: the payment ended on ${screen.javaClass.simpleName}: " + texts(screen))
        val view = screen.requireView()
        // The view has a size here only because shownScreen waited for a width above zero;
        // createBitmap rejects a zero width or height.
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        // The buildDir system property, when set, replaces the target folder.
        val out = File(System.getProperty("buildDir", "target"), "spay.png")
        // compress answers false when the bitmap was not written, and that fails the test.
        out.outputStream().use { assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) }
        println("spay: drawn to ${out.absolutePath}")
        // This is asserted last, so the screen is printed and drawn even when it is not the error
        // screen.
        assertTrue(screen is PaymentErrorFragment)
    }

    companion object {
        /** Starts [RedirectActivity] as a shop app does, with its merchant login (none when null) and order. */
        fun startPayment(merchantLogin: String? = "shop"): ActivityController<RedirectActivity> {
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent(app, RedirectActivity::class.java)
                .putExtra(RedirectActivity.ORDER_ID_KEY, "order-1")
            if (merchantLogin != null) intent.putExtra(RedirectActivity.MERCHANT_LOGIN_KEY, merchantLogin)
            return Robolectric.buildActivity(RedirectActivity::class.java, intent).setup()
        }

        /** Touches the card at [position] in the sheet's card list, as the user picks the card to pay with. */
        fun pickCard(shop: ActivityController<RedirectActivity>, position: Int) {
            // The list is looked up again on each call, and it is null once CardListFragment is no
            // longer the current screen.
            val list = { (screen(shop) as? CardListFragment)?.view as RecyclerView? }
            // childCount counts only rows already laid out, so this waits until the row at
            // position exists.
            settle { (list()?.childCount ?: 0) > position }
            list()!!.getChildAt(position).findViewById<View>(R.id.spay_rics_cl_click).performClick()
            // The pick counts as done once the card list is gone. If it stays, settle returns
            // without failing and the callers' later checks fail instead.
            settle { list() == null }
        }

        /** The screen the payment sheet shows once the flow has settled. */
        fun shownScreen(shop: ActivityController<RedirectActivity>): Fragment {
            // A width above zero means the screen's view has been laid out, which drawing it
            // needs.
            settle { (screen(shop)?.view?.width ?: 0) > 0 }
            // This throws when no screen appeared within settle's rounds.
            return screen(shop)!!
        }

        /**
         * This is the current screen of the first ScreenHost among the activity's fragments. It is
         * null while none is attached or none shows a screen.
         */
        private fun screen(shop: ActivityController<RedirectActivity>) =
            shop.get().supportFragmentManager.fragments.filterIsInstance<ScreenHost>().firstOrNull()?.currentScreen

        /** Runs the main thread until [done] (the stand-ins answer on their own threads). */
        fun settle(done: () -> Boolean) {
            // At most 100 rounds of 50 ms, about 5 seconds. It returns without failing when done
            // never holds, so callers assert afterwards.
            repeat(100) {
                // idle runs only tasks already posted; the sleep gives the other threads time to
                // post their answers.
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(50)
            }
        }

        /**
         * These IDs are from the payment error layout. On another screen findViewById gives null
         * and reading text throws.
         */
        fun texts(screen: Fragment): List<String> = listOf(
            R.id.spay_slpbine_actv_title, R.id.spay_slpbine_actv_subtitle,
            R.id.spay_slpbine_mb_pay_other_button, R.id.spay_slpbine_mb_close_button
        ).map { screen.requireView().findViewById<TextView>(it).text.toString() }
    }
}
