/*
 * Builds the views for one day cell of a month grid on a background thread, then attaches them on
 * the UI thread. The constructor copies settings and list references from the hosting
 * MainActivity. onPreExecute raises the activity's threadCount and finds the week row.
 * doInBackground fills a six-slot View array with a day label, up to three shift views and, for
 * current-month days, an event label. onPostExecute adds those views to the cell column, wires
 * touch handling, and lowers threadCount again. For each schedule, GetShift picks the view in this
 * order: an extra shift first, then a vacation, then the rotating pattern.
 */
package com.nortania.shiftcalendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * No input parameters are used. The View[] built by doInBackground is handed unchanged to
 * onPostExecute.
 */
public class AsyncDrawDay extends AsyncTask <Void, View[], View[]> {

    Context ctx;
    /**
     * Three slots, one per shift row. "0" hides that row. Any other value is also compared with an
     * event's order number in GetEventString.
     */
    String[] showing_order;
    int maxDay;
    /**
     * Compared with Calendar.MONDAY to decide whether weeks start on Monday. Any other value gives
     * Sunday-first column numbering.
     */
    int FirstDayWeek;
    boolean Show_Vacation;

    Schedule schedule1;
    Schedule schedule2;
    Schedule schedule3;
    /**
     * Dates in the same "day/month/year" form that doInBackground builds, with no zero padding.
     * The contains checks compare whole strings, so "5/3/2024" and "05/03/2024" do not match.
     */
    ArrayList<String> selected_days;
    /**
     * Parallel to extra_shift1: the code at index i in extra_shift1 applies to the date at index i
     * here. Only the first matching index is used.
     */
    ArrayList<String> extra_date1;
    ArrayList<String> extra_date2;
    ArrayList<String> extra_date3;
    /**
     * Dates listed here make the scheduled shift's tag start with "X" instead of "S".
     */
    ArrayList<String> duration_date1;
    ArrayList<String> duration_date2;
    ArrayList<String> duration_date3;
    /**
     * Each entry is a single code ("E" or a shift index) or two codes joined by "-".
     * GetExtraShiftView decodes them.
     */
    ArrayList<String> extra_shift1;
    ArrayList<String> extra_shift2;
    ArrayList<String> extra_shift3;
    /**
     * Entries are "from-to" date ranges, checked inclusively by isDateIsVacation. They are
     * consulted only when Show_Vacation is true.
     */
    ArrayList<String> vacation1;
    ArrayList<String> vacation2;
    ArrayList<String> vacation3;
    int StartDayOfWeek;
    int value;
    int daysCount;
    View view;
    /**
     * -1 draws a previous-month day, 0 a current-month day and 1 a next-month day. Other values
     * leave the result array empty.
     */
    int mode;
    /**
     * Day number within the displayed month. In mode 1 it runs past the month's length, and
     * daysCount is subtracted to get the label.
     */
    int dayNum;
    /**
     * Used only by mode -1, as a 1-based column when there is no left field column. Modes 0 and 1
     * compute a local column from the calendar instead.
     */
    int columnNum;
    /**
     * When true, child 0 of each week row is an extra column, so day columns are shifted one index
     * to the right.
     */
    boolean showLeftFields;
    boolean DarkMode;

    /**
     * Colour string for Color.parseColor. It tints vacation views and is tested for text contrast.
     */
    String vaccolor;
    String vactext;
    boolean names_enabled;

    LinearLayout linearLayout;
    ArrayList<String> shift_names;
    ArrayList<String> shift_colors;
    ArrayList<String> events_names;
    /**
     * Parallel to events_names. A date's event string sits at the same index.
     */
    ArrayList<String> events_dates;
    LinearLayout linearL;
    /**
     * Looked up once in onPreExecute so that doInBackground only reads the stored reference.
     */
    LinearLayout weekRow;


    /**
     * Passed as the part argument of setDrawableColor. In a two-shift view the loop index j (0 or
     * 1) doubles as LEFT_PART or RIGHT_PART, giving the two halves their own rounded drawables.
     */
    private static int LEFT_PART = 0;
    private static int RIGHT_PART = 1;
    private static int SINGLE_PART = 2;

    Calendar calendar;
    int weekNum;

    boolean stop = false;


    /**
     * ctx must be a MainActivity, or the casts below throw ClassCastException. The list fields
     * receive references, not copies, so changes the activity makes to those lists later are
     * visible to this task.
     */
    public AsyncDrawDay(Context ctx, View view,
                        int maxDay, int daysCount,
                        Schedule schedule1, Schedule schedule2, Schedule schedule3,
                        int StartDayOfWeek, int value, int mode,
                        int dayNum, int columnNum, Calendar calendar, int weekNum){

        this.ctx = ctx;
        showing_order = ((MainActivity) this.ctx).showing_order;
        this.maxDay = maxDay;
        FirstDayWeek = ((MainActivity) this.ctx).FirstDayWeek;
        Show_Vacation = ((MainActivity) this.ctx).Show_Vacation;

        this.schedule1 = schedule1;
        this.schedule2 = schedule2;
        this.schedule3 = schedule3;



        selected_days = ((MainActivity) this.ctx).selected_dates;
        extra_date1 = ((MainActivity) this.ctx).extra_date1;
        extra_date2 = ((MainActivity) this.ctx).extra_date2;
        extra_date3 = ((MainActivity) this.ctx).extra_date3;
        duration_date1 = ((MainActivity) this.ctx).duration_date1;
        duration_date2 = ((MainActivity) this.ctx).duration_date2;
        duration_date3 = ((MainActivity) this.ctx).duration_date3;
        extra_shift1 = ((MainActivity) this.ctx).extra_shift1;
        extra_shift2 = ((MainActivity) this.ctx).extra_shift2;
        extra_shift3 = ((MainActivity) this.ctx).extra_shift3;
        vacation1 = ((MainActivity) this.ctx).vacation1;
        vacation2 = ((MainActivity) this.ctx).vacation2;
        vacation3 = ((MainActivity) this.ctx).vacation3;

        this.StartDayOfWeek = StartDayOfWeek;
        this.value = value;
        this.daysCount = daysCount;
        this.view = view;
        this.mode = mode;
        this.dayNum = dayNum;
        this.columnNum = columnNum;

        showLeftFields = ((MainActivity) this.ctx).showLeftFields;
        DarkMode = ((MainActivity) this.ctx).DarkMode;

        vaccolor = ((MainActivity) this.ctx).vaccolor;
        vactext = ((MainActivity) this.ctx).vactext;
        names_enabled = ((MainActivity) this.ctx).names_enabled;
        linearLayout = ((MainActivity) this.ctx).linearLayout;
        shift_names = ((MainActivity) this.ctx).shift_names;
        shift_colors = ((MainActivity) this.ctx).shift_colors;
        events_names = ((MainActivity) this.ctx).events_names;
        events_dates = ((MainActivity) this.ctx).events_dates;

        this.calendar = calendar;
        this.weekNum = weekNum;


    }


