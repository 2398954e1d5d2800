/*
 * Builds the colored cell views that a shift calendar puts inside a day, from a shift record plus
 * its working-hours, duration and salary strings. The public entry points take one ShiftInx, a
 * list of two shift codes with optional ExtraShift overrides, or an already resolved Shift. The
 * codes "E" and "V" become empty or vacation cells, and any other code is parsed as an id and
 * looked up through Utils().getShiftById. A typeMode array with two entries decides what each of
 * up to two text lines shows, and getLineText turns each ShiftType into text. The layout builders
 * then pick a full, left-half or right-half variant, tint it, fix low-contrast text, and dim it
 * when type is -1 or 1, reading MainActivity's static flags on every call.
 */
package com.nortania.shiftcalendar.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.shiftcalendar.ExtraShift
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.ShiftInx
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity

/**
 * Holds only the Context used for inflating layouts, reading resources and resolving colors, and
 * keeps no other state, so one instance can build any number of views. Every inflate call passes
 * the given LinearLayout as parent with attachToRoot false, so layout params come from that parent
 * while adding the returned view is left to the caller.
 */
class ShiftViews(private val ctx:Context) {


    /**
     * Returns the part after the first dash of a "start-end" string, converted by
     * TimeUtils().convert24toAm unless MainActivity.hours24Mode is set. For example, "08:00-16:00"
     * in 24-hour mode gives "16:00". Text without a dash gives "", and with more than one dash
     * only the second piece is used.
     */
    private fun getShiftEndTime(time: String): String {
        if (time.contains("-")) {
            val list = time.split("-")
            if (list.count() > 1) {
                return if (MainActivity.hours24Mode)
                    list[1]
                else {
                    TimeUtils().convert24toAm(list[1])
                }
            }
        }
        return ""
    }

    /**
     * Uses the same parsing as getShiftEndTime but takes the piece before the dash. Because the
     * text holds a dash, split always yields at least two pieces, so list[0] exists even for
     * "-16:00". There it is "", which getLineText treats as missing.
     */
    private fun getShiftStartTime(time: String): String {
        if (time.contains("-")) {
            val list = time.split("-")
            return if (MainActivity.hours24Mode)
                list[0]
            else {
                TimeUtils().convert24toAm(list[0])
            }
        }
        return ""
    }

    /**
     * Builds the working-hours label from a "start-end" string, converting each bound to 12-hour
     * form unless hours24Mode is set. Both "0-0" and text without a dash give "". Worked in
     * 24-hour mode: "08:00-16:00" gives "08:00-16:00", "0-16:00" gives "16:00", and "08:00-"
     * splits to ["08:00", ""] and gives "08:00".
     */
    private fun getShiftTime(initialTime: String):String {
        var resultTime = ""
        if (initialTime == "0-0") {
            return ""
        }
        if (initialTime.contains("-")) {
            val list = initialTime.split("-")
            if (list.count() > 1) {
                // Both bounds are converted before the zero and empty checks below, so in 12-hour
                // mode those checks compare the converted text, not the raw values.
                val time1 = if (MainActivity.hours24Mode) list[0] else { TimeUtils().convert24toAm(list[0]) }
                val time2 = if (MainActivity.hours24Mode) list[1] else { TimeUtils().convert24toAm(list[1])}
                // A missing or zero bound shows only the other one
                if ((time1 == "0" || time1.isEmpty())&&time2!="0"&&time2.isNotEmpty()) {
                    resultTime = time2
                }
                if (time1!="0"&&time1.isNotEmpty()&&(time2 == "0" || time2.isEmpty())) {
                    resultTime = time1
                }
                if (time1!="0"&&time2!="0"&&time1.isNotEmpty()&&time2.isNotEmpty()) {
                    resultTime = time1 + "-" + time2
                }
                // Strips any spaces in the chosen result, whichever bound they came from, so the
                // label stays one unbroken token.
                if (resultTime.contains(" ")) {
                    resultTime = resultTime.replace(" ","")
                }
                return resultTime
            }
        }
        return ""
    }

