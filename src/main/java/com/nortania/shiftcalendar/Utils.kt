/*
 * Gathers the helpers shared by the calendar screens and the home-screen widgets: date strings,
 * shift lookup per day, shift and day views, salary text, stored preferences and widget refresh.
 * Dates move between methods as "dd/MM/yyyy" text, parsed in UTC so that day counts never shift
 * with the device zone. getShiftOnDay combines isDateInVacation, isDateInsideDates and
 * getDaysBetweenDates to turn a Schedule into a shift marker, and makeShiftView turns a marker
 * into a view through ShiftViews. Most methods read or change static state on MainActivity
 * (shifts, schedules, showingOrder, darkMode, shiftType, sp), so that state must be loaded before
 * they are called.
 */
package com.nortania.shiftcalendar

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBDismissDays
import com.nortania.shiftcalendar.databases.DBExtra
import com.nortania.shiftcalendar.utils.CalendarUtils
import com.nortania.shiftcalendar.utils.DismissDays
import com.nortania.shiftcalendar.utils.ShiftType
import com.nortania.shiftcalendar.utils.ShiftViews
import com.nortania.shiftcalendar.widget.ComplexWidget
import com.nortania.shiftcalendar.widget.FreeWidget
import com.nortania.shiftcalendar.widget.NormalWidget
import com.nortania.shiftcalendar.widget.SquareWidget
import com.nortania.shiftcalendar.widget.WeekSquareWidget
import com.nortania.shiftcalendar.widget.WeekWidget
import com.nortania.shiftcalendar.widget.WidgetUpdateManager

import java.net.URLDecoder
import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * A stateless holder: callers create a fresh Utils() for each call, and the only shared data are
 * the companion constants and MainActivity's statics.
 */
class Utils {

    companion object {
        /**
         * Day types for the month grid: getDateType returns these, and getDateView and ShiftViews
         * use them to pick tags and colours.
         */
        const val PAST = -1
        const val PRESENT = 0
        const val FUTURE = 1

        /**
         * These equal Calendar.MONDAY and Calendar.SUNDAY, so a week-start value read from
         * Calendar can be compared with them directly.
         */
        const val MONDAY = 2
        const val SUNDAY = 1

        /**
         * Selectors for setDrawableColor: half-rounded left or right icons for split shifts, and a
         * fully rounded icon for a single shift.
         */
        const val LEFT_PART = 0
        const val RIGHT_PART = 1
        const val SINGLE_PART = 2

        /**
         * Distribution channel codes; SOURCE below chooses one of them at compile time.
         */
        const val GOOGLE_PLAY = 2
        const val HUAWEI = 3
        const val RUSTORE = 1

        const val SOURCE = GOOGLE_PLAY
    }

