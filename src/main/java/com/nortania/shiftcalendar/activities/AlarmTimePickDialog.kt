/*
 * Shows an alert dialog for picking an alarm hour and minute with scrolling wheels, in either
 * 24-hour or AM/PM form. The caller passes a two-slot array to setTime, calls showDialog, and
 * reads the result back through getTime and getHours24. Slot 0 of that array holds the hour as
 * 0..23, or -1 when no time is set. Slot 1 holds the minute as a position in the minutes list. The
 * wheel listener writes the user's picks into this array, and the AM/PM/24 tab listener converts
 * the stored hour and switches which hour wheel is visible.
 */
package com.nortania.shiftcalendar.activities

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.aigestudio.wheelpicker.WheelPicker
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.utils.TimeUtils

/**
 * The dialog takes its theme and the dark-mode and 24-hour settings when it is built, then keeps
 * its state in `times` and `mode`.
 */
class AlarmTimePickDialog internal constructor(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {

    private val ctx: Context = context
    /**
     * Mode codes are 1 for 24-hour, 2 for AM and 3 for PM. `mode` starts at 0 and gets a real
     * value only in setWheels.
     */
    private val timeModeAM = 2
    private val timeModePM = 3
    /**
     * This is the caller's array, not a copy, so every change the dialog makes to the hour or
     * minute is visible to the caller. setTime must run before showDialog, because setWheels and
     * updateTabs read it.
     */
    private lateinit var times: IntArray
    /**
     * Both flags are read from MainActivity once, when the dialog is constructed, so later changes
     * there do not reach an open dialog.
     */
    private val darkMode = MainActivity.darkMode
    private val hours24Mode = MainActivity.hours24Mode
    private var mode: Int = 0
    private val timeMode24 = 1
    private val hours24 = TimeUtils().hours24
    private val hours12 = TimeUtils().hours12
    private val minutes = TimeUtils().minutes

    private lateinit var wheelHours24: WheelPicker
    private lateinit var wheelHours12: WheelPicker
    private lateinit var wheelMinutes: WheelPicker
    private lateinit var wheelLayout: LinearLayout
    private lateinit var amPmLayout: LinearLayout
    private lateinit var timeAm: TextView
    private lateinit var timePm: TextView
    private lateinit var time24: TextView

    /**
     * Sets the time to show in dialog
     *
     * @param mTime Time to set
     */
    fun setTime(mTime: IntArray) {
        times = mTime
    }

    /**
     * Runs the required procedures to show it
     */
    fun showDialog() {
        // The order matters here: the views must be found before listeners are attached, and the
        // wheels must exist and `mode` must be set before updateTabs selects positions.
        val layoutResID = if (darkMode) R.layout.dialog_alarm_timepick_dark else R.layout.dialog_alarm_timepick
        val v = LayoutInflater.from(ctx).inflate(layoutResID, null)
        initializeUI(v)
        setListeners()
        setWheels(v)
        setView(v)
        updateTabs()
        // The second pass runs with wheelHours24.tag already holding the mode that the first pass
        // stored.
        updateTabs()
        show()
    }

    private fun initializeUI(v: View) {
        wheelLayout = v.findViewById(R.id.dialog_time_picker_wheel_layout)
        amPmLayout = v.findViewById(R.id.dialog_time_picker_am_layout)
        timeAm = v.findViewById(R.id.dialog_time_picker_am)
        timePm = v.findViewById(R.id.dialog_time_picker_pm)
        time24 = v.findViewById(R.id.dialog_time_picker_24)
    }

    private fun setListeners() {
        val formatTabListener = timeFormatListener
        timeAm.setOnClickListener(formatTabListener)
        timePm.setOnClickListener(formatTabListener)
        time24.setOnClickListener(formatTabListener)
    }

    private fun setWheels(v: View) {
        // The getter builds a new listener object on every access, so it is read once here and the
        // same instance is shared by all three wheels.
        val wheelChangeListener = this.wheelChangeListener
        wheelHours24 = getWheel(wheelChangeListener)
        wheelHours12 = getWheel(wheelChangeListener)
        wheelMinutes = getWheel(wheelChangeListener)
        val wheelLayout = v.findViewById<LinearLayout>(R.id.dialog_time_picker_layout24)
        wheelLayout.addView(wheelHours24)
        val wheelLayoutAmPm = v.findViewById<LinearLayout>(R.id.dialog_time_picker_layout12)
        wheelLayoutAmPm.addView(wheelHours12)
        // The hour and minute wheels sit side by side with a colon label between them, but only
        // the 12-hour layout gets the minutes wheel and the colon.
        val twoDots = TextView(ctx)
        twoDots.text = "  :  "
        twoDots.textSize = 20f
        twoDots.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        wheelLayoutAmPm.addView(twoDots)
        wheelLayoutAmPm.addView(wheelMinutes)

        // A stored hour picks the starting half. For example, 9 starts in AM, 17 in PM, and -1
        // (unset) in AM. Any other value leaves `mode` at 0.
        if (hours24Mode) {
            mode = timeMode24
            wheelHours24.visibility = View.VISIBLE
            wheelHours12.visibility = View.INVISIBLE
        } else {
            wheelHours12.visibility = View.VISIBLE
            wheelHours24.visibility = View.INVISIBLE
            if (times[0] in 0..11) {
                mode = timeModeAM
            }
            if (times[0] in 12..23) {
                mode = timeModePM
            }
            if (times[0] == -1) {
                mode = timeModeAM
            }
        }
        // The data is copied into mutable lists because the wheel's data property takes a list,
        // while the TimeUtils values stay unchanged for index lookups.
        wheelHours24.data = hours24.toMutableList()
        wheelHours12.data = hours12.toMutableList()
        wheelMinutes.data = minutes.toMutableList()
    }

    private fun getWheel(changeListener: WheelPicker.OnWheelChangeListener): WheelPicker {
        val wheel = WheelPicker(ctx)
        wheel.itemTextSize = 75
        wheel.itemTextColor = ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelDark else R.color.colorTimePickerWheelLight)
        wheel.selectedItemTextColor = ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        wheel.isCurved = true
        // A cyclic wheel wraps from its last item back to its first, so scrolling past 59 minutes
        // lands on the first minute.
        wheel.isCyclic = true
        wheel.setIndicator(true)
        wheel.indicatorColor = ContextCompat.getColor(ctx, R.color.colorDivider)
        wheel.indicatorSize = 2
        wheel.setOnWheelChangeListener(changeListener)
        return wheel
    }

    private val wheelChangeListener: WheelPicker.OnWheelChangeListener
        get() = object : WheelPicker.OnWheelChangeListener {
            // Any of the three wheels settling on an item rereads all the wheel positions into
            // `times`.
            override fun onWheelSelected(position: Int) {
                updateWheelListener()
            }

            override fun onWheelScrolled(offset: Int) {

            }

            override fun onWheelScrollStateChanged(state: Int) {

            }

        }

    private val timeFormatListener: View.OnClickListener
        get() = View.OnClickListener { view ->
            val tag = view.tag.toString()
            val oldMode = mode
            if (tag == "24") {
                run {
                    mode = timeMode24
                    // The chosen tab takes the wheel color and the other two take the opposite
                    // theme's text color, the same scheme that updateModeButtons uses.
                    time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                    timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                }
            }
            if (tag == "pm") {
                run {
                    mode = timeModePM
                    time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                }
            }
            // AM
            if (tag == "am") {
                run {
                    mode = timeModeAM
                    time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                    timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                }
            }
            updateWheelFormat(oldMode)
        }

    /**
     * This converts the stored hour when the tab changes, and repositions the visible hour wheel
     * where needed. When the hour is unset (-1), it only swaps which hour wheel is shown.
     */
    private fun updateWheelFormat(oldMode: Int) {
        // Update the wheels also then
        if (times[0] > -1) {
            if (mode == timeMode24) {
                wheelHours12.visibility = View.INVISIBLE
                wheelHours24.visibility = View.VISIBLE
                run {
                    // The hour is zero-padded to match the 24-hour labels, so 7 is looked up as
                    // "07". An unmatched label gives indexOf -1.
                    val time24String = times[0].toString() + ""
                    var time24String_formatted = time24String
                    if (times[0] < 10) {
                        time24String_formatted = "0$time24String"
                    }
                    val position = hours24.indexOf(time24String_formatted)
                    wheelHours24.setSelectedItemPosition(position, false)
                }
                return
            } else {
                wheelHours24.visibility = View.INVISIBLE
                wheelHours12.visibility = View.VISIBLE
                if (oldMode == timeMode24) {
                    // Switching from 24-hour to PM moves the stored hour into 12..23 and shows its
                    // 12-hour label. For example, 3 shows "3" and becomes 15, 0 becomes 12, and 15
                    // shows "3" and stays 15.
                    if (mode == timeModePM) {
                        if (times[0] == 0) {
                            times[0] = 12
                        }
                        var time12 = times[0].toString() + ""
                        if (times[0] > 12) {
                            time12 = (times[0] - 12).toString() + ""
                        }
                        val position = hours12.indexOf(time12)
                        wheelHours12.setSelectedItemPosition(position, false)
                        if (times[0] < 12) {
                            times[0] = times[0] + 12
                        }
                        if (times[0] == 12) {
                            times[0] = 12
                        }
                        if (times[0] == 0) {
                            times[0] = 12
                        }
                    }
                    // Switching from 24-hour to AM moves the stored hour into 0..11. Noon (12)
                    // selects position 11 and becomes 0, and 15 selects the label "3" and becomes
                    // 3. An hour already below 12 keeps its value, and 0 selects position 11.
                    if (mode == timeModeAM) {
                        if (times[0] >= 12) {
                            if (times[0] == 12) {
                                wheelHours12.setSelectedItemPosition(11, false)
                            } else {
                                wheelHours12.setSelectedItemPosition(hours12.indexOf((times[0] - 12).toString()), false)
                            }
                            times[0] = times[0] - 12
                        } else {
                            val time12 = times[0].toString() + ""
                            if (times[0] == 0) {
                                wheelHours12.setSelectedItemPosition(11, false)
                            } else {
                                val position = hours12.indexOf(time12)
                                wheelHours12.setSelectedItemPosition(position, false)
                            }
                        }
                    }
                } else {
                    // Between AM and PM the same 12-hour wheel item stands for both halves, so
                    // only the stored hour shifts. In AM to PM, 5 becomes 17 and 0 becomes 12. In
                    // PM to AM, 17 becomes 5 and 12 becomes 0. Clicking the tab that is already
                    // active changes nothing.
                    if (oldMode == timeModeAM && mode == timeModePM) {
                        if (times[0] == 0) {
                            times[0] = 12
                        } else if (times[0] == 12) {
                            times[0] = 12
                        } else {
                            times[0] = times[0] + 12
                        }
                    }
                    if (oldMode == timeModePM && mode == timeModeAM) {
                        if (times[0] == 12) {
                            times[0] = 0
                        } else {
                            times[0] = times[0] - 12
                        }
                    }
                }
                return
            }
        } else {
            if (mode == timeMode24) {
                wheelHours24.visibility = View.VISIBLE
                wheelHours12.visibility = View.INVISIBLE
            } else {
                wheelHours12.visibility = View.VISIBLE
                wheelHours24.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * This highlights the tab for the given mode with the wheel color and gives the other two the
     * opposite theme's text color.
     */
    private fun updateModeButtons(NEW_MODE: Int) {
        if (NEW_MODE == timeMode24) {
            time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
        }
        // AM
        if (NEW_MODE == timeModeAM) {
            timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
        }
        // PM
        if (NEW_MODE == timeModePM) {
            timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
        }
    }

    private fun updateTabs() {
        wheelLayout.background = ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.shape_dark else R.drawable.shape)
        // Set mode buttons values
        var hours24Index = 0
        var hours12Index = 0
        // Each mode works out the label the stored hour should show and finds its wheel position.
        // For example, in 24-hour mode 7 becomes "07". In AM, 0 becomes "12". In PM, 12 gives "0",
        // which becomes "12", and 17 becomes "5". When the hour is unset, both indexes stay 0.
        if (mode == timeMode24) {
            updateModeButtons(timeMode24)
            if (times[0] > -1) {
                var time24String = times[0].toString() + ""
                time24String = if (time24String.length < 2) "0$time24String" else time24String
                hours24Index = hours24.indexOf(time24String)
            }
        }
        if (mode == timeModeAM) {
            updateModeButtons(timeModeAM)
            if (times[0] > -1) {
                var time12String = times[0].toString() + ""
                time12String = if (time12String == "0") "12" else time12String
                hours12Index = hours12.indexOf(time12String)
            }
        }
        if (mode == timeModePM) {
            updateModeButtons(timeModePM)
            if (times[0] > -1) {
                var time12String = (times[0] - 12).toString() + ""
                time12String = if (time12String == "0") "12" else time12String
                hours12Index = hours12.indexOf(time12String)
            }
        }
        // wheelHours24.tag records the mode from the previous updateTabs call. Leaving 24-hour
        // mode since then hides the 24-hour wheel and shows the 12-hour one.
        if (wheelHours24.tag != null) {
            if (wheelHours24.tag as Int == timeMode24 && mode != timeMode24) {
                wheelHours12.visibility = View.VISIBLE
                wheelHours24.visibility = View.INVISIBLE
            }
        }
        if (mode == timeMode24) {
            wheelHours24.setSelectedItemPosition(hours24Index, true)
        } else {
            wheelHours12.setSelectedItemPosition(hours12Index, true)
        }
        // When no time is set, the minutes wheel goes to its first item. Otherwise the stored
        // minute is used directly as the wheel position.
        wheelMinutes.setSelectedItemPosition(if (times[0] == -1) 0 else times[1], true)
        // The tag is stored as an Int, which the cast above relies on the next time this method
        // runs.
        wheelHours24.tag = mode
    }

    /**
     * `hours24Index` holds the 12-hour wheel position unless the mode is 24-hour. The stored hour
     * is rebuilt from the visible wheel and the current half, which also replaces an unset -1
     * hour.
     */
    private fun updateWheelListener() {
        var hours24Index = wheelHours12.currentItemPosition
        if (mode == timeMode24) {
            hours24Index = wheelHours24.currentItemPosition
        }
        times[1] = wheelMinutes.currentItemPosition
        if (mode == timeMode24) {
            // In 24-hour mode the wheel position is stored as the hour itself, and getTime later
            // reads hours24 at that same index.
            times[0] = hours24Index
            hours24[times[0]].toInt()
            minutes[times[1]].toInt()
        } else if (mode == timeModeAM) {
            // In AM mode the label "12" means midnight and is stored as 0, while "1" to "11" are
            // stored as they read.
            if (hours12[hours24Index].toInt() == 12) {
                times[0] = 0
            } else {
                times[0] = hours12[hours24Index].toInt()
            }
            // AM - 0:00 to 11:59
            minutes[times[1]].toInt()
        } else {
            // In PM mode 12 is added to the label, so "5" gives 17, and "12" gives 24, which
            // becomes noon (12).
            var hours = hours12[hours24Index].toInt() + 12
            minutes[times[1]].toInt()
            if (hours == 24) {
                hours = 12
            }
            times[0] = hours
            // PM - 12:00 to 23:59
        }
    }

    /**
     * The hour is formatted by the current mode, and an unset hour (-1) gives "--". In 24-hour
     * mode, 7 and 5 give "07:05". Otherwise, 0 gives "12:05 AM", 12 gives "12:05 PM", and 13 gives
     * "1:05 PM".
     */
    private fun formatTime(h: Int, m: Int): String {
        val hours = h.toString() + ""
        var minutes = m.toString() + ""
        if (h == -1) {
            return "--"
        }
        if (m < 10) {
            minutes = "0$minutes"
        }
        return if (mode == timeMode24) {
            var correctHours = hours
            if (h < 10) {
                correctHours = "0$hours"
            }
            correctHours + ":" + minutes
        } else {
            if (h in 0..11) {
                // AM
                if (h == 0) {
                    "12:$minutes AM"
                } else {
                    "$hours:$minutes AM"
                }
            } else {
                // PM
                var correctHours = h
                if (h > 12) {
                    correctHours = h - 12
                }
                "" + correctHours.toString() + ":" + minutes + " PM"
            }
        }
    }

    /**
     * The result is a 2×3 grid where only [0][0] (hour label) and [1][0] (minute label) are filled
     * and the other cells stay null. The hour is always looked up in the 24-hour list, whatever
     * the mode, and both labels are empty strings when the hour is unset.
     */
    fun getTime(): Array<Array<String?>> {
        val res = Array(2) { arrayOfNulls<String>(3) }
        // Hours
        res[0][0] = if (times[0] == -1) "" else hours24[times[0]]
        res[1][0] = if (times[0] == -1) "" else minutes[times[1]]
        return res
    }

    /**
     * This reports the mode in place when it is called, so it reflects any tab the user picked and
     * not only the starting setting.
     */
    fun getHours24(): Boolean {
        return mode == timeMode24
    }
}
