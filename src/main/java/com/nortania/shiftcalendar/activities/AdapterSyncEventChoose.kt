package com.nortania.shiftcalendar.activities

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils

/**
 * Adapter za prikaz dijaloga sa dogadjajima za uvoz u SimpleShift
 * ili za export ka sistemskom kalendaru.
 */
class AdapterSyncEventChoose(ctx: Context, events: ArrayList<Event>, checked: BooleanArray) : BaseAdapter() {
    
    // Lista svih dogadjaja
    private var events: ArrayList<Event>
    
    // Kontekst
    private var ctx: Context
    
    // BooleanArray za cuvanje stanja CheckBox-eva
    private var checked: BooleanArray

    /**
     * inicijalizacija adaptera u konstruktoru
     */
    init {
        // The array is kept by reference, so ticks written here are what the caller reads back
        // through checkedEvents; it must have at least one slot per event.
        this.ctx = ctx
        this.events = events
        this.checked = checked
    }

    // getter za BooleanArray
    val checkedEvents: BooleanArray
        get() = checked

    override fun getCount(): Int {
        return events.size
    }

    override fun getItem(position: Int): Any {
        return events[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // preuzimanje item elementa prema prosledjenom id-u, ako je vec vidljiv na ekranu
        var convertView = convertView

        // Generisanje View-a ako nije vidljiv na ekranu
        if (convertView == null) {
            val inflater = LayoutInflater.from(ctx)
            convertView = inflater.inflate(
                if (MainActivity.darkMode) R.layout.item_dialog_sync_event_dark else R.layout.item_dialog_sync_event,
                parent, false
            )
        }

        // Elementi
        val text = convertView!!.findViewById<TextView>(R.id.item_dialog_sync_event_text)
        val date = convertView.findViewById<TextView>(R.id.item_dialog_sync_event_date)
        val chbx = convertView.findViewById<CheckBox>(R.id.item_dialog_sync_event_cbx)

        text.text = events[position].text

        // Formatiranje datuma u skladu sa zemljom i jezikom uredjaja
        date.text = Utils().convertDateToStringWithYear(ctx, events[position].date)
        // Rows are recycled, so the tick is always restored from the array rather than kept from
        // the previous row.
        chbx.isChecked = checked[position]

        // Prosledjuje event kad se klikne na item
        convertView.setOnClickListener {
            // The listener is set again on every bind so it captures this row's position and
            // checkbox.
            chbx.isChecked = !chbx.isChecked
            // The array is the source of truth, because a recycled checkbox may later show another
            // row.
            checked[position] = chbx.isChecked
        }
        return convertView
    }
}
