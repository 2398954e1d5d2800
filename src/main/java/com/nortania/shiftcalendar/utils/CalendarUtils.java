/*
 * Converts "d/M/yyyy" strings to and from calendars and counts days in date ranges. Parsed dates
 * are midnight UTC, so two of them differ by whole days and range checks compare plain millisecond
 * values. Weekday counts work on whole weeks instead of walking day by day, and every count is
 * signed by direction.
 */
package com.nortania.shiftcalendar.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

// Dates of the app are "d/M/yyyy" strings
public class CalendarUtils {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    public GregorianCalendar getCalendar() {
        return new GregorianCalendar();
    }

    // Midnight UTC of the date, so that day differences are exact
    public GregorianCalendar getCalendarFromDate(String date) {
        String[] p = date.split("/");
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        // clear() zeroes the time fields first. The month is lowered by one because Calendar
        // months start at 0: "5/3/2024" sets year 2024, month 2, day 5. Missing or non-numeric
        // parts throw.
        calendar.set(Integer.parseInt(p[2]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[0]));
        return calendar;
    }

    public String getDateFromCalendar(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
    }

    // Saturdays in [start, finish); negative when finish is before start
    public int getSaturdaysCount(Date start, Date finish) {
        return countWeekDays(start, finish, Calendar.SATURDAY);
    }

    public int getSundaysCount(Date start, Date finish) {
        return countWeekDays(start, finish, Calendar.SUNDAY);
    }

    // Dates of the list that fall in [start, finish); negative when finish is before start
    public int countDatesInRange(List<String> dates, Date start, Date finish) {
        long from = Math.min(start.getTime(), finish.getTime()), to = Math.max(start.getTime(), finish.getTime());
        int count = 0;
        for (String date : dates) {
            try {
                long time = getCalendarFromDate(date).getTimeInMillis();
                if (time >= from && time < to) count++;
            } catch (RuntimeException ignored) { }
        }
        return finish.before(start) ? -count : count;
    }

    private int countWeekDays(Date start, Date finish, int weekDay) {
        Date from = finish.before(start) ? finish : start;
        // Rounding absorbs a daylight-saving hour between dates that were not made at UTC
        // midnight.
        long days = Math.round(Math.abs(finish.getTime() - start.getTime()) / (double) DAY);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(from);
        int offset = (weekDay - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        // Each full week holds one such day, and the leftover days hold one more only if the first
        // one falls among them. Starting on a Monday and counting 10 days, Saturday's offset is 5,
        // so the count is 1 + (5 < 3 ? 1 : 0) = 1.
        int count = (int) (days / 7) + (offset < days % 7 ? 1 : 0);
        return finish.before(start) ? -count : count;
    }
}
