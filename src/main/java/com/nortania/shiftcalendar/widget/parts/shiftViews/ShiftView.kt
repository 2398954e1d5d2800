/*
 * Builds the widget cell for one schedule on one date. getView picks the shift in priority order:
 * an extra shift stored for that date, then a vacation day, then the schedule's repeating pattern.
 * getShiftView turns the chosen shift code into a single or double layout and hands each half to
 * DrawShift2 along with the day's event text. A schedule whose size is zero returns an empty
 * container.
 */
package com.nortania.shiftcalendar.widget.parts.shiftViews

import android.content.Context
import android.widget.RemoteViews

import com.nortania.shiftcalendar.ExtraShift
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.ShiftInx
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.widget.WidgetFunction
import com.nortania.shiftcalendar.widget.WidgetPref
import com.nortania.shiftcalendar.widget.parts.DrawShift2

class ShiftView(private val ctx: Context,private val schedule:Schedule,private val date:String,private val dayOfWeek:Int,
                private val widgetPref: WidgetPref) {

    fun getView():RemoteViews{
       val v = RemoteViews(ctx.packageName, R.layout.w_shift_item)
        val eventsAtDay = EventsManager.getEventsAtDayAsString(ctx, date, arrayListOf(schedule.id))
        val event = if(eventsAtDay.isEmpty()) "" else eventsAtDay
        if(schedule.size != 0){
            var extra = DBExtra(ctx).getExtraShiftOnDate(date,schedule.id)
            if(extra != null){
                v.addView(R.id.w_shift_item_layout,getShiftView(extra.shiftId, event, extra))
            }else if(Utils().isDateInVacation(schedule.vacations,date)){
                val itemView = getSingleShift()
                // Slot 0 is the single-shift slot; vacation days draw the fixed code "V" instead
                // of a pattern shift.
                DrawShift2(itemView, ctx, 0, ShiftInx("V"),event,widgetPref)
                v.addView(R.id.w_shift_item_layout,itemView)
            }else{
                val drawThisDay = Utils().needToDrawThisDay(ctx,schedule,dayOfWeek,date)
                if(schedule.infinite){
                    // An infinite schedule has one pattern, anchored at its first time entry and
                    // repeating in both directions.
                    val startDate = schedule.times[0]
                    val daysBetween = Utils().getDaysBetweenDates(ctx,schedule,startDate,date)
                    // Kotlin's % keeps the dividend's sign, so dates before the anchor need
                    // shifting into range. For example, a count of 7 and daysBetween of -3 give
                    // -3, which becomes 4.
                    var pos = daysBetween % schedule.patterns[0].getCount()
                    if(daysBetween <= -1 && pos != 0){
                        pos += schedule.patterns[0].getCount()
                    }
                    // The pattern position is computed even on days that are not drawn; those days
                    // get the code "E".
                    val shiftS = if(drawThisDay) schedule.patterns[0].getShiftAtPos(pos) else "E"

                    v.addView(R.id.w_shift_item_layout,getShiftView(shiftS, event,null))
                }else{
                    for(i in 0 until schedule.size){
                        // Each entry is a start and end joined by "-". Every range that contains
                        // the date adds its own view, so overlapping ranges stack several items.
                        val time = schedule.times[i].split("-")
                        val s = time[0]
                        val e = time[1]
                        if(WidgetFunction().isDateInsideDates(s,e,date)) {
                            val daysBetween = Utils().getDaysBetweenDates(ctx, schedule, s, date)
                            var pos = daysBetween % schedule.patterns[i].getCount()
                            if(daysBetween <= -1 && pos != 0){
                                pos += schedule.patterns[i].getCount()
                            }
                            val shiftS = if(drawThisDay) schedule.patterns[i].getShiftAtPos(pos) else "E"

                            v.addView(R.id.w_shift_item_layout,getShiftView(shiftS, event,null))
                        }
                    }
                }
            }
        }
        return v
    }

    private fun getShiftView(shiftS:String,event:String,extraShift: ExtraShift?):RemoteViews{
        // "=" separates the two halves of a double shift
        return if(shiftS.contains("=")){
            val split = shiftS.split("=")
            var shift1ex:ExtraShift? = null
            var shift2ex:ExtraShift? = null
            if(extraShift != null){
                // The extra shift's time, duration and salary carry one "="-joined value per half.
                // If a field lacks a second part, indexing [1] throws. The first half then keeps
                // its extra data and the second half is drawn without any.
                try{
                    val time =  extraShift.time.split("=")
                    val d =  extraShift.duration.split("=")
                    val s =  extraShift.salary.split("=")
                    shift1ex = ExtraShift(-1,"",split[0],-1,time[0],d[0],s[0])

                    shift2ex = ExtraShift(-1,"",split[1],-1,time[1],d[1],s[1])
                }catch (e:Exception){
                    e.printStackTrace()
                    shift2ex = null
                }
            }
            val view = getDoubleShift()
            // Slots 1 and 2 address the two halves of the double layout.
            DrawShift2(view, ctx, 1, ShiftInx(split[0],shift1ex), event,widgetPref)
            DrawShift2(view, ctx, 2, ShiftInx(split[1],shift2ex), event,widgetPref)
            view
        }else{
            val view = getSingleShift()
            DrawShift2(view, ctx, 0, ShiftInx(shiftS,extraShift), event,widgetPref)
            view
        }
    }
    private fun getSingleShift():RemoteViews{
        return RemoteViews(ctx.packageName,R.layout.w_single_shift_view)
    }
    private fun getDoubleShift():RemoteViews{
        return RemoteViews(ctx.packageName,R.layout.w_double_shift_view)
    }
}
