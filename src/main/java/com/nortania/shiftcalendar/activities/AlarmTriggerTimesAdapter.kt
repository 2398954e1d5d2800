/*
 * Shows the upcoming alarm trigger times for one schedule and lets the user switch each one off or
 * on, or give it a new time. Every change from the shift's default alarm time is saved through
 * DBAlarm. Each row is bound from an AlarmTriggerTime in the shared times list. The adapter edits
 * that list in place, removing and re-inserting at the clicked position before notifying the
 * RecyclerView. After any change, the hosting AlarmActivity is asked to recompute the next alarm.
 */
package com.nortania.shiftcalendar.activities

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.AlarmTriggerTime
import com.nortania.shiftcalendar.DBAlarm
import com.nortania.shiftcalendar.ModifiedAlarm
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.utils.TimeUtils
import java.util.Calendar

/**
 * ctx must be an AlarmActivity, because the click handlers cast it to call checkNextAlarm and
 * removeAllModifiedAlarms.
 */
class AlarmTriggerTimesAdapter(private val ctx: Context, private val times: ArrayList<AlarmTriggerTime>, private val scheduleId: Int): RecyclerView.Adapter<AlarmTriggerTimesAdapter.TriggerTimeHolder>() {
    /**
     * Read once at construction, so the row layout and dialog theme follow the mode at adapter
     * creation. The row background is different: it reads MainActivity.darkMode on every bind.
     */
    private val darkMode = MainActivity.darkMode

    class TriggerTimeHolder(view: View): RecyclerView.ViewHolder(view) {
        val background: RelativeLayout = view.findViewById(R.id.time_trigger_holder_background)
        val timeView: TextView = view.findViewById(R.id.time_trigger_holder_time)
        val dateView: TextView = view.findViewById(R.id.time_trigger_holder_date)
        val shiftImage: ImageView = view.findViewById(R.id.time_trigger_holder_shiftImage)
        val shiftName: TextView = view.findViewById(R.id.time_trigger_holder_shiftName)
        val switcher: SwitchCompat = view.findViewById(R.id.time_trigger_holder_switcher)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TriggerTimeHolder {
        val view = LayoutInflater.from(parent.context).inflate(if (darkMode) R.layout.adapter_time_trigger_dark else R.layout.adapter_time_trigger, parent, false)
        return TriggerTimeHolder(view)
    }

    override fun getItemCount(): Int {
        return times.size
    }

    override fun onBindViewHolder(holder: TriggerTimeHolder, position: Int) {
        // The holder's current adapter position, not the position parameter, indexes into times.
        val pos = holder.adapterPosition
        val time = times[pos]

        // shift may be null; its name then shows empty.
        val shift = Utils().getShiftById(time.shiftId)

        if (time.modified)
            // Entries that are retimed or switched off get a distinct background.
            holder.background.background = ContextCompat.getDrawable(ctx, if (MainActivity.darkMode) R.drawable.adapter_alarm_modified_background_dark else R.drawable.adapter_alarm_modified_background)
        else
            holder.background.background = ContextCompat.getDrawable(ctx, if (MainActivity.darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)

        // The stored time is 24-hour "HH:mm" and is converted only for display.
        holder.timeView.text = if (MainActivity.hours24Mode) time.time else TimeUtils().convert24toAm(time.time)
        holder.dateView.text = Utils().convertDate(ctx, time.date)
        holder.shiftName.text = shift?.name

        // The circle drawable is tinted with the shift's color string through Color.parseColor.
        val d = AppCompatResources.getDrawable(ctx, R.drawable.circle)
        if (d != null) {
            val drawable = DrawableCompat.wrap(d)
            DrawableCompat.setTint(drawable, Color.parseColor(shift?.color ?: null))
            holder.shiftImage.setImageDrawable(drawable)
        }

        holder.switcher.isChecked = time.enabled


        holder.switcher.setOnClickListener {
            // The position is read again at click time because rows may have moved since binding.
            val pos = holder.adapterPosition
            // The same object is removed and re-added at the same index, so the list size never
            // changes here.
            times.removeAt(pos)
            val prevModified = time.modified
            time.enabled = !time.enabled

            // Disabling always marks the entry modified, since a disabled alarm has to be stored
            // as an override. Re-enabling keeps the entry modified only while its time differs
            // from the shift's alarm.
            if (!time.enabled)
                time.modified = true
            else {
                time.modified = time.time != shift?.alarm ?: null
            }

            times.add(pos, time)
            notifyItemChanged(pos)

            val modifiedAlarm = ModifiedAlarm(scheduleId, time.date, time.time, time.enabled)

            // Switching off adds a database row unless one already existed (prevModified), in
            // which case it updates that row. Switching on removes the row when the time equals
            // the default, otherwise it updates it. For example, an entry at its default time
            // switched off calls addAlarm, and switched on again calls removeAlarm.
            if (!time.enabled) {
                if (prevModified) DBAlarm(ctx).updateAlarm(modifiedAlarm) else DBAlarm(ctx).addAlarm(modifiedAlarm)
            } else {
                if (time.time == shift?.alarm ?: null)
                    DBAlarm(ctx).removeAlarm(modifiedAlarm)
                else
                    DBAlarm(ctx).updateAlarm(modifiedAlarm)
            }
            (ctx as AlarmActivity).checkNextAlarm()
        }


        holder.background.setOnClickListener {
            val pos = holder.adapterPosition
            val themeRes = if (darkMode) R.style.CustomTimePickDialog_dark else R.style.CustomTimePickDialog
            val timePickDialog = AlarmTimePickDialog(ctx, themeRes)
            // The current "HH:mm" is split into two ints to preset the picker, so "07:30" gives
            // [7, 30].
            timePickDialog.setTime(time.time.split(":").map { it.toInt() }.toIntArray())
            timePickDialog.setTitle(R.string.alarm_time)
            // OK passes on the position captured when the row was clicked.
            timePickDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK") {_, _ ->
                onTimeConfirmed(timePickDialog, shift, pos, time)
            }
            timePickDialog.setButton(DialogInterface.BUTTON_NEGATIVE, ctx.getString(R.string.default_)) {_, _ ->
                if (time.modified) {
                    times.removeAt(pos)
                    // The default button replaces a modified entry with one at the shift's alarm
                    // time, unmodified and enabled, and deletes the stored override.
                    times.add(pos, AlarmTriggerTime(time.date, shift?.alarm!!, time.shiftId, false, true, time.pos))
                    notifyItemChanged(pos)
                    DBAlarm(ctx).removeAlarm(ModifiedAlarm(scheduleId, time.date, time.time, true))
                    (ctx as AlarmActivity).checkNextAlarm()
                }
            }
            timePickDialog.setButton(DialogInterface.BUTTON_NEUTRAL, ctx.getString(R.string.reset_all)) {_, _ ->
                (ctx as AlarmActivity).removeAllModifiedAlarms()
                (ctx as AlarmActivity).checkNextAlarm()
            }
            timePickDialog.showDialog()
        }
    }

