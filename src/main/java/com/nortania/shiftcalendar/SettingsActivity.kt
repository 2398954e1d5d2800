/*
 * Shows the app's settings screen and keeps three stores in step: the preferences object shared
 * with MainActivity, MainActivity's static fields, and the on-screen controls. onCreate looks up
 * the views, colours them for the current theme and fills them from preferences, then attaches
 * listeners. Each listener writes the new choice back to preferences and, where needed, to
 * MainActivity's static fields. Changes that alter the calendar's drawing also set
 * MainActivity.updateCalendar. Toggling the theme recolours every view through setDarkMode, hiding
 * the switch behind a shrinking circular reveal of a snapshot of the old look.
 */
package com.nortania.shiftcalendar

import android.animation.Animator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.PixelCopy
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.nortania.shiftcalendar.activities.MainActivity

import java.util.Calendar

class SettingsActivity : AppCompatActivity() {
    /**
     * Holds the same SharedPreferences reference as MainActivity, so values written here are
     * visible there through that same object.
     */
    private val sp: SharedPreferences = MainActivity.sp
    /**
     * Taken from MainActivity when the activity is constructed; changeTheme flips it and copies it
     * back so the two stay equal.
     */
    var darkMode = MainActivity.darkMode
    /**
     * True only while the theme reveal runs; changeTheme ignores clicks while it is set.
     */
    var isAnimating = false

    private lateinit var settingUiBackground: LinearLayout
    private lateinit var firstDayItemValue: TextView
    private lateinit var firstDayItem: RelativeLayout
    private lateinit var eventsItem: RelativeLayout
    private lateinit var widgetsItem: RelativeLayout
    private lateinit var profileItem: RelativeLayout
    private lateinit var alarmItem: RelativeLayout
    private lateinit var background: RelativeLayout
    private lateinit var darkModeBtn: ImageView
    private lateinit var loginLabel: TextView

    private lateinit var salaryUiCbx: CheckBox
    private lateinit var shiftNamesUiCbx: CheckBox
    private lateinit var schedulesNamesUiCbx: CheckBox
    private lateinit var weekNumbersUiCbx: CheckBox
    private lateinit var highlightWeekendsUiCbx: CheckBox
    private lateinit var showHintUiCbx: CheckBox

    companion object {
        /**
         * Static flag checked and cleared in onResume; while it stays false, returning to this
         * screen leaves the login label untouched.
         */
        var profileChanged = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        initializeUI()
        setListeners()
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before the refresh, so each change is applied once. An empty login
        // resets the label to the profile string, whereas fillViews keeps the layout's own text in
        // that case.
        if (profileChanged) {
            profileChanged = false

            val login = sp.getString("user_login", "")
            if (login!!.isNotEmpty())
                loginLabel.text = login
            else
                loginLabel.text = getString(R.string.profile)
        }
    }

    /**
     * Every lateinit view must be assigned before setDarkMode and fillViews run, because both read
     * these fields; reading one unassigned throws UninitializedPropertyAccessException.
     */
    private fun initializeUI() {
        background = findViewById(R.id.settings_background)
        darkModeBtn = findViewById(R.id.settings_darkMode_btn)

        profileItem = findViewById(R.id.profile_background)
        alarmItem = findViewById(R.id.alarm_ui)
        firstDayItem = findViewById(R.id.first_dayOfWeek_ui)
        eventsItem = findViewById(R.id.events_ui)
        widgetsItem = findViewById(R.id.widgets_ui)
        firstDayItemValue = findViewById(R.id.first_dayOfWeek_value)

        loginLabel = findViewById(R.id.profile_login)

        salaryUiCbx = findViewById(R.id.cbx_salary_ui)
        shiftNamesUiCbx = findViewById(R.id.cbx_shift_names_ui)
        schedulesNamesUiCbx = findViewById(R.id.cbx_schedules_names_ui)
        settingUiBackground = findViewById(R.id.ui_settings_background)

        highlightWeekendsUiCbx = findViewById(R.id.cbx_highlight_weekends_ui)
        weekNumbersUiCbx = findViewById(R.id.cbx_week_number_ui)
        showHintUiCbx = findViewById(R.id.cbx_show_hint_ui)

        setDarkMode()
        fillViews()
    }

    private fun fillViews() {
        val login = sp.getString("user_login", "")
        if (login!!.isNotEmpty()) {
            loginLabel.text = login
        }

        // The defaults decide the first-run state: shift names, weekend highlighting and hints
        // start on, while salary, schedule names and week numbers start off.
        shiftNamesUiCbx.isChecked = sp.getBoolean("names_enabled", true)
        salaryUiCbx.isChecked = sp.getBoolean("considerSalary", false)
        schedulesNamesUiCbx.isChecked = sp.getBoolean("showScheduleNames", false)
        weekNumbersUiCbx.isChecked = sp.getBoolean("showWeekNum", false)
        highlightWeekendsUiCbx.isChecked = sp.getBoolean("highlightWeekends", true)
        showHintUiCbx.isChecked = sp.getBoolean("showHint", true)

        // 2 is the value of Calendar.MONDAY, so a missing key shows Monday; any other stored
        // value, such as 1 for Sunday, shows the Sunday label.
        val firstDayWeek = sp.getInt("FirstDayWeek", 2)
        firstDayItemValue.text = if (firstDayWeek == 2) getString(R.string.m_monday) else getString(R.string.m_sunday)
    }

