/*
 * Lets the user sign in to a cloud profile, back up all local schedule data to the cloud, restore
 * it and pick an autosave period, with the sign-in state kept in the default SharedPreferences.
 * onCreate finds the views, applies insets and colors, and attaches listeners; onResume then fills
 * the form from the stored login, shows the pro-only controls and fetches the last backup date in
 * the background. The status field holds authorized or loggedOff and decides what the two buttons
 * do; fillViews, logIn and logOut relabel the buttons to match. Backups are built by the Context
 * extension convertAllSchedulesToJson, which puts MainActivity's in-memory schedules and shifts
 * and every row of the extra-shift, event, event-group, dismiss-day and norm tables into one
 * JSONObject.
 */
package com.nortania.shiftcalendar.activities

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Cloud
import com.nortania.shiftcalendar.CompatibilityAssistant
import com.nortania.shiftcalendar.DismissDay
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.EventType
import com.nortania.shiftcalendar.ExtraShift
import com.nortania.shiftcalendar.StandardHours
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.databases.DBDismissDays
import com.nortania.shiftcalendar.databases.DBEvent
import com.nortania.shiftcalendar.databases.DBEventTypes
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.databases.DBNorms
import com.nortania.shiftcalendar.sheet.ProSheet
import com.nortania.shiftcalendar.utils.EventsUtils
import com.nortania.shiftcalendar.utils.ProSheetType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Screen state is the status field plus the user_login, user_password, autosaveDayPeriods and
 * lastSavedDate preference keys; every lateinit view is usable only after initializeUI has run in
 * onCreate.
 */
