/*
 * Turns each vacation period into a list row showing its start and finish as readable dates and
 * its length in days. Dates are stored as day/month/year strings. getView splits them for display
 * and parses them again with SimpleDateFormat for the day count. A row view is reused when the
 * list view supplies one. Dark-mode text colors apply only when the flag read at construction is
 * set.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.activities.MainActivity

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class VacationListAdapter(private val ctx: Context, private val vacations: ArrayList<Vacation>): BaseAdapter() {
    private var lInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var darkMode = MainActivity.darkMode

    override fun getCount(): Int {
        return vacations.size
    }

    override fun getItem(position: Int): Any {
        return vacations[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so ids shift when periods are inserted or removed.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView

        if (view == null)
            view = lInflater.inflate(R.layout.adapter_vacation_item, parent, false)

        val vac = vacations[position]
        // Fields are indexed as [0] day, [1] month, [2] year without checks, so each string needs
        // three slash-separated parts and a numeric month; a month field of 03 becomes index 2 for
        // monthToString.
        val st = vac.startDate.split("/")
        val fn = vac.finishDate.split("/")
        Log.d("Shift", "st = $st fn = $fn")
        val name: String
        val date: String
        // Russian order is day month year; other locales get month day, year.
        if (Locale.getDefault().language == "ru") {
            name = "${st[0]} ${Utils().monthToString(ctx, st[1].toInt()-1, false)} ${st[2]}"
            date = "${fn[0]} ${Utils().monthToString(ctx, fn[1].toInt()-1, false)} ${fn[2]}"
        } else {
            name = "${Utils().monthToString(ctx, st[1].toInt()-1, false)} ${st[0]}, ${st[2]}"
            date = "${Utils().monthToString(ctx, fn[1].toInt()-1, false)} ${fn[0]}, ${fn[2]}"
        }

        val fm = SimpleDateFormat("dd/MM/yyyy")
        // UTC keeps every day exactly 24 hours long, so daylight saving shifts don't lose a day
        fm.timeZone = TimeZone.getTimeZone("UTC")
        var diff: String
        try {
            val dateSt = fm.parse(vac.startDate)
            val dateFn = fm.parse(vac.finishDate)
            val diffInMillies: Long = dateFn.time - dateSt.time
            // The count is inclusive: equal start and finish give 0 ms, so 0 days plus 1 makes 1;
            // a finish two days later gives 172800000 ms, 2 days, plus 1 makes 3.
            val days = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS) + 1
            diff = "$days"
            diff += " ${Utils().getDayWord(ctx, diff)}"
        } catch (e: ParseException) {
            e.printStackTrace()
            // An unparsable date leaves the length line empty while the row still shows both
            // dates.
            diff = ""
        }

        val vacationName = view!!.findViewById<TextView>(R.id.VA_lv_item_text)
        val vacationDate = view.findViewById<TextView>(R.id.VA_lv_subitem)
        vacationName.text = "$name - $date"
        vacationDate.text = diff

        // There is no light-mode branch, so in light mode the rows keep the text color from the
        // layout.
        if (darkMode) {
            vacationName.setTextColor(ContextCompat.getColor(ctx, R.color.colorTextColor_dark))
            vacationDate.setTextColor(ContextCompat.getColor(ctx, R.color.colorTextColor_dark))
        }

        return view
    }
}
