/*
 * Builds widget views that show one schedule's name. The list variant wraps a name item in a
 * container whose layout depends on smallFont. The square variant fills a single text view and
 * keeps short names on one line. Both use widgetPref.currentColor for the text in light mode and
 * colorTableBackground in dark mode.
 */
package com.nortania.shiftcalendar.widget.parts

import android.content.Context
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.widget.WidgetPref

class ScheduleNameView(private val ctx:Context,private val schedule:Schedule,private val widgetPref: WidgetPref) {
    fun getRemoteView():RemoteViews{
        val v = RemoteViews(ctx.packageName,if(widgetPref.smallFont) R.layout.widget_schedule_names_item_small else R.layout.widget_schedule_names_item)
        val item = RemoteViews(ctx.packageName,R.layout.widget_schedule_name)

        item.setTextViewText(R.id.widget_schedule_name,schedule.name)
        if(!widgetPref.darkMode){
            item.setTextColor(R.id.widget_schedule_name,widgetPref.currentColor)
        }else{
            item.setTextColor(R.id.widget_schedule_name,ContextCompat.getColor(ctx,R.color.colorTableBackground))
        }

        // The item goes into the container's widget_schedules_names group, the same group
        // SchedulesNameView fills with several items.
        v.addView(R.id.widget_schedules_names,item)
        return v
    }

    fun getSquareRemoteView():RemoteViews{
        val v = RemoteViews(ctx.packageName,R.layout.w_square_schedule_name)
        v.setTextViewText(R.id.w_square_schedule_name,schedule.name)

        if(!widgetPref.darkMode){
            v.setTextColor(R.id.w_square_schedule_name,widgetPref.currentColor)
        }else{
            v.setTextColor(R.id.w_square_schedule_name,ContextCompat.getColor(ctx,R.color.colorTableBackground))
        }
        // Names under 10 characters, such as "Team A" (6), are forced to one line, while longer
        // ones keep the layout's limit.
        if(schedule.name.length < 10) v.setInt(R.id.w_square_schedule_name,"setMaxLines",1)

        return v
    }
}
