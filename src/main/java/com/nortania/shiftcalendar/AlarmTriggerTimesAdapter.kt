/*
 * Shows the upcoming alarm trigger times of one schedule in a RecyclerView, each row tied to a
 * shift, and lets the user switch a trigger on or off or pick a new time for it. Most edits
 * replace the entry in the shared times list in place, write a ModifiedAlarm for that date through
 * DBAlarm, refresh the row and then call checkNextAlarm on the host. Whether DBAlarm adds, updates
 * or removes the row depends on whether the trigger was already modified and whether its time
 * matches the shift's own alarm. The context must be an AlarmActivity, since the callbacks cast
 * it. Layout, tint and time format follow MainActivity's static darkMode and hours24Mode flags.
 */
package com.nortania.shiftcalendar

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import com.nortania.shiftcalendar.activities.MainActivity
import java.util.Calendar

class AlarmTriggerTimesAdapter(private val ctx: Context, private val times: ArrayList<AlarmTriggerTime>, scheduleId: Int) : RecyclerView.Adapter<AlarmTriggerTimesAdapter.TriggerTimeHolder>() {

    private val scheduleId: Int
    private val darkMode = MainActivity.darkMode

    /**
     * Looks up the row's child views once, when the holder is created, so binding only sets their
     * values.
     */
    class TriggerTimeHolder(view: View) : RecyclerView.ViewHolder(view){

        val timeView: TextView = view.findViewById(R.id.time_trigger_holder_time)
        val dateView: TextView = view.findViewById(R.id.time_trigger_holder_date)
        val shiftImage: ImageView = view.findViewById(R.id.time_trigger_holder_shiftImage)
        val background: RelativeLayout = view.findViewById(R.id.time_trigger_holder_background)
        val shiftName: TextView = view.findViewById(R.id.time_trigger_holder_shiftName)
        val switcher: SwitchCompat = view.findViewById(R.id.time_trigger_holder_switcher)

    }

