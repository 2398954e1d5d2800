/*
 * Lets the user edit how vacation periods look on the calendar (label, color and whether they are
 * shown) and which vacation periods the current schedule holds. onCreate binds the views and fills
 * them from MainActivity's shared static settings and ScheduleEditorActivity.schedule. It then
 * attaches the list adapter and the listeners; setAdapter must run after initializeUI because it
 * uses listView. Changes to the label, color and visibility go into MainActivity's fields and are
 * also saved to SharedPreferences. The add, update and remove methods change the schedule's
 * vacations list in place and refresh the adapter so the list stays in step.
 */
package com.nortania.shiftcalendar

import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.nortania.shiftcalendar.activities.MainActivity

class VacationActivity : AppCompatActivity() {


    private lateinit var vacationImage: ImageView
    private lateinit var editVacationText: EditText
    private lateinit var showingBtn: Button
    private lateinit var vacationInvisibleLabel: TextView
    private lateinit var scheduleName: TextView

    /**
     * Both values are read once, when this activity instance is constructed, so a later change in
     * MainActivity is not seen here.
     */
    private val darkMode = MainActivity.darkMode
    private val sp : SharedPreferences = MainActivity.sp

    private lateinit var listView: BottomList
    private lateinit var addVacation: ImageButton
    private lateinit var adapter: VacationListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vacation)
        initializeUI()
        setAdapter()
        setListeners()
    }

    private fun initializeUI() {
        editVacationText = findViewById(R.id.vacation_text)
        vacationInvisibleLabel = findViewById(R.id.VA_invisible_label)
        scheduleName = findViewById(R.id.VA_schedule_name)

        vacationImage = findViewById(R.id.vacation_image)
        vacationImage.setImageDrawable(Utils().setCircleDrawableColor(this, MainActivity.vacationColor))
        // The color string is stored in the view's tag, and changeVacationImage reads it back from
        // there.
        vacationImage.tag = MainActivity.vacationColor

        editVacationText.setText(MainActivity.vacationLabel)
        scheduleName.text = "${getString(R.string.for_schedule)}: ${ScheduleEditorActivity.schedule.name}"

        showingBtn = findViewById(R.id.VA_visible_btn)

        // The "invisible" label shows only while vacations are hidden, and the button icon
        // reflects the current state.
        if (MainActivity.showVacation) {
            vacationInvisibleLabel.visibility = View.GONE
            showingBtn.background = ContextCompat.getDrawable(this, R.drawable.ic_visible)
        } else {
            vacationInvisibleLabel.visibility = View.VISIBLE
            showingBtn.background = ContextCompat.getDrawable(this, R.drawable.ic_visible_off)
        }

        listView = findViewById(R.id.VA_listview)
        addVacation = findViewById(R.id.VA_listview_add)

        setDarkMode()
    }

    private fun setAdapter() {
        adapter = VacationListAdapter(this, ScheduleEditorActivity.schedule.vacations)
        listView.adapter = adapter
    }

    private fun setListeners() {

        vacationImage.setOnClickListener {
            val dialog = DialogColorPicker(this, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
            dialog.setImage(vacationImage)
            dialog.showDialog()
        }

        editVacationText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every keystroke updates the shared label and saves it under "vactext"; apply writes
            // to disk asynchronously.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                MainActivity.vacationLabel = s.toString()
                sp.edit().putString("vactext", s.toString()).apply()
            }
        })

        showingBtn.setOnClickListener {
            // The views are updated from the old value before the flag is flipped. For example,
            // when showVacation is true, the label becomes visible and the icon switches to
            // ic_visible_off, and only then does the flag become false.
            vacationInvisibleLabel.visibility = if(MainActivity.showVacation) View.VISIBLE else View.GONE
            showingBtn.background = ContextCompat.getDrawable(
                this, if(MainActivity.showVacation) R.drawable.ic_visible_off else R.drawable.ic_visible)
            MainActivity.showVacation = !MainActivity.showVacation
            sp.edit().putBoolean("Show_Vacation", MainActivity.showVacation).apply()

            // The same flag is also written to the separate "widget_pref" file before the widget
            // is refreshed.
            getSharedPreferences("widget_pref", 0).edit().putBoolean("Show_Vacation", MainActivity.showVacation).apply()

            Utils().updateWidget(this)
        }

        addVacation.setOnClickListener {
            val manager: FragmentManager = supportFragmentManager
            // -1 is passed as the position here, while the item click below passes the tapped
            // index, and both selections start empty.
            val dialog: DialogDatePick = DialogDatePick(this, -1)
            dialog.setSelections("", "")
            dialog.isVacation(this, -1)

            dialog.show(manager, "Dialog")
        }

        listView.setOnItemClickListener { _, _, position, _ ->
            val manager: FragmentManager = supportFragmentManager

            // The position indexes the same list the adapter was built on, so it matches the
            // tapped row.
            val vacation = ScheduleEditorActivity.schedule.vacations[position]
            val dialog: DialogDatePick = DialogDatePick(this, -1)
            dialog.setSelections(vacation.startDate, vacation.finishDate)
            dialog.isVacation(this, position)

            dialog.show(manager, "Dialog")
        }
    }

    /**
     * Copies the color string held in the image's tag into MainActivity and saves it under
     * "vaccolor".
     */
    fun changeVacationImage() {
        MainActivity.vacationColor = vacationImage.tag.toString()
        sp.edit().putString("vaccolor", MainActivity.vacationColor).apply()
    }

    private  fun setDarkMode() {
        if (darkMode) {
            applyDarkTheme()
        } else {
            applyLightTheme()
        }
    }

    private fun applyDarkTheme() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPageBackground_dark)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorPageBackground_dark)

        val background = findViewById<RelativeLayout>(R.id.VA_background)
        background.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPageBackground_dark))
        background.findViewById<TextView>(R.id.VA_title).setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
        background.findViewById<TextView>(R.id.VA_label_1).setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
        background.findViewById<TextView>(R.id.VA_label_3).setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
        scheduleName.setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
        vacationInvisibleLabel.setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))

        background.findViewById<LinearLayout>(R.id.VA_table).background = ContextCompat.getDrawable(this, R.drawable.shape_dark)
        editVacationText.setTextColor(ContextCompat.getColor(this, R.color.colorTextColor_dark))
        // mutate gives this field's background its own drawable state, so the tint does not spread
        // to other views that share the same drawable.
        editVacationText.background.mutate().setColorFilter(ContextCompat.getColor(this, R.color.colorTextColor_dark), PorterDuff.Mode.SRC_ATOP)


    }

    private fun applyLightTheme() {
        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorPageBackground)
        // This flag makes the status bar icons dark so they stay visible on the light background;
        // the dark theme does not set it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPageBackground)
    }

    fun addVacationPeriod(vacation: Vacation) {
        ScheduleEditorActivity.schedule.vacations.add(vacation)
        adapter.notifyDataSetChanged()
    }

    /**
     * Replaces the entry by removing it and then inserting at the same index, so the list size and
     * order stay the same. An index outside the list makes removeAt throw.
     */
    fun updateVacationPeriod(index: Int, vacation: Vacation) {
        ScheduleEditorActivity.schedule.vacations.removeAt(index)
        ScheduleEditorActivity.schedule.vacations.add(index, vacation)
        adapter.notifyDataSetChanged()
    }

    /**
     * Entries after the index shift down by one, and the adapter refresh keeps the row positions
     * in step with the list.
     */
    fun removeVacationPeriod(index: Int) {
        ScheduleEditorActivity.schedule.vacations.removeAt(index)
        adapter.notifyDataSetChanged()
    }


}
