package com.nortania.shiftcalendar

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nortania.shiftcalendar.activities.CardPurBrowserActivity
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.ProfileActivity
import com.nortania.shiftcalendar.activities.PurchaseActivity
import com.nortania.shiftcalendar.activities.SettingsActivity
import com.nortania.shiftcalendar.activities.WidgetSettingsActivity
import com.nortania.shiftcalendar.huawei.HuaweiPurchaseActivity
import com.nortania.shiftcalendar.sheet.ProSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Pro upgrade: a Pro feature's sheet, the purchase screen and its three ways to pay. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ProJobTest {
    /**
     * This re-reads the application on each use instead of holding one from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Pro as the app and the widgets read it. */
    private fun proIsOn() = MainActivity.proVersion ||
        PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ProVersion", false) ||
        app.getSharedPreferences("widget_pref", Context.MODE_PRIVATE).getBoolean("ProVersion", false)

    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, so each started activity can be
        // followed only once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // Robolectric does not start the next screen by itself. It is built here from the very
        // intent the previous screen sent.
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle(2) }
    }

    /** Main screen -> settings -> the given settings item. */
    private fun <T : Activity> fromSettings(item: Int, cls: Class<T>): T {
        val main = launchMain().get()
        main.findViewById<View>(R.id.settings_btn).performClick()
        val settings = follow(main, SettingsActivity::class.java)
        settings.findViewById<View>(item).performClick()
        return follow(settings, cls)
    }

    private fun sheetText(sheet: ProSheet) = sheet.requireView().findViewById<TextView>(R.id.pro_sheet_description).text.toString()

    /** Without Pro, the cloud backup opens the Pro sheet; its button opens the purchase screen. */
    private fun openPurchase(): PurchaseActivity {
        // Pro is switched off first, so the cloud backup shows the sheet instead of backing up.
        setPro(false)
        val profile = fromSettings(R.id.profile_background, ProfileActivity::class.java)
        profile.findViewById<View>(R.id.profile_save_to_cloud).performClick()
        settle(2)
        // single() fails if the tap opened no sheet or more than one.
        val sheet = profile.supportFragmentManager.fragments.filterIsInstance<ProSheet>().single()
        assertEquals(app.getString(R.string.backup_in_pro), sheetText(sheet))
        sheet.requireView().findViewById<View>(R.id.pro_sheet_about_btn).performClick()
        return follow(profile, PurchaseActivity::class.java)
    }

    @Test
    fun proFeaturesOpenTheirSheetAndItsButtonThePurchaseScreen() {
        openPurchase()
        // another feature, another sheet: the widget settings
        val widgets = fromSettings(R.id.widgets_ui, WidgetSettingsActivity::class.java)
        assertEquals(app.getString(R.string.widgets_in_pro), sheetText(widgets.supportFragmentManager.fragments.filterIsInstance<ProSheet>().single()))
        assertFalse(proIsOn())
    }

    @Test
    fun googleBillingAnswersUnpaid() {
        val purchase = openPurchase()
        purchase.findViewById<View>(R.id.buy_via_google).performClick()
        settle()
        // no Play Store to bind: the billing library's connection ends unconnected, nothing is bought
        assertEquals(BillingClient.ConnectionState.DISCONNECTED, purchase.billingClient!!.connectionState)
        assertFalse(purchase.isFinishing)
        assertFalse(proIsOn())
    }

    @Test
    fun huaweiStoreAnswersUnpaid() {
        val purchase = openPurchase()
        purchase.findViewById<View>(R.id.buy_via_store).performClick()
        val huawei = follow(purchase, HuaweiPurchaseActivity::class.java)
        // its card names the Pro benefits, each title over its descriptions
        assertEquals(listOf(R.string.widgets, R.string.Alarm, R.string.save_backup, R.string.events, R.string.designation).map { app.getString(it) },
            listOf(R.id.purchase_title_1, R.id.purchase_title_2, R.id.purchase_title_3, R.id.purchase_title_4, R.id.purchase_title_5)
                .map { huawei.findViewById<TextView>(it).text.toString() })
        // The card shows 15 texts: 5 titles and 7 descriptions make 12, followed by 3 button
        // labels.
        assertEquals(12, texts(huawei.findViewById(R.id.purchase_background_1)).size - 3)   // and 7 descriptions, then its 3 buttons
        huawei.findViewById<View>(R.id.purchase_huawei_btn).performClick()
        assertEquals("Purchase error. Try again later", ShadowToast.getTextOfLatestToast())
        huawei.findViewById<View>(R.id.purchase_restore_huawei).performClick()
        // Once restore has finished, the progress indicator is hidden again.
        assertEquals(View.GONE, huawei.findViewById<View>(R.id.purchase_progress).visibility)
        assertFalse(proIsOn())
    }

    @Test
    fun webPaymentPageDecidesByItsAnswer() {
        val email = "buyer@example.com"
        fun pay(answer: String): Pair<CardPurBrowserActivity, PurchaseActivity> {
            val purchase = openPurchase()
            purchase.findViewById<View>(R.id.buy_via_yookassa).performClick()
            val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
            sheet.findViewById<EditText>(R.id.email_sheet_edit)!!.setText(email)
            sheet.findViewById<View>(R.id.email_sheet_go)!!.performClick()
            // The email sheet starts the payment screen for a result. The intent recorded here is
            // what the result is later matched against.
            val started = shadowOf(purchase).nextStartedActivityForResult
            assertEquals(email, started.intent.getStringExtra("email"))
            val browser = Robolectric.buildActivity(CardPurBrowserActivity::class.java, started.intent).setup().get()
            val web = browser.findViewById<WebView>(R.id.purchaseBrowser)
            // the payment page ends by navigating to the app's own link
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, answer))
            assertTrue(browser.isFinishing)
            // Robolectric does not deliver results between activities, so the browser's result
            // code and intent are passed back by hand.
            shadowOf(purchase).receiveResult(started.intent, shadowOf(browser).resultCode, shadowOf(browser).resultIntent)
            return browser to purchase
        }

        // openPurchase resets Pro each time. So the failure run starts unpaid, and the success run
        // afterwards still proves that payment alone turns Pro on.
        val (failed, stays) = pay("app:purchase_failure")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).resultCode)
        assertFalse(stays.isFinishing)
        assertFalse(proIsOn())

        val (paid, done) = pay("app:purchase_success")
        assertEquals(Activity.RESULT_OK, shadowOf(paid).resultCode)
        assertTrue(done.isFinishing)
        assertTrue(MainActivity.proVersion)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ProVersion", false))
        assertTrue(app.getSharedPreferences("widget_pref", Context.MODE_PRIVATE).getBoolean("ProVersion", false))
        // After a successful payment, the entered email is kept as the user login.
        assertEquals(email, PreferenceManager.getDefaultSharedPreferences(app).getString("user_login", ""))
        assertEquals(app.getString(R.string.purchase_completed), ShadowToast.getTextOfLatestToast())
    }
}
