/*
 * Shows a dialog where the user edits a shift's start, finish and duration on scrolling wheels.
 * Each value is kept as a two-element IntArray of hour and minute position, and an hour of -1
 * marks it unset. The caller passes the arrays in with setTimes, opens the dialog with showDialog,
 * then reads strings back with getTime and the chosen format with getHours24. The active tab
 * (type) and the display format (mode: 24-hour, AM or PM) are shared state: tab clicks and format
 * buttons reposition the wheels through updateTabs and updateWheelFormat, while every wheel
 * selection goes through updateWheelListener. Start and finish hours are stored on a 24-hour
 * clock, so switching AM and PM shifts them by 12.
 */
package com.nortania.shiftcalendar.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.aigestudio.wheelpicker.WheelPicker
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.utils.TimeUtils

/**
 * timeType picks the tab shown first and is compared against timeStart, timeFinish and
 * timeDuration (1, 2, 3); themeResId is passed straight to AlertDialog.
 */
class TimePickDialog(context: Context, themeResId: Int, timeType: Int) : AlertDialog(context, themeResId) {

    private val ctx: Context = context

    /**
     * Wheel labels and lookup tables. Stored hours and minutes are positions into these arrays,
     * and getTime returns their entries rather than numbers.
     */
    private val hours24: Array<String> = TimeUtils().hours24
    private val hours12: Array<String> = TimeUtils().hours12
    private val minutes: Array<String> = TimeUtils().minutes

    /**
     * Filled by setTimes, which must run before showDialog because setWheels reads all three. Each
     * holds [hour, minute position], with hour -1 meaning unset, and the dialog writes into these
     * arrays in place.
     */
    private lateinit var startTimes: IntArray
    private lateinit var finishTimes: IntArray
    private lateinit var durationTimes: IntArray

    /**
     * Read once when the dialog is built. hours24Mode only seeds mode in setWheels; after that the
     * format buttons change mode freely.
     */
    private val darkMode: Boolean = MainActivity.darkMode
    private val hours24Mode: Boolean = MainActivity.hours24Mode

    /**
     * Values of mode. wheelHours24.tag also holds one of them to remember which hour wheel the
     * last tab left showing.
     */
    private val timeMode24 = 1
    private val timeModeAM = 2
    private val timeModePM = 3
    /**
     * Values of type, the tab being edited. They match the timeType constructor argument.
     */
    private val timeStart = 1
    private val timeFinish = 2
    private val timeDuration = 3

    private lateinit var startLayout: LinearLayout
    private lateinit var finishLayout: LinearLayout
    private lateinit var durationLayout: LinearLayout
    private lateinit var wheelLayout: LinearLayout
    private lateinit var amPmLayout: LinearLayout
    private lateinit var startTime: TextView
    private lateinit var finishTime: TextView
    private lateinit var durationTime: TextView
    private lateinit var timeAm: TextView
    private lateinit var timePm: TextView
    private lateinit var time24: TextView
    private lateinit var wheelHours24: WheelPicker
    private lateinit var wheelHours12: WheelPicker
    private lateinit var wheelMinutes: WheelPicker

    private var type = timeType
    /**
     * Stays 0 until setWheels sets it. If the dialog opens on the duration tab with a 12-hour
     * preference, it stays 0 until a start or finish tab or a format button is clicked.
     */
    private var mode = 0

    /**
     * Keeps references to the caller's arrays, not copies, so every edit in the dialog lands
     * directly in them. A duration hour of 24 is rewritten as 23:59 in the caller's array too,
     * before any wheel or hours24 lookup uses it.
     */
    fun setTimes(start: IntArray, finish: IntArray, duration: IntArray) {
        startTimes = start
        finishTimes = finish
        durationTimes = duration
        if (durationTimes[0] == 24) {
            durationTimes[0] = 23
            durationTimes[1] = 59
        }
    }

