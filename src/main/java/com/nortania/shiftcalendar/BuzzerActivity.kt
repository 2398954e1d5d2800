/*
 * Shows the full-screen alarm that rings for a shift: it wakes the screen, shows over the lock
 * screen, displays the current time and the shift name, and plays the default alarm ringtone. On
 * API 28 and later the ringtone loops natively and can fade in. On older devices a timer restarts
 * it whenever it stops. The seek bar works as a two-way slider: releasing it at 170 schedules the
 * next alarm from DBAlarm, and releasing it at 30 snoozes for ten minutes. Releasing anywhere
 * between the two ends springs it back to 100. In both end cases the screen closes itself five
 * seconds after showing the result.
 */
package com.nortania.shiftcalendar

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Typeface
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class BuzzerActivity : AppCompatActivity() {
    private var hour24Mode                                                              = false
    private var gradualVolume                                                           = false
    /**
     * Holds -1 until getIntents runs, and stays -1 when the launching intent has no "shiftId"
     * extra.
     */
    private var shiftId                                                                 = -1
    /**
     * Kept as the stored string and parsed with toInt only when nextAlarm needs it.
     */
    private var alarmSet                                                                = "-1"
    /**
     * Created only below API 28, so it is null on newer devices, which is why every use goes
     * through ?.
     */
    private var ringTimer                                                               : Timer? = null

    private lateinit var sp                                                             : SharedPreferences
    private lateinit var timeChangeReceiver                                             : BroadcastReceiver
    /**
     * Assigned in playBuzzerSound, which runs last in onCreate; the slider callbacks and onDestroy
     * stop it.
     */
    private lateinit var ringtone                                                       : Ringtone
    private lateinit var timeLabel                                                      : TextView
    private lateinit var shiftNameLabel                                                 : TextView
    private lateinit var bottomLabel                                                    : TextView
    private lateinit var seekBar                                                        : AppCompatSeekBar

    /**
     * The order matters: views must exist before anything writes to them, and preferences must be
     * loaded before the receiver and fillFields read hour24Mode. getIntents must set shiftId
     * before fillFields looks up the shift, and playBuzzerSound needs gradualVolume.
     */
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        Utils().log("BuzzerActivity", "Запуск")
        setContentView(R.layout.activity_buzzer)

        initializeUI()
        loadPreferences()
        initializeTimeChangeReceiver()
        getIntents()
        fillFields()
        playBuzzerSound()
    }

    // Инициализируем пользовательский интерфейс

    private fun initializeUI() {
        overrideFont()
        
        // Настройка статуз бара

        window.statusBarColor         = ContextCompat.getColor(this, R.color.colorAlarmRingBackground)
        window.navigationBarColor     = ContextCompat.getColor(this, R.color.colorAlarmRingBackground)
        val windowInsetsController    = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        // These flags turn the screen on, show the activity above the keyguard and keep the
        // display lit while it rings.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        timeLabel               = findViewById(R.id.buzzer_time)
        shiftNameLabel          = findViewById(R.id.buzzer_shift)
        bottomLabel             = findViewById(R.id.buzzer_bottom_label)
        seekBar                 = findViewById(R.id.buzzer_seekbar)

        // Слушатель seekBar-а

        seekBar.setOnSeekBarChangeListener( object : SeekBar.OnSeekBarChangeListener{
            // Ограничение минимального и максимального значения seekBar-а

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Clamps the usable range to 30..170. Setting progress fires this listener again
                // with the clamped value, which then passes both checks; for example, dragging to
                // 12 becomes 30.
                if (progress < 30) seekBar!!.progress                   = 30
                if (progress > 170) seekBar!!.progress                  = 170
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // 100 is the resting middle. Only releasing exactly at 30 or 170 counts as an action,
            // and an exact release at 100 does nothing.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val value                = seekBar?.progress
                if (value != null) {
                    // For example, releasing at 140 animates the progress from 140 back to 100
                    // over 300 ms with a decelerating curve.
                    if (value in 101..169) {
                        // Анимация возврашения в исходное положение

                        val animator = ObjectAnimator.ofInt((seekBar), "progress", value, 100
                        )
                        animator.duration = 300
                        animator.interpolator = DecelerateInterpolator()
                        animator.start()
                    }

                    if (value in 31..99) {
                        // Анимация возврашения в исходное положение

                        val animator = ObjectAnimator.ofInt((seekBar), "progress", value, 100
                        )
                        animator.duration = 300
                        animator.interpolator = DecelerateInterpolator()
                        animator.start()
                    }

                    // Right end: schedule the next alarm first, then cancel the old-device restart
                    // timer before stopping the sound so the timer cannot play it again.
                    if (value == 170) {
                        nextAlarm()
                        ringTimer?.cancel()
                        ringtone.stop()
                    }

                    // Left end: snooze, stopping the sound in the same order as above.
                    if (value == 30) {
                        suspendAlarm()
                        ringTimer?.cancel()
                        ringtone.stop()
                    }
                }
            }

        })
    }

    // Загружаем настройки

    private fun loadPreferences() {
        sp                          = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // When the key is missing, 24-hour mode is assumed.
        hour24Mode                  = sp.getBoolean("24hour", true)
        alarmSet                    = sp.getString("alarmSet", "-1")!!
        gradualVolume               = sp.getBoolean("alarmGradualVolume", false)
    }

    // Инициализируем BroadcastReceiver, код которого выполнится при каждой минуте

    private fun initializeTimeChangeReceiver() {
        timeChangeReceiver      = object : BroadcastReceiver() {
            override fun onReceive(context : Context, intent : Intent) {
                // The receiver is registered only for ACTION_TIME_TICK, so this is the only action
                // it can receive.
                when (intent.action!!) {
                    Intent.ACTION_TIME_TICK -> {
                        // Устанавливаем новое время

                        var time    = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
                        if (!hour24Mode) time   = Utils().convert24toAm(time)
                        timeLabel.text              = time
                    }
                }
            }
        }

        // Регистрируем BroadcastReceiver

        registerReceiver(timeChangeReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
    }

    private fun getIntents() {
        // Получаем ID сработавшей смены

        shiftId                     = intent.getIntExtra("shiftId", -1)
        // After replaceExtras clears every extra, any later read of this intent's "shiftId"
        // returns the default -1.
        intent.putExtra("shiftId", -1)
        intent.replaceExtras(null as Bundle?)
        Utils().log("BuzzerActivity", "Звонит будильник. ID смены: $shiftId")
    }

    private fun fillFields() {
        // Устанавливаем время

        var time                = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        if (!hour24Mode) time   = Utils().convert24toAm(time)
        timeLabel.text          = time

        // Получаем смену и заполняем названием смены заголовок

        val shift               = DBShift(this).getShiftById(shiftId)
        // If no shift is found, including for id -1, the label keeps its text from the layout.
        if (shift != null) shiftNameLabel.text    = (getString(R.string.shift) + ": " + shift.name)
    }

    private fun playBuzzerSound() {
        val notification          = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        ringtone                  = RingtoneManager.getRingtone(applicationContext, notification)
        // USAGE_ALARM makes the ringtone play as an alarm rather than as a notification sound.
        ringtone.audioAttributes  = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ALARM).build()
        // Ringtone volume and looping setters exist only from API 28. Starting at 0.01 and adding
        // 0.01 each second, full volume is reached after roughly 99 seconds.
        if (gradualVolume && Build.VERSION.SDK_INT >= 28) {
            ringtone.volume       = 0.01F
            increaseVolumeTemporary()
        }
        if (Build.VERSION.SDK_INT >= 28) {
            ringtone.isLooping    = true
        } else {
            // Emulates looping: after a one-second delay, it checks every 100 ms and replays the
            // ringtone whenever it has stopped.
            ringTimer = Timer()
            ringTimer?.scheduleAtFixedRate(object : TimerTask(){
                override fun run() {
                    // Старое устройство. Вызов рингтона каждые 100 мс

                    if (!ringtone.isPlaying) ringtone.play()
                }
            }, 1000, 100)
        }
        // Both branches start playback here; the timer above only restarts it afterwards.
        ringtone.play()
    }

    private fun increaseVolumeTemporary() {
        // Runs once per second from time zero and hops to the UI thread to change the volume. It
        // raises the volume only while the ringtone is playing and still below 1.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate({
            runOnUiThread {
                if (Build.VERSION.SDK_INT >= 28) {
                    if (ringtone.isPlaying) {
                        Utils().log("Buzzer", "Громкость будильника: ${ringtone.volume}")
                        if (ringtone.volume < 1F) ringtone.volume += 0.01F
                    }
                }
            }
        }, 0, 1, TimeUnit.SECONDS)
    }

    private fun nextAlarm() {
        // Looks up the next alarm time for the alarm set loaded from preferences.
        val nextAlarm                   = DBAlarm(this).getNextAlarmTime(alarmSet.toInt())

        if (nextAlarm != null) {
            val calendarNow             = Calendar.getInstance()
            val calendarNext            = Calendar.getInstance()
            val time                    = nextAlarm.time.split(":")
            // The stored time is split as hour:minute and the date as day/month/year.
            val date                    = nextAlarm.date.split("/")

            calendarNext.set(Calendar.DAY_OF_MONTH, date[0].toInt())
            // Calendar months are zero-based, so a stored month of 3 becomes index 2.
            calendarNext.set(Calendar.MONTH, date[1].toInt() - 1)
            calendarNext.set(Calendar.YEAR, date[2].toInt())
            calendarNext.set(Calendar.HOUR_OF_DAY, time[0].toInt())
            // Seconds and milliseconds are left as they were copied from the current moment. For
            // example, at 07:30:42 a next alarm at 08:00 becomes 08:00:42, so the delay comes out
            // as exactly 30 minutes.
            calendarNext.set(Calendar.MINUTE, time[1].toInt())

            // The delay in milliseconds from now, passed to DBAlarm together with the next alarm's
            // shift id.
            val nextAlarmMillis         = calendarNext.timeInMillis - calendarNow.timeInMillis

            DBAlarm(this).startAlarmReceiver(nextAlarm.shiftId, nextAlarmMillis)
            showNextAlarmTime(nextAlarmMillis, nextAlarm)
        } else {
            // With no upcoming alarm, nothing is scheduled; the screen only reports that the alarm
            // is off.
            alarmWasStopped()
        }
    }

    private fun suspendAlarm() {
        Utils().log("BuzzerActivity", "Отложили будильник на 10 минут. ID смены: $shiftId")
        // Reschedules the same shift to ring again after SUSPEND_TIME, which is 600 000 ms.
        DBAlarm(this).startAlarmReceiver(shiftId, SUSPEND_TIME)
        showNextAlarmTime(SUSPEND_TIME, null)
    }

    private fun showNextAlarmTime(time : Long, nextAlarm : AlarmTriggerTime?) {
        // The snooze text is chosen by comparing the delay value with SUSPEND_TIME; otherwise the
        // next alarm's date and time are shown.
        val text                = if (time == SUSPEND_TIME) {
            resources.getString(R.string.alarm_snoozed)
        } else {
            if (nextAlarm != null) {
                resources.getString(R.string.next_alarm) +
                        " ${Utils().convertDate(this, nextAlarm.date)} ${if (hour24Mode) nextAlarm.time else Utils().convert24toAm(nextAlarm.time)}"
            } else ""
        }

        bottomLabel.text        = text

        // Closes the screen five seconds after the message appears, giving the user time to read
        // it.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                finish()
            }
        }, 5000)
    }

    private fun alarmWasStopped() {
        bottomLabel.text        = resources.getString(R.string.alarm_is_off)

        Timer().schedule(object : TimerTask() {
            override fun run() {
                finish()
            }
        }, 5000)
    }

    /**
     * Uses reflection to replace the static Typeface.SERIF with the bundled font. Any failure is
     * logged, and the default typeface stays in place.
     */
    private fun overrideFont() {
        try {
            val customFont = Typeface.createFromAsset(assets, "fonts/OpenSans-Regular.ttf")
            val field = Typeface::class.java.getDeclaredField("SERIF")
            field.isAccessible = true
            field.set(null, customFont)
        } catch (e: Exception) {
            Log.d("Buzzer", "Не можем установить кастомный шрифт")
        }
    }

    override fun onStop() {
        try {
            // The receiver is registered only in onCreate, so a second onStop finds it already
            // removed; the resulting exception is caught here.
            unregisterReceiver(timeChangeReceiver)
        } catch (e : RuntimeException) {
            Utils().log("BuzzerActivity", "Слушатель времени не зарегистрирован")
        }

        super.onStop()
    }

    override fun onDestroy() {
        // Cancels the restart timer before stopping the sound so the timer cannot start it again.
        ringTimer?.cancel()
        ringtone.stop()
        super.onDestroy()
    }

    companion object {
        /**
         * Ten minutes in milliseconds: 10 × 60 × 1000 = 600 000.
         */
        const val SUSPEND_TIME                                                          = 10 * 60 * 1000L
    }
}
