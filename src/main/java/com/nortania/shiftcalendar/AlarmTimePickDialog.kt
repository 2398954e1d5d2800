/*
 * Shows an alarm time picker dialog with an hour wheel, a minute wheel and 24/AM/PM tabs, and
 * keeps the chosen time in a two-element hour/minute array. The caller hands that array over
 * through setTime before showDialog, which inflates the light or dark layout, binds the tabs,
 * builds the three wheels and runs updateTabs to select the stored time. Tab taps go through
 * getTimeFormatListener into updateWheelFormat, which swaps the visible hour wheel and shifts the
 * stored hour between AM and PM. Wheel selections go through updateWheelListener, which writes
 * positions back into the array, and getTime and getHours24 read the result out.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.aigestudio.wheelpicker.WheelPicker
import com.nortania.shiftcalendar.activities.MainActivity

/**
 * themeResId goes straight to AlertDialog; nothing is inflated or shown until showDialog runs.
 */
class AlarmTimePickDialog(private val ctx: Context, themeResId: Int) :
    AlertDialog(ctx, themeResId) {

    /**
     * Both flags are copied once when the dialog is constructed, so later changes in MainActivity
     * do not reach an open dialog.
     */
    private val darkMode = MainActivity.Companion.darkMode
    private val hours24Mode = MainActivity.Companion.hours24Mode
    /**
     * Mode codes stored in mode and in wheelHours24.tag; mode starts at 0 and setWheels moves it
     * to one of these.
     */
    private val timeMode24 = 1
    private val timeModeAM = 2
    private val timeModePM = 3
    private var mode = 0
    /**
     * Index 0 is the hour 0..23, or -1 when no time is set; index 1 is the minute wheel position.
     * getTime uses both directly as indices into hours24 and minutes.
     */
    private lateinit var times: IntArray
    private val minutes = Utils().minutes
    private val hours12 = Utils().hours12

    private val hours24 = Utils().hours24
    private lateinit var wheelLayout: LinearLayout
    private lateinit var amPmLayout: LinearLayout
    private lateinit var wheelHours12: WheelPicker
    private lateinit var wheelHours24: WheelPicker
    private lateinit var wheelMinutes: WheelPicker
    private lateinit var time24: TextView
    private lateinit var timeAm: TextView
    private lateinit var timePm: TextView

    /**
     * Keeps the caller's array itself rather than a copy, so every wheel or tab change writes into
     * it. Must run before showDialog, which reads times through setWheels and updateTabs.
     */
    fun setTime(mTime: IntArray) {
        times = mTime
    }

    /**
     * Order matters: views must be bound before listeners, wheels must exist and mode must be set
     * before updateTabs reads them, and setView must precede show.
     */
    fun showDialog() {
        val view = LayoutInflater.from(ctx)
            .inflate(if (darkMode) R.layout.dialog_alarm_timepick_dark else R.layout.dialog_alarm_timepick, null)

        initializeUI(view)
        setListeners()
        setWheels(view)
        setView(view)
        updateTabs()
        // The second pass runs with wheelHours24.tag already holding the mode written at the end
        // of the first pass.
        updateTabs()

        show()
    }

    private fun initializeUI(view: View) {
        wheelLayout = view.findViewById(R.id.dialog_time_picker_wheel_layout)
        amPmLayout = view.findViewById(R.id.dialog_time_picker_am_layout)
        timeAm = view.findViewById(R.id.dialog_time_picker_am)
        timePm = view.findViewById(R.id.dialog_time_picker_pm)
        time24 = view.findViewById(R.id.dialog_time_picker_24)
    }

    private fun setListeners() {
        val timeFormatListener = getTimeFormatListener()
        timeAm.setOnClickListener(timeFormatListener)
        timePm.setOnClickListener(timeFormatListener)
        time24.setOnClickListener(timeFormatListener)
    }

    private fun setWheels(view: View) {
        val wheelChangeListener = getWheelChangeListener()
        wheelHours24 = getWheel(wheelChangeListener)
        wheelHours12 = getWheel(wheelChangeListener)
        wheelMinutes = getWheel(wheelChangeListener)

        // This local is the 24-hour container, not the wheelLayout field bound in initializeUI.
        val wheelLayout = view.findViewById<LinearLayout>(R.id.dialog_time_picker_layout24)
        wheelLayout.addView(wheelHours24)

        val wheelLayout2 = view.findViewById<LinearLayout>(R.id.dialog_time_picker_layout12)
        wheelLayout2.addView(wheelHours12)

        val separator = TextView(ctx).apply {
            text = "  :  "
            textSize = 20f
            setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        }
        wheelLayout2.addView(separator)
        wheelLayout2.addView(wheelMinutes)

        // In 12-hour mode the tab follows the stored hour: 14 gives PM, 9 gives AM, and an unset
        // hour of -1 falls back to AM.
        if (hours24Mode) {
            mode = timeMode24
            wheelHours24.visibility = View.VISIBLE
            wheelHours12.visibility = View.INVISIBLE
        } else {
            wheelHours12.visibility = View.VISIBLE
            wheelHours24.visibility = View.INVISIBLE
            if (times[0] in 0..11) mode = timeModeAM
            if (times[0] in 12..23) mode = timeModePM
            if (times[0] == -1) mode = timeModeAM
        }

        wheelHours24.data = hours24.toMutableList()
        wheelHours12.data = hours12.toMutableList()
        wheelMinutes.data = minutes.toMutableList()
    }

    /**
     * All three wheels share one listener and are cyclic, so scrolling past the last item wraps to
     * the first.
     */
    private fun getWheel(changeListener: WheelPicker.OnWheelChangeListener): WheelPicker {
        return WheelPicker(ctx).apply {
            itemTextSize = 75
            setItemTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelDark else R.color.colorTimePickerWheelLight))
            selectedItemTextColor = ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
            isCurved = true
            isCyclic = true
            setIndicator(true)
            indicatorColor = ContextCompat.getColor(ctx, R.color.colorDivider)
            indicatorSize = 2
            setOnWheelChangeListener(changeListener)
        }
    }

    private fun getWheelChangeListener(): WheelPicker.OnWheelChangeListener {
        return object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {
                // No-op
            }

            /**
             * Any settled selection on any wheel rewrites times, which also turns an unset hour of
             * -1 into a real one.
             */
            override fun onWheelSelected(position: Int) {
                updateWheelListener()
            }

            override fun onWheelScrollStateChanged(state: Int) {
                // No-op
            }
        }
    }

    private fun getTimeFormatListener(): View.OnClickListener {
        return View.OnClickListener { v ->
            val oldMode = mode
            // The tag strings come from the tab views in the layout; a tag outside 24, am and pm
            // leaves mode unchanged.
            when (v.tag.toString()) {
                "24" -> {
                    mode = timeMode24
                    time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                    timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))

                }
                "pm" -> {
                    mode = timeModePM
                    time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))

                }
                "am" -> {
                    mode = timeModeAM
                    time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                    timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                }
            }
            // oldMode is needed because the hour conversion depends on which tab the user came
            // from.
            updateWheelFormat(oldMode)
        }
    }

    /**
     * Only hides or shows the hour wheels when no hour is set; otherwise it also reselects the
     * hour wheel and converts times[0] for the new tab.
     */
    private fun updateWheelFormat(oldMode: Int) {
        if (times[0] > -1) {
            if (mode == timeMode24) {
                wheelHours12.visibility = View.INVISIBLE
                wheelHours24.visibility = View.VISIBLE
                val hStr = if (times[0] < 10) "0${times[0]}" else "${times[0]}"
                val position = hours24.indexOf(hStr)

                wheelHours24.setSelectedItemPosition(position, false)
            } else {
                wheelHours24.visibility = View.INVISIBLE
                wheelHours12.visibility = View.VISIBLE
                // Leaving 24-hour mode needs the wheel moved to the matching 12-hour label,
                // because the two hour wheels hold different lists.
                if (oldMode == timeMode24) {
                    if (mode == timeModePM) {
                        if (times[0] == 0) times[0] = 12
                        val position = hours12.indexOf("${if (times[0] > 12) times[0] - 12 else times[0]}")
                        wheelHours12.setSelectedItemPosition(position, false)

                        // Stores the PM hour in 24-hour form: a stored 3 shows label 3 on the
                        // wheel and becomes 15; 0 first becomes 12 and stays 12.
                        if (times[0] < 12) times[0] += 12
                        if (times[0] == 12) times[0] = 12
                        if (times[0] == 0) times[0] = 12
                    }
                    if (mode == timeModeAM) {
                        // Switching to AM resets any afternoon hour to 0, while hours 1..11 keep
                        // their own label.
                        if (times[0] >= 12) {
                            if (times[0] == 12) {
                                wheelHours12.setSelectedItemPosition(11, false)
                            } else wheelHours12.setSelectedItemPosition(13, false)
                            times[0] = 0
                        } else if (times[0] == 0) wheelHours12.setSelectedItemPosition(11, false) else {
                            wheelHours12.setSelectedItemPosition(hours12.indexOf("${times[0]}"), false)
                        }
                    }
                } else {
                    // Between AM and PM the wheel label stays put and only the stored hour moves:
                    // AM 7 becomes 19, 0 becomes 12, and PM 19 goes back to 7 while 12 goes back
                    // to 0.
                    if (oldMode == timeModeAM && mode == timeModePM) {
                        if (times[0] == 0) times[0] = 12 else if (times[0] == 12) times[0] = 12 else times[0] += 12
                    }
                    if (oldMode == timeModePM && mode == timeModeAM) {
                        if (times[0] == 12) times[0] = 0 else times[0] -= 12
                    }
                }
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
     * The active tab gets the wheel color and the other two get the plain text color; the click
     * listener repeats the same choice.
     */
    private fun updateModeButtons(i: Int) {
        if (i == timeMode24) {
            time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
        }
        if (i == timeModeAM) {
            timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))

        }
        if (i == timeModePM) {
            timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
        }
    }

    /**
     * Converts the stored 24-hour value into a position on whichever hour wheel the current mode
     * uses, then selects hour and minute with animation.
     */
    private fun updateTabs() {
        wheelLayout.background = ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.shape_dark else R.drawable.shape)
        var hoursIndex = 0

        if (mode == timeMode24) {
            updateModeButtons(timeMode24)
            if (times[0] > -1) {
                val hStr = if (times[0].toString().length < 2) "0${times[0]}" else times[0].toString()
                hoursIndex = hours24.indexOf(hStr)
            }
        }

        if (mode == timeModeAM) {
            updateModeButtons(timeModeAM)
            if (times[0] > -1) {
                // An AM hour of 0 shows as 12, so midnight selects the 12 label; 9 selects 9.
                val hStr = if (times[0].toString() == "0") "12" else times[0].toString()
                hoursIndex = hours12.indexOf(hStr)
            }
        }

        if (mode == timeModePM) {
            updateModeButtons(timeModePM)
            if (times[0] > -1) {
                // PM hours subtract 12, with 12 itself shown as 12: stored 15 selects 3, stored 12
                // selects 12.
                val hStr = if ((times[0] - 12).toString() == "0") "12" else (times[0] - 12).toString()
                hoursIndex = hours12.indexOf(hStr)
            }
        }

        // The 24-hour wheel's tag holds the mode of the previous layout pass
        if (wheelHours24.tag != null && wheelHours24.tag as Int == timeMode24 && mode != timeMode24) {
            wheelHours12.visibility = View.VISIBLE
            wheelHours24.visibility = View.INVISIBLE
        }

        // With no stored hour, hoursIndex stays 0 and the minute wheel goes to position 0.
        if (mode == timeMode24) wheelHours24.setSelectedItemPosition(hoursIndex, true) else wheelHours12.setSelectedItemPosition(hoursIndex, true)
        wheelMinutes.setSelectedItemPosition(if (times[0] != -1) times[1] else 0, true)
        // Remembered so the next updateTabs can tell it is leaving 24-hour mode.
        wheelHours24.tag = mode
    }

    /**
     * Reads the visible hour wheel's position and turns it into a 24-hour value; the minute
     * position is stored as is.
     */
    private fun updateWheelListener() {
        var hourIndex = wheelHours12.currentItemPosition
        if (mode == timeMode24) hourIndex = wheelHours24.currentItemPosition
        times[1] = wheelMinutes.currentItemPosition

        if (mode == timeMode24) {
            times[0] = hourIndex
            val h = hours24[hourIndex].toInt()
            val m = minutes[times[1]].toInt()
        } else {
            if (mode == timeModeAM) {
                // The AM label 12 maps to hour 0, so 12 AM is stored as midnight.
                val h = if (hours12[hourIndex].toInt() == 12) 0 else hours12[hourIndex].toInt()
                times[0] = h
                val m = minutes[times[1]].toInt()
            } else {
                // PM adds 12 and folds 24 back to 12: label 3 gives 15, label 12 gives 24 and then
                // 12.
                val h = hours12[hourIndex].toInt() + 12
                val m = minutes[times[1]].toInt()
                times[0] = if (h == 24) 12 else h
            }
        }
    }

    /**
     * Builds a display string in the current mode: hour -1 gives --, 24-hour 7 and 5 give 07:05,
     * and 12-hour mode gives 12:05 AM for 0, 9:05 AM for 9, 12:05 PM for 12 and 3:05 PM for 15.
     */
    private fun formatTime(h: Int, m: Int): String {
        var hString = "$h"
        var mString = "$m"
        if (h == -1) return "--"
        if (m < 10) mString = "0$mString"

        return if (mode == timeMode24) {
            if (h < 10) hString = "0$hString"
            "$hString:$mString"
        } else {
            if (h in 0..11) {
                if (h == 0) hString = "12:" else hString = "$hString:"
                "$hString$mString AM"
            } else {
                val displayHour = if (h > 12) h - 12 else h
                "$displayHour:$mString PM"
            }
        }
    }

    /**
     * Only element 0 of each row is filled: hour string in row 0 and minute string in row 1, both
     * empty when no hour is set; the other slots stay null.
     */
    fun getTime(): Array<Array<String?>> {
        val times = Array(2) { arrayOfNulls<String>(3) }
        times[0][0] = if (this.times[0] == -1) "" else hours24[this.times[0]]
        times[1][0] = if (this.times[0] == -1) "" else minutes[this.times[1]]
        return times
    }

    /**
     * Reports the tab chosen when the dialog closes, not the hours24Mode setting it started from.
     */
    fun getHours24(): Boolean = mode == timeMode24
}
