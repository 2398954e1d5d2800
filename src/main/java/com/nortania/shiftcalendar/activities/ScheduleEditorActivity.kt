/*
 * Provides the screen for creating or editing one shift schedule: its name, its date periods and
 * the ordered shift pattern for each period. onCreate binds views, loads the schedule into the
 * shared companion `schedule`, wires listeners, fills fields and sets the arrow buttons, and that
 * order matters because listeners and fillFields read `schedule`. Period navigation and editing
 * all go through loadPeriod, which rebuilds the list adapter and drag helper for `currentPeriod`.
 * Saving writes the schedule and its dismiss days to the databases and updates MainActivity's
 * shared `schedules`, `showingOrder` and redraw flags. The string "E" marks an empty pattern and
 * is replaced by the first shift added.
 */
package com.nortania.shiftcalendar.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowMetrics
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nortania.shiftcalendar.DBSchedule
import com.nortania.shiftcalendar.DateEditorView
import com.nortania.shiftcalendar.DialogChooseShift
import com.nortania.shiftcalendar.ItemDragDropCallback
import com.nortania.shiftcalendar.Pattern
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity.Companion.firstDayOfWeek
import com.nortania.shiftcalendar.activities.MainActivity.Companion.scheduleIdToRedraw
import com.nortania.shiftcalendar.activities.MainActivity.Companion.schedules
import com.nortania.shiftcalendar.activities.MainActivity.Companion.showingOrder
import com.nortania.shiftcalendar.activities.MainActivity.Companion.updateCalendar
import com.nortania.shiftcalendar.activities.MainActivity.Companion.updateScheduleList
import com.nortania.shiftcalendar.databases.DBDismissDays
import com.nortania.shiftcalendar.databases.DBEvent
import com.nortania.shiftcalendar.databases.DBExtra

import java.util.Calendar

class ScheduleEditorActivity : AppCompatActivity() {

    val darkMode = MainActivity.darkMode
    private lateinit var root:ConstraintLayout
    private lateinit var background: RelativeLayout
    private lateinit var title: TextView
    private lateinit var scheduleName:EditText
    private lateinit var noShiftLabel:TextView
    private lateinit var periodLabel: TextView
    private  lateinit var scheduleLabel:TextView
    private lateinit var menuBtn:ImageButton
    private lateinit var addShift:ImageView
    private lateinit var nextPeriodBtn:ImageView
    private lateinit var previousPeriodBtn:ImageView
    private lateinit var addPeriod: ImageView
    private lateinit var deletePeriod: ImageView
    private lateinit var editDatePicker: DateEditorView
    private lateinit var patternHelp: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var saveBtn:Button
    private lateinit var cancelBtn:Button
    private lateinit var vacationBtn: TextView
    private lateinit var optionsBtn: TextView
    private lateinit var helpBtn:ImageView
    private lateinit var deleteScheduleBtn: ImageButton
    private lateinit var adapter: AdapterSchedulePattern
    private lateinit var touchHelper: ItemTouchHelper

