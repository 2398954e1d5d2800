/*
 * Shows an AlertDialog in which the user picks one time or a start-end range on wheel pickers, in
 * 24-hour form or 12-hour AM/PM form depending on MainActivity.hours24Mode. show() inflates the
 * layout and then runs initializeUI, setDarkMode, setTime and setWheels in that order, because
 * each step reads views or arrays that the one before it fills. timeLeft and timeRight hold [hour
 * in 0..23, minute] for each side, and modeL/modeR hold how each side is displayed. Wheel changes
 * and AM/PM clicks write back into those arrays. The callback then receives the formatted time on
 * OK, "clear" on the Clear button, or an empty string on cancel.
 */
package com.nortania.shiftcalendar.sheet.event

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.aigestudio.wheelpicker.WheelPicker
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.dialogs.SidePosition
import com.nortania.shiftcalendar.utils.TimeUtils

/**
 * initialTime is parsed by setTime as "H:M" or "H:M-H:M"; null starts the left wheels at the
 * default hour.
 */
class EventTimePickDialog(private val ctx: Context, private val themeResId: Int,private val  initialTime: String? = null) {
    private lateinit var leftWheelLayout: LinearLayout
    private lateinit var rightWheelLayout: LinearLayout
    private var dialog: AlertDialog? = null
    private lateinit var wheelMinutesL: WheelPicker
    private lateinit var wheelMinutesR: WheelPicker
    private lateinit var wheelHours24L: WheelPicker
    private lateinit var wheelHours24R: WheelPicker
    private lateinit var wheelHours12L: WheelPicker
    private lateinit var wheelHours12R: WheelPicker
    /**
     * Both display flags are read once, when the dialog is constructed, so a later change in
     * MainActivity does not affect an open dialog.
     */
    private val darkMode = MainActivity.darkMode
    private val hour24 = MainActivity.hours24Mode
    /**
     * Per-side display mode, holding timeMode24, timeModeAM or timeModePM; the update methods use
     * it to turn a wheel position into a 0..23 hour.
     */
    private var modeL = 1
    private var modeR = 1
    private val timeMode24 = 1
    private val timeModeAM = 2
    private val timeModePM = 3
    /**
     * Wheel positions index into these arrays, so the hour and minute math in the update methods
     * depends on their order.
     */
    private val hours24: Array<String> = TimeUtils().hours24
    private val hours12: Array<String> = TimeUtils().hours12
    private val minutes: Array<String> = TimeUtils().minutes
    private var timeValue: ((String) -> Unit)? = null
    private lateinit var timeAmL: TextView
    private lateinit var timeAmR: TextView
    private lateinit var timePmL: TextView
    private lateinit var timePmR: TextView
    /**
     * The minute is stored as the minute wheel's position, so the minutes array must list its
     * values in order from zero. An empty timeRight means there is no end time, and getResultArray
     * then returns a single time.
     */
    private lateinit var timeLeft: IntArray
    private lateinit var timeRight: IntArray
    private lateinit var amPmLayoutL: LinearLayout
    private lateinit var amPmLayoutR: LinearLayout
    private lateinit var divider: TextView
    private lateinit var secondPart: RelativeLayout

    /**
     * Returns this so the call can be chained before show(); the same callback serves OK, Clear
     * and cancel.
     */
    fun setTimePickListener(callback: (String) -> Unit): EventTimePickDialog {
        this.timeValue = callback
        return this
    }

    fun show() {
        val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_event_time_pick, null)

// Инициализация компонентов

        initializeUI(view)
        // setDarkMode colors the divider, so it must run after initializeUI has found that view.
        setDarkMode(view)
        // setTime must run before setWheels, which reads timeLeft and timeRight; reading a
        // lateinit array before it is assigned would throw.
        setTime()
        setWheels(view)
        setListeners()

        // The neutral button gets a null listener here, and its real handler is attached once the
        // dialog is shown. A handler attached through getButton does not close the dialog, so the
        // dialog stays open after the end time is added.
        dialog = AlertDialog.Builder(ctx, themeResId)
            .setTitle(ctx.getString(R.string.event_time))
            .setView(view)
            .setPositiveButton("OK") { _, _ ->
                timeValue?.invoke(getResultArray())
            }
            .setNegativeButton(ctx.getString(R.string.clear)) { _, _ ->
                timeValue?.invoke("clear")
            }
            .setNeutralButton(ctx.getString(R.string.add_end_time), null)
            .setOnCancelListener {
                // Cancel sends an empty string, which the caller can tell apart from the explicit
                // "clear".
                timeValue?.invoke("")
            }
            .create()