    /**
     * Maps one ShiftType to the text for one line of a cell. For the time, duration and salary
     * kinds, a missing result falls back to the shift name when convertEmptyToName is set, and to
     * "" otherwise. Missing means an empty result, "0", or (for duration and salary) "-1".
     * SHIFT_NAME and EVENT always return the name, whatever the flag, and EMPTY always returns "".
     */
    @SuppressLint("InflateParams")
    private fun getLineText(shiftType: ShiftType,
                            shift: Shift,
                            workTime:String,
                            duration:String,
                            salary: String,
                            convertEmptyToName:Boolean = false): String {


        // Every branch returns, and there is no return after the when. A new ShiftType constant
        // therefore needs a branch here, or this function stops compiling.
        when (shiftType) {
            ShiftType.EMPTY -> return ""
            ShiftType.SHIFT_NAME -> return shift.name
            ShiftType.WORKING_HOURS -> {
                val shiftTime = getShiftTime(workTime)
                return if (shiftTime!="0"&& shiftTime.isNotEmpty()) shiftTime
                else if (convertEmptyToName) shift.name else ""
            }
            ShiftType.SHIFT_TIME -> {
                val shiftStartTime = getShiftStartTime(workTime)
                return if (shiftStartTime!="0"&& shiftStartTime.isNotEmpty()) shiftStartTime
                else if (convertEmptyToName) shift.name else ""
            }
            ShiftType.SHIFT_END_TIME -> {
                val shiftEndTime = getShiftEndTime(workTime)
                return if (shiftEndTime!="0"&& shiftEndTime.isNotEmpty()) shiftEndTime
                else if (convertEmptyToName) shift.name else ""
            }
            ShiftType.DURATION -> {
                // The raw duration is formatted by TimeUtils first, so the "", "0" and "-1" checks
                // apply to that formatted text, not to the stored value.
                val durationValue = TimeUtils().convertDurationToReadableViewShort(ctx, duration)
                return if (durationValue != "" && durationValue != "0" && durationValue != "-1") durationValue
                else if (convertEmptyToName) shift.name else ""
            }
            ShiftType.SALARY -> {
                    var sal = ""
                    // "1-<rate>" is an hourly rate, "2-<amount>" a fixed amount
                    if (salary.contains("-")) {
                        val l = salary.split("-")
                        if (l[0] == "1") {
                            val hoursMin = TimeUtils().getDurationInMinutes(duration)
                            val hours = hoursMin / 60.0
                            sal = Utils().getReadableSalary(l[1].toDouble() * hours)
                        } else {
                            // Any prefix other than "1" keeps the whole string for now, so "3-40"
                            // is shown as "3-40". The "2" check right after overrides this for
                            // fixed amounts.
                            sal = salary
                        }
                        // Fixed case: "2-50" shows "50". Only l[1] is kept, so text after a second
                        // dash is dropped, e.g. "2-50-3" still shows "50".
                        if (l[0] == "2") {
                            sal = l[1]
                        }
                    } else {
                        // Text without a dash, such as a plain "40", is shown as is, subject to
                        // the missing-value checks below.
                        sal = salary
                    }
                    return if (sal != "" && sal != "0" && sal != "-1") sal
                    else if (convertEmptyToName) shift.name else ""
                }
            ShiftType.EVENT -> {
                return shift.name
            }
        }
    }


    /**
     * Builds the view for an already resolved shift from typeMode[0] and typeMode[1], so typeMode
     * needs at least two entries. With typeMode[1] EMPTY, one TextView from singleLineShift is
     * returned. Otherwise the cell is centered with one text when one or both texts are empty, and
     * has two lines when both have text. Example: [WORKING_HOURS, DURATION], emptyToName true,
     * hours "0-0": line one falls back to the name. If the duration text is also missing, line two
     * becomes the name too, is blanked as a duplicate, and a centered name is shown.
     */
    @SuppressLint("InflateParams")
    fun getShiftView(shift: Shift,
                             workTime: String,
                             duration: String,
                             salary: String,
                             linearLayout: LinearLayout,
                             bold:Boolean,
                             emptyToName:Boolean,
                             typeMode: Array<ShiftType>,
                             type:Int,
                     leftPart: Boolean = false,
                     rightPart: Boolean = false):View {

        var convert = emptyToName
        // When either line already shows the name, fallback is switched off. Otherwise the other
        // line could fall back to the name as well and show it twice.
        if (typeMode[0] == ShiftType.SHIFT_NAME || typeMode[1] == ShiftType.SHIFT_NAME) {
            convert = false
        }
        val shiftName = getLineText(shiftType = typeMode[0], shift = shift, workTime = workTime, duration = duration, salary = salary, convertEmptyToName = convert)
            return if (typeMode[1] == ShiftType.EMPTY) {
                singleLineShift(shiftName,bold,linearLayout, shift,type, leftPart, rightPart)
            } else {
                val value2 = getLineText(shiftType = typeMode[1], shift = shift, workTime = workTime, duration = duration, salary = salary, convertEmptyToName = convert)
                // Blanking a second line equal to the first stops the same text appearing twice.
                // This covers both lines falling back to the shift name, or two kinds that format
                // to the same string.
                val d2 = if (shiftName == value2) "" else value2
                if (shiftName.isEmpty() && d2.isNotEmpty()) {
                    centerLineShift(d2,bold,linearLayout, shift,type, leftPart, rightPart)
                } else if (shiftName.isNotEmpty() && d2.isEmpty()) {
                    centerLineShift(shiftName,bold,linearLayout, shift,type, leftPart, rightPart)
                } else if (shiftName.isEmpty() && d2.isEmpty()) {
                    // With both texts empty, a centered cell with no text is still built, so the
                    // day still shows the shift's tinted background.
                    centerLineShift("",bold,linearLayout, shift,type, leftPart, rightPart)
                } else {
                    doubleLinesShift(shiftName, d2,bold,linearLayout, shift,type, leftPart, rightPart)
                }
            }
    }

