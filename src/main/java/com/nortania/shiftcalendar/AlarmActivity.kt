/*
 * Alarm settings screen: it gates its sections on the pro flag, lets the user switch the alarm on,
 * pick a schedule and set the ringtone and gradual volume, and arms the next alarm through
 * DBAlarm. onCreate binds views, reads state in fillFields, builds the trigger-time list in
 * setAdapter and arms the next alarm in checkNextAlarm, while onStart reapplies the pro gating on
 * every start. The state lives in MainActivity's shared fields and preferences, where alarmSet
 * holds the chosen schedule id as a string and "-1" means none. recyclerView.tag holds the same
 * id, and the adapter, checkNextAlarm and removeAllModifiedAlarms read it back from there.
 */
package com.nortania.shiftcalendar

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.nortania.shiftcalendar.activities.MainActivity
import java.util.Calendar

class AlarmActivity : AppCompatActivity() {

    private lateinit var buyProVersionPanel: BuyProVersionPanel
    private lateinit var backgroundLayout: RelativeLayout
    private lateinit var activateCbxLayout: RelativeLayout
    private lateinit var chooseScheduleLayout: RelativeLayout
    private lateinit var scheduleLayout: RelativeLayout
    private lateinit var warningLayout: RelativeLayout
    private lateinit var permissionLayout: RelativeLayout

    private lateinit var chooseScheduleValue: TextView
    private lateinit var activateCbx: CheckBox

    private lateinit var recyclerView: RecyclerView
    /**
     * Trigger times of the chosen schedule; the same list object is given to the adapter, so the
     * clear-and-notify paths change what the list shows.
     */
    private lateinit var triggerTimes: ArrayList<AlarmTriggerTime>
    private lateinit var adapter: AlarmTriggerTimesAdapter
    private lateinit var alarmOffBtn: ImageView