    // Костыль
    // Needed for set custom font
    fun overrideFont(context: Context, defaultFontNameToOverride: String, customFontFileNameInAssets: String) {
        // Loads the font file from assets, then uses reflection to overwrite a static Typeface
        // field with the given name, so every later lookup of that default face returns the custom
        // font. Any failure, such as a missing asset or an unknown field name, is only logged and
        // the system font stays.
        try {
            val customFontTypeface = Typeface.createFromAsset(context.assets, customFontFileNameInAssets)
            val defaultFontTypefaceField = Typeface::class.java.getDeclaredField(defaultFontNameToOverride)
            defaultFontTypefaceField.isAccessible = true
            defaultFontTypefaceField.set(null, customFontTypeface)
        } catch (e: Exception) {
            log("Utils", "Не можем установить кастомный шрифт")
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun getCurrentDate(): String {
        // Months in Calendar start at 0, hence the +1; no part is zero-padded, so day 5 of month 3
        // becomes "5/3/" plus the year, not "05/03/...".
        val cal = Calendar.getInstance()
        val day = cal[Calendar.DAY_OF_MONTH]
        val month = cal[Calendar.MONTH] + 1 // тут нужен плюс один, так как с нуля
        val year = cal[Calendar.YEAR]
        return "$day/$month/$year"
    }

    // Записываем значения во всё, что есть
    fun firstOpening(ctx: Context, sp: SharedPreferences) {
        // Seeds the preferences on first launch; list values use "%" as separator, and the shift
        // name list comes from a localized string resource.
        val spe = sp.edit()

        // Текущая дата
        val date = Utils().getCurrentDate()
        spe.putString("firstOpenDate", date)

        // Цикличность
        spe.putString("cycle1", "E")
        spe.putString("cycle2", "1%2%3%4%5")

        // Смены и полный список смен
        spe.putString("shift_names", ctx.getString(R.string.example_shift_names))
        spe.putString("shift_colors", "#5DBBD5%#3099BA%#f8e195%#636363%#D7E396%#34C645")
        spe.putString("shift_times", "08:00-18:00%14:00-20:30%08:00-14:00%20:30-08:00%0-0%0-0")
        spe.putString("shift_durations", "0%0")
        spe.putString("shift_alarms", "-1%-1")

        // данные о сменах
        spe.putString("shift_salaries", "1-0%1-0")
        // apply() writes in the background, but the in-memory preferences change at once, so reads
        // that follow in this process already see the defaults.
        spe.apply()

        // для виджета
        val widgetSP = ctx.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
        val widgetEditor = widgetSP.edit()
        widgetEditor.putString("firstOpenDate", date)
        widgetEditor.apply()
    }

    /**
     * The index is 0-based, as Calendar.MONTH is; infinitive picks the full month name resource,
     * otherwise the short one. Any index outside 0..11 matches no branch and returns an empty
     * string.
     */
    fun monthToString(ctx: Context, index: Int, infinitive: Boolean) = with(ctx) {
        var month = ""
        if (index == 0) month = if (infinitive) getString(R.string.january) else getString(R.string.jan)
        if (index == 1) month = if (infinitive) getString(R.string.february) else getString(R.string.feb)
        if (index == 2) month = if (infinitive) getString(R.string.march) else getString(R.string.mar)
        if (index == 3) month = if (infinitive) getString(R.string.april) else getString(R.string.apr)
        if (index == 4) month = if (infinitive) getString(R.string.may) else getString(R.string.mai)
        if (index == 5) month = if (infinitive) getString(R.string.june) else getString(R.string.jun)
        if (index == 6) month = if (infinitive) getString(R.string.july) else getString(R.string.jul)
        if (index == 7) month = if (infinitive) getString(R.string.august) else getString(R.string.aug)
        if (index == 8) month = if (infinitive) getString(R.string.september) else getString(R.string.sep)
        if (index == 9) month = if (infinitive) getString(R.string.october) else getString(R.string.oct)
        if (index == 10) month = if (infinitive) getString(R.string.november) else getString(R.string.nov)
        if (index == 11) month = if (infinitive) getString(R.string.december) else getString(R.string.dec)
        month
    }

    fun modifyDate(ctx: Context, initialDate: String): String {
        // Expects "d/M/yyyy" text; parts[1] is the 1-based month, turned into monthToString's
        // 0-based index.
        val parts = initialDate.split("/")
        val lang = Locale.getDefault().language
        // For the listed languages the day comes before the month, e.g. "5 <month> 2024"; every
        // other language gets "<month> 5, 2024". Both branches use the short month name.
        val isRu = lang != null && lang in listOf("de", "es", "hi", "it", "ja", "pt", "ru")
        return if (isRu) {
            val month = Utils().monthToString(ctx, parts[1].toInt() - 1, false)
            "${parts[0]} $month ${parts[2]}"
        } else {
            val month = Utils().monthToString(ctx, parts[1].toInt() - 1, false)
            "$month ${parts[0]}, ${parts[2]}"
        }
    }

    // Получаем число недель в текущем месяце
    fun getWeekCount(calendar: Calendar, firstDayOfWeek: Int, daysCount: Int): Int {
        // Calendar.DAY_OF_WEEK runs from Sunday=1 to Saturday=7. These steps turn it into a
        // 0-based offset from the chosen week start: with a Monday start, Monday gives 0 and
        // Sunday (1 -> 0 -> 7) gives 6; with a Sunday start, Sunday gives 0 and Saturday gives 6.
        var dayWeekInd = calendar[Calendar.DAY_OF_WEEK]
        if (firstDayOfWeek == MONDAY) dayWeekInd -= 1
        if (dayWeekInd == 0) dayWeekInd = 7
        dayWeekInd -= 1

        // + кол-во дней, которые могут пересекаться между недель
        val monthArr = daysCount + dayWeekInd
        // Leading blank cells plus the days, rounded up to whole weeks. A 31-day month starting on
        // Saturday under a Monday start has offset 5: 36 / 7 = 5 remainder 1, so 6 weeks.
        var weekCount = monthArr / 7
        if (monthArr % 7 != 0) weekCount += 1
        return weekCount
    }

    // Возвращаем вью, содержащую дни недели
    fun getDaysOfWeekView(ctx: Context, firstDayOfWeek: Int, showLeftFields: Boolean): View {
        // Chooses one of sixteen header layouts from four switches: dark mode, Monday or Sunday
        // start, weekend highlighting, and whether the left-hand field column is shown. Any
        // firstDayOfWeek other than MONDAY gets the Sunday-start layouts.
        val highlight = MainActivity.highlightWeekends
        return if (!MainActivity.darkMode) {
            if (firstDayOfWeek == MONDAY) {
                if (highlight) {
                    if (showLeftFields) View.inflate(ctx, R.layout.days_of_week_names, null)
                    else View.inflate(ctx, R.layout.days_of_week, null)
                } else {
                    if (showLeftFields) View.inflate(ctx, R.layout.days_of_week_names_noweekends, null)
                    else View.inflate(ctx, R.layout.days_of_week_noweekends, null)
                }
            } else {
                if (highlight) {
                    if (showLeftFields) View.inflate(ctx, R.layout.days_of_week_sun_names, null)
                    else View.inflate(ctx, R.layout.days_of_week_sun, null)
                } else {
                    if (showLeftFields) View.inflate(ctx, R.layout.days_of_week_sun_names_noweekends, null)
                    else View.inflate(ctx, R.layout.days_of_week_sun_noweekends, null)
                }
            }
        } else {
            if (firstDayOfWeek == MONDAY) {
                if (highlight) {
                    if (showLeftFields) View.inflate(ctx, R.layout.days_of_week_dark_names, null)
                    else View.inflate(ctx, R.layout.days_of_week_dark, null)
                } else {
                    if (showLeftFields) View.inflate(ctx, R.layout.days_of_week_dark_names_noweekends, null)
                    else View.inflate(ctx, R.layout.days_of_week_dark_noweekends, null)
                }
            } else {
                if (highlight) {
                    if (showLeftFields) View.inflate(ctx, R.layout.days_of_week_sun_dark_names, null)
                    else View.inflate(ctx, R.layout.days_of_week_sun_dark, null)
                } else {
                    if (showLeftFields) View.inflate(ctx, R.layout.days_of_week_sun_dark_names_noweekends, null)
                    else View.inflate(ctx, R.layout.days_of_week_sun_dark_noweekends, null)
                }
            }
        }
    }

    // 01/01/2023 -> 01 <месяц> 2023 or <month> 01, 2023
    fun getReadableDate(ctx: Context, date: String): String {
        // Unlike modifyDate, only Russian puts the day first here; every other language, German
        // included, gets "<month> day, year".
        val parts = date.split("/")
        return if (Locale.getDefault().language == "ru") {
            val month = monthToString(ctx, parts[1].toInt() - 1, false)
            "${parts[0]} $month ${parts[2]}"
        } else {
            val month = monthToString(ctx, parts[1].toInt() - 1, false)
            "$month ${parts[0]}, ${parts[2]}"
        }
    }

    // Создаём вью числа дня с тегом по типу дня
    private fun getDateView(ctx: Context, day: Int, weekLayout: LinearLayout, type: Int): TextView {
        // Inflated against weekLayout with attachToRoot false, so the layout params fit the row
        // but the caller still has to add the view.
        val view = LayoutInflater.from(ctx).inflate(R.layout.example_view, weekLayout, false)
        val textView: TextView = view as TextView
        textView.text = day.toString()

        // Прошлые дни
        if (type == PAST) textView.tag = "p_day$day"

        // Текущие дни
        if (type == PRESENT) textView.tag = "day$day"

        // Будущие дни
        if (type == FUTURE) textView.tag = "n_day$day"

        // Меняем цвета текста. Сразу пихаем числам подходящие данные при их создании
        if (type == PAST || type == FUTURE)
            textView.setTextColor(ContextCompat.getColor(ctx, if (MainActivity.darkMode) R.color.colorLastDayFontColor_dark else R.color.colorLastDayFontColor))
        if (type == PRESENT)
            textView.setTextColor(ContextCompat.getColor(ctx, if (MainActivity.darkMode) R.color.colorDayFontColor_dark else R.color.colorDayFontColor))
        return textView
    }

    fun getExtraShift(ctx: Context, linearLayout: LinearLayout, shiftId: ShiftInx, type: Int, bold: Boolean): View {
        // All the work happens in makeShiftView; "=" inside shiftId.inx marks a split day drawn as
        // several shifts.
        return makeShiftView(ctx, shiftId, linearLayout, type, bold)
    }

    // Проверяем, попадает ли дата в один из отпусков
    fun isDateInVacation(vacations: ArrayList<Vacation>, date: String): Boolean {
        // When vacation display is off, no date counts as a vacation day, so getShiftOnDay never
        // returns "V".
        if (!MainActivity.showVacation) return false

        // Если есть отпуск
        if (vacations.size > 0) {
            // Для каждого отпуска
            vacations.forEach { vacation ->
                // Если находится между первым днём и последним днём отпуска
                if (isDateInsideDates(vacation.startDate, vacation.finishDate, date))
                    // isDateInsideDates includes both ends, so the first and last vacation days
                    // count.
                    return true
            }
        }
        return false
    }

    // Получаем на этот день смену из списка строк, если такая имеется
    fun getShiftOnDay(ctx: Context, schedule: Schedule, date: String): String {
        // Проверяем наличие отпуска
        if (isDateInVacation(schedule.vacations, date))
            // Vacations outrank every pattern, so a vacation day shows "V" even if a shift is
            // scheduled.
            return "V"

        // An infinite schedule has one entry in times, a start date, and repeats patterns[0] from
        // that date. A limited schedule has "start-end" ranges in times, each paired by index with
        // its own entry in patterns.
        if (schedule.infinite) {
            // Если график пустой
            // Если по какой-то причине нет такой переменной
            if (schedule.times.isEmpty() || schedule.patterns.isEmpty()) return "E"

            val parts = schedule.times[0]
            // A range in times means the data is shaped for a limited schedule, so no shift is
            // resolved here and an empty string comes back.
            if (parts.contains("-")) return ""

            // Dismissed weekdays and chosen dismiss dates are subtracted, so the cycle skips those
            // days rather than landing on them.
            val daysCount = getDaysBetweenDates(ctx, schedule, schedule.times[0], date)

            // получение необходимого куска цикла
            val cycleSize = schedule.patterns[0].getCount()
            var shift = ""

            // Если в цикле есть элементы
            if (cycleSize > 0) {
                // Получаем обрезанный до размера цикла кусок
                var day = daysCount % cycleSize

                // Если показываем смены до первого дня цикла
                if (daysCount <= -1 && day != 0) {
                    day += schedule.patterns[0].getCount()
                }

                // Получаем смену и возвращаем её
                shift = schedule.patterns[0].getShiftAtPos(day)
            } else {
                // В цикле 0 элементов
                shift = "E"
            }
            return shift
        } else { // ограниченный срок
            // Ranges are checked in order and the first one holding the date wins, so with
            // overlapping ranges the earlier entry sets the shift.
            schedule.times.forEachIndexed { i, part ->
                // разделяем строку
                val parts = part.split("-")
                // Each range must be exactly "start-end"; since the dates use "/" as separator,
                // splitting on "-" yields the two dates.
                val start = parts[0]
                val end = parts[1]

                // Если искомое на этом диапазоне
                if (isDateInsideDates(start, end, date)) {
                    // получаем количество дней с одного диапазона
                    val daysCount = getDaysBetweenDates(ctx, schedule, start, date)
                    Log.d("Shift", "PART start = $start date = $date dayCount = $daysCount")

                    // получение необходимого куска цикла
                    val cycleSize = schedule.patterns[i].getCount()
                    var shift = ""

                    // Если в цикле есть элементы
                    if (cycleSize > 0) {
                        // Получаем обрезанный до размера цикла кусок
                        var day = daysCount % cycleSize

                        // Если показываем смены до первого дня цикла
                        if (daysCount <= -1 && day != 0) {
                            day += schedule.patterns[i].getCount()
                        }

                        // Получаем смену и возвращаем её
                        shift = schedule.patterns[i].getShiftAtPos(day)
                    } else {
                        // В цикле 0 элементов
                        shift = "E"
                    }
                    return shift
                }
            }
        }
        // Диапазонов нет вовсе или дата не попала ни в один из них
        return if (schedule.times.isEmpty()) "" else "E"
    }

    // Получаем отпускную смену
    fun makeVacationShiftView(ctx: Context, linearLayout: LinearLayout, type: Int): View {
        // Vacation is drawn as a single shift with the fixed "V" id, not bold and with no
        // empty-to-name conversion.
        val shiftViews = ShiftViews(ctx)

        return shiftViews.getSingleShiftView(ShiftInx("V"),
            linearLayout,
            false,
            false,
            MainActivity.shiftType,
            type)
    }

    // Получаем вью смены
    // type = FUTURE, PRESENT, PAST
    private fun makeShiftView(ctx: Context, shiftInx: ShiftInx, dayLayout: LinearLayout, type: Int, bold: Boolean): View {
        val shiftViews = ShiftViews(ctx)
        val shiftType = MainActivity.shiftType

        // В случае divided шифта
        if (shiftInx.inx.contains("=")) {
            // A split day holds several shift ids joined by "="; the extra-shift fields use the
            // same separator, with one element per id in the same order.
            val ids = shiftInx.inx.split("=")

            // Для всех extra данных
            val extras = ArrayList<ExtraShift>()
            if (shiftInx.extraShift != null) {
                val shiftIds = shiftInx.extraShift?.shiftId?.split("=")
                val times = shiftInx.extraShift?.time?.split("=")
                val durations = shiftInx.extraShift?.duration?.split("=")
                val salaries = shiftInx.extraShift?.salary?.split("=")
                val breaks = shiftInx.extraShift?.breaks?.split("=")
                // One ExtraShift is made per shift id; when a field list is shorter than the id
                // list, the missing entries become "". Id, date and shift fields are filled with
                // placeholders (-1 and ""), since only time, duration, salary and breaks are
                // passed on.
                shiftIds?.forEachIndexed { i, _ ->
                    extras.add(ExtraShift(
                        -1,
                        "",
                        "",
                        -1,
                        if (times != null && times.size > i) times[i] else "",
                        if (durations != null && durations.size > i) durations[i] else "",
                        if (salaries != null && salaries.size > i) salaries[i] else "",
                        if (breaks != null && breaks.size > i) breaks[i] else "",
                    ))
                }
            }

            return shiftViews.getMultipleShiftView(
                ids,
                extras,
                dayLayout,
                bold,
                MainActivity.convertEmptyShiftToName,
                shiftType,
                type
            )
        } else {
            return shiftViews.getSingleShiftView(shiftInx,
                dayLayout,
                bold,
                MainActivity.convertEmptyShiftToName,
                shiftType,
                type)
        }
    }

    // Окрашиваем круглую иконку смены
    fun setCircleDrawableColor(ctx: Context, color: String): Drawable {
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
        // for any other text, as for the other tinting method below.
        val drawable = AppCompatResources.getDrawable(ctx, R.drawable.circle)!!
        // Wrapping first means setTint works through DrawableCompat on older API levels as well.
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(color))
        return wrappedDrawable
    }

    // Получаем шифт по его id
    fun getShiftById(id: Int): Shift? {
        // A linear search through MainActivity.shifts that returns the first shift whose id, read
        // as a number, matches; null if none does.
        MainActivity.shifts.forEach { shift ->
            if (shift.id.toInt() == id) return shift
        }
        return null
    }

    // Получаем шифт по его id в виде строки
    fun getShiftById(id: String): Shift? {
        // Any exception during the lookup, such as non-numeric input, gives null instead of
        // propagating.
        try { return getShiftById(id.toInt()) }
        catch (e: Exception) { }

        return null
    }

    // Проверяем, samsung ли это устройство
    fun isSamsungDevice(): Boolean {
        val manufacturer = Build.MANUFACTURER
        return manufacturer.equals("samsung", ignoreCase = true)
    }

    // Получаем график по его id
    fun getScheduleById(id: Int): Schedule? {
        MainActivity.schedules.forEach { schedule ->
            if (schedule.id == id) return schedule
        }
        return null
    }

    // Заменяем график в массиве на новый
    fun rewriteScheduleById(newSchedule: Schedule) {
        // Swaps in place at the same index, so display order and list size stay unchanged; every
        // entry with a matching id is replaced.
        for (i in 0..MainActivity.schedules.size - 1) {
            val schedule = MainActivity.schedules[i]
            if (schedule.id == newSchedule.id) {
                MainActivity.schedules.removeAt(i)
                MainActivity.schedules.add(i, newSchedule)
            }
        }
    }

    // Удаляем график в массиве
    fun removeScheduleById(schedule: Schedule) {
        // The range is fixed before the loop starts, so returning right after the first removal
        // keeps later indices from running past the shortened list.
        for (i in 0..MainActivity.schedules.size - 1) {
            val oldSchedule = MainActivity.schedules[i]
            if (oldSchedule.id == schedule.id) {
                MainActivity.schedules.removeAt(i)
                return
            }
        }
    }

    // 01/01/2023 -> 01 <месяц> 2023 or <month> 01, 2023
    fun convertDateToStringWithYear(ctx: Context, initialDate: String): String {
        val parts = initialDate.split("/")
        val lang = Locale.getDefault().language
        // Same language list and output as modifyDate, with the day first for those languages and
        // the month first otherwise.
        val isRu = lang != null && lang in listOf("de", "es", "hi", "it", "ja", "pt", "ru")
        if (isRu) {
            val month = Utils().monthToString(ctx, parts[1].toInt() - 1, false)
            return "${parts[0]} $month ${parts[2]}"
        } else {
            val month = Utils().monthToString(ctx, parts[1].toInt() - 1, false)
            return "$month ${parts[0]}, ${parts[2]}"
        }
    }

    // Получаем количество дней между двумя датами
    // (в одном графике)
    @SuppressLint("SimpleDateFormat")
    fun getDaysBetweenDates(ctx: Context, schedule: Schedule?, date1: String, date2: String, considerDismissDays: Boolean = true): Int {
        // Both dates are parsed as UTC midnights, so the gap is a whole number of days with no
        // daylight-saving hour skew; "!!" means text parse can't read throws instead of giving 0.
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val start = sdf.parse(date1)!!
        val finish = sdf.parse(date2)!!
        val milliseconds = finish.time - start.time

        // Long division already truncates to whole days: from the 1st to the 8th of a month is 7.
        // A later date1 gives a negative count, which getShiftOnDay relies on for days before a
        // cycle starts.
        var daysCount = (milliseconds / (1000 * 60 * 60 * 24)).toDouble().roundToInt()
        // Passing considerDismissDays = false returns the plain calendar gap; otherwise each
        // dismissed Saturday, Sunday and chosen date in the span is subtracted, which shortens the
        // cycle position.
        if (schedule != null && considerDismissDays){
            val dismissedDays = schedule.dismissDays
            if(dismissedDays.contains(DismissDays.SATURDAY)) {
                daysCount -= CalendarUtils().getSaturdaysCount(start, finish)
            }
            if(dismissedDays.contains(DismissDays.SUNDAY)) {
                daysCount -= CalendarUtils().getSundaysCount(start, finish)
            }
            if(dismissedDays.contains(DismissDays.CHOSEN)){
                // Chosen dismiss dates are loaded from the database on every call, so this branch
                // costs a query each time a day is resolved.
                val dismissDates = DBDismissDays(ctx).loadDismissDates(schedule.id)
                if(dismissDates.isNotEmpty()) {
                    daysCount -= CalendarUtils().countDatesInRange(dismissDates, start, finish)
                }
            }
        }
        return daysCount
    }

    /**
     * Returns Calendar numbering (Sunday=1 ... Saturday=7), in UTC, to match the parsing in
     * getDaysBetweenDates.
     */
    private fun getDayOfWeek(date: String): Int {
        @SuppressLint("SimpleDateFormat")
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val convDate = sdf.parse(date)

        val c: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        if (convDate != null) {
            c.time = convDate
        } else {
            return Calendar.MONDAY // в случае с ошибкой возвращаем обычный день
        }
        return c.get(Calendar.DAY_OF_WEEK)
    }

    /**
     * Checks run in order: no schedule, an extra shift on that date, or no dismiss rules all mean
     * the day is drawn, so an extra shift shows even on a dismissed weekday. dayOfWeek, when
     * given, must use Calendar numbering and lets the caller skip parsing the date.
     */
    fun needToDrawThisDay(ctx: Context, schedule: Schedule?, dayOfWeek: Int?, date: String): Boolean {
        if(schedule == null) {
            return true
        }
        val hasExtraShift = DBExtra(ctx).hasExtraShiftOnDate(date, schedule.id)
        if (hasExtraShift){
            return true
        }
        val dismissedDays = schedule.dismissDays
        if(dismissedDays.isEmpty()){
            return true
        }
        val dayWeekInt = dayOfWeek ?: getDayOfWeek(date)

        if(dismissedDays.contains(DismissDays.SATURDAY)) {
            // 7 and 1 are Calendar.SATURDAY and Calendar.SUNDAY.
            if(dayWeekInt == 7){
                return false;
            }
        }

        if(dismissedDays.contains(DismissDays.SUNDAY)) {
            if(dayWeekInt == 1){
                return false;
            }
        }

        if(dismissedDays.contains(DismissDays.CHOSEN)){
            // Only reached when the weekday rules did not already hide the day, so the database is
            // asked just for the remaining dates.
            val isDismiss = DBDismissDays(ctx).isDateDismiss(date, schedule.id)
            if(isDismiss){
                return false;
            }
        }

        return true
    }

    // Проверка, какой график должен быть пустым
    private fun isScheduleShouldBeEmpty(pos: Int): Boolean {
        // Если график действительно пустой
        if (MainActivity.showingOrder[pos] == "0") {
            // showingOrder has four slots holding schedule ids as text, with "0" for a free slot.
            // A free slot is still drawn, as a placeholder, when every later slot is filled, which
            // keeps the later schedules in their places: for ["5","0","7","9"] slot 1 gives true,
            // and slot 3 never does.
            return ((pos == 0 &&
                    MainActivity.showingOrder[1] != "0" &&
                    MainActivity.showingOrder[2] != "0" &&
                    MainActivity.showingOrder[3] != "0") ||
                    (pos == 1 &&
                            MainActivity.showingOrder[2] != "0" &&
                            MainActivity.showingOrder[3] != "0") ||
                    (pos == 2 &&
                            MainActivity.showingOrder[3] != "0"))
        } else {
            return false
        }
    }

    // Проверка, находится ли в диапазоне
    fun isDateInsideDates(dateS1: String, dateS2: String, dateS3: String): Boolean {
        // Dates are parsed in UTC like the day counts, so comparisons line up with
        // getDaysBetweenDates.
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val start: Date
        val finish: Date
        val date1: Date
        try {
            start = sdf.parse(dateS1)!!
            finish = sdf.parse(dateS2)!!
            date1 = sdf.parse(dateS3)!!
            val x = start.compareTo(date1)
            val y = finish.compareTo(date1)
            // Date.compareTo gives -1, 0 or 1; the product is at most 0 only when the date is not
            // on the same side of both bounds, so both ends are included and the bounds may come
            // in either order.
            return x * y <= 0
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Reached only after a ParseException, so unreadable dates count as outside the range.
        return false
    }

    // Должны мы рисовать этот график? (по индексу из массива)
    fun needToDrawSchedule(pos: Int): Boolean {
        // A filled slot is always drawn; a free one only under the rule in
        // isScheduleShouldBeEmpty.
        val result = if (MainActivity.showingOrder[pos] != "0") true else isScheduleShouldBeEmpty(pos)
        log("needToDrawSchedule", "[$pos]: $result")
        return result
    }

    // Получаем пустую смену
    fun getEmptyShift(ctx: Context, linearLayout: LinearLayout): View {
        val shiftViews = ShiftViews(ctx)
        // The "E" id asks ShiftViews for the empty shift, drawn as a present-month day, not bold
        // and with no name conversion.
        return shiftViews.getSingleShiftView(ShiftInx("E"), linearLayout, false, false, MainActivity.shiftType, PRESENT)
    }

    // Получаем смену отпуска
    fun getVacationShift(ctx: Context, linearLayout: LinearLayout, type: Int): View {
        // Same as makeVacationShiftView; this name keeps it beside the other get…Shift view
        // builders.
        return makeVacationShiftView(ctx, linearLayout, type)
    }

    // Получаем смену события
    fun getEventShift(ctx: Context, linearLayout: LinearLayout, text: String): View {
        // The "E" tag makes event text read as the empty-shift marker wherever views are checked
        // by tag.
        val shiftView = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view, linearLayout, false) as TextView
        shiftView.setTextColor(ContextCompat.getColor(ctx, if (MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
        shiftView.text = text
        shiftView.tag = "E"
        return shiftView
    }

    // Из графика в день
    fun getScheduleName(ctx: Context, linearLayout: LinearLayout, text: String, linesCount: Int): View {
        // если это одна строка, сразу возвращаем
        // вью
        if (linesCount == 1) {
            // A single line uses the plain shift text view, with maxLines = 1 so long names are
            // cut.
            val shiftView = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view, linearLayout, false)
            val textView: TextView = shiftView as TextView
            textView.setTextColor(ContextCompat.getColor(ctx, if (MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
            textView.maxLines = linesCount
            textView.text = text
            textView.tag = "E"
            return textView
        } else { // иначе большая, так что ставим большую вью
            // Longer names use the two-line layout, with the bottom line hidden, so the top text
            // can wrap across linesCount lines while the row keeps its height and centring.
            val shiftView = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view_two_lines, linearLayout, false)
            val twoLineView = shiftView as LinearLayout
            twoLineView.gravity = Gravity.CENTER_VERTICAL
            val textView: TextView = twoLineView.findViewById(R.id.topText)
            val bottom: TextView = twoLineView.findViewById(R.id.bottomText)
            bottom.visibility = View.GONE
            textView.setTextColor(ContextCompat.getColor(ctx, if (MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor))
            textView.maxLines = linesCount
            textView.text = text
            textView.tag = "E"
            return shiftView
        }
    }

    // Делаем все пропуски заполненными:
    // постепенно добавляем данные, если нет - создаём
    fun fillExtraArray(extras: ArrayList<ExtraShift>): ArrayList<ExtraShift> {
        // With fewer than two entries there is no gap to fill, and the same list object is
        // returned.
        if (extras.size < 2) return extras

        val minDate = findMinDate(extras)
        val maxDate = findMaxDate(extras)

        val calendar = CalendarUtils().getCalendarFromDate(minDate)
        val newExtras = arrayListOf<ExtraShift>()

        var date = CalendarUtils().getDateFromCalendar(calendar)
        // Walks one day at a time from the earliest to the latest date; entries on days 3 and 6
        // give four items: day 3, blank 4, blank 5, day 6. The loop stops on string equality, so
        // getDateFromCalendar must produce the same text format as the stored dates.
        while (date != maxDate) {
            val existingExtraInx = hasDate(extras, date)
            if (existingExtraInx > -1) {
                // есть в массиве, части схемы дней
                newExtras.add(extras[existingExtraInx])
            } else {
                // Пустой день
                newExtras.add(ExtraShift(-1, date, "E", 0, "", "", ""))
            }

            // прибавляем день
            calendar.add(Calendar.DATE, 1)
            date = CalendarUtils().getDateFromCalendar(calendar)

            // ограничение в 50 дней
            if (newExtras.size == 50) return newExtras
        }

        // The loop stops before maxDate, so the last day is added here.
        val existingExtraInx = hasDate(extras, maxDate)
        if (existingExtraInx > -1) {
            // есть в массиве
            newExtras.add(extras[existingExtraInx])
        } else {
            // Пустой день
            newExtras.add(ExtraShift(-1, maxDate, "E", 0, "", "", ""))
        }

        return newExtras
    }

    // Получаем заглушечный Shift для нужд -_-
    fun getBlankShift(): Shift {
        // Placeholder Shift objects built with the same "E" and "V" markers that getShiftOnDay
        // returns for empty and vacation days.
        return Shift("E", "E", "E", "", "", "1-0", "", 0)
    }

    // Получаем заглушечный Shift для нужд -_-
    fun getVacationShift(): Shift {
        return Shift("V", "V", "V", "", "", "1-0", "", 0)
    }

    // Окрашиваем нужную часть иконки смены
    fun setDrawableColor(ctx: Context, color: String, part: Int): Drawable? {
        var drawable: Drawable? = null
        // Any part value other than the three constants leaves drawable null, and the method
        // returns null.
        if (part == SINGLE_PART) drawable = AppCompatResources.getDrawable(ctx, R.drawable.small_rounded)
        if (part == LEFT_PART) drawable = AppCompatResources.getDrawable(ctx, R.drawable.small_rounded_left_part)
        if (part == RIGHT_PART) drawable = AppCompatResources.getDrawable(ctx, R.drawable.small_rounded_right_part)

        var wrappedDrawable: Drawable? = null
        if (drawable != null) wrappedDrawable = DrawableCompat.wrap(drawable)
        if (wrappedDrawable != null) DrawableCompat.setTint(wrappedDrawable, Color.parseColor(color))

        return wrappedDrawable
    }

    // Проверка на насыщенность цветов
    fun isContrasted(foregroundColor: Int, backgroundColor: Int): Boolean {
        val contrastRatio = ColorUtils.calculateContrast(foregroundColor, backgroundColor)
        // Contrast ratio runs from 1 to 21 and 3 itself fails. ColorUtils.calculateContrast throws
        // if the background colour is not fully opaque.
        return contrastRatio > 3
    }

    // Задаём дню число
    fun setDayLabel(ctx: Context, day: LinearLayout, num: Int): TextView {
        // Assumes the day layout's first child is the number TextView; any other view type throws
        // ClassCastException at the cast.
        val dayView = day.getChildAt(0)
        dayView as TextView
        dayView.text = num.toString()
        dayView.setTextColor(ContextCompat.getColor(ctx, if (MainActivity.darkMode) R.color.colorDayFontColor_dark else R.color.colorDayFontColor))
        return dayView
    }

    // Получаем день текущей даты
    fun getCurrentDay(): Int {
        // Uses the device zone, unlike the UTC date parsing elsewhere, so it gives the local day
        // of the month.
        val calendar = GregorianCalendar(TimeZone.getDefault())
        return calendar[Calendar.DAY_OF_MONTH]
    }

    // Получаем позицию графика в списке отображения
    fun getSchedulePos(id: Int): Int {
        // Ids are compared as text with the four showingOrder slots; -1 means the schedule is not
        // shown.
        if (MainActivity.showingOrder[0] == id.toString()) return 0
        if (MainActivity.showingOrder[1] == id.toString()) return 1
        if (MainActivity.showingOrder[2] == id.toString()) return 2
        if (MainActivity.showingOrder[3] == id.toString()) return 3
        return -1
    }

    // получаем позицию, куда нужно добавить новый график
    fun getNextScheduleShowingPosition(): Int {
        // The first free slot, marked "0", takes a new schedule; -1 means all four are taken.
        if (MainActivity.showingOrder[0] == "0") return 0
        if (MainActivity.showingOrder[1] == "0") return 1
        if (MainActivity.showingOrder[2] == "0") return 2
        if (MainActivity.showingOrder[3] == "0") return 3
        return -1
    }

    // проверка графика на то, если в нём только пустая смена
    fun scheduleIsBlank(pos: Int): Boolean {
        // True when some later slot is filled, so a free slot at pos has to stand in as a blank
        // schedule; the last slot never needs to. For every pos this is exactly the opposite of
        // hideScheduleOrReplaceWithBlankShift.
        if (pos == 3) {
            return false
        } else if (pos == 2) {
            return MainActivity.showingOrder[3] != "0"
        } else if (pos == 1) {
            return MainActivity.showingOrder[2] != "0" || MainActivity.showingOrder[3] != "0"
        } else if (pos == 0) {
            return MainActivity.showingOrder[1] != "0" || MainActivity.showingOrder[2] != "0" || MainActivity.showingOrder[3] != "0"
        } else {
            return false
        }
    }

    // Нужно ли заменить смену на пустую?
    fun hideScheduleOrReplaceWithBlankShift(pos: Int): Boolean {
        // True when no later slot is filled, so there is nothing after pos to keep in place; slot
        // 3 and out-of-range positions always give true.
        return if (pos == 3) {
            true
        } else if (pos == 2) {
            MainActivity.showingOrder[3] == "0"
        } else if (pos == 1) {
            MainActivity.showingOrder[2] == "0" && MainActivity.showingOrder[3] == "0"
        } else if (pos == 0) {
            MainActivity.showingOrder[1] == "0" && MainActivity.showingOrder[2] == "0" && MainActivity.showingOrder[3] == "0"
        } else {
            true
        }
    }

    /**
     * Raises every digit by one and keeps other characters as they are: "0%1%9" becomes "1%2%10".
     * A 9 turns into two characters, so the length may grow.
     */
    fun convertOldSchedulePatternToNew(pattern: String): String {
        var convertedSchedulePattern = ""

        // Для каждого символа
        for (item in pattern) {
            // если цифра
            if (Character.isDigit(item)) {
                val num: Int = item.toString().toInt()

                // преобразуем и прибавляем к концу строки
                convertedSchedulePattern += (num + 1).toString()
            } else { // иначе в любом другом случае
                // прибавляем к концу строки
                convertedSchedulePattern += item
            }
        }

        return convertedSchedulePattern
    }

    fun getXPfromDP(ctx: Context, dp: Int): Int {
        val r: Resources = ctx.getResources()
        // The float result is truncated, not rounded: 3 dp at density 2.625 gives 7.875 and
        // returns 7.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            r.getDisplayMetrics()
        ).toInt()
        return px
    }

    // 01/01/2023 -> 01 <месяц> or <month> 01
    fun convertDate(ctx: Context, date: String): String {
        // Text without "/" is assumed to be already readable and comes back unchanged.
        if (!date.contains("/")) return date

        // разделяем дату на части
        val splittedDate = date.split("/")

        val dayOfMonth = splittedDate[0]

        val monthNumber = splittedDate[1].toInt()
        val month = monthToString(ctx, monthNumber - 1, false)

        // если Испанский, Хинди или Русский, то сразу написание дня
        // до написание месяца
        val lang = Locale.getDefault().language
        // The day-first list here (es, hi, ru) is shorter than the one used in modifyDate, so
        // German, Italian, Japanese and Portuguese get month first in this short form.
        val isSwitchedFormat = lang != null && lang in listOf("es", "hi", "ru")
        if (isSwitchedFormat) {
            return "$dayOfMonth $month"
        } else {
            return "$month $dayOfMonth"
        }
    }

    // day word
    fun getDayWord(ctx: Context, number: String): String {
        // Chooses a plural form from the last digit and the one before it: 1 gives R.string.day, 2
        // to 4 give R.string.days_, and 0 or 5 to 9 give R.string.days. A preceding 1 always
        // forces R.string.days. So "21" gives day, "11" and "12" give days, and "23" gives days_.
        // A last character that is not a digit gives "".
        var dayWord = ""
        if (number[number.length - 1] == '0') dayWord = ctx.getString(R.string.days)
        if (number[number.length - 1] == '1') {
            dayWord =
                if (number.length > 1 && number[number.length - 2] == '1') ctx.getString(R.string.days)
                else ctx.getString(R.string.day)
        }
        if (number[number.length - 1] == '2') {
            dayWord =
                if (number.length > 1 && number[number.length - 2] == '1') ctx.getString(R.string.days)
                else ctx.getString(R.string.days_)
        }
        if (number[number.length - 1] == '3') {
            dayWord =
                if (number.length > 1 && number[number.length - 2] == '1') ctx.getString(R.string.days)
                else ctx.getString(R.string.days_)
        }
        if (number[number.length - 1] == '4') {
            dayWord =
                if (number.length > 1 && number[number.length - 2] == '1') ctx.getString(R.string.days)
                else ctx.getString(R.string.days_)
        }
        if (number[number.length - 1] == '5') dayWord = ctx.getString(R.string.days)
        if (number[number.length - 1] == '6') dayWord = ctx.getString(R.string.days)
        if (number[number.length - 1] == '7') dayWord = ctx.getString(R.string.days)
        if (number[number.length - 1] == '8') dayWord = ctx.getString(R.string.days)
        if (number[number.length - 1] == '9') dayWord = ctx.getString(R.string.days)
        return dayWord
    }

    // Высчитываем зарплату
    fun calculateSalary(duration: String, value: String): String {
        // value is "mode-amount" or a bare amount. A bare amount is returned as is; mode "2" is a
        // fixed sum, and mode "1" is an hourly rate multiplied by the duration.
        val salarySplitted = value.split("-")
        var result = ""
        if (salarySplitted.size == 1) return salarySplitted[0]
        else {
            if (salarySplitted[0] == "2") {
                result = salarySplitted[1]
            }
            if (salarySplitted[0] == "1") {
                try {
                    val salaryPerHour = salarySplitted[1].toDouble()
                    if (duration != "0") {
                        val timeSplitted = duration.split(":")
                        // duration is "H:MM", and minutes become a fraction of an hour: "08:30" is
                        // 8.5, so "1-300" gives 2550.0 and is shown as "2550".
                        val hours = timeSplitted[0].toInt() + timeSplitted[1].toInt() * 1.00 / 60

                        return getReadableSalary(salaryPerHour * hours)
                    }
                } catch (e: Exception) {
                    // A bad number or a duration without ":" gives "0"; a duration of "0" or an
                    // unknown mode gives "".
                    e.printStackTrace()
                    return "0"
                }
            }
        }

        return result
    }

    // Читаемый вид зарплаты (удаляет .0 в конце строки)
    fun getReadableSalary(mSalary: Double): String {
        var result = mSalary.toString()
        // Zero is shown as an empty string, not "0".
        if (result == "0.0") return ""
        try {
            // String.format uses the default locale, so some locales give a decimal comma; it is
            // turned back into a dot before the trailing ".0" is stripped. 12.345 gives "12.3",
            // and 7.0 gives "7".
            result = "%.1f".format(result.toDouble())
        } catch (e: Exception) {
            return result
        }
        try {
            result = result.replace(",", ".")
        } catch (e: Exception) {
            return result
        }
        try {
            if (result.substring(result.length - 2, result.length) == ".0") result =
                result.substring(0, result.length - 2)
        } catch (e: java.lang.Exception) {
            return result
        }
        return result
    }

    // Читаем шифты из файла
    fun readShiftTypeFromPref(): Array<ShiftType> {
        try {
            // Stored as "primary-secondary" enum ordinals; a missing key falls back to SHIFT_NAME
            // with EMPTY.
            var shiftTypeString = MainActivity.sp.getString(
                "shiftType",
                ShiftType.SHIFT_NAME.ordinal.toString() + "-" + ShiftType.EMPTY.ordinal
            )
            val splits = shiftTypeString!!.split("-")
            return arrayOf(ShiftType.values()[splits[0].toInt()],
                ShiftType.values()[splits[1].toInt()])

        } catch (e: Exception) {
            // Any bad stored value, such as an ordinal out of range or missing text, resets to the
            // same default pair instead of failing.
            return arrayOf(ShiftType.SHIFT_NAME, ShiftType.EMPTY)
        }
    }

    // Сохраняем шифты в файл
    fun saveShiftTypeToPref(
        type: Array<ShiftType>,
        convertEmptyToName: Boolean,
        boldFont: Boolean
    ) {
        // Writes the same "ordinal-ordinal" form that readShiftTypeFromPref parses; type must hold
        // at least two elements.
        val preferenceString = type[0].ordinal.toString() + "-" + type[1].ordinal

        // записываем в shared
        val editor: SharedPreferences.Editor = MainActivity.sp.edit()
        editor.putString("shiftType", preferenceString)
        editor.putBoolean("convertEmptyShiftToName", convertEmptyToName)
        editor.putBoolean("boldShiftNames", boldFont)
        editor.apply()
    }

    // сохраняем порядок отображения
    // для виджета
    // И обновляем его
    fun saveShowingOrder(ctx: Context) {
        // записываем в shared
        val editor = MainActivity.sp.edit()

        // The four slots are joined with "%", the same separator the other preference lists use.
        val orderText = MainActivity.showingOrder[0] + "%" +
                MainActivity.showingOrder[1] + "%" +
                MainActivity.showingOrder[2] + "%" +
                MainActivity.showingOrder[3]
        editor.putString("showing_order", orderText)
        editor.apply()

        // записываем в виджеты
        val widgetSP = ctx.getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
        val widgetEditor = widgetSP.edit()
        // The widgets read their own preference file, so the order is copied there before the
        // update broadcast below.
        widgetEditor.putString("showing_order", orderText)
        widgetEditor.apply()

        // обновляем виджеты
        updateWidget(ctx)
    }

    // обновление всех виджетов
    fun updateWidget(ctx: Context) {
        Log.d("Shift", "[Utils] updateWidget")
        // Normal widget
        val intent = Intent(ctx, NormalWidget::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        intent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_IDS,
            AppWidgetManager.getInstance(ctx).getAppWidgetIds(
                ComponentName(ctx, NormalWidget::class.java)
            )
        )
        ctx.sendBroadcast(intent)

        // Complex widget
        val intent2 = Intent(ctx, ComplexWidget::class.java)
        intent2.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        intent2.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_IDS,
            AppWidgetManager.getInstance(ctx).getAppWidgetIds(
                ComponentName(ctx, ComplexWidget::class.java)
            )
        )
        ctx.sendBroadcast(intent2)

        // Square widget
        val intent3 = Intent(ctx, SquareWidget::class.java)
        intent3.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        intent3.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_IDS,
            AppWidgetManager.getInstance(ctx).getAppWidgetIds(
                ComponentName(ctx, SquareWidget::class.java)
            )
        )
        ctx.sendBroadcast(intent3)

        // Week widget
        val intent4 = Intent(ctx, WeekWidget::class.java)
        intent4.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        intent4.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_IDS,
            AppWidgetManager.getInstance(ctx).getAppWidgetIds(
                ComponentName(ctx, WeekWidget::class.java)
            )
        )
        ctx.sendBroadcast(intent4)

        // Week square widget
        val intent5 = Intent(ctx, WeekSquareWidget::class.java)
        intent5.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        intent5.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_IDS,
            AppWidgetManager.getInstance(ctx).getAppWidgetIds(
                ComponentName(ctx, WeekSquareWidget::class.java)
            )
        )
        ctx.sendBroadcast(intent5)

        // Free widget
        val intent6 = Intent(ctx, FreeWidget::class.java)
        intent6.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        intent6.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_IDS,
            AppWidgetManager.getInstance(ctx).getAppWidgetIds(
                ComponentName(ctx, FreeWidget::class.java)
            )
        )
        ctx.sendBroadcast(intent6)
    }