    /**
     * Runs on the UI thread before doInBackground. The increment is matched by the decrement in
     * onPostExecute.
     */
    @Override
    protected void onPreExecute() {

        ((MainActivity) ctx).threadCount++;

        linearL = (LinearLayout) view.findViewById(R.id.tableLayout);
        // Week rows are found by the tag "week" plus weekNum. If the table or the row is missing,
        // weekRow stays null and no cell is built.
        weekRow = linearL != null ? (LinearLayout) linearL.findViewWithTag("week" + weekNum) : null;


        super.onPreExecute();
    }


    /**
     * Returns one shift view for a date and schedule, or null when a finite schedule has no
     * ranges. part is passed on only to GetDrawShiftView. dimmed lowers the alpha for days of
     * adjacent months.
     */
    private View GetShift(Schedule schedule, String currentDate,
                          ArrayList<String> vacation,
                          ArrayList<String> extra_date,
                          ArrayList<String> extra_shift,
                          ArrayList<String> duration_date, int part, boolean dimmed) {

        View shift = null;
        int scheduleNumber = 0;
        int dayShift = 0;
        String tag = "S";



        // Finite schedules hold one "from-to" range per index in times, with a matching pattern
        // list in shifts. The first range containing the date decides the result.
        if (!schedule.infinite) {

            for (int scheduleIndex = 0; scheduleIndex < schedule.size; scheduleIndex++) {

                scheduleNumber = scheduleIndex;
                // split("-") expects exactly one dash between the two dates. index 1 is the end
                // date.
                String[] datefromXtodate = schedule.times.get(scheduleNumber).split("-");

                String datefrom = datefromXtodate[0];
                String dateto = datefromXtodate[1];

                if (isDateInsideDates(datefrom, dateto, currentDate)) { // if date is inside dates from schedule


                    // The date lies inside the range, so days is zero or more and the modulo below
                    // needs no sign correction.
                    int days = getDaysBetweenDates(datefrom, currentDate);

                    // Pattern position repeats every pattern length. For example, a range starting
                    // 1/3/2024 with a 4-entry pattern gives 10/3/2024 days = 9, and 9 % 4 = 1, the
                    // second entry.
                    dayShift = days % schedule.shifts[scheduleNumber].size();

                    // An extra shift on this date overrides both vacation and pattern.
                    if (extra_date.contains(currentDate)) {
                        return GetExtraShiftView(extra_shift.get(extra_date.indexOf(currentDate)), dimmed);
                    }

                    if (isDateIsVacation(currentDate, vacation)) {
                        return GetVacationShiftView(dimmed);
                    }

                    // The tag prefix marks whether the date is in the duration list.
                    // GetDrawShiftView uses it as the tag prefix for two-shift entries.
                    if (!duration_date.contains(currentDate)) {
                        tag = "S";
                    } else {
                        tag = "X";
                    }

                    return GetDrawShiftView(days, dayShift, schedule.shifts[scheduleNumber], part, dimmed, tag);
                }

                // Reached when this range does not contain the date. Each later range overwrites
                // shift, so if no range matches, the result of the last iteration is returned.
                if (extra_date.contains(currentDate)) {
                    shift = GetExtraShiftView(extra_shift.get(extra_date.indexOf(currentDate)), dimmed);
                } else if (isDateIsVacation(currentDate, vacation)) {
                    shift = GetVacationShiftView(dimmed);
                } else {
                    shift = GetEmptyShift();
                }

            }

        } else {


            // Infinite schedules use times entry 0 as the single start date and shifts[0] as the
            // pattern. scheduleNumber is still 0 here.
            int days = getDaysBetweenDates(schedule.times.get(0), currentDate);

            // Java's % keeps the sign of days, so dates before the start give a negative
            // remainder.
            dayShift = days % schedule.shifts[scheduleNumber].size();

            // если текущая дата раньше даты начала графика,то корректируем номер смены на обратный
            if (days <= -1 && dayShift != 0) {
                // Wraps the negative remainder back into range. With a 4-entry pattern, days = -1
                // gives -1 % 4 = -1, plus 4 = 3, the last entry. days = -4 gives 0, which needs no
                // change.
                dayShift = dayShift + schedule.shifts[scheduleNumber].size();
            }

            // The same priority as the finite branch: extra shift, then vacation, then the
            // pattern.
            if (extra_date.contains(currentDate)) {
                shift = GetExtraShiftView(extra_shift.get(extra_date.indexOf(currentDate)), dimmed);
            } else {

                if (isDateIsVacation(currentDate, vacation)) {
                    shift = GetVacationShiftView(dimmed);
                } else {
                    if (!duration_date.contains(currentDate)) {
                        tag = "S";
                    } else {
                        tag = "X";
                    }

                    shift = GetDrawShiftView(days, dayShift, schedule.shifts[scheduleNumber], part, dimmed, tag);
                }
            }

        }



        return shift;

    }



