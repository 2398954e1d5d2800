/*
 * Builds the RemoteViews cell for one day of one schedule in a widget by choosing a shift token
 * and drawing it as a colored square. getView picks the token in priority order: an extra shift
 * stored for the date, then vacation ("V"), then the pattern position for the date; "E" is used
 * when the day should not be drawn. getShiftView turns a token into a view, drawing tokens that
 * contain "=" as two halves side by side. getSingleShift and getDoubleShift return the base layout
 * plus the chosen colors, which are then handed to DrawSquareShift2 for the day number, shift and
 * event marks. Events for the date are loaded once and passed down to every child view.
 */
package com.nortania.shiftcalendar.widget.parts.shiftViews

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.RemoteViews
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.ExtraShift
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Schedule
import com.nortania.shiftcalendar.ShiftInx
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.widget.WidgetFunction
import com.nortania.shiftcalendar.widget.WidgetPref
import com.nortania.shiftcalendar.widget.WidgetType
import com.nortania.shiftcalendar.widget.parts.DrawSquareShift2

/**
 * date is what the database and date helpers look up, while day is only the text drawn as the day
 * number.
 */
class SquareShiftView(
    private val ctx: Context,
    private val schedule: Schedule,
    private val date: String,
    private val day: String,
    private val isToday: Boolean,
    private val dayOfWeek: Int,
    private val widgetPref: WidgetPref,
    private val type: WidgetType
) {

    fun getView(): RemoteViews {
        val view = RemoteViews(ctx.packageName, R.layout.w_square_shift_item)
        val events = EventsManager.getEventsAtDate(ctx, date, arrayListOf(schedule.id))

        // A schedule with no entries yields the outer layout with no child views, so the cell
        // stays blank.
        if(schedule.size == 0) return view

        // An extra shift overrides both vacation and the pattern, and its shiftId may itself be an
        // "a=b" pair, which getShiftView splits.
        val extraShift = DBExtra(ctx).getExtraShiftOnDate(date, schedule.id)
        if(extraShift != null) {
            val shiftView = getShiftView(extraShift.shiftId, events, extraShift, day)
            view.addView(R.id.w_shift_item_layout, shiftView)
            return view
        }

        // Vacation outranks pattern shifts but not an extra shift.
        if(Utils().isDateInVacation(schedule.vacations, date)) {
            val shiftView = getShiftView("V", events, null, day)
            view.addView(R.id.w_shift_item_layout, shiftView)
            return view
        }

        // When this is false the pattern shift is replaced by "E", so a transparent square is
        // still added rather than nothing.
        val isAllowedToShowOfSchedule = Utils().needToDrawThisDay(ctx, schedule, dayOfWeek, date)
        if(schedule.infinite) {

            // Infinite schedules use only the first times entry and the first pattern, and
            // times[0] is taken whole as the start date, unlike the finite branch, which splits
            // "start-end".
            val startDate = schedule.times[0]

            val daysCount = Utils().getDaysBetweenDates(ctx, schedule, startDate, date)
            // Wrap negative day offsets into the pattern range
            var calcPos = daysCount % schedule.patterns[0].getCount()
            // Kotlin's % keeps the dividend's sign, so with a 4-day pattern a daysCount of -1
            // gives -1 and becomes 3, the last position, while -4 gives 0 and is left alone.
            if(daysCount <= -1 && calcPos != 0) calcPos = schedule.patterns[0].getCount() + calcPos

            val shiftView = getShiftView(
                if(isAllowedToShowOfSchedule) schedule.patterns[0].getShiftAtPos(calcPos) else "E",
                events,
                null,
                day
            )
            view.addView(R.id.w_shift_item_layout, shiftView)
            return view
        }

        // Entry ii pairs times[ii] with patterns[ii]. Every range that contains the date adds its
        // own square, so overlapping ranges put several squares in the same layout.
        for (ii in 0 until schedule.size) {
            // Only the first two pieces are read, so stored dates must not themselves contain a
            // hyphen.
            val times = schedule.times[ii].split("-")
            val startDate = times[0]
            val endDate = times[1]
            if(!WidgetFunction().isDateInsideDates(startDate, endDate, date)) continue

            // The offset is counted from this range's own start, so each range restarts its
            // pattern at position 0.
            val daysCount = Utils().getDaysBetweenDates(ctx, schedule, startDate, date)
            var calcPos = daysCount % schedule.patterns[ii].getCount()
            if(daysCount <= -1 && calcPos != 0) calcPos = schedule.patterns[ii].getCount() + calcPos

            val shiftView = getShiftView(
                if(isAllowedToShowOfSchedule) schedule.patterns[ii].getShiftAtPos(calcPos) else "E",
                events,
                null,
                day
            )
            view.addView(R.id.w_shift_item_layout, shiftView)
        }
        // If no range covers the date, the layout is returned with no children.
        return view
    }

    /**
     * Builds one square for a token that is either a shift id, "V", "E", or two such tokens joined
     * by "=".
     */
    private fun getShiftView(shiftS: String, events: List<Event>, extraShift: ExtraShift?, day: String): RemoteViews {

        // The bullet prefix marks days that have at least one event.
        val dayMod = if(events.isEmpty()) day else "\u2022$day"

        if(shiftS.contains("=")) {
            val doubleShiftMap = getDoubleShift(shiftS)
            val remoteViews = doubleShiftMap["remoteViews"] as RemoteViews
            val color1 = doubleShiftMap["color1"] as Int
            val color2 = doubleShiftMap["color2"] as Int

            // The day number takes the left half's color and falls back to the right half's color
            // when the left is 0, as it is for "E" or an unknown shift.
            DrawSquareShift2().drawDayNum(remoteViews, ctx, ShiftInx(shiftS, extraShift), dayMod, isToday, if(color1 == 0) color2 else color1, widgetPref)
            val parts = shiftS.split("=")
            var extraShiftShiftInx1: ExtraShift? = null
            var extraShiftShiftInx2: ExtraShift? = null

            if(extraShift != null) {
                try {
                    val time = extraShift.time.split("=")
                    val duration = extraShift.duration.split("=")
                    val salary = extraShift.salary.split("=")

                    extraShiftShiftInx1 = ExtraShift(-1, "", parts[0], -1, time[0], duration[0], salary[0])
                    extraShiftShiftInx2 = ExtraShift(-1, "", parts[1], -1, time[1], duration[1], salary[1])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Slots 1 and 2 select the two halves, and the single-shift branch uses slot 0.
            DrawSquareShift2().drawShift(ctx, remoteViews, 1, ShiftInx(parts[0], extraShiftShiftInx1), color1, widgetPref, events)
            DrawSquareShift2().drawShift(ctx, remoteViews, 2, ShiftInx(parts[1], extraShiftShiftInx2), color2, widgetPref, events)
            // Each event is drawn on its own, and the last argument tells drawEvent whether the
            // day has more than one event.
            if(events.isNotEmpty() && widgetPref.showEventsType != 0) {
                events.forEach {
                    DrawSquareShift2().drawEvent(ctx, remoteViews, if(color1 == 0) color2 else color1, widgetPref, it, events.size > 1, )
                }
            }

            // This top-center alignment depends only on the preference, so it applies even on days
            // with no events.
            if(widgetPref.showEventsType != 0) remoteViews.setInt(R.id.widget_shift_square_layout, "setGravity", Gravity.CENTER_HORIZONTAL or Gravity.TOP)

            return remoteViews
        } else {
            val singleShiftMap = getSingleShift(shiftS)
            val remoteViews = singleShiftMap["remoteViews"] as RemoteViews
            val color = singleShiftMap["color"] as Int

            DrawSquareShift2().drawDayNum(remoteViews, ctx, ShiftInx(shiftS, extraShift), dayMod, isToday, color, widgetPref)
            DrawSquareShift2().drawShift(ctx, remoteViews, 0, ShiftInx(shiftS, extraShift), color, widgetPref, events)

            if(events.isNotEmpty() && widgetPref.showEventsType != 0) {
                events.forEach {
                    DrawSquareShift2().drawEvent(ctx, remoteViews, color, widgetPref, it, events.size > 1)
                }
            }

            if(widgetPref.showEventsType != 0) remoteViews.setInt(R.id.widget_shift_square_layout, "setGravity", Gravity.CENTER_HORIZONTAL or Gravity.TOP)

            return remoteViews
        }
    }

    // "V" marks a vacation day, "E" an empty day; anything else is a shift id
    private fun getSingleShift(shiftInx: String): Map<String, Any> {
        val shiftView = RemoteViews(
            ctx.packageName,
            R.layout.w_square_shift
        )

        // color stays 0, which is Color.TRANSPARENT, for "E", for an id not found in
        // widgetPref.shifts, and for a shift without a color.
        var color = 0
        when(shiftInx) {
            "V" -> {
                color = Color.parseColor(widgetPref.vacationColor)
                shiftView.setImageViewResource(R.id.widget_shift_square_image, R.drawable.small_rounded)
                shiftView.setInt(R.id.widget_shift_square_image, "setColorFilter", color)
            }
            "E" -> {
                // "E" sets no image resource and makes the image fully transparent, so the square
                // keeps its space but shows nothing.
                shiftView.setInt(R.id.widget_shift_square_image, "setAlpha", 0)
            }
            else -> {
                // A token that is not "V", "E" or a number makes toInt throw, and that exception
                // is not caught here.
                val shift = WidgetFunction().getShiftById(shiftInx.toInt(), widgetPref.shifts)
                if (shift != null) {
                    color =
                        if (shift.color == null) 0
                        else Color.parseColor(shift.color)
                    shiftView.setImageViewResource(R.id.widget_shift_square_image, R.drawable.small_rounded)
                    shiftView.setInt(
                        R.id.widget_shift_square_image,
                        "setColorFilter",
                        color
                    )
                }
            }
        }

        // These keys must match the ones getShiftView casts, or the casts there fail.
        return mapOf("remoteViews" to shiftView, "color" to color)
    }

    /**
     * Only the first two "="-pieces are used, and each half follows the same "V", "E" or id rules
     * as getSingleShift, using left and right half-square drawables.
     */
    private fun getDoubleShift(shiftInx: String): Map<String, Any> {
        val parts = shiftInx.split("=")

        val shiftView = RemoteViews(
            ctx.packageName,
            R.layout.w_square_double_shift
        )

        val color1: Int
        val color2: Int

        if(parts[0] == "V" || parts[0] == "E") {
            color1 = if(parts[0] == "V") {
                val vacationColor = Color.parseColor(widgetPref.vacationColor)
                shiftView.setImageViewResource(R.id.widget_shift_square_image_left, R.drawable.small_rounded_left_part)
                shiftView.setInt(R.id.widget_shift_square_image_left, "setColorFilter", vacationColor)
                vacationColor
            } else 0

            // Setting alpha only for "E" leaves an empty left half invisible while keeping its
            // slot in the layout.
            if(parts[0] == "E") shiftView.setInt(R.id.widget_shift_square_image_left, "setAlpha", 0)
        } else {
            color1 = (WidgetFunction().getShiftById(parts[0].toInt(), widgetPref.shifts))?.let {
                shiftView.setImageViewResource(R.id.widget_shift_square_image_left, R.drawable.small_rounded_left_part)
                shiftView.setInt(
                    R.id.widget_shift_square_image_left,
                    "setColorFilter",
                    Color.parseColor(it.color)
                )
                Color.parseColor(it.color)
            } ?: 0
        }

        if(parts[1] == "V" || parts[1] == "E") {
            color2 = if(parts[1] == "V") {
                val vacationColor = Color.parseColor(widgetPref.vacationColor)
                shiftView.setImageViewResource(R.id.widget_shift_square_image_right, R.drawable.small_rounded_right_part)
                shiftView.setInt(R.id.widget_shift_square_image_right, "setColorFilter", Color.parseColor(widgetPref.vacationColor))
                vacationColor
            } else 0

            if(parts[1] == "E") shiftView.setInt(R.id.widget_shift_square_image_right, "setAlpha", 0)

        } else {
            color2 = (WidgetFunction().getShiftById(parts[1].toInt(), widgetPref.shifts))?.let {
                shiftView.setImageViewResource(R.id.widget_shift_square_image_right, R.drawable.small_rounded_right_part)
                shiftView.setInt(
                    R.id.widget_shift_square_image_right,
                    "setColorFilter",
                    Color.parseColor(it.color)
                )
                Color.parseColor(it.color)
            } ?: 0
        }

        // getShiftView reads color1 and color2 by these exact keys, and a 0 here means that half
        // counts as empty for the day-number fallback.
        return mapOf("remoteViews" to shiftView, "color1" to color1, "color2" to color2)
    }

}
