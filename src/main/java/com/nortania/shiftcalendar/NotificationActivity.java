/*
 * Finds the next upcoming shift alarm from a rotating shift schedule, registers it as a system
 * alarm clock, and supplies a PendingIntent whose activity only dismisses a notification.
 * getDismissIntent walks forward one day at a time from the given date. For each day it asks
 * GetShiftNum which shift indices apply, checks per-date alarm overrides, and schedules the first
 * alarm that is still in the future. GetShiftNum picks shifts from extra-date overrides first,
 * then vacations, then the repeating pattern. All date strings are day/month/year with slashes and
 * are parsed in UTC by the small date helpers.
 */
package com.nortania.shiftcalendar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class NotificationActivity extends Activity
{
    /**
     * Intent extra key written by getDismissIntent and read back by onCreate to know which
     * notification to cancel.
     */
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // A missing extra falls back to id -1.
        notificationManager.cancel(getIntent().getIntExtra(NOTIFICATION_ID,-1));
        // The activity closes at once after cancelling, so it never shows anything.
        finish();
    }

    public static PendingIntent getDismissIntent(int notificationId, Context context, String date, ArrayList<String> alarms_for_notification, ArrayList<String> alarm_times, ArrayList<String> alarm_titles, String schedule, String schedule_duration, ArrayList<String> extraDates, ArrayList<String> extraSchedules, ArrayList<String> vacations, boolean showToastWithAlarm, boolean vacationsActive) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // NEW_TASK together with CLEAR_TASK starts the activity in a fresh task and clears any
        // existing one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(NOTIFICATION_ID, notificationId);
        // FLAG_CANCEL_CURRENT drops an earlier PendingIntent with request code 0, so the newest
        // notification id extra is the one delivered.
        PendingIntent dismissIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The date is expected as day/month/year, with a 1-based month.
        String[] dat = date.split("/");
        boolean not_ready = true;
        // Day offset from the given date; starting at 1 means the search begins on the following
        // day.
        int plus = 1;

        // The loop ends only once an alarm has been scheduled in the future.
        while (not_ready)
        {
            Schedule alarm_schedule = new Schedule(0, "", schedule_duration, schedule, "", "");

            // Each pass rebuilds the calendar from the base date and then adds the offset, so
            // month and year rollover is left to Calendar; for example, day 31 of month 1 plus one
            // day becomes day 1 of month 2.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dat[0]));
            calendar.set(Calendar.MONTH, (Integer.parseInt(dat[1])-1));
            calendar.set(Calendar.YEAR, Integer.parseInt(dat[2]));
            calendar.add(Calendar.DAY_OF_MONTH, plus);

            // This rebuilt string has no zero padding (day 5 of month 3 becomes "5/3/..."), and
            // the exact-match lookups in extraDates and the modified alarms depend on that form.
            String current_date = calendar.get(Calendar.DAY_OF_MONTH)+"/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.YEAR);

            // Indices into alarm_times and alarm_titles for this day; a value of -1 means no
            // shift.
            Integer[] shift_num = GetShiftNum(alarm_schedule,current_date,vacations,extraDates,extraSchedules,vacationsActive);

            // Cleared once one shift of the day has been handled, so any later shifts on the same
            // day are skipped.
            boolean check_minutes = true;
            for (int i = 0; i < shift_num.length; i++)
            {
                if (!check_minutes) continue;
                // An alarm time of "-1" marks a shift that has no alarm.
                if (shift_num[i] > -1 && !alarm_times.get(shift_num[i]).equals("-1"))
                {
                    String[] dat2 = alarm_times.get(shift_num[i])
                            .split(":");
                    boolean go;
                    if (alarms_for_notification.size() > 0)
                    {
                        // Override entries are split on '-': field 1 is the date, field 2 the
                        // original time, field 3 the replacement time, and field 4 must be "1" for
                        // the alarm to stay on.
                        int xxx = isDateInModifiedAlarms(alarms_for_notification,current_date,alarm_times.get(shift_num[i]));
                        if (xxx > -1)
                        {
                            String[] sep = alarms_for_notification.get(xxx).split("-");
                            if (!sep[4].equals("1"))
                            {
                                // A disabled override suppresses this shift, and the loop moves on
                                // to the next shift of the day.
                                go = false;
                            } else {
                                go = true;
                                // An enabled override replaces the hour and minute with its own
                                // time.
                                dat2 = (sep[3].split(":"));
                            }
                        } else go = true;
                    } else go = true;
                    if (go)
                    {
                        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dat2[0]));
                        calendar.set(Calendar.MINUTE, Integer.parseInt(dat2[1]));

                        Calendar calendar2 = Calendar.getInstance();
                        int sec = calendar2.get(Calendar.SECOND);

                        // Both calendars carry the current seconds, so subtracting them aligns the
                        // trigger with the minute. For example, at 07:59:40 with a target of
                        // 08:00, the calendars differ by 60 s; minus 40 s gives 20 s, so the alarm
                        // fires at 08:00:00.
                        long duration = (calendar.getTimeInMillis() - calendar2.getTimeInMillis()) - sec*1000;
                        // The offset advances even when the time has already passed, so the next
                        // pass tries the following day.
                        plus++;
                        if (duration > 0)
                        {
                            AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

                            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
                            alarmIntent.putExtra("shift_name",alarm_titles.get(shift_num[i]));
                            alarmIntent.putExtra("shift_time",alarm_times.get(shift_num[i]));
                            alarmIntent.putExtra("current_date",current_date);

                            // Along with the chosen shift, the receiver gets the full schedule
                            // inputs.
                            alarmIntent.putExtra("shift_alarms",alarm_times);
                            alarmIntent.putExtra("shift_names",alarm_titles);
                            alarmIntent.putExtra("schedule_shifts",schedule);
                            alarmIntent.putExtra("schedule_times",schedule_duration);
                            alarmIntent.putExtra("extra_date",extraDates);
                            alarmIntent.putExtra("extra_shift",extraSchedules);
                            alarmIntent.putExtra("vacation",vacations);

                            alarmIntent.setAction("SET_ALARM");

                            // A fixed request code and action make repeated calls refer to the
                            // same PendingIntent, so setAlarmClock replaces any earlier alarm it
                            // set.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent, 0);
                            // The same PendingIntent is also given as the alarm clock's show
                            // intent.
                            AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + duration, pendingIntent);
                            manager.setAlarmClock(clockInfo, pendingIntent);

                            String in = "";
                            // Beyond 24 hours, the day count uses integer division, so 36 hours
                            // shows as 1 day.
                            if (duration > 86_400_000L)
                            {
                                long days = duration / 86_400_000;
                                days = Math.round(days);
                                in = context.getString(R.string.in)+" "+days+" "+context.getString(R.string.days);
                            }

                            if (showToastWithAlarm) Toast.makeText(context,context.getString(R.string.alarm_will_sound)+ in +" "+context.getString(R.string.at)+" "+alarm_times.get(shift_num[i]), Toast.LENGTH_SHORT).show();
                            // Ends the outer search once a future alarm is set.
                            not_ready = false;
                        }
                        // Whether or not the alarm was in the future, no further shifts are
                        // checked on this day.
                        check_minutes = false;
                        continue;
                    }
                }
            }
            // If no shift was handled on this day, move to the next one.
            if (check_minutes) plus++;
        }

        return dismissIntent;
    }

    /**
     * Returns the shift indices for one date, or a single -1 when the date has no shift.
     */
    private static Integer[] GetShiftNum(Schedule schedule, String current_date, ArrayList<String> vacations, ArrayList<String> extraDates, ArrayList<String> extraSchedules, boolean vacationsActive)
    {
        Integer[] shift;
        // An infinite schedule uses only the first start time and the first pattern, repeating
        // from that start.
        if (schedule.getInfinite())
        {
            int t = getDaysBetweenDates(schedule.getTimes().get(0), current_date);

            // Position in the cycle; Java's remainder is negative for dates before the start.
            int num = t % schedule.getPatterns().get(0).getCount();

            // dates before the cycle start give a negative remainder
            if (t <= -1 && num != 0) num = num + schedule.getPatterns().get(0).getCount();

            // A per-date override wins over both vacations and the pattern; its shifts are
            // separated by '-', and 'E' marks an empty slot.
            if (extraDates.contains(current_date))
            {
                String s = extraSchedules.get(extraDates.indexOf(current_date));
                if (s.contains("-"))
                {
                    String[] sep = s.split("-");
                    ArrayList<Integer> al = new ArrayList<>();
                    for (int y = 0; y < sep.length; y++)
                    {
                        if (!sep[y].equals("E"))
                        {
                            al.add(Integer.parseInt(sep[y]));
                        }
                    }
                    // An override made only of 'E' entries counts as no shift.
                    if (al.isEmpty()) shift = new Integer[]{-1};
                    else shift = al.toArray(new Integer[0]);
                } else {
                    if (s.equals("E")) shift = new Integer[]{-1};
                    else shift = new Integer[]{Integer.parseInt(s)};
                }
            } else if (isDateIsVacation(current_date,vacations,vacationsActive)) {
                shift = new Integer[]{-1};
            } else {

                // Pattern entries separate several shifts on one day with '=' instead of '-'.
                String s = schedule.getPatterns().get(0).getShiftAtPos(num);
                if (s.contains("="))
                {
                    String[] sep = s.split("=");
                    ArrayList<Integer> al = new ArrayList<>();
                    for (int y = 0; y < sep.length; y++)
                    {
                        if (!sep[y].equals("E"))
                        {
                            al.add(Integer.parseInt(sep[y]));
                        }
                    }
                    if (al.isEmpty()) shift = new Integer[]{-1};
                    else shift = al.toArray(new Integer[]{});
                } else {
                    if (s.equals("E")) shift = new Integer[]{-1};
                    else shift = new Integer[]{Integer.parseInt(s)};
                }
            }
        } else {
            // Stays -1 when no range contains the date.
            shift = new Integer[]{-1};
            // Each range has its own pattern; if several ranges match, the last one's result is
            // kept.
            for (int i = 0; i < schedule.getSize(); i++)
            {

                // Each time entry is a start and end date joined by '-', which is why the dates
                // themselves use slashes.
                String[] dat = schedule.getTimes().get(i).split("-");

                if (isDateInsideDates(dat[0],dat[1], current_date))
                {
                    // The cycle position is counted from the start of this range.
                    int t = getDaysBetweenDates(dat[0], current_date);
                    int num = t % schedule.getPatterns().get(i).getCount();

                    // dates before the cycle start give a negative remainder
                    if (t <= -1 && num != 0) num = num + schedule.getPatterns().get(i).getCount();

                    if (extraDates.contains(current_date))
                    {
                        String s = extraSchedules.get(extraDates.indexOf(current_date));
                        if (s.contains("-"))
                        {
                            String[] sep = s.split("-");
                            ArrayList<Integer> al = new ArrayList<>();
                            for (int y = 0; y < sep.length; y++)
                            {
                                if (!sep[y].equals("E"))
                                {
                                    al.add(Integer.parseInt(sep[y]));
                                }
                            }
                            if (al.isEmpty()) shift = new Integer[]{-1};
                            else shift = al.toArray(new Integer[]{});
                        } else {
                            if (s.equals("E")) shift = new Integer[]{-1};
                            else shift = new Integer[]{Integer.parseInt(s)};
                        }
                    } else if (isDateIsVacation(current_date,vacations,vacationsActive)) {
                        shift = new Integer[]{-1};
                    } else {

                        String s = schedule.getPatterns().get(i).getShiftAtPos(num);
                        if (s.contains("="))
                        {
                            String[] sep = s.split("=");
                            ArrayList<Integer> al = new ArrayList<>();
                            for (int y = 0; y < sep.length; y++)
                            {
                                if (!sep[y].equals("E"))
                                {
                                    al.add(Integer.parseInt(sep[y]));
                                }
                            }
                            if (al.isEmpty()) shift = new Integer[]{-1};
                            else shift = al.toArray(new Integer[]{});
                        } else {
                            if (s.equals("E")) shift = new Integer[]{-1};
                            else shift = new Integer[]{Integer.parseInt(s)};
                        }
                    }
                }
            }
        }
        return shift;
    }

    /**
     * Parsing both dates at UTC midnight gives an exact multiple of a day, with no daylight-saving
     * drift. The result is negative when the second date is earlier, and -1 if either string fails
     * to parse.
     */
    private static int getDaysBetweenDates(String startDate, String secondDate)
    {
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        int rest = -1;
        try {
            Date d1 = myFormat.parse(startDate);
            Date d2 = myFormat.parse(secondDate);
            long s = (d2.getTime()- d1.getTime())/86_400_000L;
            rest = Math.round(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rest;
    }
    private static boolean isDateIsVacation(String date, ArrayList<String> vacations, boolean vacationsActive)
    {
        boolean result = false;
        // When vacations are switched off, no date counts as a vacation.
        if (vacationsActive)
        {
            if (vacations.size() > 0)
            {
                for (int i = 0; i < vacations.size(); i++)
                {
                    // Each vacation is a start and end date joined by '-'.
                    String[] tmp = vacations.get(i).split("-");
                    SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                    myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    try {
                        Date d1 = myFormat.parse(tmp[0]);
                        Date d3 = myFormat.parse(tmp[1]);
                        Date d2 = myFormat.parse(date);
                        // The product is 0 or negative only when the date lies between the two
                        // ends, inclusive and in either order. For example, start before and end
                        // after gives -1 × 1 = -1.
                        result = (d1.compareTo(d2)*d3.compareTo(d2))<=0;
                        // Stops at the first matching vacation.
                        if (result) break;
                    } catch (ParseException e) {
                        // An entry that fails to parse is skipped, and the search continues with
                        // the next one.
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
    private static boolean isDateInsideDates (String start_date, String end_date, String current_date)
    {
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        boolean check = false;
        try {
            Date d1 = myFormat.parse(start_date);
            Date d3 = myFormat.parse(end_date);
            Date d2 = myFormat.parse(current_date);
            // The same inclusive, order-independent range test as for vacations.
            check = (d1.compareTo(d2)*d3.compareTo(d2))<=0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return check;
    }

    /**
     * Returns the index of the last entry whose date and original time both match, or -1 if none
     * match.
     */
    private static int isDateInModifiedAlarms(ArrayList<String> modifiedAlarms, String Date, String alarm)
    {
        int position = -1;
        for (int i = 0; i < modifiedAlarms.size(); i++)
        {
            String[] sep = modifiedAlarms.get(i).split("-");

            if (sep[1].equals(Date) && sep[2].equals(alarm))
            {
                position = i;
            }
        }
        return position;
    }
}
