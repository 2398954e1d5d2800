/*
 * Edits the vacation settings for the schedule held in ScheduleEditorActivity.schedule: the marker
 * color, the label text, whether vacations are shown, and the list of vacation periods. onCreate
 * loads the layout, initializeUI fills the views from MainActivity's shared fields, setAdapter
 * binds the list view to that schedule's vacations list, and setListeners connects the controls.
 * Color, label and visibility changes are written both to MainActivity's fields and to the default
 * SharedPreferences. The public addVacationPeriod, updateVacationPeriod and removeVacationPeriod
 * change the list the adapter shows and then refresh it.
 */
package com.nortania.shiftcalendar.activities

import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentManager
import com.nortania.shiftcalendar.BottomList
import com.nortania.shiftcalendar.DialogDatePick
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.Vacation
import com.nortania.shiftcalendar.VacationListAdapter
import com.nortania.shiftcalendar.dialogs.DialogColorPicker2

class VacationActivity : AppCompatActivity() {

    private lateinit var root: ConstraintLayout
    private lateinit var sp: SharedPreferences
    private lateinit var background: RelativeLayout
    private lateinit var editVacationText: EditText
    private lateinit var vacationInvisibleLabel: TextView
    private lateinit var scheduleName: TextView
    /**
     * Not private, and its tag holds the current color string; the color picker and
     * changeVacationImage both read that tag.
     */
    lateinit var vacationImage: ImageView
    private lateinit var showingBtn: Button
    private lateinit var listView: BottomList
    private lateinit var addVacation: ImageButton
    private lateinit var adapter: VacationListAdapter

    /**
     * Read once when the activity is created, so a later change to MainActivity.darkMode is not
     * picked up until the activity is recreated.
     */
    private val darkMode: Boolean = MainActivity.darkMode

    /**
     * initializeUI must run first because it assigns sp and every lateinit view that setAdapter
     * and setListeners use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils().overrideFont(applicationContext, "SERIF", "fonts/OpenSans-Regular.ttf")
        setContentView(R.layout.activity_vacation)
        initializeUI()
        setAdapter()
        setListeners()
    }

    private fun initializeUI() {
        sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        root = findViewById(R.id.root)
        background = findViewById(R.id.VA_background)
        editVacationText = findViewById(R.id.vacation_text)
        vacationInvisibleLabel = findViewById(R.id.VA_invisible_label)
        scheduleName = findViewById(R.id.VA_schedule_name)
        vacationImage = findViewById(R.id.vacation_image)
        showingBtn = findViewById(R.id.VA_visible_btn)
        listView = findViewById(R.id.VA_listview)
        addVacation = findViewById(R.id.VA_listview_add)

        vacationImage.setImageDrawable(
            Utils().setCircleDrawableColor(this, MainActivity.vacationColor))
        // The tag is the only place this activity keeps the color string, so the picker opens on
        // it and changeVacationImage saves it.
        vacationImage.tag = MainActivity.vacationColor
        editVacationText.setText(MainActivity.vacationLabel)
        scheduleName.text = "${getString(R.string.for_schedule)}: ${ScheduleEditorActivity.schedule.name}"

        // The "invisible" label shows only while vacations are hidden, and the button icon follows
        // the same flag.
        vacationInvisibleLabel.visibility = if (MainActivity.showVacation) View.GONE else View.VISIBLE
        showingBtn.background = ContextCompat.getDrawable(
            this, if (MainActivity.showVacation) R.drawable.ic_visible else R.drawable.ic_visible_off)
        // currentWindowMetrics and getInsetsIgnoringVisibility need API 30; on older versions the
        // layout margins are left unchanged.
        if (Build.VERSION.SDK_INT >= 30) {
            enableEdgeToEdge()
            // Keep the content clear of the system bars and display cutout
            val insets = windowManager.currentWindowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
            val params = background.layoutParams as ViewGroup.MarginLayoutParams
            // Only the top and bottom margins are replaced, for example a 24px status bar and a
            // 48px navigation bar give margins of 24 and 48, while the left and right margins stay
            // as they were.
            params.setMargins(params.leftMargin, insets.top, params.rightMargin, insets.bottom)
            background.layoutParams = params
        }
        setDarkMode()
    }

    private fun setAdapter() {
        adapter = VacationListAdapter(this, ScheduleEditorActivity.schedule.vacations)
        listView.adapter = adapter
    }

    private fun setListeners() {
        vacationImage.setOnClickListener {
            // The picker opens on the color in the tag and uses the dialog style that matches
            // darkMode.
            val picker = DialogColorPicker2(this,
                if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog, vacationImage.tag.toString())
            picker.setOnColorPickListener { color: String ->
                vacationImage.tag = color
                vacationImage.setImageDrawable(Utils().setCircleDrawableColor(this@VacationActivity, color))
                // The tag is set first because changeVacationImage reads the color from it.
                changeVacationImage()
            }
            picker.show()
        }

        editVacationText.addTextChangedListener(object : TextWatcher {
            // Each keystroke updates MainActivity.vacationLabel and saves the text under
            // "vactext"; apply() writes in the background. Unlike a color change, this does not
            // set updateCalendar.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                MainActivity.vacationLabel = s.toString()
                val preferencesEditor = sp.edit()
                preferencesEditor.putString("vactext", s.toString())
                preferencesEditor.apply()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        showingBtn.setOnClickListener {
            // The flag is read before it is flipped, so the mapping is the reverse of
            // initializeUI. When showVacation is true, the label becomes visible, the icon
            // switches to "off", and the flag then becomes false.
            vacationInvisibleLabel.visibility = if (MainActivity.showVacation) View.VISIBLE else View.GONE
            showingBtn.background = ContextCompat.getDrawable(
                this,
                if (MainActivity.showVacation) R.drawable.ic_visible_off else R.drawable.ic_visible
            )
            MainActivity.showVacation = !MainActivity.showVacation
            val preferencesEditor = sp.edit()
            preferencesEditor.putBoolean("Show_Vacation", MainActivity.showVacation)
            preferencesEditor.apply()

            // The widget keeps its own preferences file, so the new flag is also written there
            // under the same key before the widget is refreshed.
            val widgetPreferences = getSharedPreferences("widget_pref", MODE_PRIVATE)
            widgetPreferences.edit().putBoolean("Show_Vacation", MainActivity.showVacation).apply()
            val utils = Utils()
            utils.updateWidget(this)
        }

        addVacation.setOnClickListener {
            val fm: FragmentManager = supportFragmentManager
            // For a new period the dialog opens with empty selections and index -1, while the item
            // click below passes the row position.
            val pickDateDialog = DialogDatePick(this, -1)
            pickDateDialog.setSelections("", "")
            pickDateDialog.isVacation(this, -1)
            pickDateDialog.show(fm, "Dialog")
        }

        listView.setOnItemClickListener { _, _, position, _ ->
            val fm: FragmentManager = supportFragmentManager
            // position indexes the same list the adapter shows, so the row and the vacation match.
            val vacation = ScheduleEditorActivity.schedule.vacations[position]
            val pickDateDialog = DialogDatePick(this, -1)
            pickDateDialog.setSelections(vacation.startDate, vacation.finishDate)
            pickDateDialog.isVacation(this, position)
            pickDateDialog.show(fm, "Dialog")
        }
    }

    /**
     * Saves the tag's color to MainActivity and to preferences under "vaccolor", and sets
     * updateCalendar so the calendar knows to redraw.
     */
    fun changeVacationImage() {
        MainActivity.vacationColor = vacationImage.tag.toString()
        MainActivity.updateCalendar = true
        val preferencesEditor = sp.edit()
        preferencesEditor.putString("vaccolor", MainActivity.vacationColor)
        preferencesEditor.apply()
    }

