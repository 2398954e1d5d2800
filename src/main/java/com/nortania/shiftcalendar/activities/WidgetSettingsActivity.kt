/*
 * Lets the user configure the home-screen widget and stores the choices in the "widget_pref"
 * shared preferences. onCreate binds every view, applies the theme colours and system-bar insets,
 * then attaches the listeners. onStart opens the preferences, shows the pro sheet to non-pro users
 * and reloads all controls from the stored values. The save button writes each checkbox and radio
 * group back, refreshes the widget through Utils and closes the screen, but only when
 * MainActivity.proVersion is true. Older boolean keys for transparency and events are translated
 * into the newer integer modes while the controls are filled.
 */
package com.nortania.shiftcalendar.activities

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.components.ColorCircle
import com.nortania.shiftcalendar.dialogs.DialogColorPicker2
import com.nortania.shiftcalendar.sheet.ProSheet
import com.nortania.shiftcalendar.utils.ProSheetType
import com.nortania.shiftcalendar.utils.ShiftType

class WidgetSettingsActivity : AppCompatActivity() {

    /**
     * Copied once from MainActivity.darkMode when the activity is constructed, so it styles only
     * this instance. The colour picker reads MainActivity.darkMode directly instead of this field.
     */
    private var darkMode = MainActivity.darkMode
    /**
     * Assigned in fillFields, which runs from onStart, not in initializeUI. The save listener and
     * checkShowEventType depend on it, and the onCreate-then-onStart order assigns it before any
     * click can reach them.
     */
    private lateinit var preferences: SharedPreferences

    private lateinit var root: CoordinatorLayout
    private lateinit var background: RelativeLayout
    /**
     * Row around the small-font checkbox; a click anywhere on it toggles cbxSmallFontSize.
     */
    private lateinit var smallFontLayout: RelativeLayout


    private lateinit var cbxSmallFontSize: CheckBox
    private lateinit var cbxShowScheduleNames: CheckBox

    /**
     * The three buttons stand for transparent modes 1, 2 and 3 under "transparent_mode_widget".
     * Mode 3 also shows transparentDescription.
     */
    private lateinit var cbxTransparent1: AppCompatRadioButton
    private lateinit var cbxTransparent2: AppCompatRadioButton
    private lateinit var cbxTransparent3: AppCompatRadioButton
    private lateinit var transparentDescription: TextView

    /**
     * The three buttons map to "showEventType" values 0, 1 and 2 in that order.
     */
    private lateinit var cbxEvents1: AppCompatRadioButton
    private lateinit var cbxEvents2: AppCompatRadioButton
    private lateinit var cbxEvents3: AppCompatRadioButton

    /**
     * The three buttons map to "dark_mode_widget" values 1, 2 and 3.
     */
    private lateinit var cbxDark1: AppCompatRadioButton
    private lateinit var cbxDark2: AppCompatRadioButton
    private lateinit var cbxDark3: AppCompatRadioButton

    /**
     * The eight buttons map one to one onto ShiftType entries, and the stored value is the entry's
     * ordinal. Reordering ShiftType therefore changes the meaning of values that are already
     * saved.
     */
    private lateinit var cbxShiftType1: AppCompatRadioButton
    private lateinit var cbxShiftType2: AppCompatRadioButton
    private lateinit var cbxShiftType3: AppCompatRadioButton
    private lateinit var cbxShiftType4: AppCompatRadioButton
    private lateinit var cbxShiftType5: AppCompatRadioButton
    private lateinit var cbxShiftType6: AppCompatRadioButton
    private lateinit var cbxShiftType7: AppCompatRadioButton
    private lateinit var cbxShiftType8: AppCompatRadioButton
    /**
     * Visible only while the eighth button (WORKING_HOURS) is selected; both fillFields and the
     * click listeners keep this in step.
     */
    private lateinit var cbxWideScreenWarning: TextView