    /**
     * Runs off the UI thread and only inflates and configures views. Attaching them is left to
     * onPostExecute.
     */
    @Override
    protected View[] doInBackground(Void... voids) {

        // Slot 0 is the cell column, 1 the day label, 2 to 4 the shift rows and 5 the event label,
        // which only mode 0 fills. Unfilled slots stay null.
        View[] v = new View[6];


        Object tagObj = view.getTag();


        if (tagObj != null) {

            // The view's tag must be an Integer equal to value. Otherwise v is returned empty and
            // onPostExecute adds nothing, since v[1] is null.
            if ((Integer) tagObj == value) {

                /** Draw grey cells for days of the previous month */

                if (mode == -1){

                    try{
                        LinearLayout parentTableRow = weekRow;
                        // No row was found, so the empty array goes to onPostExecute, which then
                        // skips this cell.
                        if (parentTableRow == null) {return  v;}


                        // Maps the 1-based columnNum to a child index. For example, columnNum 3
                        // becomes child 2 without a left field column and child 3 with one.
                        LinearLayout linearLayout =  (LinearLayout) parentTableRow.getChildAt(!showLeftFields?columnNum-1:columnNum) ;
                        TextView dayView =  (TextView) LayoutInflater.from(ctx).inflate(R.layout.example_view, parentTableRow, false);


                        // day
                        String dayStr;
                        dayStr = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

                        // The "p_day" prefix sets previous-month labels apart from "day" and
                        // "n_day" labels. onPostExecute copies the tag onto the column.
                        String tag = "p_day" + dayStr;

                        dayView.setText(dayStr);
                        dayView.setTag(tag);

                        if (!DarkMode) {
                            dayView.setTextColor(ctx.getResources().getColor(R.color.colorLastDayFontColor));
                        }
                        else {
                            dayView.setTextColor(ctx.getResources().getColor(R.color.colorLastDayFontColor_dark));
                        }


                        View shift1 = null;
                        View shift2 = null;
                        View shift3 = null;


                        // Calendar.MONTH is zero-based, hence the +1. The parts are not
                        // zero-padded, matching the stored date lists.
                        String currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.YEAR);

                        // A hidden row becomes an empty placeholder when a later row is still
                        // shown, so later rows keep their vertical place. It becomes null only
                        // when all later rows are hidden too.
                        if (showing_order[0].equals("0")) {
                            if (showing_order[1].equals("0") && showing_order[2].equals("0")){
                                shift1 = null;
                            } else {
                                shift1 = GetEmptyShift();
                            }

                        } else {
                            shift1 = GetShift(schedule1, currentDate,
                                    vacation1,
                                    extra_date1,
                                    extra_shift1,
                                    duration_date1, 1, true);
                        }

                        // Same placeholder rule for row 2, which only row 3 follows.
                        if (showing_order[1].equals("0")) {
                            if (showing_order[2].equals("0")) {
                                shift2 = null;
                            } else {
                                shift2 = GetEmptyShift();
                            }
                        } else {
                            shift2 = GetShift(schedule2, currentDate,
                                    vacation2,
                                    extra_date2,
                                    extra_shift2,
                                    duration_date2, 2, true);
                        }

                        // Row 3 has no row after it, so hiding it leaves null.
                        if (showing_order[2].equals("0")) {
                            shift3 = null;
                        } else {
                            shift3 = GetShift(schedule3, currentDate,
                                    vacation3,
                                    extra_date3,
                                    extra_shift3,
                                    duration_date3, 3, true);
                        }

                        // The column is looked up here but modified only in onPostExecute on the
                        // UI thread.
                        v[0] = linearLayout;
                        v[1] = dayView;
                        v[2] = shift1;
                        v[3] = shift2;
                        v[4] = shift3;




                    }catch(NullPointerException npe){
                        // A NullPointerException leaves v with whatever slots were filled before
                        // it. onPostExecute still adds the label if slot 1 was set.
                        npe.printStackTrace();
                    }
                }


                /** Draw day cells for all weeks */

                if(mode == 0){
                    try{
                        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. For Monday-first weeks
                        // it is shifted so Monday = 1, and Sunday's resulting 0 becomes 7 below.
                        int currentWeekDay = this.calendar.get(Calendar.DAY_OF_WEEK);
                        if (FirstDayWeek == Calendar.MONDAY) {
                            currentWeekDay = this.calendar.get(Calendar.DAY_OF_WEEK) - 1;
                        }
                        if (currentWeekDay == 0) {
                            currentWeekDay = 7;
                        }
                        // Gives a column from 0 to 6. For example, Wednesday (4) is column 2 for
                        // Monday-first weeks and column 3 for Sunday-first weeks.
                        int columnNum = currentWeekDay - 1;

                        LinearLayout parentView;
                        LinearLayout parentTableRow = null;

                        if(linearL != null){
                            parentView = weekRow;
                            parentTableRow = parentView;
                        }

                        if (parentTableRow != null){
                            // Adds one to skip the left field column when it is shown.
                            LinearLayout linearLayout =  (LinearLayout) parentTableRow.getChildAt(showLeftFields?columnNum+1:columnNum) ;
                            TextView dayView =  (TextView) LayoutInflater.from(ctx).inflate(R.layout.example_view, (ViewGroup) parentTableRow, false);

                            String dayStr;

                            dayStr = Integer.toString(dayNum);

                            String tag = "day" + dayNum;
                            dayView.setText(dayStr);
                            dayView.setTag(tag);

                            if (!DarkMode) {
                                dayView.setTextColor(ctx.getResources().getColor(R.color.colorDayFontColor));
                            }
                            else {
                                dayView.setTextColor(ctx.getResources().getColor(R.color.colorDayFontColor_dark));
                            }

                            dayView.setGravity(Gravity.CENTER);
                            LinearLayout.LayoutParams params;

                            // Built the same way as the stored dates so the contains lookups below
                            // can match.
                            String currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.YEAR);

                            /** Detects if current date is inside event date and draws a colored dot.*/

                            TextView evetText;


                            // indexOf finds the first events entry for this date. Its string may
                            // hold several events, which GetEventString counts and filters.
                            if (events_dates.contains(currentDate)){
                                evetText = new TextView(ctx);
                                int event_num = events_dates.indexOf(currentDate);

                                String[] eventName = GetEventString(events_names.get(event_num));

                                // The first slot is the number of events that pass the
                                // showing_order filter. Zero gives a blank label and no dot.
                                int eventNum = Integer.parseInt(eventName[0]);

                                if (eventNum > 0){

                                    Calendar today = Calendar.getInstance();
                                    String date_today = today.get(Calendar.DAY_OF_MONTH) + "/" + (today.get(Calendar.MONTH)+1) + "/" + today.get(Calendar.YEAR);

                                    // Today's cell always gets the dark dot. A count of exactly 1
                                    // uses the single-dot drawable, and any higher count uses the
                                    // other one.
                                    if (currentDate.equals(date_today)) {
                                        dayView.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(ctx.getResources(),
                                                eventNum == 1 ? R.drawable.ic_event_dot_1_dark : R.drawable.ic_event_dot_2_dark, null), null, null, null);  //marker
                                    } else {
                                        if (!DarkMode) {
                                            dayView.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(ctx.getResources(),
                                                    eventNum == 1 ? R.drawable.ic_event_dot_1 : R.drawable.ic_event_dot_2, null), null, null, null);  //marker
                                        } else {
                                            dayView.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(ctx.getResources(),
                                                    eventNum == 1 ? R.drawable.ic_event_dot_1_dark : R.drawable.ic_event_dot_2_dark, null), null, null, null);   //marker
                                        }
                                    }

                                    evetText.setText(eventName[1]);

                                    if (DarkMode) {
                                        evetText.setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
                                    } else {
                                        evetText.setTextColor(ctx.getResources().getColor(R.color.colorTextColor));
                                    }
                                } else {
                                    evetText = new TextView(ctx);
                                    evetText.setText(" ");
                                }


                                // The "N" tag marks the event label. setMargins takes pixels, so
                                // these margins are 10 px, not dp.
                                evetText.setTag("N");
                                evetText.setTextSize(12);
                                params  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(10, 0, 10, 0);
                                evetText.setLayoutParams(params);
                                evetText.setGravity(Gravity.CENTER_HORIZONTAL);
                                evetText.setSingleLine();
                            } else {
                                evetText = new TextView(ctx);
                                evetText.setText(" ");
                                evetText.setTag("N");
                                evetText.setTextSize(12);
                                params  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(10, 0, 10, 0);
                                evetText.setLayoutParams(params);
                                evetText.setGravity(Gravity.CENTER_HORIZONTAL);
                                evetText.setSingleLine();
                            }

                            View shift1 = null;
                            View shift2 = null;
                            View shift3 = null;

                            // Same placeholder rules as for the previous month, but with dimmed
                            // false.
                            if (showing_order[0].equals("0")) {
                                if (showing_order[1].equals("0") && showing_order[2].equals("0")){
                                    shift1 = null;
                                } else {
                                    shift1 = GetEmptyShift();
                                }

                            } else {
                                shift1 = GetShift(schedule1, currentDate,
                                        vacation1,
                                        extra_date1,
                                        extra_shift1,
                                        duration_date1, 1, false);
                            }

                            if (showing_order[1].equals("0")) {
                                if (showing_order[2].equals("0")) {
                                    shift2 = null;
                                } else {
                                    shift2 = GetEmptyShift();
                                }
                            } else {
                                shift2 = GetShift(schedule2, currentDate,
                                        vacation2,
                                        extra_date2,
                                        extra_shift2,
                                        duration_date2, 2, false);
                            }

                            if (showing_order[2].equals("0")) {
                                shift3 = null;
                            } else {
                                shift3 = GetShift(schedule3, currentDate,
                                        vacation3,
                                        extra_date3,
                                        extra_shift3,
                                        duration_date3, 3, false);
                            }


                            v[0] = linearLayout;
                            v[1] = dayView;
                            v[2] = shift1;
                            v[3] = shift2;
                            v[4] = shift3;
                            v[5] = evetText;

                        }





                    }catch(NullPointerException npe){
                        npe.printStackTrace();

                    }
                }

                /** Draw grey cells for days of the next month */

                if(mode == 1){
                    try{
                        int currentWeekDay = this.calendar.get(Calendar.DAY_OF_WEEK);
                        if (FirstDayWeek == Calendar.MONDAY) {
                            currentWeekDay = this.calendar.get(Calendar.DAY_OF_WEEK) - 1;
                        }
                        if (currentWeekDay == 0) {
                            currentWeekDay = 7;
                        }
                        int columnNum = currentWeekDay - 1;

                        LinearLayout parentTableRow = weekRow;
                        if (parentTableRow != null){
                            LinearLayout linearLayout =  (LinearLayout) parentTableRow.getChildAt(showLeftFields?columnNum+1:columnNum) ;
                            TextView dayView =  (TextView) LayoutInflater.from(ctx).inflate(R.layout.example_view, (ViewGroup) parentTableRow, false);



                            // day
                            String dayStr;

                            // dayNum counts past the end of the month. For example, dayNum 33 with
                            // daysCount 31 shows "2" and is tagged "n_day2".
                            dayStr = Integer.toString(dayNum - daysCount);
                            String tag = "n_day" + (dayNum - daysCount);
                            dayView.setText(dayStr);
                            dayView.setTag(tag);


                            if (!DarkMode) {
                                dayView.setTextColor(ctx.getResources().getColor(R.color.colorLastDayFontColor));
                            }
                            else {
                                dayView.setTextColor(ctx.getResources().getColor(R.color.colorLastDayFontColor_dark));
                            }

                            dayView.setGravity(Gravity.CENTER);

                            View shift1 = null;
                            View shift2 = null;
                            View shift3 = null;


                            // The date comes from calendar, not from the shown label, so the
                            // lookups use the real next-month date.
                            String currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.YEAR);

                            if (showing_order[0].equals("0")) {
                                if (showing_order[1].equals("0") && showing_order[2].equals("0")){
                                    shift1 = null;
                                } else {
                                    shift1 = GetEmptyShift();
                                }

                            } else {
                                // true dims next-month shifts, as for the previous month.
                                shift1 = GetShift(schedule1, currentDate,
                                        vacation1,
                                        extra_date1,
                                        extra_shift1,
                                        duration_date1, 1, true);
                            }

                            if (showing_order[1].equals("0")) {
                                if (showing_order[2].equals("0")) {
                                    shift2 = null;
                                } else {
                                    shift2 = GetEmptyShift();
                                }
                            } else {
                                shift2 = GetShift(schedule2, currentDate,
                                        vacation2,
                                        extra_date2,
                                        extra_shift2,
                                        duration_date2, 2, true);
                            }

                            if (showing_order[2].equals("0")) {
                                shift3 = null;
                            } else {
                                shift3 = GetShift(schedule3, currentDate,
                                        vacation3,
                                        extra_date3,
                                        extra_shift3,
                                        duration_date3, 3, true);
                            }




                            v[0] = linearLayout;
                            v[1] = dayView;
                            v[2] = shift1;
                            v[3] = shift2;
                            v[4] = shift3;

                        }
                    }catch(NullPointerException npe){
                        npe.printStackTrace();

                    }
                }

            }
        }

        return v;
    }




    @Override
    protected void onPostExecute(View[] v) {

        // Applied to the day label only in cells that show all three shift rows and end above 180
        // px. The 5 dp side and 2 dp bottom margins come from GetPXfromDP.
        LinearLayout.LayoutParams params  =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(GetPXfromDP(5), 0,
                GetPXfromDP(5),
                GetPXfromDP(2));

        // The column takes the label's tag, for example "day12", so it can be found by that tag
        // later.
        if (v[0] != null && v[1] != null) {
            v[0].setTag(v[1].getTag());
        }


        /** Add grey cells for days of the previous month */

        if (mode == -1){

            if (v[1] != null) {
                // A label that already has a parent is not added again.
                if (v[1].getParent() == null) {
                    ((LinearLayout) v[0]).addView(v[1]);

                    if (v[2] != null) {
                        ((LinearLayout) v[0]).addView(v[2]);
                    }
                    if (v[3] != null) {
                        ((LinearLayout) v[0]).addView(v[3]);
                    }
                    if (v[4] != null) {
                        ((LinearLayout) v[0]).addView(v[4]);

                        // Uses the column's current layout position in pixels. A column not yet
                        // laid out has top and height 0, so it also takes these params.
                        if ((v[0].getTop() + v[0].getHeight()) < 180) {
                            ((LinearLayout) v[0]).getChildAt(0).setLayoutParams(params); // adjust day label layout in short cells
                        }
                    }

                    // A blank event label gives adjacent-month cells the same final child as
                    // current-month cells. params is reassigned here only after its use for the
                    // day label.
                    TextView evetText;
                    evetText = new TextView(ctx);
                    evetText.setText(" ");
                    evetText.setTextSize(12);
                    evetText.setTag("N");
                    params  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(10, 0, 10, 0);
                    evetText.setLayoutParams(params);
                    evetText.setGravity(Gravity.CENTER_HORIZONTAL);
                    evetText.setSingleLine();
                    ((LinearLayout) v[0]).addView(evetText);



                }}}

        /** Add day cells for all weeks */

        if (mode == 0){

            if (v[1] != null) {
                if (v[1].getParent() == null) {

                    // Only the day of month is compared below, so the highlight depends on value
                    // being 0.
                    if(value == 0) {
                        Calendar c = Calendar.getInstance(); // получаем день
                        c.setFirstDayOfWeek(FirstDayWeek);
                        int DAY_OF_MONTH = c.get(Calendar.DAY_OF_MONTH);

                        if (v[1].getTag() != null) {
                            // The label tag "day" plus today's day number marks today's cell. It
                            // gets the current-day shape and the table background colour as its
                            // text colour.
                            if (v[1].getTag().toString().equals("day" + DAY_OF_MONTH)) {
                                ((TextView) v[1]).setBackground(ctx.getResources().getDrawable(R.drawable.current_day_shape));
                                ((TextView) v[1]).setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));
                            }
                        }

                    }

                    String currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.YEAR);
                    // Dates in the activity's selected list get a blue cell background, with a
                    // dark variant in dark mode.
                    if (selected_days.contains(currentDate)) {
                        if (!DarkMode)
                            ((LinearLayout) v[0]).setBackground(ContextCompat.getDrawable(ctx, R.drawable.shape_blue));
                        else
                            ((LinearLayout) v[0]).setBackground(ContextCompat.getDrawable(ctx, R.drawable.shape_blue_dark));
                    }

                    ((LinearLayout) v[0]).addView(v[1]);

                    if (v[2] != null) {
                        ((LinearLayout) v[0]).addView(v[2]);
                    }
                    if (v[3] != null) {
                        ((LinearLayout) v[0]).addView(v[3]);
                    }
                    if (v[4] != null) {
                        ((LinearLayout) v[0]).addView(v[4]);

                        if ((v[0].getTop() + v[0].getHeight()) < 180) {
                            ((LinearLayout) v[0]).getChildAt(0).setLayoutParams(params); // adjust day label layout in short cells
                        }
                    }


                    ((LinearLayout) v[0]).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View touchedView, MotionEvent event) {


                            // On each press, stores the tags of the day label and the three shift
                            // views in the activity. A missing view or tag is stored as "". The
                            // day label is read as child 0 of the touched column.
                            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                                LinearLayout l = (LinearLayout) touchedView;
                                // onPostExecute adds the label first in mode 0, so child 0 is the
                                // day label.
                                TextView dayView = (TextView) l.getChildAt(0);
                                View shift1 = v[2];
                                View shift2 = v[3];
                                View shift3 = v[4];


                                if (dayView != null) {
                                    ((MainActivity)ctx).dayClicked = dayView.getTag() == null?"":dayView.getTag().toString();
                                } else {
                                    ((MainActivity)ctx).dayClicked = "";
                                }

                                if (shift1 != null) {
                                    ((MainActivity)ctx).shift1Clicked = shift1.getTag() == null?"":shift1.getTag().toString();
                                } else {
                                    ((MainActivity)ctx).shift1Clicked = "";
                                }

                                if (shift2 != null) {
                                    ((MainActivity)ctx).shift2Clicked = shift2.getTag() == null?"":shift2.getTag().toString();
                                } else {
                                    ((MainActivity)ctx).shift2Clicked = "";
                                }

                                if (shift3 != null) {
                                    ((MainActivity)ctx).shift3Clicked = shift3.getTag() == null?"":shift3.getTag().toString();
                                } else {
                                    ((MainActivity)ctx).shift3Clicked = "";
                                }
                            }
                            // Returning false leaves the event unconsumed, so other listeners on
                            // the view still receive it.
                            return false;
                        }
                    });

                    // Added last so the event label sits below the shift rows.
                    if (v[5] != null) {
                        ((LinearLayout) v[0]).addView(v[5]);
                    }

                }}}

        /** Add grey cells for days of the next month */

        if (mode == 1){


            if (v[1] != null) {
                if (v[1].getParent() == null) {
                    ((LinearLayout) v[0]).addView(v[1]);

                    if (v[2] != null) {
                        ((LinearLayout) v[0]).addView(v[2]);
                    }
                    if (v[3] != null) {
                        ((LinearLayout) v[0]).addView(v[3]);
                    }
                    if (v[4] != null) {
                        ((LinearLayout) v[0]).addView(v[4]);

                        if ((v[0].getTop() + v[0].getHeight()) < 180) {
                            ((LinearLayout) v[0]).getChildAt(0).setLayoutParams(params); // adjust day label layout in short cells
                        }
                    }


                    TextView evetText;
                    evetText = new TextView(ctx);
                    evetText.setText(" ");
                    evetText.setTextSize(12);
                    evetText.setTag("N");
                    params  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(10, 0, 10, 0);
                    evetText.setLayoutParams(params);
                    evetText.setGravity(Gravity.CENTER_HORIZONTAL);
                    evetText.setSingleLine();
                    ((LinearLayout) v[0]).addView(evetText);


                }}}

        ((MainActivity) ctx).threadCount--;
        // Clamped so the count never goes below zero, even if decrements outnumber increments.
        if (((MainActivity) ctx).threadCount< 0){
            ((MainActivity) ctx).threadCount= 0;
        }





        super.onPostExecute(v);
    }



    /**
     * Parses both "day/month/year" strings in UTC, so each is an exact midnight with no
     * daylight-saving shift. The difference divides evenly by one day; for example, 1/3/2024 to
     * 10/3/2024 gives 9. An unparseable date returns -1.
     */
    private int getDaysBetweenDates(String datefrom, String currentDate){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");


        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date df = null;
        Date dc = null;

        int days = -1;

        try {

            df = sdf.parse(datefrom);
            dc = sdf.parse(currentDate);

            long milis = dc.getTime() - df.getTime();
            // 1000*60*60*24 = 86,400,000 ms per day. The result is negative when currentDate is
            // before datefrom.
            days = Math.round(milis/(1000*60*60*24));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return days;
    }


    private boolean isDateIsVacation(String currentDate, ArrayList<String> vacation) {

        boolean vac = false;


        // With Show_Vacation off, every date counts as a non-vacation date.
        if (Show_Vacation) { // show vacation dates
            if (vacation.size() > 0) {

                for (int vi = 0; vi < vacation.size(); vi++) {
                    String[] datefromXtodate = vacation.get(vi).split("-");

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));


                    try {
                        Date df = sdf.parse(datefromXtodate[0]);
                        Date dt = sdf.parse(datefromXtodate[1]);
                        Date dc = sdf.parse(currentDate);

                        int first = df.compareTo(dc);
                        int second = dt.compareTo(dc);

                        // Date.compareTo gives negative, zero or positive. A product of zero or
                        // less means the date lies between the two bounds inclusive, in either
                        // order. For example, 1/3 to 5/3 with date 3/3 gives -1 × 1 = -1, inside;
                        // date 7/3 gives -1 × -1 = 1, outside.
                        vac = first * second <= 0;  // date is inside the range when the product is <= 0

                        if (vac) {
                            return vac;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        return vac;
    }

    /**
     * Uses the same inclusive product test as isDateIsVacation. It returns false when any of the
     * three strings fails to parse.
     */
    private boolean isDateInsideDates(String firstdate, String lastdate, String currentDate) {

        boolean its_shift = false;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));


        try {
            Date df = sdf.parse(firstdate);
            Date dt = sdf.parse(lastdate);
            Date dc = sdf.parse(currentDate);

            int first = df.compareTo(dc);
            int second = dt.compareTo(dc);


            its_shift = first * second <= 0;



        } catch (ParseException e) {
            e.printStackTrace();
        }

        return its_shift;
    }


    /**
     * Inflated with linearLayout only to get layout params; the view is not attached. The "V" tag
     * is what the touch listener reports for vacation days.
     */
    private View GetVacationShiftView(boolean dimmed) {
        TextView shift = (TextView) LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view,
                linearLayout,
                false);
        shift.setBackground(ctx.getResources().getDrawable(R.drawable.small_rounded));
        shift.getBackground().setAlpha(110);

        if (names_enabled) {shift.setText(vactext);}

        shift.setTag("V");

        // The tinted vacation background replaces the one set a few lines up.
        shift.setBackground(setDrawableColor(vaccolor, SINGLE_PART));

        // Keeps the inflated text colour only when its contrast with the vacation colour is above
        // 3. Otherwise it switches to the table background colour.
        if (!isContrasted(shift.getCurrentTextColor(), Color.parseColor(vaccolor))) {
            shift.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));
        }

        // Dimmed vacation views use fixed alpha values, not the integer resources used for shift
        // views.
        if (dimmed) {
            if (!DarkMode) {
                shift.getBackground().setAlpha(40);
                shift.setTextColor(Color.argb(35, 35, 35, 35));
            } else {
                shift.getBackground().setAlpha(40);
                shift.setTextColor(Color.argb(90, 35, 35, 35)); }
        }

        return shift;
    }

    /**
     * es is either one code or two codes joined by "-". "E" means empty, "V" means vacation (only
     * inside a pair), and any other code is an index into shift_names and shift_colors.
     */
    private View GetExtraShiftView(String es, boolean dimmed) {

        LayoutInflater ltInflater = LayoutInflater.from(ctx);

        View extra_shift = null;


        // Pairs use the two-half layout. Each half is tagged and coloured separately.
        if (es.contains("-") == true) {
            String[] extra_shifts = es.split("-");
            String tag = "";
            extra_shift = ltInflater.inflate(R.layout.sample_multishift_view,
                    linearLayout,
                    false);

            // Builds the container tag with the final dash dropped. For example, "2-V" becomes
            // "X2-XV".
            for (String value : extra_shifts) {
                tag = tag + "X" + value + "-";
            }

            ((LinearLayout) extra_shift).setTag(tag.length() > 2 ? tag.substring(0, tag.length() - 1) : tag);

            // Reads exactly the first two codes, one for each half of the layout.
            for (int j = 0; j < 2; j++) {
                TextView shift = null;

                if (j == 0) {
                    shift = (TextView) extra_shift.findViewById(R.id.sample_multishift_shift_1);
                } else {
                    shift = (TextView) extra_shift.findViewById(R.id.sample_multishift_shift_2);
                }


                // Halves coded "E" or "V" get no dimming. Only numeric halves are dimmed below.
                if (extra_shifts[j].equals("E") || extra_shifts[j].equals("V")) {

                    if (extra_shifts[j].equals("E")) {
                        shift.setTag("XE");
                        shift.setBackground(setDrawableColor("#00000000", j));
                    }

                    if (extra_shifts[j].equals("V")) {
                        shift.setTag("XV");
                        shift.setBackground(setDrawableColor(vaccolor, j));

                        if (names_enabled) {
                            shift.setText(vactext);
                        }
                    }

                } else {

                    // The numeric code must be a valid index into both shift_names and
                    // shift_colors.
                    if (names_enabled) {
                        shift.setText(shift_names.get(Integer.parseInt(extra_shifts[j])));
                    }

                    shift.setTag("X" + Integer.parseInt(extra_shifts[j]));
                    shift.setTextColor(ctx.getResources().getColor(R.color.colorDigitInitialFontColor));

                    shift.setBackground(setDrawableColor(shift_colors.get(Integer.parseInt(extra_shifts[j])), j));

                    if (!isContrasted(shift.getCurrentTextColor(), Color.parseColor(shift_colors.get(Integer.parseInt(extra_shifts[j]))))) {
                        shift.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));
                    }

                    if (dimmed) {
                        if (!DarkMode) {
                            shift.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground));
                            shift.setTextColor(Color.argb(ctx.getResources().getInteger(R.integer.alphaLevelText), 35, 35, 35));
                        } else {
                            shift.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground_dark));
                            shift.setTextColor(Color.argb(ctx.getResources().getInteger(R.integer.alphaLevelText_dark), 35, 35, 35));
                        }}
                }

            }

        } else {
            // A single code uses the one-piece layout and the SINGLE_PART drawable.
            extra_shift = ltInflater.inflate(R.layout.sample_shift_view,
                    linearLayout,
                    false);
            TextView shift = (TextView) extra_shift;
            shift.setBackground(ctx.getResources().getDrawable(R.drawable.small_rounded));
            shift.getBackground().setAlpha(110);

            // "E" is handled below by an empty placeholder. Every other single code must parse as
            // an integer.
            if (!es.equals("E")) {
                int es_int = Integer.parseInt(es);

                if (names_enabled) {
                    shift.setText(shift_names.get(Integer.parseInt(es)));
                }

                shift.setTag("X" + es_int);

                shift.setBackground(setDrawableColor(shift_colors.get(es_int), SINGLE_PART));

                if (!isContrasted(shift.getCurrentTextColor(), Color.parseColor(shift_colors.get(es_int)))) {
                    shift.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));
                }

                if (dimmed) {
                    if (!DarkMode) {
                        shift.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground));
                        shift.setTextColor(Color.argb(ctx.getResources().getInteger(R.integer.alphaLevelText), 35, 35, 35));
                    } else {
                        shift.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground_dark));
                        shift.setTextColor(Color.argb(ctx.getResources().getInteger(R.integer.alphaLevelText_dark), 35, 35, 35));
                    }
                }

            } else {
                // Replaces the inflated view with an empty one tagged "XE".
                shift = (TextView) GetEmptyShift();
                shift.setTag("XE");
                extra_shift = shift;
            }
        }

        return extra_shift;

    }

    /**
     * Draws the pattern entry at dayShift. "=" joins two shifts in one day, "E" is an empty day,
     * and any other entry is a shift index. tag ("S" or "X") prefixes the tags of two-shift
     * entries.
     */
    private View GetDrawShiftView(int days, int dayShift, ArrayList<String> shift, int part, boolean dimmed, String tag) {

        View shiftview = null;

        // dayShift must be within the pattern list. GetShift keeps it between 0 and size - 1.
        String shift_text = shift.get(dayShift);
        boolean show_if_empty = false;

        LayoutInflater ltInflater = LayoutInflater.from(ctx);

        // Splits the day into two halves. For example, "1=E" with tag "S" gives the container tag
        // "S1-SE" and halves tagged "S1" and "SE".
        if (shift_text.contains("=") == true) {  // show multishifts
            String[] multi_shifts = shift_text.split("=");
            String scheduled_tag = "";
            shiftview = ltInflater.inflate(R.layout.sample_multishift_view,
                    linearLayout,
                    false);

            // Each code gets the tag prefix and a trailing dash, and the last dash is cut off
            // below.
            for (String value : multi_shifts) {
                scheduled_tag = scheduled_tag + tag + value + "-";
            }

            ((LinearLayout) shiftview).setTag(scheduled_tag.length() > 2 ? scheduled_tag.substring(0, scheduled_tag.length() - 1) : scheduled_tag);

            // Only the first two codes are drawn, one per half.
            for (int j = 0; j < 2; j++) {
                TextView shift1 = null;

                if (j == 0) {
                    shift1 = (TextView) shiftview.findViewById(R.id.sample_multishift_shift_1);

                } else {
                    shift1 = (TextView) shiftview.findViewById(R.id.sample_multishift_shift_2);
                }

                // An empty half gets a fully transparent background and keeps its inflated text.
                if (multi_shifts[j].equals("E")) {
                    shift1.setTag(tag + "E");
                    shift1.setBackground(setDrawableColor("#00000000", SINGLE_PART));


                } else {

                    if (names_enabled) {
                        shift1.setText(shift_names.get(Integer.parseInt(multi_shifts[j])));
                    }


                    shift1.setTag(tag + Integer.parseInt(multi_shifts[j]));
                    shift1.setTextColor(ctx.getResources().getColor(R.color.colorDigitInitialFontColor));
                    shift1.setBackground(setDrawableColor(shift_colors.get(Integer.parseInt(multi_shifts[j])), j));

                    if (!isContrasted(shift1.getCurrentTextColor(), Color.parseColor(shift_colors.get(Integer.parseInt(multi_shifts[j]))))) {
                        shift1.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));
                    }

                    if (dimmed) {
                        if (!DarkMode) {
                            shift1.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground));
                            shift1.setTextColor(Color.argb(ctx.getResources().getInteger(R.integer.alphaLevelText), 35, 35, 35));
                        } else {
                            shift1.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground_dark));
                            shift1.setTextColor(Color.argb(ctx.getResources().getInteger(R.integer.alphaLevelText_dark), 35, 35, 35));
                        }
                    }
                }

            }

        } else {
            shiftview = ltInflater.inflate(R.layout.sample_shift_view,
                    linearLayout,
                    false);
            TextView shift1 = (TextView) shiftview;
            shift1.setBackground(ctx.getResources().getDrawable(R.drawable.small_rounded));
            shift1.getBackground().setAlpha(110);

            // show_if_empty routes "E" to the transparent branch below instead of the colour
            // lookup.
            if (shift_text.equals("E")) {
                shift_text = "E";
                show_if_empty = true;
            } else {

                if (names_enabled) {
                    shift1.setText(shift_names.get(Integer.parseInt(shift_text)));
                }

                // A single scheduled shift is always tagged with the "S" prefix. The tag argument
                // is used only for two-shift entries.
                shift1.setTag("S" + Integer.parseInt(shift_text));
            }


            // Numeric entries are coloured and then checked for contrast, and dimmed only for
            // adjacent-month days.
            if (!show_if_empty) {
                shift1.setTextColor(ctx.getResources().getColor(R.color.colorDigitInitialFontColor));
                shift1.setBackground(setDrawableColor(shift_colors.get(Integer.parseInt(shift_text)), SINGLE_PART));

                if (!isContrasted(shift1.getCurrentTextColor(), Color.parseColor(shift_colors.get(Integer.parseInt(shift_text))))) {
                    shift1.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));
                }

                if (dimmed) {
                    if (!DarkMode) {
                        shift1.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground));
                        shift1.setTextColor(Color.argb(ctx.getResources().getInteger(R.integer.alphaLevelText), 35, 35, 35));
                    } else {
                        shift1.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground_dark));
                        shift1.setTextColor(Color.argb(ctx.getResources().getInteger(R.integer.alphaLevelText_dark), 35, 35, 35));
                    }
                }
            } else {
                shift1.setTag("E");
                shift1.setBackground(setDrawableColor("#00000000", SINGLE_PART));
            }

        }

        return shiftview;

    }


    /**
     * Picks a rounded background by part, wraps it and tints it with the parsed colour. A part
     * outside the three constants returns null. Color.parseColor throws IllegalArgumentException
     * for a colour string it cannot parse.
     */
    private Drawable setDrawableColor(String color, int part){

        Drawable flag = null;
        Drawable ContainerBackground = null;

        // The three checks are independent. At most one can match because the constants differ.
        if (part == SINGLE_PART)
            ContainerBackground = AppCompatResources.getDrawable(ctx, R.drawable.small_rounded);

        if (part == LEFT_PART)
            ContainerBackground = AppCompatResources.getDrawable(ctx, R.drawable.small_rounded_left_part);

        if (part == RIGHT_PART)
            ContainerBackground = AppCompatResources.getDrawable(ctx, R.drawable.small_rounded_right_part);

        if (ContainerBackground != null)
            flag = DrawableCompat.wrap(ContainerBackground);

        // "#00000000" has zero alpha, so an empty shift's tinted background is invisible.
        if (flag != null)
            DrawableCompat.setTint(flag, Color.parseColor(color));

        return flag;
    }

    /**
     * Uses ColorUtils' luminance contrast ratio, which runs from 1 (same colour) to 21 (black on
     * white).
     */
    private boolean isContrasted(int textColor, int backgroundColor){
        boolean Contrasted = false;

        double contrast = ColorUtils.calculateContrast(textColor, backgroundColor);

        // The ratio must be strictly above 3.0. Exactly 3.0 counts as too low, and callers then
        // switch the text colour.
        if (contrast > 3.0) {
            Contrasted = true;
        }

        return Contrasted;
    }

    /**
     * A blank shift view tagged "E". It keeps its row's height so the rows below stay in place.
     */
    private View GetEmptyShift() {
        TextView emptyShift = (TextView) LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view,
                linearLayout,
                false);
        emptyShift.setTag("E");

        return emptyShift;
    }



    /**
     * Returns the number of events left after filtering, as a string, and the first of those
     * names. The default is {"0", ""}. Events are separated by "%/s/%", and each may be prefixed
     * "n/-%", where n is an order number matched against showing_order.
     */
    private String[] GetEventString(String eventstring){
        String[] Eventname = new String[2];
        Eventname[0] = "0"; // number of events
        Eventname[1] = ""; // first event name

        // Only a string holding the separator takes this path. Otherwise it is treated as one
        // event below.
        if (eventstring.contains("%/s/%")) {
            String[] splitEvents = eventstring.split("%/s/%");
            ArrayList<String> selectedEventsStrings = new ArrayList<>();

            // Walks from the last event to the first. Events inserted at the front therefore keep
            // their original order, while appended events end up reversed.
            for (int i = splitEvents.length - 1; i > -1; i--) {
                String s = splitEvents[i];
                int shift_order = 0;

                // Integer.parseInt of the prefix must succeed. Without a prefix, shift_order stays
                // 0 and the event is always kept.
                if (splitEvents[i].contains("/-%")) {
                    String[] stringsplit = splitEvents[i].split("/-%");
                    shift_order = Integer.parseInt(stringsplit[0]);
                    s = stringsplit[1];
                }

                // A prefixed event is kept once for each showing_order slot equal to its number,
                // and a slot-0 match goes to the front. For example, "A%/s/%2/-%B" with
                // showing_order {"2","0","0"} gives [B, A], so the result is {"2", "B"}.
                if (shift_order > 0) {
                    if (showing_order[0].equals(Integer.toString(shift_order))) {selectedEventsStrings.add(0, s);} // add to the beginning of the list
                    if (showing_order[1].equals(Integer.toString(shift_order))) {selectedEventsStrings.add(s);}
                    if (showing_order[2].equals(Integer.toString(shift_order))) {selectedEventsStrings.add(s);}
                }else{  selectedEventsStrings.add(s);
                }
            }

            // If every event was filtered out, the default {"0", ""} is returned.
            if (selectedEventsStrings.size()>0){
                Eventname[0] = Integer.toString(selectedEventsStrings.size());
                Eventname[1] = selectedEventsStrings.get(0);
            }
        }
        else {

            // A single event is kept without a prefix, or when any showing_order slot equals its
            // number. For example, "3/-%C" with no slot "3" gives {"0", ""}.
            String s = eventstring;
            int shift_order = 0;

            if (eventstring.contains("/-%")) {
                String[] stringsplit = eventstring.split("/-%");
                shift_order = Integer.parseInt(stringsplit[0]);
                s = stringsplit[1];
            }

            Eventname[0] = "0";

            // An explicit prefix of 0 behaves the same as having no prefix.
            if (shift_order == 0){
                Eventname[0] = "1";
                Eventname[1] = s;
            }else {
                if (showing_order[0].equals(Integer.toString(shift_order))){Eventname[0] = "1";Eventname[1] = s;}
                if (showing_order[1].equals(Integer.toString(shift_order))){Eventname[0] = "1";Eventname[1] = s;}
                if (showing_order[2].equals(Integer.toString(shift_order))){Eventname[0] = "1";Eventname[1] = s;}
            }

        }
        return Eventname;
    }

    /**
     * Scales dp by the display density, and the int cast truncates toward zero. For example, 5 dp
     * at density 2.0 gives 10 px.
     */
    private int GetPXfromDP(int value){
        Resources r = ctx.getResources();
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                r.getDisplayMetrics()
        );

        return px;
    }




}
