/*
 * Runs a purchase screen for the pro upgrade. onCreate binds the views, pushes the content clear
 * of the system bars on API 30+, and applies a light or dark palette. It then asks HuaweiPurchase
 * for a price, which reveals the buy button, and checks that in-app purchasing is ready. The buy
 * and restore taps show a progress overlay and hand off to HuaweiPurchase, as does
 * onActivityResult. Each call builds a new HuaweiPurchase, so no helper state is kept between
 * calls here. hideProgress and unlockApp are public and not called in this file; unlockApp records
 * pro status in two preference stores.
 */
package com.nortania.shiftcalendar.huawei

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.material.divider.MaterialDivider
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.SettingsActivity
import com.nortania.shiftcalendar.sheet.HelpSheet

import unnamed.HuaweiPurchase

class HuaweiPurchaseActivity : AppCompatActivity() {

    /**
     * Assigned in initializeUI and later written by unlockApp, so unlockApp must not run before
     * onCreate.
     */
    private lateinit var sp: SharedPreferences
    private val site = "https://service.example/api"
    private var userLogin = ""
    private lateinit var root : ConstraintLayout
    private lateinit var background: RelativeLayout
    private lateinit var choosePaymentLayout: LinearLayout
    /**
     * Read once when the activity is constructed, so a later change to MainActivity.darkMode only
     * shows after the activity is recreated.
     */
    private val darkMode = MainActivity.darkMode
    private lateinit var purchaseBtn: Button
    private lateinit var purchasePlaceholder: LinearLayout
    private lateinit var purchaseProgress: RelativeLayout
    private lateinit var purchaseRestoreBtn: TextView
    private lateinit var needHelpBtn: TextView

    /**
     * The layout must be set before initializeUI looks up views, and setListeners must come after,
     * because it touches the lateinit buttons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_huawei_puchase)
        initializeUI()
        setListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on with this activity, whatever the request code, and
        // HuaweiPurchase decides which codes it handles.
        HuaweiPurchase().handlePurchaseResult(this@HuaweiPurchaseActivity,requestCode, resultCode, data)
    }

    private fun initializeUI(){
        sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        root = findViewById(R.id.root)
        background = findViewById(R.id.purchase_background)
        choosePaymentLayout = findViewById(R.id.purchase_background_1)
        purchaseBtn = findViewById(R.id.purchase_huawei_btn)
        purchasePlaceholder = findViewById(R.id.purchase_huawei_placeholder)
        purchaseProgress = findViewById(R.id.purchase_progress)
        purchaseRestoreBtn = findViewById(R.id.purchase_restore_huawei)
        needHelpBtn = findViewById(R.id.purchase_need_help)

        // Update background margins on API 30+
        if(Build.VERSION.SDK_INT >= 30) {
            // Enable edge to edge
            enableEdgeToEdge()
            // Get safe area
            val bounds = this.windowManager.currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
            // Update insets for the layout
            val params = background.layoutParams as ViewGroup.MarginLayoutParams
            // Side margins are kept and top and bottom become the bar and cutout heights. For
            // example, a 24 px status bar and a 48 px navigation bar give margins of 24 and 48.
            // Insets are taken while ignoring visibility, so hidden bars still reserve space.
            params.setMargins(params.leftMargin, bounds.top, params.rightMargin, bounds.bottom)
            background.layoutParams = params
        }

        // Установить цветовую схему
        setDarkMode()

        // The callback swaps the placeholder for the button labelled "Buy_for" plus a space plus
        // the price. An empty price still shows the label but sets tag 0, which turns taps into an
        // error toast.
        HuaweiPurchase().getPrice(this@HuaweiPurchaseActivity) { price ->
            purchasePlaceholder.visibility = View.GONE
            purchaseBtn.visibility = View.VISIBLE
            purchaseBtn.text = getString(R.string.Buy_for)+" "+price
            if (price.isEmpty()){
                purchaseBtn.tag = 0
            }
        }
        // Its outcome is not used in this file.
        HuaweiPurchase().checkInAppIsReady(this@HuaweiPurchaseActivity)

    }

    private fun setListeners(){
        purchaseBtn.setOnClickListener {
            // Only tag 0 blocks the purchase, and any other tag falls to the else branch. The
            // overlay shown there stays up until hideProgress or unlockApp hides it.
            when(purchaseBtn.tag){
                0 -> Toast.makeText(this@HuaweiPurchaseActivity,"Purchase error. Try again later",Toast.LENGTH_SHORT).show()
                else -> {
                    purchaseProgress.visibility = View.VISIBLE
                    HuaweiPurchase().makePurchase(this@HuaweiPurchaseActivity)
                }
            }
        }

        purchaseRestoreBtn.setOnClickListener {
            purchaseProgress.visibility = View.VISIBLE
            // Restore skips the tag check, so it can run even when no price was loaded.
            HuaweiPurchase().checkAndProcessPendingPurchases(this@HuaweiPurchaseActivity)
        }

        needHelpBtn.setOnClickListener {
            // The string is the fragment tag used by the fragment manager.
            HelpSheet(this@HuaweiPurchaseActivity).show(supportFragmentManager,"PurchaseActivity")
        }
    }

    /**
     * Управляет стилем оформления приложения
     */
    fun setDarkMode() {
        // Устанавливаем цвета статус-бара и панели навигации
        window.statusBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        // Uses root, choosePaymentLayout and purchaseProgress, so it must run after initializeUI
        // has bound them.
        window.navigationBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)

