/*
 * Draws the parts of a square-style calendar widget cell into a RemoteViews: the day number and
 * its mark, the shift label for a full cell or for one half of a split cell, and appended event
 * rows. Shift tints arrive here as an already resolved Int, and 0 means no shift color. drawShift
 * uses the same extra-shift fallback and ShiftType label rules as the row drawer. Unlike the row
 * drawer, it hides the text view for EMPTY and "E" and limits short labels to one line. The class
 * keeps no state of its own, and each method writes to different views.
 */
package com.nortania.shiftcalendar.widget.parts

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.ShiftInx
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.utils.ShiftType
import com.nortania.shiftcalendar.utils.TimeUtils
import com.nortania.shiftcalendar.widget.WidgetFunction
import com.nortania.shiftcalendar.widget.WidgetPref

class DrawSquareShift2 {

    fun drawDayNum(lRow: RemoteViews, ctx: Context, shiftInx: ShiftInx, dayNum: String, isToday: Boolean, shiftColor: Int, widgetPref: WidgetPref) {
        lRow.setTextViewText(R.id.widget_day_label, dayNum)

        // mark today
        if (isToday) {
            // set background day shape
            lRow.setInt(R.id.widget_day_label_mark, "setBackgroundResource", R.drawable.current_day_shape_white)

            // set background shape color
            if (Build.VERSION.SDK_INT >= 31) {
                // change day mark color if color changed in pref screen
                if (widgetPref.todayColor != ContextCompat.getColor(ctx, R.color.colorCurrentDay)) {
                    // The today mark is tinted only when todayColor differs from the
                    // colorCurrentDay resource. RemoteViews.setColorStateList exists only from API
                    // 31, which is why this tint call and the gray-mark tint below are both inside
                    // SDK checks.
                    val backgroundTint = ColorStateList.valueOf(widgetPref.todayColor)
                    lRow.setColorStateList(R.id.widget_day_label_mark, "setBackgroundTintList", backgroundTint)
                }

                // set day number color if today
                if (WidgetFunction().isContrasted(Color.WHITE, widgetPref.todayColor)) {
                    // The day number is white when isContrasted(white, todayColor) is true and
                    // black otherwise. Below API 31 the mark keeps its drawable color and the
                    // number is always white.
                    lRow.setTextColor(R.id.widget_day_label, Color.WHITE)
                } else {
                    lRow.setTextColor(R.id.widget_day_label, Color.BLACK)
                }
            } else {
                lRow.setTextColor(R.id.widget_day_label, Color.WHITE)
            }
        } else { // if not today
            // set gray background day shape if inx contains "="
            if (shiftInx.inx.contains("=")) {
                // An inx containing "=" gets the gray mark, tinted with shiftColor on API 31 and
                // up; below that it keeps the drawable's own gray.
                lRow.setInt(R.id.widget_day_label_mark, "setBackgroundResource", R.drawable.gray_day_shape)

                // set background shape color
                if (Build.VERSION.SDK_INT >= 31) {
                    val backgroundTint = ColorStateList.valueOf(shiftColor)
                    lRow.setColorStateList(R.id.widget_day_label_mark, "setBackgroundTintList", backgroundTint)
                }
            }

            // set gray day number color if it contrasts with shift color (or light theme without shift)
            val grayColor = ContextCompat.getColor(ctx, R.color.colorTextColor)
            var colorContrastWithDayNumber = false
            // A shiftColor of 0 means no shift color was supplied, so the gray number is used only
            // in light mode. Otherwise gray is used when isContrasted(gray, shiftColor) is true.
            // In all other cases the number gets the colorTextColor_dark resource color. Example:
            // shiftColor 0 in dark mode gives colorTextColor_dark.
            colorContrastWithDayNumber = if (shiftColor == 0) {
                !widgetPref.darkMode
            } else {
                WidgetFunction().isContrasted(grayColor, shiftColor)
            }

            if (colorContrastWithDayNumber) {
                lRow.setTextColor(R.id.widget_day_label, grayColor)
            } else {
                val color = ContextCompat.getColor(ctx, R.color.colorTextColor_dark)
                lRow.setTextColor(R.id.widget_day_label, color)
            }
        }
    }

