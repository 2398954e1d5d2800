/*
 * Builds RemoteViews rows that show one calendar event inside a home-screen widget. Both public
 * methods pick a single-line or normal layout from showEventsType. On API levels above 30, when
 * the event or its group has a colour, they draw a tinted rounded background with contrast-checked
 * text; otherwise they fall back to a plain text row. The square variant differs mainly in its
 * fallback, which chooses the text colour against the shift colour behind it. Each call builds a
 * fresh RemoteViews.
 */
package com.nortania.shiftcalendar.widget.parts

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.widget.WidgetPref

class EventView(private val ctx:Context, private val event:Event,
                private val widgetPref: WidgetPref) {


    /**
     * drawDot only matters on the plain fallback, where it puts a bullet in front of the text.
     */
    fun getEventView(drawDot:Boolean):RemoteViews{
        val v = RemoteViews(ctx.packageName,if(widgetPref.showEventsType == 1) R.layout.widget_event_item_single else R.layout.widget_event_item )

        // RemoteViews.setColorStateList exists only from API 31, so devices at API 30 or lower
        // always get the plain row.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // The event's own colour wins, and a positive group id is only looked up when the
            // event has no colour string.
            if (event.group > 0 || event.color.isNotEmpty()) {
                var color = event.color
                if (color.isEmpty()) {
                    color = EventsManager.getColorOfGroup(event.group)
                }
                // A group without a stored colour also falls back, rather than passing an empty
                // string to parseColor, which would throw.
                if (color.isEmpty()) {
                    basicEvent(v,drawDot)
                    return v
                }
                val col = Color.parseColor(color)
                var txtColor = ContextCompat.getColor(ctx, R.color.colorTextColor)
                // The default text colour stays unless Utils reports that it lacks contrast with
                // the fill, in which case the dark variant is used.
                if (!Utils().isContrasted(ContextCompat.getColor(ctx, R.color.colorTextColor), col)) {
                    txtColor = ContextCompat.getColor(ctx, R.color.colorTextColor_dark)
                }

                v.setInt(R.id.widget_event_background, "setBackgroundResource", R.drawable.small_rounded)
                v.setColorStateList(R.id.widget_event_background, "setBackgroundTintList", ColorStateList.valueOf(col))
                v.setTextViewText(R.id.widget_event_text, event.text)
                v.setInt(R.id.widget_event_background, "setGravity", Gravity.CENTER)
                v.setInt(R.id.widget_event_text, "setGravity", Gravity.CENTER)
                v.setTextColor(R.id.widget_event_text, txtColor)

                // This path ignores text length, and only the single-line setting caps it at one
                // line.
                if(widgetPref.showEventsType == 1){
                    v.setInt(R.id.widget_event_text,"setMaxLines",1)
                }

                return v
            } else{
                basicEvent(v,drawDot)
                return v
            }
        } else{
            basicEvent(v,drawDot)
            return v
        }
    }
    private fun basicEvent(v:RemoteViews,drawDot: Boolean){
        v.setTextViewText(R.id.widget_event_text,if(drawDot) "•"+ event.text else event.text)
        v.setTextColor(R.id.widget_event_text,ContextCompat.getColor(ctx,if(widgetPref.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        // Example: "Gym" (3 characters) is capped at one line, while "Night shift cover" (17)
        // keeps the layout's own limit unless showEventsType is 1.
        if(event.text.length < 10) v.setInt(R.id.widget_event_text,"setMaxLines",1)
        if(widgetPref.showEventsType == 1) v.setInt(R.id.widget_event_text,"setMaxLines",1)
    }


    /**
     * Mirrors getEventView's colour decisions, but its fallback needs shiftColor to keep text
     * readable on the square cell, and the coloured path sets no line limit.
     */
    fun getEventForSquareView(drawDot:Boolean,shiftColor:Int):RemoteViews{
        val v = RemoteViews(ctx.packageName,if(widgetPref.showEventsType == 1) R.layout.widget_event_item_single else R.layout.widget_event_item )

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            if (event.group > 0 || event.color.isNotEmpty()) {
                var color = event.color
                if (color.isEmpty()) {
                    color = EventsManager.getColorOfGroup(event.group)
                }
                if (color.isEmpty()) {
                    squareBasicEvent(v,drawDot,shiftColor)
                    return v
                }
                val col = Color.parseColor(color)
                var txtColor = ContextCompat.getColor(ctx, R.color.colorTextColor)
                if (!Utils().isContrasted(ContextCompat.getColor(ctx, R.color.colorTextColor), col)) {
                    txtColor = ContextCompat.getColor(ctx, R.color.colorTextColor_dark)
                }

                v.setInt(R.id.widget_event_background, "setBackgroundResource", R.drawable.small_rounded)
                v.setColorStateList(R.id.widget_event_background, "setBackgroundTintList", ColorStateList.valueOf(col))
                v.setTextViewText(R.id.widget_event_text, event.text)
                v.setInt(R.id.widget_event_background, "setGravity", Gravity.CENTER)
                v.setInt(R.id.widget_event_text, "setGravity", Gravity.CENTER)
                v.setTextColor(R.id.widget_event_text, txtColor)

                return v
            } else{
                squareBasicEvent(v,drawDot,shiftColor)
                return v
            }
        } else{
            squareBasicEvent(v,drawDot,shiftColor)
            return v
        }
    }
    private fun squareBasicEvent(v:RemoteViews,drawDot: Boolean,shiftColor:Int){
        v.setTextViewText(R.id.widget_event_text,if(drawDot) "•"+ event.text else event.text)
        // This darkMode-based colour is overwritten below, so in the square fallback only
        // shiftColor decides the final text colour.
        v.setTextColor(R.id.widget_event_text,ContextCompat.getColor(ctx,if(widgetPref.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        var color = ContextCompat.getColor(ctx,R.color.colorTextColor)
        // A shiftColor of 0 skips the contrast check, leaving colorTextColor even in dark mode.
        val checkLater = shiftColor != 0
        // Pick a text colour that stays readable on top of the shift colour
        if(checkLater && !Utils().isContrasted(ContextCompat.getColor(ctx,R.color.colorTextColor), shiftColor) ) color = ContextCompat.getColor(ctx,R.color.colorTextColor_dark)
        v.setTextColor(R.id.widget_event_text,color)

        if(event.text.length < 10) v.setInt(R.id.widget_event_text,"setMaxLines",1)
    }
}