        root.setBackgroundColor(ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))

        // Управляем отображением иконок статус-бара и панели навигации
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // When set to true in light mode, this gives dark bar icons on the light page background.
        windowInsetsController.isAppearanceLightStatusBars = !darkMode
        windowInsetsController.isAppearanceLightNavigationBars = !darkMode

        // Определите текущие цвета
        val backgroundColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        val textColor = ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        // In light mode secondary text uses colorPrimaryDark rather than a text colour.
        val textSecondaryColor = ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_analytics_secondary_dark else R.color.colorPrimaryDark)

        // Модальное окно загрузки
        findViewById<RelativeLayout>(R.id.purchase_background).setBackgroundColor(backgroundColor)

        // Карта покупки
        findViewById<TextView>(R.id.purchase_title).setTextColor(textColor)
        choosePaymentLayout.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)

        // Преимущества
        findViewById<TextView>(R.id.purchase_title_1).setTextColor(textColor)
        findViewById<TextView>(R.id.purchase_title_2).setTextColor(textColor)
        findViewById<TextView>(R.id.purchase_title_3).setTextColor(textColor)
        findViewById<TextView>(R.id.purchase_title_4).setTextColor(textColor)
        findViewById<TextView>(R.id.purchase_title_5).setTextColor(textColor)

        findViewById<TextView>(R.id.purchase_description_1).setTextColor(textSecondaryColor)
        findViewById<TextView>(R.id.purchase_description_2).setTextColor(textSecondaryColor)
        findViewById<TextView>(R.id.purchase_description_3).setTextColor(textSecondaryColor)
        findViewById<TextView>(R.id.purchase_description_4).setTextColor(textSecondaryColor)
        findViewById<TextView>(R.id.purchase_description_5).setTextColor(textSecondaryColor)
        findViewById<TextView>(R.id.purchase_description_6).setTextColor(textSecondaryColor)
        findViewById<TextView>(R.id.purchase_description_7).setTextColor(textSecondaryColor)

        // Dividers take the page background colour, so they blend into the page.
        findViewById<MaterialDivider>(R.id.purchase_div_1).setDividerColor(backgroundColor)
        findViewById<MaterialDivider>(R.id.purchase_div_2).setDividerColor(backgroundColor)
        findViewById<MaterialDivider>(R.id.purchase_div_3).setDividerColor(backgroundColor)
        findViewById<MaterialDivider>(R.id.purchase_div_4).setDividerColor(backgroundColor)

        // Обновляем цвета
        purchaseProgress.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, if (darkMode) R.color.colorDivider_dark else R.color.colorPrimaryDark))
    }



    /**
     * The only way to clear the overlay other than unlockApp.
     */
    fun hideProgress(){
        purchaseProgress.visibility = View.GONE
    }

    /**
     * Sets the static flag first, so the value saved below is always true.
     */
    fun unlockApp(login: String, password: String){
        MainActivity.proVersion = true

        val sp_edit = sp.edit()
        sp_edit.putBoolean("ProVersion", MainActivity.proVersion)
        // An empty login or password leaves any stored value in place rather than clearing it.
        if (login.isNotEmpty()) {
            sp_edit.putString("user_login", login)
        }
        if (password.isNotEmpty()) {
            sp_edit.putString("user_password", password)
        }
        // apply writes asynchronously and in memory first, so readers of sp see the new values at
        // once.
        sp_edit.apply()

        // Flag left on SettingsActivity so it can tell that the account state changed.
        SettingsActivity.profileChanged = true

        // The widget reads its own preference file, so the pro flag is copied there as well as to
        // the default store.
        val sp_widget = getSharedPreferences("widget_pref", MODE_PRIVATE)
        sp_widget.edit().putBoolean("ProVersion", MainActivity.proVersion).apply()

        Utils().log("unlockApp", "Покупка совершена")
        Utils().updateWidget(this)
        Utils().updateWidget(this@HuaweiPurchaseActivity)
        // The progress overlay shown by the buy or restore tap is hidden once the unlock is
        // recorded.
        purchaseProgress.visibility = View.GONE
    }

}