    /**
     * Entry point for a day with one shift code. It routes to the one-line builder when
     * typeMode[1] is EMPTY and to the two-line builder otherwise. emptyToName is passed through,
     * except that false is passed whenever either line is SHIFT_NAME; getShiftView applies that
     * same rule again further down.
     */
    @SuppressLint("InflateParams")
    fun getSingleShiftView(shift: ShiftInx,
                                    linearLayout: LinearLayout,
                                    bold:Boolean,
                                    emptyToName:Boolean,
                                    typeMode: Array<ShiftType>,
                                    type:Int):View {

        return if (typeMode[0] == ShiftType.SHIFT_NAME || typeMode[1] == ShiftType.SHIFT_NAME) {
            var convert = emptyToName
            convert = false

            if (typeMode[1] == ShiftType.EMPTY) {
                singleLineSingleShift(shift,linearLayout,bold,convert,typeMode,type)
            } else {
                doubleLineSingleShift(shift,linearLayout,bold,convert,typeMode,type)
            }
        } else {
            if (typeMode[1] == ShiftType.EMPTY) {
                singleLineSingleShift(shift,linearLayout,bold,emptyToName,typeMode,type)
            } else {
                doubleLineSingleShift(shift,linearLayout,bold,emptyToName,typeMode,type)
            }
        }
    }


    /**
     * Entry point for a day split into two halves. shifts holds two codes, and extraShifts holds
     * either nothing or one override per code at the same index. Routing and the SHIFT_NAME rule
     * match getSingleShiftView.
     */
    @SuppressLint("InflateParams")
    fun getMultipleShiftView(shifts: List<String>,
                                      extraShifts: ArrayList<ExtraShift>,
                                      linearLayout: LinearLayout,
                                      bold:Boolean,
                                      emptyToName:Boolean,
                                      typeMode: Array<ShiftType>,
                                      type: Int):View {
        return if (typeMode[0] == ShiftType.SHIFT_NAME || typeMode[1] == ShiftType.SHIFT_NAME) {
            var convert = emptyToName
            convert = false

            if (typeMode[1] == ShiftType.EMPTY) {
                singleLineMultipleShift(shifts,extraShifts,linearLayout,bold,convert,typeMode,type)
            } else {
                doubleLineMultipleShift(shifts,extraShifts,linearLayout,bold,convert,typeMode,type)
            }
        } else {
            if (typeMode[1] == ShiftType.EMPTY) {
                singleLineMultipleShift(shifts,extraShifts,linearLayout,bold,emptyToName,typeMode,type)
            } else {
                doubleLineMultipleShift(shifts,extraShifts,linearLayout,bold,emptyToName,typeMode,type)
            }
        }
    }

    /**
     * Picks the blank placeholder's layout family by typeMode[1], so an "E" cell uses the same
     * one- or two-line layout kind as shift cells built with the same typeMode. leftPart and
     * rightPart pick the half variant.
     */
    @SuppressLint("InflateParams")
    private fun getEmptyShiftView(linearLayout: LinearLayout,
                                  typeMode: Array<ShiftType>,
                                  leftPart: Boolean = false,
                                  rightPart: Boolean = false):View {
        return if (typeMode[1] == ShiftType.EMPTY) {
            singleEmptyShift(linearLayout,leftPart, rightPart)
        } else {
            doubleEmptyShift(linearLayout,leftPart, rightPart)
        }
    }

    /**
     * Makes the same one- or two-line choice for vacation cells. The two-line builder inflates the
     * centered layout, since a vacation cell carries only its label.
     */
    @SuppressLint("InflateParams")
    private fun getVacationShiftView(bold:Boolean,linearLayout: LinearLayout,
                                     typeMode: Array<ShiftType>,
                                     type: Int,
                                     leftPart: Boolean = false,
                                     rightPart: Boolean = false):View {
        return if (typeMode[1] == ShiftType.EMPTY) {
            singleVacationShift(bold,linearLayout,type,leftPart, rightPart)
        } else {
            doubleVacationShift(bold,linearLayout,type,leftPart, rightPart)
        }
    }


    /**
     * Inflates one TextView cell: the full layout, or the left- or right-half variant when that
     * flag is set (the right part wins if both are). It then sets the text, optional bold and the
     * default digit color. The background is replaced by Utils().setDrawableColor with shift.color
     * and index 0 for left, 1 for right, 2 for full. Color.parseColor throws
     * IllegalArgumentException on a malformed shift.color.
     */
    @SuppressLint("InflateParams")
    private fun singleLineShift(text:String,
                                 bold:Boolean,
                                 linearLayout: LinearLayout,
                                shift: Shift,
                                type: Int,
                                 leftPart: Boolean = false,
                                 rightPart: Boolean = false):View {
        var tV = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view, linearLayout, false) as TextView