    /**
     * The order matters. initializeUI fills the lateinit views that setListeners and setWheels
     * use. setWheels must create the wheels and set mode before updateTabs positions them for the
     * opening tab.
     */
    fun showDialog() {
        val view = LayoutInflater.from(ctx).inflate(
            if (darkMode) R.layout.dialog_timepick_dark
            else R.layout.dialog_timepick, null
        )

        initializeUI(view)
        setListeners()
        setWheels(view)

        setView(view)
        updateTabs(type)

        updateTabs(type)
        show()
    }

    /**
     * Looks up the views in the inflated layout. The tab layouts, labels, AM/PM row and wheel area
     * it stores are used by every later step.
     */
    private fun initializeUI(view: View) {
        startLayout = view.findViewById(R.id.dialog_time_picker_start_layout)
        finishLayout = view.findViewById(R.id.dialog_time_picker_finish_layout)
        durationLayout = view.findViewById(R.id.dialog_time_picker_duration_layout)
        wheelLayout = view.findViewById(R.id.dialog_time_picker_wheel_layout)
        amPmLayout = view.findViewById(R.id.dialog_time_picker_am_layout)
        startTime = view.findViewById(R.id.dialog_time_picker_start_time)
        finishTime = view.findViewById(R.id.dialog_time_picker_finish_time)
        durationTime = view.findViewById(R.id.dialog_time_picker_duration_time)
        timeAm = view.findViewById(R.id.dialog_time_picker_am)
        timePm = view.findViewById(R.id.dialog_time_picker_pm)
        time24 = view.findViewById(R.id.dialog_time_picker_24)
        // The wipe button acts on whichever tab is active when it is clicked.
        view.findViewById<ImageView>(R.id.dialog_time_picker_wipe_btn).setOnClickListener(getWipeBtnListener())
    }

    private fun setListeners() {
        // Choosing start or finish derives AM or PM from that value's stored hour, unless 24-hour
        // mode is active. An unset hour defaults to AM. For example, a stored finish of 19
        // switches mode to PM.
        startLayout.setOnClickListener {
            type = timeStart
            if (mode != timeMode24) {
                if (startTimes[0] in 0..11) mode = timeModeAM
                if (startTimes[0] in 12..23) mode = timeModePM
                if (startTimes[0] == -1) mode = timeModeAM
            }
            updateTabs(type)
            amPmLayout.visibility = View.VISIBLE
        }
        finishLayout.setOnClickListener {
            type = timeFinish
            if (mode != timeMode24) {
                if (finishTimes[0] in 0..11) mode = timeModeAM
                if (finishTimes[0] in 12..23) mode = timeModePM
                if (finishTimes[0] == -1) mode = timeModeAM
            }
            updateTabs(type)
            amPmLayout.visibility = View.VISIBLE
        }
        // Duration is always edited on the 24-hour wheel, so the AM/PM row is hidden and mode is
        // left as it was.
        durationLayout.setOnClickListener {
            type = timeDuration
            updateTabs(type)
            amPmLayout.visibility = View.GONE
        }
        val timeFormatListener = getTimeFormatListener()
        timeAm.setOnClickListener(timeFormatListener)
        timePm.setOnClickListener(timeFormatListener)
        time24.setOnClickListener(timeFormatListener)
    }