class ProfileActivity : AppCompatActivity() {
    private lateinit var root: ConstraintLayout
    private lateinit var sp: SharedPreferences
    private lateinit var background: RelativeLayout
    private lateinit var profileDescription: TextView
    private lateinit var editLogin: EditText
    private lateinit var editPassword: EditText
    private lateinit var passwordShow: ImageView
    private lateinit var errorLabel: TextView
    private lateinit var leftBtn: Button
    private lateinit var rightBtn: Button
    private lateinit var saveToCloudBtn: RelativeLayout
    private lateinit var saveToCloudLabel: TextView
    private lateinit var restoreFromCloudBtn: RelativeLayout
    private lateinit var autosaveLayout: RelativeLayout
    private lateinit var autosaveLabel: TextView
    private lateinit var autosaveValue: TextView
    private lateinit var successLabel: TextView
    private lateinit var backupDate: TextView
    private lateinit var helpLayout: LinearLayout
    /**
     * Codes compared against status: authorized is fixed at 1 and loggedOff at 0, and loggedOff
     * can be written only inside this class.
     */
    val authorized: Int = 1
    var loggedOff: Int = 0
        private set
    /**
     * Copied once when the activity object is constructed, so a later change to
     * MainActivity.darkMode is not seen until the screen is recreated.
     */
    private var darkMode = MainActivity.darkMode
    private var user = ""
    /**
     * Starts logged off; only fillViews (when a login is stored), logIn and logOut change it.
     */
    private var status = loggedOff


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        // initializeUI must run before setListeners, because the listeners are attached to the
        // lateinit views it assigns.
        initializeUI()
        setListeners()
    }

    override fun onResume() {
        super.onResume()
        // fillViews runs first because it sets user, which checkLastBackup reads to decide whether
        // to query the cloud; doing this on every resume also refreshes the form on return from
        // another screen.
        fillViews()
        checkPro()
        checkLastBackup()
    }

    private fun initializeUI() {
        // sp is assigned first; fillViews, logIn, logOut and the autosave dialog all read or write
        // through it.
        sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        root = findViewById(R.id.root)
        background = findViewById(R.id.profile_background)
        profileDescription = findViewById(R.id.profile_panel_description)
        editLogin = findViewById(R.id.profile_item_login_edit)
        editPassword = findViewById(R.id.profile_item_password_edit)
        passwordShow = findViewById(R.id.password_show)
        errorLabel = findViewById(R.id.profile_error_label)
        leftBtn = findViewById(R.id.profile_login_btn)
        rightBtn = findViewById(R.id.profile_create_btn)
        saveToCloudBtn = findViewById(R.id.profile_save_to_cloud)
        saveToCloudLabel = findViewById(R.id.profile_save_to_cloud_text)
        restoreFromCloudBtn = findViewById(R.id.profile_restore_from_cloud)
        autosaveLayout = findViewById(R.id.profile_autosave)
        autosaveLabel = findViewById(R.id.profile_autosave_label)
        autosaveValue = findViewById(R.id.profile_autosave_value)
        successLabel = findViewById(R.id.profile_restore_success_label)
        backupDate = findViewById(R.id.profile_restore_backup_date)
        helpLayout = findViewById(R.id.profile_help_layout)

        // On API 30 and later only, edge-to-edge drawing is turned on and the top and bottom
        // margins of background become the system-bar and display-cutout insets, so its content
        // sits between the bars; on older versions the layout margins are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            enableEdgeToEdge()
            val windowMetrics = this.windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            )
            val params = background.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, insets.top, params.rightMargin, insets.bottom)
            background.layoutParams = params
        }
        // Called last because it colors the lateinit views assigned above.
        setDarkMode()
    }

    /**
     * For pro users, removes all compound drawables from the save label and reveals the autosave
     * row; for others both stay as the layout defines them.
     */
    private fun checkPro() {
        if (MainActivity.proVersion) {
            saveToCloudLabel.setCompoundDrawables(null, null, null, null)
            autosaveLayout.visibility = View.VISIBLE
        }
    }

    private fun fillViews() {
        // The !! rests on the default argument: an absent key gives an empty string, which counts
        // as no login below.
        user = sp.getString("user_login", "")!!
        val password = sp.getString("user_password", "")!!
        val autosave = sp.getInt("autosaveDayPeriods", 0)

        // The save button is made visible on every resume, whatever the status.
        saveToCloudBtn.visibility = View.VISIBLE
        // A non-empty stored login is what marks the user as authorized; status is never set back
        // to loggedOff here, only logOut does that.
        if (user.isNotEmpty()) {
            status = authorized
            profileDescription.text = "${getString(R.string.logged_as)} $user"
            editLogin.setText(user)
            editLogin.isEnabled = false
            helpLayout.visibility = View.VISIBLE
        }
        if (password.isNotEmpty()) {
            editPassword.setText(password)
        }
        // When authorized, the right button is relabeled as save but stays hidden until the
        // password field is edited, and the help row is hidden.
        if (status == authorized) {
            leftBtn.text = getString(R.string.log_out)
            rightBtn.text = getString(R.string.save)
            rightBtn.visibility = View.INVISIBLE
            profileDescription.text = "${getString(R.string.logged_as)} $user"
            editPassword.hint = getString(R.string.password)
            helpLayout.visibility = View.GONE
        }
        if (status == loggedOff) {
            leftBtn.text = getString(R.string.log_in)
            rightBtn.text = getString(R.string.sign_in)
            profileDescription.text = getString(R.string.create_or_sign_in_profile_to_sync)
            rightBtn.visibility = View.INVISIBLE
        }

        // The stored value is a period in days; only 0, 1, 7 and 30 have labels and any other
        // number shows as disabled, e.g. 7 shows the once-a-week label.
        autosaveValue.text = when (autosave) {
            0 -> getString(R.string.disable)
            1 -> getString(R.string.once_day)
            7 -> getString(R.string.once_week)
            30 -> getString(R.string.once_month)
            else -> getString(R.string.disable)
        }

        // Focusing either field hides the help row; it comes back only through fillViews or
        // logOut.
        editLogin.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                helpLayout.visibility = View.GONE
            }
        }
        editPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                helpLayout.visibility = View.GONE
            }
        }
    }

    private fun checkLastBackup() {
        // Without a stored login no cloud query is made and the backup date keeps the visibility
        // it already has.
        if (user.isNotEmpty()) {
            // The scope has a Job but no dispatcher, so the block runs on Dispatchers.Default;
            // that is why the view and preference updates below are posted with runOnUiThread.
            CoroutineScope(Job()).launch {
                val lastSavedDate = Cloud().getLastBackupDate(user)
                if (lastSavedDate.isNotEmpty()) {
                    // Dashes in the server date are turned into slashes before
                    // Utils().getReadableDate formats it.
                    val readableBackupDate = Utils().getReadableDate(
                        this@ProfileActivity,
                        lastSavedDate.replace("-", "/")
                    )
                    runOnUiThread {
                        backupDate.visibility = View.VISIBLE
                        backupDate.text =
                            "${getString(R.string.last_saved)} $readableBackupDate"
                        // The raw server date is cached under lastSavedDate, the same key
                        // openAutosaveDialog seeds when it is empty.
                        val ed = sp.edit()
                        ed.putString("lastSavedDate", lastSavedDate)
                        ed.apply()
                    }
                }
            }
        }
    }

    private fun setListeners() {
        passwordShow.setOnClickListener {
            // 1 is InputType.TYPE_CLASS_TEXT with no password variation, so the typed characters
            // become visible; the eye icon hides itself and nothing on this screen masks the field
            // again.
            editPassword.inputType = 1
            passwordShow.visibility = View.INVISIBLE
        }

        // The right button acts only while authorized, and in that state it is visible only after
        // the password has been edited.
        rightBtn.setOnClickListener {
            if (status == authorized) {
                updateProfile()
            }
        }
        // The left button toggles: it logs in when logged off and logs out when authorized.
        leftBtn.setOnClickListener {
            if (status == loggedOff) {
                logIn()
            } else if (status == authorized) {
                logOut()
            }
        }
        editLogin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any edit to the login clears the previous error message.
                errorLabel.text = ""
            }
        })

        editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                errorLabel.text = ""
                // Editing the password while signed in reveals the save button, so the new
                // password can be sent by updateProfile.
                if (status == authorized) {
                    rightBtn.visibility = View.VISIBLE
                }
            }
        })
        // Cloud backup needs both pro status and a login: non-pro users get the pro sheet, and pro
        // users who are logged off get an error instead.
        saveToCloudBtn.setOnClickListener {
            if (MainActivity.proVersion) {
                if (status == loggedOff) {
                    errorLabel.text = getString(R.string.log_in_to_profile)
                    return@setOnClickListener
                } else {
                    saveToCloud()
                }
            } else {
                showProSheet()
            }
        }

        // Restoring needs only a login, not pro status.
        restoreFromCloudBtn.setOnClickListener {
            if (status == loggedOff) {
                errorLabel.text = getString(R.string.log_in_to_profile)
                return@setOnClickListener
            }
            restoreFromCloud()
        }

        autosaveLayout.setOnClickListener {
            openAutosaveDialog()
        }

        helpLayout.setOnClickListener {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:support@mail.example") // Only email apps should handle this
                putExtra(Intent.EXTRA_EMAIL, "")
                putExtra(Intent.EXTRA_SUBJECT, "Simple Shift purchase error")
            }
            // resolveActivity returns null when no installed app handles the intent; the tap then
            // does nothing instead of starting an activity that cannot be found.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    private fun setDarkMode() {
        // Every color and drawable below is picked by the same darkMode flag, choosing the _dark
        // variant when it is true.
        window.statusBarColor =
            ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        window.navigationBarColor =
            ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        root.setBackgroundColor(
            ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        )
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // A light bar appearance means dark system icons, so it is turned on only when the page is
        // light.
        windowInsetsController.isAppearanceLightStatusBars = !darkMode
        windowInsetsController.isAppearanceLightNavigationBars = !darkMode

        background.setBackgroundColor(ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))
        findViewById<TextView>(R.id.profile_title).setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        profileDescription.setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        findViewById<RelativeLayout>(R.id.profile_panel_login_background).background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)
        findViewById<RelativeLayout>(R.id.profile_item_login_background).background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_gray_dark else R.drawable.shape_gray)
        findViewById<RelativeLayout>(R.id.profile_item_password_background).background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_gray_dark else R.drawable.shape_gray)
        editLogin.setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        editPassword.setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        // Hint colors use the opposite pairing to the text: colorDayFontColor in dark mode and its
        // _dark variant in light mode.
        editLogin.setHintTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorDayFontColor else R.color.colorDayFontColor_dark))
        editPassword.setHintTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorDayFontColor else R.color.colorDayFontColor_dark))
        editPassword.setHintTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorDayFontColor else R.color.colorDayFontColor_dark))
        saveToCloudBtn.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        restoreFromCloudBtn.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        autosaveLayout.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        helpLayout.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        saveToCloudLabel.setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        autosaveLabel.setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        findViewById<TextView>(R.id.profile_restore_from_cloud_text_1).setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        findViewById<TextView>(R.id.profile_restore_from_cloud_text_2).setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        findViewById<TextView>(R.id.profile_restore_info_text).setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        findViewById<TextView>(R.id.profile_help_label).setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
    }

    private fun logIn() {
        // Only an empty login is refused here; an empty password is still passed to Cloud().login.
        if (editLogin.text.toString().isEmpty()) {
            errorLabel.text = getString(R.string.enter_your_login)
            return
        }
        val login = editLogin.text.toString()
        val password = editPassword.text.toString()
        // The Boolean result of Cloud().login alone decides which branch runs; the form is
        // relabeled the same way fillViews does for an authorized user.
        if (Cloud().login(login, password)) {
            val ed = sp.edit()
            ed.putString("user_login", login)
            ed.remove("user_password") // the password goes to the server only; the phone keeps none
            ed.apply()
            // Sets SettingsActivity.profileChanged; logOut sets the same flag.
            SettingsActivity.profileChanged = true
            status = authorized
            profileDescription.text = "${getString(R.string.logged_as)} $login"
            editLogin.isEnabled = false
            leftBtn.text = getString(R.string.log_out)
            rightBtn.text = getString(R.string.save)
            rightBtn.visibility = View.INVISIBLE
            editLogin.clearFocus()
            editPassword.clearFocus()
            editPassword.hint = getString(R.string.password)
            saveToCloudLabel.setCompoundDrawables(null, null, null, null)
            autosaveLayout.visibility = View.VISIBLE
            helpLayout.visibility = View.GONE
            Toast.makeText(this, getString(R.string.successfully_logged_in), Toast.LENGTH_SHORT).show()
            // A successful login also turns on pro status, in memory and under ProVersion in both
            // the default preferences and the widget_pref file (mode 0 is MODE_PRIVATE), then
            // refreshes the widget.
            MainActivity.proVersion = true
            val ed2 = sp.edit()
            ed2.putBoolean("ProVersion", MainActivity.proVersion)
            ed2.apply()
            val spWidget = getSharedPreferences("widget_pref", 0)
            val editWidget = spWidget.edit()
            editWidget.putBoolean("ProVersion", MainActivity.proVersion)
            editWidget.apply()
            Utils().updateWidget(this)
            Utils().updateWidget(this)
        } else {
            errorLabel.text = getString(R.string.unable_to_login)
        }
    }

    private fun logOut() {
        val ed = sp.edit()
        // Logout blanks the login and password and resets autosave to 0 (disabled); lastSavedDate
        // and pro status are left as they are.
        ed.putString("user_login", "")
        ed.putString("user_password", "")
        ed.putInt("autosaveDayPeriods", 0)
        ed.apply()
        SettingsActivity.profileChanged = true
        editLogin.setText("")
        editPassword.setText("")
        status = loggedOff
        profileDescription.text = getString(R.string.create_or_sign_in_profile_to_sync)
        editLogin.isEnabled = true
        helpLayout.visibility = View.VISIBLE
        leftBtn.text = getString(R.string.log_in)
        rightBtn.visibility = View.INVISIBLE
        editLogin.clearFocus()
        editPassword.clearFocus()
        // The logged-off hint differs from the plain password hint set by fillViews and logIn.
        editPassword.hint = getString(R.string.password_if_specified)
        Toast.makeText(this, getString(R.string.logged_out), Toast.LENGTH_SHORT)
            .show()
    }

    private fun updateProfile() {
        // An empty new password is refused before any cloud call.
        if (editPassword.text.toString().isEmpty()) {
            errorLabel.text = getString(R.string.enter_your_password)
            return
        }
        val login = editLogin.text.toString()
        val password = editPassword.text.toString()
        // Only a return value of 4 counts as success; any other code is shown as a connection
        // problem.
        if (Cloud().updateProfile(login, password) == 4) {
            val ed = sp.edit()
            ed.putString("user_login", login)
            ed.remove("user_password") // the password goes to the server only; the phone keeps none
            ed.apply()
            rightBtn.visibility = View.INVISIBLE
            editLogin.clearFocus()
            editPassword.clearFocus()
            Toast.makeText(this, getString(R.string.password_changed), Toast.LENGTH_SHORT)
                .show()
        } else {
            errorLabel.text = getString(R.string.connection_problem)
        }
    }

    private fun showProSheet() {
        // Opened with the BACKUP type and this screen's darkMode copy; the string passed to show
        // is the fragment tag.
        val sheet = ProSheet(this@ProfileActivity, ProSheetType.BACKUP, darkMode)
        sheet.show(supportFragmentManager, "ProfileActivity")
    }

    private fun saveToCloud() {
        // The backup is filed under the login in the field, which is disabled while authorized and
        // so holds the stored login.
        val user = editLogin.text.toString()
        val totalSchedulesJSON = convertAllSchedulesToJson()
        val currentDate = Utils().getCurrentDate()
        // When building the JSON fails and returns null, nothing is sent; otherwise the payload
        // goes with the date string from Utils().getCurrentDate().
        if (totalSchedulesJSON != null) {
            Cloud().sendJSONSchedules(this, true, user, currentDate, totalSchedulesJSON)
        }
        successLabel.visibility = View.VISIBLE
        successLabel.text = getString(R.string.backup_saved)
    }

    private fun restoreFromCloud() {
        val user = editLogin.text.toString()
        // The current backup format is tried first; only when it returns null is the old format
        // fetched and parsed with parseOldJSON, and each path shows its own success message.
        var data = Cloud().loadJSONSchedulesBackup(user)
        if (data != null) { //Backup type is present
            CompatibilityAssistant(this).parseJSON(data)
            successLabel.visibility = View.VISIBLE
            successLabel.text = getString(R.string.backup_restore_completed)
            Utils().updateWidget(this)
            // After the local data is replaced, the shift-list, schedule and calendar flags on
            // MainActivity are raised and the widget is refreshed.
            MainActivity.updateShiftsList = true
            MainActivity.reloadSchedules = true
            MainActivity.updateCalendar = true
        } else {
            data = Cloud().loadJSONSchedulesOldType(user)
            if (data != null) {
                CompatibilityAssistant(this).parseOldJSON(data)
                successLabel.visibility = View.VISIBLE
                successLabel.text = getString(R.string.backup_restore_completed_old)
                Utils().updateWidget(this)
                MainActivity.updateShiftsList = true
                MainActivity.reloadSchedules = true
                MainActivity.updateCalendar = true
            } else {
                // Both formats returning null means no backup exists for this login.
                errorLabel.text = getString(R.string.no_saved_backups)
            }
        }
    }

    private fun openAutosaveDialog() {
        // The dialog style follows MainActivity.darkMode directly rather than this screen's copy
        // in darkMode.
        val dialogBuilder = AlertDialog.Builder(this,
            if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
        )
        dialogBuilder.setTitle(getString(R.string.autosave))
        val arrayItems = arrayOf<CharSequence>(
            getString(R.string.disable), getString(R.string.once_day),
            getString(R.string.once_week), getString(R.string.once_month)
        )
        // Maps the stored day count to a list index: 0 gives 0, 1 gives 1, 7 gives 2, 30 gives 3,
        // and any other value preselects Disable.
        val checkedItem = when (MainActivity.sp.getInt("autosaveDayPeriods", 0)) {
            0 -> 0
            1 -> 1
            7 -> 2
            30 -> 3
            else -> 0
        }
        // The reverse mapping: picking index 2 stores 7 days and index 0 stores 0; the choice is
        // saved as soon as it is tapped, with no confirm button.
        dialogBuilder.setSingleChoiceItems(arrayItems, checkedItem) { dialog, which ->
            var items = 0
            if (which == 1) {
                items = 1
            }
            if (which == 2) {
                items = 7
            }
            if (which == 3) {
                items = 30
            }
            autosaveValue.text = when (which) {
                0 -> getString(R.string.disable)
                1 -> getString(R.string.once_day)
                2 -> getString(R.string.once_week)
                3 -> getString(R.string.once_month)
                else -> getString(R.string.disable)
            }
            val ed = sp.edit()
            ed.putInt("autosaveDayPeriods", items)

            //Set last saved date
            val lastSavedDate = sp.getString("lastSavedDate", "")
            // Seeds lastSavedDate with today only when none is stored, so a date cached by
            // checkLastBackup is never overwritten here.
            if (lastSavedDate == "") {
                ed.putString("lastSavedDate", Utils().getCurrentDate())
            }
            ed.apply()
        }

        dialogBuilder.show()
    }

    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
}