    /**
     * Checkbox click listeners run after the box has toggled, so isChecked already holds the new
     * state that gets stored.
     */
    private fun setListeners() {
        darkModeBtn.setOnClickListener {
            changeTheme()
        }
        profileItem.setOnClickListener{
            val intent = Intent(this, ProfileActivity::class.java)
            startActivity(intent)
        }
        shiftNamesUiCbx.setOnClickListener{
            // Settings that change how cells are drawn set updateCalendar; the hint and salary
            // listeners below update only their static field and preference.
            MainActivity.namesEnabled = shiftNamesUiCbx.isChecked
            MainActivity.updateCalendar = true

            putToPreference("names_enabled", shiftNamesUiCbx.isChecked)
        }
        schedulesNamesUiCbx.setOnClickListener{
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
        showHintUiCbx.setOnClickListener {
            MainActivity.showHint = showHintUiCbx.isChecked

            putToPreference("showHint", showHintUiCbx.isChecked)
        }
        salaryUiCbx.setOnClickListener {
            MainActivity.calculateSalary = salaryUiCbx.isChecked

            putToPreference("considerSalary", salaryUiCbx.isChecked)
        }
        firstDayItem.setOnClickListener {
            openFirstDayDialog()
        }
        eventsItem.setOnClickListener {
            val intent = Intent(this, EventsActivity::class.java)
            startActivity(intent)
        }
        widgetsItem.setOnClickListener {
            val intent = Intent(this, WidgetSettingsActivity::class.java)
            startActivity(intent)
        }
        alarmItem.setOnClickListener {
            val intent = Intent(this, AlarmActivity::class.java)
            startActivity(intent)
        }

        val tgLink = findViewById<TextView>(R.id.tg_link)
        // If no installed app handles this link scheme, startActivity throws
        // ActivityNotFoundException, which is caught and reported with a toast instead of ending
        // the activity.
        tgLink.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=example_support"))
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e. printStackTrace()
                Toast.makeText(this, "Telegram not found", Toast.LENGTH_SHORT).show()
            }
        }

