package com.nortania.shiftcalendar.activities

import android.app.DatePickerDialog
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.adapters.MissDaysDismissAdapter
import com.nortania.shiftcalendar.databases.DBDismissDays
import com.nortania.shiftcalendar.utils.DismissDays

class MissDaysActivity : AppCompatActivity() {
    private lateinit var cbxStd: CheckBox
    private lateinit var cbxSun: CheckBox
    private lateinit var cbxPicked: CheckBox
    private lateinit var missDaysListView: ListView
    private lateinit var background: RelativeLayout
    private lateinit var root: ConstraintLayout
    private lateinit var addDateBtn: TextView

    private lateinit var adapter: MissDaysDismissAdapter
    private var darkMode = false

    private lateinit var sp: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miss_days)



        sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        darkMode = sp.getBoolean("Dark_Mode", Utils().isSystemInDarkMode(this))

        initializeUI()
        fillCbx()
        setListeners()
        setAdapter()

        missDaysListView.visibility = if(cbxPicked.isChecked) View.VISIBLE else View.GONE
        addDateBtn.visibility = if (!cbxPicked.isChecked) View.GONE else View.VISIBLE

    }



    private fun initializeUI() {
        root = findViewById(R.id.root)
        background = findViewById(R.id.miss_days_background)
        cbxStd = findViewById(R.id.miss_days_cbx_std)
        cbxSun = findViewById(R.id.miss_days_cbx_sun)
        cbxPicked = findViewById(R.id.miss_days_cbx_picked)
        addDateBtn = findViewById(R.id.addDateBtn)
        missDaysListView = findViewById(R.id.miss_days_listView)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            enableEdgeToEdge()

            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            )

            val params = background.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, insets.top, params.rightMargin, insets.bottom)
            background.layoutParams = params
        }

        setDarkMode()
    }

    private fun fillCbx() {
        cbxStd.isChecked = ScheduleEditorActivity.schedule.dismissDays.contains(DismissDays.SATURDAY)
        cbxSun.isChecked = ScheduleEditorActivity.schedule.dismissDays.contains(DismissDays.SUNDAY)
        cbxPicked.isChecked = ScheduleEditorActivity.schedule.dismissDays.contains(DismissDays.CHOSEN)

        if (ScheduleEditorActivity.dismissDays.isEmpty()) {
            ScheduleEditorActivity.dismissDays = DBDismissDays(this).loadDismissDates(ScheduleEditorActivity.schedule.id)
        }

    }

    private fun setAdapter() {
        adapter = MissDaysDismissAdapter(this, ScheduleEditorActivity.dismissDays)
        missDaysListView.adapter = adapter
    }

    private fun setListeners() {
        cbxStd.setOnCheckedChangeListener { _, b ->
            if (b)
                ScheduleEditorActivity.schedule.dismissDays.add(DismissDays.SATURDAY)
            else
                ScheduleEditorActivity.schedule.dismissDays.remove(DismissDays.SATURDAY)
        }
        cbxSun.setOnCheckedChangeListener { _, b ->
            if (b)
                ScheduleEditorActivity.schedule.dismissDays.add(DismissDays.SUNDAY)
            else
                ScheduleEditorActivity.schedule.dismissDays.remove(DismissDays.SUNDAY)
        }

        val activity = this

        cbxPicked.setOnCheckedChangeListener { _, b ->
            if (b) {
                ScheduleEditorActivity.schedule.dismissDays.add(DismissDays.CHOSEN)

            }
            else {
                ScheduleEditorActivity.schedule.dismissDays.remove(DismissDays.CHOSEN)

            }

            missDaysListView.visibility = if(b) View.VISIBLE else View.GONE
            addDateBtn.visibility = if (!b) View.GONE else View.VISIBLE
        }

        addDateBtn.setOnClickListener { activity.showDatePickerDialog( ) }
    }

    private fun setDarkMode() {
        val context = this
        window.statusBarColor = ContextCompat.getColor(context,if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground )
        window.navigationBarColor = ContextCompat.getColor(context,if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground )
        root.setBackgroundColor(ContextCompat.getColor(context,if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground ))

        val wic = WindowInsetsControllerCompat(window, window.decorView)
        wic.isAppearanceLightStatusBars = !darkMode
        wic.isAppearanceLightNavigationBars = !darkMode

        cbxStd.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context,if (darkMode) R.color.colorActionDark else R.color.colorAction))
        cbxSun.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context,if (darkMode) R.color.colorActionDark else R.color.colorAction))
        cbxPicked.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context,if (darkMode) R.color.colorActionDark else R.color.colorAction))
        addDateBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,if (darkMode) R.color.colorActionDark else R.color.colorAction))
        if (darkMode) {
            findViewById<TextView>(R.id.miss_days_title).setTextColor(ContextCompat.getColor(context,R.color.colorTextColor_dark))
            background.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPageBackground_dark))

            background.findViewById<LinearLayout>(R.id.miss_days_about_layout).background = ContextCompat.getDrawable(context,R.drawable.shape_dark)
            background.findViewById<LinearLayout>(R.id.miss_days_table).background = ContextCompat.getDrawable(context,R.drawable.shape_dark)

            background.findViewById<TextView>(R.id.miss_days_help_label).setTextColor(ContextCompat.getColor(context,R.color.colorTextColor_dark))

            cbxStd.setTextColor(ContextCompat.getColor(context,R.color.colorTextColor_dark))
            cbxSun.setTextColor(ContextCompat.getColor(context,R.color.colorTextColor_dark))
            cbxPicked.setTextColor(ContextCompat.getColor(context,R.color.colorTextColor_dark))

            addDateBtn.setTextColor(ContextCompat.getColor(context,R.color.colorTextColor))
        }

    }

    private fun showDatePickerDialog() {
        val datePickerDialog = DatePickerDialog(this)

        val activity = this
        datePickerDialog.setOnDateSetListener { datePicker, _, _, _ ->
            val date = datePicker.dayOfMonth.toString() + "/" + (datePicker.month + 1) + "/" + datePicker.year

            if (!ScheduleEditorActivity.dismissDays.contains(date)) {
                ScheduleEditorActivity.dismissDays.add(date)
                activity.adapter.notifyDataSetChanged()
            }


        }
        datePickerDialog.show()
    }
}