    private fun onTimeConfirmed(timePickDialog: AlarmTimePickDialog, shift: Shift?, pos: Int, triggerTime: AlarmTriggerTime) {
        // The picker's 12- or 24-hour choice becomes the app-wide display mode.
        updateHoursMode(timePickDialog.hours24)
        val selectedTime = timePickDialog.time
        val stringTime = "${selectedTime[0][0]}:${selectedTime[1][0]}"

        // The new time is compared with the shift's default; if no shift was found, any time
        // counts as modified.
        val modified = stringTime != shift?.alarm

        // The entry is taken out first, and only the else branch puts one back.
        times.removeAt(pos)

        // The first trigger moved into the past is dropped from the list
        if (pos == 0 && isTimeInPast(stringTime, triggerTime.date)) {
            val modifiedAlarm = ModifiedAlarm(scheduleId, triggerTime.date, stringTime, true)
            // Adds when the entry had no override, updates when it had one, and removes when the
            // new time equals the default.
            if (modified) {
                if (!triggerTime.modified) {
                    DBAlarm(ctx).addAlarm(modifiedAlarm)
                } else {
                    DBAlarm(ctx).updateAlarm(modifiedAlarm)
                }
            } else {
                DBAlarm(ctx).removeAlarm(modifiedAlarm)
            }
            // The list has already shrunk by one, and only the first row can take this path.
            notifyItemRemoved(0)
            (ctx as AlarmActivity).checkNextAlarm()
        } else {
            // The replacement keeps the date, shift and pos, is enabled, and carries the new
            // modified flag.
            times.add(pos, AlarmTriggerTime(triggerTime.date, stringTime, triggerTime.shiftId, modified, true, triggerTime.pos))

            val modifiedAlarm = ModifiedAlarm(scheduleId, triggerTime.date, stringTime, true)
            if (modified) {
                if (!triggerTime.modified)
                    DBAlarm(ctx).addAlarm(modifiedAlarm)
                else
                    DBAlarm(ctx).updateAlarm(modifiedAlarm)
            } else
                DBAlarm(ctx).removeAlarm(modifiedAlarm)

            notifyItemChanged(pos)
            (ctx as AlarmActivity).checkNextAlarm()
        }
    }

    private fun updateHoursMode(hours24: Boolean) {
        MainActivity.hours24Mode = hours24
        // Saved under "24hour"; apply writes in the background.
        val editor = MainActivity.sp.edit()
        editor.putBoolean("24hour", hours24)
        editor.apply()
    }

    // time is "HH:mm", date is "dd/MM/yyyy"
    private fun isTimeInPast(time: String, date: String): Boolean {
        // Both calendars start at now, so selectedTime keeps the current seconds and milliseconds.
        // A time equal to the current minute is therefore not counted as past.
        val currentTime = Calendar.getInstance()
        val selectedTime = Calendar.getInstance()

        val splittedTime = time.split(":")
        val splittedDate = date.split("/")

        selectedTime[Calendar.DAY_OF_MONTH] = splittedDate[0].toInt()
        // Calendar months count from zero, so "03" becomes 2.
        selectedTime[Calendar.MONTH] = splittedDate[1].toInt() - 1
        selectedTime[Calendar.YEAR] = splittedDate[2].toInt()

        selectedTime[Calendar.HOUR_OF_DAY] = splittedTime[0].toInt()
        selectedTime[Calendar.MINUTE] = splittedTime[1].toInt()

        return selectedTime.timeInMillis < currentTime.timeInMillis
    }
}
