/*
 * Runs the alarm settings screen, reading its state from MainActivity's companion fields
 * (alarmEnabled, alarmSet, proVersion, schedules, shifts) and from the default SharedPreferences,
 * and writing every change back to both. The chosen schedule id is kept as a string in
 * MainActivity.alarmSet, where "-1" means none, and is copied into recyclerView.tag. setAdapter,
 * checkNextAlarm and removeAllModifiedAlarms later parse that tag back to an Int. onCreate must
 * bind views first, then load state and triggerTimes, and only then build the adapter; onStart
 * re-runs the pro, overlay-permission and shift-alarm checks each time the screen becomes visible.
 * Enabling, disabling or changing the schedule also sets MainActivity.updateAlarm to true.
 */
package com.nortania.shiftcalendar.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.nortania.shiftcalendar.AlarmTriggerTime
import com.nortania.shiftcalendar.DBAlarm
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.adapters.AlarmTriggerTimesAdapter
import com.nortania.shiftcalendar.sheet.AlarmExplainSheet
import com.nortania.shiftcalendar.sheet.ProSheet
import com.nortania.shiftcalendar.utils.ProSheetType
import com.nortania.shiftcalendar.utils.TimeUtils

import java.util.Calendar

class AlarmActivity : AppCompatActivity() {

    /**
     * Copied once when the activity is constructed and used for the screen and the schedule
     * dialog, while the sound and snooze dialogs read MainActivity.darkMode directly each time
     * they open.
     */
    private val darkMode = MainActivity.darkMode

    private lateinit var sp: SharedPreferences
    /**
     * URI string of the picked alarm sound, where "" means nothing was picked; fillFields loads
     * it, onActivityResult replaces it and the ringtone picker offers it as the current choice.
     */
    private var chosenRingtone = ""

    private lateinit var background: RelativeLayout
    private lateinit var alarmNotWorkLabel: TextView
    private lateinit var warningLayout: RelativeLayout
    private lateinit var deviceAlertLayout: RelativeLayout
    private lateinit var activateCbxLayout: RelativeLayout
    private lateinit var chooseScheduleLayout: RelativeLayout
    private lateinit var scheduleLayout: RelativeLayout
    private lateinit var permissionLayout: RelativeLayout
    private lateinit var activateCbx: CheckBox
    private lateinit var chooseScheduleValue: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AlarmTriggerTimesAdapter
    private lateinit var alarmOffBtn: ImageView
    /**
     * Backs the trigger-time list. Choosing a schedule replaces it with a new list and a new
     * adapter, while turning the alarm off clears it in place before notifyDataSetChanged.
     */
    private lateinit var triggerTimes: ArrayList<AlarmTriggerTime>
    private lateinit var root: ConstraintLayout

    /**
     * The order matters: fillFields sets triggerTimes (lateinit) and recyclerView.tag, which
     * setAdapter reads, and both need the views and sp that initializeUI binds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_settings)

        initializeUI()
        fillFields()
        setAdapter()
        setListeners()
    }

    /**
     * Runs on every return to the screen, for example after the overlay permission screen or the
     * pro sheet. checkPro may call fillFields again, which refreshes the fields but keeps the
     * current adapter.
     */
    override fun onStart() {
        checkPro()
        checkDrawOverApps()
        checkShiftWithAlarm()
        super.onStart()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 5 is the ringtone picker started from the sound dialog. The picked URI is
        // saved under "chosenRingtone" so it survives restarts and is preselected next time.
        if (requestCode == 5 && data != null) {
            val uri: Uri? = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            chosenRingtone = uri.toString()
            val editor = sp.edit()
            editor.putString("chosenRingtone", chosenRingtone)
            editor.apply()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun initializeUI() {

        // Bound first because fillFields and every listener read or write preferences through it.
        sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        root = findViewById(R.id.root)
        background = findViewById(R.id.alarm_settings_background)
        alarmNotWorkLabel = findViewById(R.id.alarm_not_work)
        deviceAlertLayout = findViewById(R.id.alarm_alert_panel)
        activateCbxLayout = findViewById(R.id.alarm_background_1)
        chooseScheduleLayout = findViewById(R.id.alarm_background_2)
        scheduleLayout = findViewById(R.id.alarm_background_3)
        warningLayout = findViewById(R.id.alarm_background_4)
        permissionLayout = findViewById(R.id.alarm_background_6)

        activateCbx = findViewById(R.id.alarm_settings_activate_cbx)
        chooseScheduleValue = findViewById(R.id.alarm_settings_choose_schedule_value)
        recyclerView = findViewById(R.id.alarm_trigger_time_recycler)
        alarmOffBtn = findViewById(R.id.alarm_off)
        recyclerView.layoutManager = LinearLayoutManager(this)


        // Keep the content clear of the system bars and display cutout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            enableEdgeToEdge()
            // On API 30 and later the window is drawn edge to edge, so the background's top and
            // bottom margins are set to the system bar and cutout insets while its left and right
            // margins are kept. Because visibility is ignored, the bar sizes count even while the
            // bars are hidden.
            val windowMetrics = windowManager.currentWindowMetrics
            val sysBarInsets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            )

            val normalParams = background.layoutParams as ViewGroup.MarginLayoutParams
            normalParams.setMargins(
                normalParams.leftMargin,
                sysBarInsets.top,
                normalParams.rightMargin,
                sysBarInsets.bottom
            )

            background.layoutParams = normalParams

        }


        // The device alert panel appears only when Utils().isGoodDevice() returns false.
        deviceAlertLayout.visibility = if(Utils().isGoodDevice()) View.GONE else View.VISIBLE

        setDarkMode()

    }



