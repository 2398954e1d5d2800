/*
 * Shows a list of date strings as rows with a readable month name, and lets the user delete a row
 * by tapping its remove icon. The adapter edits the caller's list in place, so removals show up
 * for whoever owns that list, and it then calls notifyDataSetChanged to redraw the rows.
 */
package com.nortania.shiftcalendar.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import java.util.Locale

class MissDaysDismissAdapter(private val ctx: Context, private val dismissDays: ArrayList<String>) : BaseAdapter() {

    /**
     * Read once when the adapter is built, so a later change to the dark mode setting does not
     * reach this adapter.
     */
    private val darkMode = MainActivity.darkMode
    private val lInflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return dismissDays.size
    }

    override fun getItem(position: Int): Any {
        return dismissDays[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View = convertView ?: lInflater.inflate(R.layout.adapter_dismiss_item, parent, false)

        // Each entry must split into day/month/year with a 1-based month, so a month part of "3"
        // becomes index 2 for monthToString.
        val list = dismissDays[position].split("/")
        val text = if (Locale.getDefault().language == "ru") {
                        "${list[0]} ${Utils().monthToString(ctx, list[1].toInt() - 1, false)} ${list[2]}"
                    } else {
                        "${Utils().monthToString(ctx, list[1].toInt() - 1, false)} ${list[0]}, ${list[2]}"
                    }

        val textView = view.findViewById<TextView>(R.id.dismiss_date_textView)
        textView.text = text
        // The text color is only set in dark mode, so a recycled row keeps whatever color its
        // layout gave it.
        if (darkMode) textView.setTextColor(ContextCompat.getColor(ctx, R.color.colorTextColor_dark))

        // The listener holds this bind's position. notifyDataSetChanged rebinds the rows, which
        // replaces each listener and keeps positions in step with the shrunken list.
        view.findViewById<ImageView>(R.id.dismiss_date_remove).setOnClickListener {
            dismissDays.removeAt(position)
            notifyDataSetChanged()
        }
        return view
    }
}
