/*
 * Opens a purchase web page inside a WebView and turns the page's navigation into an activity
 * result. The caller's email and the device's country are sent to the page as query parameters.
 * When the page navigates to certain marker URLs, the activity sets RESULT_OK or RESULT_CANCELED
 * and closes. The window is styled with one dark background colour, and on newer APIs it is laid
 * out edge to edge.
 */
package com.nortania.shiftcalendar.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils

class CardPurBrowserActivity: AppCompatActivity() {

    val sp = MainActivity.sp

    val link = "https://vendor-pay.example/purchase/purchase_2.php"

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_browser)

        val root = findViewById<ConstraintLayout>(R.id.root)
        val background = findViewById<RelativeLayout>(R.id.background)
        val webView = findViewById<WebView>(R.id.purchaseBrowser)
        val progressBar = findViewById<ProgressBar>(R.id.purchaseBrowser_progress)

        // On API 30 and up, the content is drawn behind the system bars. The background's top and
        // bottom margins are then set to the status bar, navigation bar and cutout insets so the
        // page is not hidden beneath them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            enableEdgeToEdge()
            val insets = windowManager.currentWindowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
            val params = (background.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(leftMargin, insets.top, rightMargin, insets.bottom)
            }
            background.layoutParams = params
        }

        // Status bar, navigation bar and root all share one colour, so the edge-to-edge margins
        // blend into the bars.
        window.statusBarColor =
            ContextCompat.getColor(this@CardPurBrowserActivity, R.color.colorAlarmRingBackground)
        window.navigationBarColor =
            ContextCompat.getColor(this@CardPurBrowserActivity, R.color.colorAlarmRingBackground)
        root.setBackgroundColor(
            ContextCompat.getColor(this@CardPurBrowserActivity, R.color.colorAlarmRingBackground)
        )

        // With light appearance turned off, the bar icons are drawn light, for the dark bar
        // colour.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        webView.settings.javaScriptEnabled = true
        title = "Simple Shift"

        // The launching intent must carry an "email" extra; without one, the `!!` throws.
        val uEmail = intent.getStringExtra("email")!!
        // If the locale lookup throws, the literal "error" is sent as the country instead.
        val geo = try {
            resources.configuration.locales[0].country
        } catch (e: Exception) {
            "error"
        }

        webView.loadUrl("$link?login=$uEmail&geo=$geo")

        webView.webViewClient = object: WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                Utils().log("PurchaseBrowser", "Url: $url")
                // Returning true stops the WebView from loading the URL. The marker URLs only
                // signal the outcome and close the activity.
                when {
                    url == "app:purchase_success" -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                        return true
                    }
                    url == "app:purchase_failure" -> {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                        return true
                    }
                    // Any URL containing "gift_result" counts as a success, the same as the
                    // success marker.
                    url.contains("gift_result") -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                        return true
                    }
                }

                // Every other URL loads in the WebView as normal.
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = ProgressBar.GONE
            }

            // The progress bar is shown at the start of each page load and hidden again in
            // `onPageFinished`.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = ProgressBar.VISIBLE
                super.onPageStarted(view, url, favicon)
            }
        }
    }

}
