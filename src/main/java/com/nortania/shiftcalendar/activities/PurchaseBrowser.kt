package com.nortania.shiftcalendar.activities

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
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

class PurchaseBrowser : AppCompatActivity() {
    private val site = "https://calendar-service.example/api"
    val sp: SharedPreferences = MainActivity.sp
    var paymentId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_browser)

        val root = findViewById<ConstraintLayout>(R.id.root)
        val background = findViewById<RelativeLayout>(R.id.background)
        val purchaseBrowser:WebView = findViewById(R.id.purchaseBrowser)
        val progressBar: ProgressBar = findViewById(R.id.purchaseBrowser_progress)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            enableEdgeToEdge()

            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            )


            val params = background.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, insets.top, params.rightMargin, insets.bottom)
            background.layoutParams = params
        }

        val context = this
        window.statusBarColor = ContextCompat.getColor(context, R.color.colorAlarmRingBackground)
        window.navigationBarColor = ContextCompat.getColor(context, R.color.colorAlarmRingBackground)
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAlarmRingBackground))

        val wic = WindowInsetsControllerCompat(window, window.decorView)
        wic.isAppearanceLightStatusBars = false
        wic.isAppearanceLightNavigationBars = false



        purchaseBrowser.settings.javaScriptEnabled = true
        title = "Simple Shift"

        val link = intent.getStringExtra("link")!!

        purchaseBrowser.loadUrl(link)
        purchaseBrowser.webViewClient = object: WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                Utils().log("PurchaseBrowser", "Link: $url" )

                when {

                    url.contains("payment_id::") -> {
                        // Expected four "::"-separated parts: the payment id is the second, an optional check URL the fourth
                        val id = url.split("::")

                        if (id.size == 4) {
                            paymentId = id[1]
                            val checkUrl = id[3]


                            view.loadUrl(if (checkUrl.isEmpty()) "$site/purchase_check.php?paymentId=$paymentId" else checkUrl)
                        } else {
                            setResult(RESULT_CANCELED)
                            finish()
                        }

                        return true
                    }
                    url.contains("checkoutsdk.success") -> {
                        view.loadUrl("$site/purchase_check.php?paymentId=$paymentId")
                        return true
                    }
                    url == "app:purchase_success" -> {
                        setResult(RESULT_OK)
                        finish()

                        return true
                    }
                    url == "app:purchase_failure" -> {
                        setResult(RESULT_CANCELED)
                        finish()
                        return true
                    }
                    else -> return false
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }
        }

    }
}