    /**
     * Read once when the activity object is constructed, so a later change to
     * MainActivity.darkMode is not applied to this screen's views until it is recreated.
     */
    private val darkMode = MainActivity.darkMode
    /**
     * Preference value of the picked ringtone URI; an empty string means none was picked, and the
     * picker then opens on the default alarm sound.
     */
    private var chosenRingtone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_settings)

        initializeUI()
        fillFields()
        setAdapter()
        setListeners()
    }

    /**
     * Runs before super.onStart so the pro gating is reapplied every time the screen returns to
     * the foreground.
     */
    override fun onStart() {
        checkPro()
        super.onStart()
    }

    private fun initializeUI() {
        buyProVersionPanel = findViewById(R.id.buy_pro_version)
        backgroundLayout = findViewById(R.id.alarm_settings_background)
        activateCbxLayout = findViewById(R.id.alarm_background_1)
        chooseScheduleLayout = findViewById(R.id.alarm_background_2)
        scheduleLayout = findViewById(R.id.alarm_background_3)
        warningLayout = findViewById(R.id.alarm_background_4)
        permissionLayout = findViewById(R.id.alarm_background_5)
        activateCbx = findViewById(R.id.alarm_settings_activate_cbx)
        chooseScheduleValue = findViewById(R.id.alarm_settings_choose_schedule_value)
        recyclerView = findViewById(R.id.alarm_trigger_time_recycler)
        alarmOffBtn = findViewById(R.id.alarm_off)

        recyclerView.layoutManager = LinearLayoutManager(this)

        setDarkMode()
    }

    /**
     * Without pro, only the buy panel stays; the warning, toggle, schedule chooser and trigger
     * list are hidden.
     */
    private fun checkPro() {
        val isPro = MainActivity.proVersion
        if (!isPro) {
            buyProVersionPanel.visibility = View.VISIBLE
            warningLayout.visibility = View.GONE
            activateCbxLayout.visibility = View.GONE
            chooseScheduleLayout.visibility = View.GONE
            scheduleLayout.visibility = View.GONE
        } else {
            buyProVersionPanel.visibility = View.GONE
            activateCbxLayout.visibility = View.VISIBLE
            chooseScheduleLayout.visibility = View.VISIBLE

            // Runs after chooseScheduleLayout was made visible, so fillFields hides it again when
            // the alarm is disabled.
            fillFields()
        }
    }

    /**
     * Copies the shared alarm state into the views and, when a schedule is chosen, reloads
     * triggerTimes from DBAlarm and stores the schedule id in recyclerView.tag.
     */
    private fun fillFields() {
        activateCbx.isChecked = MainActivity.alarmEnabled

        chooseScheduleLayout.visibility = if (MainActivity.alarmEnabled) View.VISIBLE else View.GONE

        if (MainActivity.alarmSet == "-1") {
            chooseScheduleValue.text = getString(R.string.schedule_not_choosen)
        } else {
            val schedule = Utils().getScheduleById(MainActivity.alarmSet.toInt())
            chooseScheduleValue.text = schedule?.name
        }

        if (MainActivity.alarmSet != "-1") {
            scheduleLayout.visibility = View.VISIBLE

            val schedule = Utils().getScheduleById(MainActivity.alarmSet.toInt())
            if (schedule != null) {
                recyclerView.tag = schedule.id

                val dbAlarm = DBAlarm(this)
                triggerTimes = dbAlarm.getTriggerTimes(schedule)
            }
        } else {
            // Kept as a string, while the other branch stores an Int id; every reader calls
            // toString().toInt(), so both forms parse.
            recyclerView.tag = "-1"
            triggerTimes = ArrayList()
            scheduleLayout.visibility = View.GONE
        }

        val sp = MainActivity.sp
        chosenRingtone = sp.getString("chosenRingtone", "")!!

        val hasAlarmsInShifts = checkAlarmsInShifts()
        // The warning is shown only when no shift has an alarm set, as checkAlarmsInShifts
        // reports.
        warningLayout.visibility = if (hasAlarmsInShifts) View.GONE else View.VISIBLE
        // INVISIBLE rather than GONE keeps the permission row's space in the layout once a
        // schedule is chosen.
        permissionLayout.visibility = if (MainActivity.alarmSet != "-1") View.INVISIBLE else View.VISIBLE
    }

    /**
     * Builds the adapter from the list and schedule id that fillFields prepared, so it must run
     * after fillFields; it then arms the next alarm for that schedule.
     */
    private fun setAdapter() {
        adapter = AlarmTriggerTimesAdapter(
            this,
            triggerTimes,
            recyclerView.tag.toString().toInt()
        )
        recyclerView.adapter = adapter
        checkNextAlarm()
    }

    private fun setListeners() {
        // The whole row is clickable, so the checkbox is toggled by hand here instead of by its
        // own click.
        activateCbxLayout.setOnClickListener {
            activateCbx.isChecked = !activateCbx.isChecked
            scheduleLayout.visibility = View.GONE

            // updateAlarm is set on every change of alarm state in this class.
            MainActivity.alarmEnabled = activateCbx.isChecked
            MainActivity.updateAlarm = true

            chooseScheduleLayout.visibility = if (MainActivity.alarmEnabled) View.VISIBLE else View.GONE

            val sp = MainActivity.sp
            val spe = sp.edit()
            spe.putBoolean("EnableAlarm", activateCbx.isChecked)

            // Turning the alarm off while a schedule is chosen also stops the receiver and clears
            // the schedule; both preference edits go out in the single apply below.
            if (!activateCbx.isChecked && MainActivity.alarmSet != "-1") {
                val dbAlarm = DBAlarm(this)
                dbAlarm.stopAlarmReceiver()
                MainActivity.alarmSet = "-1"

                spe.putString("alarmSet", "-1")
                alarmOffBtn.visibility = View.GONE
                chooseScheduleValue.text = getString(R.string.schedule_not_choosen)
            }

            spe.apply()
        }

        chooseScheduleLayout.setOnClickListener {
            showChooseScheduleDialog()
        }

        val alarmSoundSettings: ImageView = findViewById(R.id.alarm_sound_settings)
        alarmSoundSettings.setOnClickListener {
            showSoundSettingDialog()
        }

        permissionLayout.setOnClickListener {
            // Opens the system details page for this app, addressed by a "package:<this app's
            // package name>" URI.
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            val packageName = "package"
            intent.data = Uri.fromParts(packageName, this.packageName, null)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            startActivity(intent)
        }

        // Same reset as the dialog's negative button: stop the receiver, store "-1", empty the
        // shown list and hide the list and the off button.
        alarmOffBtn.setOnClickListener {
            val dbAlarm = DBAlarm(this)
            dbAlarm.stopAlarmReceiver()
            chooseScheduleValue.text = getString(R.string.schedule_not_choosen)
            MainActivity.alarmSet = "-1"
            val sp = MainActivity.sp
            val spe = sp.edit()
            spe.putString("alarmSet", "-1")
            spe.apply()
            MainActivity.updateAlarm = true
            // Clears the list in place and then notifies the adapter instead of building a new
            // one.
            triggerTimes.clear()
            adapter.notifyDataSetChanged()
            scheduleLayout.visibility = View.GONE
            alarmOffBtn.visibility = View.GONE
        }
    }

    private fun setDarkMode() {
        window.statusBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        window.navigationBarColor = ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Light status bars draw dark icons, which suit the light background used when dark mode
        // is off.
        windowInsetsController.isAppearanceLightStatusBars = !darkMode

        backgroundLayout.setBackgroundColor(ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))
        activateCbxLayout.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        chooseScheduleLayout.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        scheduleLayout.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)
        warningLayout.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)

        val textColor = ContextCompat.getColor(this, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        val alarmTitle: TextView = findViewById(R.id.alarm_title)
        alarmTitle.setTextColor(textColor)
        val alarmSettingsChooseScheduleLabel: TextView = findViewById(R.id.alarm_settings_choose_schedule_label)
        alarmSettingsChooseScheduleLabel.setTextColor(textColor)
        val alarmNoShiftsWithAlarmLabel: TextView = findViewById(R.id.alarm_no_shifts_with_alarm_label)
        alarmNoShiftsWithAlarmLabel.setTextColor(textColor)
        val alarmCheckPermissionLabel: TextView = findViewById(R.id.alarm_check_permission_label)
        alarmCheckPermissionLabel.setTextColor(textColor)

        activateCbx.setTextColor(textColor)
    }

    /**
     * Returns true as soon as one shift has an alarm other than "-1"; an empty shift list gives
     * false, so the warning is shown.
     */
    private fun checkAlarmsInShifts(): Boolean {
        for (shift in MainActivity.shifts) {
            if (shift.alarm != "-1") {
                return true
            }
        }
        return false
    }

    private fun showChooseScheduleDialog() {
        // With no schedules, no dialog is shown.
        if (MainActivity.schedules.isNotEmpty()) {
            val namesArray = ArrayList<String>()
            for (schedule in MainActivity.schedules) {
                namesArray.add(schedule.name)
            }
            val builder = AlertDialog.Builder(this, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            builder.setTitle(getString(R.string.choose_schedule))
            // The item index matches MainActivity.schedules because namesArray was filled from it
            // in the same order.
            builder.setItems(namesArray.toTypedArray<CharSequence>()) { _: DialogInterface, item: Int ->
                val schedule = MainActivity.schedules[item]
                chooseScheduleValue.text = schedule.name
                MainActivity.alarmSet = schedule.id.toString()
                val sp = MainActivity.sp
                val spe = sp.edit()
                spe.putString("alarmSet", schedule.id.toString())
                spe.apply()
                MainActivity.updateAlarm = true
                recyclerView.tag = schedule.id

                val dbAlarm = DBAlarm(this)
                triggerTimes = dbAlarm.getTriggerTimes(schedule)

                // A new adapter is built for the new schedule id rather than reusing the old one,
                // whose id was fixed when it was created.
                adapter = AlarmTriggerTimesAdapter(this, triggerTimes, schedule.id)
                recyclerView.adapter = adapter
                // The list section stays hidden when the chosen schedule has no trigger times.
                scheduleLayout.visibility = if (triggerTimes.isEmpty()) View.GONE else View.VISIBLE
                permissionLayout.visibility = if (MainActivity.alarmSet != "-1") View.INVISIBLE else View.VISIBLE

                // Arms the receiver for the new schedule and shows the next alarm time in a
                // snackbar.
                checkNextAlarm()
            }
            // The negative button clears the chosen schedule, the same way the off button does.
            builder.setNegativeButton(R.string.default_) { _, _ ->
                val dbAlarm = DBAlarm(this)
                dbAlarm.stopAlarmReceiver()
                chooseScheduleValue.text = getString(R.string.schedule_not_choosen)
                MainActivity.alarmSet = "-1"

                val sp = MainActivity.sp
                val spe = sp.edit()
                spe.putString("alarmSet", "-1")
                spe.apply()
                MainActivity.updateAlarm = true
                triggerTimes.clear()
                adapter.notifyDataSetChanged()
                scheduleLayout.visibility = View.GONE
                alarmOffBtn.visibility = View.GONE
            }
            builder.show()
        }
    }

    private fun showSoundSettingDialog() {
        val builder = AlertDialog.Builder(this, if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
        builder.setTitle(getString(R.string.alarm_sound))
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_alarm_sound, null)

        val chooseSoundBtn = dialogView.findViewById<RelativeLayout>(R.id.dialog_alarm_sound_layout_1)
        val gradualVolumeUp = dialogView.findViewById<AppCompatCheckBox>(R.id.dialog_alarm_gradual_volume_up)
        chooseSoundBtn.background = ContextCompat.getDrawable(this, if (MainActivity.darkMode) R.drawable.shape_clickable_subsection_dark else R.drawable.shape_clickable_subsection)
        chooseSoundBtn.setOnClickListener {
            val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.alarm_melody))
            val existingUri =
                if (chosenRingtone == "") RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) else Uri.parse(chosenRingtone)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri)
            // Request code 5 is matched in onActivityResult.
            startActivityForResult(intent, 5)
        }

        val chooseSoundLabel = dialogView.findViewById<TextView>(R.id.dialog_alarm_sound_choose_sound_label)
        chooseSoundLabel.setTextColor(ContextCompat.getColor(this, if (MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))

        gradualVolumeUp.isChecked = MainActivity.sp.getBoolean("alarmGradualVolume", false)
        gradualVolumeUp.setTextColor(ContextCompat.getColor(this, if (MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        // isChecked already holds the new state when the click listener runs, so that state is
        // saved at once.
        gradualVolumeUp.setOnClickListener {
            val spe = MainActivity.sp.edit()
            spe.putBoolean("alarmGradualVolume", gradualVolumeUp.isChecked)
            spe.apply()
        }

        builder.setView(dialogView)
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // The picker returns a null URI when silence is chosen; in that case the previous
            // ringtone is kept.
            val uri = data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            if (uri != null) {
                chosenRingtone = uri.toString()
                MainActivity.sp.edit().putString("chosenRingtone", chosenRingtone).apply()
            }
        }
    }

    /**
     * Wipes the DBAlarm store, then rebuilds the list and adapter for the schedule whose id is in
     * recyclerView.tag; if no schedule matches, the list and adapter stay as they were.
     */
    fun removeAllModifiedAlarms() {
        val dbAlarm = DBAlarm(this)
        dbAlarm.wipe()
        val schedule = Utils().getScheduleById(recyclerView.tag.toString().toInt())
        if (schedule != null) {
            triggerTimes = DBAlarm(this).getTriggerTimes(schedule)
            adapter = AlarmTriggerTimesAdapter(this, triggerTimes, recyclerView.tag.toString().toInt())
            recyclerView.adapter = adapter
        }
    }

    /**
     * For a chosen schedule (id above -1), fetches the next alarm, turns it into a delay from now,
     * starts the receiver with that delay and reports the time. With no schedule, it hides the off
     * button.
     */
    fun checkNextAlarm() {
        val scheduleId = recyclerView.tag.toString().toInt()
        if (scheduleId > -1) {
            val dbAlarm = DBAlarm(this)
            val nextAlarmTime = dbAlarm.getNextAlarmTime(scheduleId)
            if (nextAlarmTime != null) {
                val now = Calendar.getInstance()
                // Starts as the current instant; fields not set below, such as seconds and
                // milliseconds, keep the values of now.
                val next = Calendar.getInstance()

                // date is "dd/MM/yyyy", time is "HH:mm"
                val nextAlarmTimeDate = nextAlarmTime.date
                val nextAlarmTimeTime = nextAlarmTime.time
                val hms = nextAlarmTimeTime.split(":")
                val dmy = nextAlarmTimeDate.split("/")

                next.set(Calendar.DAY_OF_MONTH, dmy[0].toInt())
                // Calendar months are zero-based, so "03" in the date becomes 2; a time of "07:30"
                // sets hour 7 and minute 30.
                next.set(Calendar.MONTH, dmy[1].toInt() - 1)
                next.set(Calendar.YEAR, dmy[2].toInt())
                next.set(Calendar.HOUR_OF_DAY, hms[0].toInt())
                next.set(Calendar.MINUTE, hms[1].toInt())

                // The delay in milliseconds until the alarm; it is passed to startAlarmReceiver as
                // is, and it is negative when the time has already passed.
                val diffInMillis = next.timeInMillis - now.timeInMillis

                DBAlarm(this).startAlarmReceiver(nextAlarmTime.shiftId, diffInMillis)
                Utils().log("checkNextAlarm", "Следующий будильник: " + nextAlarmTime.time + " смена: " + nextAlarmTime.shiftId)
                // The time is shown in 12-hour form unless 24-hour mode is on.
                val str = getString(R.string.next_alarm) + " " + Utils().convertDate(this, nextAlarmTimeDate) + " " + if (!MainActivity.hours24Mode) Utils().convert24toAm(nextAlarmTimeTime) else nextAlarmTimeTime

                Snackbar.make(backgroundLayout, str, Snackbar.LENGTH_SHORT).show()
                // The off button appears only when a next alarm exists; when there is none, its
                // visibility stays as it was.
                alarmOffBtn.visibility = View.VISIBLE
            }
        } else {
            alarmOffBtn.visibility = View.GONE
        }
    }
}