    // запускаем WidgetUpdateManager
    // для обновления виджетов
    fun startWidgetUpdater(ctx: Context) {
        Log.d("Shift", "[Utils] startWidgetUpdater")
        // A 30-minute period with a 25-minute flex window lets WorkManager run the update at any
        // point in the last 25 minutes of each period; both values are above WorkManager's
        // minimums.
        val cyclePeriod = 30L
        val flexTime = cyclePeriod - 5
        val periodicWorkRequest =
            PeriodicWorkRequest.Builder(WidgetUpdateManager::class.java,
                cyclePeriod, TimeUnit.MINUTES,
                flexTime, TimeUnit.MINUTES)
                .addTag("SimpleShiftWidgetUpdater")
                .build()
        // REPLACE cancels any queued work under the same unique name, so calling this again
        // restarts the schedule instead of stacking duplicate workers.
        WorkManager.getInstance(ctx).enqueueUniquePeriodicWork(
            "SimpleShiftWidgetUpdater",
            ExistingPeriodicWorkPolicy.REPLACE,
            periodicWorkRequest
        )
    }

    // To unicode
    fun convertToUnicode(s: String): String {
        return try {
            // Percent-encodes as URL form data in UTF-8, so spaces become "+"; decideFromUnicode
            // reverses it, and either one returns the input unchanged if the codec throws.
            URLEncoder.encode(s, "UTF-8")
        } catch (e: Exception) {
            s
        }
    }

