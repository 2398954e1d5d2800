/*
 * Formats and parses the app's time texts: wheel-picker values, 12-hour display, shift and break
 * durations, readable durations, and HH:mm to millisecond conversion. Durations are minute counts
 * that wrap at midnight; toMinutes computes them, and getDurationWithBreaks combines them through
 * calculateDuration. Some display methods return their input unchanged when it lacks the expected
 * shape, while toMinutes and the durations built on it throw on malformed times.
 */
package com.nortania.shiftcalendar.utils;

import android.content.Context;

import com.nortania.shiftcalendar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Times are "HH:mm" (24-hour), shift hours "HH:mm-HH:mm", durations "h:m", breaks "HH:mm-HH:mm|HH:mm-HH:mm"
public class TimeUtils {

    private static final int DAY_MINUTES = 24 * 60;

    // Wheel picker values: "00".."23", "1".."12", "00".."59"
    public String[] getHours24() {
        return numbers(0, 24, true);
    }

    public String[] getHours12() {
        return numbers(1, 12, false);
    }

    public String[] getMinutes() {
        return numbers(0, 60, true);
    }

    private String[] numbers(int from, int count, boolean twoDigits) {
        String[] result = new String[count];
        for (int i = 0; i < count; i++) result[i] = twoDigits ? getFirstZero(String.valueOf(from + i)) : String.valueOf(from + i);
        return result;
    }

    public String getFirstZero(String value) {
        return value.length() < 2 ? "0" + value : value;
    }

    // "13:05" -> "1:05 PM"; anything that is not a time is returned as it is
    public String convert24toAm(String time) {
        if (time == null || !time.contains(":")) return time;
        String[] parts = time.trim().split(":");
        // Only a missing colon is passed through; a non-numeric hour throws NumberFormatException.
        int hour = Integer.parseInt(parts[0]);
        String minutes = getFirstZero(parts[1]);
        // 0:30 becomes 12:30 AM and 12:30 becomes 12:30 PM; taking the hour modulo 24 puts 24:00
        // in AM.
        String suffix = hour % 24 < 12 ? " AM" : " PM";
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return hour12 + ":" + minutes + suffix;
    }

    // "16:9" -> "16:09" (24-hour) or "4:09 PM"
    public String getReadableTime(String time, boolean hours24) {
        if (!hours24) return convert24toAm(time);
        if (time == null || !time.contains(":")) return time;
        String[] parts = time.trim().split(":");
        // Only the minutes are padded, so "8:5" becomes "8:05".
        return parts[0] + ":" + getFirstZero(parts[1]);
    }

    // "08:00-09:30" -> "8:00 AM-9:30 AM"
    public String convertBreakPeriod24toAm(String period) {
        String[] times = period.split("-");
        if (times.length != 2) return period;
        return convert24toAm(times[0]) + "-" + convert24toAm(times[1]);
    }

    public String getReadableBreakPeriods(boolean hours24, String breaks) {
        if (breaks == null || breaks.isEmpty()) return "";
        StringBuilder result = new StringBuilder();
        // split takes a regex, so the bar is escaped. In 12-hour mode "08:00-08:30|12:00-13:00"
        // becomes "8:00 AM-8:30 AM, 12:00 PM-1:00 PM".
        for (String period : breaks.split("\\|")) {
            if (result.length() > 0) result.append(", ");
            result.append(hours24 ? period : convertBreakPeriod24toAm(period));
        }
        return result.toString();
    }

    private int toMinutes(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    // {hours, minutes} from start to finish; over midnight when finish is earlier, a full day when equal
    public int[] calculateDuration(String start, String finish) {
        // Adding a day before the modulus keeps the difference non-negative: 22:00 to 06:00 is
        // (360 - 1320 + 1440) % 1440 = 480, or {8, 0}.
        int minutes = (toMinutes(finish) - toMinutes(start) + DAY_MINUTES) % DAY_MINUTES;
        if (minutes == 0) minutes = DAY_MINUTES;
        return new int[]{minutes / 60, minutes % 60};
    }

    // Duration "h:m" of the shift from-to minus its breaks
    public String getDurationWithBreaks(String breaks, String from, String to) {
        int[] duration = calculateDuration(from, to);
        int minutes = duration[0] * 60 + duration[1];
        for (String period : breaks.split("\\|")) {
            String[] times = period.split("-");
            // Periods without two times are skipped. Each break wraps at midnight like the shift
            // does, but a break with equal start and end subtracts 0, not a whole day.
            if (times.length == 2 && times[0].contains(":") && times[1].contains(":"))
                minutes -= (toMinutes(times[1]) - toMinutes(times[0]) + DAY_MINUTES) % DAY_MINUTES;
        }
        minutes = Math.max(minutes, 0);
        // Breaks longer than the shift clamp the result to 0. Minutes are not padded, so 425 gives
        // "7:5".
        return minutes / 60 + ":" + minutes % 60;
    }

    // "h:m" -> minutes; 0 for an empty duration ("0", "", "D")
    public int getDurationInMinutes(String duration) {
        try {
            // Parsed like a time, so hours may pass 23: "30:15" gives 1815. Text that fails to
            // parse gives 0.
            return toMinutes(duration);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public int getDurationInMinutes(int hours, int minutes) {
        return hours * 60 + minutes;
    }

    // 90 -> "1 h 30 min"; 0 -> ""
    public String getDurationFromMinutes(Context ctx, int minutes) {
        // 125 gives "2 h 5 min" and 60 gives "1 h"; negative values also give "".
        String result = minutes / 60 > 0 ? minutes / 60 + " " + ctx.getString(R.string.h) : "";
        if (minutes % 60 > 0) result += (result.isEmpty() ? "" : " ") + minutes % 60 + " " + ctx.getString(R.string.min);
        return result;
    }

    // "8:30" -> "8 h 30 min"; anything that is not a duration is returned as it is
    public String convertDurationToReadableView(Context ctx, String duration) {
        return readableDuration(duration, " " + ctx.getString(R.string.h), " " + ctx.getString(R.string.min));
    }

    // "8:30" -> "8h 30m"
    public String convertDurationToReadableViewShort(Context ctx, String duration) {
        return readableDuration(duration, ctx.getString(R.string.h_s), ctx.getString(R.string.min_s));
    }

    private String readableDuration(String duration, String h, String min) {
        try {
            String[] parts = duration.split(":");
            int hours = Integer.parseInt(parts[0].trim()), minutes = Integer.parseInt(parts[1].trim());
            // Hours are always shown and zero minutes are dropped: "0:45" gives "0 h 45 min" and
            // "8:00" gives "8 h".
            return hours + h + (minutes > 0 ? " " + minutes + min : "");
        } catch (RuntimeException e) {
            return duration;
        }
    }

    // "HH:mm" <-> milliseconds
    public Long timeToMillis(String time) {
        try {
            // Parsed on the epoch day in the default time zone, so the millisecond value depends
            // on the zone. millisToTime formats in that same zone, so the text comes back
            // unchanged.
            Date date = new SimpleDateFormat("HH:mm", Locale.US).parse(time);
            return date == null ? null : date.getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    public String millisToTime(String millis) {
        try {
            return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(Long.parseLong(millis)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    // true when date1 is not after date2 ("d/M/yyyy")
    public boolean compareDate(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("d/M/yyyy", Locale.US);
        try {
            // Equal dates give true, and an unreadable or null date also gives true.
            return !sdf.parse(date1).after(sdf.parse(date2));
        } catch (ParseException | NullPointerException e) {
            return true;
        }
    }
}
