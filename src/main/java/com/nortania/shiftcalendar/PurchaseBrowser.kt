/*
 * Hosts a checkout flow in an in-app WebView and turns special navigation urls into the activity's
 * result. The start url comes from the "link" intent extra. The WebViewClient then checks each
 * navigation. A payment_id:: url records the payment id and moves on to a redirect or the purchase
 * check page, and a checkoutsdk.success url loads that check page with the stored id. The
 * app:purchase_success and app:purchase_failure urls finish the activity with RESULT_OK or
 * RESULT_CANCELED. paymentId is the state shared between these steps, so a payment_id:: url has to
 * come before the success url for the check page to get an id.
 */
package com.nortania.shiftcalendar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import com.nortania.shiftcalendar.activities.MainActivity

class PurchaseBrowser : AppCompatActivity() {

    val sp: SharedPreferences = MainActivity.sp
    /**
     * Stays empty until a payment_id:: url is seen, and the checkoutsdk.success branch sends
     * whatever it holds at that moment.
     */
    var paymentId = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_browser)
        val browser = findViewById<WebView>(R.id.purchaseBrowser)
        val progressBar = findViewById<ProgressBar>(R.id.purchaseBrowser_progress)
        browser.settings.javaScriptEnabled = true
        title = "Simple Shift"
        val link = intent.getStringExtra("link") as String
        browser.loadUrl(link)

        browser.webViewClient = object: WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Utils().log("PurchaseBrowser", "Link: $url")
                // Payment links carry the payment id in field 1 and an optional redirect url in field 3
                if (url.contains("payment_id::")) {
                    val link = url.split("::")
                    // Example: "x::42::y::" splits into four parts, so the id becomes 42 and the
                    // empty fourth part picks the default check page; any other number of parts
                    // cancels the purchase and closes the activity.
                    if (link.size == 4) {
                        paymentId = link[1]
                        view.loadUrl(if (link[3] == "") "https://payments.example/other_apps/simple_shift/purchase_check.php?paymentId=$paymentId" else link[3])
                    }
                    else {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                    // Returning true stops the WebView from loading the payment_id:: url itself,
                    // whichever branch ran.
                    return true
                }
                if (url.contains("checkoutsdk.success")) {
                    view.loadUrl("https://payments.example/other_apps/simple_shift/purchase_check.php?paymentId=$paymentId")
                    return true
                }
                if (url == "app:purchase_success") {
                    setResult(Activity.RESULT_OK)
                    finish()
                    return true
                }
                if (url == "app:purchase_failure") {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                    return true
                }
                // Returning false lets the WebView load every other url normally.
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The progress bar is shown on each page start and hidden on each finish, so it
                // follows redirects too.
                progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }
        }
    }
}