    /**
     * The window bars and root background are always set. The other text and background colors
     * change only in dark mode; light mode keeps the layout's own colors.
     */
    private fun setDarkMode() {
        window.statusBarColor = ContextCompat.getColor(this,
            if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        window.navigationBarColor = ContextCompat.getColor(this,
            if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        root.setBackgroundColor(ContextCompat.getColor(this,
            if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))
        WindowInsetsControllerCompat(window, window.decorView).let { controller ->
            controller.isAppearanceLightStatusBars = !darkMode
            controller.isAppearanceLightNavigationBars = !darkMode
        }

        if (darkMode) {
            background.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPageBackground_dark))
            background.findViewById<TextView>(R.id.VA_title)
                .setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
            background.findViewById<TextView>(R.id.VA_label_1)
                .setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
            background.findViewById<TextView>(R.id.VA_label_3)
                .setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
            scheduleName.setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
            vacationInvisibleLabel.setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
            background.findViewById<LinearLayout>(R.id.VA_table).background =
                ContextCompat.getDrawable(this, R.drawable.shape_dark)
            editVacationText.setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
            // mutate() gives this EditText its own copy of the background drawable, so the color
            // filter does not tint other views that share the drawable.
            editVacationText.background.mutate()
                .setColorFilter(ContextCompat.getColor(this, R.color.colorTextColor_dark), PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Adds the period to the end of the list, so it appears as the last row.
     */
    fun addVacationPeriod(vacation: Vacation) {
        ScheduleEditorActivity.schedule.vacations.add(vacation)
        adapter.notifyDataSetChanged()
    }

    /**
     * Removing the entry and inserting the new one at the same index replaces it in place and
     * keeps the order. index must be between 0 and size-1, otherwise removeAt throws.
     */
    fun updateVacationPeriod(index: Int, vacation: Vacation) {
        ScheduleEditorActivity.schedule.vacations.removeAt(index)
        ScheduleEditorActivity.schedule.vacations.add(index, vacation)
        adapter.notifyDataSetChanged()
    }

    /**
     * index must be a valid position; the adapter is refreshed so the rows shift up to fill the
     * gap.
     */
    fun removeVacationPeriod(index: Int) {
        ScheduleEditorActivity.schedule.vacations.removeAt(index)
        adapter.notifyDataSetChanged()
    }
}
