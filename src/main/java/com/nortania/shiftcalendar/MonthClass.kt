package com.nortania.shiftcalendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBExtra
import java.util.Calendar

// One month of the year dialog (YearClass): the month name over a grid of week day names and days, each day
// marked with the colour of its shift in the set schedule. In the year dialog a tap opens that month in the calendar.
class MonthClass(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val ctx = context
    private var isMonthView = true
    private var schedule: Schedule? = null
    private var year = -1
    private var month = -1
    private var daysOfMonthTextColor = 0 // 0 keeps the colour of the layout
    private var daysOfWeekTextColor = 0
    private var monthNameTextColor = 0
    private val monthName: TextView
    private val grid: GridViewClass

    // A grid cell: a week day name, or a day number with the colour of its shift
    private class Cell(val weekDay: String = "", val day: String = "", val shiftColor: String? = null)

    init {
        inflate(context, R.layout.month_view, this)
        monthName = findViewById(R.id.tv_month_view_name)
        grid = findViewById(R.id.gv_month_view)
        grid.isExpanded = true
        setOnClickListener { if (!isMonthView && month >= 0) (ctx as MainActivity).closeYearCalendar(month, year) }
        grid.setOnItemClickListener { _, _, _, _ -> performClick() }
    }

    fun setIsMonthView(isMonthView: Boolean) { this.isMonthView = isMonthView }

    fun setDaysOfMonthTextColor(color: Int) { daysOfMonthTextColor = color }

    fun setDaysOfWeekTextColor(color: Int) { daysOfWeekTextColor = color }

    fun setMonthNameTextColor(color: Int) { monthNameTextColor = color }

    fun setSchedule(schedule: Schedule?) {
        this.schedule = schedule
        fill()
    }

    fun updateCalendar(year: Int, month: Int) {
        this.year = year
        this.month = month
        fill()
    }

    // Works the cells out on the caller's thread (the year dialog calls from its own threads) and shows them on the UI thread
    @Synchronized
    private fun fill() {
        if (month < 0) return
        val cal = Calendar.getInstance()
        cal.set(year, month, 1)
        val firstDay = MainActivity.firstDayOfWeek
        val cells = ArrayList<Cell>()
        for (i in 0..6) cells.add(Cell(weekDay = weekDayName((firstDay - 1 + i) % 7 + 1)))
        var offset = cal.get(Calendar.DAY_OF_WEEK) - firstDay
        if (offset < 0) offset += 7
        repeat(offset) { cells.add(Cell()) }
        for (day in 1..cal.getActualMaximum(Calendar.DAY_OF_MONTH))
            cells.add(Cell(day = "$day", shiftColor = shiftColor("$day/${month + 1}/$year")))
        val name = Utils().monthToString(ctx, month, true)
        post { show(name, cells) }
    }

    private fun weekDayName(dayOfWeek: Int): String = ctx.getString(when (dayOfWeek) {
        Calendar.SUNDAY -> R.string.sunday
        Calendar.MONDAY -> R.string.monday
        Calendar.TUESDAY -> R.string.tuesday
        Calendar.WEDNESDAY -> R.string.wednesday
        Calendar.THURSDAY -> R.string.thursday
        Calendar.FRIDAY -> R.string.friday
        else -> R.string.saturday
    }).take(2)

    // The colour of the shift (or vacation) of the schedule on a "d/M/yyyy" date, null for none
    private fun shiftColor(date: String): String? {
        val schedule = schedule ?: return null
        val extraShift = DBExtra(ctx).getExtraShiftOnDate(date, schedule.id)
        val inx = extraShift?.shiftId
            ?: if (Utils().needToDrawThisDay(ctx, schedule, null, date)) schedule.getShiftOnDay(ctx, date) else "E"
        return if (inx == "V") MainActivity.vacationColor else Utils().getShiftById(inx.split("=")[0])?.color
    }

    private fun show(name: String, cells: List<Cell>) {
        monthName.text = name
        if (monthNameTextColor != 0) monthName.setTextColor(monthNameTextColor)
        grid.adapter = object : BaseAdapter() {
            override fun getCount() = cells.size
            override fun getItem(position: Int) = cells[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val view = convertView ?: LayoutInflater.from(ctx).inflate(R.layout.row_calendar_month, parent, false)
                val cell = cells[position]
                val isHeader = cell.weekDay.isNotEmpty()
                val weekDay = view.findViewById<TextView>(R.id.row_cm_tv_week_day_name)
                val day = view.findViewById<TextView>(R.id.row_cm_tv_day)
                val shift = view.findViewById<TextView>(R.id.row_cm_shift)
                weekDay.text = cell.weekDay
                weekDay.visibility = if (isHeader) VISIBLE else GONE
                if (daysOfWeekTextColor != 0) weekDay.setTextColor(daysOfWeekTextColor)
                day.text = cell.day
                day.visibility = if (isHeader) GONE else VISIBLE
                if (daysOfMonthTextColor != 0) day.setTextColor(daysOfMonthTextColor)
                shift.visibility = if (isHeader) INVISIBLE else VISIBLE // the grid sizes its rows from the header's
                if (cell.shiftColor != null) shift.setBackgroundColor(Color.parseColor(cell.shiftColor)) else shift.background = null
                return view
            }
        }
    }
}
