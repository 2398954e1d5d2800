/*
 * Shows a full-screen alarm screen that plays a looping alarm sound, vibrates, and shows the
 * current time and the name of the ringing shift. onCreate runs a fixed sequence: it loads
 * preferences, builds the views, registers a minute-tick receiver, reads the shift id from the
 * intent, fills the labels, then starts the sound and the vibration. The user dismisses the alarm
 * by dragging a seek bar to one of its ends or by pressing a volume key. One end snoozes the same
 * shift through DBAlarm; the other end and both volume keys schedule the next alarm of the stored
 * alarm set. Each path stops the sound and the vibration, writes a message in the bottom label and
 * closes the screen five seconds later.
 */
package com.nortania.shiftcalendar.activities

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Typeface
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.preference.PreferenceManager
import android.text.format.DateFormat
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.nortania.shiftcalendar.AlarmTriggerTime
import com.nortania.shiftcalendar.DBAlarm
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.databases.DBShift
import com.nortania.shiftcalendar.utils.TimeUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class BuzzerActivity : AppCompatActivity() {
    private lateinit var root: ConstraintLayout
    private lateinit var background: RelativeLayout
    private lateinit var timeLabel: TextView
    private lateinit var shiftNameLabel: TextView
    private lateinit var bottomLabel: TextView
    private lateinit var seekBar: AppCompatSeekBar
    private lateinit var ringtone: Ringtone
    private lateinit var vibrator: Vibrator
    /**
     * Set to true on every dismissal and in onDestroy; the replay timer used before Android P
     * checks it so that it stops restarting the ringtone.
     */
    private var stopPlayingOldApi = false
    private var hour24Mode = false
    private lateinit var sp: SharedPreferences
    /**
     * Stays -1 when the intent carries no "shiftId" extra.
     */
    private var shiftId = -1
    private var alarmSet = "-1"
    private lateinit var timeChangeReceiver: BroadcastReceiver
    private var gradualVolume = false
    private var enableVibration = true
    /**
     * suspendPeriod is the snooze length in minutes and suspendTime the same length in
     * milliseconds; loadPreferences sets both together, and showNextAlarmTime uses suspendTime to
     * tell a snooze from a next alarm.
     */
    private var suspendPeriod = 10
    private var suspendTime = SUSPEND_TIME_10

    companion object {
        /**
         * Snooze lengths in milliseconds, for example 5 * 60 * 1000 = 300000.
         */
        const val SUSPEND_TIME_5 = 5L * 60 * 1000
        const val SUSPEND_TIME_7 = 7L * 60 * 1000
        const val SUSPEND_TIME_10 = 10L * 60 * 1000
        const val SUSPEND_TIME_15 = 15L * 60 * 1000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils().log("BuzzerActivity", "Запуск")
        // Runs before setContentView so that the locale override is already in effect when the
        // layout's strings are inflated, and before playBuzzerSound, which reads sp.
        loadPreferences()
        setContentView(R.layout.activity_buzzer)
        initializeUI()
        initializeTimeChangeReceiver()
        // Must come before fillFields, which looks up the shift by shiftId.
        getIntents()
        fillFields()
        playBuzzerSound()
        startVibrate()
    }

    private fun initializeUI() {
        root = findViewById(R.id.root)
        background = findViewById(R.id.background)
        overrideFont()
        // On API 30+ the activity draws edge to edge, so the heights of the system bars and the
        // display cutout are read regardless of their visibility and applied as top and bottom
        // margins of the background, keeping its content out from under the bars.
        if (Build.VERSION.SDK_INT >= 30) {
            enableEdgeToEdge()
            val metrics = windowManager.currentWindowMetrics
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
            val params = background.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, insets.top, params.rightMargin, insets.bottom)
            background.layoutParams = params
        }
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorAlarmRingBackground)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorAlarmRingBackground)
        @Suppress("DEPRECATION")
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAlarmRingBackground))
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = false
        // Lets the alarm show over the lock screen, wake the display and keep it on while it
        // rings.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        timeLabel = findViewById(R.id.buzzer_time)
        shiftNameLabel = findViewById(R.id.buzzer_shift)
        bottomLabel = findViewById(R.id.buzzer_bottom_label)

        seekBar = findViewById(R.id.buzzer_seekbar)
        // Progress is held within 30..170 by setting it back whenever it goes past a limit, for
        // example a drag to 10 is set to 30. The nested change this causes is already inside the
        // range, so it stops there.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (progress < 30) seekBar!!.progress = 30
                if (progress > 170) seekBar!!.progress = 170
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // On release, a position strictly between the ends animates back to 100 over 300
                // ms. Only the exact ends act: 170 schedules the next alarm and 30 snoozes.
                // Exactly 100 matches no branch and is left as it is.
                when (val progressValue = seekBar?.progress ?: return) {
                    in 101..169 -> {
                        val animation = ObjectAnimator.ofInt(seekBar, "progress", progressValue, 100)
                        animation.duration = 300
                        animation.interpolator = DecelerateInterpolator()
                        animation.start()
                    }
                    in 31..99 -> {
                        val animation = ObjectAnimator.ofInt(seekBar, "progress", progressValue, 100)
                        animation.duration = 300
                        animation.interpolator = DecelerateInterpolator()
                        animation.start()
                    }
                    170 -> {
                        nextAlarm()
                        ringtone.stop()
                        vibrator.cancel()
                        stopPlayingOldApi = true
                    }
                    30 -> {
                        suspendAlarm()
                        ringtone.stop()
                        vibrator.cancel()
                        stopPlayingOldApi = true
                    }
                }
            }
        })
    }

    /**
     * Both volume keys act like the 170 end of the seek bar. After handling them the method
     * returns false, so the event is reported as not consumed; every other key goes to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                nextAlarm()
                ringtone.stop()
                vibrator.cancel()
                stopPlayingOldApi = true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                nextAlarm()
                ringtone.stop()
                vibrator.cancel()
                stopPlayingOldApi = true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
        return false
    }

    private fun loadPreferences() {
        sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // When the app has stored no "24hour" value, the device's own 24-hour setting is the
        // default.
        hour24Mode = sp.getBoolean("24hour", DateFormat.is24HourFormat(applicationContext))
        alarmSet = sp.getString("alarmSet", "-1")!!
        gradualVolume = sp.getBoolean("alarmGradualVolume", false)
        enableVibration = sp.getBoolean("enableVibration", true)
        suspendPeriod = sp.getInt("snoozeTime", 10)
        // Any stored value other than 5, 7 or 15 gives 10 minutes. For example, 20 gives 600000 ms
        // while suspendPeriod stays 20, so showNextAlarmTime also reaches its 10-minute message
        // through its else branch.
        suspendTime = when (suspendPeriod) {
            5 -> SUSPEND_TIME_5
            7 -> SUSPEND_TIME_7
            15 -> SUSPEND_TIME_15
            else -> SUSPEND_TIME_10
        }
        // "auto" keeps the system locale. Any other code becomes the default locale and the locale
        // of this activity's resources.
        val lang = sp.getString("languageCode", "auto")!!
        if (lang != "auto") {
            val target = Locale(lang)
            Locale.setDefault(target)
            val config = Configuration(resources.configuration)
            config.setLocale(target)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    private fun initializeTimeChangeReceiver() {
        // ACTION_TIME_TICK arrives once a minute and reaches only receivers registered at runtime.
        // Each tick formats the clock the same way fillFields does. The receiver is unregistered
        // in onStop.
        timeChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action!!) {
                    Intent.ACTION_TIME_TICK -> {
                        var time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
                        if (!hour24Mode) {
                            time = TimeUtils().convert24toAm(time)
                        }
                        timeLabel.text = time
                    }
                }
            }
        }
        registerReceiver(timeChangeReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
    }


    private fun getIntents() {
        // Reads the shift id and then clears every extra from the activity's intent.
        shiftId = intent.getIntExtra("shiftId", -1)
        intent.putExtra("shiftId", -1)
        intent.replaceExtras(null as Bundle?)
        Utils().log("BuzzerActivity", "Звонит будильник. ID смены: $shiftId")
    }

    private fun fillFields() {
        // "HH:mm" gives a 24-hour string such as "07:05". TimeUtils converts it only when 12-hour
        // mode is on.
        var time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        if (!hour24Mode) {
            time = TimeUtils().convert24toAm(time)
        }
        timeLabel.text = time
        val shift = DBShift(this).getShiftById(shiftId)
        // When no shift is found, the shift label keeps its text from the layout.
        if (shift != null) {
            shiftNameLabel.text = "${getString(R.string.shift)}: ${shift.name}"
        }
    }

    @Suppress("DEPRECATION")
    private fun playBuzzerSound() {
        // A missing or empty "chosenRingtone" falls back to the system's default alarm sound.
        var currentRingtone = sp.getString("chosenRingtone", "")
        val uri: Uri = if (!currentRingtone.isNullOrEmpty()) {
            Uri.parse(currentRingtone)
        }
        else {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        }
        ringtone = RingtoneManager.getRingtone(applicationContext, uri)
        // Usage USAGE_ALARM plays the sound as an alarm instead of as media or a notification.
        ringtone.audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ALARM)
            .build()
        // Gradual volume is used only from Android P on, where Ringtone exposes a volume. The
        // ringtone starts at 0.01 and increaseVolumeTemporary raises it.
        if (gradualVolume && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ringtone.volume = 0.01f
            increaseVolumeTemporary()
        }
        // From Android P on, the ringtone loops by itself. On older versions a timer checks every
        // 100 ms, after a 1 s delay, and replays the sound once it ends, unless stopPlayingOldApi
        // is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ringtone.isLooping = true
        }
        else {
            Timer().scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    if (!ringtone.isPlaying && !stopPlayingOldApi) {
                        ringtone.play()
                    }
                }
            }, 1000, 100)
        }
        ringtone.play()
    }

    private fun increaseVolumeTemporary() {
        // Once per second, on the UI thread, the volume goes up by 0.01 while the ringtone plays
        // and is below 1. Starting from 0.01, it takes about 99 seconds to reach full volume.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(
            {
                this@BuzzerActivity.runOnUiThread {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (ringtone.isPlaying) {
                            Utils().log("Buzzer", "Громкость будильника: ${ringtone.volume}")
                            if (ringtone.volume < 1f) ringtone.volume += 0.01f
                        }
                    }
                }
            },
            0, 1, TimeUnit.SECONDS
        )
    }

    private fun startVibrate() {
        // The vibrator is fetched even when vibration is off, because the dismissal paths and
        // onDestroy call cancel on it.
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (enableVibration) {
            // With a waveform, the timings alternate 1 s at amplitude 255 and 1 s at 0, and repeat
            // index 0 loops from the start. The legacy call treats the first value as the delay
            // before vibrating, then alternates on and off.
            val pattern = longArrayOf(1000, 1000, 1000, 1000, 0)
            val amplitude = intArrayOf(255, 0, 255, 0, 255)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitude, 0))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(pattern, 0)
            }
        }
    }

    /**
     * Запускает следующий будильник
     */
    private fun nextAlarm() {
        // The next alarm comes as a date split on "/" into day, month and year and a time split on
        // ":" into hour and minute. Calendar months count from zero, so a month of "3" is stored
        // as index 2, and "06:30" sets hour 6, minute 30, second 0. The difference from now in
        // milliseconds is the delay handed to startAlarmReceiver.
        var nextAlarmTime = DBAlarm(this).getNextAlarmTime(alarmSet.toInt())
        if (nextAlarmTime != null) {
            val currentCalendar = Calendar.getInstance()
            val futureCalendar = Calendar.getInstance()
            val time = nextAlarmTime.time
            val date = nextAlarmTime.date
            val splitTime = time.split(":")
            val splitDate = date.split("/")
            futureCalendar[Calendar.DAY_OF_MONTH] = splitDate[0].toInt()
            futureCalendar[Calendar.MONTH] = splitDate[1].toInt() - 1
            futureCalendar[Calendar.YEAR] = splitDate[2].toInt()
            futureCalendar[Calendar.HOUR_OF_DAY] = splitTime[0].toInt()
            futureCalendar[Calendar.MINUTE] = splitTime[1].toInt()
            futureCalendar[Calendar.SECOND] = 0
            val timeDiff = futureCalendar.timeInMillis - currentCalendar.timeInMillis
            DBAlarm(this).startAlarmReceiver(nextAlarmTime.shiftId, timeDiff)
            showNextAlarmTime(timeDiff, nextAlarmTime)
        }
        else {
            // A null result means the set has no further alarm, so only the "alarm is off" message
            // is shown.
            alarmWasStopped()
        }
    }

    /**
     * Отложить будильник
     */
    private fun suspendAlarm() {
        Utils().log("BuzzerActivity", "Отложили будильник на: $suspendPeriod минут. ID смены: $shiftId")
        // Rearms the same shift after suspendTime milliseconds. The null argument means
        // showNextAlarmTime builds the snooze message and not a next-alarm date.
        DBAlarm(this).startAlarmReceiver(shiftId, suspendTime)
        showNextAlarmTime(suspendTime, null)
    }

    private fun showNextAlarmTime(timeDiff: Long, nextAlarm: AlarmTriggerTime?) {
        var text = ""
        // The snooze message is chosen by comparing timeDiff with suspendTime, not by checking
        // whether nextAlarm is null.
        if (timeDiff == suspendTime) {
            text = when (suspendPeriod) {
                5 -> getString(R.string.alarm_snoozed_5)
                7 -> getString(R.string.alarm_snoozed_7)
                15 -> getString(R.string.alarm_snoozed_15)
                else -> getString(R.string.alarm_snoozed_10)
            }
        }
        else {
            if (nextAlarm != null) {
                // Joins the formatted date with the alarm time, converted to 12-hour form unless
                // 24-hour mode is on.
                text = "${getString(R.string.next_alarm)} ${Utils().convertDate(this, nextAlarm.date)} " + (if (hour24Mode) nextAlarm.time else TimeUtils().convert24toAm(nextAlarm.time))
            }
        }
        bottomLabel.text = text
        // The timer runs finish on its own thread five seconds after the message is shown.
        Timer().schedule(object : TimerTask() { override fun run() { finish() } }, 5000)
    }

    /**
     * Сообщает, что будильник выключен, и закрывает экран
     */
    private fun alarmWasStopped() {
        bottomLabel.text = getString(R.string.alarm_is_off)
        Timer().schedule(object : TimerTask() { override fun run() { finish() } }, 5000)
    }

    private fun overrideFont() {
        try {
            // Replaces the static Typeface.SERIF field by reflection with the bundled OpenSans
            // font, so later uses of the serif typeface get it. On any exception the default stays
            // and only a debug line is logged.
            val customFont = Typeface.createFromAsset(assets, "fonts/OpenSans-Regular.ttf")
            val field = Typeface::class.java.getDeclaredField("SERIF")
            field.isAccessible = true
            field[null] = customFont
        }
        catch (e: Exception) {
            Log.d("Buzzer", "Не можем установить кастомный шрифт")
        }
    }

    override fun onStop() {
        // unregisterReceiver throws a RuntimeException when the receiver is not registered, for
        // example on a second onStop. Here that is caught and logged.
        try {
            unregisterReceiver(timeChangeReceiver)
        }
        catch (e: RuntimeException) {
            Utils().log("BuzzerActivity", "Слушатель времени не зарегистрирован")
        }
        super.onStop()
    }

    override fun onDestroy() {
        // The flag is set first so that the replay timer cannot restart the sound. The
        // isInitialized checks cover a teardown before onCreate reached playBuzzerSound or
        // startVibrate.
        stopPlayingOldApi = true
        if (::ringtone.isInitialized) ringtone.stop()
        if (::vibrator.isInitialized) vibrator.cancel()
        super.onDestroy()
    }
}