    // Decide from unicode
    fun decideFromUnicode(s: String): String {
        return try {
            URLDecoder.decode(s, "UTF-8")
        } catch (e: Exception) {
            s
        }
    }

    // wraps view for good looking in edge to edge view
    fun applyWindowInsets(view: View) {
        // Padding is replaced, not added to, by the system-bar and cutout insets, so any padding
        // set in the layout is lost. Returning CONSUMED stops child views from applying the same
        // insets again.
        ViewCompat.setOnApplyWindowInsetsListener(view) { view, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
            )

            view.updatePadding(
                left = insets.left,
                top = insets.top,
                right = insets.right,
                bottom = insets.bottom,
            )

            WindowInsetsCompat.CONSUMED
        }
    }

    // Device from a known manufacturer
    // (samsung, xiaomi, google, redmi, huawei, honor)
    fun isGoodDevice(): Boolean {
        // Lowercased before comparing, so any case of these manufacturer names matches.
        val mf = Build.MANUFACTURER.lowercase(Locale.getDefault())
        return mf == "samsung" ||
                mf == "xiaomi" ||
                mf == "google" ||
                mf == "redmi" ||
                mf == "huawei" ||
                mf == "honor"
    }

    // Логика прошлых и будущих дней для виджета
    fun getDateNumber(pos: Int, weekStartDay: Int): Int {
        // pos is a cell index in the week row and weekStartDay the offset of the first day. Cells
        // from that offset on count up from 1, and earlier cells stay negative, so 0 never
        // appears: with weekStartDay 3, pos 3 gives 1 and pos 2 gives -1.
        var dayOfWeek = pos - weekStartDay
        if (dayOfWeek > -1) dayOfWeek++
        return dayOfWeek
    }

    fun getDateType(day: Int, daysCount: Int): Int {
        // Numbers up to 0 (from getDateNumber) are previous-month days, 1..daysCount are days of
        // the current month, and anything past daysCount belongs to the next month.
        var dateType = if (day in 1..daysCount) PRESENT else PAST
        if (day > daysCount) dateType = FUTURE
        return dateType
    }

    // should app use dark mode?
    fun isSystemInDarkMode(ctx: Context) = false

    ///// LOG /////
    fun log(method: String, function: String, message: String) {
        // Every overload logs at debug level under the single "SimpleShift" tag, so logcat can be
        // filtered by it.
        Log.d("SimpleShift", "[$method][$function]: $message")
    }

    fun log(function: String, message: String) {
        Log.d("SimpleShift", "[$function]: $message")
    }

    fun log(function: String) {
        Log.d("SimpleShift", "[$function]")
    }
}
