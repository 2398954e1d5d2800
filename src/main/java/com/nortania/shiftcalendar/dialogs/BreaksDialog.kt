/*
 * Shows an AlertDialog for editing up to three break periods, each an "HH:MM-HH:MM" range, and
 * hands the result to a callback as one "|"-joined string. show() runs a fixed pipeline: it binds
 * the views, parses initialBreaks into the breaks list and two [hour, minute] arrays, draws the
 * tab strip, builds a left and a right set of wheels (one per end of a range), then wires the
 * listeners. The breaks list, breakTimesLeft/Right, currentTab and modeL/modeR are shared state.
 * The wheel, AM/PM, tab, add and delete handlers all change that state and then call setTabs to
 * redraw. Hours are kept internally in 24-hour form even when the wheels show 12-hour values.
 */
package com.nortania.shiftcalendar.dialogs

import android.content.Context
import android.content.res.ColorStateList
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getString
import com.aigestudio.wheelpicker.WheelPicker
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.utils.TimeUtils

/**
 * initialBreaks is read as ranges separated by "|"; isTimeFieldsFilled only decides whether the
 * duration checkbox is visible.
 */
class BreaksDialog(
    private val ctx: Context,
    private val themeResId: Int,
    private val initialBreaks: String? = null,
    private val isTimeFieldsFilled: Boolean
) {

    /**
     * Assigned only inside show(), when the dialog is built and displayed.
     */
    private var dialog: AlertDialog? = null
    /**
     * Receives the outcome: the joined ranges on OK, the literal "clear" from the negative button,
     * or an empty string on cancel. While it is null, all three outcomes are dropped.
     */
    private var breaksValue: ((breaks: String) -> Unit)? = null

    /**
     * Both display flags are copied from MainActivity once, when this object is constructed, and
     * stay fixed for the dialog's lifetime.
     */
    private val darkMode = MainActivity.darkMode
    private val hour24 = MainActivity.hours24Mode

    // Данные
    private var breaks = ArrayList<String>()
    /**
     * The left side's time as [hour, minute], with the hour always in 24-hour form. setWheel and
     * the format updaters treat an hour of -1 as unset. Created in setBreakTimes, so that method
     * must run before setWheels or any handler.
     */
    private lateinit var breakTimesLeft: IntArray
    private lateinit var breakTimesRight: IntArray
    /**
     * Values for modeL and modeR; those fields stay 0 until setWheel assigns a mode to each side.
     */
    private val timeMode24 = 1
    private val timeModeAM = 2
    private val timeModePM = 3
    /**
     * The 1-based index into breaks of the range the wheels currently edit; every write goes to
     * breaks[currentTab-1].
     */
    private var currentTab = 1
    private var modeL = 0
    private var modeR = 0

    // UI элементы
    private lateinit var tabsLayout: LinearLayout
    private lateinit var tab1: RelativeLayout
    private lateinit var tab2: RelativeLayout
    private lateinit var tab3: RelativeLayout
    private lateinit var tabValue1: TextView
    private lateinit var tabValue2: TextView
    private lateinit var tabValue3: TextView
    private lateinit var tabAddBtn: TextView
    private lateinit var deleteBtn: ImageView
    private lateinit var durationCbx: CheckBox
    private lateinit var leftWheelLayout: LinearLayout
    private lateinit var rightWheelLayout: LinearLayout
    private lateinit var amPmLayoutL: LinearLayout
    private lateinit var amPmLayoutR: LinearLayout
    private lateinit var timeAmL: TextView
    private lateinit var timePmL: TextView
    private lateinit var timeAmR: TextView
    private lateinit var timePmR: TextView

    // Колеса выбора времени
    private lateinit var wheelHours24L: WheelPicker
    private lateinit var wheelHours12L: WheelPicker
    private lateinit var wheelMinutesL: WheelPicker
    private lateinit var wheelHours24R: WheelPicker
    private lateinit var wheelHours12R: WheelPicker
    private lateinit var wheelMinutesR: WheelPicker

    /**
     * The code uses a wheel position as the value itself: the hours24 and minutes positions are
     * stored directly as hour and minute. So position n of those lists must hold the value n.
     */
    private val hours24 = TimeUtils().getHours24()
    private val hours12 = TimeUtils().getHours12()
    private val minutes = TimeUtils().getMinutes()

    /**
     * Returns this, so the call can be chained before show().
     */
    fun setBreaksListener(callback: (String) -> Unit): BreaksDialog {
        breaksValue = callback
        return this
    }

    /**
     * The order of steps matters. initializeUI binds the lateinit views that the later steps
     * touch, and setBreakTimes fills breaks and the time arrays that setTabs and setWheels read.
     */
    fun show() {
        val layoutResId = if (darkMode) R.layout.dialog_breaks_dark else R.layout.dialog_breaks
        val dialogView = LayoutInflater.from(ctx).inflate(layoutResId, null)

        initializeUI(dialogView)
        setBreakTimes()
        setTabs()
        setWheels(dialogView)
        setListeners()

        dialog = AlertDialog.Builder(ctx, themeResId).apply {
            setTitle(getString(ctx,R.string.break_))
            setView(dialogView)
            // For two breaks this sends, for example, "12:00-12:30|15:00-15:15".
            setPositiveButton("OK") { dialog, which ->
                breaksValue?.let {
                    it(getResultArray())
                }
            }

            // Signals clearing with the fixed string "clear" instead of a range.
            setNegativeButton(ctx.getString(R.string.clear)) { dialog, which ->
                breaksValue?.let {
                    it("clear")
                }
            }

            // Cancelling (back press or tapping outside) reports an empty string, which the
            // callback can tell apart from "clear".
            setOnCancelListener {
                breaksValue?.let {
                    it("")
                }
            }

        }.create()

        dialog?.show()
    }

    private fun initializeUI(view: View) {
        tabsLayout = view.findViewById(R.id.dialog_breaks_tabs_layout)
        tab1 = view.findViewById(R.id.dialog_breaks_tab_1)
        tab2 = view.findViewById(R.id.dialog_breaks_tab_2)
        tab3 = view.findViewById(R.id.dialog_breaks_tab_3)
        tabValue1 = view.findViewById(R.id.dialog_breaks_tag_label_1)
        tabValue2 = view.findViewById(R.id.dialog_breaks_tag_label_2)
        tabValue3 = view.findViewById(R.id.dialog_breaks_tag_label_3)
        tabAddBtn = view.findViewById(R.id.dialog_breaks_add_tab)
        deleteBtn = view.findViewById(R.id.dialog_breaks_delete_btn)
        durationCbx = view.findViewById(R.id.dialog_breaks_duration_cbx)
        leftWheelLayout = view.findViewById(R.id.dialog_breaks_left_wheel_layout)
        rightWheelLayout = view.findViewById(R.id.dialog_breaks_right_wheel_layout)
        amPmLayoutL = view.findViewById(R.id.dialog_breaks_am_layout_left)
        amPmLayoutR = view.findViewById(R.id.dialog_breaks_am_layout_right)
        timeAmL = view.findViewById(R.id.dialog_breaks_am_left)
        timePmL = view.findViewById(R.id.dialog_breaks_pm_left)
        timeAmR = view.findViewById(R.id.dialog_breaks_am_right)
        timePmR = view.findViewById(R.id.dialog_breaks_pm_right)

        // INVISIBLE rather than GONE keeps the space the AM/PM columns occupy in the layout.
        amPmLayoutL.visibility = if (hour24) INVISIBLE else VISIBLE
        amPmLayoutR.visibility = if (hour24) INVISIBLE else VISIBLE
    }

    private fun setBreakTimes() {
        // These [0, 0] defaults remain when no valid range is parsed.
        breakTimesLeft = intArrayOf(0, 0) // Struct(Hours, Minutes)
        breakTimesRight = intArrayOf(0, 0) // Struct(Hours, Minutes)
        try {
            if (initialBreaks != null) {
                // Entries are read in order, and the last one containing "-" wins: its times go to
                // the arrays and currentTab points at it. For example, "12:00-12:30|15:00-15:15"
                // gives two breaks, currentTab 2, left [15, 0] and right [15, 15]. Entries without
                // "-" are skipped, so an empty string yields no breaks.
                for ((index, breakRange) in initialBreaks.split("|").withIndex()) {
                    if (breakRange.contains("-")) {

                        breaks.add(breakRange)
                        currentTab = index + 1

                        // Разбираем значения времени
                        val times = breakRange.split("-")
                        // Each end must be "H:M". A missing part or a non-number throws and lands
                        // in the catch below.
                        val start = times[0].split(":")
                        val end = times[1].split(":")

                        breakTimesLeft = intArrayOf(start[0].toInt(), start[1].toInt())
                        breakTimesRight = intArrayOf(end[0].toInt(), end[1].toInt())
                    }
                }
            } else {
                // With no input, a single midnight-to-midnight break is created and both arrays
                // stay at [0, 0].
                breaks.add("00:00-00:00")

                // Разбираем значения времени
                val times = "00:00-00:00".split("-")
                val start = times[0].split(":")
                val end = times[1].split(":")

                breakTimesLeft = intArrayOf(start[0].toInt(), start[1].toInt())
                breakTimesRight = intArrayOf(end[0].toInt(), end[1].toInt())
            }

            durationCbx.visibility = if (isTimeFieldsFilled) VISIBLE else GONE
            // The checkbox reflects a stored preference that the listener in setListeners writes
            // back on every change.
            durationCbx.isChecked = MainActivity.sp.getBoolean("breaksInvolveDuration", false)

        } catch (e: Exception) {
            // A parse error ends the method here. Ranges added before the error stay in breaks,
            // and the checkbox lines above are not reached.
            Log.d("Shift", "Ошибка чтения периода")
        }
    }

    /**
     * Redraws the tab strip from breaks and currentTab; it is called after every change to either.
     * When the 12-hour setting is on, labels show each range passed through
     * TimeUtils().convertBreakPeriod24toAm. With one break no tab is shown and delete is hidden,
     * so the last break cannot be removed. With three breaks the add button disappears.
     */
    private fun setTabs() {

        // breaks is empty here only when setBreakTimes parsed nothing; setListeners adds a default
        // entry afterwards.
        if (breaks.isEmpty()) {
            tab1.visibility = INVISIBLE
            tab2.visibility = INVISIBLE
            tab3.visibility = INVISIBLE
            tabAddBtn.visibility = VISIBLE
            deleteBtn.visibility = GONE
        }

        // A single break fills its label but leaves tab1 hidden, so only the wheels show it.
        if (breaks.size == 1) {
            val value = if (hour24) breaks[0] else TimeUtils().convertBreakPeriod24toAm(breaks[0])
            tabValue1.text = value
            tab1.visibility = INVISIBLE
            tab2.visibility = INVISIBLE
            tab3.visibility = INVISIBLE
            tabAddBtn.visibility = VISIBLE
            deleteBtn.visibility = GONE
        }

        if (breaks.size == 2) {
            val value1 = if (hour24) breaks[0] else TimeUtils().convertBreakPeriod24toAm(breaks[0])
            tabValue1.text = value1
            val value2 = if (hour24) breaks[1] else TimeUtils().convertBreakPeriod24toAm(breaks[1])
            tabValue2.text = value2
            tab1.visibility = VISIBLE
            tab2.visibility = VISIBLE
            tab3.visibility = INVISIBLE
            tabAddBtn.visibility = VISIBLE
            deleteBtn.visibility = VISIBLE
        }

        if (breaks.size == 3) {
            val value1 = if (hour24) breaks[0] else TimeUtils().convertBreakPeriod24toAm(breaks[0])
            tabValue1.text = value1
            val value2 = if (hour24) breaks[1] else TimeUtils().convertBreakPeriod24toAm(breaks[1])
            tabValue2.text = value2
            val value3 = if (hour24) breaks[2] else TimeUtils().convertBreakPeriod24toAm(breaks[2])
            tabValue3.text = value3
            tab1.visibility = VISIBLE
            tab2.visibility = VISIBLE
            tab3.visibility = VISIBLE
            tabAddBtn.visibility = GONE
            deleteBtn.visibility = VISIBLE
        }

        // The selected tab gets the sub-section tint. Unselected tabs get the table-background
        // tint in dark mode, and no tint in light mode.
        when (currentTab) {
            1 -> {
                tab1.backgroundTintList = darkOrLight(R.color.colorSubSection_dark, R.color.colorSubSection)
                tab2.backgroundTintList = darkOrNull(R.color.colorTableBackground_dark)
                tab3.backgroundTintList = darkOrNull(R.color.colorTableBackground_dark)
            }
            2 -> {
                tab1.backgroundTintList = darkOrNull(R.color.colorTableBackground_dark)
                tab2.backgroundTintList = darkOrLight(R.color.colorSubSection_dark, R.color.colorSubSection)
                tab3.backgroundTintList = darkOrNull(R.color.colorTableBackground_dark)
            }
            3 -> {
                tab1.backgroundTintList = darkOrNull(R.color.colorTableBackground_dark)
                tab2.backgroundTintList = darkOrNull(R.color.colorTableBackground_dark)
                tab3.backgroundTintList = darkOrLight(R.color.colorSubSection_dark, R.color.colorSubSection)
            }
        }
    }

    // Tint for the selected tab: dark or light variant depending on the theme
    private fun darkOrLight(darkColorRes: Int, lightColorRes: Int): ColorStateList =
        ColorStateList.valueOf(getColor(ctx, if (darkMode) darkColorRes else lightColorRes))

    // Tint for an unselected tab: only applied in dark mode
    private fun darkOrNull(darkColorRes: Int): ColorStateList? =
        if (darkMode) ColorStateList.valueOf(getColor(ctx, darkColorRes)) else null

    /**
     * Relies on show() having bound the views and built the wheels, since the handlers use those
     * lateinit fields. The first line makes sure breaks has at least one entry, so
     * breaks[currentTab-1] and getResultArray always have a range to work with.
     */
    fun setListeners() {
        if (breaks.isEmpty()) breaks.add("00:00-00:00")

        // One listener per side serves both its AM and PM labels and tells them apart by the view
        // tag.
        val amPmClickListenerL = getTimeFormatListenerLeft()
        val amPmClickListenerR = getTimeFormatListenerRight()
        timeAmL.setOnClickListener(amPmClickListenerL)
        timePmL.setOnClickListener(amPmClickListenerL)
        timeAmR.setOnClickListener(amPmClickListenerR)
        timePmR.setOnClickListener(amPmClickListenerR)

        // Saves every toggle immediately under the same key that setBreakTimes reads.
        durationCbx.setOnCheckedChangeListener{ _, _ ->
            val editor = MainActivity.sp.edit()
            editor.putBoolean("breaksInvolveDuration", durationCbx.isChecked)
            editor.apply()
        }

        // Each tab's tag must hold its 1-based number as text. That number becomes currentTab and
        // selects which range is loaded into the wheels.
        val tabClickListener = View.OnClickListener {
            tab1.backgroundTintList = darkOrNull(R.color.colorTableBackground_dark)
            tab2.backgroundTintList = darkOrNull(R.color.colorTableBackground_dark)
            tab3.backgroundTintList = darkOrNull(R.color.colorTableBackground_dark)
            it.backgroundTintList = darkOrLight(R.color.colorSubSection_dark, R.color.colorSubSection)

            currentTab = (it as RelativeLayout).tag.toString().toInt()
            val tagValue = breaks[currentTab-1]
            setWheelsTime(tagValue)
        }

        tab1.setOnClickListener(tabClickListener)
        tab2.setOnClickListener(tabClickListener)
        tab3.setOnClickListener(tabClickListener)

        // Appends a 00:00-00:00 break, selects it, and rewinds every wheel and both time arrays to
        // midnight. Position 11 on the 12-hour wheels is the same position used for hour 0
        // elsewhere in this class. In 12-hour mode both sides are set to AM and the labels are
        // recoloured to match.
        tabAddBtn.setOnClickListener {
            if (breaks.size < 3) {
                breaks.add("00:00-00:00")
                currentTab = breaks.size
                setTabs()

                wheelHours24L.setSelectedItemPosition(0, true)
                wheelHours24R.setSelectedItemPosition(0, true)

                wheelHours12L.setSelectedItemPosition(11, true)
                wheelHours12R.setSelectedItemPosition(11, true)

                wheelMinutesL.setSelectedItemPosition(0, true)
                wheelMinutesR.setSelectedItemPosition(0, true)

                breakTimesLeft[0] = 0
                breakTimesLeft[1] = 0
                breakTimesRight[0] = 0
                breakTimesRight[1] = 0

                if (!hour24) {
                    modeL = timeModeAM
                    modeR = timeModeAM
                }

                timePmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timeAmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                timePmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timeAmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            }
        }

        // Removes the selected break but never the only one. If the removed tab was the last, the
        // selection steps back: with three breaks and currentTab 3, two remain and currentTab
        // becomes 2. That range is then loaded into the wheels.
        deleteBtn.setOnClickListener {
            if (breaks.size > 1) {
                breaks.removeAt(currentTab-1)

                if (currentTab > breaks.size) {
                    currentTab = breaks.size
                }

                setTabs()
                val tagValue = breaks[currentTab-1]
                setWheelsTime(tagValue)
            }
        }
    }

    private fun setWheels(view: View) {
        setWheel(view, SidePosition.LEFT)
        setWheel(view, SidePosition.RIGHT)
    }

    /**
     * Builds one side's three wheels and places them in the layout. It fills them with data, moves
     * them to the side's stored time, and records the side's mode in modeL or modeR. All three
     * wheels share one change listener created for this side.
     */
    private fun setWheel(view: View, side: SidePosition) {
        val wheelChangeListener = BreaksDialogSetWheelWheelChangeListenerClosure(side, this)

        when (side) {
            SidePosition.LEFT -> {
                wheelHours24L = getWheel(wheelChangeListener)
                wheelHours12L = getWheel(wheelChangeListener)
                wheelMinutesL = getWheel(wheelChangeListener)
            }
            SidePosition.RIGHT -> {
                wheelHours24R = getWheel(wheelChangeListener)
                wheelHours12R = getWheel(wheelChangeListener)
                wheelMinutesR = getWheel(wheelChangeListener)
            }
        }

        val wheelHours24 = if (side == SidePosition.LEFT) wheelHours24L else wheelHours24R
        val wheelHours12 = if (side == SidePosition.LEFT) wheelHours12L else wheelHours12R
        val wheelMinutes = if (side == SidePosition.LEFT) wheelMinutesL else wheelMinutesR
        val breakTimes = if (side == SidePosition.LEFT) breakTimesLeft else breakTimesRight

        val layoutId24 =
            if (side == SidePosition.LEFT) R.id.dialog_breaks_layout24_left else R.id.dialog_breaks_layout24_right
        val layoutId12 =
            if (side == SidePosition.LEFT) R.id.dialog_breaks_layout12_left else R.id.dialog_breaks_layout12_right
        // The 24-hour wheel has its own container. The 12-hour container holds the hour wheel, a
        // ":" label and the minutes wheel, so the minutes are shown from that container in both
        // modes.
        view.findViewById<LinearLayout>(layoutId24).addView(wheelHours24)

        val getWheel12 = view.findViewById<LinearLayout>(layoutId12)
        getWheel12.addView(wheelHours12)

        val tv = TextView(ctx)
        tv.text = "  :  "
        tv.textSize = 20f
        tv.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        getWheel12.addView(tv)

        getWheel12.addView(wheelMinutes)


        // Определяем формат времени
        var mode = 0
        // In 12-hour mode the side's half follows the stored hour: 0..11 is AM, 12..23 is PM, and
        // an unset hour (-1) falls back to AM.
        if (hour24) {
            mode = timeMode24
            wheelHours24.visibility = VISIBLE
            wheelHours12.visibility = INVISIBLE
        } else {
            wheelHours12.visibility = VISIBLE
            wheelHours24.visibility = INVISIBLE

            if (breakTimes[0] in 0..11) mode = timeModeAM
            if (breakTimes[0] in 12..23) mode = timeModePM
            if (breakTimes[0] == -1) mode = timeModeAM
        }

        // Заносим данные в колеса
        wheelHours24.data = hours24.toMutableList()
        wheelHours12.data = hours12.toMutableList()
        wheelMinutes.data = minutes.toMutableList()

        // Устанавливаем колеса в нужное положение
        var indexHours = 0
        // Entries on the 24-hour wheel are zero-padded, so hour 7 is looked up as "07".
        if (mode == timeMode24 && breakTimes[0] > -1) {
            val hour24: String = if (breakTimes[0].toString().length < 2) "0" + breakTimes[0] else breakTimes[0].toString()
            indexHours = hours24.indexOf(hour24)
        }

        // Entries on the 12-hour wheel are not padded, and hour 0 is looked up as "12". The
        // selected half's label gets the colorTimePickerWheel colour and the other label the text
        // colour; every AM/PM handler uses this same pairing.
        if (mode == timeModeAM) {

            if (breakTimes[0] > -1) {
                val hour12: String =
                    if (breakTimes[0].toString() == "0") "12" else breakTimes[0].toString()
                indexHours = hours12.indexOf(hour12)
            }

            if (side == SidePosition.LEFT) {
                timePmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timeAmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            } else {
                timePmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timeAmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            }
        }

        // PM subtracts 12 before the lookup, so 15 looks up "3", and 12 becomes 0 and is shown as
        // "12".
        if (mode == timeModePM) {

            if (breakTimes[0] > -1) {
                val hour12: String =
                    if ((breakTimes[0] - 12).toString() == "0") "12" else (breakTimes[0] - 12).toString()
                indexHours = hours12.indexOf(hour12)
            }

            if (side == SidePosition.LEFT) {
                timeAmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timePmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            } else {
                timeAmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timePmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
            }
        }

        if (mode == timeMode24) {
            wheelHours24.setSelectedItemPosition(indexHours, true)
            wheelHours24.setSelectedItemPosition(indexHours, true)

        } else {
            wheelHours12.setSelectedItemPosition(indexHours, true)
            wheelHours12.setSelectedItemPosition(indexHours, true)
        }

        // The stored minute is used directly as the wheel position, so minute 30 selects position
        // 30. An unset hour resets the minutes to 0.
        val minutesIndex = if (breakTimes[0] == -1) 0 else breakTimes[1]
        wheelMinutes.setSelectedItemPosition(minutesIndex, true)
        wheelMinutes.setSelectedItemPosition(if (breakTimes[0] == -1) 0 else breakTimes[1], true)
        // The mode is also stored on the 24-hour wheel's tag.
        wheelHours24.tag = mode

        if (side == SidePosition.LEFT) modeL = mode
        else modeR = mode
    }

    /**
     * Recomputes the left time from the wheel positions and modeL, then rewrites the selected
     * break and redraws the tabs. It is also the last step of the left AM/PM click handler.
     */
    internal fun updateWheelListenerLeft() {
        var hours12Position = wheelHours12L.currentItemPosition
        // In 24-hour mode the 24-hour wheel's position is taken as the hour.
        if (modeL == timeMode24) hours12Position = wheelHours24L.currentItemPosition

        breakTimesLeft[1] = wheelMinutesL.currentItemPosition

        if (modeL == timeMode24) breakTimesLeft[0] = hours12Position
        else if (modeL == timeModeAM) {
            // In AM mode "12" maps to hour 0, and any other label keeps its number.
            var currHour = hours12[hours12Position].toInt()
            if (currHour == 12) currHour = 0
            breakTimesLeft[0] = currHour
        } else {
            // In PM mode 12 is added, so "3" gives 15, and "12" gives 24, which is turned into 12.
            var currHour = hours12[hours12Position].toInt() + 12
            if (currHour == 24) currHour = 12
            breakTimesLeft[0] = currHour
        }

        // Only the selected break is rewritten. getCurrentWheelsValue may swap the two ends so the
        // earlier time comes first.
        breaks[currentTab-1] = getCurrentWheelsValue()
        setTabs()
    }

    /**
     * Right-side twin of updateWheelListenerLeft: it writes breakTimesRight with the same
     * conversion, and both sides feed the same selected break.
     */
    internal fun updateWheelListenerRight() {
        var hours12Position = wheelHours12R.currentItemPosition
        if (modeR == timeMode24) hours12Position = wheelHours24R.currentItemPosition

        breakTimesRight[1] = wheelMinutesR.currentItemPosition

        if (modeR == timeMode24) breakTimesRight[0] = hours12Position
        else if (modeR == timeModeAM) {
            var currHour = hours12[hours12Position].toInt()
            if (currHour == 12) currHour = 0
            breakTimesRight[0] = currHour
        } else {
            var currHour = hours12[hours12Position].toInt() + 12
            if (currHour == 24) currHour = 12
            breakTimesRight[0] = currHour
        }

        breaks[currentTab-1] = getCurrentWheelsValue()
        setTabs()
    }

    /**
     * Creates one cyclic, curved wheel styled for the current theme; the caller adds it to a
     * layout and sets its data.
     */
    private fun getWheel(changeListener: WheelPicker.OnWheelChangeListener): WheelPicker {
        val wheel = WheelPicker(ctx)
        wheel.itemTextSize = 75
        wheel.setItemTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelDark else R.color.colorTimePickerWheelLight))
        wheel.selectedItemTextColor = getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        wheel.isCurved = true
        wheel.isCyclic = true
        wheel.setIndicator(true)
        wheel.setIndicatorColor(getColor(ctx, R.color.colorDivider))
        wheel.setIndicatorSize(2)
        wheel.setOnWheelChangeListener(changeListener)
        return wheel
    }

    /**
     * Click handler for the left AM/PM labels, whose tags must be "am" or "pm". The hour that is
     * finally kept comes from updateWheelListenerLeft, which recomputes it from the unchanged
     * 12-hour wheel position and the new mode. With the wheel on "3", choosing PM yields 15 and
     * choosing AM yields 3.
     */
    private fun getTimeFormatListenerLeft(): View.OnClickListener {
        return View.OnClickListener {

            val mode = it.tag.toString()
            val oldMode = modeL

            if (mode == "pm") {
                modeL = timeModePM
                timeAmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timePmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                breakTimesLeft[0] += 12
            }

            if (mode == "am") {
                modeL = timeModeAM
                timeAmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                timePmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                breakTimesLeft[0] -= 12
            }

            updateWheelFormatLeft(oldMode)
            updateWheelListenerLeft()
            setTabs()
        }
    }

    /**
     * Same as the left handler, but for the right labels, modeR and breakTimesRight.
     */
    private fun getTimeFormatListenerRight(): View.OnClickListener {
        return View.OnClickListener {

            val mode = it.tag.toString()
            val oldMode = modeR

            if (mode == "pm") {
                modeR = timeModePM
                timeAmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                timePmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                breakTimesRight[0] += 12
            }

            if (mode == "am") {
                modeR = timeModeAM
                timeAmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                timePmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                breakTimesRight[0] -= 12
            }

            updateWheelFormatRight(oldMode)
            updateWheelListenerRight()
            setTabs()
        }
    }

    /**
     * Brings the left wheels in line after the mode changes from oldMode to modeL. Switching to
     * 24-hour shows the 24-hour wheel at the zero-padded hour. An unset hour only swaps which hour
     * wheel is visible.
     */
    private fun updateWheelFormatLeft(oldMode: Int) {
        if (breakTimesLeft[0] > -1) {
            if (modeL == timeMode24) {
                wheelHours12L.visibility = INVISIBLE
                wheelHours24L.visibility = VISIBLE

                val x = breakTimesLeft[0].toString()
                val hours24String = if (breakTimesLeft[0] < 10) "0$x" else x
                val indexHours24 = hours24.indexOf(hours24String)
                wheelHours24L.setSelectedItemPosition(indexHours24, false)

            } else {
                wheelHours24L.visibility = INVISIBLE
                wheelHours12L.visibility = VISIBLE

                // Leaving 24-hour for PM shows the hour minus 12 (0 shown as 12) and stores it as
                // 12..23, so hour 9 shows "9" and is kept as 21. Leaving 24-hour for AM shows the
                // hour itself, or fixed positions for 0 and for hours of 12 and above; in the
                // latter case the stored hour becomes 0.
                if (oldMode == timeMode24) {
                    if (modeL == timeModePM) {
                        if (breakTimesLeft[0] == 0) breakTimesLeft[0] = 12

                        var value = breakTimesLeft[0]
                        if (value > 12) value -= 12
                        val hours12position = hours12.indexOf(value.toString())
                        wheelHours12L.setSelectedItemPosition(hours12position, false)

                        if (breakTimesLeft[0] < 12) breakTimesLeft[0] = breakTimesLeft[0] + 12
                        if (breakTimesLeft[0] == 12) breakTimesLeft[0] = 12
                        if (breakTimesLeft[0] == 0) breakTimesLeft[0] = 12
                    }

                    if (modeL == timeModeAM) {
                        if (breakTimesLeft[0] >= 12) {

                            if (breakTimesLeft[0] == 12) wheelHours12L.setSelectedItemPosition(11, false)
                            else wheelHours12L.setSelectedItemPosition(13, false)

                            breakTimesLeft[0] = 0
                        } else if (breakTimesLeft[0] == 0) {
                            wheelHours12L.setSelectedItemPosition(11, false)
                        } else {
                            val hours12position = hours12.indexOf(breakTimesLeft[0].toString())
                            breakTimesLeft[0] = breakTimesLeft[0]
                            wheelHours12L.setSelectedItemPosition(hours12position, false)
                        }
                    }
                } else {
                    // Between AM and PM only the stored hour shifts by 12, with 0 and 12 mapped
                    // onto each other.
                    if (oldMode == timeModeAM && modeL == timeModePM) {
                        if (breakTimesLeft[0] == 0) breakTimesLeft[0] = 12
                        else breakTimesLeft[0] += 12
                    }

                    if (oldMode == timeModePM && modeL == timeModeAM) {
                        if (breakTimesLeft[0] == 12) {
                            breakTimesLeft[0] = 0
                        } else {
                            breakTimesLeft[0] -= 12
                        }
                    }
                }
            }
        } else {
            wheelHours24L.visibility = if (modeL == timeMode24) VISIBLE else INVISIBLE
            wheelHours12L.visibility = if (modeL == timeMode24) INVISIBLE else VISIBLE
        }
    }

    /**
     * Right-side counterpart of updateWheelFormatLeft, following the same rules for modeR and
     * breakTimesRight.
     */
    private fun updateWheelFormatRight(oldMode: Int) {
        if (breakTimesRight[0] > -1) {
            if (modeR == timeMode24) {
                wheelHours12R.visibility = INVISIBLE
                wheelHours24R.visibility = VISIBLE

                val x = breakTimesRight[0].toString()
                val hours24String = if (breakTimesRight[0] < 10) "0$x" else x
                val indexHours24 = hours24.indexOf(hours24String)
                wheelHours24R.setSelectedItemPosition(indexHours24, false)

            } else {
                wheelHours24R.visibility = INVISIBLE
                wheelHours12R.visibility = VISIBLE

                if (oldMode == timeMode24) {
                    if (modeR == timeModePM) {
                        if (breakTimesRight[0] == 0) breakTimesRight[0] = 12

                        var value = breakTimesRight[0]
                        if (value > 12) value -= 12
                        val hours12position = hours12.indexOf(value.toString())
                        wheelHours12R.setSelectedItemPosition(hours12position, false)

                        if (breakTimesRight[0] < 12) breakTimesRight[0] = breakTimesRight[0] + 12
                        if (breakTimesRight[0] == 12) breakTimesRight[0] = 12
                        if (breakTimesRight[0] == 0) breakTimesRight[0] = 12
                    }

                    if (modeR == timeModeAM) {
                        if (breakTimesRight[0] >= 12) {
                            if (breakTimesRight[0] == 12) wheelHours12R.setSelectedItemPosition(11, false)
                            else wheelHours12R.setSelectedItemPosition(13, false)
                            breakTimesRight[0] = 0
                        } else if (breakTimesRight[0] == 0) {
                            wheelHours12R.setSelectedItemPosition(11, false)
                        } else {
                            val hours12R = hours12.indexOf(breakTimesRight[0].toString())
                            breakTimesRight[0] = breakTimesRight[0]
                            wheelHours12R.setSelectedItemPosition(hours12R, false)
                        }
                    }
                } else {
                    if (oldMode == timeModeAM && modeR == timeModePM) {
                        if (breakTimesRight[0] == 0) breakTimesRight[0] = 12
                        else breakTimesRight[0] = breakTimesRight[0] + 12
                    }
                    if (oldMode == timeModePM && modeR == timeModeAM) {
                        if (breakTimesRight[0] == 12) breakTimesRight[0] = 0
                        else breakTimesRight[0] = breakTimesRight[0] - 12
                    }
                }
            }
        } else {
            wheelHours24R.visibility = if (modeR == timeMode24) VISIBLE else INVISIBLE
            wheelHours12R.visibility = if (modeR == timeMode24) INVISIBLE else VISIBLE
        }
    }

    /**
     * Loads a stored "HH:MM-HH:MM" range into both time arrays and both wheel sets; input without
     * exactly one "-" is ignored. Only the arrays, the wheels and, in 12-hour mode, modeL/modeR
     * and the AM/PM label colours change; breaks itself is untouched.
     */
    private fun setWheelsTime(tag: String) {
        val times = tag.split("-")
        if (times.size == 2) {
            val split0 = times[0].split(":")
            val split1 = times[1].split(":")

            val hour0 = split0[0]
            val min0 = TimeUtils().getFirstZero(split0[1])
            val hour1 = split1[0]
            val min1 = TimeUtils().getFirstZero(split1[1])

            breakTimesLeft[0] = hour0.toInt()
            breakTimesLeft[1] = min0.toInt()
            breakTimesRight[0] = hour1.toInt()
            breakTimesRight[1] = min1.toInt()

            // In 24-hour mode modeL and modeR are left as they are.
            if (hour24) {
                val indexHours0 = hours24.indexOf(TimeUtils().getFirstZero(hour0))
                wheelHours24L.setSelectedItemPosition(indexHours0, true)

                val indexHours1 = hours24.indexOf(TimeUtils().getFirstZero(hour1))
                wheelHours24R.setSelectedItemPosition(indexHours1, true)

            } else {
                // Each side's half is decided from its own hour. For "18:00-09:30" the left side
                // is PM showing "6" and the right side is AM showing "9".
                val hours00 = hour0.toInt()
                modeL = if (hours00 >= 12) timeModePM else timeModeAM
                if (modeL == timeModePM) {
                    timeAmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timePmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                } else {
                    timePmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timeAmL.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                }

                if (modeL == timeModePM) {
                    val hour12L = if (hours00 == 0) 12 else {
                        if (hours00 > 12) hours00 - 12 else hours00
                    }
                    val indexH12L = hours12.indexOf(hour12L.toString())
                    wheelHours12L.setSelectedItemPosition(indexH12L, true)
                }

                if (modeL == timeModeAM) {

                    if (hours00 >= 12) {
                        if (hours00 == 12) wheelHours12L.setSelectedItemPosition(11, true)
                        else wheelHours12L.setSelectedItemPosition(13, true)
                    } else {

                        // In AM, hour 0 goes to position 11, as in the other 12-hour setters.
                        if (hours00 == 0) {
                            wheelHours12L.setSelectedItemPosition(11, true)
                        } else {
                            val indexH12L = hours12.indexOf(hours00.toString())
                            wheelHours12L.setSelectedItemPosition(indexH12L, true)
                        }
                    }
                }

                val hours10 = hour1.toInt()
                modeR = if (hours10 >= 12) timeModePM else timeModeAM
                if (modeR == timeModePM) {
                    timeAmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timePmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                } else {
                    timePmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTextColor else R.color.colorTextColor_dark))
                    timeAmR.setTextColor(getColor(ctx, if (darkMode) R.color.colorTimePickerWheelLight else R.color.colorTimePickerWheelDark))
                }

                if (modeR == timeModePM) {
                    val hour12L = if (hours10 == 0) 12 else {
                        if (hours10 > 12) hours10 - 12 else hours10
                    }
                    val indexH12L = hours12.indexOf(hour12L.toString())
                    wheelHours12R.setSelectedItemPosition(indexH12L, true)
                }

                if (modeR == timeModeAM) {

                    if (hours10 >= 12) {
                        if (hours10 == 12) wheelHours12R.setSelectedItemPosition(11, true)
                        else wheelHours12R.setSelectedItemPosition(13, true)
                    } else {
                        if (hours10 == 0) {
                            wheelHours12R.setSelectedItemPosition(11, true)
                        } else {
                            val indexH12L = hours12.indexOf(hours10.toString())
                            wheelHours12R.setSelectedItemPosition(indexH12L, true)
                        }
                    }
                }
            }

            // Minutes are found by the string that TimeUtils().getFirstZero returned, so it must
            // match an entry of the minutes list.
            wheelMinutesL.setSelectedItemPosition(minutes.indexOf(min0), true)
            wheelMinutesR.setSelectedItemPosition(minutes.indexOf(min1), true)
        }
    }

    /**
     * Formats both arrays as one range, zero-padding every part. The earlier time is put first by
     * comparing minutes since midnight: left 13:05 (785) and right 12:30 (750) give "12:30-13:05".
     * Equal times take the else branch, which produces the same text.
     */
    private fun getCurrentWheelsValue(): String {
        // В минутах
        val leftDate = breakTimesLeft[0] * 60 + breakTimesLeft[1]
        val rightDate = breakTimesRight[0] * 60 + breakTimesRight[1]

        val l0 = if (breakTimesLeft[0] < 10) "0${breakTimesLeft[0]}" else breakTimesLeft[0]
        val l1 = if (breakTimesLeft[1] < 10) "0${breakTimesLeft[1]}" else breakTimesLeft[1]
        val r0 = if (breakTimesRight[0] < 10) "0${breakTimesRight[0]}" else breakTimesRight[0]
        val r1 = if (breakTimesRight[1] < 10) "0${breakTimesRight[1]}" else breakTimesRight[1]

        return if (leftDate < rightDate) "$l0:$l1" + "-" + "$r0:$r1"
        else "$r0:$r1" + "-" + "$l0:$l1"
    }

    /**
     * Joins breaks with "|", the format setBreakTimes parses, so a result can be passed back in as
     * initialBreaks. A single break is returned as it is; an empty list would give an empty
     * string.
     */
    private fun getResultArray(): String {
        if (breaks.size == 1) return breaks[0]

        var result = ""
        for (value in breaks) {
            result = if (result.isEmpty()) value else "$result|$value"
        }
        return result
    }
}
