/*
 * Binds each Event in the shared list to a row holding a text field, a schedule spinner and a
 * delete icon. Edits are written straight into the Event object and reported to the owning
 * DialogEvent through eventChange with the row position. The spinner shows a general entry first,
 * then the names from MainActivity.schedules, so spinner index p above zero maps to schedules[p -
 * 1]. Deleting removes the event from DBEvent and from the list, then tells the dialog, which is
 * closed once no events remain.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.activities.MainActivity

import java.util.ArrayList

class AdapterEvents(
    private val ctx: Context,
    private val parent: DialogEvent,
    private val arrays: ArrayList<Event>
) : RecyclerView.Adapter<AdapterEvents.EventViewHolder>() {

    /**
     * Read once when the adapter is built, so all rows inflated later use the theme that was
     * active at that moment.
     */
    private val darkMode = MainActivity.darkMode

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        return EventViewHolder(
            LayoutInflater.from(parent.context).inflate(
                if (darkMode) R.layout.adapter_event_dialog_dark
                else R.layout.adapter_event_dialog, parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = arrays.size

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val item = arrays[position]

        // Rebuilt on every bind. Index 0 is reserved for the general entry inserted below, so
        // schedule i ends up at spinner index i + 1.
        val schedulesString = ArrayList<String?>()
        for (i in 0 until MainActivity.schedules.size) {
            schedulesString.add(MainActivity.schedules[i].name)
        }
        schedulesString.add(0, ctx.getString(R.string.general))

        val spAdapter =
            ArrayAdapter(
                ctx, if (darkMode) R.layout.spinner_schedules_item_dark
                else R.layout.spinner_schedules_item,
                schedulesString
            )

        holder.spinner.adapter = spAdapter

        // A scheduleId of zero or less means the general entry. The selection is looked up by
        // name, so if two schedules share a name, the first one wins.
        if (item.scheduleId > 0) {
            val schedule = Utils().getScheduleById(item.scheduleId)
            if (schedule != null) {
                val selection = schedulesString.indexOf(schedule.name)
                holder.spinner.setSelection(selection)
            }
        } else
            holder.spinner.setSelection(0)

        holder.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                mParent: AdapterView<*>?,
                view: View?,
                mPosition: Int,
                id: Long
            ) {
                // Undoes the shift of one: index 0 gives id 0 (general), and index 2 gives
                // schedules[1].id.
                val pos = if (mPosition > 0) MainActivity.schedules[mPosition - 1].id
                else 0
                item.scheduleId = pos
                parent.eventChange(position, item)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        (holder.editText.tag as? TextWatcher)?.let { holder.editText.removeTextChangedListener(it) }
        // The watcher from the previous bind of this recycled view was removed just above. Because
        // the new watcher is attached only after this call, setText does not report a change.
        holder.editText.setText(item.text)
        // The tag keeps the watcher so that the next bind of this view can find it and remove it.
        holder.editText.tag = (
            object : TextWatcher {
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    item.text = text.toString()
                    parent.eventChange(position, item)
                }

                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )
        holder.editText.addTextChangedListener(holder.editText.tag as TextWatcher)

        // Deletes from the database first, then from the list this adapter shares with the dialog,
        // then refreshes the rows and notifies the dialog.
        holder.clearImage.setOnClickListener {
            DBEvent(ctx).removeEvent(item)
            arrays.removeAt(position)
            notifyDataSetChanged()
            parent.removeEvent()
            if (arrays.size == 0) {
                parent.closeDialog()
            }
        }
    }

    /**
     * Looks up the three child views once per inflated row, so later binds reuse them.
     */
    class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val editText: EditText = view.findViewById(R.id.dialog_event_edit)
        val spinner: AppCompatSpinner = view.findViewById(R.id.dialog_event_spinner)
        val clearImage: ImageView = view.findViewById(R.id.dialog_event_delete)
    }
}