    /**
     * The 24-hour wheel sits alone in its own layout. The 12-hour wheel, a colon label and the
     * single minutes wheel share the other layout, so both hour formats use the same minutes
     * wheel. The visible hour wheel and the starting mode follow hours24Mode, and with a 12-hour
     * preference also follow the opening tab's stored hour.
     */
    private fun setWheels(view: View) {
        val listener = getWheelChangeListener()
        wheelHours24 = getWheel(listener)
        wheelHours12 = getWheel(listener)
        wheelMinutes = getWheel(listener)
        val wheelLayout24: LinearLayout = view.findViewById(R.id.dialog_time_picker_layout24)
        wheelLayout24.addView(wheelHours24)
        val wheelLayout12: LinearLayout = view.findViewById(R.id.dialog_time_picker_layout12)
        wheelLayout12.addView(wheelHours12)
        val text = TextView(ctx)
        text.text = "  :  "
        text.textSize = 20f
        text.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        wheelLayout12.addView(text)
        wheelLayout12.addView(wheelMinutes)

        if (hours24Mode) {
            mode = timeMode24
            wheelHours24.visibility = View.VISIBLE
            wheelHours12.visibility = View.INVISIBLE
        } else {
            wheelHours12.visibility = View.VISIBLE
            wheelHours24.visibility = View.INVISIBLE
            if (type == timeStart) {
                if (startTimes[0] in 0..11) mode = timeModeAM
                if (startTimes[0] in 12..23) mode = timeModePM
                if (startTimes[0] == -1) mode = timeModeAM
            }
            if (type == timeFinish) {
                if (finishTimes[0] in 0..11) mode = timeModeAM
                if (finishTimes[0] in 12..23) mode = timeModePM
                if (finishTimes[0] == -1) mode = timeModeAM
            }
        }

        // The labels below depend on mode being set above, because formatTime reads it.
        wheelHours24.data = hours24.toMutableList()
        wheelHours12.data = hours12.toMutableList()
        wheelMinutes.data = minutes.toMutableList()

        // Stored values are positions here: hours24[h] and minutes[m] are turned back into numbers
        // before formatting.
        if (startTimes[0] == -1) {
            startTime.text = "--"
        } else {
            startTime.text = formatTime(hours24[startTimes[0]].toInt(), minutes[startTimes[1]].toInt())
        }
        if (finishTimes[0] == -1) {
            finishTime.text = "--"
        } else {
            finishTime.text = formatTime(hours24[finishTimes[0]].toInt(), minutes[finishTimes[1]].toInt())
        }
        if (durationTimes[0] == -1) {
            durationTime.text = "--"
        } else {
            // Duration is always shown as plain hours:minutes from the tables, without AM/PM.
            durationTime.text = "${hours24[durationTimes[0]]}:" + minutes[durationTimes[1]]
        }
    }

