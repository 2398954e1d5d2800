/*
 * Shows the app's settings screen and keeps it in step with the default SharedPreferences and with
 * static fields on MainActivity. onCreate loads the preferences, then initializeUI finds every
 * view, applies the theme and fills the values, and only then does setListeners attach handlers.
 * Most handlers write a preference and raise MainActivity.updateCalendar so the calendar knows its
 * drawing is stale. The companion flags are checked in onResume, which refreshes the login label
 * or the shift-type summary only when the matching flag is set, then clears it. The theme toggle
 * copies the old screen into an image, recolours every view through setDarkMode, and shrinks that
 * image with a circular reveal toward the toggle button.
 */
package com.nortania.shiftcalendar.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Insets
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.PixelCopy
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowMetrics
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.nortania.shiftcalendar.AppLanguage
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.events.Events2Activity
import com.nortania.shiftcalendar.utils.ShiftType

import java.util.Calendar

class SettingsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before initializeUI runs, so every method that reads preferences
     * depends on onCreate having reached that line.
     */
    lateinit var sp: SharedPreferences
    private lateinit var languageItem: RelativeLayout
    lateinit var languageValue: TextView
    lateinit var languageInfo: TextView
    /**
     * Copied from MainActivity.darkMode when the activity is built; changeTheme flips this field
     * and the MainActivity field together so the two hold the same value.
     */
    var darkMode = MainActivity.darkMode
    /**
     * Set to true just before the theme reveal starts; while it is true, changeTheme ignores
     * further taps on the toggle.
     */
    var isAnimating = false

    private lateinit var root: CoordinatorLayout
    private lateinit var background: RelativeLayout
    private lateinit var darkModeBtn: ImageView
    private lateinit var profileItem: RelativeLayout
    private lateinit var alarmItem: RelativeLayout
    private lateinit var firstDayItem: RelativeLayout
    private lateinit var firstDayItemValue: TextView
    private lateinit var shiftTypeItem: RelativeLayout
    private lateinit var shiftTypeValue: TextView
    private lateinit var eventsItem: RelativeLayout
    private lateinit var widgetsItem: RelativeLayout
    private lateinit var loginLabel: TextView

    /**
     * Each UI checkbox below is tied to one preference key: fillViews reads the key into the
     * checkbox, and the click listener writes the new checked state back.
     */
    private lateinit var wideUiCbx: CheckBox
    private lateinit var wideInfoBtn: ImageView
    private lateinit var showWeekendInfoBtn: ImageView
    private lateinit var schedulesNamesUiCbx: CheckBox
    private lateinit var weekNumbersUiCbx: CheckBox
    private lateinit var highlightWeekendsUiCbx: CheckBox
    private lateinit var showHintUiCbx: CheckBox
    private lateinit var settingUiBackground: LinearLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val util = Utils()
        util.overrideFont(applicationContext, "SERIF", "fonts/OpenSans-Regular.ttf")
        setContentView(R.layout.activity_settings)
        sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        // Order matters: setListeners reads lateinit views that only initializeUI assigns, so
        // swapping these calls would throw UninitializedPropertyAccessException.
        initializeUI()
        setListeners()
    }

    override fun onResume() {
        super.onResume()

        // Each flag is cleared before its view is refreshed, so a single change is applied once,
        // on the next resume only.
        if (profileChanged) {
            profileChanged = false
            // An empty string means no login is stored; in that case the generic profile label is
            // shown instead.
            val login = sp.getString("user_login", "") as String
            if (login.isNotEmpty()) {
                loginLabel.text = login
            } else {
                loginLabel.text = getString(R.string.profile)
            }
        }
        if (shiftTypeChanged) {
            shiftTypeChanged = false
            fillShiftTypeValue()
        }
    }

    private fun initializeUI() {
        root = findViewById(R.id.root)
        background = findViewById(R.id.settings_background)
        darkModeBtn = findViewById(R.id.settings_darkMode_btn)
        profileItem = findViewById(R.id.profile_background)
        alarmItem = findViewById<RelativeLayout>(R.id.alarm_ui)
        firstDayItem = findViewById(R.id.first_dayOfWeek_ui)
        shiftTypeItem = findViewById(R.id.shift_type_ui)
        eventsItem = findViewById(R.id.events_ui)
        widgetsItem = findViewById(R.id.widgets_ui)
        languageItem = findViewById(R.id.language_ui)
        firstDayItemValue = findViewById(R.id.first_dayOfWeek_value)
        shiftTypeValue = findViewById(R.id.shift_type_value)
        loginLabel = findViewById(R.id.profile_login)

        wideUiCbx = findViewById(R.id.cbx_wide_ui)
        wideInfoBtn = findViewById(R.id.wide_info_btn)
        showWeekendInfoBtn = findViewById(R.id.highlight_weekends_info_btn)
        schedulesNamesUiCbx = findViewById(R.id.cbx_schedules_names_ui)
        settingUiBackground = findViewById(R.id.ui_settings_background)
        highlightWeekendsUiCbx = findViewById(R.id.cbx_highlight_weekends_ui)
        weekNumbersUiCbx = findViewById(R.id.cbx_week_number_ui)
        showHintUiCbx = findViewById(R.id.cbx_show_hint_ui)
        languageValue = findViewById(R.id.language_value)
        languageInfo = findViewById(R.id.language_info)

        // On API 30 and later the layout is drawn edge to edge, so the settings background gets
        // top and bottom margins equal to the system bar and cutout insets;
        // getInsetsIgnoringVisibility reports them even when the bars are hidden. Example: a top
        // inset of 80 px and a bottom inset of 48 px give margins of 80 and 48, and the left and
        // right margins stay as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            enableEdgeToEdge()
            val metrics: WindowMetrics = this.windowManager.currentWindowMetrics
            val insets: Insets =
                metrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
                            or WindowInsets.Type.displayCutout()
                )
            val params =
                background.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin,
                insets.top,
                params.rightMargin,
                insets.bottom
            )
            background.layoutParams = params
        }

        // Both calls need every view found above; setDarkMode colours the views and fillViews sets
        // their values.
        setDarkMode()
        fillViews()
    }

    private fun fillViews() {
        // The login label is only overwritten when a login exists; otherwise it keeps the text
        // from the layout.
        val login = sp.getString("user_login", "") as String
        if (login.isNotEmpty()) {
            loginLabel.text = login
        }


        schedulesNamesUiCbx.isChecked = sp.getBoolean("showScheduleNames", false)
        weekNumbersUiCbx.isChecked = sp.getBoolean("showWeekNum", false)
        // Defaults differ by key: weekend highlighting and hints start on, while schedule names
        // and week numbers start off, until the user changes them.
        highlightWeekendsUiCbx.isChecked = sp.getBoolean("highlightWeekends", true)
        showHintUiCbx.isChecked = sp.getBoolean("showHint", true)

        // Any stored value other than Calendar.MONDAY shows the Sunday label; for example, a
        // stored Calendar.SUNDAY (1) shows Sunday and Calendar.MONDAY (2) shows Monday.
        val weekDay = sp.getInt("FirstDayWeek", Calendar.MONDAY)
        firstDayItemValue.text =
            getString(if (weekDay == Calendar.MONDAY) R.string.m_monday else R.string.m_sunday)

        // Reads "wide_screen_btn"; the wide checkbox listener always writes "wide_screen" and
        // "wide_screen_btn" with the same value.
        wideUiCbx.isChecked = sp.getBoolean("wide_screen_btn", false)

        fillShiftTypeValue()

        val languageCode = sp.getString("languageCode", "auto") as String

        // With "auto" both language views are hidden; otherwise the chosen language's display name
        // is shown. languageInfo is hidden in both branches.
        if (languageCode == "auto") {
            languageValue.visibility = View.GONE
            languageInfo.visibility = View.GONE
        }
        else {
            val selectedLanguage = AppLanguage.getByCode(languageCode)
            languageValue.visibility = View.VISIBLE
            languageValue.text = selectedLanguage.displayName
            languageInfo.visibility = View.GONE
        }
    }

    private fun setListeners() {
        darkModeBtn.setOnClickListener { changeTheme() }
        profileItem.setOnClickListener {
            val intent = Intent(this, ProfileActivity::class.java)
            startActivity(intent)
        }
        // Sets two MainActivity fields and two preference keys to the same checked state, and
        // marks the calendar for a redraw.
        wideUiCbx.setOnClickListener {
            MainActivity.wideScreen = wideUiCbx.isChecked
            MainActivity.showWideScreenBtn = wideUiCbx.isChecked
            MainActivity.updateCalendar = true
            putToPreference("wide_screen", wideUiCbx.isChecked)
            putToPreference("wide_screen_btn", wideUiCbx.isChecked)
        }
        // Shows the explanation label and hides the info button; INVISIBLE keeps the button's
        // space in the layout, so rows do not shift.
        wideInfoBtn.setOnClickListener {
            findViewById<TextView>(R.id.wide_info_label).visibility = View.VISIBLE
            wideInfoBtn.visibility = View.INVISIBLE
        }
        showWeekendInfoBtn.setOnClickListener {
            findViewById<TextView>(R.id.highlight_weekends_info_label).visibility = View.VISIBLE
            showWeekendInfoBtn.visibility = View.INVISIBLE
        }
        // Schedule names and week numbers only persist their state and flag a redraw; unlike
        // weekend highlighting, they set no other MainActivity field.
        schedulesNamesUiCbx.setOnClickListener {
            MainActivity.updateCalendar = true
            putToPreference("showScheduleNames", schedulesNamesUiCbx.isChecked)
        }
        weekNumbersUiCbx.setOnClickListener {
            MainActivity.updateCalendar = true
            putToPreference("showWeekNum", weekNumbersUiCbx.isChecked)
        }
        highlightWeekendsUiCbx.setOnClickListener {
            MainActivity.highlightWeekends = highlightWeekendsUiCbx.isChecked
            MainActivity.updateCalendar = true
            putToPreference("highlightWeekends", highlightWeekendsUiCbx.isChecked)
        }
        // Hints update MainActivity.showHint but do not set updateCalendar.
        showHintUiCbx.setOnClickListener {
            MainActivity.showHint = showHintUiCbx.isChecked
            putToPreference("showHint", showHintUiCbx.isChecked)
        }
        firstDayItem.setOnClickListener { openFirstDayDialog() }
        shiftTypeItem.setOnClickListener {
            startActivity(Intent(this, ShiftDesignationActivity::class.java))
        }
        eventsItem.setOnClickListener {
            val intent = Intent(this, Events2Activity::class.java)
            startActivity(intent)
        }

        widgetsItem.setOnClickListener {
            startActivity(Intent(this, WidgetSettingsActivity::class.java))
        }

        // The language code is read fresh on every tap, so the dialog's preselected entry matches
        // any earlier choice. The callback object receives the old code and this activity.
        languageItem.setOnClickListener {
            val languageCode = sp.getString("languageCode", "auto") as String
            val selectedLanguage = AppLanguage.getByCode(languageCode)
            showLanguageSelectionDialog(this, selectedLanguage, SettingsActivitySetListenersClosure14x1(languageCode, this))
        }

        alarmItem.setOnClickListener {
            startActivity(Intent(this, AlarmActivity::class.java))
        }

        // Opens a tg: deep link; when no installed app handles that scheme, startActivity throws
        // ActivityNotFoundException, and a short toast is shown instead.
        findViewById<TextView>(R.id.tg_link).setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=example_support")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(this, "Telegram not found", Toast.LENGTH_SHORT).show()
            }
        }

        // Opens the policy page through ACTION_VIEW, so any app that handles https links can take
        // it.
        findViewById<TextView>(R.id.policy_link).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://policy-host.example/api/agreement.php")
            startActivity(intent)
        }

    }

    /**
     * Reads this activity's darkMode field, not MainActivity's. Root, status bar, navigation bar
     * and background all get the same page colour, so no seam shows between the content and the
     * system bars.
     */
    private fun setDarkMode() {
        root.setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
            )
        )
        window.statusBarColor = ContextCompat.getColor(
            this,
            if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
        )
        window.navigationBarColor = ContextCompat.getColor(
            this,
            if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
        )
        val decorView = window.decorView
        val wic = WindowInsetsControllerCompat(window, decorView)
        // "Light appearance" means dark system icons, so it is the inverse of darkMode: dark icons
        // on the light page and light icons on the dark page.
        wic.isAppearanceLightStatusBars = !darkMode
        wic.isAppearanceLightNavigationBars = !darkMode
        val textColor = ContextCompat.getColor(
            this,
            if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
        )

        background.setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
            )
        )
        loginLabel.setTextColor(textColor)
        findViewById<TextView>(R.id.settings_title).setTextColor(textColor)
        // Each clickable row swaps between the light and dark versions of the same clickable
        // shape.
        profileItem.background = ContextCompat.getDrawable(
            this,
            if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable
        )
        firstDayItem.background = ContextCompat.getDrawable(
            this,
            if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable
        )
        shiftTypeItem.background = ContextCompat.getDrawable(
            this,
            if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable
        )
        eventsItem.background = ContextCompat.getDrawable(
            this,
            if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable
        )
        widgetsItem.background = ContextCompat.getDrawable(
            this,
            if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable
        )
        languageItem.background = ContextCompat.getDrawable(
            this,
            if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable
        )
        alarmItem.background = ContextCompat.getDrawable(
            this,
            if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable
        )

        // The toggle shows a sun in dark mode and a moon in light mode, which is the theme the
        // next tap switches to.
        darkModeBtn.background =
            ContextCompat.getDrawable(this, if (darkMode) R.drawable.ic_sun else R.drawable.ic_moon)

        settingUiBackground.background = ContextCompat.getDrawable(
            this,
            if (darkMode) R.drawable.shape_dark else R.drawable.shape
        )
        wideUiCbx.setTextColor(textColor)
        schedulesNamesUiCbx.setTextColor(textColor)
        weekNumbersUiCbx.setTextColor(textColor)
        highlightWeekendsUiCbx.setTextColor(textColor)
        showHintUiCbx.setTextColor(textColor)

        // Every UI checkbox gets the same action colour for the current theme as its button tint.
        schedulesNamesUiCbx.buttonTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                if (darkMode) R.color.colorActionDark else R.color.colorAction
            )
        )
        weekNumbersUiCbx.buttonTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                if (darkMode) R.color.colorActionDark else R.color.colorAction
            )
        )
        highlightWeekendsUiCbx.buttonTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                if (darkMode) R.color.colorActionDark else R.color.colorAction
            )
        )
        showHintUiCbx.buttonTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                if (darkMode) R.color.colorActionDark else R.color.colorAction
            )
        )
        wideUiCbx.buttonTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                if (darkMode) R.color.colorActionDark else R.color.colorAction
            )
        )
        findViewById<TextView>(R.id.first_dayOfWeek_label).setTextColor(textColor)
        findViewById<TextView>(R.id.shift_type_label).setTextColor(textColor)
        findViewById<TextView>(R.id.events_label).setTextColor(textColor)
        findViewById<TextView>(R.id.widgets_label).setTextColor(textColor)
        findViewById<TextView>(R.id.language_label).setTextColor(textColor)
        findViewById<TextView>(R.id.alarm_label).setTextColor(textColor)


    }

    /**
     * Items are fixed at index 0 for Monday and index 1 for Sunday. The preselected index comes
     * from MainActivity.firstDayOfWeek rather than preferences, and the dialog style follows
     * MainActivity.darkMode.
     */
    private fun openFirstDayDialog() {
        val items = arrayOf(getString(R.string.m_monday), getString(R.string.m_sunday))
        val builder = AlertDialog.Builder(
            this,
            if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
        )
        builder.setTitle(R.string.m_first_day)

        val checkedItem = if (MainActivity.firstDayOfWeek == Calendar.MONDAY) 0 else 1
        builder.setSingleChoiceItems(
            items,
            checkedItem
        ) { _, which ->
            if (which == 0) {
                // Choosing an item does not dismiss the dialog; it stays open until the user
                // closes it, and each choice is applied at once.
                MainActivity.firstDayOfWeek = Calendar.MONDAY
            }
            if (which == 1) {
                MainActivity.firstDayOfWeek = Calendar.SUNDAY
            }
            MainActivity.updateCalendar = true
            firstDayItemValue.text =
                getString(if (MainActivity.firstDayOfWeek == Calendar.MONDAY) R.string.m_monday else R.string.m_sunday)
            // The value is written to the default preferences and also to the "widget_pref" file,
            // then the widgets are refreshed, so the home-screen widgets use the same first day.
            val ed = sp.edit()
            ed.putInt("FirstDayWeek", MainActivity.firstDayOfWeek)
            ed.apply()
            getSharedPreferences("widget_pref", MODE_PRIVATE).edit()
                .putInt("FirstDayWeek", MainActivity.firstDayOfWeek).apply()
            Utils().updateWidget(this)
            // Tells the caller that a setting changed if it started this screen for a result.
            setResult(Activity.RESULT_OK)
        }
        builder.show()
    }

    /**
     * Does nothing while a reveal is running. Otherwise it persists the flipped theme, raises the
     * redraw flags for the calendar and the shift list, and then starts the animation.
     */
    private fun changeTheme() {
        if (!isAnimating) {
            darkMode = !darkMode
            MainActivity.darkMode = darkMode
            MainActivity.updateCalendar = true
            MainActivity.updateShiftsList = true
            val ed = sp.edit()
            ed.putBoolean("Dark_Mode", darkMode)
            ed.apply()

            val animationImage = findViewById<ImageView>(R.id.settings_theme_change_animation_image)
            // The snapshot is requested before setDarkMode recolours the views, so that it
            // captures the old theme.
            val bitmap = getBitmapFromView(background)
            animationImage.setImageBitmap(bitmap)
            animationImage.scaleType = ImageView.ScaleType.MATRIX
            setDarkMode()
            animationImage.visibility = View.VISIBLE

            // The reveal is centred on the toggle button in its parent's coordinates and shrinks
            // from radius 2000 to 0 over 400 ms, so the old-theme image contracts and uncovers the
            // recoloured views beneath it. Example: a button with left 900 and width 96 gives x =
            // 948.
            val circularReveal = ViewAnimationUtils.createCircularReveal(
                animationImage,
                darkModeBtn.left + (darkModeBtn.width) / 2,
                darkModeBtn.top + (darkModeBtn.height) / 2,
                2000f,
                0f
            )
            circularReveal.duration = 400
            isAnimating = true
            circularReveal.addListener(SettingsActivityChangeThemeClosure(animationImage, this))
            circularReveal.start()
        }
    }

    /**
     * Builds an ARGB bitmap the size of the view. On API 26 and later it asks PixelCopy to fill it
     * from the window area where the view sits. PixelCopy works asynchronously, so the bitmap is
     * returned at once and its pixels arrive later on the main-thread Handler. Below API 26 the
     * bitmap stays blank.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val location = IntArray(2)
        view.getLocationInWindow(location)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // The rect is in window coordinates; for example, a 1080×2000 view located at (0,
                // 80) gives the rect (0, 80, 1080, 2080).
                val rect = Rect(
                    location[0],
                    location[1],
                    location[0] + view.width,
                    location[1] + view.height
                )
                // The result callback ignores copyResult, so a failed copy simply leaves the
                // bitmap blank.
                PixelCopy.request(
                    window,
                    rect,
                    returnedBitmap,
                    { copyResult -> },
                    Handler()
                )
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
        return returnedBitmap
    }

    /**
     * apply() updates the in-memory preferences right away and writes them to disk in the
     * background.
     */
    private fun putToPreference(name: String, value: Boolean) {
        val ed = sp.edit()
        ed.putBoolean(name, value)
        ed.apply()
    }

    /**
     * Reads the first two entries of MainActivity.shiftType. Both when blocks are expressions and
     * list every ShiftType constant, so any new constant needs a branch in each.
     */
    private fun fillShiftTypeValue() {
        val firstItem = when (MainActivity.shiftType[0]) {
            ShiftType.EMPTY -> getString(R.string.no_shift_name)
            ShiftType.SHIFT_NAME -> getString(R.string.shift_name)
            ShiftType.SHIFT_TIME -> getString(R.string.work_start_time)
            ShiftType.SHIFT_END_TIME -> getString(R.string.work_end_time)
            ShiftType.DURATION -> getString(R.string.duration)
            ShiftType.SALARY -> getString(R.string.salary)
            ShiftType.EVENT -> getString(R.string.events)
            ShiftType.WORKING_HOURS -> getString(R.string.full_work_time)
        }
        val secondItem = when (MainActivity.shiftType[1]) {
            // An EMPTY second item gives an empty string, so the summary then ends with the
            // separating space alone.
            ShiftType.EMPTY -> ""
            ShiftType.SHIFT_NAME -> "+ " + getString(R.string.shift_name)
            ShiftType.SHIFT_TIME -> "+ " + getString(R.string.work_start_time)
            ShiftType.SHIFT_END_TIME -> "+ " + getString(R.string.work_end_time)
            ShiftType.DURATION -> "+ " + getString(R.string.duration)
            ShiftType.SALARY -> "+ " + getString(R.string.salary)
            ShiftType.EVENT -> "+ " + getString(R.string.events)
            ShiftType.WORKING_HOURS -> "+ " + getString(R.string.full_work_time)
        }
        // The template only joins the two parts with a space; for example, SHIFT_NAME and DURATION
        // give "<shift name> + <duration>".
        shiftTypeValue.text = """$firstItem $secondItem"""
    }

    /**
     * Displays a language selection dialog.
     *
     * @param context The context in which the dialog is displayed.
     * @param currentLanguage The currently selected language (default: AppLanguage.AUTO).
     * @param onLanguageSelected A callback function invoked when a language is selected.
     */
    private fun showLanguageSelectionDialog(
        context: Context,
        currentLanguage: AppLanguage = AppLanguage.AUTO,
        onLanguageSelected: (AppLanguage) -> Unit
    ) {
        // Get a list of available languages
        val languages = AppLanguage.values()

        // Map the languages to display names, replacing "Auto" with a localized string
        val languageDisplayNames =
            languages.map {
                // Only the entry whose displayName is exactly "Auto" is replaced by the localized
                // string; the other names are shown as they are.
                if (it.displayName == "Auto")
                    getString(R.string.auto)
                else
                    it.displayName
            }.toTypedArray()

        // Find the index of the currently selected language, defaulting to 0 if not found
        val checkedItem = languages.indexOf(currentLanguage).takeIf { it >= 0 } ?: 0

        // Build and display the AlertDialog
        AlertDialog.Builder(
            context,
            if (darkMode)
                R.style.CustomAlertDialog_dark
            else R.style.CustomAlertDialog
        )
            .setTitle(R.string.language)
            .setSingleChoiceItems(languageDisplayNames, checkedItem) { dialog, which ->
                // When a language is selected, invoke the callback and dismiss the dialog
                onLanguageSelected(languages[which])
                // Unlike the first-day dialog, this one closes as soon as a language is picked,
                // after the callback has run.
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                // Dismiss the dialog when the cancel button is clicked
                dialog.dismiss()
            }
            .show()
    }

    /**
     * These flags live on the class, not on any instance, so they outlast any single settings
     * screen; onResume reads and clears them.
     */
    companion object {
        var profileChanged = false
        var shiftTypeChanged = false
    }
}