    init {
        this.scheduleId = scheduleId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TriggerTimeHolder {
        // The dark or light row layout is picked from the darkMode value captured when the adapter
        // was built.
        val view = LayoutInflater.from(parent.context).inflate(if (darkMode) R.layout.adapter_time_trigger_dark else R.layout.adapter_time_trigger, parent, false)
        return TriggerTimeHolder(view)
    }

    override fun getItemCount(): Int {
        return times.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: TriggerTimeHolder, position: Int) {

        // Reads the holder's current position instead of the position argument. The listeners
        // below read it again when clicked, because removing the first row shifts later positions.
        val item = holder.adapterPosition
        val trig = times[item]
        val shift = Utils().getShiftById(trig.shiftId)

        // A modified trigger gets a highlighted background, so rows that differ from their shift's
        // default stand out.
        if (trig.modified)
            holder.background.background = ContextCompat.getDrawable(ctx, if (MainActivity.darkMode) R.drawable.adapter_alarm_modified_background_dark else R.drawable.adapter_alarm_modified_background)
        else
            holder.background.background = ContextCompat.getDrawable(ctx, if (MainActivity.darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)

        holder.timeView.text = if (MainActivity.hours24Mode) trig.time else Utils().convert24toAm(trig.time)
        holder.dateView.text = Utils().convertDate(ctx, trig.date)
        holder.shiftName.text = shift?.name
        // Tints a copy of the circle drawable with the shift's colour string, so the dot shows
        // which shift the trigger belongs to.
        AppCompatResources.getDrawable(ctx, R.drawable.circle)?.let {
            val wrappedDrawable: Drawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(shift?.color))
            holder.shiftImage.setImageDrawable(wrappedDrawable)
        }
        holder.switcher.isChecked = trig.enabled

        // Toggling updates the same trig object and re-inserts it at its slot, so the list keeps
        // its order.
        holder.switcher.setOnClickListener {
            val item = holder.adapterPosition
            val wasModified = trig.modified
            times.removeAt(item)
            trig.enabled = !trig.enabled
            // A disabled trigger always counts as modified. An enabled one counts as modified only
            // while its time differs from the shift's alarm. For example, switching off a trigger
            // at the default time sets modified to true, and switching it back on sets it to false
            // again.
            trig.modified = if (!trig.enabled) true else if (trig.time != shift?.alarm) true else false
            times.add(item, trig)
            notifyItemChanged(item)
            val alarm = ModifiedAlarm(scheduleId, trig.date, trig.time, trig.enabled)
            // When disabling, an existing row is updated if the trigger was already modified and
            // added otherwise. When re-enabling at the default time, the row is deleted, because
            // nothing differs from the shift any more.
            if (!trig.enabled) {
                if (wasModified)
                    DBAlarm(ctx).updateAlarm(alarm)
                else DBAlarm(ctx).addAlarm(alarm)
            }
            else {
                if (trig.time == shift?.alarm)
                    DBAlarm(ctx).removeAlarm(alarm)
                else DBAlarm(ctx).updateAlarm(alarm)
            }
            (ctx as AlarmActivity).checkNextAlarm()
        }

        // Tapping the row opens a time picker with three outcomes: OK saves a new time, the
        // negative button restores the shift default, and the neutral button resets everything.
        holder.background.setOnClickListener {
            val item = holder.adapterPosition
            val timePicker = AlarmTimePickDialog(ctx, if (darkMode) R.style.CustomTimePickDialog_dark else R.style.CustomTimePickDialog)
            // Splits the stored "H:M" text into hour and minute, so "07:30" becomes [7, 30].
            val time = intArrayOf(trig.time.split(":")[0].toInt(), trig.time.split(":")[1].toInt())
            timePicker.setTime(time)
            timePicker.setTitle(R.string.alarm_time)
            timePicker.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ ->
                updateHoursMode(timePicker.hours24)
                // Builds the new "hour:minute" string from the first entries of the picker's two
                // time arrays.
                val newTime = timePicker.time[0][0].toString() + ":" + timePicker.time[1][0].toString()

                // if this is the first trigger and it is set in the past, it is dropped from the list
                val isDefault = newTime != shift?.alarm
                // The old entry is always removed first. For every row except the first, the new
                // entry is then put back at the same index.
                times.removeAt(item)
                // isDefault is true when the new time differs from the shift alarm. In that case
                // the DB row is added if the trigger wasn't modified before and updated if it was.
                // A time equal to the shift alarm deletes the row.
                if (item != 0) {
                    times.add(item, AlarmTriggerTime(trig.date, newTime, trig.shiftId, isDefault, true, trig.pos))
                    val modifiedAlarm = ModifiedAlarm(scheduleId, trig.date, newTime, true)
                    if (isDefault) {
                        if (!trig.modified)
                            DBAlarm(ctx).addAlarm(modifiedAlarm)
                        else DBAlarm(ctx).updateAlarm(modifiedAlarm)
                    }
                    else DBAlarm(ctx).removeAlarm(modifiedAlarm)
                    notifyItemChanged(item)
                    (ctx as AlarmActivity).checkNextAlarm()
                }
                else {
                    if (isTimeInPast(newTime, trig.date)) {
                        val modifiedAlarm = ModifiedAlarm(scheduleId, trig.date, newTime, true)
                        if (isDefault) {
                            if (!trig.modified)
                                DBAlarm(ctx).addAlarm(modifiedAlarm)
                            else DBAlarm(ctx).updateAlarm(modifiedAlarm)
                        }
                        else DBAlarm(ctx).removeAlarm(modifiedAlarm)
                        // The row was already taken out of the list above, so this only tells the
                        // RecyclerView it is gone. The DB write still runs so the choice is
                        // stored.
                        notifyItemRemoved(0)
                        (ctx as AlarmActivity).checkNextAlarm()
                    }
                    else {
                        times.add(item, AlarmTriggerTime(trig.date, newTime, trig.shiftId, isDefault, true, trig.pos))
                        val modifiedAlarm = ModifiedAlarm(scheduleId, trig.date, newTime, true)
                        if (isDefault) {
                            if (!trig.modified)
                                DBAlarm(ctx).addAlarm(modifiedAlarm)
                            else DBAlarm(ctx).updateAlarm(modifiedAlarm)
                        }
                        else DBAlarm(ctx).removeAlarm(modifiedAlarm)
                        notifyItemChanged(item)
                        (ctx as AlarmActivity).checkNextAlarm()
                    }
                }
            }
            // Acts only on a modified trigger. It restores the shift's alarm time and marks the
            // trigger unmodified and enabled, then deletes that date's DB row.
            timePicker.setButton(DialogInterface.BUTTON_NEGATIVE, ctx.getString(R.string.default_)) { _, _ ->
                if (trig.modified) {
                    times.removeAt(item)
                    times.add(item, AlarmTriggerTime(trig.date, shift?.alarm!!, trig.shiftId, false, true, trig.pos))
                    notifyItemChanged(item)
                    DBAlarm(ctx).removeAlarm(ModifiedAlarm(scheduleId, trig.date, trig.time, true))
                    (ctx as AlarmActivity).checkNextAlarm()
                }
            }
            // Clearing all modified alarms is left to AlarmActivity. The adapter refreshes nothing
            // itself here.
            timePicker.setButton(DialogInterface.BUTTON_NEUTRAL, ctx.getString(R.string.reset_all)) { _, _ ->
                (ctx as AlarmActivity).removeAllModifiedAlarms()
                (ctx as AlarmActivity).checkNextAlarm()
            }
            timePicker.showDialog()
        }

    }

    /**
     * Saves the picker's 24-hour choice to the static flag and to shared preferences under
     * "24hour", so later binds and launches use it. apply() writes in the background.
     */
    private fun updateHoursMode(hour24: Boolean) {
        MainActivity.hours24Mode = hour24
        val editor = MainActivity.sp.edit()
        editor.putBoolean("24hour", hour24)
        editor.apply()
    }

    /**
     * Builds a Calendar from the "day/month/year" date and "H:M" time, then checks whether that
     * moment is earlier than now. Seconds and milliseconds are left at their current values.
     */
    private fun isTimeInPast(time: String, date: String): Boolean {
        val cal0 = Calendar.getInstance()
        val cal1 = Calendar.getInstance()
        val split = time.split(":")
        val dates = date.split("/")
        cal1[Calendar.DAY_OF_MONTH] = dates[0].toInt()
        // Calendar months are zero-based, so a month field of 6 is stored as 5.
        cal1[Calendar.MONTH] = dates[1].toInt() - 1
        cal1[Calendar.YEAR] = dates[2].toInt()
        cal1[Calendar.HOUR_OF_DAY] = split[0].toInt()
        cal1[Calendar.MINUTE] = split[1].toInt()
        return cal1.timeInMillis < cal0.timeInMillis
    }

}