    /**
     * Builds one cyclic, curved wheel with the shared selection listener. The three wheels differ
     * only in the data that setWheels assigns later.
     */
    private fun getWheel(changeListener: WheelPicker.OnWheelChangeListener): WheelPicker {
        val wheel = WheelPicker(ctx)
        wheel.itemTextSize = 75
        wheel.itemTextColor = ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelDark else R.color.colorTimePickerWheelLight)
        wheel.setSelectedItemTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        wheel.isCurved = true; wheel.isCyclic = true
        wheel.setIndicator(true)
        wheel.setIndicatorColor(ContextCompat.getColor(ctx, R.color.colorDivider))
        wheel.setIndicatorSize(2)
        wheel.setOnWheelChangeListener(changeListener)
        return wheel
    }

    private fun getWheelChangeListener(): WheelPicker.OnWheelChangeListener {
        return object : WheelPicker.OnWheelChangeListener {
            /**
             * Every settled selection on any of the three wheels goes to updateWheelListener. That
             * method reads all wheel positions, not only the one that moved.
             */
            override fun onWheelSelected(position: Int) {
                updateWheelListener()
            }
            override fun onWheelScrollStateChanged(state: Int) {}
            override fun onWheelScrolled(offset: Int) {}
        }
    }

    private fun getTimeFormatListener(): View.OnClickListener {
        // The three format buttons are told apart by their view tag string (24, pm or am). oldMode
        // is captured before the change so updateWheelFormat can tell which conversion to apply. A
        // tag matching none of them leaves mode unchanged but still calls updateWheelFormat.
        return View.OnClickListener { view ->
            val oldMode = mode
            val tag = view.tag.toString()
            if (tag == "24") {
                mode = timeMode24
                time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            }
            if (tag == "pm") {
                mode = timeModePM
                time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            }
            if (tag == "am") {
                mode = timeModeAM
                time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            }
            updateWheelFormat(oldMode)
        }
    }

    private fun getWipeBtnListener(): View.OnClickListener {
        // Resets all three wheels to position 0 and marks only the active tab's value unset as
        // [-1, 0]. Duration is not recomputed, so wiping a start or finish leaves the last
        // duration in place.
        return View.OnClickListener {
            if (type == timeStart) {
                wheelHours24.setSelectedItemPosition(0, true)
                wheelHours12.setSelectedItemPosition(0, true)
                wheelMinutes.setSelectedItemPosition(0, true)
                startTime.text = "--"
                startTimes[0] = -1; startTimes[1] = 0
            }
            if (type == timeFinish) {
                wheelHours24.setSelectedItemPosition(0, true)
                wheelHours12.setSelectedItemPosition(0, true)
                wheelMinutes.setSelectedItemPosition(0, true)
                finishTime.text = "--"
                finishTimes[0] = -1; finishTimes[1] = 0
            }
            if (type == timeDuration) {
                wheelHours24.setSelectedItemPosition(0, true)
                wheelHours12.setSelectedItemPosition(0, true)
                wheelMinutes.setSelectedItemPosition(0, true)
                durationTime.text = "--"
                durationTimes[0] = -1; durationTimes[1] = 0
            }
        }
    }

    /**
     * Only an already-set start or finish is converted. On the duration tab, or with an unset
     * value, only the visible hour wheel is swapped. changeTimeFormat runs first so both labels
     * switch format at once, and runs again after each hour shift.
     */
    private fun updateWheelFormat(oldMode: Int) {
        var areSet = false
        if (startTimes[0] > -1 && type == timeStart) areSet = true
        if (finishTimes[0] > -1 && type == timeFinish) areSet = true

        changeTimeFormat()

        if (areSet) {
            // Going to 24-hour needs no change to the stored hour, which is already on a 24-hour
            // clock. The hour is zero-padded to find its wheel entry, so 7 becomes 07. This branch
            // returns before updateDuration because the hour did not move.
            if (mode == timeMode24) {
                wheelHours12.visibility = View.INVISIBLE
                wheelHours24.visibility = View.VISIBLE
                var editTime = if (type == timeFinish) finishTimes else startTimes
                var oldHour24 = editTime[0].toString()
                if (editTime[0] < 10) oldHour24 = "0$oldHour24"
                val index = hours24.indexOf(oldHour24)
                wheelHours24.setSelectedItemPosition(index, false)
                return
            } else {
                wheelHours24.visibility = View.INVISIBLE
                wheelHours12.visibility = View.VISIBLE
                // From 24-hour, the stored hour is moved into the half of the day that the chosen
                // button names.
                if (oldMode == timeMode24) {
                    // Examples: 9 selects 9 on the 12-hour wheel and is stored as 21. 0 selects 12
                    // and is stored as 12. 15 selects 3 and stays 15.
                    if (mode == timeModePM) {
                        val editTime = if (type == timeFinish) finishTimes else startTimes
                        if (editTime[0] == 0)  editTime[0] = 12
                        var oldHour12 = editTime[0]
                        if (editTime[0] > 12) oldHour12 = editTime[0] - 12
                        val index = hours12.indexOf(oldHour12.toString())
                        wheelHours12.setSelectedItemPosition(index, false)
                        if (editTime[0] < 12) {
                            if (type == timeStart) startTimes[0] += 12
                            if (type == timeFinish) finishTimes[0] += 12
                        }
                        if (editTime[0] == 12) {
                            if (type == timeStart) startTimes[0] = 12
                            if (type == timeFinish) finishTimes[0] = 12
                        }
                        if (editTime[0] == 0) {
                            if (type == timeStart) startTimes[0] = 12
                            if (type == timeFinish) finishTimes[0] = 12
                        }
                        changeTimeFormat()
                    }
                    // Examples: 15 selects 3 and is stored as 3. 12 selects position 11 and
                    // becomes 0. 0 also selects position 11, and 8 stays 8.
                    if (mode == timeModeAM) {
                        val editTime = if (type == timeFinish) finishTimes else startTimes
                        if (editTime[0] >= 12) {
                            if (editTime[0] == 12) {
                                wheelHours12.setSelectedItemPosition(11, false)
                            } else {
                                wheelHours12.setSelectedItemPosition(hours12.indexOf((editTime[0] - 12).toString()), false)
                            }
                            if (type == timeStart) startTimes[0] -= 12
                            if (type == timeFinish) finishTimes[0] -= 12
                        } else {
                            if (editTime[0] == 0) {
                                wheelHours12.setSelectedItemPosition(11, false)
                            } else {
                                val index = hours12.indexOf(editTime[0].toString(10))
                                wheelHours12.setSelectedItemPosition(index, false)
                            }
                        }
                        changeTimeFormat()
                    }
                } else {
                    // Between AM and PM the wheel position stays the same and only the stored hour
                    // moves by 12. AM 7 becomes 19, and 0 or 12 becomes 12, so 12 AM turns into
                    // noon.
                    if (oldMode == timeModeAM && mode == timeModePM) {
                        val editTime = if (type == timeFinish) finishTimes else startTimes
                        if (type == timeStart) {
                            if (editTime[0] == 0) {
                                startTimes[0] = 12
                            } else if (editTime[0] == 12) {
                                startTimes[0] = 12
                            } else {
                                startTimes[0] += 12
                            }
                        }
                        if (type == timeFinish) {
                            if (editTime[0] == 0) {
                                finishTimes[0] = 12
                            } else if (editTime[0] == 12) {
                                finishTimes[0] = 12
                            } else {
                                finishTimes[0] += 12
                            }
                        }
                        changeTimeFormat()
                    }
                    // PM to AM: 12 becomes 0 and any other hour drops by 12, so 19 becomes 7.
                    if (oldMode == timeModePM && mode == timeModeAM) {
                        if (type == timeStart) {
                            if (startTimes[0] == 12) {
                                startTimes[0] = 0
                            } else {
                                startTimes[0] -= 12
                            }
                        }
                        if (type == timeFinish) {
                            if (finishTimes[0] == 12) {
                                finishTimes[0] = 0
                            } else {
                                finishTimes[0] -= 12
                            }
                        }
                        changeTimeFormat()
                    }
                }
            }
            // Reached after any 12-hour conversion, even when the hour did not move, so duration
            // follows the new start or finish.
            updateDuration()
        } else {
            // With nothing to convert, only the hour wheel matching the new mode is shown.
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
     * Runs only when both start and finish are set. It passes hour:minute strings built from the
     * stored numbers without zero padding, so hour 9 and minute position 5 give 9:5. It then
     * copies the two numbers TimeUtils returns into durationTimes.
     */
    private fun updateDuration() {
        if (startTimes[0] > -1 && finishTimes[0] > -1) {
            val start = "${startTimes[0]}:${startTimes[1]}"
            val finish = "${finishTimes[0]}:${finishTimes[1]}"
            val duration = TimeUtils().calculateDuration(start, finish)
            durationTimes[0] = duration[0]
            durationTimes[1] = duration[1]
            // A 24-hour result is written out literally rather than looked up in hours24, and
            // keeps a space after the colon.
            val durationText = if (durationTimes[0] == 24) {
                "24: " + minutes[durationTimes[1]]
            } else {
                "${hours24[durationTimes[0]]}:" + minutes[durationTimes[1]]
            }
            durationTime.text = durationText
        }
    }

    /**
     * Highlights the button for the given mode with the wheel colour and gives the other two the
     * plain text colour. The parameter shadows the mode field, and an unknown value such as 0
     * recolours nothing.
     */
    private fun updateModeButtons(mode: Int) {
        if (mode == timeMode24) {
            time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
        }
        if (mode == timeModeAM) {
            timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
        }
        if (mode == timeModePM) {
            timePm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            time24.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            timeAm.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
        }
    }

    /**
     * Relabels both start and finish in the current mode. The stored minute position goes straight
     * to formatTime as the minute value, whereas setWheels looks it up in minutes first.
     */
    private fun changeTimeFormat() {
        startTime.text = formatTime(startTimes[0], startTimes[1])
        finishTime.text = formatTime(finishTimes[0], finishTimes[1])
    }

    /**
     * Highlights the chosen tab, then moves the wheels to that tab's stored value in the current
     * mode. An unset value puts the hour and minute wheels at position 0.
     */
    private fun updateTabs(index: Int) {
        val drawable = ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.shape_rounded_top_dark else R.drawable.shape_rounded_top)
        if (index == timeStart) {
            startLayout.background = drawable
            finishLayout.background = null
            durationLayout.background = null
            wheelLayout.background = ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.shape_top_left_straight_dark else R.drawable.shape_top_left_straight)
            // old is the hour wheel position. In 24-hour mode it is the zero-padded hour found in
            // hours24; otherwise it is the 12-hour label, where 0 and 12 both map to the 12 entry.
            // For example, a stored 15 in PM mode looks up 3.
            var old = 0
            if (mode == timeMode24) {
                updateModeButtons(timeMode24)
                if (startTimes[0] > -1) {
                    var oldHour24 = startTimes[0].toString()
                    if (oldHour24.length < 2) oldHour24 = "0$oldHour24"
                    old = hours24.indexOf(oldHour24)
                }
            }
            if (mode == timeModeAM) {
                updateModeButtons(timeModeAM)
                if (startTimes[0] > -1) {
                    var oldHour12 = startTimes[0].toString()
                    if (oldHour12 == "0") oldHour12 = "12"
                    old = hours12.indexOf(oldHour12)
                }
            }
            if (mode == timeModePM) {
                updateModeButtons(timeModePM)
                if (startTimes[0] > -1) {
                    var oldHour12 = (startTimes[0]-12).toString()
                    if (oldHour12 == "0") oldHour12 = "12"
                    old = hours12.indexOf(oldHour12)
                }
            }
            // wheelHours24.tag records the mode the last tab used. The duration tab sets it to
            // 24-hour and shows the 24-hour wheel, so coming back here in AM or PM mode must show
            // the 12-hour wheel again. Before any tab has set it, the tag is null and this step is
            // skipped.
            if (wheelHours24.tag != null) {
                val oldWheel12 = wheelHours24.tag as Int
                if (oldWheel12 == timeMode24 && mode != timeMode24) {
                    wheelHours12.visibility = View.VISIBLE
                    wheelHours24.visibility = View.INVISIBLE
                }
            }
            if (mode == timeMode24) {
                wheelHours24.setSelectedItemPosition(old, true)
            } else {
                wheelHours12.setSelectedItemPosition(old, true)
            }
            // The minute position is restored directly; an unset value resets it to 0.
            wheelMinutes.setSelectedItemPosition(if (startTimes[0] == -1) 0 else startTimes[1], true)
            wheelHours24.tag = mode
        }
        if (index == timeFinish) {
            startLayout.background = null
            finishLayout.background = drawable
            durationLayout.background = null
            // The same steps as the start tab, applied to finishTimes.
            wheelLayout.background = ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.shape_tab_dark else R.drawable.shape)
            var old = 0
            if (mode == timeMode24) {
                updateModeButtons(timeMode24)
                if (finishTimes[0] > -1) {
                    var oldHour24 = finishTimes[0].toString()
                    if (oldHour24.length < 2) oldHour24 = "0$oldHour24"
                    old = hours24.indexOf(oldHour24)
                }
            }
            if (mode == timeModeAM) {
                updateModeButtons(timeModeAM)
                if (finishTimes[0] > -1) {
                    var oldHour12 = finishTimes[0].toString()
                    if (oldHour12 == "0") oldHour12 = "12"
                    old = hours12.indexOf(oldHour12)
                }
            }
            if (mode == timeModePM) {
                updateModeButtons(timeModePM)
                if (finishTimes[0] > -1) {
                    var oldHour12 = (finishTimes[0]-12).toString()
                    if (oldHour12 == "0") oldHour12 = "12"
                    old = hours12.indexOf(oldHour12)
                }
            }
            if (wheelHours24.tag != null) {
                val oldWheel12 = wheelHours24.tag as Int
                if (oldWheel12 == timeMode24 && mode != timeMode24) {
                    wheelHours12.visibility = View.VISIBLE
                    wheelHours24.visibility = View.INVISIBLE
                }
            }
            if (mode == timeMode24) {
                wheelHours24.setSelectedItemPosition(old, true)
            } else {
                wheelHours12.setSelectedItemPosition(old, true)
            }
            wheelMinutes.setSelectedItemPosition(if (finishTimes[0] == -1) 0 else finishTimes[1], true)
            wheelHours24.tag = mode
        }
        // The duration tab always uses the 24-hour wheel, and the stored duration hour is used
        // directly as its position. The tag is set so a later start or finish tab brings back the
        // 12-hour wheel when needed.
        if (index == timeDuration) {
            startLayout.background = null
            finishLayout.background = null
            amPmLayout.visibility = View.GONE
            durationLayout.background = drawable
            wheelLayout.background = ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.shape_top_right_straight_dark else R.drawable.shape_top_right_straight)
            // In 24-hour mode that wheel is already showing.
            if (mode != timeMode24) {
                wheelHours12.visibility = View.INVISIBLE
                wheelHours24.visibility = View.VISIBLE
            }
            wheelHours24.setSelectedItemPosition(if (durationTimes[0] == -1) 0 else durationTimes[0], true)
            wheelMinutes.setSelectedItemPosition(if (durationTimes[0] == -1) 0 else durationTimes[1], true)
            wheelHours24.tag = timeMode24
        }
    }

    /**
     * Reads the current wheel positions into the active tab's array and relabels that tab. The
     * minute position is stored as is. The hour comes from the 12-hour wheel unless mode is
     * 24-hour, and is turned into a 24-hour-clock hour, which hours12Value carries to formatTime.
     */
    private fun updateWheelListener() {
        var hours24Index: Int; var minutes24Index: Int; var timeValue: String; var minutes24Value: Int; var hours12Value: Int
        if (type == timeStart) {
            hours24Index = wheelHours12.currentItemPosition
            if (mode == timeMode24) hours24Index = wheelHours24.currentItemPosition
            minutes24Index = wheelMinutes.currentItemPosition
            startTimes[1] = minutes24Index
            // In 24-hour mode the wheel position itself is stored as the hour. In AM mode the 12
            // label becomes 0 and the others keep their number. Any other mode is treated as PM,
            // adding 12 except to 12: selecting 3 stores 15 and selecting 12 stores 12.
            when (mode) {
                timeMode24 -> {
                    startTimes[0] = hours24Index
                    hours12Value = hours24[hours24Index].toInt()
                    minutes24Value = minutes[startTimes[1]].toInt()
                }
                timeModeAM -> {
                    hours12Value = hours12[hours24Index].toInt()
                    if (hours12Value == 12) {
                        hours12Value = 0
                        startTimes[0] = 0
                    } else {
                        startTimes[0] = hours12[hours24Index].toInt()
                    }
                    minutes24Value = minutes[startTimes[1]].toInt()
                }
                else -> {
                    hours12Value = hours12[hours24Index].toInt()+12
                    minutes24Value = minutes[startTimes[1]].toInt()
                    if (hours12Value == 24) hours12Value = 12
                    startTimes[0] = hours12Value
                }
            }
            startTime.text = formatTime(hours12Value, minutes24Value)
            // Duration is recomputed only when finish is set as well.
            if (finishTimes[0] > -1) updateDuration()
        }
        if (type == timeFinish) {
            hours24Index = wheelHours12.currentItemPosition
            if (mode == timeMode24) hours24Index = wheelHours24.currentItemPosition
            minutes24Index = wheelMinutes.currentItemPosition
            finishTimes[1] = minutes24Index
            when (mode) {
                timeMode24 -> {
                    finishTimes[0] = hours24Index
                    hours12Value = hours24[hours24Index].toInt()
                    minutes24Value = minutes[finishTimes[1]].toInt()
                }
                timeModeAM -> {
                    hours12Value = hours12[hours24Index].toInt()
                    if (hours12Value == 12) {
                        hours12Value = 0
                        finishTimes[0] = 0
                    } else {
                        finishTimes[0] = hours12[hours24Index].toInt()
                    }
                    minutes24Value = minutes[finishTimes[1]].toInt()
                }
                else -> {
                    hours12Value = hours12[hours24Index].toInt()+12
                    minutes24Value = minutes[finishTimes[1]].toInt()
                    if (hours12Value == 24) hours12Value = 12
                    finishTimes[0] = hours12Value
                }
            }
            finishTime.text = formatTime(hours12Value, minutes24Value)
            if (finishTimes[0] > -1) updateDuration()
        }
        // Duration positions are stored directly and shown as plain hours:minutes, whatever the
        // mode; start and finish are left untouched.
        if (type == timeDuration) {
            durationTimes[0] = wheelHours24.currentItemPosition; durationTimes[1] = wheelMinutes.currentItemPosition
            timeValue = "${hours24[durationTimes[0]]}:" + minutes[durationTimes[1]]
            durationTime.text = timeValue
        }
    }

    /**
     * Returns -- for an unset hour of -1. Otherwise it pads minutes to two digits and formats by
     * the current mode, not by the tab. With 24-hour, 7,5 gives 07:05. With 12-hour, 0,30 gives
     * 12:30 AM, 12,0 gives 12:00 PM and 15,5 gives 3:05 PM.
     */
    private fun formatTime(prevHour: Int, minutes: Int): String {
        var hour = prevHour.toString()
        var minute = minutes.toString()
        if (hour == "-1") return "--"
        if (minutes < 10) minute = "0$minute"
        if (mode == timeMode24) {
            if (hour.toInt() < 10) hour = "0$hour"
            return "$hour:$minute"
        }
        return if (hour.toInt() in 0..11) {
            if (hour == "0") "12:$minute AM"
            else "$hour:$minute AM"
        } else {
            if (hour.toInt() > 12) hour = (hour.toInt() - 12).toString()
            "$hour:$minute PM"
        }
    }

    /**
     * Returns a 2x3 table of strings. Row 0 holds hours and row 1 minutes, with columns for start,
     * finish and duration, each taken from the hours24 and minutes tables. An unset value gives
     * empty strings in both rows, and a 24-hour duration comes back as the literal 24.
     */
    fun getTime(): Array<Array<String>> {
        val times: Array<Array<String>> = arrayOf(arrayOf("", "", ""), arrayOf("", "", ""))
        times[0][0] = if (startTimes[0] == -1) "" else hours24[startTimes[0]]; times[1][0] = if (startTimes[0] == -1) "" else minutes[startTimes[1]]
        times[0][1] = if (finishTimes[0] == -1) "" else hours24[finishTimes[0]]; times[1][1] = if (finishTimes[0] == -1) "" else minutes[finishTimes[1]]
        times[0][2] = when (durationTimes[0]) {
            -1 -> ""
            24 -> "24"
            else -> hours24[durationTimes[0]]
        }
        times[1][2] = if (durationTimes[0] == -1) "" else minutes[durationTimes[1]]
        return times
    }

    /**
     * Reports the mode at the time of the call, which the format buttons may have changed from the
     * starting preference.
     */
    fun getHours24(): Boolean {
        return mode == timeMode24
    }
}
