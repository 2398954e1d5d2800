/*
 * Binds each StatisticRecord to a row whose layout is chosen by dark mode. The duration is
 * formatted by TimeUtils and the salary by Utils. The salary column is hidden unless a shift or
 * DBExtra has salary data.
 */
package com.nortania.shiftcalendar.activities.analytics

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.StatisticRecord
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.hasSalary
import com.nortania.shiftcalendar.utils.TimeUtils

/**
 * Rows of a shift's history in the analytics dialog: date, duration and salary; the last row is the total.
 */
class AdapterStatistic(private val ctx: Context, private val records: ArrayList<StatisticRecord>) :
    RecyclerView.Adapter<AdapterStatistic.StatisticHolder>() {

    /**
     * Worked out once, when the adapter is built, so salary data added while the dialog is open
     * does not change the column.
     */
    private val calculateSalary = hasSalary(MainActivity.shifts) || DBExtra(ctx).hasSalary()

    class StatisticHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.statistic_date)
        val duration: TextView = view.findViewById(R.id.statistic_duration)
        val salary: TextView = view.findViewById(R.id.statistic_salary)
    }

    /**
     * Dark mode is read when a holder is created, so a recycled holder keeps the layout it was
     * created with.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            if (MainActivity.darkMode) R.layout.adapter_analytics_statistic_dark else R.layout.adapter_analytics_statistic,
            parent, false
        )
        return StatisticHolder(view)
    }

    override fun onBindViewHolder(holder: StatisticHolder, position: Int) {
        val record = records[position]
        holder.date.text = record.date
        holder.duration.text = TimeUtils().convertDurationToReadableViewShort(ctx, record.duration)
        holder.salary.text = Utils().getReadableSalary(record.salary)
        // Set on every bind, because holders are recycled.
        holder.salary.visibility = if (calculateSalary) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = records.size
}
