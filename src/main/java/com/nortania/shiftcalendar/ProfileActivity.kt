/*
 * Lets the user create, sign in to, sign out of and change the password of a cloud profile, and
 * back up or restore schedules, shifts, extra shifts and events through Cloud. The status field,
 * holding either authorized or loggedOff, decides button labels and what every click handler does,
 * while the login itself is kept in MainActivity's shared preferences under "user_login". onCreate
 * binds views and listeners once; onStart then runs checkPro and fillViews each time the screen
 * becomes visible, so state saved in preferences is reapplied after returning from elsewhere.
 * Restoring a backup raises refresh flags on MainActivity rather than redrawing anything here.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.nortania.shiftcalendar.activities.MainActivity

import org.json.JSONException
import org.json.JSONObject

class ProfileActivity: AppCompatActivity() {
    /**
     * Copied from MainActivity when the activity object is built and read only by setDarkMode
     * during onCreate, so a later change to MainActivity.darkMode does not restyle this screen
     * until it is recreated.
     */
    private var darkMode                = MainActivity.darkMode

    /**
     * The same preferences object MainActivity uses; this class reads and writes "user_login",
     * "user_password" and "ProVersion" in it.
     */
    private val sp: SharedPreferences   = MainActivity.sp
    /**
     * authorized (1) and loggedOff (0) are the only values status ever takes; every handler
     * compares status against them, so the two must stay different.
     */
    val authorized                      = 1
    var loggedOff                       = 0
        private set
    /**
     * Starts as loggedOff; fillViews, createProfile and logIn set it to authorized, and only
     * logOut sets it back.
     */
    private var status                  = loggedOff

    private lateinit var profileDescription: TextView
    private lateinit var editLogin:          EditText
    private lateinit var editPassword:       EditText
    private lateinit var passwordShow:       ImageView
    private lateinit var errorLabel:         TextView

    private lateinit var leftBtn:            Button
    private lateinit var rightBtn:           Button

    private lateinit var saveToCloudBtn:     RelativeLayout
    private lateinit var saveToCloudLabel:   TextView
    private lateinit var restoreFromCloudBtn:RelativeLayout
    private lateinit var successLabel:       TextView
    private lateinit var buyProVersionPanel: BuyProVersionPanel

    /**
     * initializeUI must run before setListeners, because the listeners capture lateinit views that
     * would otherwise throw UninitializedPropertyAccessException when touched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        initializeUI()
        setListeners()
    }

    /**
     * Runs on every return to the foreground, so the pro check and the saved login are applied
     * again even when onCreate is skipped.
     */
    override fun onStart() {
        super.onStart()
        checkPro()
        fillViews()
    }

    /**
     * Binds every lateinit view first; setDarkMode comes last because it styles
     * profileDescription, editLogin, editPassword and the cloud buttons bound here.
     */
    private fun initializeUI() {
        profileDescription  = findViewById(R.id.profile_panel_description)
        editLogin           = findViewById(R.id.profile_item_login_edit)
        editPassword        = findViewById(R.id.profile_item_password_edit)
        passwordShow        = findViewById(R.id.password_show)
        errorLabel          = findViewById(R.id.profile_error_label)
        leftBtn             = findViewById(R.id.profile_login_btn)
        rightBtn            = findViewById(R.id.profile_create_btn)
        saveToCloudBtn      = findViewById(R.id.profile_save_to_cloud)
        saveToCloudLabel    = findViewById(R.id.profile_save_to_cloud_text)
        restoreFromCloudBtn = findViewById(R.id.profile_restore_from_cloud)
        buyProVersionPanel  = findViewById(R.id.buy_pro_version)
        successLabel        = findViewById(R.id.profile_restore_success_label)

        setDarkMode()
    }

    /**
     * When pro is active, the compound drawables are cleared from the save label; logIn does the
     * same after a successful sign-in.
     */
    private fun checkPro() {
        if (MainActivity.proVersion) {
            saveToCloudLabel.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * With "" as the default, a missing key gives an empty string, and isNotEmpty treats that the
     * same as a stored "" from logOut. Example: "user1" saved turns status to authorized, locks
     * the login field and shows "log out", with the save button hidden until the password is
     * edited.
     */
    private fun fillViews() {
        val login = sp.getString("user_login", "")!!
        val password = sp.getString("user_password", "")!!

        if (login.isNotEmpty()) {
            status = authorized
            profileDescription.text = "${getString(R.string.logged_as)} $login"
            editLogin.setText(login)
            editLogin.isEnabled = false
        }
        if (password.isNotEmpty()) {
            editPassword.setText(password)
        }

        // status is always exactly one of the two values, so only one of these blocks runs; the
        // authorized block sets the description again with the same text.
        if (status == authorized) {
            leftBtn.text = getString(R.string.log_out);
            rightBtn.text = getString(R.string.save)
            rightBtn.visibility = View.INVISIBLE
            profileDescription.text = "${getString(R.string.logged_as)} $login"
            editPassword.hint = getString(R.string.password)
        }
        if (status == loggedOff) {
            leftBtn.text = getString(R.string.log_in);
            rightBtn.text = getString(R.string.sign_in)
            profileDescription.text = getString(R.string.create_or_sign_in_profile_to_sync)
            rightBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Each handler reads status at click time, not at registration, so login, logout and profile
     * creation switch behaviour without re-registering.
     */
    private fun setListeners() {
        // Showing the password changes the input type to plain text and hides the eye icon; no
        // handler switches it back.
        passwordShow.setOnClickListener {
            editPassword.inputType = EditorInfo.TYPE_CLASS_TEXT
            passwordShow.visibility = View.INVISIBLE
        }
        // While logged off, this button creates a profile, but only with pro; otherwise the buy
        // panel replaces the save-to-cloud button. While authorized, it saves a changed password.
        rightBtn.setOnClickListener {
            if (status == loggedOff) {
                if (MainActivity.proVersion) {
                    createProfile()
                } else {
                    saveToCloudBtn.visibility = View.GONE
                    buyProVersionPanel.visibility = View.VISIBLE
                }
            } else if (status == authorized) {
                updateProfile()
            }
        }
        leftBtn.setOnClickListener {
            if (status == loggedOff) {
                logIn()
            } else if (status == authorized) {
                logOut()
            }
        }
        // Any edit to the login clears a stale error message.
        editLogin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                errorLabel.text = ""
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // While authorized, editing the password brings back the save button that login, creation
        // and update hide, so updateProfile can only be reached after the password has changed.
        editPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                errorLabel.text = ""
                if (status == authorized) {
                    rightBtn.visibility = View.VISIBLE
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Saving needs both pro and a login, while restoring below only checks the login.
        saveToCloudBtn.setOnClickListener {
            if (MainActivity.proVersion) {
                if (status == loggedOff) {
                    errorLabel.text = getString(R.string.log_in_to_profile)
                } else {
                    saveToCloud()
                }
            } else {
                saveToCloudBtn.visibility = View.GONE
                buyProVersionPanel.visibility = View.VISIBLE
            }
        }
        restoreFromCloudBtn.setOnClickListener {
            if (status == loggedOff) {
                errorLabel.text = getString(R.string.log_in_to_profile)
            } else {
                restoreFromCloud()
            }
        }
    }

    /**
     * Every view gets the dark or light variant of the same resource, chosen by the darkMode flag
     * copied at construction.
     */
    private fun setDarkMode() {
        window.statusBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        window.navigationBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !darkMode
        this.findViewById<RelativeLayout>(R.id.profile_background).setBackgroundColor(ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))
        this.findViewById<TextView>(R.id.profile_title).setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        profileDescription.setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))

        findViewById<RelativeLayout>(R.id.profile_panel_login_background).background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)
        findViewById<RelativeLayout>(R.id.profile_item_login_background).background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_gray_dark else R.drawable.shape_gray)
        findViewById<RelativeLayout>(R.id.profile_item_password_background).background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_gray_dark else R.drawable.shape_gray)

        editLogin.setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        editPassword.setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        // The hint colours are crossed: dark mode takes colorDayFontColor, and light mode takes
        // colorDayFontColor_dark.
        editLogin.setHintTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorDayFontColor else R.color.colorDayFontColor_dark))
        editPassword.setHintTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorDayFontColor else R.color.colorDayFontColor_dark))
        editPassword.setHintTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorDayFontColor else R.color.colorDayFontColor_dark))

        saveToCloudBtn.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        restoreFromCloudBtn.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        saveToCloudLabel.setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        findViewById<TextView>(R.id.profile_restore_from_cloud_text_1).setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        findViewById<TextView>(R.id.profile_restore_from_cloud_text_2).setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        findViewById<TextView>(R.id.profile_restore_info_text).setTextColor(ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
    }

    /**
     * Both fields must be non-empty. The local val status shadows the field, which is why the
     * field is written as this.status below.
     */
    private fun createProfile() {
        val login = editLogin.text.toString()
        val password = editPassword.text.toString()
        if (login.isNotEmpty() && password.isNotEmpty())  {
            // Result codes: 4 created, 1 login taken, 2 and 3 connection failure
            val status = Cloud().createProfile(login, password)
            if (status == 4) {
                val editor = sp.edit()
                editor.putString("user_login", editLogin.text.toString())
                // Only the login is stored. SettingsActivity.profileChanged tells the settings
                // screen that the profile changed.
                editor.remove("user_password") // the password goes to the server only; the phone keeps none
                editor.apply()
                SettingsActivity.profileChanged = true

                this.status = authorized
                profileDescription.text = "${getString(R.string.logged_as)} $login"
                leftBtn.text = getString(R.string.log_out)

                editLogin.isEnabled = false
                rightBtn.text = getString(R.string.save)
                rightBtn.visibility = View.INVISIBLE
                editLogin.clearFocus()
                editPassword.clearFocus()
                Toast.makeText(this, getString(R.string.profile_created), Toast.LENGTH_SHORT).show()

            }
            // A result code outside 1 to 4 sets no message and leaves the error label as it was.
            if (status == 1) { errorLabel.text = getString(R.string.this_login_already_taken) }
            if (status == 2 || status == 3) { errorLabel.text = getString(R.string.connection_problem) }
        } else {
            errorLabel.text = getString(R.string.fill_in_all_fields)
        }
    }
    /**
     * Only an empty login is rejected here; an empty password is passed to Cloud().login as it is.
     */
    private fun logIn() {
        // Login and password are read from the fields just before the call and reused for storage
        // below.
        if (editLogin.text.toString().isEmpty()) errorLabel.text = getString(R.string.enter_your_login)
        else {
            val login = editLogin.text.toString()
            val password = editPassword.text.toString()
            val isLoggedIn = Cloud().login(login, password)

            if (isLoggedIn) {
                val editor = sp.edit()
                editor.putString("user_login", login)
                editor.remove("user_password") // the password goes to the server only; the phone keeps none
                editor.apply()
                SettingsActivity.profileChanged = true

                this.status = authorized
                profileDescription.text = "${getString(R.string.logged_as)} $login"
                editLogin.isEnabled = false
                leftBtn.text = getString(R.string.log_out)
                rightBtn.text = getString(R.string.save)
                rightBtn.visibility = View.INVISIBLE
                editLogin.clearFocus()
                editPassword.clearFocus()
                editPassword.hint = getString(R.string.password)
                saveToCloudLabel.setCompoundDrawables(null, null, null, null)
                Toast.makeText(this, getString(R.string.successfully_logged_in), Toast.LENGTH_SHORT).show()

                // A successful login turns pro on. The flag is written both to the main
                // preferences and to the "widget_pref" file, so the widget sees it too, and then
                // the widget is refreshed.
                MainActivity.proVersion = true
                val edit = sp.edit()
                edit.putBoolean("ProVersion", MainActivity.proVersion)
                edit.apply()
                val editSP = getSharedPreferences("widget_pref", Context.MODE_PRIVATE).edit()
                editSP.putBoolean("ProVersion", MainActivity.proVersion).apply()
                Utils().updateWidget(this)
                Utils().updateWidget(this)
            } else {
                errorLabel.text = getString(R.string.unable_to_login)
            }
        }
    }
    /**
     * Writes empty strings instead of removing the keys, which fillViews treats as signed out.
     * ProVersion is not touched, so pro stays on after logging out.
     */
    private fun logOut() {
        val editor = sp.edit()
        editor.putString("user_login", "")
        editor.putString("user_password", "")
        editor.apply()
        SettingsActivity.profileChanged = true

        editLogin.setText("")
        editPassword.setText("")
        this.status = loggedOff
        profileDescription.text = getString(R.string.create_or_sign_in_profile_to_sync)

        editLogin.isEnabled = true
        leftBtn.text = getString(R.string.log_in)
        rightBtn.text = getString(R.string.sign_in)
        rightBtn.visibility = View.VISIBLE
        editLogin.clearFocus()
        editPassword.clearFocus()
        // The hint changes to the optional-password wording used while logged off; login and
        // fillViews set it back to the plain password hint.
        editPassword.hint = getString(R.string.password_if_specified)
        Toast.makeText(this, getString(R.string.logged_out), Toast.LENGTH_SHORT).show()
    }
    /**
     * Rejects an empty password. The login comes from the field, which is disabled while
     * authorized, so it holds the signed-in name.
     */
    private fun updateProfile() {
        if (editPassword.text.toString().isEmpty()) { errorLabel.text = getString(R.string.enter_your_password) }
        else {
            val login = editLogin.text.toString()
            val password = editPassword.text.toString()
            // The local status again shadows the field; any result other than 4 is reported as a
            // connection problem, and on success profileChanged is not set.
            val status = Cloud().updateProfile(login, password)
            if (status == 4) {
                val editor = sp.edit()
                editor.putString("user_login", login)
                editor.remove("user_password") // the password goes to the server only; the phone keeps none
                editor.apply()

                rightBtn.visibility = View.INVISIBLE
                editLogin.clearFocus()
                editPassword.clearFocus()
                Toast.makeText(this, getString(R.string.password_changed), Toast.LENGTH_SHORT).show()
            } else {
                errorLabel.text = getString(R.string.connection_problem)
            }
        }
    }

    /**
     * Builds the full backup and sends it under the login shown in the field. Sending is skipped
     * when building the JSON returns null.
     */
    private fun saveToCloud() {
        val login = editLogin.text.toString()
        val jsonSchedules = convertAllSchedulesToJson()
        if (jsonSchedules != null) {
            Cloud().sendJSONSchedules(this, login, jsonSchedules)
        }
        successLabel.visibility = View.VISIBLE
        successLabel.text = getString(R.string.backup_saved)
    }

    /**
     * The current backup format is tried first and the older one only when no current backup is
     * found; each is parsed by its own CompatibilityAssistant method.
     */
    private fun restoreFromCloud() {
        val login = editLogin.text.toString()
        val json = Cloud().loadJSONSchedulesBackup(login)
        if (json != null) {
            CompatibilityAssistant(this).parseJSON(json)
            successLabel.visibility = View.VISIBLE
            successLabel.text = getString(R.string.backup_restore_completed)
            Utils().updateWidget(this)
            // These MainActivity flags ask it to rebuild the shift list, reload schedules and
            // redraw the calendar, since the restore changed the data behind them.
            MainActivity.updateShiftsList = true
            MainActivity.reloadSchedules = true
            MainActivity.updateCalendar = true
        } else {
            // The fallback used when no current-format backup exists for this login; its success
            // text differs so the user can tell which kind was restored.
            val oldJson = Cloud().loadJSONSchedulesOldType(login)
            if (oldJson != null) {
                CompatibilityAssistant(this).parseOldJSON(oldJson)
                successLabel.visibility = View.VISIBLE
                successLabel.text = getString(R.string.backup_restore_completed_old)
                Utils().updateWidget(this)
                MainActivity.updateShiftsList = true
                MainActivity.reloadSchedules = true
                MainActivity.updateCalendar = true
            } else {
                errorLabel.text = getString(R.string.no_saved_backups)
            }
        }
    }

    /**
     * Builds {"schedules":{id:{...}}, "shifts":{id:{...}}, "extra":{"1":{...},...},
     * "events":{"1":{...},...}} from MainActivity's lists and the two databases, returning null if
     * any put throws a JSONException.
     */
    private fun convertAllSchedulesToJson(): JSONObject? {
        val jsonGlobal = JSONObject()
        try {
            val jsonSchedules = JSONObject()
            for (schedule in MainActivity.schedules) {
                val jsonSchedule = JSONObject()
                jsonSchedule.put("name", schedule.name)
                jsonSchedule.put("timePeriods", schedule.timePeriods)
                jsonSchedule.put("patterns", schedule.patterns_2)
                jsonSchedule.put("vacations", schedule.vacations_2)
                // Schedules are keyed by their id turned into a string, so an id that appears
                // twice keeps only the last schedule.
                jsonSchedules.put(schedule.id.toString(), jsonSchedule)
            }
            jsonGlobal.put("schedules", jsonSchedules)

            val jsonShifts = JSONObject()
            for (shift in MainActivity.shifts) {
                val jsonShift = JSONObject()
                jsonShift.put("name", shift.name)
                jsonShift.put("color", shift.color)
                jsonShift.put("salary", shift.salary)
                jsonShift.put("workingHours", shift.workingHours)
                jsonShift.put("duration", shift.duration)
                jsonShift.put("alarm", shift.alarm)
                // Shifts are keyed by shift.id directly; a repeated id overwrites the earlier
                // entry in the same way.
                jsonShifts.put(shift.id, jsonShift)
            }
            jsonGlobal.put("shifts", jsonShifts)

            val jsonExtra = JSONObject()
            var dbExtra = DBExtra(this)
            var cursor = dbExtra.getCursorWithAllExtraShifts()
            // Extra shifts and events have no id key here; they are numbered from "1" in cursor
            // order. Example: 3 rows give keys "1", "2" and "3", and with no rows the range 1..0
            // is empty, so the object stays {}.
            cursor.moveToFirst()
            var cursorCount = cursor.count
            for (i in 1..cursorCount) {
                // convertCursorToExtraShift reads the row the cursor is on, and moveToNext at the
                // end of each pass moves to the next one, so the loop runs once per row.
                val extraShift = DBExtra(this).convertCursorToExtraShift(cursor)
                val jsonExtraShift = JSONObject()
                jsonExtraShift.put("date", extraShift.date)
                jsonExtraShift.put("shiftId", extraShift.shiftId)
                jsonExtraShift.put("scheduleId", extraShift.scheduleId)
                // The key names differ from the field names (timeId for time, durationID for
                // duration, salaryID for salary), and renaming any of them changes the backup
                // format.
                jsonExtraShift.put("timeId", extraShift.time)
                jsonExtraShift.put("durationID", extraShift.duration)
                jsonExtraShift.put("salaryID", extraShift.salary)
                jsonExtra.put(i.toString(), jsonExtraShift)
                cursor.moveToNext()
            }
            cursor.close()
            jsonGlobal.put("extra", jsonExtra)

            val jsonEvents = JSONObject()
            var dbEvent = DBEvent(this)
            // The same cursor variable is reused for events, so the extra-shift cursor must be
            // closed before this line replaces it.
            cursor = dbEvent.getCursorWithAllEvents()
            cursor.moveToFirst()
            cursorCount = cursor.count
            for (i in 1..cursorCount) {
                val events = DBEvent(this).convertCursorToEvents(cursor)
                val jsonEvent = JSONObject()
                jsonEvent.put("date", events.date)
                jsonEvent.put("text", events.text)
                jsonEvent.put("scheduleId", events.scheduleId)
                jsonEvents.put(i.toString(), jsonEvent)
                cursor.moveToNext()
            }
            cursor.close()
            jsonGlobal.put("events", jsonEvents)

        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
        return jsonGlobal
    }

}
