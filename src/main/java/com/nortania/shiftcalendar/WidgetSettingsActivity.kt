/*
 * Lets the user view and change the home-screen widget's display and click behaviour, which are
 * kept in the private "widget_pref" preferences file. onCreate binds the views, themes them from
 * the dark-mode flag and attaches the save handler. onStart then shows or hides the settings
 * panels according to the pro flag and loads the stored values into the check boxes and radio
 * buttons. The save button writes the current selections back under the same keys and then calls
 * Utils().updateWidget. The preferences field is assigned only in fillFields, so the save handler
 * relies on onStart having run before any click.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.nortania.shiftcalendar.activities.MainActivity

/**
 * Transparency is stored as an int mode from 1 to 3, and click behaviour as an int mode of 1 or 2.
 * Each radio button stands for one of those values.
 */
class WidgetSettingsActivity : AppCompatActivity() {

    private lateinit var buyProVersionPanel: BuyProVersionPanel
    private lateinit var cbxShowNames: CheckBox
    private lateinit var cbxSmallFontSize: CheckBox
    private lateinit var cbxTransparent1: AppCompatRadioButton
    private lateinit var cbxTransparent2: AppCompatRadioButton
    private lateinit var cbxTransparent3: AppCompatRadioButton
    private lateinit var cbxAction1: AppCompatRadioButton
    private lateinit var cbxAction2: AppCompatRadioButton

    private lateinit var preferences: SharedPreferences
    /**
     * Read once when the activity instance is created, so a later change to MainActivity.darkMode
     * only takes effect in a new instance.
     */
    private var darkMode = MainActivity.darkMode