    /**
     * Index into schedule.times and schedule.patterns for the period on screen; it stays -1 until
     * fillFields calls loadPeriod(0).
     */
    private var currentPeriod = -1
    /**
     * Set only when no schedule id arrived in the intent; it sends Save down the insert branch
     * instead of the update branch.
     */
    private var newSchedule= false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_editor)

        initializeUI()
        setSchedule()
        setListeners()
        fillFields()
        checkButtons()
    }

    private fun initializeUI(){
        root = findViewById(R.id.root)
        background = findViewById(R.id.CE_background)
        title = findViewById(R.id.CE_title)
        scheduleName = findViewById(R.id.CE_edit_name)
        noShiftLabel = findViewById(R.id.CE_no_shifts_label)
        periodLabel = findViewById(R.id.CE_firstday_label)
        scheduleLabel = findViewById(R.id.CE_schedule_label)
        menuBtn = findViewById(R.id.CE_menu_btn)
        addShift = findViewById(R.id.CE_listview_add)
        nextPeriodBtn = findViewById(R.id.CE_schedule_next)
        previousPeriodBtn = findViewById(R.id.CE_schedule_back)
        addPeriod = findViewById(R.id.CE_schedule_add_period)
        deletePeriod = findViewById(R.id.CE_schedule_delete)
        editDatePicker = findViewById(R.id.CE_datepicker_edit)
        recyclerView = findViewById(R.id.CE_recycle_view)
        saveBtn = findViewById(R.id.CE_apply_btn)
        cancelBtn = findViewById(R.id.CE_cancel_btn)
        vacationBtn = findViewById(R.id.vacationBtn)
        deleteScheduleBtn = findViewById(R.id.CE_remove_schedule_btn)
        patternHelp = findViewById(R.id.CE_empty_schedule_help)
        optionsBtn = findViewById(R.id.CE_schedule_options)
        helpBtn = findViewById(R.id.CE_schedule_help)

        // Applied once here; loadPeriod later swaps only the adapter.
        recyclerView.layoutManager = LinearLayoutManager(this )

        //Enable draw behind status bar for 30 and higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            // On API 30 and up the window draws behind the system bars, so the top and bottom
            // insets of the bars and cutout are added as margins on the main panel while its left
            // and right margins stay as they were.
            enableEdgeToEdge()
            val metrics: WindowMetrics = windowManager.currentWindowMetrics
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
                        or WindowInsets.Type.displayCutout()
            )
            val marginLayoutParams = background.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(
                marginLayoutParams.leftMargin,
                insets.top,
                marginLayoutParams.rightMargin,
                insets.bottom
            )
            background.layoutParams = marginLayoutParams
        }
        setDarkMode()
    }

    private fun setSchedule(){
        // A missing extra gives -1, which is treated as a new schedule.
        val scheduleId = intent.getIntExtra("scheduleId", -1)
        dismissDays = DBDismissDays(this).loadDismissDates(scheduleId) // this schedule's chosen dates, not the last one's

        // If an id is passed but not found, a default schedule with id -1 is used and newSchedule
        // stays false.
        schedule = if (scheduleId > -1){
            DBSchedule(this).getScheduleByID(scheduleId) ?: Schedule(-1, "", getCurrentDateString(), "E","","")
        }else{
            newSchedule = true
            title.text = getString(R.string.new_schedule)
            deleteScheduleBtn.visibility = View.INVISIBLE
            // Default blank schedule with id -1, today's date string and the empty-pattern marker
            // "E".
            Schedule(-1, "", getCurrentDateString(), "E","","")
        }
    }

    private fun setListeners(){

        addShift.setOnClickListener {
            val dialog = DialogChooseShift(this,
                if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            // The chosen shift is added to the period currently shown.
            dialog.onPickShiftListener { shift -> addShift(shift!!) }
            dialog.showDialog()
        }

        addPeriod.setOnClickListener {
            // The current number of patterns goes to the date editor; addPeriod and updateDates
            // are the calls that receive its results.
            editDatePicker.showEmptyDialog(schedule.patterns.size)
        }

        nextPeriodBtn.setOnClickListener {
            // The next arrow moves only while a later period exists, e.g. with size 3 it stops at
            // index 2.
            if (schedule.size > currentPeriod + 1) {
                currentPeriod++
                loadPeriod(currentPeriod)
            }
        }

        previousPeriodBtn.setOnClickListener {
            if (currentPeriod > 0) {
                currentPeriod--
                loadPeriod(currentPeriod)
            }
        }

        deletePeriod.setOnClickListener {
            deletePeriod()
        }

        // Keeps schedule.name in step with every edit, so Save needs no extra read of the field.
        scheduleName.doOnTextChanged { text, _, _, _ ->
            schedule.name = text.toString()
        }

        saveBtn.setOnClickListener {
            // These four calls run before the schedule is handed to the database.
            schedule.makeTimePeriodsString()
            schedule.makePatternsString()
            schedule.makeVacationsString()
            schedule.makeDismissString()

            if (newSchedule){
                updateScheduleList = true
                schedule.logData()
                val db = DBSchedule(this)
                db.addSchedule(schedule)
                // The new row's id is taken as one less than the value getIncrement returns after
                // the insert.
                val newId = db.getIncrement() - 1

                //Add dismissDays and UI cycle
                if (dismissDays.isNotEmpty()) {
                    val dbDismiss= DBDismissDays(this)
                    dbDismiss.addDismissDats(dismissDays, newId)
                }

                // Runs after the database write, so only the in-memory copy added to schedules
                // gets the "E" marker.
                if (schedule.patterns[0].pattern.isEmpty()){
                    schedule.patterns[0].pattern.add("E")
                }

                schedule.id = newId
                schedules.add(schedule)

                // Finds the first of the four display slots holding "0" and puts the new id there;
                // e.g. ["5","0","7","0"] gives slot 1. With all four filled the schedule is not
                // shown and no redraw id is set.
                var notShowing = -1
                for (i in 0..3){
                    if (showingOrder[i] == "0"){
                        notShowing = i
                        break
                    }
                }
                if (notShowing > -1){
                    showingOrder[notShowing] = newId.toString()
                    scheduleIdToRedraw = newId
                }
                Utils().saveShowingOrder(this)
            }else{
                scheduleIdToRedraw = schedule.id
                val db = DBSchedule(this)
                db.updateSchedule(schedule)

                //Update dismiss dates
                if ( DBDismissDays(this).hasDismissDates(schedule.id)){
                    DBDismissDays(this).updateDismissDates(dismissDays, schedule.id)
                }else if (dismissDays.isNotEmpty()){
                    DBDismissDays(this).addDismissDats(dismissDays, schedule.id)
                }

                Utils().rewriteScheduleById(schedule)
            }
            MainActivity().hideAutofillPanel()
            finish()
        }

        cancelBtn.setOnClickListener {
            finish()
        }

        deleteScheduleBtn.setOnClickListener{
            val alertBuilder = AlertDialog.Builder(this,
                if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            alertBuilder.setTitle(schedule.name)
            alertBuilder.setMessage(R.string.delete_cycle)
            alertBuilder.setPositiveButton(R.string.yes) { dialog, _ ->
                MainActivity().hideAutofillPanel()
                val dbSch = DBSchedule(this)
                // Removal also clears the schedule's events and extra shifts, then drops it from
                // the in-memory list.
                dbSch.removeSchedule(schedule)

                //Also remove events
                val dbEv = DBEvent(this)
                dbEv.removeEventsOfSchedule(schedule.id)

                val dbEx = DBExtra(this)
                dbEx.removeExtraShiftsOfSchedule(schedule.id)

                Utils().removeScheduleById(schedule)
                updateScheduleList = true

                //Remove from showing order
                for (i in 0..3) {
                    if (showingOrder[i] == schedule.id.toString()) {
                        showingOrder[i] = "0"
                        Utils().saveShowingOrder(this)
                        updateCalendar = true
                        Utils().updateWidget(this)
                        break
                    }
                }

                // When no schedules remain, the schedule table is wiped and all four display slots
                // are reset to "0".
                if (schedules.isEmpty()){
                    DBSchedule(this).wipe()
                    showingOrder[0] = "0"
                    showingOrder[1] = "0"
                    showingOrder[2] = "0"
                    showingOrder[3] = "0"
                    Utils().saveShowingOrder(this)
                }
                finish()
            }
            // The No button only closes the dialog.
            alertBuilder.setNegativeButton(R.string.no) { dialog, _ -> }
            alertBuilder.show()
        }

        vacationBtn.setOnClickListener {
            startActivity( Intent(this, VacationActivity::class.java))
        }

        optionsBtn.setOnClickListener {
            val inflater = LayoutInflater.from(this)
            val view = inflater.inflate(R.layout.options_popup_menu, null)
            val popupWindow = PopupWindow( view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.isOutsideTouchable = true
            popupWindow.elevation = 8f
            // The view is measured with unspecified size so its width is known before showing; the
            // popup is then shifted left by 40% of that width and 50 px down, e.g. a 200 px wide
            // menu moves 80 px left.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val tvWidth = view.measuredWidth
            // Show the PopupWindow below the Button
            popupWindow.showAsDropDown(optionsBtn, -(tvWidth*0.4).toInt() , 50)
            val itemOne = view.findViewById<TextView>(R.id.item2)
            val itemTwo = view.findViewById<TextView>(R.id.item3)
            val itemThree = view.findViewById<TextView>(R.id.item4)
            val itemFour = view.findViewById<TextView>(R.id.item5)

            //Hide delete and restore items for new schedules
            if (schedule.id == -1){
                itemTwo.visibility = View.GONE
                itemThree.visibility = View.GONE
            }

            //Hide 3 item if pattern is empty
            if (schedule.patterns.isEmpty()){
                itemThree.visibility = View.GONE
            }else if (schedule.patterns[0].pattern.isEmpty()){
                itemThree.visibility = View.GONE
            }else if (schedule.patterns[0].pattern[0] == "E"){
                itemThree.visibility = View.GONE
            }

            view.background =  AppCompatResources.getDrawable(this,
                if (darkMode) R.drawable.shape_tab_dark else R.drawable.shape)
            itemOne.setTextColor(getColor(if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
            itemTwo.setTextColor(getColor(if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
            itemThree.setTextColor(getColor(if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
            itemFour.setTextColor(getColor(if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))

            //Set on click listeners
            itemOne.setOnClickListener {
                startActivity( Intent(this, MissDaysActivity::class.java))
                popupWindow.dismiss()
            }

            itemTwo.setOnClickListener {
                val alertBuilder = AlertDialog.Builder(this,
                    if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
                alertBuilder.setTitle(schedule.name)
                alertBuilder.setMessage(getString(R.string.delete_schedule_events) + "?")
                // Only events are removed; the schedule itself stays, and scheduleIdToRedraw asks
                // the main screen to redraw it.
                alertBuilder.setPositiveButton(R.string.yes) { dialog, _ ->
                    //Remove events
                    val ev = DBEvent(this)
                    ev.removeEventsOfSchedule(schedule.id)
                    scheduleIdToRedraw = schedule.id
                }
                alertBuilder.setNegativeButton(R.string.no) { dialog, _ -> }
                alertBuilder.show()
                popupWindow.dismiss()
            }

            itemThree.setOnClickListener {
                val alertBuilder = AlertDialog.Builder(this,
                    if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
                alertBuilder.setTitle(schedule.name)
                alertBuilder.setMessage(R.string.restore_shift_order)
                // Removes this schedule's extra shifts; the redraw id makes the main screen show
                // the plain pattern again.
                alertBuilder.setPositiveButton(R.string.yes) { dialog, _ ->
                    //Remove and restore
                    val extra = DBExtra(this)
                    extra.removeExtraShiftsOfSchedule(schedule.id)
                    scheduleIdToRedraw = schedule.id
                }
                alertBuilder.setNegativeButton(R.string.no) { dialog, _ -> }
                alertBuilder.show()
                popupWindow.dismiss()
            }

            itemFour.setOnClickListener {
                // Works on a clone so edits to the copy leave the schedule being edited as it is.
                val scheduleDraw = schedule.clone

                scheduleDraw.name =  schedule.name.toString() + "_" + ContextCompat.getString(this, R.string.duplicate)
                scheduleDraw.makeTimePeriodsString()
                scheduleDraw.makePatternsString()
                scheduleDraw.makeVacationsString()
                scheduleDraw.makeDismissString()

                updateScheduleList = true
                val db = DBSchedule(this)
                db.addSchedule(scheduleDraw)
                val newId = db.getIncrement() - 1

                //Add dismissDays and UI cycle
                if (dismissDays.isNotEmpty()) {
                    val dbDismiss= DBDismissDays(this)
                    dbDismiss.addDismissDats(dismissDays, newId)
                }

                if (scheduleDraw.patterns[0].pattern.isEmpty()){
                    scheduleDraw.patterns[0].pattern.add("E")
                }

                scheduleDraw.id = newId
                schedules.add(scheduleDraw)
                // Extra shifts of the original are copied under the new id; the editor stays open
                // afterwards.
                DBExtra(this).duplicateSchedule( schedule.id, newId)
                Toast.makeText(this, getString(R.string.schedule_saved) +
                        ": \"" +scheduleDraw.name + "\"", Toast.LENGTH_SHORT).show()
                DBDismissDays(this).duplicate(schedule.id, newId)
            }
        }

        helpBtn.setOnClickListener {
            val alertBuilder = AlertDialog.Builder(this,
                if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            alertBuilder.setTitle(getString(R.string.autofill))
            alertBuilder.setMessage(getString(R.string.empty_pattern_help))
            alertBuilder.setPositiveButton("OK", null)
            alertBuilder.show()
        }
    }

    /**
     * Public so other classes can hide the empty-pattern help text.
     */
    fun hideHelpLabel(){
        patternHelp.visibility = View.GONE
    }

    private fun fillFields() {
        scheduleName.setText(schedule.name)

        //Hide previous and next buttons if the schedule has periods
        if (schedule.patterns.size > 0){
            previousPeriodBtn.visibility = View.INVISIBLE
            nextPeriodBtn.visibility = View.INVISIBLE
        }

        //Hide add period if infinite schedule
        if (schedule.infinite){
            addPeriod.visibility = View.INVISIBLE
        }
        // The help label is checked after loadPeriod(0) because loadPeriod hides it in the same
        // "E" case.
        loadPeriod(0)

        // The catch covers an empty patterns list or an empty first pattern, where indexing
        // throws.
        try {
            if (schedule.patterns[0].pattern[0] == "E"){
                patternHelp.visibility = View.VISIBLE
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun loadPeriod(inx:Int){
        currentPeriod = inx
        var label = ""
        // A number is added only when there are several periods, e.g. index 1 shows ": 2".
        if (schedule.times.size == 1){
            label = getString(R.string.shift_order)
        }else{
            label = getString(R.string.shift_order) + ": " + (inx + 1)
        }

        scheduleLabel.text = label
        // The text shows the formatted dates while the tag keeps the raw string that the change
        // listener gets.
        editDatePicker.setText(modifyDates(schedule.times[inx]))
        editDatePicker.tag = schedule.times[inx]

        //Attach the date change listener when the date field gets focus
        editDatePicker.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                editDatePicker.setChangeListener(editDatePicker.tag.toString(), schedule.patterns.size)
            }
        }

        //Set recycle view
        adapter = AdapterSchedulePattern( this, schedule.patterns[inx].pattern)
        // A new adapter and drag helper are built for the period's pattern list; the old helper is
        // detached first so only one helper is attached to the list.
        recyclerView.adapter = adapter
        val callback = ItemDragDropCallback(adapter)
        if (::touchHelper.isInitialized) touchHelper.attachToRecyclerView(null)
        touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)

        try {
            if (schedule.patterns[0].pattern[0] == "E"){
                patternHelp.visibility = View.GONE
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        noShiftLabel()
    }

    /**
     * Shows the arrows and a numbered label when there is more than one period, e.g. currentPeriod
     * 0 gives ": 1"; with one period the arrows are hidden and the label has no number.
     */
    private fun checkButtons(){
        if (schedule.size == 1) {
            nextPeriodBtn.visibility = View.INVISIBLE
            previousPeriodBtn.visibility = View.INVISIBLE
            scheduleLabel.text = getString(R.string.shift_order)
        } else {
            nextPeriodBtn.visibility = View.VISIBLE
            previousPeriodBtn.visibility = View.VISIBLE
            val label = getString(R.string.shift_order) + ": " + (currentPeriod + 1)
            scheduleLabel.text = label
        }
    }

    //Today's date as day/month/year
    private fun getCurrentDateString():String{
        // Calendar.MONTH counts from 0, hence the +1; no zero padding is added, so day 5 of month
        // index 2 gives "5/3/" followed by the year.
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = firstDayOfWeek
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)+1
        val year = calendar.get(Calendar.YEAR)
        return "$day/$month/$year"
    }


    /**
     * Bar and page colours always follow darkMode; the view-by-view colours below are set only for
     * dark mode.
     */
    private fun setDarkMode(){
        val context = this
        window.statusBarColor =  ContextCompat.getColor( context,
            if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        window.navigationBarColor = ContextCompat.getColor( context,
            if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        root.setBackgroundColor(ContextCompat.getColor( context,
            if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))
        val insetsController = WindowInsetsControllerCompat(window,
            window.decorView)
        // Light bar icons are asked for in light mode so they stay visible on the light
        // background.
        insetsController.isAppearanceLightStatusBars = !darkMode
        insetsController.isAppearanceLightNavigationBars = !darkMode

        if (darkMode) {
            background.setBackgroundColor(ContextCompat.getColor( context, R.color.colorPageBackground_dark))
            title.setTextColor(ContextCompat.getColor( context, R.color.colorTextColor_dark))
            background.findViewById<TextView>(R.id.CE_name_label).setTextColor(ContextCompat.getColor( context, R.color.colorTextColor_dark))
            background.findViewById<TextView>(R.id.CE_schedule_label).setTextColor(ContextCompat.getColor( context, R.color.colorTextColor_dark))
            periodLabel.setTextColor(ContextCompat.getColor( context, R.color.colorTextColor_dark))
            noShiftLabel.setTextColor(ContextCompat.getColor( context, R.color.colorTextColor_dark))
            menuBtn.setBackgroundColor(ContextCompat.getColor( context, R.color.colorPageBackground_dark))
            background.findViewById<LinearLayout>(R.id.CE_table).background = ContextCompat.getDrawable( context, R.drawable.shape_dark)
            scheduleName.setTextColor(ContextCompat.getColor( context, R.color.colorTextColor_dark))
            // mutate() gives this view its own drawable state, so the tint does not reach other
            // views sharing the same drawable.
            scheduleName.background.mutate().setColorFilter(ContextCompat.getColor( context, R.color.colorTextColor_dark), PorterDuff.Mode.SRC_ATOP)
            editDatePicker.setTextColor(ContextCompat.getColor( context, R.color.colorTextColor_dark))
            editDatePicker.background.mutate().setColorFilter(ContextCompat.getColor( context, R.color.colorTextColor_dark), PorterDuff.Mode.SRC_ATOP)
            vacationBtn.background =  ContextCompat.getDrawable( context, R.drawable.panel_button_dark)
        }
    }

    /**
     * The touch helper is detached before the list changes; loadPeriod attaches a new one. A lone
     * "E" is replaced, e.g. ["E"] plus shift 3 gives ["3"], while ["1"] gives ["1","3"].
     */
    fun addShift(shift:Shift){
        touchHelper.attachToRecyclerView(null)
        if (schedule.patterns[currentPeriod].pattern.size == 1){
            if (schedule.patterns[currentPeriod].pattern[0] == "E"){
                schedule.patterns[currentPeriod].pattern[0] = shift.id
            }else{
                schedule.patterns[currentPeriod].pattern.add(shift.id)
            }
        }else{
            schedule.patterns[currentPeriod].pattern.add(shift.id)
        }

        loadPeriod(currentPeriod)
        patternHelp.visibility = View.GONE
    }

    /**
     * Appends the date string and a new pattern holding "E", bumps size and opens the new last
     * period; e.g. size 2 becomes 3 and index 2 is shown as ": 3".
     */
    fun addPeriod(string:String){
        schedule.times.add(string)
        schedule.patterns.add(Pattern(arrayListOf()))
        schedule.patterns[schedule.patterns.size - 1].pattern.add("E")
        schedule.size++
        editDatePicker.tag = string
        editDatePicker.setText(modifyDates(string))
        loadPeriod(schedule.size - 1)
        checkButtons()
    }

    /**
     * With several periods, the current one is removed from both lists. If it was the last, the
     * view moves back one, e.g. size 3 at index 2 goes to index 1; otherwise the same index now
     * shows the next period. A single period is instead reset to ["E"].
     */
    private fun deletePeriod(){
        if ( schedule.patterns.size > 1){
            schedule.times.removeAt(currentPeriod)
            schedule.patterns.removeAt(currentPeriod)
            // This test reads schedule.size before it is decremented below.
            if (currentPeriod == schedule.size - 1){
                currentPeriod--
            }
            editDatePicker.tag = schedule.times[currentPeriod]
            editDatePicker.setText(modifyDates(schedule.times[currentPeriod]))
            schedule.size--
            loadPeriod(currentPeriod)
            checkButtons()
        }else{
            schedule.patterns[0].pattern.clear()
            schedule.patterns[0].pattern.add("E")
            adapter.notifyDataSetChanged()
            checkButtons()
        }
    }

    //Methods for date picker
    fun updateDates(string:String){
        editDatePicker.tag = string
        editDatePicker.setText(modifyDates(string))
        editDatePicker.clearFocus()
        schedule.times.removeAt(currentPeriod)
        schedule.times.add(currentPeriod, string)
        for (timePeriod in schedule.times){
            Log.d("Shift", "timePeriod = $timePeriod")
        }
        // A string with "-" is a date range, which makes the schedule finite and allows more
        // periods; a single date makes it infinite and hides add-period.
        if (string.contains("-")){
            schedule.infinite = false
            addPeriod.visibility = View.VISIBLE
            periodLabel.text = getString(R.string.schedule_period)
        }else{
            schedule.infinite = true
            addPeriod.visibility = View.INVISIBLE
            periodLabel.text = getString(R.string.first_work_day)
        }
    }

    /**
     * Public so other classes can drop focus from the date field.
     */
    fun clearFocusOfEditDate(){
        editDatePicker.clearFocus()
    }

    private fun modifyDates(date:String):String{
        // A range is split on "-" and each end is formatted; only the first two parts are used.
        return if (date.contains("-")){
            val dates = date.split("-")
            modifyDate(dates[0]) + " - " + modifyDate(dates[1])
        }else{
            modifyDate(date)
        }
    }

    private fun modifyDate(date:String):String{
        return Utils().convertDateToStringWithYear(this, date)
    }

    /**
     * Returns a clone of the matching entry in MainActivity's schedules, so callers can change it
     * without touching the shared list; null when no id matches.
     */
    fun getScheduleById(scheduleId:Int):Schedule?{
        //Search in schedules
        for (cycle in schedules){
            if (cycle.id == scheduleId){
                return cycle.clone
            }
        }
        return null
    }

    //Helper label for user
    fun noShiftLabel(){
    }

    /**
     * Held in the companion so it lives beyond one activity instance and other classes can reach
     * it; setSchedule must assign `schedule` before anything reads it.
     */
    companion object {
        lateinit var schedule: Schedule
        var dismissDays = ArrayList<String>()
    }
}
