/*
 * Shows an alarm time picker dialog built from cyclic wheel pickers: one hour wheel for 24-hour
 * display, another for 12-hour display with AM and PM labels, and a minute wheel. The caller must
 * pass the stored time with setAlarmTime before showDialog, because setWheels reads that array to
 * choose the mode and the starting wheel positions. As the wheels move or AM/PM is tapped, the
 * same array is updated in place. It holds the hour as 0–23 (or -1 for no time) and the minute as
 * a wheel index. The OK, clear and dismiss paths all report through one string callback.
 */
package com.nortania.shiftcalendar.dialogs

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.WheelPicker.OnWheelChangeListener
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.utils.TimeUtils

class AlarmTimePickerDialog(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {

    private val ctx: Context = context
    /**
     * Both display settings are read once from MainActivity when the dialog is built, so later
     * changes there do not affect an open dialog.
     */
    private val darkMode: Boolean = MainActivity.darkMode
    private val hour24: Boolean = MainActivity.hours24Mode
    private val hours24: Array<String> = TimeUtils().getHours24()
    private val hours12: Array<String> = TimeUtils().getHours12()
    private val minutes: Array<String> = TimeUtils().getMinutes()

    /**
     * Receives the hour and minute labels joined with a colon, an empty string when no hour is
     * set, "clear", or "dismiss".
     */
    private var alarmValue: ((String) -> Unit)? = null
    /**
     * Holds the caller's own array, not a copy: index 0 is the hour in 24-hour terms (0–23) or -1
     * for none, and index 1 is the minute wheel position. The wheel and AM/PM handlers write into
     * it.
     */
    private lateinit var alarmTimes: IntArray

    private val timeMode24 = 1
    private val timeModeAM = 2
    private val timeModePM = 3
    /**
     * Current display mode; it stays 0 until setWheels picks one of the three constants above.
     */
    private var mode = 0

    private lateinit var wheelHours24: WheelPicker
    private lateinit var wheelHours12: WheelPicker
    private lateinit var wheelMinutes: WheelPicker
    private lateinit var amPmLayout: LinearLayout
    private lateinit var wheelLayout: LinearLayout
    private lateinit var timeAm: TextView
    private lateinit var timePm: TextView

    /**
     * Returns the dialog so the listener can be set in a call chain.
     */
    fun setAlarmListener(callback: (String) -> Unit): AlarmTimePickerDialog {
        alarmValue= callback
        return this
    }

    fun setAlarmTime(times: IntArray) {
        this.alarmTimes = times
    }

    fun showDialog() {
        setTitle(ctx.getString(R.string.alarm_time))
        val inflater = layoutInflater
        val dialogView = inflater.inflate(if (darkMode) R.layout.dialog_alarmpicker_dark else R.layout.dialog_alarmpicker, null)
        initializeUI(dialogView)
        setWheels(dialogView)
        setListeners()
        // getTime reads alarmTimes, so OK reports whatever the last wheel selection wrote there;
        // with hour -1 it reports an empty string.
        setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ ->
            val time = getTime()
            alarmValue?.invoke((if (time[0] != "") time[0] + ":" + time[1] else ""))
        }
        setButton(DialogInterface.BUTTON_NEUTRAL, ctx.getString(R.string.clear)) { _, _ ->
            alarmValue?.invoke("clear") }
        // Pressing OK or clear also dismisses the dialog, so the callback gets "dismiss" after
        // those results as well as on a plain cancel.
        setOnDismissListener { alarmValue?.invoke("dismiss") }
        setView(dialogView)
        show()
    }

    private fun initializeUI(inflate: View?) {
        wheelLayout = inflate!!.findViewById(R.id.dialog_time_picker_wheel_layout)
        amPmLayout = inflate.findViewById(R.id.dialog_time_picker_am_layout)
        timeAm = inflate.findViewById(R.id.dialog_time_picker_am)
        timePm = inflate.findViewById(R.id.dialog_time_picker_pm)
        // In 24-hour mode the AM/PM row keeps its space in the layout but is hidden.
        amPmLayout.visibility = if (hour24) View.INVISIBLE else View.VISIBLE
    }

    private fun setWheels(inflate: View?) {
        val listener: OnWheelChangeListener = object : OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {}
            // Every settled selection on any of the three wheels rewrites both the hour and the
            // minute in alarmTimes.
            override fun onWheelSelected(position: Int) {
                updateWheelListener()
            }

            override fun onWheelScrollStateChanged(state: Int) {
            }
        }
        // Both hour wheels are created and added, and only their visibility decides which one the
        // user sees, so switching formats needs no new views.
        wheelHours24 = getWheel(listener)
        wheelHours12 = getWheel(listener)
        wheelMinutes = getWheel(listener)
        val wLayout24 = inflate!!.findViewById<LinearLayout>(R.id.dialog_time_picker_layout24)
        wLayout24.addView(wheelHours24)
        val wLayout12 = inflate.findViewById<LinearLayout>(R.id.dialog_time_picker_layout12)
        wLayout12.addView(wheelHours12)
        val colon = TextView(ctx)
        colon.text = "  :  "
        colon.textSize = 20f
        colon.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        wLayout12.addView(colon)
        // The colon and minute wheel sit in the 12-hour layout, after the 12-hour hour wheel.
        wLayout12.addView(wheelMinutes)
        var jindex = 0
        if (hour24) {
            mode = timeMode24
            wheelHours24.visibility = View.VISIBLE
            wheelHours12.visibility = View.INVISIBLE
        } else {
            wheelHours12.visibility = View.VISIBLE
            wheelHours24.visibility = View.INVISIBLE
            // Hours 0–11 open in AM mode, 12–23 in PM mode, and an unset hour (-1) in AM mode.
            if (alarmTimes[0] >= 0 && alarmTimes[0] < 12) {
                mode = timeModeAM
            }
            if (alarmTimes[0] >= 12 && alarmTimes[0] < 24) {
                mode = timeModePM
            }
            if (alarmTimes[0] == -1)
                mode = timeModeAM

        }
        wheelHours24.data = hours24.toMutableList()
        wheelHours12.data = hours12.toMutableList()
        wheelMinutes.data = minutes.toMutableList()

        if (mode == timeMode24) {
            // Example: hour 7 is padded to "07" and its index in hours24 is selected; an unset
            // hour selects position 0.
            jindex = if (alarmTimes[0] > -1) {
                var hourString = alarmTimes[0].toString()
                if (hourString.length < 2) hourString = "0$hourString"
                hours24.indexOf(hourString)
            } else 0
        }

        if (mode == timeModeAM) {
            if (alarmTimes[0] > -1) {
                // Midnight (0) is looked up as "12"; hour 9 is looked up as "9".
                var hourString = alarmTimes[0].toString()
                if (hourString == "0") hourString = "12"
                jindex = hours12.indexOf(hourString)
            }
            // The active and inactive AM/PM labels get contrasting colors, with the pair of colors
            // swapped in dark mode.
            timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
        }
        if (mode == timeModePM) {
            if (alarmTimes[0] > -1) {
                // PM hours are shifted down by 12, so 15 looks up "3", while 12 gives "0" and is
                // then looked up as "12".
                var hourString = (alarmTimes[0] - 12).toString()
                if (hourString == "0") hourString = "12"
                jindex = hours12.indexOf(hourString)
            }
            timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
        }

        if (mode == timeMode24) {
            wheelHours24.setSelectedItemPosition(jindex, true)
            wheelHours24.setSelectedItemPosition(jindex, true)
        } else {
            wheelHours12.setSelectedItemPosition(jindex, true)
            wheelHours12.setSelectedItemPosition(jindex, true)
        }
        // The minute position is restored from alarmTimes[1] only when an hour is set; otherwise
        // the minute wheel starts at 0.
        val kMinutes = if (alarmTimes[0] == -1) 0 else alarmTimes[1]
        wheelMinutes.setSelectedItemPosition(kMinutes, true)
        wheelMinutes.setSelectedItemPosition(if (alarmTimes[0] == -1) 0 else alarmTimes[1], true)
        wheelHours24.tag = mode
    }

    /**
     * Every wheel gets the same theme-dependent colors and a cyclic, curved style, so scrolling
     * past the last item wraps to the first.
     */
    private fun getWheel(changeListener: OnWheelChangeListener): WheelPicker {
        val wheel = WheelPicker(ctx)
        wheel.itemTextSize = 75
        wheel.setItemTextColor(ContextCompat.getColor(ctx,
                if (darkMode) R.color.colorTimePickerWheelDark else R.color.colorTimePickerWheelLight))
        wheel.setSelectedItemTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        wheel.isCurved = true
        wheel.isCyclic = true
        wheel.setIndicator(true)
        wheel.indicatorColor = ContextCompat.getColor(ctx, R.color.colorDivider)
        wheel.indicatorSize = 2
        wheel.setOnWheelChangeListener(changeListener)
        return wheel
    }

    /**
     * The hour is used directly as an index into hours24 and the minute as an index into minutes,
     * so both must be in range unless the hour is -1.
     */
    private fun getTime(): Array<String> {
        return arrayOf(if (alarmTimes[0] == -1) "" else hours24[alarmTimes[0]],
                if (alarmTimes[0] == -1) "" else minutes[alarmTimes[1]])
    }

    private fun setListeners() {
        val tfListener = getTimeFormatListener()
        timeAm.setOnClickListener(tfListener)
        timePm.setOnClickListener(tfListener)
    }

    /**
     * The AM and PM labels are told apart by their view tag string "am" or "pm"; any other tag
     * leaves mode unchanged. The old mode is passed on so updateWheelFormat can convert the stored
     * hour.
     */
    private fun getTimeFormatListener(): View.OnClickListener {
        return View.OnClickListener { view ->
            val text = view.tag.toString()
            val oldmode = mode
            if (text == "pm") {
                mode = timeModePM
                timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            }
            if (text == "am") {
                mode = timeModeAM
                timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            }
            updateWheelFormat(oldmode)
        }
    }

    /**
     * Turns wheel positions back into a 24-hour hour. In 24-hour mode the position itself is
     * stored as the hour. In AM mode the label "12" maps to 0. In PM mode the label plus 12 is
     * stored, so "3" stores 15 and "12" gives 24, which becomes 12.
     */
    private fun updateWheelListener() {
        var selectedItem = wheelHours12.currentItemPosition
        if (mode == timeMode24) selectedItem = wheelHours24.currentItemPosition
        alarmTimes[1] = wheelMinutes.currentItemPosition
        if (mode == timeMode24) {
            alarmTimes[0] = selectedItem
        } else {
            if (mode == timeModeAM) {
                var value = hours12[selectedItem].toInt()
                if (value == 12) value = 0
                alarmTimes[0] = value
                Log.d("Shift", "WH $value")
            } else {
                val value = hours12[selectedItem].toInt() + 12
                alarmTimes[0] = if (value == 24) 12 else value
            }
        }
    }

    /**
     * Runs after an AM/PM tap to keep alarmTimes[0] in step with the new mode and to show the
     * matching hour wheel; with no hour set, only visibility changes.
     */
    private fun updateWheelFormat(oldmode: Int) {
        if (alarmTimes[0] > -1) {
            if (mode == timeMode24) {
                wheelHours12.visibility = View.INVISIBLE
                wheelHours24.visibility = View.VISIBLE
                var value = alarmTimes[0].toString()
                if (alarmTimes[0] < 10) value = "0$value"
                val index = hours24.indexOf(value)
                wheelHours24.setSelectedItemPosition(index, false)
            } else {
                wheelHours24.visibility = View.INVISIBLE
                wheelHours12.visibility = View.VISIBLE
                if (oldmode == timeMode24) {
                    // Coming from 24-hour display into PM: hour 5 selects "5" and is stored as 17,
                    // while hour 0 becomes 12 and stays 12.
                    if (mode == timeModePM) {
                        if (alarmTimes[0] == 0) alarmTimes[0] = 12
                        var value = alarmTimes[0]
                        if (value > 12) value -= 12
                        val index = hours12.indexOf(value.toString())
                        wheelHours12.setSelectedItemPosition(index, false)
                        if (alarmTimes[0] < 12) alarmTimes[0] = alarmTimes[0] + 12
                        if (alarmTimes[0] == 12) alarmTimes[0] = 12
                        if (alarmTimes[0] == 0) alarmTimes[0] = 12
                    }

                    if (mode == timeModeAM) {
                        // Coming from 24-hour display into AM: afternoon hours are reset to 0 and
                        // the wheel is moved to a fixed position, while morning hours keep their
                        // label.
                        if (alarmTimes[0] >= 12) {
                            if (alarmTimes[0] == 12) {
                                wheelHours12.setSelectedItemPosition(11, false)
                            } else wheelHours12.setSelectedItemPosition(13, false)
                            alarmTimes[0] = 0
                        } else {
                            if (alarmTimes[0] == 0) {
                                wheelHours12.setSelectedItemPosition(11, false)
                            } else {
                                val index = hours12.indexOf(alarmTimes[0].toString())
                                alarmTimes[0] = alarmTimes[0]
                                wheelHours12.setSelectedItemPosition(index, false)
                            }
                        }
                    }
                } else {
                    // Switching between AM and PM keeps the same 12-hour label on the wheel and
                    // only shifts the stored hour, so 0 goes to 12 and 3 goes to 15, and back
                    // again. Tapping the label that is already active changes nothing.
                    if (oldmode == timeModeAM && mode == timeModePM) {
                        if (alarmTimes[0] == 0) {
                            alarmTimes[0] = 12
                        } else alarmTimes[0] = alarmTimes[0] + 12
                    }
                    if (oldmode == timeModePM && mode == timeModeAM) {
                        if (alarmTimes[0] == 12) {
                            alarmTimes[0] = 0
                        } else alarmTimes[0] = alarmTimes[0] - 12
                    }
                }
            }
        } else {
            wheelHours24.visibility = if (mode == timeMode24) View.VISIBLE else View.INVISIBLE
            wheelHours12.visibility = if (mode == timeMode24) View.INVISIBLE else View.VISIBLE
        }
    }
}