    //****************************************************** On Create ************************************************************
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initializeUI, whose findViewById calls and theming depend
        // on it. setListeners needs the save button from the same layout.
        setContentView(R.layout.activity_widget_settings)
        initializeUI()
        setListeners()
    }

    //****************************************************** On Start ************************************************************
    override fun onStart() {
        super.onStart()
        // Both steps run on every start. The pro check follows the current flag, and the fields
        // are reloaded from storage, which discards any unsaved changes made before the activity
        // was left.
        checkPro()
        fillFields()
    }

    //****************************************************** Initialize UI ************************************************************
    private fun initializeUI() {
        buyProVersionPanel = findViewById<BuyProVersionPanel>(R.id.proVersionPanel)
        cbxShowNames = findViewById<CheckBox>(R.id.cbx_widget_shift_names_ui)
        cbxSmallFontSize = findViewById<CheckBox>(R.id.cbx_widget_font_size_ui)
        cbxTransparent1 = findViewById<AppCompatRadioButton>(R.id.radio_trans_1)
        cbxTransparent2 = findViewById<AppCompatRadioButton>(R.id.radio_trans_2)
        cbxTransparent3 = findViewById<AppCompatRadioButton>(R.id.radio_trans_3)
        cbxAction1 = findViewById<AppCompatRadioButton>(R.id.radio_action_1)
        cbxAction2 = findViewById<AppCompatRadioButton>(R.id.radio_action_2)

        // Runs after all lateinit views are bound, because setDarkMode reads them and would throw
        // on an uninitialized one.
        setDarkMode()
    }

    //****************************************************** Fill Fields ************************************************************
    private fun fillFields() {
        // Assigned here rather than in onCreate. The save listener reads this field at click time.
        preferences = getSharedPreferences("widget_pref", Context.MODE_PRIVATE)

        cbxShowNames.isChecked = preferences.getBoolean("show_shift_names_widget", true)
        cbxSmallFontSize.isChecked = preferences.getBoolean("small_font_widget", false)

        //Without a saved transparency mode, fall back to the older boolean 'transparent_widget' setting
        val transparencySelection = preferences.getBoolean("transparent_widget", false)
        var transparencyMode = preferences.getInt("transparent_mode_widget", 0)
        // Example: no stored mode (0) with transparent_widget true gives mode 2, and with it false
        // gives mode 1. A stored 3 is kept as it is.
        if (transparencyMode == 0 && transparencySelection) {
            transparencyMode = 2
        }
        if (transparencyMode == 0 && !transparencySelection) {
            transparencyMode = 1
        }

        // A stored value outside 1 to 3 leaves none of the three transparency radio buttons
        // checked by this code.
        if (transparencyMode == 1) cbxTransparent1.isChecked = true
        if (transparencyMode == 2) cbxTransparent2.isChecked = true
        if (transparencyMode == 3) cbxTransparent3.isChecked = true

        //Any click mode other than 1 selects the second action
        val widgetClickMode = preferences.getInt("widget_click_mode", 1)

        if (widgetClickMode == 1) cbxAction1.isChecked = true
        else cbxAction2.isChecked = true
    }

    //****************************************************** Set Listeners ************************************************************
    private fun setListeners() {
        findViewById<Button>(R.id.widget_settings_save_btn).setOnClickListener {
            val editor = preferences.edit()
            editor.putBoolean("show_shift_names_widget", cbxShowNames.isChecked)
            editor.putBoolean("small_font_widget", cbxSmallFontSize.isChecked)
            // If no transparency button is checked, the stored mode is left unchanged. If more
            // than one were checked, the later put for the key wins, so 3 would override 2 and 1.
            if (cbxTransparent1.isChecked) editor.putInt(
                "transparent_mode_widget", 1
            )
            if (cbxTransparent2.isChecked) editor.putInt(
                "transparent_mode_widget", 2
            )
            if (cbxTransparent3.isChecked) editor.putInt(
                "transparent_mode_widget", 3
            )

            // The same rule applies to the click mode: with neither button checked the previous
            // value stays, and with both checked the 2 wins.
            if (cbxAction1.isChecked) editor.putInt("widget_click_mode", 1)
            if (cbxAction2.isChecked) editor.putInt("widget_click_mode", 2)

            // apply updates the in-memory preferences at once and writes to disk in the
            // background. Reads through this preferences file after this line therefore see the
            // new values before the disk write finishes.
            editor.apply()

            Utils().updateWidget(this)
        }
    }

    //****************************************************** Dark Mode ************************************************************
    private fun setDarkMode() {
        // The status bar, navigation bar and page background share one color, so the screen edges
        // match the page in both themes.
        window.statusBarColor = ContextCompat.getColor(
            this, if (darkMode) R.color.colorPageBackground_dark
            else R.color.colorPageBackground
        );
        window.navigationBarColor = ContextCompat.getColor(
            this, if (darkMode) R.color.colorPageBackground_dark
            else R.color.colorPageBackground
        );
        // In light mode the status bar icons are drawn dark to contrast with the light background;
        // in dark mode this is false and they stay light.
        WindowInsetsControllerCompat(
            window,
            window.decorView
        ).isAppearanceLightStatusBars = !darkMode

        findViewById<RelativeLayout>(R.id.widget_settings_background).setBackgroundColor(
            ContextCompat.getColor(
                this, if (darkMode) R.color.colorPageBackground_dark
                else R.color.colorPageBackground
            )
        );

        // These three panels hold the option groups and are the same views that checkPro hides for
        // non-pro users.
        findViewById<RelativeLayout>(R.id.widget_settings_background_1).background =
            ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)
        findViewById<RelativeLayout>(R.id.widget_settings_background_2).background =
            ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)
        findViewById<RelativeLayout>(R.id.widget_settings_background_3).background =
            ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)

        val colorText =
            ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        findViewById<TextView>(R.id.widget_settings_title).setTextColor(colorText)
        cbxShowNames.setTextColor(colorText)
        cbxSmallFontSize.setTextColor(colorText)
        cbxTransparent1.setTextColor(colorText)
        cbxTransparent2.setTextColor(colorText)
        cbxTransparent3.setTextColor(colorText)
        cbxAction1.setTextColor(colorText)
        cbxAction2.setTextColor(colorText)

        // The tint colors the check mark and radio circle, not the label, which was colored above.
        cbxShowNames.buttonTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, if (darkMode) R.color.colorActionDark else R.color.colorAction))
        cbxSmallFontSize.buttonTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, if (darkMode) R.color.colorActionDark else R.color.colorAction))
        cbxTransparent1.buttonTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, if (darkMode) R.color.colorActionDark else R.color.colorAction))
        cbxTransparent2.buttonTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, if (darkMode) R.color.colorActionDark else R.color.colorAction))
        cbxTransparent3.buttonTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, if (darkMode) R.color.colorActionDark else R.color.colorAction))
        cbxAction1.buttonTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, if (darkMode) R.color.colorActionDark else R.color.colorAction))
        cbxAction2.buttonTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, if (darkMode) R.color.colorActionDark else R.color.colorAction))
    }

    //****************************************************** Check Pro ************************************************************
    private fun checkPro() {
        // Pro users see the options and the save button, with the purchase panel removed; other
        // users see the purchase panel instead.
        if (MainActivity.proVersion) {
            buyProVersionPanel.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.widget_settings_background_1).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.widget_settings_background_2).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.widget_settings_background_3).visibility = View.VISIBLE
            findViewById<Button>(R.id.widget_settings_save_btn).visibility = View.VISIBLE
        } else {
            buyProVersionPanel.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the hidden panels' space in the layout. Hiding the
            // save button means no settings can be written while the pro flag is false.
            findViewById<RelativeLayout>(R.id.widget_settings_background_1).visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.widget_settings_background_2).visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.widget_settings_background_3).visibility = View.INVISIBLE
            findViewById<Button>(R.id.widget_settings_save_btn).visibility = View.INVISIBLE
        }
    }

}
