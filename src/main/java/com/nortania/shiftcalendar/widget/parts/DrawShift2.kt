/*
 * Paints one shift into a calendar widget cell held in a RemoteViews, doing all of its work in the
 * constructor, so creating the object is the drawing call and the instance keeps no state. The
 * part argument picks the full cell (0) or its left (1) or right (2) half, and the matching image
 * and text view ids are resolved by name. The image gets a rounded background shape tinted with
 * the shift or vacation color. The text view gets a label chosen by the widget's ShiftType
 * setting, and its color is picked against that tint. An "E" cell only has its image made
 * transparent.
 */
package com.nortania.shiftcalendar.widget.parts

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.ShiftInx
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.utils.ShiftType
import com.nortania.shiftcalendar.utils.TimeUtils
import com.nortania.shiftcalendar.widget.WidgetFunction
import com.nortania.shiftcalendar.widget.WidgetPref

class DrawShift2(lRow: RemoteViews, ctx: Context, part: Int, shiftInx: ShiftInx, event: String, widgetPref: WidgetPref) {

    init {
        // Ids are looked up by resource name at runtime so one class can serve both the single and
        // the split cell layouts; getIdentifier returns 0 for a name it cannot find.
        var imageViewId = 0
        var layoutId = 0
        when (part) {
            0 -> {
                imageViewId = ctx.resources.getIdentifier("widget_shift_single_image", "id", ctx.packageName)
                layoutId = ctx.resources.getIdentifier("widget_shift_single_name", "id", ctx.packageName)
            }
            1 -> {
                imageViewId = ctx.resources.getIdentifier("widget_shift_image_left", "id", ctx.packageName)
                layoutId = ctx.resources.getIdentifier("widget_shift_text_left", "id", ctx.packageName)
            }
            2 -> {
                imageViewId = ctx.resources.getIdentifier("widget_shift_image_right", "id", ctx.packageName)
                layoutId = ctx.resources.getIdentifier("widget_shift_text_right", "id", ctx.packageName)
            }
        }

        // The background shape is set before the cell content is checked, so "E" and "V" cells get
        // a shape too.
        if (part == 0) {
            val res = if (widgetPref.darkMode) R.drawable.small_rounded_dark else R.drawable.small_rounded
            lRow.setImageViewResource(imageViewId, res)
        }

        // left half of a two-shift cell (same image in dark mode)
        if (part == 1) {
            val res = if (widgetPref.darkMode) R.drawable.small_rounded_left_part
            else R.drawable.small_rounded_left_part
            lRow.setImageViewResource(imageViewId, res)
        }

        // right half of a two-shift cell (same image in dark mode)
        if (part == 2) {
            val res = if (widgetPref.darkMode) R.drawable.small_rounded_right_part
            else R.drawable.small_rounded_right_part
            lRow.setImageViewResource(imageViewId, res)
        }

        // draw shift only if cell is not empty and not vacation
        if (shiftInx.inx != "E" && shiftInx.inx != "V") {
            // Any inx other than "E" and "V" is taken as a numeric shift id; a non-numeric value
            // makes toInt throw NumberFormatException.
            val shiftId = shiftInx.inx.toInt()
            val shift = WidgetFunction().getShiftById(shiftId, widgetPref.shifts) // get shift by its id from shift list

            // When no shift in widgetPref.shifts matches the id, this block is skipped, and the
            // cell keeps an untinted shape with no text or text color set here.
            shift?.let {
                // The shift name is the fallback label; each ShiftType branch below replaces it
                // only when its own value is usable.
                var shiftText: CharSequence = it.name
                val color = shift.color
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

                // Unlike time and duration, an empty extra salary is kept as is. An extra salary
                // containing "-" is replaced by the shift's own salary, so only the shift's salary
                // can reach the by-hour or fixed-cost form handled under SALARY.
                if (shiftInx.extraShift != null && shiftInx.extraShift!!.salary != "D" && !shiftInx.extraShift!!.salary.contains("-")) {
                    salary = shiftInx.extraShift!!.salary
                } else {
                    salary = shift.salary
                }

                // set shift color (not for vacation)
                lRow.setInt(imageViewId, "setColorFilter", Color.parseColor(color))

                when (widgetPref.shiftType){
                    ShiftType.EMPTY -> { shiftText = "" }
                    ShiftType.SHIFT_TIME -> {
                        // In each of the three time modes, a result of "0" or an empty string
                        // leaves the shift name in place.
                        val st = WidgetFunction().getShiftStartTime(startTimeAndEnd, widgetPref.hour24Mode)
                        // set shift start time if not empty and not 0
                        if (st != "0" && st.isNotEmpty()) shiftText = st }

                    ShiftType.SHIFT_END_TIME -> {
                        val et = WidgetFunction().getShiftEndTime(startTimeAndEnd, widgetPref.hour24Mode)
                        // set shift end time if not empty and not 0
                        if (et != "0" && et.isNotEmpty()) shiftText = et }

                    ShiftType.WORKING_HOURS -> {
                        val timeAndEnd = WidgetFunction().getShiftTime(startTimeAndEnd, widgetPref.hour24Mode)
                        // set shift time if not empty and not 0
                        if (timeAndEnd != "0" && timeAndEnd.isNotEmpty()) shiftText = timeAndEnd }

                    ShiftType.DURATION -> {
                        // The formatter's "0", "" and "-1" results count as no value, so the shift
                        // name stays.
                        val shiftDuration = TimeUtils().convertDurationToReadableViewShort(ctx, duration)
                        when (shiftDuration) {
                            "0", "", "-1" -> {}
                            else -> { shiftText = shiftDuration }
                        }
                    }

                    ShiftType.SALARY -> {
                        // check if salary needs to be calculated by hour (example 1-18)
                        if (salary.contains("-")) {
                            // Worked example: "1-18", with a duration that getDurationInMinutes
                            // turns into 480, gives 480 / 60.0 = 8.0 hours and 8.0 * 18 = 144.0,
                            // which getReadableSalary formats. "2-50" shows "50". Any other prefix
                            // leaves the whole string, dash included, as the salary.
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

                        // The same no-value rule as for duration: these salary strings keep the
                        // shift name.
                        when (salary) {
                            "0", "", "-1" -> {}
                            else -> { shiftText = salary }
                        }
                    }

                    // The event text comes from the caller as a single string.
                    ShiftType.EVENT -> { if (event.isNotEmpty()) shiftText = event }

                    else -> {}
                }

                lRow.setTextViewText(layoutId, shiftText)

                // When isContrasted is true for the widget's current color against the tint, the
                // text uses that current color; otherwise it uses the colorTableBackground
                // resource color.
                if (WidgetFunction().isContrasted(widgetPref.currentColor, Color.parseColor(color))) {
                    lRow.setTextColor(layoutId, widgetPref.currentColor)
                } else {
                    lRow.setTextColor(layoutId, ContextCompat.getColor(ctx, R.color.colorTableBackground))
                }
            }
        }

        // draw vacation
        if (shiftInx.inx == "V") {
            lRow.setInt(imageViewId, "setColorFilter", Color.parseColor(widgetPref.vacationColor))
            // With ShiftType EMPTY a vacation cell shows only its tinted shape. Every other mode
            // shows widgetPref.vacationText, whatever that mode would show for a shift.
            if (widgetPref.shiftType != ShiftType.EMPTY) {
                lRow.setTextViewText(layoutId, widgetPref.vacationText)
                if (WidgetFunction().isContrasted(widgetPref.currentColor, Color.parseColor(widgetPref.vacationColor))) {
                    lRow.setTextColor(layoutId, widgetPref.currentColor)
                } else {
                    lRow.setTextColor(layoutId, ContextCompat.getColor(ctx, R.color.colorTableBackground))
                }
            }
        }

        // set alpha to 0 if cell is "Empty"
        if (shiftInx.inx == "E") {
            // Alpha 0 hides the background shape set above; the text view is not written for "E"
            // cells.
            lRow.setInt(imageViewId, "setAlpha", 0)
        }

        // set text size for shift text
        val textSize = if (widgetPref.smallFont) 10f else 11f
        // The size is set in sp on every path, including "E" and "V" cells.
        lRow.setTextViewTextSize(layoutId, TypedValue.COMPLEX_UNIT_SP, textSize)
    }
}
