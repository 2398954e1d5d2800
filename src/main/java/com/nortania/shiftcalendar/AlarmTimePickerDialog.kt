/*
 * Shows an alert dialog with scrolling wheels for an alarm hour and minute. It writes the result
 * into a given EditText as display text plus an "HH:MM" tag, or clears it with the tag "-1". The
 * caller hands over a two-slot array through setAlarmTime before showDialog, because setWheels
 * reads it at once. Slot 0 holds the hour 0–23, or -1 for none, and slot 1 holds the minute wheel
 * position. Wheel selections and AM/PM taps rewrite that array in place, and the OK button maps it
 * back to text through the hour and minute label lists.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat.getColor
import com.aigestudio.wheelpicker.WheelPicker
import com.nortania.shiftcalendar.activities.MainActivity

class AlarmTimePickerDialog(private val ctx: Context, style: Int, private val alarmView: EditText) :
    AlertDialog(ctx, style) {
    /**
     * Selects which hour wheel is in use and how its labels are read. It stays 0 until setWheels
     * sets it to timeMode24, timeModeAM or timeModePM, and every hour conversion below branches on
     * it.
     */
    private var mode = 0
    /**
     * This is the caller's own array, so the caller sees every change made while the dialog is
     * open. Slot 0 is the 24-hour hour or -1 for no alarm, and slot 1 is a minute wheel position.
     */
    private lateinit var alarmTimes: IntArray
    private lateinit var wheelHours24: WheelPicker
    private lateinit var wheelHours12: WheelPicker
    private lateinit var wheelMinutes: WheelPicker
    private lateinit var wheelLayout: LinearLayout
    private val timeMode24 = 1
    private val timeModeAM = 2
    private val timeModePM = 3
    private lateinit var amPmLayout: LinearLayout
    private lateinit var timeAm: TextView
    private lateinit var timePm: TextView
    /**
     * These settings are read once, when the dialog is constructed.
     */
    private val darkMode = MainActivity.darkMode
    private val hour24 = MainActivity.hours24Mode
    private val hours24 = Utils().hours24
    private val hours12 = Utils().hours12
    private val minutes = Utils().minutes

    /**
     * Must be called before showDialog, because setWheels and every later step read alarmTimes.
     */
    fun setAlarmTime(t: IntArray) {
        alarmTimes = t
    }

    fun showDialog() {
        setTitle(ctx.getString(R.string.alarm_time))
        val dialogView = layoutInflater.inflate(if (darkMode) R.layout.dialog_alarmpicker_dark else R.layout.dialog_alarmpicker, null)
        initializeUI(dialogView)
        setWheels(dialogView)
        setListeners()
        setButton(
            DialogInterface.BUTTON_POSITIVE, "OK"
        ) { _: DialogInterface?, _: Int ->
            val timerStr = getTime()
            Log.d("Shift", "time ${timerStr[0]}")
            var alarmString = if (timerStr[0] != "") timerStr[0] + ":" + timerStr[1] else ""
            if (alarmString == "0" || alarmString == "")
                alarmString = ""
            if (alarmString.contains(":")) {
                if (hour24) alarmView.setText(" $alarmString") else {
                    alarmView.setText(" ${Utils().convert24toAm(alarmString)}")
                }
                // The tag keeps the 24-hour form even when the text shows the 12-hour one.
                alarmView.tag = timerStr[0] + ":" + timerStr[1]
            } else {
                alarmView.setText("")
                // "-1" marks no alarm, the same value the Clear button writes.
                alarmView.tag = "-1"
            }
            alarmView.clearFocus()
        }
        setButton(
            DialogInterface.BUTTON_NEUTRAL, ctx.getString(R.string.clear)
        ) { _: DialogInterface?, _: Int ->
            alarmView.setText("")
            alarmView.tag = "-1"
        }
        setOnDismissListener { dialog: DialogInterface? ->
            alarmView.clearFocus()
        }
        setView(dialogView)
        show()
    }

    private fun initializeUI(dialogView: View) {
        wheelLayout = dialogView.findViewById(R.id.dialog_time_picker_wheel_layout)
        amPmLayout = dialogView.findViewById(R.id.dialog_time_picker_am_layout)
        timeAm = dialogView.findViewById(R.id.dialog_time_picker_am)
        timePm = dialogView.findViewById(R.id.dialog_time_picker_pm)
        // INVISIBLE, unlike GONE, keeps the AM/PM row's space in the layout while it is hidden in
        // 24-hour mode.
        amPmLayout.visibility = if (hour24) View.INVISIBLE else View.VISIBLE
    }

    private fun setWheels(dialogView: View) {
        val onWheelChangeListener: WheelPicker.OnWheelChangeListener =
            object : WheelPicker.OnWheelChangeListener {
                override fun onWheelScrolled(offset: Int) {}
                override fun onWheelSelected(position: Int) {
                    updateWheelListener()
                }
                override fun onWheelScrollStateChanged(state: Int) {}
            }
        // All three wheels share one listener, so settling any of them re-reads both hour and
        // minute into alarmTimes.
        wheelHours24 = getWheel(onWheelChangeListener)
        wheelHours12 = getWheel(onWheelChangeListener)
        wheelMinutes = getWheel(onWheelChangeListener)
        val wheelLayout = dialogView.findViewById<LinearLayout>(R.id.dialog_time_picker_layout24)
        wheelLayout.addView(wheelHours24)
        val wheelLayout12 = dialogView.findViewById<LinearLayout>(R.id.dialog_time_picker_layout12)
        wheelLayout12.addView(wheelHours12)
        val divider = TextView(ctx)
        divider.text = "  :  "
        divider.textSize = 20f
        divider.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        wheelLayout12.addView(divider)
        // The minute wheel sits only in the 12-hour row, but it is shown and used in both modes.
        wheelLayout12.addView(wheelMinutes)
        var selectedHour24 = 0
        var selectedHour12 = 0
        if (hour24) {
            mode = timeMode24
            wheelHours24.visibility = View.VISIBLE
            wheelHours12.visibility = View.INVISIBLE
        } else {
            wheelHours12.visibility = View.VISIBLE
            wheelHours24.visibility = View.INVISIBLE
            // Hours 0–11 and no hour (-1) start in AM, and hours 12–23 start in PM.
            if (alarmTimes[0] in 0..11)
                mode = timeModeAM
            if (alarmTimes[0] in 12..23)
                mode = timeModePM
            if (alarmTimes[0] == -1)
                mode = timeModeAM
        }
        wheelHours24.setData(hours24.toMutableList())
        wheelHours12.setData(hours12.toMutableList())
        wheelMinutes.setData(minutes.toMutableList())
        if (mode == timeMode24) {
            selectedHour24 = 0
            if (alarmTimes[0] > -1) {
                // The hour is padded to two digits before the lookup; for example, hour 7 searches
                // for "07".
                var ms = alarmTimes[0].toString()
                if (ms.length < 2) ms = "0$ms"
                selectedHour24 = hours24.indexOf(ms)
            }
        }
        if (mode == timeModeAM) {
            selectedHour12 = 0
            if (alarmTimes[0] > -1) {
                val m = alarmTimes[0].toString()
                // Hour 0 is looked up as "12", while hour 7 searches for "7".
                val add = if (m == "0") "12" else m
                selectedHour12 = hours12.indexOf(add)
            }
            // The AM and PM labels get contrasting colours to mark AM as chosen; the PM branch
            // below swaps the colours.
            timePm.setTextColor(
                getColor(
                    ctx,
                    if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark
                )
            )
            timeAm.setTextColor(
                getColor(
                    ctx,
                    if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark
                )
            )
        }
        if (mode == timeModePM) {
            selectedHour12 = 0
            if (alarmTimes[0] > -1) {
                // Hour 15 searches for "3"; hour 12 gives "0", which is then looked up as "12".
                val m = (alarmTimes[0] - 12).toString()
                val add = if (m == "0") "12" else m
                selectedHour12 = hours12.indexOf(add)
            }
            timeAm.setTextColor(
                getColor(
                    ctx,
                    if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark
                )
            )
            timePm.setTextColor(
                getColor(
                    ctx,
                    if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark
                )
            )
        }
        if (mode == timeMode24) {
            wheelHours24.setSelectedItemPosition(selectedHour24, true)
            wheelHours24.setSelectedItemPosition(selectedHour24, true)
        } else {
            wheelHours12.setSelectedItemPosition(selectedHour12, true)
            wheelHours12.setSelectedItemPosition(selectedHour12, true)
        }
        // With no hour set, the minute wheel starts at position 0; otherwise the stored minute is
        // used directly as the wheel position.
        val selectedMinute = if (alarmTimes[0] == -1) 0 else alarmTimes[1]
        wheelMinutes.setSelectedItemPosition(selectedMinute, true)
        wheelMinutes.setSelectedItemPosition(if (alarmTimes[0] == -1) 0 else alarmTimes[1], true)
        // The 24-hour wheel's tag records the mode the dialog opened in.
        wheelHours24.tag = mode
    }

    /**
     * Builds one curved, cyclic wheel with a centre indicator, coloured to match darkMode, and
     * wires it to the shared listener.
     */
    private fun getWheel(onWheelChangeListener: WheelPicker.OnWheelChangeListener): WheelPicker {
        val wheel = WheelPicker(ctx)
        wheel.itemTextSize = 75
        wheel.itemTextColor = getColor(
            ctx,
            if (darkMode) R.color.colorTimePickerWheelDark else R.color.colorTimePickerWheelLight
        )
        wheel.selectedItemTextColor =
            getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        wheel.isCurved = true
        wheel.isCyclic = true
        wheel.setIndicator(true)
        wheel.indicatorColor = getColor(ctx, R.color.colorDivider)
        wheel.indicatorSize = 2
        wheel.setOnWheelChangeListener(onWheelChangeListener)
        return wheel
    }

    /**
     * Slot 0 indexes hours24 and slot 1 indexes minutes, so both must be valid positions. When the
     * hour is -1, both strings are empty and any stored minute is dropped.
     */
    private fun getTime(): Array<String> {
        val dateTime = Array(2) { "" }
        dateTime[0] = if (alarmTimes[0] == -1) "" else hours24[alarmTimes[0]]
        dateTime[1] = if (alarmTimes[0] == -1) "" else minutes[alarmTimes[1]]
        return dateTime
    }

    private fun setListeners() {
        val onClickListener = getTimeFormatListener()
        timeAm.setOnClickListener(onClickListener)
        timePm.setOnClickListener(onClickListener)
    }

    private fun getTimeFormatListener(): View.OnClickListener {
        return View.OnClickListener { view ->
            val am = view.tag.toString()
            val oldMode = mode
            if (am == "pm") {
                mode = timeModePM
                timeAm.setTextColor(
                    getColor(
                        ctx,
                        if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark
                    )
                )
                timePm.setTextColor(
                    getColor(
                        ctx,
                        if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark
                    )
                )
            }
            if (am == "am") {
                mode = timeModeAM
                timeAm.setTextColor(
                    getColor(
                        ctx,
                        if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark
                    )
                )
                timePm.setTextColor(
                    getColor(
                        ctx,
                        if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark
                    )
                )
            }
            // Passing oldMode lets updateWheelFormat shift the stored hour only on a real change
            // of half; tapping the half already chosen changes nothing.
            updateWheelFormat(oldMode)
        }
    }

    /**
     * Runs after any wheel settles. It reads the visible hour wheel and the minute wheel positions
     * and rewrites alarmTimes, so from then on slot 0 is no longer -1.
     */
    private fun updateWheelListener() {
        var selectedPosition = wheelHours12.currentItemPosition
        if (mode == timeMode24)
            selectedPosition = wheelHours24.currentItemPosition
        alarmTimes[1] = wheelMinutes.currentItemPosition
        if (mode == timeMode24) {
            // In 24-hour mode the wheel position itself is stored as the hour.
            alarmTimes[0] = selectedPosition
        } else if (mode == timeModeAM) {
            // In AM the label "12" means hour 0; other labels keep their number, so "9" gives 9.
            var parsedHour = hours12[selectedPosition].toInt()
            if (parsedHour == 12)
                parsedHour = 0
            alarmTimes[0] = parsedHour
            Log.d("Shift", "WH $parsedHour")
        } else {
            // In PM, 12 is added to the label: "3" gives 15, while "12" gives 24, which is turned
            // back into 12.
            var parsedHour = hours12[selectedPosition].toInt() + 12
            if (parsedHour == 24) parsedHour = 12
            alarmTimes[0] = parsedHour
        }
    }

    /**
     * Shows the right hour wheel after an AM/PM tap and keeps alarmTimes[0] in 24-hour form for
     * the newly chosen half.
     */
    private fun updateWheelFormat(oldMode: Int) {
        if (alarmTimes[0] > -1) {
            if (mode == timeMode24) {
                wheelHours12.visibility = View.INVISIBLE
                wheelHours24.visibility = View.VISIBLE
                // Pads the hour the same way as setWheels, so hour 5 searches for "05".
                var m = alarmTimes[0].toString()
                if (alarmTimes[0] < 10) m = "0$m"
                val hour = hours24.indexOf(m)
                wheelHours24.setSelectedItemPosition(hour, false)
            } else {
                wheelHours24.visibility = View.INVISIBLE
                wheelHours12.visibility = View.VISIBLE
                if (oldMode == timeMode24) {
                    if (mode == timeModePM) {
                        // Moving from 24-hour mode into PM: hour 0 first becomes 12, the wheel
                        // shows the hour less 12 past noon, then morning hours move to the
                        // afternoon, e.g. 9 selects "9" and is stored as 21.
                        if (alarmTimes[0] == 0) alarmTimes[0] = 12
                        val hourTo12 = if (alarmTimes[0] > 12) alarmTimes[0] - 12 else alarmTimes[0]
                        val hour = hours12.indexOf(hourTo12.toString())
                        wheelHours12.setSelectedItemPosition(hour, false)
                        if (alarmTimes[0] < 12) alarmTimes[0] += 12 //1:00 -> 1:00PM
                        if (alarmTimes[0] == 12) alarmTimes[0] = 12 //12 00 -> 12:00PM
                        if (alarmTimes[0] == 0) alarmTimes[0] = 12 //0:00 -> 12:00PM
                    }
                    if (mode == timeModeAM) {
                        // Moving into AM from 12 or later sets the wheel to a fixed position and
                        // resets the hour to 0.
                        if (alarmTimes[0] >= 12) {
                            if (alarmTimes[0] == 12)
                                wheelHours12.setSelectedItemPosition(11, false)
                            else
                                wheelHours12.setSelectedItemPosition(13, false)
                            alarmTimes[0] = 0
                        } else if (alarmTimes[0] == 0) {
                            wheelHours12.setSelectedItemPosition(11, false)
                        } else {
                            val hourTo12 = alarmTimes[0]
                            val hour = hours12.indexOf(hourTo12.toString())
                            alarmTimes[0] = alarmTimes[0]
                            wheelHours12.setSelectedItemPosition(hour, false)
                        }
                    }
                } else {
                    // Between the two halves the wheel keeps its label and only the stored hour
                    // moves by 12: AM 3 becomes 15 and AM 0 becomes 12, while PM 12 becomes 0 and
                    // PM 15 becomes 3.
                    if (oldMode == timeModeAM && mode == timeModePM) {
                        if (alarmTimes[0] == 0) alarmTimes[0] = 12 else alarmTimes[0] += 12
                    }
                    if (oldMode == timeModePM && mode == timeModeAM) {
                        if (alarmTimes[0] == 12) alarmTimes[0] = 0 else alarmTimes[0] -= 12
                    }
                }
            }
        } else {
            // With no hour set there is nothing to convert, so only the wheel visibility follows
            // the new mode.
            wheelHours24.visibility = if (mode == timeMode24) View.VISIBLE else View.INVISIBLE
            wheelHours12.visibility = if (mode == timeMode24) View.INVISIBLE else View.VISIBLE
        }
    }
}
