/*
 * Builds one widget container that lists the names of several schedules. It adds one text item per
 * schedule in list order, using the same colour rules as ScheduleNameView.
 */
package com.nortania.shiftcalendar.widget.parts

import android.content.Context
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.widget.WidgetPref

import java.util.ArrayList

class SchedulesNameView(private val ctx:Context,private val schedules:ArrayList<Schedule>,private val widgetPref: WidgetPref) {

    fun getRemoteView():RemoteViews{
        val v = RemoteViews(ctx.packageName,if(widgetPref.smallFont) R.layout.widget_schedule_names_item_small else R.layout.widget_schedule_names_item)
        // An empty list returns the bare container with no names, and duplicate schedules each get
        // their own item.
        for(s in schedules){
            val item = RemoteViews(ctx.packageName,R.layout.widget_schedule_name)
            item.setTextViewText(R.id.widget_schedule_name,s.name)
            // In light mode every name takes the widget's chosen colour, and in dark mode
            // colorTableBackground.
            if(!widgetPref.darkMode){
                item.setTextColor(R.id.widget_schedule_name,widgetPref.currentColor)
            }else{
                item.setTextColor(R.id.widget_schedule_name,ContextCompat.getColor(ctx,R.color.colorTableBackground))
            }
            v.addView(R.id.widget_schedules_names,item)
        }
        return v
    }
}