// The JSON of all the data, as sent to the cloud (also used by utils/BackupAssistant for autosave)
internal fun Context.convertAllSchedulesToJson(): JSONObject? {
        // The receiver is any Context and is used to open the database helpers; the result has the
        // top-level keys schedules, shifts, extra, events, eventGroups and dismissDays, plus norms
        // only when the norms table has rows.
        val json = JSONObject()
        try {
            //Schedules
            var i = 1
            val schedulesJSON = JSONObject()
            // Schedules come from MainActivity's in-memory list and are keyed by their id as a
            // string, so a repeated id leaves only the later schedule.
            for (element in MainActivity.schedules) {
                val schedule = JSONObject()
                schedule.put("name", element.name)
                schedule.put("timePeriods", element.timePeriods)
                schedule.put("patterns", element.patterns_2)
                schedule.put("vacations", element.vacations_2)
                schedule.put("dismiss", element.dismiss)
                schedulesJSON.put(element.id.toString(), schedule)
            }
            json.put("schedules", schedulesJSON)

            //Shifts
            val shiftsJSON = JSONObject()
            // Shifts are keyed by element.id; with JSONObject.put a repeated key replaces the
            // earlier entry.
            for (element in MainActivity.shifts) {
                val shift = JSONObject()
                shift.put("name", element.name)
                shift.put("color", element.color)
                shift.put("salary", element.salary)
                shift.put("workingHours", element.workingHours)
                shift.put("duration", element.duration)
                shift.put("alarm", element.alarm)
                if (element.breaks != null) {
                    shift.put("breaks", element.breaks)
                }
                shiftsJSON.put(element.id, shift)
            }
            json.put("shifts", shiftsJSON)

            //Extra shifts
            i = 1
            var maxI: Int
            val extraJSON = JSONObject()
            // Each table section follows one pattern: move to the first row, then run the do-while
            // only when the count is at least 1, so an empty table gives an empty object rather
            // than reading a row that is not there.
            var extraCursor: Cursor = DBExtra(this).getCursorWithAllExtraShifts()
            extraCursor.moveToFirst()
            maxI = extraCursor.count
            if (i <= maxI) {
                do {
                    val element: ExtraShift =
                        DBExtra(this).convertCursorToExtraShift(extraCursor)
                    val extra = JSONObject()
                    extra.put("date", element.date)
                    extra.put("shiftId", element.shiftId)
                    extra.put("scheduleId", element.scheduleId)
                    extra.put("timeId", element.time)
                    extra.put("durationID", element.duration)
                    extra.put("salaryID", element.salary)
                    // breaksID is written only when breaks is non-null, so the key is absent for
                    // an extra shift without breaks.
                    if (element.breaks != null) {
                        extra.put("breaksID", element.breaks)
                    }
                    // Keys are 1-based row counters, not database ids: three rows give the keys 1,
                    // 2 and 3 in cursor order.
                    extraJSON.put(i.toString(), extra)
                    extraCursor.moveToNext()
                    i++
                } while (i <= maxI)
            }
            extraCursor.close()
            json.put("extra", extraJSON)

            //Events
            i = 1
            val eventsJSON = JSONObject()
            // extraCursor is reused for each table, and the previous cursor is closed before the
            // variable is reassigned.
            extraCursor = DBEvent(this).getCursorWithAllEvents()
            extraCursor.moveToFirst()
            maxI = extraCursor.count
            if (i <= maxI) {
                do {
                    val element: Event =
                        DBEvent(this).convertCursorToEvents(extraCursor)
                    val event = JSONObject()
                    event.put("date", element.date)
                    event.put("text", element.text)
                    event.put("scheduleId", element.scheduleId)
                    event.put("eventType", element.group)
                    event.put("color", element.color)
                    // Start and end times come from the map returned by
                    // EventsUtils().getEventTimes under the keys start and end; a missing key
                    // gives null, and JSONObject.put with a null value leaves that field out.
                    val times = EventsUtils().getEventTimes(element)
                    event.put("timeStart", times["start"])
                    event.put("timeEnd", times["end"])
                    event.put("note", element.note)
                    // repeatType is stored as the string from its own convertToString.
                    event.put("repeatType", element.repeatType.convertToString())
                    eventsJSON.put(i.toString(), event)
                    extraCursor.moveToNext()
                    i++
                } while (i <= maxI)
            }
            extraCursor.close()
            json.put("events", eventsJSON)

            //Events groups
            i = 1
            val GroupseventsJSON = JSONObject()
            extraCursor = DBEventTypes(this).getCursorWithAllEventsGroups()
            extraCursor.moveToFirst()
            maxI = extraCursor.count
            if (i <= maxI) {
                do {
                    val element: EventType =
                        DBEventTypes(this).convertCursorToEventGroups(extraCursor)
                    val group = JSONObject()
                    // Event groups also carry their own id inside the entry, unlike the other
                    // table sections, whose keys are only counters.
                    group.put("id", element.id)
                    group.put("name", element.text)
                    group.put("color", element.color)
                    group.put("pos", element.pos)
                    group.put("visible", element.visible)
                    GroupseventsJSON.put(i.toString(), group)
                    extraCursor.moveToNext()
                    i++
                } while (i <= maxI)
            }
            extraCursor.close()
            json.put("eventGroups", GroupseventsJSON)

            //Dismiss days
            i = 1
            val dismissJSON = JSONObject()
            extraCursor = DBDismissDays(this).getCursorWithAllDismissDays()
            extraCursor.moveToFirst()
            maxI = extraCursor.count
            if (i <= maxI) {
                do {
                    val element: DismissDay =
                        DBDismissDays(this).convertCursorToDismissDay(extraCursor)
                    val dismiss = JSONObject()
                    dismiss.put("date", element.date)
                    dismiss.put("scheduleId", element.scheduleId)
                    dismissJSON.put(i.toString(), dismiss)
                    extraCursor.moveToNext()
                    i++
                } while (i <= maxI)
            }
            extraCursor.close()
            json.put("dismissDays", dismissJSON)

            //Standard hours
            val normsExist = DBNorms(this).getCursorWithAllNormsDays()
            // Norms are added only when the table has rows, so with none the norms key is missing
            // rather than empty; the cursor is closed either way.
            if (normsExist.count > 0) {
                i = 1
                val normsJSON = JSONObject()
                normsExist.moveToFirst()
                maxI = normsExist.count
                if (i <= maxI) {
                    do {
                        val element: StandardHours =
                            DBNorms(this).convertCursorToNorm(normsExist)
                        val period = JSONObject()
                        period.put("period", element.period)
                        period.put("value", element.value)
                        normsJSON.put(i.toString(), period)
                        normsExist.moveToNext()
                        i++
                    } while (i <= maxI)
                }
                json.put("norms", normsJSON)
            }
            normsExist.close()

            return json
        }
        catch (e: JSONException) {
            // Any JSONException drops the whole document and returns null, so callers get either
            // every section or nothing.
            e.printStackTrace()
            return null
        }
    }
