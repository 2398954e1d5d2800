/*
 * Lets the user choose what the top and bottom text slots of a calendar cell show, whether the
 * text is bold, and whether empty slots fall back to the shift name, and previews each choice on a
 * sample seven-day week. Settings are copied from MainActivity when the activity is created and
 * changed only in local fields while the user edits. Checkbox listeners and updateItemValue redraw
 * the preview and refresh the pro icons and the warning. The save button writes the values back to
 * MainActivity and to preferences, then closes the screen, unless a pro-only type is selected.
 */
package com.nortania.shiftcalendar.activities

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowMetrics
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.components.ExampleWeek
import com.nortania.shiftcalendar.dialogs.ShiftTypeChooseDialog
import com.nortania.shiftcalendar.sheet.ProSheet
import com.nortania.shiftcalendar.utils.ProSheetType
import com.nortania.shiftcalendar.utils.ShiftType

class ShiftDesignationActivity : AppCompatActivity() {
    private lateinit var root: ConstraintLayout
    private lateinit var background: RelativeLayout
    private lateinit var exampleLayout: ExampleWeek
    private lateinit var boldFontCbx: CheckBox
    private lateinit var topItem: RelativeLayout
    private lateinit var topValue: TextView
    private lateinit var bottomItem: RelativeLayout
    private lateinit var bottomValue: TextView
    private lateinit var emptyToNameItem: RelativeLayout
    private lateinit var emptyToNameCbx: CheckBox
    private lateinit var saveBtn: Button
    private lateinit var topProIcon: ImageView
    private lateinit var bottomProIcon: ImageView
    private lateinit var wideScreenWarning: RelativeLayout
    /**
     * These are snapshots taken when the activity is created, before onCreate; changes stay local
     * until save copies them back.
     */
    private var darkMode = MainActivity.darkMode
    private val highlightWeekends = MainActivity.highlightWeekends
    /**
     * Filled by makeShifts; updateExample reads exactly indices 0 to 6, so it must hold at least
     * seven entries.
     */
    private val shifts = ArrayList<Shift>()
    private var boldFont = MainActivity.boldFont
    private var replaceEmpty = MainActivity.convertEmptyShiftToName
    /**
     * A copy, so edits made here or through the dialog leave MainActivity.shiftType unchanged
     * until save. Index 0 is the top slot and index 1 the bottom slot.
     */
    var typeMode = MainActivity.shiftType.copyOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shift_designation)

        // The order matters: views must be assigned before listeners touch them, and makeShifts
        // must run before updateExample, or shifts[i-1] would be out of range.
        initializeUI()
        setListeners()
        makeShifts()
        updateExample()
        // Runs for both slots so the labels and pro icons match the initial typeMode before any
        // dialog is opened.
        updateItemValue(0)
        updateItemValue(1)
    }

    private fun initializeUI() {
        root = findViewById(R.id.root)
        background = findViewById(R.id.shift_designation_background)
        exampleLayout = findViewById(R.id.shift_designation_example_layout)
        boldFontCbx = findViewById(R.id.shift_designation_font_cbx)
        boldFontCbx.isChecked = boldFont
        topItem = findViewById(R.id.shift_designation_top_item)
        bottomItem = findViewById(R.id.shift_designation_bottom_item)
        topValue = findViewById(R.id.shift_designation_top_value)
        bottomValue = findViewById(R.id.shift_designation_bottom_value)
        emptyToNameItem = findViewById(R.id.shift_designation_convertEmptyToName_item)
        emptyToNameCbx = findViewById(R.id.shift_designation_convertEmptyToName_cbx)
        emptyToNameCbx.isChecked = replaceEmpty
        saveBtn = findViewById(R.id.shift_designation_save_btn)
        topProIcon = findViewById(R.id.topProIcon)
        bottomProIcon = findViewById(R.id.bottomProIcon)
        wideScreenWarning = findViewById(R.id.shift_designation_wide_screen_warning)
        // All three start hidden; checkIfNeedToShowWideWarning and updateItemValue make them
        // visible when needed.
        wideScreenWarning.visibility = View.GONE
        topProIcon.visibility = View.GONE
        bottomProIcon.visibility = View.GONE

        // WindowMetrics and getInsetsIgnoringVisibility need API 30, so older devices get no
        // edge-to-edge layout and no inset margins.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            enableEdgeToEdge()
            val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            )
            val mlp: ViewGroup.MarginLayoutParams =
                background.layoutParams as ViewGroup.MarginLayoutParams
            // Keeps the side margins and replaces top and bottom with the bar sizes, e.g. a 24px
            // status bar and a 48px navigation bar give a top margin of 24 and a bottom margin of
            // 48, so content stays clear of the bars.
            mlp.setMargins(
                mlp.leftMargin,
                insets.top,
                mlp.rightMargin,
                insets.bottom
            )
            background.layoutParams = mlp
        }

        // Needs the views assigned above, because it styles them directly.
        setDarkMode()
        checkIfNeedToShowWideWarning()
      }

    /**
     * Applies colors once from the darkMode snapshot; nothing else here calls it again.
     */
    private fun setDarkMode() {
        this.window.statusBarColor = ContextCompat.getColor(
            this,
            if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
        )
        this.window.navigationBarColor = ContextCompat.getColor(
            this,
                if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
        )
        root.setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
            )
        )

        val wic = WindowInsetsControllerCompat(this.window, this.window.decorView)
        // The flag is the inverse of dark mode: a light page background gets dark bar icons.
        wic.isAppearanceLightStatusBars = !darkMode
        wic.isAppearanceLightNavigationBars = !darkMode

        val textColor = ContextCompat.getColor(this,
            if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)

        findViewById<TextView>(R.id.shift_designation_title).setTextColor(textColor)
        background.setBackgroundColor(ContextCompat.getColor(this, if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))
        exampleLayout.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)
        findViewById<RelativeLayout>(R.id.shift_designation_fontStyle_item)
            .background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)
        topItem.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        bottomItem.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        emptyToNameItem.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        boldFontCbx.setTextColor(textColor)
        emptyToNameCbx.setTextColor(textColor)
        topValue.setTextColor(textColor)
        bottomValue.setTextColor(textColor)
        findViewById<TextView>(R.id.shift_designation_top_label).setTextColor(textColor)
        findViewById<TextView>(R.id.shift_designation_bottom_label).setTextColor(textColor)
        boldFontCbx.buttonTintList =  ColorStateList.valueOf(ContextCompat.getColor(this, if (darkMode) R.color.colorActionDark else R.color.colorAction))
        emptyToNameCbx.buttonTintList =  ColorStateList.valueOf(ContextCompat.getColor(this, if (darkMode) R.color.colorActionDark else R.color.colorAction))
        wideScreenWarning.background = ContextCompat.getDrawable(this, if (darkMode) R.drawable.shape_dark else R.drawable.shape)
        findViewById<TextView>(R.id.shift_designation_wide_screen_warning_label).setTextColor(textColor)
    }

    fun setListeners() {
        // Changes only the local boldFont value; the preview is cleared and all seven days are
        // drawn again.
        boldFontCbx.setOnCheckedChangeListener { _, checked ->
            boldFont = checked
            boldFontCbx.isChecked = boldFont
            exampleLayout.clear()
            updateExample()
        }

        topItem.setOnClickListener {
            openShiftTypeDialog(0)
        }

        bottomItem.setOnClickListener {
            openShiftTypeDialog(1)
        }

        // replaceEmpty drives only the preview; save reads the checkbox state directly instead.
        emptyToNameCbx.setOnCheckedChangeListener { _, checked ->
            replaceEmpty = checked
            exampleLayout.clear()
            updateExample()
        }

        saveBtn.setOnClickListener {
            // A visible pro icon means SALARY or DURATION was chosen without the pro version, so
            // nothing is saved and the pro sheet is shown instead.
            if(topProIcon.visibility == View.VISIBLE || bottomProIcon.visibility == View.VISIBLE) {
                showProSheet()
                return@setOnClickListener
            }

            // The local array itself becomes MainActivity's shift type.
            MainActivity.shiftType = typeMode
            MainActivity.boldFont = boldFont
            MainActivity.convertEmptyShiftToName = emptyToNameCbx.isChecked
            // These flags are set for other screens to read after this one closes.
            MainActivity.updateCalendar = true
            SettingsActivity.shiftTypeChanged = true

            val utils = Utils()
            // Persists the same values just assigned to MainActivity, taking both booleans from
            // the checkbox states.
            utils.saveShiftTypeToPref(typeMode, emptyToNameCbx.isChecked, boldFontCbx.isChecked)

            this.finish()
        }
    }

    /**
     * Seven sample shifts repeat a day, morning and day-off cycle that starts and ends with a day
     * shift, one per preview day.
     */
    private fun makeShifts() {
        shifts.add(Shift("1", getString(R.string.day_shift), "#3099BA", "14:00-20:30", "06:30", "1500", "0", 0))
        shifts.add(Shift("2", getString(R.string.morning_shift), "#f8e195", "08:00-14:00", "06:00", "1200", "0", 1))
        shifts.add(Shift("3", getString(R.string.day_off_shift), "#34C645", "0-0", "0", "0", "0", 2))

        shifts.add(Shift("1", getString(R.string.day_shift), "#3099BA", "14:00-20:30", "06:30", "1500", "0", 0))
        shifts.add(Shift("2", getString(R.string.morning_shift), "#f8e195", "08:00-14:00", "06:00", "1200", "0", 1))
        shifts.add(Shift("3", getString(R.string.day_off_shift), "#34C645", "0-0", "0", "0", "0", 2))

        shifts.add(Shift("1", getString(R.string.day_shift), "#3099BA", "14:00-20:30", "06:30", "1500", "0", 0))
    }

    private fun checkIfNeedToShowWideWarning() {
        // The warning appears if either slot is WORKING_HOURS, e.g. [SHIFT_NAME, WORKING_HOURS]
        // shows it and [SALARY, EVENT] hides it.
        if(typeMode[0] != ShiftType.WORKING_HOURS && typeMode[1] != ShiftType.WORKING_HOURS) {
            wideScreenWarning.visibility = View.GONE
            return
        }

        wideScreenWarning.visibility = View.VISIBLE
    }

    fun clearExample() =  exampleLayout.clear()

     /**
      * Does not clear the preview itself; the listeners call clear first, and in onCreate it draws
      * into a fresh layout.
      */
     fun updateExample() {
        // The empty-to-name option is hidden when either slot already shows SHIFT_NAME, and the
        // next line also hides it when both slots are EMPTY; e.g. [EMPTY, SALARY] keeps it
        // visible.
        emptyToNameCbx.visibility =
            if(typeMode[0] == ShiftType.SHIFT_NAME || typeMode[1] == ShiftType.SHIFT_NAME) View.GONE else View.VISIBLE

        if(typeMode[0] == ShiftType.EMPTY && typeMode[1] == ShiftType.EMPTY) emptyToNameCbx.visibility = View.GONE

        // Days 1 to 7 map to shifts[0] to shifts[6], and each day gets the current font, fallback
        // and slot settings.
        for(i in 1..7) exampleLayout.drawDay(i, shifts[i-1], boldFont, replaceEmpty, typeMode)
    }

    /**
     * pos 0 updates the top slot and pos 1 the bottom slot. Any other value only shows the save
     * button and rechecks the warning.
     */
    fun updateItemValue(pos: Int) {
        if(pos == 0) {
            topValue.text = getTypeName(typeMode[0])
            // Without the pro version, the icon shows only for SALARY or DURATION; with it, the
            // icon is always hidden.
            if(!MainActivity.proVersion) {
                if(typeMode[0] == ShiftType.SALARY || typeMode[0] == ShiftType.DURATION) topProIcon.visibility = View.VISIBLE
                else topProIcon.visibility = View.GONE
            }
            else topProIcon.visibility = View.GONE
        }
        if(pos == 1) {
            bottomValue.text = getTypeName(typeMode[1])
            if(!MainActivity.proVersion) {
                if(typeMode[1] == ShiftType.SALARY || typeMode[1] == ShiftType.DURATION) bottomProIcon.visibility = View.VISIBLE
                else bottomProIcon.visibility = View.GONE
            }
            else bottomProIcon.visibility = View.GONE
        }

        // Set visible on every call; nothing in this activity hides it.
        saveBtn.visibility = View.VISIBLE

        checkIfNeedToShowWideWarning()
    }

    private fun openShiftTypeDialog(pos: Int) {
        // The dialog gets the slot index and the shared typeMode array. Its theme follows
        // MainActivity.darkMode rather than the local snapshot.
        ShiftTypeChooseDialog(this,if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            .showDialog(pos, typeMode)
    }

    private fun getTypeName(shiftType: ShiftType): String {
        // The when has no else branch, so it covers every ShiftType, and a new enum constant will
        // not compile until it is mapped here.
        return when(shiftType) {
            ShiftType.EMPTY -> getString(R.string.no_shift_name)
            ShiftType.SHIFT_NAME -> getString(R.string.shift_name)
            ShiftType.SHIFT_TIME -> getString(R.string.work_start_time)
            ShiftType.SHIFT_END_TIME -> getString(R.string.work_end_time)
            ShiftType.DURATION -> getString(R.string.duration)
            ShiftType.SALARY -> getString(R.string.salary)
            ShiftType.EVENT -> getString(R.string.events)
            ShiftType.WORKING_HOURS -> getString(R.string.full_work_time)
        }
    }

    private fun showProSheet() {
        // Opens the DATA variant of the pro sheet, styled with the local darkMode and tagged
        // "ShiftDesignation" in the fragment manager.
        ProSheet(this, ProSheetType.DATA, darkMode).show(supportFragmentManager, "ShiftDesignation")
    }
}