    fun drawShift(ctx: Context, lRow: RemoteViews, part: Int, shiftInx: ShiftInx, shiftColor: Int, widgetPref: WidgetPref, events: List<Event>){
        var layoutId = 0
        when(part){
            // The label view is resolved by name for the full cell or the chosen half, as with the
            // row drawer; getIdentifier yields 0 for an unknown name.
            0 -> layoutId = ctx.resources.getIdentifier("widget_shift_name", "id", ctx.packageName)
            1 -> layoutId = ctx.resources.getIdentifier("widget_shift_name_left", "id", ctx.packageName)
            2 -> layoutId = ctx.resources.getIdentifier("widget_shift_name_right", "id", ctx.packageName)
        }

        // remove text if current ShiftType is EMPTY
        if (widgetPref.shiftType == ShiftType.EMPTY) {
            // GONE removes the label from the layout entirely, so it takes no space. Nothing else
            // in this method runs for EMPTY.
            lRow.setViewVisibility(layoutId, View.GONE)
        } else { // process for all shift types that not EMPTY
            // draw shift only if cell not empty or vacation
            if (shiftInx.inx != "E" && shiftInx.inx != "V") {
                // Any inx other than "E" and "V" must be a numeric shift id; otherwise toInt
                // throws NumberFormatException.
                val shiftId = shiftInx.inx.toInt()
                val shift = WidgetFunction().getShiftById(shiftId, widgetPref.shifts) // get shift by its id from shift list

                // If no shift matches the id, this method does not write the label's text or
                // color.
                shift?.let {
                    var shiftText = it.name
                    var startTimeAndEnd = ""
                    var duration = ""
                    var salary = ""

                    // use extra shift values if shift has extra shift
                    if (shiftInx.extraShift != null && shiftInx.extraShift!!.time.isNotEmpty() && shiftInx.extraShift!!.time != "D") {
                        startTimeAndEnd = shiftInx.extraShift!!.time
                    // if extra shift is "Default" then get info from shift
                    } else {
                        startTimeAndEnd = shift.workingHours
                    }

                    if (shiftInx.extraShift != null && shiftInx.extraShift!!.duration.isNotEmpty() && shiftInx.extraShift!!.duration != "D") {
                        duration = shiftInx.extraShift!!.duration
                    } else {
                        duration = shift.duration
                    }

                    // An extra salary containing "-" falls back to the shift's salary, so the
                    // by-hour and fixed-cost forms below come only from the shift itself.
                    if (shiftInx.extraShift != null && shiftInx.extraShift!!.salary != "D" && !shiftInx.extraShift!!.salary.contains("-")) {
                        salary = shiftInx.extraShift!!.salary
                    } else {
                        salary = shift.salary
                    }

                    when (widgetPref.shiftType){
                        ShiftType.EMPTY -> { shiftText = "" }
                        // Only the first event's text becomes the label; any further events in the
                        // list do not appear in it.
                        ShiftType.EVENT -> { if (events.isNotEmpty()) shiftText = events[0].text }
                        ShiftType.SHIFT_TIME -> {
                            // For every time mode, "0" or an empty result keeps the shift name.
                            val st = WidgetFunction().getShiftStartTime(startTimeAndEnd, widgetPref.hour24Mode)
                            // set shift start time if not empty and not 0
                            if (st != "0" && st.isNotEmpty()) shiftText = st}
                        ShiftType.SHIFT_END_TIME -> {
                            val et = WidgetFunction().getShiftEndTime(startTimeAndEnd, widgetPref.hour24Mode)
                            // set shift end time if not empty and not 0
                            if (et != "0" && et.isNotEmpty()) shiftText = et }
                        ShiftType.WORKING_HOURS -> {
                            val timeAndEnd = WidgetFunction().getShiftTime(startTimeAndEnd, widgetPref.hour24Mode)
                            // set shift time if not empty and not 0
                            if (timeAndEnd != "0" && timeAndEnd.isNotEmpty()) shiftText = timeAndEnd}
                        ShiftType.DURATION -> {
                            // The formatter's "0", "" and "-1" results count as no value.
                            val shiftDuration = TimeUtils().convertDurationToReadableViewShort(ctx, duration)
                            when (shiftDuration) {
                                "0", "", "-1" -> {}
                                else -> { shiftText = shiftDuration }
                            }
                        }
                        ShiftType.SALARY -> {
                            // check if salary needs to be calculated by hour (example 1-18)
                            if (salary.contains("-")) {
                                // "1-18" with 480 minutes from getDurationInMinutes gives 8.0
                                // hours * 18 = 144.0, passed to getReadableSalary. "2-50" shows
                                // "50". Any other prefix keeps the raw string.
                                val cost = salary.split("-")
                                // 1 = calculated by hour
                                if (cost[0] == "1"){
                                    val workHours = TimeUtils().getDurationInMinutes(duration) / 60.0
                                    salary = Utils().getReadableSalary((workHours * cost[1].toDouble())) // get 18 and calculate salary
                                }
                                // 2 = fixed cost
                                if (cost[0] == "2"){
                                    salary = cost[1] // just set cost (1-18 - get 18)
                                }
                            }

                            // These salary strings count as no value, and the shift name remains.
                            when (salary) {
                                "0", "", "-1" -> {}
                                else -> { shiftText = salary }
                            }
                        }
                        else -> {}
                    }

                    lRow.setTextViewText(layoutId, shiftText)

                    // Labels shorter than 10 characters in a full cell, or shorter than 5 in a
                    // half cell, are forced to one line; longer ones keep the layout's own line
                    // limit. Example: "Night" has 5 characters, so in a half cell it is not forced
                    // to one line.
                    if (part == 0 && shiftText.length < 10) lRow.setInt(layoutId, "setMaxLines", 1)
                    if ((part == 1 || part == 2) && shiftText.length < 5) lRow.setInt(layoutId, "setMaxLines", 1)

                    // use current color for text if it contrasts with shift color
                    if (WidgetFunction().isContrasted(widgetPref.currentColor, shiftColor)) {
                        lRow.setTextColor(layoutId, widgetPref.currentColor)
                    } else {
                        lRow.setTextColor(layoutId, ContextCompat.getColor(ctx, R.color.colorTableBackground))
                    }
                }
            }

            // draw vacation
            if (shiftInx.inx == "V") {
                // A vacation label is shown in every mode except EMPTY, which returned early
                // above.
                val vacationText = widgetPref.vacationText
                lRow.setTextViewText(layoutId, vacationText)

                // The same one-line rule applies as for shift labels: under 10 characters for a
                // full cell, under 5 for a half.
                if (part == 0 && vacationText.length < 10) lRow.setInt(layoutId, "setMaxLines", 1)
                if ((part == 1 || part == 2) && vacationText.length < 5) lRow.setInt(layoutId, "setMaxLines", 1)

                // vacationColor is a color string; Color.parseColor throws
                // IllegalArgumentException if it cannot be parsed.
                if (WidgetFunction().isContrasted(widgetPref.currentColor, Color.parseColor(widgetPref.vacationColor))) {
                    lRow.setTextColor(layoutId, widgetPref.currentColor)
                } else {
                    lRow.setTextColor(layoutId, ContextCompat.getColor(ctx, R.color.colorTableBackground))
                }
            }

            // remove text if shift is "Empty"
            if (shiftInx.inx == "E") {
                // The "E" label is removed with GONE rather than blanked, so it takes no space in
                // the cell.
                lRow.setViewVisibility(layoutId, View.GONE)
            }
        }
    }

    fun drawEvent(ctx: Context, lRow: RemoteViews, shiftColor: Int, widgetPref: WidgetPref, event: Event, manyEvents: Boolean) {
        // The event color is shiftColor when it is nonzero. With no shift color it is black in
        // dark mode and white in light mode. Example: shiftColor 0 with darkMode false passes
        // Color.WHITE.
        val color = if (shiftColor != 0) shiftColor else if (widgetPref.darkMode) Color.BLACK else Color.WHITE
        val eventView = EventView(ctx, event, widgetPref).getEventForSquareView(manyEvents, color)
        // addView appends, so each call adds another event row to the square layout instead of
        // replacing an earlier one.
        lRow.addView(R.id.widget_shift_square_layout, eventView)
    }
}