        val policyLink = findViewById<TextView>(R.id.policy_link)
        policyLink.setOnClickListener {
            val openURL = Intent(Intent.ACTION_VIEW)
            openURL.data = Uri.parse("https://apps.example/other_apps/simple_shift/agreement.php")
            startActivity(openURL)
        }
    }

    /**
     * Reapplies every theme-dependent colour and drawable from darkMode; it runs at creation and
     * after each toggle, so a newly themed view must be added here to follow the switch.
     */
    private fun setDarkMode() {
        window.statusBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        window.navigationBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else  R.color.colorPageBackground)

        val wic = WindowInsetsControllerCompat(window, window.decorView)
        // Dark status-bar icons are requested only in light mode, so they stay readable on the
        // light page colour.
        wic.isAppearanceLightStatusBars = !darkMode

        val textColorId = if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
        val textColor = ContextCompat.getColor(this, textColorId)

        background.setBackgroundColor(ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))
        loginLabel.setTextColor(textColor)
        findViewById<TextView>(R.id.settings_title).setTextColor(textColor)

        profileItem.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        firstDayItem.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        eventsItem.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        widgetsItem.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        alarmItem.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)

        darkModeBtn.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.ic_sun else R.drawable.ic_moon)
        settingUiBackground.background =  ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)

        salaryUiCbx.setTextColor(textColor)
        shiftNamesUiCbx.setTextColor(textColor)
        schedulesNamesUiCbx.setTextColor(textColor)
        weekNumbersUiCbx.setTextColor(textColor)
        highlightWeekendsUiCbx.setTextColor(textColor)
        showHintUiCbx.setTextColor(textColor)

        val actionId = if (darkMode) R.color.colorActionDark else R.color.colorAction
        val actionColor = ContextCompat.getColor(this, actionId)

        // One tint list is built and shared by all six checkboxes, so they always carry the same
        // action colour.
        val checkBoxColor = ColorStateList.valueOf(actionColor)
        salaryUiCbx.buttonTintList = checkBoxColor
        shiftNamesUiCbx.buttonTintList = checkBoxColor
        schedulesNamesUiCbx.buttonTintList = checkBoxColor
        weekNumbersUiCbx.buttonTintList = checkBoxColor
        highlightWeekendsUiCbx.buttonTintList = checkBoxColor
        showHintUiCbx.buttonTintList = checkBoxColor

        findViewById<TextView>(R.id.first_dayOfWeek_label).setTextColor(textColor)
        findViewById<TextView>(R.id.events_label).setTextColor(textColor)
        findViewById<TextView>(R.id.widgets_label).setTextColor(textColor)
        findViewById<TextView>(R.id.alarm_label).setTextColor(textColor)
    }

    /**
     * Offers Monday at index 0 and Sunday at index 1. A choice updates MainActivity, the label,
     * the main preferences and the separate widget preferences file, then refreshes widgets and
     * marks the result OK.
     */
    private fun openFirstDayDialog() {
        val items: Array<CharSequence> = arrayOf<CharSequence>(
            getString(R.string.m_monday), getString(R.string.m_sunday)
        )

        val builder = AlertDialog.Builder(this, if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
        builder.setTitle(R.string.m_first_day)
        // For example, when firstDayOfWeek is Calendar.SUNDAY (1), the comparison fails and index
        // 1, Sunday, starts checked.
        val checkedItem = if (MainActivity.firstDayOfWeek == Calendar.MONDAY) 0 else 1

        builder.setSingleChoiceItems(items, checkedItem) { _, which: Int ->
            if (which == 0) MainActivity.firstDayOfWeek = Calendar.MONDAY
            if (which == 1) MainActivity.firstDayOfWeek = Calendar.SUNDAY
            MainActivity.updateCalendar = true
            firstDayItemValue.text =
                getString(if (MainActivity.firstDayOfWeek == Calendar.MONDAY) R.string.m_monday else R.string.m_sunday)

            val editor = sp.edit()
            editor.putInt("FirstDayWeek", MainActivity.firstDayOfWeek)
            editor.apply()

            // The widget settings live in their own preferences file, so the same value is written
            // there as well as to sp.
            val widgetSP = getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
            val editorWidgetSP = widgetSP.edit()
            editorWidgetSP.putInt("FirstDayWeek", MainActivity.firstDayOfWeek).apply()

            val utils = Utils()
            utils.updateWidget(this)

            // Runs on every selection, so the caller receives RESULT_OK even if the user picks the
            // already selected day.
            this.setResult(Activity.RESULT_OK)
        }

        builder.show()
    }

    /**
     * Does nothing while a reveal is running. Otherwise it flips and saves the theme, captures the
     * current page into an overlay image, and recolours the real views underneath. It then shrinks
     * the overlay in a circle centred on the button, from a 2000 px radius to zero over 400 ms,
     * which uncovers the new theme.
     */
    private fun changeTheme() {
        if (!isAnimating) {
            darkMode = !darkMode
            MainActivity.darkMode = darkMode
            MainActivity.updateCalendar = true

            val editor = sp.edit()
            editor.putBoolean("Dark_Mode", darkMode)
            editor.apply()

            val fullScreenCircularReveal = findViewById<ImageView>(R.id.settings_theme_change_animation_image)
            // The snapshot must be taken before setDarkMode, so the overlay shows the old colours
            // while the views beneath already have the new ones.
            fullScreenCircularReveal.setImageBitmap(getBitmapFromView(background))
            fullScreenCircularReveal.scaleType = ImageView.ScaleType.MATRIX

            setDarkMode()

            fullScreenCircularReveal.visibility = View.VISIBLE
            // The centre uses the button's left and top within its parent; for example, left 900
            // and width 96 give cx = 900 + 48 = 948.
            val cx = darkModeBtn.left + darkModeBtn.width / 2
            val cy = darkModeBtn.top + darkModeBtn.height / 2

            // The starting radius is a fixed value, not derived from the screen or view size.
            val radius = 2000f
            val themeAnimator = ViewAnimationUtils.createCircularReveal(fullScreenCircularReveal, cx, cy, radius, 0f)
            themeAnimator.duration = 400L

            // Set before start and cleared only in onAnimationEnd; onAnimationCancel leaves it
            // unchanged.
            isAnimating = true
            themeAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Hide the snapshot of the old theme once the reveal has shrunk away
                override fun onAnimationEnd(animation: Animator) {
                    fullScreenCircularReveal.visibility = View.GONE
                    isAnimating = false
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            themeAnimator.start()
        }
    }

    /**
     * Allocates an ARGB_8888 bitmap the size of the view, which must have a non-zero width and
     * height. On API 26 and later it asks PixelCopy to fill it from the view's rectangle in the
     * window, with an empty completion listener, and the bitmap is returned as soon as the request
     * is made. On older versions the bitmap is returned without any copy being requested.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val coordinates = intArrayOf(0, 0)
        view.getLocationInWindow(coordinates)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            try {
                val x = coordinates[0]
                val y = coordinates[1]
                // The bounds are in window coordinates; a 1080 by 2000 view located at (0, 80)
                // gives Rect(0, 80, 1080, 2080).
                val bounds = Rect(x, y, x + view.width, y + view.height)
                PixelCopy.request(window, bounds, bitmap, { }, Handler())
            } catch (ex: IllegalStateException) {
                ex.printStackTrace()
            }
        return bitmap
    }

    /**
     * Stores the boolean passed as key under the preference named name; apply commits in memory at
     * once and writes to disk in the background.
     */
    private fun putToPreference(name: String, key: Boolean) {
        val editor = sp.edit()
        editor.putBoolean(name, key)
        editor.apply()
    }
}