    /**
     * Map to "widget_click_mode" values 1 and 2.
     */
    private lateinit var cbxAction1: AppCompatRadioButton
    private lateinit var cbxAction2: AppCompatRadioButton

    private lateinit var saveBtn: Button

    private lateinit var todayColorItem: LinearLayout
    /**
     * Holds the chosen today colour as a string. The picker changes it here, and it reaches the
     * preferences only on save.
     */
    internal lateinit var todayColorIcon: ColorCircle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Utils().overrideFont(applicationContext, "SERIF", "fonts/OpenSans-Regular.ttf")
        setContentView(R.layout.activity_widget_settings)

        // initializeUI must come first, because the listeners capture lateinit views that would
        // otherwise throw when accessed.
        initializeUI()
        setListeners()
    }

    override fun onStart() {
        super.onStart()

        // Runs each time the screen becomes visible again. Non-pro users see the sheet on every
        // return, and the stored values are reapplied over whatever the controls currently show.
        checkPro()
        fillFields()
    }

    private fun initializeUI(){
        root = findViewById(R.id.root)
        background = findViewById(R.id.widget_settings_background)
        smallFontLayout = findViewById(R.id.widget_settings_background_1)
        cbxSmallFontSize = findViewById(R.id.cbx_widget_font_size_ui)
        cbxShowScheduleNames = findViewById(R.id.cbx_widget_show_schedule_names)

        cbxTransparent1 = findViewById(R.id.radio_trans_1)
        cbxTransparent2 = findViewById(R.id.radio_trans_2)
        cbxTransparent3 = findViewById(R.id.radio_trans_3)
        cbxEvents1 = findViewById(R.id.radio_events_1)
        cbxEvents2 = findViewById(R.id.radio_events_2)
        cbxEvents3 = findViewById(R.id.radio_events_3)
        transparentDescription = findViewById(R.id.radio_trans_description)

        cbxDark1 = findViewById(R.id.radio_dark_1)
        cbxDark2 = findViewById(R.id.radio_dark_2)
        cbxDark3 = findViewById(R.id.radio_dark_3)

        cbxShiftType1 = findViewById(R.id.radio_shiftType_1)
        cbxShiftType2 = findViewById(R.id.radio_shiftType_2)
        cbxShiftType3 = findViewById(R.id.radio_shiftType_3)
        cbxShiftType4 = findViewById(R.id.radio_shiftType_4)
        cbxShiftType5 = findViewById(R.id.radio_shiftType_5)
        cbxShiftType6 = findViewById(R.id.radio_shiftType_6)
        cbxShiftType7 = findViewById(R.id.radio_shiftType_7)
        cbxShiftType8 = findViewById(R.id.radio_shiftType_8)
        cbxWideScreenWarning = findViewById(R.id.radio_below_8_warning)

        cbxAction1 = findViewById(R.id.radio_action_1)
        cbxAction2 = findViewById(R.id.radio_action_2)

        saveBtn = findViewById(R.id.widget_settings_save_btn)

        todayColorItem = findViewById(R.id.widget_settings_today_color_item)
        todayColorIcon = findViewById(R.id.widget_today_color_icon)

        //set margins to avoid buttons under the system bar
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and above the layout is drawn edge to edge. The top and bottom insets of
            // the system bars and display cutout then become vertical margins of background, while
            // its left and right margins stay as they were. Below API 30 no margins are adjusted.
            enableEdgeToEdge()

            //set margins to avoid statusBar item hiding
            val wm = windowManager.currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())

            // The cast assumes the parent gives background MarginLayoutParams; any other type
            // throws ClassCastException here.
            val layoutParams = background.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(layoutParams.leftMargin, wm.top, layoutParams.rightMargin, wm.bottom)
            background.layoutParams = layoutParams
        }

        // Runs only after every view has been bound, because it tints and colours them.
        setDarkMode()
    }

    private fun fillFields(){
        preferences = getSharedPreferences("widget_pref", MODE_PRIVATE)

        // Called before the other reads because it may write the migrated event value into the
        // preferences.
        val showEventsType = checkShowEventType()

        cbxSmallFontSize.isChecked = preferences.getBoolean("small_font_widget", false)
        cbxShowScheduleNames.isChecked = preferences.getBoolean("widgetShowScheduleName", false)

        val transparentWidget = preferences.getBoolean("transparent_widget", false)
        // A mode of 0 means the integer key was never saved, so the legacy boolean decides
        // instead. For example, transparent_widget=true with no mode key gives 2, and
        // cbxTransparent2 is checked. A stored value outside 1 to 3 checks none of the buttons.
        var transparentMode = preferences.getInt("transparent_mode_widget", 0)

        if (transparentMode == 0 && transparentWidget)
            transparentMode = 2
        else if (transparentMode == 0 && !transparentWidget)
            transparentMode = 1

        if (transparentMode == 1)
            cbxTransparent1.isChecked = true

        if (transparentMode == 2)
            cbxTransparent2.isChecked = true

        if (transparentMode == 3) {
            cbxTransparent3.isChecked = true
            transparentDescription.visibility = View.VISIBLE
        }


        if (showEventsType == 0)
            cbxEvents1.isChecked = true
        if (showEventsType == 1)
            cbxEvents2.isChecked = true
        if (showEventsType == 2)
            cbxEvents3.isChecked = true

        // Defaults to 1 when nothing is stored, which checks cbxDark1. Other values check no
        // button.
        val darkModeWidget = preferences.getInt("dark_mode_widget", 1)

        if (darkModeWidget == 1)
            cbxDark1.isChecked = true
        if (darkModeWidget == 2)
            cbxDark2.isChecked = true
        if (darkModeWidget == 3)
            cbxDark3.isChecked = true

        // Defaults to the SHIFT_NAME ordinal. A stored number that matches no ShiftType ordinal
        // leaves all eight buttons unchecked.
        val shiftType = preferences.getInt("shiftType", ShiftType.SHIFT_NAME.ordinal)

        // Reset before the when, so the warning stays visible only for WORKING_HOURS.
        cbxWideScreenWarning.visibility = View.GONE

        when (shiftType) {
            ShiftType.EMPTY.ordinal -> cbxShiftType1.isChecked = true
            ShiftType.SHIFT_NAME.ordinal -> cbxShiftType2.isChecked = true
            ShiftType.SHIFT_TIME.ordinal -> cbxShiftType3.isChecked = true
            ShiftType.SHIFT_END_TIME.ordinal -> cbxShiftType4.isChecked = true
            ShiftType.DURATION.ordinal -> cbxShiftType5.isChecked = true
            ShiftType.SALARY.ordinal -> cbxShiftType6.isChecked = true
            ShiftType.EVENT.ordinal -> cbxShiftType7.isChecked = true
            ShiftType.WORKING_HOURS.ordinal -> {
                cbxShiftType8.isChecked = true
                cbxWideScreenWarning.visibility = View.VISIBLE
            }
        }

        //action on click
        val clickAction = preferences.getInt("widget_click_mode", 1)
        // Any stored value other than 1, including an unexpected one, selects the second action.
        if (clickAction == 1)
            cbxAction1.isChecked = true
        else
            cbxAction2.isChecked = true

        //today color
        val todayColor = preferences.getString("todayColor", "#df5757")
        todayColorIcon.color = todayColor!!
    }

    private fun setListeners() {
        // For non-pro users the click writes nothing and just shows the pro sheet again.
        saveBtn.setOnClickListener {
            if (MainActivity.proVersion) {
                val editor = preferences.edit()

                editor.putBoolean("small_font_widget", cbxSmallFontSize.isChecked)
                editor.putBoolean("widgetShowScheduleName", cbxShowScheduleNames.isChecked)

                // Each group writes the value of whichever button is checked. If no button in a
                // group is checked, that key keeps its previous stored value.
                if (cbxTransparent1.isChecked)
                    editor.putInt("transparent_mode_widget", 1)
                if (cbxTransparent2.isChecked)
                    editor.putInt("transparent_mode_widget", 2)
                if (cbxTransparent3.isChecked)
                    editor.putInt("transparent_mode_widget", 3)

                if (cbxEvents1.isChecked)
                    editor.putInt("showEventType", 0)
                if (cbxEvents2.isChecked)
                    editor.putInt("showEventType", 1)
                if (cbxEvents3.isChecked)
                    editor.putInt("showEventType", 2)

                if (cbxDark1.isChecked)
                    editor.putInt("dark_mode_widget", 1)
                if (cbxDark2.isChecked)
                    editor.putInt("dark_mode_widget", 2)
                if (cbxDark3.isChecked)
                    editor.putInt("dark_mode_widget", 3)

                if (cbxShiftType1.isChecked)
                    editor.putInt("shiftType", ShiftType.EMPTY.ordinal)
                if (cbxShiftType2.isChecked)
                    editor.putInt("shiftType", ShiftType.SHIFT_NAME.ordinal)
                if (cbxShiftType3.isChecked)
                    editor.putInt("shiftType", ShiftType.SHIFT_TIME.ordinal)
                if (cbxShiftType4.isChecked)
                    editor.putInt("shiftType", ShiftType.SHIFT_END_TIME.ordinal)
                if (cbxShiftType5.isChecked)
                    editor.putInt("shiftType", ShiftType.DURATION.ordinal)
                if (cbxShiftType6.isChecked)
                    editor.putInt("shiftType", ShiftType.SALARY.ordinal)
                if (cbxShiftType7.isChecked)
                    editor.putInt("shiftType", ShiftType.EVENT.ordinal)
                if (cbxShiftType8.isChecked)
                    editor.putInt("shiftType", ShiftType.WORKING_HOURS.ordinal)

                if (cbxAction1.isChecked)
                    editor.putInt("widget_click_mode", 1)
                if (cbxAction2.isChecked)
                    editor.putInt("widget_click_mode", 2)

                editor.putString("todayColor", todayColorIcon.color)
                // Not edited on this screen; MainActivity's current 24-hour setting is copied at
                // save time, so the stored value reflects that moment.
                editor.putBoolean("24hourMode", MainActivity.hours24Mode)

                // apply updates the in-memory preferences at once and writes to disk in the
                // background. The widget refresh that follows therefore sees the new values when
                // it reads through the same SharedPreferences in this process.
                editor.apply()

                Utils().updateWidget(this)
                finish()
            } else
                showProSheet()
        }

        smallFontLayout.setOnClickListener { cbxSmallFontSize.toggle() }

        // The transparency listeners repeat the rule from fillFields: the description shows only
        // for mode 3.
        cbxTransparent1.setOnClickListener {
            transparentDescription.visibility = View.GONE
        }

        cbxTransparent2.setOnClickListener {
            transparentDescription.visibility = View.GONE
        }

        cbxTransparent3.setOnClickListener {
            transparentDescription.visibility = View.VISIBLE
        }

        // Each shift-type listener repeats the rule from fillFields: the warning is hidden for
        // buttons one to seven and shown only for button eight.
        cbxShiftType1.setOnClickListener {
            cbxWideScreenWarning.visibility = View.GONE
        }
        cbxShiftType2.setOnClickListener {
            cbxWideScreenWarning.visibility = View.GONE
        }
        cbxShiftType3.setOnClickListener {
            cbxWideScreenWarning.visibility = View.GONE
        }
        cbxShiftType4.setOnClickListener {
            cbxWideScreenWarning.visibility = View.GONE
        }
        cbxShiftType5.setOnClickListener {
            cbxWideScreenWarning.visibility = View.GONE
        }
        cbxShiftType6.setOnClickListener {
            cbxWideScreenWarning.visibility = View.GONE
        }
        cbxShiftType7.setOnClickListener {
            cbxWideScreenWarning.visibility = View.GONE
        }
        cbxShiftType8.setOnClickListener {
            cbxWideScreenWarning.visibility = View.VISIBLE
        }

        // The picked colour only updates the icon. Leaving without saving discards it, because
        // onStart reloads the stored colour.
        todayColorItem.setOnClickListener {
            val colorPicker = DialogColorPicker2(this, if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog, null, getString(R.string.discard))
            colorPicker.setOnColorPickListener { color -> todayColorIcon.color = color }
            colorPicker.show(true)
        }
    }

    private fun setDarkMode() {
        // The status bar, navigation bar, root and background all share one page colour. The
        // light-appearance flags are the inverse of darkMode, so the bar icons contrast with that
        // colour.
        window.statusBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        window.navigationBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = !darkMode
        windowInsetsController.isAppearanceLightNavigationBars = !darkMode

        root.setBackgroundColor(ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))
        background.setBackgroundColor(ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))

        smallFontLayout.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)
        // Section rows get the rounded card drawable that matches the theme.
        val labels = arrayOf(R.id.widget_settings_background_2, R.id.widget_settings_background_3, R.id.widget_settings_background_4, R.id.widget_settings_background_5, R.id.widget_settings_background_today_color, R.id.widget_settings_events)
        for (i in labels)
            findViewById<RelativeLayout>(i).background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)

        val textLabels = arrayOf(R.id.widget_settings_title, R.id.widget_today_color_text_label, R.id.widget_settings_events_label)
        val colorText = ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        for (i in textLabels)
            findViewById<TextView>(i).setTextColor(colorText)

        // All twenty-one checkboxes and radio buttons get the themed text colour here, and the
        // loop below gives them the themed accent tint.
        val checkboxes = arrayOf(cbxSmallFontSize, cbxShowScheduleNames, cbxTransparent1, cbxTransparent2, cbxTransparent3, cbxEvents1, cbxEvents2, cbxEvents3, cbxDark1, cbxDark2, cbxDark3, cbxShiftType1, cbxShiftType2, cbxShiftType3, cbxShiftType4, cbxShiftType5, cbxShiftType6, cbxShiftType7, cbxShiftType8, cbxAction1, cbxAction2)
        for (checkbox in checkboxes)
            checkbox.setTextColor(colorText)
        val color = ColorStateList.valueOf(ContextCompat.getColor(this, if (darkMode) R.color.colorActionDark else R.color.colorAction))

        for (checkbox in checkboxes)
            checkbox.buttonTintList = color
    }

    private fun checkPro() {
        // Only shows the sheet; the controls stay usable, and the save listener makes the same pro
        // check again.
        if (!MainActivity.proVersion)
            showProSheet()
    }

    private fun showProSheet() {
        val proSheet = ProSheet(this, ProSheetType.WIDGET, darkMode)
        // Any exception thrown while showing the sheet is printed and swallowed, so the screen
        // stays open without the sheet.
        try {
            proSheet.show(supportFragmentManager, "WidgetActivity")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun checkShowEventType(): Int {
        // -1 is a sentinel meaning the integer key has never been written.
        var type = preferences.getInt("showEventType", -1)

        // One-time migration from the legacy boolean: true becomes 2 and false or absent becomes
        // 0. The result is saved, so later calls read the key directly. For example,
        // showEventsOnWidget=true and no showEventType stores 2, which checks cbxEvents3.
        if (type == -1) {
            val showEventsOnWidget = preferences.getBoolean("showEventsOnWidget", false)

            var typeToSave = 0
            if (showEventsOnWidget)
                typeToSave = 2

            val pref = preferences.edit()
            pref.putInt("showEventType", typeToSave)
            pref.apply()

            type = typeToSave
        }
        return type
    }
}