    /**
     * Without pro, on a device where isGoodDevice() is true, the schedule rows are disabled, the
     * label is hidden but keeps its space (INVISIBLE), and the pro sheet opens. Otherwise the rows
     * are enabled and fillFields reloads the current state.
     */
    private fun checkPro(){

        val goodDevice = Utils().isGoodDevice()

        // Pro version is required for alarm on this device
        if (!MainActivity.proVersion && goodDevice) {
            chooseScheduleLayout.isEnabled = false
            scheduleLayout.isEnabled = false
            alarmNotWorkLabel.visibility = View.INVISIBLE
            showProSheet()
        } else {
            chooseScheduleLayout.isEnabled = true
            scheduleLayout.isEnabled = true
            alarmNotWorkLabel.visibility = View.VISIBLE
            fillFields()
        }
    }

    /**
     * Only pro users get the permission row updated: it shows while the app may not draw over
     * other apps and hides once that is allowed. Without pro its visibility is left as it is.
     */
    private fun checkDrawOverApps() {
        if(MainActivity.proVersion) {
            permissionLayout.visibility = if (Settings.canDrawOverlays(this)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * The warning shows when checkAlarmsInShifts finds no alarm in either the chosen schedule or
     * any shift.
     */
    private fun checkShiftWithAlarm() {
        val shiftsWithAlarm = checkAlarmsInShifts()
        warningLayout.visibility = if (shiftsWithAlarm) View.GONE else View.VISIBLE
    }



    /**
     * "-1" is the no-schedule sentinel. If alarmSet is "3" and schedule 3 exists, the tag becomes
     * the Int 3 and the trigger times come from DBAlarm. If getScheduleById returns null, the
     * label is empty, the tag is "-1" and the list is empty. Consumers call
     * tag.toString().toInt(), so both the Int and the String form parse.
     */
    private fun fillFields() {
        activateCbx.isChecked = MainActivity.alarmEnabled
        chooseScheduleLayout.visibility = if(MainActivity.alarmEnabled) View.VISIBLE else View.GONE

        chooseScheduleValue.text = if (MainActivity.alarmSet == "-1") {
            getString(R.string.schedule_not_choosen)
        } else {
            Utils().getScheduleById(MainActivity.alarmSet.toInt())?.name ?: ""
        }

        if (MainActivity.alarmSet != "-1") {
            scheduleLayout.visibility = View.VISIBLE
            val schedule = Utils().getScheduleById(MainActivity.alarmSet.toInt())
            if (schedule != null) {
                recyclerView.tag = schedule.id
                triggerTimes = DBAlarm(this).getTriggerTimes(schedule)
            } else {
                recyclerView.tag = "-1"
                triggerTimes = ArrayList()
            }
        } else {
            recyclerView.tag = "-1"
            triggerTimes = ArrayList()
            scheduleLayout.visibility = View.GONE
        }
        // With a non-null default, getString returns "" when the key is missing, which is the "no
        // custom sound" value.
        chosenRingtone = sp.getString("chosenRingtone", "")!!
    }

    /**
     * The adapter gets the schedule id parsed from the tag, -1 when none is set. checkNextAlarm
     * then schedules the receiver for the next ring and shows it.
     */
    private fun setAdapter() {
        adapter = AlarmTriggerTimesAdapter(this, triggerTimes, recyclerView.tag.toString().toInt())
        recyclerView.adapter = adapter
        checkNextAlarm()
    }

    private fun setListeners() {

        // The whole row toggles the checkbox. Turning it on only reveals the schedule chooser, and
        // the trigger list stays hidden until a schedule is picked. The enabled flag is stored
        // under "EnableAlarm" in both cases.
        activateCbxLayout.setOnClickListener {
            val goodDevice = Utils().isGoodDevice()
            // Pro version is required for alarm on this device
            if (!MainActivity.proVersion && goodDevice) {
                showProSheet()
            } else {
                activateCbx.isChecked = !activateCbx.isChecked
                scheduleLayout.visibility = View.GONE

                MainActivity.alarmEnabled = activateCbx.isChecked
                MainActivity.updateAlarm = true



                chooseScheduleLayout.visibility = if(MainActivity.alarmEnabled) View.VISIBLE else View.GONE

                val editor = sp.edit()
                editor.putBoolean("EnableAlarm", activateCbx.isChecked)
                // Turning the alarm off while a schedule is set also stops the receiver and resets
                // alarmSet to "-1" in memory and in preferences. The editor is applied once, after
                // both puts.
                if (!activateCbx.isChecked && MainActivity.alarmSet != "-1") {
                    DBAlarm(this).stopAlarmReceiver()
                    MainActivity.alarmSet = "-1"
                    editor.putString("alarmSet", "-1")
                    alarmOffBtn.visibility = View.GONE
                    chooseScheduleValue.text = getString(R.string.schedule_not_choosen)
                }
                editor.apply()
            }
        }


        chooseScheduleLayout.setOnClickListener {
            showChooseScheduleDialog()
        }

        val soundSettingsBtn: ImageView = findViewById(R.id.alarm_sound_settings)
        soundSettingsBtn.setOnClickListener {
            showSoundSettingDialog()
        }

        // Opens the system overlay-permission screen for this package. When the user comes back,
        // onStart's checkDrawOverApps hides the row if permission was granted.
        permissionLayout.setOnClickListener {
            val i = intent
            i.data = Uri.fromParts("package", packageName, null)
            i.addCategory(Intent.CATEGORY_DEFAULT)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName)))
        }

        // Cancels the scheduled alarm and clears the schedule, using the same steps as the
        // dialog's default button: stop the receiver, set "-1" in memory and preferences, raise
        // updateAlarm, and empty and hide the list.
        alarmOffBtn.setOnClickListener {
            DBAlarm(this).stopAlarmReceiver()
            chooseScheduleValue.text = getString(R.string.schedule_not_choosen)
            MainActivity.alarmSet = "-1"
            val editor = sp.edit()
            editor.putString("alarmSet", "-1")
            editor.apply()

            MainActivity.updateAlarm = true
            triggerTimes.clear()
            adapter.notifyDataSetChanged()
            scheduleLayout.visibility = View.GONE
            alarmOffBtn.visibility = View.GONE
        }

        // The "alarm may not work" label opens an explanation sheet.
        alarmNotWorkLabel.setOnClickListener{
            AlarmExplainSheet(this)
                .show(supportFragmentManager, "AlarmActivity")
        }
    }

