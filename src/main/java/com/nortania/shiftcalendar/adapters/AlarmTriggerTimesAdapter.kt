/*
 * Shows a schedule's upcoming alarm trigger times as RecyclerView rows, each with its time, date,
 * shift colour and an enable switch. Toggling a row's switch or picking a new time in the dialog
 * replaces that entry in the shared times list in place. It then adds, updates or removes an
 * override row through DBAlarm, choosing by whether an override existed before and whether the new
 * time matches the shift's default alarm. Each change ends by asking the hosting AlarmActivity to
 * recompute the next alarm and setting MainActivity.updateAlarm.
 */
package com.nortania.shiftcalendar.adapters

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
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.AlarmActivity
import com.nortania.shiftcalendar.activities.AlarmTimePickDialog
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.utils.TimeUtils
import java.util.Calendar

/**
 * Adapter over a list it mutates in place. Click handlers cast ctx to AlarmActivity, so the
 * adapter must be created with that activity as its context.
 */
class AlarmTriggerTimesAdapter(private val ctx: Context, private val times: ArrayList<AlarmTriggerTime>,
                               private val scheduleId: Int)
    : RecyclerView.Adapter<AlarmTriggerTimesAdapter.TriggerTimeHolder>() {

    /**
     * Read once at construction, so an adapter built before a theme change keeps the layout it
     * started with.
     */
    private val darkMode = MainActivity.darkMode

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TriggerTimeHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(if (darkMode) R.layout.adapter_time_trigger_dark else R.layout.adapter_time_trigger, parent, false)
        return TriggerTimeHolder(view)
    }

    override fun getItemCount(): Int {
        return times.size
    }

    override fun onBindViewHolder(holder: TriggerTimeHolder, pos: Int) {
        // The holder's adapterPosition is used instead of the pos argument.
        val position = holder.adapterPosition
        val trTime = times[position]
        val shift = Utils().getShiftById(trTime.shiftId)

        holder.background.background = ContextCompat.getDrawable(ctx, if (MainActivity.darkMode)
            R.drawable.shape_clickable_dark else R.drawable.shape_clickable)
        holder.disableLabel.setTextColor(if (darkMode) Color.GRAY else Color.LTGRAY)
        // The "disabled" label shows only for switched-off rows.
        holder.disableLabel.visibility = if (trTime.enabled) View.GONE else View.VISIBLE

        // Times are kept as "HH:mm" 24-hour strings and converted only for display in 12-hour
        // mode.
        holder.timeView.text = if (MainActivity.hours24Mode) trTime.time else TimeUtils().convert24toAm(trTime.time)
        holder.dateView.text = Utils().convertDate(ctx, trTime.date)
        holder.shiftName.text = shift?.name

        if (trTime.enabled) {
            holder.dateView.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
            holder.shiftName.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
            // An enabled row whose time differs from the shift default is drawn in the alarm
            // colour.
            if (trTime.modified) {
                holder.timeView.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorAlarm else R.color.colorAlarm_light))
            } else {
                holder.timeView.setTextColor(ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
            }
        } else {
            holder.timeView.setTextColor(if (darkMode) Color.GRAY else Color.LTGRAY)
            holder.dateView.setTextColor(if (darkMode) Color.GRAY else Color.LTGRAY)
            holder.shiftName.setTextColor(if (darkMode) Color.GRAY else Color.LTGRAY)
        }

        // A fresh circle drawable is wrapped before tinting, so the tint is applied to this row's
        // copy: the shift colour when enabled, grey when disabled.
        val drawable = AppCompatResources.getDrawable(ctx, R.drawable.circle)
        if (drawable != null) {
            val wrapper = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(wrapper, if (trTime.enabled) Color.parseColor(shift?.color) else if (darkMode) Color.GRAY else Color.LTGRAY)
            holder.shiftImage.setImageDrawable(wrapper)
        }

        holder.switcher.isChecked = trTime.enabled
        holder.switcher.setOnClickListener {
            val position = holder.adapterPosition
            // The row may already be gone or rebinding, and then the click is ignored.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // Removing and re-adding the same object at the same index keeps the list order and
            // only refreshes that row.
            times.removeAt(position)

            // Records whether a DB override existed before this toggle, to choose between update
            // and add below.
            val modifiedAlarmWasBefore = trTime.modified
            trTime.enabled = !trTime.enabled

            // Disabling always counts as an override. Re-enabling keeps an override only if the
            // time differs from the default: default "06:00" with time "06:00" gives modified
            // false, and the override row is removed below.
            if (!trTime.enabled) {
                trTime.modified = true
            } else {
                trTime.modified = trTime.time != shift?.alarm
            }

            times.add(position, trTime)
            notifyItemChanged(position)

            // Id -1 is passed. updateAlarmAtPos locates the entry by trTime.pos.
            val modifiedAlarm = ModifiedAlarm(-1, scheduleId, trTime.date, trTime.time, trTime.enabled, trTime.pos)

            if (!trTime.enabled) {
                if (modifiedAlarmWasBefore) {
                    DBAlarm(ctx).updateAlarmAtPos(modifiedAlarm, trTime.pos)
                } else {
                    DBAlarm(ctx).addAlarm(modifiedAlarm)
                }
            } else {
                if (trTime.time == shift?.alarm) {
                    DBAlarm(ctx).removeAlarm(modifiedAlarm)
                } else {
                    DBAlarm(ctx).updateAlarmAtPos(modifiedAlarm, trTime.pos)
                }
            }

            (ctx as AlarmActivity).checkNextAlarm()
            // Flag polled elsewhere so the main screen reschedules alarms.
            MainActivity.updateAlarm = true
        }

        // Keeps a reference to the adapter for use inside the dialog button lambdas.
        val holderCtx = this
        holder.background.setOnClickListener {
            val builder: AlarmTimePickDialog = AlarmTimePickDialog(holderCtx.ctx, if (holderCtx.darkMode) R.style.CustomTimePickDialog_dark else R.style.CustomTimePickDialog)
            // Splits "HH:mm" into hour and minute. "07:30" becomes [7, 30].
            builder.setTime(intArrayOf(trTime.time.split(":")[0].toInt(), trTime.time.split(":")[1].toInt()))
            builder.setTitle(R.string.alarm_time)

            builder.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ ->
                val position = holder.adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setButton

                // Stores the dialog's 12/24-hour choice before the time is read.
                holderCtx.updateHoursMode(builder.getHours24())

                val t = builder.getTime()
                // The new time is built from the first element of each of the two arrays getTime
                // returns.
                val newTime = "${t[0][0]}:${t[1][0]}"
                // A time equal to the shift default needs no override row.
                val newTimeIsEqual = newTime == shift?.alarm

                // Becomes the modified flag of the replacement entry.
                val lastFinalTime = !newTimeIsEqual

                // The old entry is removed up front. Each branch below either re-adds a
                // replacement at the same index or, for a past first row, leaves it out.
                times.removeAt(position)
                if (position == 0) {
                    // The first trigger moved into the past: it is dropped from the list
                    if (isTimeInPast(newTime, trTime.date)) {
                        // The override is still written or cleared even though the row leaves the
                        // list.
                        val modifiedAlarm = ModifiedAlarm(-1, scheduleId, trTime.date, newTime, true, trTime.pos)
                        if (!newTimeIsEqual) {
                            if (!trTime.modified) {
                                DBAlarm(holderCtx.ctx).addAlarm(modifiedAlarm)
                            } else {
                                DBAlarm(holderCtx.ctx).updateAlarmAtPos(modifiedAlarm, trTime.pos)
                            }
                        } else {
                            DBAlarm(holderCtx.ctx).removeAlarm(modifiedAlarm)
                        }
                        // Only index 0 reaches this branch, so the removed row is always the
                        // first.
                        notifyItemRemoved(0)
                        (holderCtx.ctx as AlarmActivity).checkNextAlarm()
                    } else {
                        // Picking a time always produces an enabled entry, even if the row was
                        // switched off before.
                        times.add(position, AlarmTriggerTime(trTime.date, newTime, trTime.shiftId, lastFinalTime, true, trTime.pos))
                        val modifiedAlarm = ModifiedAlarm(-1, scheduleId, trTime.date, newTime, true, trTime.pos)
                        if (!newTimeIsEqual) {
                            if (!trTime.modified) {
                                DBAlarm(holderCtx.ctx).addAlarm(modifiedAlarm)
                            } else {
                                DBAlarm(holderCtx.ctx).updateAlarm(modifiedAlarm)
                            }
                        } else {
                            DBAlarm(holderCtx.ctx).removeAlarm(modifiedAlarm)
                        }
                        notifyItemChanged(position)
                        (holderCtx.ctx as AlarmActivity).checkNextAlarm()
                    }
                } else {
                    // Rows after the first skip the past-time check and are always replaced in
                    // place.
                    times.add(position, AlarmTriggerTime(trTime.date, newTime, trTime.shiftId, lastFinalTime, true, trTime.pos))
                    val modifiedAlarm = ModifiedAlarm(-1, scheduleId, trTime.date, newTime, true, trTime.pos)
                    if (!newTimeIsEqual) {
                        if (!trTime.modified) {
                            DBAlarm(holderCtx.ctx).addAlarm(modifiedAlarm)
                        } else {
                            DBAlarm(holderCtx.ctx).updateAlarm(modifiedAlarm)
                        }
                    } else {
                        DBAlarm(holderCtx.ctx).removeAlarm(modifiedAlarm)
                    }
                    notifyItemChanged(position)
                    (holderCtx.ctx as AlarmActivity).checkNextAlarm()
                }
                MainActivity.updateAlarm = true
            }
            // "Default" drops this row's override and puts the shift's own alarm time back. It
            // does nothing for unmodified rows.
            builder.setButton(DialogInterface.BUTTON_NEGATIVE, ctx.getString(R.string.default_)) { _, _ ->
                val position = holder.adapterPosition
                if (trTime.modified && position != RecyclerView.NO_POSITION) {

                    times.removeAt(position)
                    times.add(position, AlarmTriggerTime(trTime.date, shift?.alarm!!, trTime.shiftId, false, true, trTime.pos))
                    notifyItemChanged(position)

                    // The override is removed using the old time that trTime still holds, since
                    // trTime itself was not changed.
                    DBAlarm(holderCtx.ctx).removeAlarm(ModifiedAlarm(-1, scheduleId, trTime.date, trTime.time, true, trTime.pos))
                    (holderCtx.ctx as AlarmActivity).checkNextAlarm()
                    MainActivity.updateAlarm = true
                }
            }
            // "Reset all" hands the work to the activity and does not touch this adapter's list.
            builder.setButton(DialogInterface.BUTTON_NEUTRAL, holderCtx.ctx.getString(R.string.reset_all)) { _, _ ->
                (holderCtx.ctx as AlarmActivity).removeAllModifiedAlarms()
                (holderCtx.ctx as AlarmActivity).checkNextAlarm()
                MainActivity.updateAlarm = true
            }
            builder.showDialog()
        }
    }

    /**
     * Updates both the static flag used for display and the "24hour" preference, so the choice
     * outlives the process.
     */
    private fun updateHoursMode(isMode24: Boolean) {
        MainActivity.hours24Mode = isMode24
        val editor = MainActivity.sp.edit()
        editor.putBoolean("24hour", isMode24)
        editor.apply()
    }

    /**
     * Builds a Calendar from a "HH:mm" time and a day/month/year date, with the 1-based month
     * shifted to Calendar's 0-based MONTH (a middle field of 3 sets MONTH to 2). It returns true
     * when that moment is earlier than now. Seconds come from the current clock, so the comparison
     * is effectively at minute granularity.
     */
    private fun isTimeInPast(time: String, date: String): Boolean {
        val now = Calendar.getInstance()
        val cd = Calendar.getInstance()
        cd[Calendar.HOUR_OF_DAY] = time.split(":")[0].toInt()
        cd[Calendar.MINUTE] = time.split(":")[1].toInt()
        cd[Calendar.DAY_OF_MONTH] = date.split("/")[0].toInt()
        cd[Calendar.MONTH] = date.split("/")[1].toInt() - 1
        cd[Calendar.YEAR] = date.split("/")[2].toInt()

        return cd.timeInMillis < now.timeInMillis
    }

    /**
     * Looks up every row view by id once per holder, so binding only sets values.
     */
    class TriggerTimeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val background: RelativeLayout = itemView.findViewById(R.id.time_trigger_holder_background)
        val timeView: TextView = itemView.findViewById(R.id.time_trigger_holder_time)
        val dateView: TextView = itemView.findViewById(R.id.time_trigger_holder_date)
        val shiftImage: ImageView = itemView.findViewById(R.id.time_trigger_holder_shiftImage)
        val shiftName: TextView = itemView.findViewById(R.id.time_trigger_holder_shiftName)
        val switcher: SwitchCompat = itemView.findViewById(R.id.time_trigger_holder_switcher)
        val disableLabel: TextView = itemView.findViewById(R.id.time_trigger_disable_label)
    }
}
