/*
 * Fills each row of the schedules list with the schedule's name, a slot badge and an alarm icon,
 * and handles taps on both icons. The badge reflects the four-slot showing order kept in
 * MainActivity. A badge tap either frees the slot the schedule holds or puts it into the next free
 * slot, then saves the order and asks MainActivity to hide or show that schedule. An alarm tap
 * changes which single schedule owns the alarm and stores that id in shared preferences. Both
 * handlers call notifyDataSetChanged, so every row redraws from the updated shared state.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.activities.MainActivity

class SchedulesAdapter(ctx: Context, schedulesArray: ArrayList<Schedule>) : BaseAdapter() {

	val context = ctx
	private val lInflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
	val schedules = schedulesArray
	/**
	 * Read only once, at construction, so a theme change needs a new adapter;
	 * SchedulesList.changeTheme builds one.
	 */
	private val darkMode = MainActivity.darkMode
	private val order = MainActivity.showingOrder

	override fun getCount(): Int = schedules.size

	override fun getItem(position: Int): Any = schedules[position]

	override fun getItemId(position: Int): Long = position.toLong()

	override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
		// Recycled rows are reused as they are, so every property below is set again on each call,
		// not only after inflation.
		val layout = convertView ?: lInflater.inflate(
			if(darkMode) R.layout.schedule_list_item_dark else R.layout.schedule_list_item, parent, false)

		val nameTv = layout.findViewById<TextView>(R.id.cycle_name_lv)
		val orderImg = layout.findViewById<ImageView>(R.id.cycle_position_lv)
		val alarmImg = layout.findViewById<ImageView>(R.id.cycle_alarm_lv)

		// The row index is kept on the badge so the click handler can read back which schedule the
		// badge belongs to.
		orderImg.tag = position
		// The empty-slot badge is the default; the checks below replace it when this schedule's id
		// sits in one of the four slots, with slot 0 showing badge 1.
		orderImg.setImageDrawable(ContextCompat.getDrawable(context,
			if(darkMode) R.drawable.ic_0_dark else R.drawable.ic_0))

		nameTv.text = schedules[position].name
		nameTv.setTextColor(ContextCompat.getColor(context, if(darkMode)
			R.color.colorTextColor_dark else R.color.colorTextColor));

		val scheduleId = MainActivity.schedules[position].id.toString()

		if(order[0] == scheduleId) orderImg.setImageDrawable(ContextCompat.getDrawable(context,
			if(darkMode) R.drawable.ic_1_dark else R.drawable.ic_1))
		if(order[1] == scheduleId) orderImg.setImageDrawable(ContextCompat.getDrawable(context, 
			if(darkMode) R.drawable.ic_2_dark else R.drawable.ic_2))
		if(order[2] == scheduleId) orderImg.setImageDrawable(ContextCompat.getDrawable(context,
			if(darkMode) R.drawable.ic_3_dark else R.drawable.ic_3))
		if(order[3] == scheduleId) orderImg.setImageDrawable(ContextCompat.getDrawable(context,
			if(darkMode) R.drawable.ic_4_dark else R.drawable.ic_4))

		if(!MainActivity.alarmEnabled) {
			alarmImg.visibility = View.INVISIBLE
		} else {
			alarmImg.visibility = View.VISIBLE
			// alarmSet holds the id of the one schedule that owns the alarm, or "-1" when none
			// does.
			if(this.schedules[position].id == MainActivity.alarmSet.toInt()) {
				alarmImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_alarm_yellow))
			} else {
				val drawable = if(darkMode){
					ContextCompat.getDrawable(context, R.drawable.ic_alarm_dark_gray)
					} else {
					ContextCompat.getDrawable(context, R.drawable.ic_alarm_light_gray)
				}
				alarmImg.setImageDrawable(drawable)
			}
		}

		val mContext = this
		orderImg.setOnClickListener(View.OnClickListener {

			(context as MainActivity).hideAutofillPanel()
			// If any slot names a schedule that no longer exists, all four slots are cleared and
			// saved before the tap is handled.
			if(!checkShowingOrderIsOk()) {
				MainActivity.showingOrder[0] = "0"
				MainActivity.showingOrder[1] = "0"
				MainActivity.showingOrder[2] = "0"
				MainActivity.showingOrder[3] = "0"
				Utils().saveShowingOrder(mContext.context)
			}

			val position = orderImg.getTag().toString().toInt()
			val currentScheduleId = MainActivity.schedules[position].id
			val schedulePosition = Utils().getSchedulePos(currentScheduleId)

			// A non-negative result means the schedule already holds that slot, so the tap frees
			// it.
			if(schedulePosition > -1) {
				MainActivity.showingOrder[schedulePosition] = "0"
				Utils().saveShowingOrder(mContext.context)
				mContext.notifyDataSetChanged()
				(context as MainActivity).hideSchedule(schedulePosition)
				return@OnClickListener
			}

			val nextScheduleIdPos = Utils().getNextScheduleShowingPosition()

			if(nextScheduleIdPos > -1) {
				MainActivity.showingOrder[nextScheduleIdPos] = currentScheduleId.toString()
				Utils().saveShowingOrder(mContext.context)
				mContext.notifyDataSetChanged()
				(context as MainActivity).showSchedule(nextScheduleIdPos, currentScheduleId)
				return@OnClickListener
			}
			// Reached only when the schedule holds no slot and no free slot was found.
			Toast.makeText(mContext.context, R.string.unable_to_show_more_than_two, Toast.LENGTH_SHORT).show()
		})

		val mparent = this
		alarmImg.setOnClickListener {
				val newAlarmId = mparent.schedules[position].id.toString()
				// Tapping the current owner clears the alarm, and tapping another row moves it
				// there; with alarmSet "3", a tap on schedule 5 gives "5" and a tap on schedule 3
				// gives "-1".
				MainActivity.alarmSet = if(MainActivity.alarmSet == newAlarmId) "-1" else newAlarmId
				val editor = MainActivity.sp.edit()
				editor.putString("alarmSet", MainActivity.alarmSet)
				editor.apply()
				mparent.notifyDataSetChanged()
				(context as MainActivity).checkAlarm(true)
		}
		return layout
	}

	// True when each of the four showing slots is empty or refers to an existing schedule
	private fun checkShowingOrderIsOk(): Boolean {
		for(i in 0 until 4) {
			val cId = MainActivity.showingOrder[i].toInt()
			// Zero or below marks an empty slot, which needs no matching schedule.
			if(cId <= 0) continue
			var hasBeenFound = false
			for(it in MainActivity.schedules) {
				if(it.id == cId) {
					hasBeenFound = true
					break
				}
			}
			if(!hasBeenFound) return false
		}
		return true
	}

}