    /**
     * Status and navigation bar colours are deprecated setters on newer APIs, hence the
     * suppression. Light bar appearance is turned on only in light mode so the bar icons turn dark
     * and stay visible on the light background.
     */
    @Suppress("DEPRECATION")
    private fun setDarkMode() {

        window.statusBarColor = ContextCompat.getColor(this, if(darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        window.navigationBarColor = ContextCompat.getColor(this, if(darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        root.setBackgroundColor(ContextCompat.getColor(this, if(darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))
        val wic = WindowInsetsControllerCompat(window, window.decorView)
        wic.isAppearanceLightStatusBars = !darkMode
        wic.isAppearanceLightNavigationBars = !darkMode

        background.setBackgroundColor(ContextCompat.getColor(this, if(darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))
        activateCbxLayout.background = ContextCompat.getDrawable(this, if(darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        chooseScheduleLayout.background = ContextCompat.getDrawable(this, if(darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        scheduleLayout.background = ContextCompat.getDrawable(this, if(darkMode) R.drawable.shape_dark else R.drawable.shape)
        warningLayout.background = ContextCompat.getDrawable(this, if(darkMode) R.drawable.shape_dark else R.drawable.shape)
        deviceAlertLayout.background = ContextCompat.getDrawable(this, if(darkMode) R.drawable.shape_dark else R.drawable.shape)
        permissionLayout.background = ContextCompat.getDrawable(this, if(darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)

        val textColor = ContextCompat.getColor(this, if(darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        findViewById<TextView>(R.id.alarm_title).setTextColor(textColor)
        findViewById<TextView>(R.id.alarm_settings_choose_schedule_label).setTextColor(textColor)
        findViewById<TextView>(R.id.alarm_no_shifts_with_alarm_label).setTextColor(textColor)
        findViewById<TextView>(R.id.alarm_check_permission_label).setTextColor(textColor)
        findViewById<TextView>(R.id.alarm_alert_label).setTextColor(textColor)
        activateCbx.setTextColor(textColor)
    }

    /**
     * Returns true as soon as either the chosen schedule has alarms in DBAlarm or any shift in
     * MainActivity.shifts has an alarm other than "-1". With no schedule set (alarmSet "-1") only
     * the shifts are checked.
     */
    private fun checkAlarmsInShifts(): Boolean {
        if(MainActivity.alarmSet != "-1") {
            if (DBAlarm(this).hasAlarmsForSchedule(MainActivity.alarmSet.toInt())) {
                return true
            }
        }
        for (shift in MainActivity.shifts) {
            if (shift.alarm != "-1") {
                return true
            }
        }
        return false
    }


    /**
     * When MainActivity.schedules is empty, the click does nothing. The names array keeps the
     * list's order, so `which` indexes straight back into MainActivity.schedules.
     */
    private fun showChooseScheduleDialog() {
        if (MainActivity.schedules.isNotEmpty()) {
            val scheduleNames = MainActivity.schedules.map { it.name }.toTypedArray<CharSequence>()

            val builder = AlertDialog.Builder(this, if(darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            builder.setTitle(getString(R.string.choose_schedule))
            builder.setItems(scheduleNames) { _, which ->
                val selectedSchedule = MainActivity.schedules[which]
                chooseScheduleValue.text = selectedSchedule.name
                MainActivity.alarmSet = selectedSchedule.id.toString()

                val editor = sp.edit()
                editor.putString("alarmSet", selectedSchedule.id.toString())
                editor.apply()

                MainActivity.updateAlarm = true


                // Update alarm trigger times
                recyclerView.tag =  selectedSchedule.id
                // A new list and a new adapter replace the old ones because triggerTimes now
                // points to a different object. The list row is shown only when the schedule has
                // trigger times.
                triggerTimes = DBAlarm(this).getTriggerTimes(selectedSchedule)
                adapter = AlarmTriggerTimesAdapter(this, triggerTimes, selectedSchedule.id)
                recyclerView.adapter = adapter

                scheduleLayout.visibility = if(triggerTimes.isEmpty()) View.GONE else View.VISIBLE

                // checkNextAlarm schedules and announces the next ring for the new schedule.
                // checkShiftWithAlarm runs again because the new schedule may change whether any
                // alarms exist.
                checkNextAlarm()
                checkShiftWithAlarm()
            }
            // The negative button clears the schedule and cancels the alarm, with the same steps
            // as alarmOffBtn.
            builder.setNegativeButton(R.string.default_) { _, _ ->
                DBAlarm(this).stopAlarmReceiver()
                chooseScheduleValue.text = getString(R.string.schedule_not_choosen)
                MainActivity.alarmSet = "-1"
                val editor = sp.edit()
                editor.putString("alarmSet", "-1")
                editor.apply()
                MainActivity.updateAlarm = true
                triggerTimes.clear()
                adapter.notifyDataSetChanged()
                scheduleLayout.visibility = View.GONE
                alarmOffBtn.visibility = View.GONE
            }
            builder.show()
        }
    }



    /**
     * There is no confirm button: every control writes its preference as soon as it is clicked, so
     * closing the dialog keeps whatever was changed.
     */
    private fun showSoundSettingDialog() {
        val builder = AlertDialog.Builder(this,  if(MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
        builder.setTitle(getString(R.string.alarm_settings))

        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.dialog_alarm_sound, null)


        val layout0 = v.findViewById<RelativeLayout>(R.id.dialog_alarm_sound_layout_0)
        val layout1 = v.findViewById<RelativeLayout>(R.id.dialog_alarm_sound_layout_1)
        val delayValue = v.findViewById<TextView>(R.id.dialog_alarm_sound_delay_value)

        val gradualVolumeUp = v.findViewById<AppCompatCheckBox>(R.id.dialog_alarm_gradual_volume_up)
        val enableVibration = v.findViewById<AppCompatCheckBox>(R.id.dialog_alarm_enable_vibration)

        layout0.background = ContextCompat.getDrawable(this, if(MainActivity.darkMode) R.drawable.shape_clickable_subsection_dark else R.drawable.shape_clickable_subsection)
        layout1.background = ContextCompat.getDrawable(this, if(MainActivity.darkMode) R.drawable.shape_clickable_subsection_dark else R.drawable.shape_clickable_subsection)

        layout1.setOnClickListener {
            val i = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            i.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL)
            i.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.alarm_melody))
            // When no sound has been picked, the picker opens on the system default URI for
            // TYPE_ALL.
            i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, if(chosenRingtone == "") RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL) else chosenRingtone.toUri())
            startActivityForResult(i, 5)
        }

        v.findViewById<TextView>(R.id.dialog_alarm_sound_choose_sound_label).setTextColor(ContextCompat.getColor(this, if(MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        v.findViewById<TextView>(R.id.dialog_alarm_sound_delay_label).setTextColor(ContextCompat.getColor(this, if(MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        delayValue.setTextColor(ContextCompat.getColor(this, if(MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))

        // The defaults for keys not yet written are gradual volume off, vibration on and a
        // 10-minute snooze.
        gradualVolumeUp.isChecked = sp.getBoolean("alarmGradualVolume", false)
        gradualVolumeUp.setTextColor(ContextCompat.getColor(this, if(MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        gradualVolumeUp.setOnClickListener {
            val editor = sp.edit()
            editor.putBoolean("alarmGradualVolume", gradualVolumeUp.isChecked)
            editor.apply()
        }

        enableVibration.isChecked = sp.getBoolean("enableVibration", true)
        enableVibration.setTextColor(ContextCompat.getColor(this, if(MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        enableVibration.setOnClickListener {
            val editor = sp.edit()
            editor.putBoolean("enableVibration", enableVibration.isChecked)
            editor.apply()
        }



        // The stored snooze minutes 5, 7, 10 and 15 map to their matching label strings.
        val snoozeTime = sp.getInt("snoozeTime", 10)
        when(snoozeTime) {
            5 -> delayValue.text = getString(R.string.minutes_5)
            7 -> delayValue.text = getString(R.string.minutes_7)
            10 -> delayValue.text = getString(R.string.minutes_10)
            15 -> delayValue.text = getString(R.string.minutes_15)
            else -> getString(R.string.minutes_10)



        }

        // Passing delayValue lets the snooze picker update the label inside this dialog while it
        // is still open.
        layout0.setOnClickListener {
            openSnoozeTimeDialog(delayValue)
        }


        builder.setView(v)
        builder.show()
    }

    /**
     * Wipes DBAlarm, then rebuilds the list for the schedule in recyclerView.tag. If that id has
     * no schedule, including "-1", the current list and adapter stay as they are.
     */
    fun removeAllModifiedAlarms() {
        DBAlarm(this).wipe()
        val utils = Utils()
        val schedule = utils.getScheduleById(recyclerView.tag.toString().toInt())
        if(schedule != null) {
            triggerTimes = DBAlarm(this).getTriggerTimes(schedule)
            adapter = AlarmTriggerTimesAdapter(this, triggerTimes, recyclerView.tag.toString().toInt())
            recyclerView.adapter = adapter
        }
    }

    @SuppressLint("SetTextI18n")
    fun checkNextAlarm() {
        val scheduleId = recyclerView.tag.toString().toInt()
        if(scheduleId > -1) {
            val ringWhen = DBAlarm(this).getNextAlarmTime(scheduleId)
            if(ringWhen != null) {
                val dateNow = Calendar.getInstance()
                val alarmDate = Calendar.getInstance()
                val ringWhenDate = ringWhen.date
                val ringWhenTime = ringWhen.time
                val splittedTime = ringWhenTime.split(":")
                val splittedDate: List<String?> = ringWhenDate.split("/")

                alarmDate[Calendar.DAY_OF_MONTH] = splittedDate[0]!!.toInt()
                alarmDate[Calendar.MONTH] = splittedDate[1]!!.toInt() - 1
                alarmDate[Calendar.YEAR] = splittedDate[2]!!.toInt()
                alarmDate[Calendar.HOUR_OF_DAY] = splittedTime[0].toInt()
                alarmDate[Calendar.MINUTE] = splittedTime[1].toInt()
                alarmDate[Calendar.SECOND] = 0

                val millis = alarmDate.timeInMillis - dateNow.timeInMillis

                // The receiver gets the shift id and the delay in milliseconds. The snackbar shows
                // the date as converted by Utils, and in 12-hour mode the time goes through
                // convert24toAm.
                DBAlarm(this).startAlarmReceiver(ringWhen.shiftId, millis)
                Utils().log("checkNextAlarm", "Следующий будильник: ${ringWhen.time} смена: ${ringWhen.shiftId}")

                val nextAlarmMessage =
                    "${getString(R.string.next_alarm)} ${Utils().convertDate(this, ringWhenDate)} ${if (MainActivity.hours24Mode) ringWhenTime else TimeUtils().convert24toAm(ringWhenTime)}"
                Snackbar.make(background, nextAlarmMessage, Snackbar.LENGTH_SHORT).show()
                // The off button appears only when a next alarm is found. If a schedule is set but
                // DBAlarm returns no next alarm, the button's visibility is left unchanged.
                alarmOffBtn.visibility = View.VISIBLE
            }
        } else {
            alarmOffBtn.visibility = View.GONE
        }
    }

    /**
     * A stored value of 5, 7, 10 or 15 minutes preselects option 0 to 3; any other value
     * preselects the 10-minute option. Each tap stores the minutes and updates the passed label
     * right away, and the dialog stays open until the user dismisses it.
     */
    private fun openSnoozeTimeDialog(valueTextView: TextView) {
        val options = arrayOf<CharSequence>(getString(R.string.minutes_5), getString(R.string.minutes_7), getString(R.string.minutes_10), getString(R.string.minutes_15))

        val builder = AlertDialog.Builder(this,  if(MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
        builder.setTitle(getString(R.string.alarm_repeat_time))

        val snoozeTime = sp.getInt("snoozeTime", 10)

        val checkedItem = when(snoozeTime) {
            5 -> 0
            7 -> 1
            10 -> 2
            15 -> 3
            else -> 2
        }

        builder.setSingleChoiceItems(options, checkedItem) { _, which ->
            val snoozeTime = when(which) {
                0 -> 5
                1 -> 7
                2 -> 10
                3 -> 15
                else -> 10
            }

            valueTextView.text = when(which) {
                0 -> getString(R.string.minutes_5)
                1 -> getString(R.string.minutes_7)
                2 -> getString(R.string.minutes_10)
                3 -> getString(R.string.minutes_15)
                else -> getString(R.string.minutes_10)
            }

            val editor = sp.edit()
            editor.putInt("snoozeTime", snoozeTime)
            editor.apply()


        }
        builder.show()
    }

    /**
     * Any exception from showing the sheet is printed and the screen carries on without it, so a
     * failed show during onStart does not crash the activity.
     */
    private fun showProSheet() {
        val sheet = ProSheet(this, ProSheetType.ALARM, darkMode)
        try {
            sheet.show(supportFragmentManager, "AlarmActivity")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


}
