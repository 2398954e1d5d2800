/*
 * Offers three ways to buy Pro. The Google button builds a new BillingClient on each tap and
 * starts its connection with PurchaseBillingListener; completed purchases come back through
 * purchasesUpdatedListener. The store button opens HuaweiPurchaseActivity. The card option asks
 * for an e-mail in a bottom sheet, then starts CardPurBrowserActivity for a result. Both the
 * billing listener and the card result end in unlockApp, which stores the Pro flag, refreshes the
 * widget and closes the activity.
 */
package com.nortania.shiftcalendar.activities

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nortania.shiftcalendar.PurchaseBillingListener
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.huawei.HuaweiPurchaseActivity

/** Buying Pro: Google Play billing, the app store (Huawei) or a card payment on the web (YooKassa). */
class PurchaseActivity : AppCompatActivity() {

    /**
     * Replaced on every tap of the Google button and ended in onDestroy; it stays null if that
     * button is never tapped.
     */
    var billingClient: BillingClient? = null
    /**
     * Keeps the e-mail from the sheet until onActivityResult, because the returned Intent is not
     * read.
     */
    private var cardEmail = ""

    private val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return@PurchasesUpdatedListener
        for (purchase in purchases) {
            // Only the "proversion" product in the PURCHASED state unlocks; a pending purchase is
            // skipped until an update reports it as purchased.
            if (purchase.products.contains("proversion") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    // The callback is empty, so the result of the acknowledgement is not checked,
                    // and the unlock below does not wait for it.
                    billingClient?.acknowledgePurchase(params) {}
                }
                // An empty login leaves the stored user_login unchanged.
                runOnUiThread { unlockApp("") }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_2)

        findViewById<View>(R.id.buy_via_google).setOnClickListener {
            billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()
            billingClient!!.startConnection(PurchaseBillingListener(this))
        }
        findViewById<View>(R.id.buy_via_store).setOnClickListener {
            startActivity(Intent(this, HuaweiPurchaseActivity::class.java))
        }
        findViewById<View>(R.id.buy_via_yookassa).setOnClickListener { showEmailSheet() }
    }

    // the card payment is tied to the user's e-mail (login of the cloud profile)
    private fun showEmailSheet() {
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(R.layout.purchase_email_sheet)
        val edit = sheet.findViewById<EditText>(R.id.email_sheet_edit)!!
        // Pre-filled with the login of the cloud profile, if one is stored.
        edit.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("user_login", ""))
        sheet.findViewById<View>(R.id.email_sheet_go)!!.setOnClickListener {
            val email = edit.text.toString().trim()
            // A blank entry (spaces only, after trimming) shows a toast and keeps the sheet open.
            if (email.isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_email), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            sheet.dismiss()
            cardEmail = email
            startActivityForResult(Intent(this, CardPurBrowserActivity::class.java).putExtra("email", email), CARD_PURCHASE)
        }
        sheet.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as the user backing out of the browser, leaves the app locked.
        if (requestCode == CARD_PURCHASE && resultCode == RESULT_OK) {
            unlockApp(cardEmail)
        }
    }

    // as HuaweiPurchaseActivity.unlockApp: the purchase is done, Pro is on
    private fun unlockApp(login: String) {
        // Sets the in-memory flag first, so code reading MainActivity.proVersion sees Pro before
        // the preferences are written.
        MainActivity.proVersion = true
        val ed = PreferenceManager.getDefaultSharedPreferences(this).edit()
        ed.putBoolean("ProVersion", true)
        if (login.isNotEmpty()) ed.putString("user_login", login)
        ed.apply()
        // Tells SettingsActivity that the profile changed.
        SettingsActivity.profileChanged = true
        // The widget reads its own "widget_pref" file, so the flag is written there too, before
        // updateWidget asks for a refresh.
        getSharedPreferences("widget_pref", MODE_PRIVATE).edit().putBoolean("ProVersion", true).apply()
        Utils().updateWidget(this)
        Toast.makeText(this, getString(R.string.purchase_completed), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onDestroy() {
        billingClient?.endConnection()
        super.onDestroy()
    }

    companion object {
        const val CARD_PURCHASE = 7001
    }
}