        if (leftPart) {
            tV = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_left_part, linearLayout, false) as TextView
        }
        if (rightPart) {
            tV = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_right_part, linearLayout, false) as TextView
        }
        if (leftPart) {
            tV.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded_left_part)
        }
        if (rightPart) {
            tV.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded_right_part)
        }
        if (!leftPart && !rightPart) {
            tV.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded)
        }
        tV.background.alpha = 110
        tV.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded)
        tV.background.alpha = 110
        tV.text = text
        if (bold) {
            tV.setTypeface(tV.typeface, Typeface.BOLD)
        }
        tV.setTextColor(ContextCompat.getColor(ctx, R.color.colorDigitInitialFontColor))
        if (leftPart) {
            tV.background = Utils().setDrawableColor(ctx, shift.color, 0)
        }
        if (rightPart) {
            tV.background = Utils().setDrawableColor(ctx, shift.color, 1)
        }
        if (!leftPart && !rightPart) {
            tV.background = Utils().setDrawableColor(ctx, shift.color, 2)
        }
        // The contrast test compares the current text color with the parsed shift color. When they
        // do not contrast, the text switches to colorTableBackground.
        if (!Utils().isContrasted(
                tV.currentTextColor,
                Color.parseColor(shift.color)
            )
        ) {
            tV.setTextColor(ContextCompat.getColor(ctx, R.color.colorTableBackground))
        }
        // Type -1 or 1 dims the cell: the background alpha and a dark grey (35, 35, 35) text color
        // take alpha levels from integer resources, with separate values in dark mode. This block
        // runs last, so it replaces the contrast-chosen text color and applies to the tinted
        // drawable set just above.
        if (type == -1 || type == 1) {
            tV.background.alpha = ctx.resources.getInteger(
                if (MainActivity.darkMode) R.integer.alphaLevelBackground_dark
                else R.integer.alphaLevelBackground
            )
            tV.setTextColor(
                Color.argb(
                    ctx.resources.getInteger(
                        if (MainActivity.darkMode) R.integer.alphaLevelText_dark
                        else R.integer.alphaLevelText
                    ), 35, 35, 35
                )
            )
        }
        return tV

    }

    /**
     * Two-line counterpart of singleLineShift. It inflates a LinearLayout holding topText and
     * bottomText, puts str1 on top and str2 below, and tints the container with the same 0/1/2
     * part index. Both lines share one contrast test made with the top line's color, which is
     * valid because both start from the same default color.
     */
    @SuppressLint("InflateParams")
    private  fun doubleLinesShift(str1:String,
                                  str2:String,
                                   bold:Boolean,linearLayout: LinearLayout, shift: Shift,
                                   type: Int,
                                   leftPart: Boolean = false,
                                   rightPart: Boolean = false):View {
        var ll = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_two_lines, linearLayout, false) as LinearLayout
        if (leftPart) {
            ll = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_two_lines_left_part, linearLayout, false) as LinearLayout
        }
        if (rightPart) {
            ll = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_two_lines_right_part, linearLayout, false) as LinearLayout
        }
        ll.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded)
        ll.background.alpha = 110

        if (leftPart) {
            ll.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded_left_part)
        }
        if (rightPart) {
            ll.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded_right_part)
        }
        if (!leftPart && !rightPart) {
            ll.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded)
        }
        ll.background.alpha = 110
        // These unchecked casts throw if the inflated variant lacks a TextView with either id, so
        // all three two-line layouts must define both.
        val tV1 = ll.findViewById(R.id.topText) as TextView
        val tV2 = ll.findViewById(R.id.bottomText) as TextView

        if (bold) {
            tV1.setTypeface(tV1.typeface, Typeface.BOLD)
            tV2.setTypeface(tV2.typeface, Typeface.BOLD)
        }
        tV1.text = str1
        tV2.text = str2
        tV1.setTextColor(ContextCompat.getColor(ctx, R.color.colorDigitInitialFontColor))
        tV2.setTextColor(ContextCompat.getColor(ctx, R.color.colorDigitInitialFontColor))

        if (leftPart) {
            ll.background = Utils().setDrawableColor(ctx, shift.color, 0)
        }
        if (rightPart) {
            ll.background = Utils().setDrawableColor(ctx, shift.color, 1)
        }
        if (!leftPart && !rightPart) {
            ll.background = Utils().setDrawableColor(ctx, shift.color, 2)
        }
        if (!Utils().isContrasted(
                tV1.currentTextColor,
                Color.parseColor(shift.color)
            )
        ) {
            tV1.setTextColor(ContextCompat.getColor(ctx, R.color.colorTableBackground))
            tV2.setTextColor(ContextCompat.getColor(ctx, R.color.colorTableBackground))
        }
        if (type == -1 || type == 1) {
            ll.background.alpha = ctx.resources.getInteger(
                if (MainActivity.darkMode) R.integer.alphaLevelBackground_dark
                else R.integer.alphaLevelBackground
            )
            // The text alpha is read once and reused, so both lines dim by the same amount.
            val textAlpha = ctx.resources.getInteger(
                if (MainActivity.darkMode) R.integer.alphaLevelText_dark
                else R.integer.alphaLevelText
            )
            tV1.setTextColor(
                Color.argb(
                    textAlpha, 35, 35, 35
                )
            )
            tV2.setTextColor(
                Color.argb(
                    textAlpha, 35, 35, 35
                )
            )
        }
        return ll
    }


    /**
     * Same steps as doubleLinesShift, but with a layout that has only topText. getShiftView uses
     * it in two-line modes when only one text, or none, is left, so the cell stays in the two-line
     * layout family while showing a single label.
     */
    @SuppressLint("InflateParams")
    private fun centerLineShift(text:String,
                                 bold:Boolean,linearLayout: LinearLayout, shift: Shift,
                                type: Int,
                                 leftPart: Boolean = false,
                                 rightPart: Boolean = false):View {
        var ll = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_center_line, linearLayout, false) as LinearLayout
        if (leftPart) {
            ll = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_center_line_left_part, linearLayout, false) as LinearLayout
        }
        if (rightPart) {
            ll = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_center_line_right_part, linearLayout, false) as LinearLayout
        }
        ll.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded)
        ll.background.alpha = 110

        if (leftPart) {
            ll.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded_left_part)
        }
        if (rightPart) {
            ll.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded_right_part)
        }
        if (!leftPart && !rightPart) {
            ll.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded)
        }
        ll.background.alpha = 110
        val tV1 = ll.findViewById(R.id.topText) as TextView
        if (bold) {
            tV1.setTypeface(tV1.typeface, Typeface.BOLD)
        }
        tV1.text = text
        tV1.setTextColor(ContextCompat.getColor(ctx, R.color.colorDigitInitialFontColor))

        if (leftPart) {
            ll.background = Utils().setDrawableColor(ctx, shift.color, 0)
        }
        if (rightPart) {
            ll.background = Utils().setDrawableColor(ctx, shift.color, 1)
        }
        if (!leftPart && !rightPart) {
            ll.background = Utils().setDrawableColor(ctx, shift.color, 2)
        }
        if (!Utils().isContrasted(
                tV1.currentTextColor,
                Color.parseColor(shift.color)
            )
        ) {
            tV1.setTextColor(ContextCompat.getColor(ctx, R.color.colorTableBackground))
        }
        if (type == -1 || type == 1) {
            ll.background.alpha = ctx.resources.getInteger(
                if (MainActivity.darkMode) R.integer.alphaLevelBackground_dark
                else R.integer.alphaLevelBackground
            )
            tV1.setTextColor(
                Color.argb(
                    ctx.resources.getInteger(
                        if (MainActivity.darkMode) R.integer.alphaLevelText_dark
                        else R.integer.alphaLevelText
                    ), 35, 35, 35
                )
            )
        }
        return ll
    }

    /**
     * Returns a freshly inflated one-line cell with no text, tint or typeface changes, so its look
     * comes entirely from the layout resource. The right part wins if both flags are set.
     */
    @SuppressLint("InflateParams")
    private  fun singleEmptyShift(linearLayout: LinearLayout,
                                   leftPart: Boolean = false,
                                   rightPart: Boolean = false):View {
        var tV = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view, linearLayout, false) as TextView
        if (leftPart) {
            tV = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_left_part, linearLayout, false) as TextView
        }
        if (rightPart) {
            tV = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_right_part, linearLayout, false) as TextView
        }
        return tV
    }

    /**
     * Two-line blank placeholder. Like singleEmptyShift, it changes nothing after inflating, so
     * the layout's defaults decide its look.
     */
    @SuppressLint("InflateParams")
    private  fun doubleEmptyShift(linearLayout: LinearLayout,
                                   leftPart: Boolean = false,
                                   rightPart: Boolean = false):View {
        var ll = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_two_lines, linearLayout, false) as LinearLayout
        if (leftPart) {
            ll = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_two_lines_left_part, linearLayout, false) as LinearLayout
        }
        if (rightPart) {
            ll = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_two_lines_right_part, linearLayout, false) as LinearLayout
        }
        return ll
    }


    /**
     * Builds a one-line vacation cell in the same steps as singleLineShift. The text is
     * MainActivity.vacationLabel, and MainActivity.vacationColor drives both the tint and the
     * contrast test, so a malformed vacation color makes Color.parseColor throw here.
     */
    @SuppressLint("InflateParams")
    private fun singleVacationShift(bold:Boolean,
                    linearLayout: LinearLayout,
                    type: Int,
                    leftPart: Boolean = false,
                    rightPart: Boolean = false):View {
        var tV = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view, linearLayout, false) as TextView

        if (leftPart) {
            tV = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_left_part, linearLayout, false) as TextView
        }
        if (rightPart) {
            tV = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_right_part, linearLayout, false) as TextView
        }
        if (leftPart) {
            tV.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded_left_part)
        }
        if (rightPart) {
            tV.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded_right_part)
        }
        if (!leftPart && !rightPart) {
            tV.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded)
        }
        tV.background.alpha = 110
        tV.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded)
        tV.background.alpha = 110
        tV.text = MainActivity.vacationLabel
        if (bold) {
            tV.setTypeface(tV.typeface, Typeface.BOLD)
        }
        tV.setTextColor(ContextCompat.getColor(ctx, R.color.colorDigitInitialFontColor))
        if (leftPart) {
            tV.background = Utils().setDrawableColor(ctx, MainActivity.vacationColor, 0)
        }
        if (rightPart) {
            tV.background = Utils().setDrawableColor(ctx, MainActivity.vacationColor, 1)
        }
        if (!leftPart && !rightPart) {
            tV.background = Utils().setDrawableColor(ctx, MainActivity.vacationColor, 2)
        }
        if (!Utils().isContrasted(
                tV.currentTextColor,
                Color.parseColor(MainActivity.vacationColor)
            )
        ) {
            tV.setTextColor(ContextCompat.getColor(ctx, R.color.colorTableBackground))
        }
        // The same dimming as shift cells: background alpha, then a (35, 35, 35) text color whose
        // alpha depends on darkMode.
        if (type == -1 || type == 1) {
            tV.background.alpha = ctx.resources.getInteger(if (MainActivity.darkMode) R.integer.alphaLevelBackground_dark
            else R.integer.alphaLevelBackground)
            tV.setTextColor(Color.argb(if (MainActivity.darkMode) ctx.resources.getInteger(
                R.integer.alphaLevelText_dark) else ctx.resources.getInteger(R.integer.alphaLevelText),
                35, 35, 35))
        }
        return tV

    }


    /**
     * Vacation cell for two-line modes. It inflates the centered single-label layout, fills
     * topText with vacationLabel, and tints the container with vacationColor using the same part
     * index rule as the shift builders.
     */
    @SuppressLint("InflateParams")
    private fun doubleVacationShift(bold:Boolean,
                    linearLayout: LinearLayout,
                    type: Int,
                    leftPart: Boolean = false,
                    rightPart: Boolean = false):View {
        var ll = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_center_line, linearLayout, false) as LinearLayout
        if (leftPart) {
            ll= LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_center_line_left_part, linearLayout, false) as LinearLayout
        }
        if (rightPart) {
        ll = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_center_line_right_part, linearLayout, false) as LinearLayout
        }
        ll.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded)
        ll.background.alpha = 110

        if (leftPart) {
            ll.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded_left_part)
        }
        if (rightPart) {
            ll.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded_right_part)
        }
        if (!leftPart && !rightPart) {
            ll.background = ContextCompat.getDrawable(ctx, R.drawable.small_rounded)
        }
        ll.background.alpha = 110
        val tV1 = ll.findViewById(R.id.topText) as TextView

        if (bold) {
            tV1.setTypeface(tV1.typeface, Typeface.BOLD)
        }
        tV1.text = MainActivity.vacationLabel
        tV1.setTextColor(ContextCompat.getColor(ctx,
            R.color.colorDigitInitialFontColor
        ))

        if (leftPart) {
            ll.background = Utils().setDrawableColor(ctx, MainActivity.vacationColor, 0)
        }
        if (rightPart) {
            ll.background = Utils().setDrawableColor(ctx, MainActivity.vacationColor, 1)
        }
        if (!leftPart && !rightPart) {
            ll.background = Utils().setDrawableColor(ctx, MainActivity.vacationColor, 2)
        }
        if (!Utils().isContrasted(
                tV1.currentTextColor,
                Color.parseColor(MainActivity.vacationColor)
            )
        ) {
            tV1.setTextColor(ContextCompat.getColor(ctx, R.color.colorTableBackground))
        }
        if (type == -1 || type == 1) {
            ll.background.alpha = ctx.resources.getInteger(
                if (MainActivity.darkMode) R.integer.alphaLevelBackground_dark
                else R.integer.alphaLevelBackground
            )
            tV1.setTextColor(
                Color.argb(
                    ctx.resources.getInteger(
                        if (MainActivity.darkMode) R.integer.alphaLevelText_dark
                        else R.integer.alphaLevelText
                    ), 35, 35, 35
                )
            )
        }
        return ll
    }

    /**
     * Wraps one day's cell in a sample_multishift_view container. A numeric code is looked up with
     * getShiftById, and a null result adds nothing, so the container comes back empty. A code that
     * is not a number and not "E" or "V" makes toInt throw. That exception, or any thrown by the
     * builders such as a bad color, is printed, and the container is returned with nothing added.
     */
    @SuppressLint("InflateParams")
    private  fun singleLineSingleShift(shift: ShiftInx,
                                   linearLayout: LinearLayout,
                                        bold: Boolean,
                                   convertEmptyToName: Boolean = false,
                                   shiftType: Array<ShiftType>,
                                   type: Int):View {
        val ll = LayoutInflater.from(ctx).inflate(R.layout.sample_multishift_view, linearLayout, false) as LinearLayout
        val shiftId = shift.inx
        // "E" marks an empty day, "V" a vacation day, anything else is a shift id
        if (shiftId == "E") {
            ll.addView(
                getEmptyShiftView(
                    linearLayout,shiftType))
        } else if (shiftId == "V") {
            ll.addView(getVacationShiftView(false,linearLayout,shiftType,type))
        } else {
            try {
                val chosenShift = Utils().getShiftById(
                    shift.inx.toInt())

                // Without an override, the shift's own working hours, duration and salary are
                // shown.
                if (shift.extraShift == null) {
                    if (chosenShift!=null) {
                        val workTime = chosenShift.workingHours
                        val duration = chosenShift.duration
                        val salary = chosenShift.salary
                        // The TextView cast holds because this builder runs only when typeMode[1]
                        // is EMPTY, and then getShiftView always returns singleLineShift's
                        // TextView.
                        ll.addView(getShiftView(chosenShift, workTime, duration, salary, linearLayout,bold,
                            convertEmptyToName,shiftType,type) as TextView
                        )
                    }
                }
                else {
                    if (chosenShift!=null) {
                        val extraShift = shift.extraShift!!
                        // "D" or an empty value falls back to the shift's own setting
                        val workTime = if (extraShift.time == "D" || extraShift.time.isEmpty()) chosenShift.workingHours else extraShift.time
                        val duration = if (extraShift.duration == "D" || extraShift.duration.isEmpty()) chosenShift.duration else extraShift.duration
                        // An override salary that contains a dash is ignored in favor of the
                        // shift's own salary. An override therefore only supplies a plain value,
                        // which getLineText shows as is.
                        val salary = if (extraShift.salary == "D" || extraShift.salary.isEmpty() || extraShift.salary.contains("-")) chosenShift.salary else extraShift.salary
                        ll.addView(getShiftView(chosenShift, workTime, duration, salary, linearLayout,bold,
                            convertEmptyToName,shiftType,type) as TextView
                        )
                    }
                }
            }catch (e:Exception) {
                e.printStackTrace()
            }

        }
        return ll
    }

    /**
     * Two-line counterpart of singleLineSingleShift, with the same lookup, override fallbacks and
     * error handling. getShiftView's result is added without a cast, because here it may be a
     * two-line or centered LinearLayout.
     */
    @SuppressLint("InflateParams")
    private  fun doubleLineSingleShift(shift: ShiftInx,
                                       linearLayout: LinearLayout,
                                       bold: Boolean,
                                       convertEmptyToName: Boolean = false,
                                       shiftType: Array<ShiftType>,
                                       type: Int):View {
        val ll = LayoutInflater.from(ctx).inflate(R.layout.sample_multishift_view, linearLayout, false) as LinearLayout
        val shiftId = shift.inx
        if (shiftId == "E") {
            ll.addView(
                getEmptyShiftView(
                    linearLayout,shiftType))
        } else if (shiftId == "V") {
            ll.addView(getVacationShiftView(bold,linearLayout,shiftType,type))
        } else {
            try {
                val chosenShift = Utils().getShiftById(
                    shift.inx.toInt())

                if (shift.extraShift == null) {
                    if (chosenShift!=null) {
                        val workTime = chosenShift.workingHours
                        val duration = chosenShift.duration
                        val salary = chosenShift.salary
                        ll.addView(getShiftView(chosenShift, workTime, duration, salary, linearLayout,bold,
                            convertEmptyToName,shiftType,type))
                    }
                }
                else {
                    if (chosenShift!=null) {
                        val extraShift = shift.extraShift!!
                        val workTime = if (extraShift.time == "D" || extraShift.time.isEmpty()) chosenShift.workingHours else extraShift.time
                        val duration = if (extraShift.duration == "D" || extraShift.duration.isEmpty()) chosenShift.duration else extraShift.duration
                        val salary = if (extraShift.salary == "D" || extraShift.salary.isEmpty() || extraShift.salary.contains("-")) chosenShift.salary else extraShift.salary
                        ll.addView(getShiftView(chosenShift, workTime, duration, salary, linearLayout,bold,
                            convertEmptyToName,shiftType,type))
                    }
                }
            }catch (e:Exception) {
                e.printStackTrace()
            }

        }
        return ll
    }

    /**
     * Fills the container with two half cells, index 0 as the left part and index 1 as the right
     * part. shifts must therefore hold at least two codes, and any beyond two are ignored. Each
     * slot is handled on its own: "E" and "V" give half placeholders, and other codes are looked
     * up. The try sits inside the loop, so an exception in one slot is printed without stopping
     * the other.
     */
    @SuppressLint("InflateParams")
    private  fun singleLineMultipleShift(shifts: List<String>, extraShifts:  ArrayList<ExtraShift>,
                                         linearLayout: LinearLayout,
                                         bold: Boolean,
                                         convertEmptyToName: Boolean = false,
                                         shiftType: Array<ShiftType>,
                                         type: Int):View {
        val ll = LayoutInflater.from(ctx).inflate(R.layout.sample_multishift_view, linearLayout, false) as LinearLayout
        for (i in 0 until 2) {
            if (shifts[i] == "E") {
                ll.addView(getEmptyShiftView(linearLayout,shiftType,i == 0, i == 1))
            } else if (shifts[i] == "V") {
                ll.addView(
                    getVacationShiftView(
                        bold, linearLayout, shiftType, type,
                        i == 0, i == 1
                    )
                )
            } else {
                try {
                    val shift = Utils().getShiftById(shifts[i].toInt())
                    if (shift!=null) {
                        // Overrides are used only when the list is non-empty, and then
                        // extraShifts[i] must exist for both slots. A short list throws an index
                        // error, which is caught, and that slot is left out.
                        if (extraShifts.isNotEmpty()) {
                            val extraShift = extraShifts[i]
                            val workTime = if (extraShift.time == "D" || extraShift.time.isEmpty()) shift.workingHours else extraShift.time
                            val duration = if (extraShift.duration == "D" || extraShift.duration.isEmpty()) shift.duration else extraShift.duration
                            val salary = if (extraShift.salary == "D" || extraShift.salary.isEmpty() || extraShift.salary.contains("-")) shift.salary else extraShift.salary
                            // The TextView cast holds because this builder runs only when
                            // typeMode[1] is EMPTY, where getShiftView takes the single-line path.
                            ll.addView(getShiftView(shift, workTime, duration, salary, linearLayout,bold,
                                convertEmptyToName,shiftType,type, i == 0, i == 1) as TextView)
                        } else {
                            val workTime = shift.workingHours
                            val duration = shift.duration
                            val salary = shift.salary
                            ll.addView(getShiftView(shift, workTime, duration, salary, linearLayout,bold,
                                convertEmptyToName,shiftType,type, i == 0, i == 1) as TextView)
                        }
                    }
                } catch (e:Exception) {
                    e.printStackTrace()
                }

            }
        }
        return ll
    }

    /**
     * Two-line counterpart of singleLineMultipleShift, with the same two-slot loop, override
     * fallbacks and per-slot error handling. Views are added without a cast, since getShiftView
     * may return a two-line or centered LinearLayout here.
     */
    @SuppressLint("InflateParams")
    private  fun doubleLineMultipleShift(shifts: List<String>, extraShifts:  ArrayList<ExtraShift>,
                                          linearLayout: LinearLayout,
                                          bold: Boolean,
                                          convertEmptyToName: Boolean = false,
                                          shiftType: Array<ShiftType>,
                                          type: Int):View {
        val ll = LayoutInflater.from(ctx).inflate(R.layout.sample_multishift_view, linearLayout, false) as LinearLayout
        for (i in 0 until 2) {
            if (shifts[i] == "E") {
                ll.addView(getEmptyShiftView(linearLayout,shiftType,i == 0, i == 1))
            } else if (shifts[i] == "V") {
                ll.addView(
                    getVacationShiftView(
                        bold, linearLayout, shiftType, type,
                        i == 0, i == 1
                    )
                )
            }
            else {
                try {
                    val shift = Utils().getShiftById(shifts[i].toInt())
                    if (shift!=null) {
                        if (extraShifts.isNotEmpty()) {
                            // As in the one-line version, extraShifts[i] is paired with shifts[i]
                            // by position. Reordering either list changes which override applies
                            // to which half.
                            val extraShift = extraShifts[i]
                            val workTime =
                                if (extraShift.time == "D" || extraShift.time.isEmpty()) shift.workingHours else extraShift.time
                            val duration =
                                if (extraShift.duration == "D" || extraShift.duration.isEmpty()) shift.duration else extraShift.duration
                            val salary =
                                if (extraShift.salary == "D" || extraShift.salary.isEmpty() || extraShift.salary.contains("-")) shift.salary else extraShift.salary
                            ll.addView(
                                getShiftView(
                                    shift, workTime, duration, salary, linearLayout,bold,
                                    convertEmptyToName,shiftType,type, i == 0, i == 1
                                )
                            )
                        } else {
                            val workTime = shift.workingHours
                            val duration = shift.duration
                            val salary = shift.salary
                            ll.addView(
                                getShiftView(
                                    shift, workTime, duration, salary, linearLayout,bold,
                                    convertEmptyToName,shiftType,type, i == 0, i == 1
                                )
                            )
                        }
                    }
                } catch (e:Exception) {
                    e.printStackTrace()
                }

            }
        }
        return ll
    }

}