        dialog?.setOnShowListener {
            dialog?.getButton(AlertDialog.BUTTON_NEUTRAL)?.let {
                // Builds the right-hand wheels on demand. In 12-hour mode they start at hour 1,
                // which setWheel treats as AM and shows as "1"; in 24-hour mode they start at
                // "00".
                it.setOnClickListener {
// Первоначальное состояние правых элементов
                    timeRight = intArrayOf(if (hour24) 0 else 1, 0)
                    setWheel(view, SidePosition.RIGHT)

                    if (!hour24) modeR = timeModeAM

// Установка видимости элементов
                    timePmR.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timeAmR.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                    divider.visibility = View.VISIBLE
                    if (!hour24) amPmLayoutR.visibility = View.VISIBLE
                    secondPart.visibility = View.VISIBLE
                    leftWheelLayout.gravity = Gravity.RIGHT
                    // Hiding the button prevents a second click. setWheel appends new wheel views
                    // with addView, so another call would add duplicate wheels to the right
                    // layouts.
                    it.visibility = View.GONE
                }
            }
        }
        dialog?.show()
    }

    /**
     * Must run first, because every later step uses the views found here.
     */
    private fun initializeUI(view: View) {
// Инициализация основных элементов
        leftWheelLayout = view.findViewById(R.id.dialog_event_time_pick_left_wheel_layout)
        rightWheelLayout = view.findViewById(R.id.dialog_event_time_pick_right_wheel_layout)

// Инициализация AM/PM элементов
        amPmLayoutL = view.findViewById(R.id.dialog_event_time_pick_am_layout_left)
        amPmLayoutR = view.findViewById(R.id.dialog_event_time_pick_am_layout_right)
        timeAmL = view.findViewById(R.id.dialog_event_time_pick_am_left)
        timePmL = view.findViewById(R.id.dialog_event_time_pick_pm_left)
        timeAmR = view.findViewById(R.id.dialog_event_time_pick_am_right)
        timePmR = view.findViewById(R.id.dialog_event_time_pick_pm_right)

// Установка видимости AM/PM в зависимости от формата времени
        amPmLayoutL.visibility = if (hour24) View.INVISIBLE else View.VISIBLE
        amPmLayoutR.visibility = if (hour24) View.INVISIBLE else View.VISIBLE

// Дополнительные элементы
        divider = view.findViewById(R.id.dialog_event_time_pick_divider)
        secondPart = view.findViewById(R.id.secondPart)
    }

    /**
     * Parses initialTime into the two arrays. For example, "9:30-17:05" gives timeLeft [9,30] and
     * timeRight [17,5], while "8:15" gives [8,15] and an empty timeRight. Text after a second "-"
     * is ignored.
     */
    private fun setTime() {
        try {
            when {
                initialTime != null -> {
                    if (initialTime.contains("-")) {
                        val parts = initialTime.split("-")
                        val leftTime = parts[0].split(":").run { intArrayOf(this[0].toInt(), this[1].toInt()) }
                        val rightTime = parts[1].split(":").run { intArrayOf(this[0].toInt(), this[1].toInt()) }
                        timeLeft = leftTime
                        timeRight = rightTime
                    } else {
// Если правого времени нет, создаем пустой массив
                        timeLeft = initialTime.split(":").run { intArrayOf(this[0].toInt(), this[1].toInt()) }
                        timeRight = intArrayOf()
                    }
                }
                else -> {
// Если начального времени нет, задаем время по умолчанию
                    timeLeft = intArrayOf(if (hour24) 0 else 1, 0)
                    timeRight = intArrayOf()
                }
            }
        } catch (e: Exception) {
            // Any parse failure, such as "abc" throwing NumberFormatException or a missing ":"
            // causing an index error, falls back to the default single time.
            Log.d("Shift", "Ошибка чтения времени")
            timeLeft = intArrayOf(if (hour24) 0 else 1, 0)
            timeRight = intArrayOf()
        }
    }

    /**
     * The left wheels are always built; the right wheels are built only when an end time was
     * parsed, otherwise they wait for the neutral button.
     */
    private fun setWheels(view: View) {
// Настройка левого виджета
        setWheel(view, SidePosition.LEFT)

// Настройка правого виджета только если есть правое время
        if (timeRight.isNotEmpty()) {
            setWheel(view, SidePosition.RIGHT)
        } else {
// Если нет правого времени, скрываем правую часть
            if (!hour24) {
                modeL = timeModeAM
                modeR = timeModeAM
            }

            timePmL.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
            timeAmL.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            // GONE removes the right half from the layout, so the left wheels can be centered as a
            // single time picker.
            divider.visibility = View.GONE
            amPmLayoutR.visibility = View.GONE
            secondPart.visibility = View.GONE
            leftWheelLayout.gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    /**
     * Creates the hour and minute wheels for one side, stores them in that side's fields and adds
     * them to the layout. It then chooses 24-hour, AM or PM from the side's hour and selects the
     * matching positions. Both hour wheels are created and only their visibility is switched,
     * which lets an AM/PM change swap wheels without rebuilding them.
     */
    private fun setWheel(view: View, side: SidePosition) {
        // One listener instance is shared by the side's three wheels, and it carries the side so
        // changes reach the matching update method.
        val listener = EventTimePickDialogSetWheelWheelChangeListenerClosure(side, this)
        val wheelHours24: WheelPicker
        val wheelHours12: WheelPicker
        val wheelMinutes: WheelPicker
        // time refers to timeLeft or timeRight itself, not a copy.
        val time: IntArray

        if (side == SidePosition.LEFT) {
            wheelHours24 = getWheel(listener).also { wheelHours24L = it }
            wheelHours12 = getWheel(listener).also { wheelHours12L = it }
            wheelMinutes = getWheel(listener).also { wheelMinutesL = it }
            time = timeLeft
        } else {
            wheelHours24 = getWheel(listener).also { wheelHours24R = it }
            wheelHours12 = getWheel(listener).also { wheelHours12R = it }
            wheelMinutes = getWheel(listener).also { wheelMinutesR = it }
            time = timeRight
        }

        val wheelHours24Layout = view.findViewById<LinearLayout>(
            if (side == SidePosition.LEFT) R.id.dialog_event_time_pick_layout24_left
            else R.id.dialog_event_time_pick_layout24_right
        )
        wheelHours24Layout.addView(wheelHours24)

        val wheelHours12Layout = view.findViewById<LinearLayout>(
            if (side == SidePosition.LEFT) R.id.dialog_event_time_pick_layout12_left
            else R.id.dialog_event_time_pick_layout12_right
        )

        wheelHours12Layout.addView(wheelHours12)

        val textView = TextView(ctx).apply {
            text = "  :  "
            textSize = 20f
            setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        }
        wheelHours12Layout.addView(textView)
        // The ":" label and the minute wheel are added to the 12-hour layout, after the 12-hour
        // hour wheel.
        wheelHours12Layout.addView(wheelMinutes)

        var indexHour = 0
        var currentMode = timeMode24

        if (hour24) {
            currentMode = timeMode24
            wheelHours24.visibility = View.VISIBLE
            wheelHours12.visibility = View.INVISIBLE
        } else {
            wheelHours12.visibility = View.VISIBLE
            wheelHours24.visibility = View.INVISIBLE

            // Hours 0..11 select AM and hours 12..23 select PM. Any other hour gives mode 0, which
            // matches no branch below and leaves indexHour at 0.
            when  {
                time[0] in 0..11 -> currentMode = timeModeAM
                time[0] in 12..23 -> currentMode = timeModePM
                time[0] == -1 -> currentMode = timeModeAM
                else -> currentMode = 0
            }
        }

        // The data is assigned before any selection so that the positions set below refer to real
        // items.
        wheelHours24.data = hours24.toMutableList()
        wheelHours12.data = hours12.toMutableList()
        wheelMinutes.data = minutes.toMutableList()

        when {
            // The 24-hour list is looked up with two-digit text, so hour 7 is searched as "07".
            currentMode == timeMode24 -> {
                if (time[0] > -1) {
                    val timeString = time[0].toString()
                    val twoDigitTime = if (timeString.length < 2) "0$timeString" else timeString
                    indexHour = hours24.indexOf(twoDigitTime)
                }
            }

            // In AM, hour 0 is shown as "12", and other hours are searched unpadded, so 9 becomes
            // "9".
            currentMode == timeModeAM -> {
                if (time[0] > -1) {
                    val timeString = time[0].toString()
                    val twoDigitTime = if (timeString == "0") "12" else timeString
                    indexHour = hours12.indexOf(twoDigitTime)
                }
                if (side == SidePosition.LEFT) {
                    timePmL.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timeAmL.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                } else {
                    timePmR.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timeAmR.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                }
            }

            // In PM, 12 is subtracted first: 13 becomes "1", and 12 becomes "0", which is then
            // shown as "12".
            currentMode == timeModePM -> {
                if (time[0] > -1) {
                    val timeString = (time[0] - 12).toString()
                    val twoDigitTime = if (timeString == "0") "12" else timeString
                    indexHour = hours12.indexOf(twoDigitTime)
                }
                if (side == SidePosition.LEFT) {
                    timeAmL.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timePmL.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                } else {
                    timeAmR.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timePmR.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                }
            }
        }

        if (currentMode == timeMode24) {
            wheelHours24.setSelectedItemPosition(indexHour, true)
            wheelHours24.setSelectedItemPosition(indexHour, true)
        } else {
            wheelHours12.setSelectedItemPosition(indexHour, true)
            wheelHours12.setSelectedItemPosition(indexHour, true)
        }

        // The minute position is the stored minute itself, so 5 selects position 5.
        wheelMinutes.setSelectedItemPosition(if (time[0] == -1) 0 else time[1], true)
        wheelMinutes.setSelectedItemPosition(if (time[0] != -1) time[1] else 0, true)

        wheelHours24.tag = currentMode

        // The side's mode must match the wheel now visible, because the update methods choose
        // which hour wheel to read from it.
        if (side == SidePosition.LEFT) {
            modeL = currentMode
        } else {
            modeR = currentMode
        }
    }

    /**
     * Both labels on a side share one listener, which tells AM from PM by the clicked view's tag
     * text "am" or "pm".
     */
    private fun setListeners() {

        val listenerL = getTimeFormatListenerLeft()
        val listenerR = getTimeFormatListenerRight()

        timeAmL.setOnClickListener(listenerL)
        timePmL.setOnClickListener(listenerL)
        timeAmR.setOnClickListener(listenerR)
        timePmR.setOnClickListener(listenerR)
    }

    /**
     * Recomputes timeLeft from the visible wheels. It is called through the wheel change listener,
     * which is why it is internal, and again after each AM/PM click. In 24-hour mode the hour
     * equals the wheel position. In AM, label "12" gives 0. In PM, 12 is added to the label and 24
     * wraps to 12, so "3" gives 15 and "12" gives 12.
     */
    internal fun updateWheelListenerLeft() {

        val seletedHour12 = if (modeL == timeMode24) wheelHours24L.currentItemPosition else wheelHours12L.currentItemPosition
        timeLeft[1] = wheelMinutesL.currentItemPosition

        if (modeL == timeMode24) {
            timeLeft[0] = seletedHour12
        } else if (modeL == timeModeAM) {
            var hours: Int = hours12[seletedHour12].toInt()
            if (hours == 12) {
                hours = 0
            }
            timeLeft[0] = hours
        } else {
            val hours: Int = hours12[seletedHour12].toInt() + 12
            timeLeft[0] = if (hours == 24) 12 else hours
        }
    }

    /**
     * Same conversion as updateWheelListenerLeft, applied to the right wheels, timeRight and
     * modeR.
     */
    internal fun updateWheelListenerRight() {

        val seletedHour12 = if (modeR == timeMode24) wheelHours24R.currentItemPosition else wheelHours12R.currentItemPosition
        timeRight[1] = wheelMinutesR.currentItemPosition

        if (modeR == timeMode24) {
            timeRight[0] = seletedHour12
        } else if (modeR == timeModeAM) {
            var hours: Int = hours12[seletedHour12].toInt()
            if (hours == 12) {
                hours = 0
            }
            timeRight[0] = hours
        } else {
            val hours: Int = hours12[seletedHour12].toInt() + 12
            timeRight[0] = if (hours == 24) 12 else hours
        }
    }

    /**
     * Builds one curved, cyclic wheel with a divider-colored indicator and colors that depend on
     * darkMode, and attaches the given change listener.
     */
    private fun getWheel(
        changeListener: WheelPicker.OnWheelChangeListener
    ): WheelPicker {
        return WheelPicker(ctx).apply {
            itemTextSize = 75
            setItemTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (darkMode) R.color.colorTimePickerWheelDark else R.color.colorTimePickerWheelLight
                )
            )
            setSelectedItemTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
                )
            )
            isCurved = true
            isCyclic = true
            setIndicator(true)
            setIndicatorColor(ContextCompat.getColor(ctx, R.color.colorDivider))
            indicatorSize = 2
            setOnWheelChangeListener(changeListener)
        }
    }

    /**
     * Switches the left side between AM and PM, recolors the two labels and shifts the stored hour
     * by 12. It then calls updateWheelFormatLeft with the previous mode and finally re-reads the
     * wheels. That last read sets the hour from the wheel position and the new mode, so wheel "3"
     * with PM ends as 15.
     */
    private fun getTimeFormatListenerLeft(): View.OnClickListener {
        return View.OnClickListener { view ->
            val timeFormat = view.tag.toString()
            val oldMode = modeL

            if (timeFormat == "pm") {
                modeL = timeModePM
                timeAmL.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timePmL.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                timeLeft[0] = timeLeft[0] + 12
            }
            if (timeFormat == "am") {
                modeL = timeModeAM
                timeAmL.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                timePmL.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timeLeft[0] = timeLeft[0] - 12
            }

            updateWheelFormatLeft(oldMode)
            updateWheelListenerLeft()
        }
    }

    private fun getTimeFormatListenerRight(): View.OnClickListener {
        return View.OnClickListener { view ->
            val timeFormat = view.tag.toString()
            val oldMode = modeR

            if (timeFormat == "pm") {
                modeR = timeModePM
                timeAmR.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timePmR.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                timeRight[0] = timeRight[0] + 12
            }
            if (timeFormat == "am") {
                modeR = timeModeAM
                timeAmR.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                timePmR.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timeRight[0] = timeRight[0] - 12
            }

            updateWheelFormatRight(oldMode)
            updateWheelListenerRight()
        }
    }

    /**
     * Shows the hour wheel that matches modeL. When leaving 24-hour mode it also selects the
     * matching 12-hour item; between AM and PM it only shifts the stored hour. When the hour is
     * -1, only the visibility changes.
     */
    private fun updateWheelFormatLeft(oldMode: Int) {
        if (timeLeft[0] > -1) {
            if (modeL == timeMode24) {
                wheelHours12L.visibility = View.INVISIBLE
                wheelHours24L.visibility = View.VISIBLE
                val stringTime = timeLeft[0].toString()
                val hoursString = if (timeLeft[0] < 10) "0$stringTime" else stringTime
                val indexHours = hours24.indexOf(hoursString)
                wheelHours24L.setSelectedItemPosition(indexHours, false)
            } else {
                wheelHours24L.visibility = View.INVISIBLE
                wheelHours12L.visibility = View.VISIBLE
                if (oldMode == timeMode24) {
                    if (modeL == timeModePM) {
                        if (timeLeft[0] == 0) timeLeft[0] = 12
                        val hours12 = if (timeLeft[0] > 12) timeLeft[0] - 12 else timeLeft[0]
                        wheelHours12L.setSelectedItemPosition(
                            this.hours12.indexOf(hours12.toString()),
                            false
                        )

                        if (timeLeft[0] < 12) {
                            timeLeft[0] += 12
                        }
                        if (timeLeft[0] == 12) {
                            timeLeft[0] = 12
                        }
                        if (timeLeft[0] == 0) {
                            timeLeft[0] = 12
                        }
                    }
                    if (modeL == timeModeAM) {
                        val hours24Value = timeLeft[0] // Сохраняем текущее значение

                        when {
                            hours24Value >= 12 -> {
                                wheelHours12L.setSelectedItemPosition(
                                    if (hours24Value == 12) 11 else 13,
                                    false
                                )
                                timeLeft[0] = 0
                            }

                            hours24Value == 0 -> {
                                wheelHours12L.setSelectedItemPosition(11, false)
                            }

                            else -> {
                                wheelHours12L.setSelectedItemPosition(
                                    hours12.indexOf(hours24Value.toString()),
                                    false
                                )
                                timeLeft[0] = timeLeft[0]
                            }
                        }
                    }
                } else {
                    // AM to PM maps 0 to 12 and otherwise adds 12; PM to AM maps 12 to 0 and
                    // otherwise subtracts 12, so 15 becomes 3.
                    if (oldMode == timeModeAM && modeL == timeModePM) {
                        if (timeLeft[0] == 0) timeLeft[0] = 12
                        else timeLeft[0] = timeLeft[0] + 12
                    }

                    if (oldMode == timeModePM && modeL == timeModeAM) {
                        if (timeLeft[0] == 12) timeLeft[0] = 0
                        else timeLeft[0] = timeLeft[0] - 12
                    }
                }
            }
        } else {
            wheelHours24L.visibility = if (modeL == timeMode24) View.VISIBLE else View.INVISIBLE
            wheelHours12L.visibility = if (modeL == timeMode24) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Mirror of updateWheelFormatLeft for the right wheels, timeRight and modeR.
     */
    private fun updateWheelFormatRight(oldMode: Int) {
        if (timeRight[0] > -1) {
            if (modeR == timeMode24) {
                wheelHours12R.visibility = View.INVISIBLE
                wheelHours24R.visibility = View.VISIBLE

                val stringTime = timeRight[0].toString()
                val hoursString = if (timeRight[0] < 10) "0$stringTime" else stringTime
                val indexHours = hours24.indexOf(hoursString)
                wheelHours24R.setSelectedItemPosition(indexHours, false)
            } else {
                wheelHours24R.visibility = View.INVISIBLE
                wheelHours12R.visibility = View.VISIBLE
                if (oldMode == timeMode24) {
                    if (modeR == timeModePM) {
                        if (timeRight[0] == 0) timeRight[0] = 12
                        val hours12 = if (timeRight[0] > 12) timeRight[0] - 12 else timeRight[0]
                        wheelHours12R.setSelectedItemPosition(
                            this.hours12.indexOf(hours12.toString()),
                            false
                        )

                        if (timeRight[0] < 12) {
                            timeRight[0] += 12
                        }
                        if (timeRight[0] == 12) {
                            timeRight[0] = 12
                        }
                        if (timeRight[0] == 0) {
                            timeRight[0] = 12
                        }
                    }
                    if (modeR == timeModeAM) {
                        when {
                            timeRight[0] >= 12 -> {
                                wheelHours12R.setSelectedItemPosition(
                                    if (timeRight[0] == 12) 11 else 13,
                                    false
                                )
                                timeRight[0] = 0
                            }

                            timeRight[0] == 0 -> {
                                wheelHours12R.setSelectedItemPosition(11, false)
                            }

                            else -> {
                                wheelHours12R.setSelectedItemPosition(
                                    hours12.indexOf(timeRight[0].toString()),
                                    false
                                )
                                timeRight[0] = timeRight[0]
                            }
                        }

                    }
                } else {
                    if (oldMode == timeModeAM && modeR == timeModePM) {
                        if (timeRight[0] == 0) timeRight[0] = 12
                        else timeRight[0] = timeRight[0] + 12
                    }

                    if (oldMode == timeModePM && modeR == timeModeAM) {
                        if (timeRight[0] == 12) timeRight[0] = 0
                        else timeRight[0] = timeRight[0] - 12
                    }
                }
            }
        } else {
            wheelHours24R.visibility = if (modeR == timeMode24) View.VISIBLE else View.INVISIBLE
            wheelHours12R.visibility = if (modeR == timeMode24) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Formats without zero padding, so [9,5] becomes "9:5". With an end time, both sides are
     * compared as minutes since midnight and the earlier one is written first. For example, left
     * 22:00 (1320) and right 6:30 (390) give "6:30-22:0"; equal times keep left first.
     */
    private fun getResultArray(): String {
        if (timeRight.isEmpty()) {
            return "${timeLeft[0]}:${timeLeft[1]}"
        }

        val leftTimeInMinutes = timeLeft[0] * 60 + timeLeft[1]
        val rightTimeInMinutes = timeRight[0] * 60 + timeRight[1]

        return if (rightTimeInMinutes < leftTimeInMinutes) {
            "${timeRight[0]}:${timeRight[1]}-${timeLeft[0]}:${timeLeft[1]}"
        } else {
            "${timeLeft[0]}:${timeLeft[1]}-${timeRight[0]}:${timeRight[1]}"
        }
    }

    /**
     * Sets the dialog background and divider color for the current theme, and needs divider
     * already found by initializeUI.
     */
    private fun setDarkMode(view: View) {
        view.findViewById<LinearLayout>(R.id.dialog_event_time_pick).background =
            ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.subsection_dark else R.drawable.subsection)
        divider.setTextColor(
            ContextCompat.getColor(
                ctx,
                if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
            )
        )
    }
}
