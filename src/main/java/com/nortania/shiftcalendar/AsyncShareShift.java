/*
 * Builds the contents of one day cell of a month table on a background thread and attaches them on
 * the UI thread. The constructor copies settings and schedule data from the ShareScreen context.
 * onPreExecute finds the week row. doInBackground picks the cell, inflates a day-number label plus
 * up to seven shift views ordered by showing_order (and, for mode 0, an event line). onPostExecute
 * adds those views to the cell. Every shift view comes from GetShift, which checks extra shifts
 * first, then vacations, then the repeating pattern; the view builders tint rounded drawables and
 * fade the cells of modes -1 and 1.
 */
package com.nortania.shiftcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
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
 * Takes no input parameters, publishes no progress and returns a ten-slot View array that
 * onPostExecute reads by fixed index. Slot 0 is the target cell and slot 1 the day label, so slot
 * meanings must stay in step between the two methods.
 */
public class AsyncShareShift extends AsyncTask<Void, View[], View[]> {
    Context ctx;
    /**
     * Seven display slots; each entry is "0" to hide the slot or "1" to "7" to pick which
     * schedule, vacation list and extra-shift list fill it. GetEventString also uses these entries
     * to filter events by schedule id.
     */
    String[] showing_order;
    int maxDay;
    int FirstDayWeek;
    /**
     * When false, isDateIsVacation returns false at once, so vacation ranges are ignored
     * everywhere.
     */
    boolean Show_Vacation;
    /**
     * Read only in mode 0 (to build an event line) and in onPostExecute (to add blank placeholders
     * for modes -1 and 1).
     */
    boolean Show_Events;
    boolean stop;
    /**
     * Up to seven schedules, addressed by the digits in showing_order; each slot's schedule goes
     * to GetShift together with the vacation and extra lists of the same number.
     */
    Schedule schedule1;
    Schedule schedule2;
    Schedule schedule3;
    Schedule schedule4;
    Schedule schedule5;
    Schedule schedule6;
    Schedule schedule7;
    /**
     * Date strings in the same "d/m/yyyy" form built in doInBackground; the index of a match
     * selects the entry of the parallel extra_shift list with the same number.
     */
    ArrayList<String> extra_date1;
    ArrayList<String> extra_date2;
    ArrayList<String> extra_date3;
    ArrayList<String> extra_date4;
    ArrayList<String> extra_date5;
    ArrayList<String> extra_date6;
    ArrayList<String> extra_date7;
    /**
     * Override codes parallel to extra_date: a shift index, "E" for an empty slot, or two codes
     * joined by "-" for a split cell (see GetExtraShiftView).
     */
    ArrayList<String> extra_shift1;
    ArrayList<String> extra_shift2;
    ArrayList<String> extra_shift3;
    ArrayList<String> extra_shift4;
    ArrayList<String> extra_shift5;
    ArrayList<String> extra_shift6;
    ArrayList<String> extra_shift7;
    /**
     * Each entry is a range "d/m/yyyy-d/m/yyyy"; isDateIsVacation splits it on "-" and tests the
     * current date against both ends.
     */
    ArrayList<String> vacation1;
    ArrayList<String> vacation2;
    ArrayList<String> vacation3;
    ArrayList<String> vacation4;
    ArrayList<String> vacation5;
    ArrayList<String> vacation6;
    ArrayList<String> vacation7;
    int StartDayOfWeek;
    /**
     * Month value copied from ShareScreen at construction; doInBackground builds nothing unless
     * the filled view's tag still equals it.
     */
    int value;
    /**
     * Number of days in the shown month; mode 1 subtracts it from dayNumber to get the label text.
     */
    int daysCount;
    /**
     * Running day index of the cell; used as the label text in mode 0 and offset by daysCount in
     * mode 1.
     */
    int dayNumber;
    /**
     * Shared ShareScreen layout passed as the parent when inflating shift views, so layout params
     * resolve against it while attachToRoot stays false.
     */
    LinearLayout linearLayout;
    /**
     * Selects how the cell is built: -1 and 1 give faded labels and faded shift views, 0 gives the
     * normal label and the event line.
     */
    int mode;
    /**
     * The filled table view; its tag is compared with value and it is searched for the table
     * layout in onPreExecute.
     */
    View view;
    LinearLayout linearL;
    /**
     * Column given by the caller for mode -1; modes 0 and 1 compute their column from the weekday
     * instead.
     */
    int childIndex;
    String vactext;
    String vaccolor;
    /**
     * When true, the first child of every week row is an extra leading column, so cell indexes
     * shift by one.
     */
    boolean showLeftFields;
    boolean DarkMode;
    /**
     * When false, shift and vacation views keep no text and are shown by color alone.
     */
    boolean names_enabled;
    /**
     * Indexed by the numeric shift code parsed from patterns and extra shifts; shift_colors must
     * hold a parseable color at every index that shift_names does.
     */
    ArrayList<String> shift_names;
    ArrayList<String> shift_colors;
    /**
     * Parallel to events_dates: the first occurrence of a date in events_dates selects the encoded
     * string here, decoded by GetEventString.
     */
    ArrayList<String> events_names;
    ArrayList<String> events_dates;
    /**
     * Date of this cell; its DATE, MONTH and YEAR fields form the key used in every list lookup.
     */
    Calendar calendar;
    /**
     * Row number; the week row is found by the tag "week" plus this value.
     */
    int weekNum;
    LinearLayout weekLayout;

    /**
     * Side codes for setDrawableColor. LEFT_PART and RIGHT_PART equal 0 and 1, so the two-half
     * loops pass their loop index straight through as the side.
     */
    private static int LEFT_PART = 0;
    private static int RIGHT_PART = 1;
    private static int SINGLE_PART = 2;

    /**
     * ctx must be a ShareScreen, since every shared field is read through a cast of it. Lists and
     * schedules are stored as references to ShareScreen's own objects, so later changes there are
     * seen here.
     */
    public AsyncShareShift(Context ctx, View FilledView, final int maxDay, final int daysCount, final int startDayOfWeek, final int mode, int dayNumber, int childIndex, Calendar calendar, int weekNum) {
        this.stop = false;
        this.ctx = ctx;
        showing_order = ((ShareScreen) this.ctx).showing_order;
        this.maxDay = maxDay;
        FirstDayWeek = ((ShareScreen) this.ctx).FirstDayWeek;
        Show_Vacation = ((ShareScreen) this.ctx).Show_Vacation;
        Show_Events = ((ShareScreen) this.ctx).Show_Events;
        schedule1 = ((ShareScreen) this.ctx).schedule1;
        schedule2 = ((ShareScreen) this.ctx).schedule2;
        schedule3 = ((ShareScreen) this.ctx).schedule3;
        schedule4 = ((ShareScreen) this.ctx).schedule4;
        schedule5 = ((ShareScreen) this.ctx).schedule5;
        schedule6 = ((ShareScreen) this.ctx).schedule6;
        schedule7 = ((ShareScreen) this.ctx).schedule7;
        extra_date1 = ((ShareScreen) this.ctx).extra_date1;
        extra_date2 = ((ShareScreen) this.ctx).extra_date2;
        extra_date3 = ((ShareScreen) this.ctx).extra_date3;
        extra_date4 = ((ShareScreen) this.ctx).extra_date4;
        extra_date5 = ((ShareScreen) this.ctx).extra_date5;
        extra_date6 = ((ShareScreen) this.ctx).extra_date6;
        extra_date7 = ((ShareScreen) this.ctx).extra_date7;
        extra_shift1 = ((ShareScreen) this.ctx).extra_shift1;
        extra_shift2 = ((ShareScreen) this.ctx).extra_shift2;
        extra_shift3 = ((ShareScreen) this.ctx).extra_shift3;
        extra_shift4 = ((ShareScreen) this.ctx).extra_shift4;
        extra_shift5 = ((ShareScreen) this.ctx).extra_shift5;
        extra_shift6 = ((ShareScreen) this.ctx).extra_shift6;
        extra_shift7 = ((ShareScreen) this.ctx).extra_shift7;
        vacation1 = ((ShareScreen) this.ctx).vacation1;
        vacation2 = ((ShareScreen) this.ctx).vacation2;
        vacation3 = ((ShareScreen) this.ctx).vacation3;
        vacation4 = ((ShareScreen) this.ctx).vacation4;
        vacation5 = ((ShareScreen) this.ctx).vacation5;
        vacation6 = ((ShareScreen) this.ctx).vacation6;
        vacation7 = ((ShareScreen) this.ctx).vacation7;
        StartDayOfWeek = startDayOfWeek;
        value = ((ShareScreen) this.ctx).month_value;
        this.daysCount = daysCount;
        view = FilledView;
        this.mode = mode;
        this.dayNumber = dayNumber;
        this.childIndex = childIndex;
        showLeftFields = ((ShareScreen) this.ctx).showLeftFields;
        this.DarkMode = ((ShareScreen) this.ctx).DarkMode;
        this.vaccolor = ((ShareScreen) this.ctx).vaccolor;
        this.vactext = ((ShareScreen) this.ctx).vactext;
        this.names_enabled = ((ShareScreen) this.ctx).names_enabled;
        this.linearLayout = ((ShareScreen) this.ctx).linearLayout;
        this.shift_names = ((ShareScreen) this.ctx).shift_names;
        this.shift_colors = ((ShareScreen) this.ctx).shift_colors;
        this.events_names = ((ShareScreen) this.ctx).events_names;
        this.events_dates = ((ShareScreen) this.ctx).events_dates;
        this.calendar = calendar;
        this.weekNum = weekNum;
    }

    /**
     * Background Shift Calculation And Fill View
     */

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground. If the row tagged "week"+weekNum is
        // missing, weekLayout stays null and every mode returns an array of nulls.
        linearL = (LinearLayout) view.findViewById(R.id.tableLayout);
        weekLayout = (LinearLayout) linearL.findViewWithTag("week" + weekNum);
    }

    @Override
    protected View[] doInBackground(Void... voids) {
        // All ten slots start null; a slot stays null when its mode skips it or when the tag check
        // fails, and onPostExecute skips null slots.
        View[] returnedView = new View[10];

        // The view tag is unboxed and compared with the month value captured in the constructor; a
        // null or different tag leaves the result empty, so nothing is added to the table.
        Integer viewTag = (Integer) view.getTag();
        if (viewTag != null) {
            if (viewTag == value) {

                // Mode -1 builds a faded cell whose column comes from childIndex and whose label
                // shows the calendar's own day of month.
                if (mode == -1) {
                    LinearLayout currentWeekLayout = weekLayout;
                    if (currentWeekLayout != null) {
                        // childIndex counts the leading column, so one is subtracted when that
                        // column is hidden; e.g. childIndex 3 gives child 2 without left fields
                        // and child 3 with them.
                        LinearLayout td = (LinearLayout) currentWeekLayout.getChildAt(!showLeftFields ? (childIndex - 1) : childIndex);
                        TextView tv = (TextView) LayoutInflater.from(ctx).inflate(R.layout.example_view, currentWeekLayout, false);

                        // The label text and its "p_day" tag both use the calendar day, e.g. day
                        // 29 gives text "29" and tag "p_day29".
                        String day_number = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
                        tv.setText(day_number);
                        tv.setTag("p_day" + day_number);
                        // Faded days use the last-day font color, picked from the dark or light
                        // resource by DarkMode.
                        if (!DarkMode)
                            tv.setTextColor(ctx.getResources().getColor(R.color.colorLastDayFontColor));
                        else
                            tv.setTextColor(ctx.getResources().getColor(R.color.colorLastDayFontColor_dark));

                        // Built without zero padding, e.g. 5 March 2024 gives "5/3/2024". Lookups
                        // into extra_date and events_dates use plain string equality, so stored
                        // dates must use the same unpadded form.
                        String currentDateString = "" + calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);

                        View shiftView1 = null, shiftView2 = null, shiftView3 = null, shiftView4 = null, shiftView5 = null, shiftView6 = null, shiftView7 = null;

                        // Each slot checks its showing_order digit against "1" to "7"; the tests
                        // exclude each other, so at most one schedule fills the slot, and any
                        // other value leaves it null. leftFields is true here so the shift view is
                        // faded.
                        if (!showing_order[0].equals("0")) {
                            if (showing_order[0].equals("1")) {
                                shiftView1 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[0].equals("2")) {
                                shiftView1 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[0].equals("3")) {
                                shiftView1 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[0].equals("4")) {
                                shiftView1 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[0].equals("5")) {
                                shiftView1 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[0].equals("6")) {
                                shiftView1 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[0].equals("7")) {
                                shiftView1 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }
                        }
                        // Second display slot, same selection rules as the first; its result goes
                        // to array slot 3.
                        if (!showing_order[1].equals("0")) {
                            if (showing_order[1].equals("1")) {
                                shiftView2 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[1].equals("2")) {
                                shiftView2 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[1].equals("3")) {
                                shiftView2 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[1].equals("4")) {
                                shiftView2 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[1].equals("5")) {
                                shiftView2 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[1].equals("6")) {
                                shiftView2 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[1].equals("7")) {
                                shiftView2 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }
                        }
                        if (!showing_order[2].equals("0")) {
                            if (showing_order[2].equals("1")) {
                                shiftView3 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[2].equals("2")) {
                                shiftView3 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[2].equals("3")) {
                                shiftView3 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[2].equals("4")) {
                                shiftView3 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[2].equals("5")) {
                                shiftView3 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[2].equals("6")) {
                                shiftView3 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[2].equals("7")) {
                                shiftView3 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }
                        }
                        if (!showing_order[3].equals("0")) {
                            if (showing_order[3].equals("1")) {
                                shiftView4 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[3].equals("2")) {
                                shiftView4 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[3].equals("3")) {
                                shiftView4 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[3].equals("4")) {
                                shiftView4 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[3].equals("5")) {
                                shiftView4 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[3].equals("6")) {
                                shiftView4 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[3].equals("7")) {
                                shiftView4 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }

                        }
                        if (!showing_order[4].equals("0")) {
                            if (showing_order[4].equals("1")) {
                                shiftView5 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[4].equals("2")) {
                                shiftView5 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[4].equals("3")) {
                                shiftView5 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[4].equals("4")) {
                                shiftView5 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[4].equals("5")) {
                                shiftView5 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[4].equals("6")) {
                                shiftView5 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[4].equals("7")) {
                                shiftView5 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }
                        }
                        if (!showing_order[5].equals("0")) {
                            if (showing_order[5].equals("1")) {
                                shiftView6 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[5].equals("2")) {
                                shiftView6 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[5].equals("3")) {
                                shiftView6 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[5].equals("4")) {
                                shiftView6 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[5].equals("5")) {
                                shiftView6 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[5].equals("6")) {
                                shiftView6 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[5].equals("7")) {
                                shiftView6 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }
                        }
                        if (!showing_order[6].equals("0")) {
                            if (showing_order[6].equals("1")) {
                                shiftView7 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[6].equals("2")) {
                                shiftView7 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[6].equals("3")) {
                                shiftView7 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[6].equals("4")) {
                                shiftView7 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[6].equals("5")) {
                                shiftView7 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[6].equals("6")) {
                                shiftView7 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[6].equals("7")) {
                                shiftView7 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }
                        }


                        // Array layout: 0 is the target cell, 1 the day label, 2 to 8 the shift
                        // views in showing_order order. Slot 9 stays null in this mode, and
                        // onPostExecute adds a blank event line instead.
                        returnedView[0] = td;
                        returnedView[1] = tv;
                        returnedView[2] = shiftView1;
                        returnedView[3] = shiftView2;
                        returnedView[4] = shiftView3;
                        returnedView[5] = shiftView4;
                        returnedView[6] = shiftView5;
                        returnedView[7] = shiftView6;
                        returnedView[8] = shiftView7;

                    }
                }

                // Mode 0 draws a day of the shown month: full-color shifts, the dayNumber label
                // and, when enabled, the event line.
                if (mode == 0) {
                    int day = calendar.get(Calendar.DAY_OF_WEEK);
                    // Calendar numbers Sunday as 1 up to Saturday as 7. With FirstDayWeek 2 the
                    // value is shifted down by one and Sunday (0) becomes 7, so Monday maps to
                    // position 0 and Sunday to 6. Otherwise Sunday stays at position 0.
                    if (FirstDayWeek == 2) {
                        day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    }
                    if (day == 0)
                        day = 7;

                    int viewPosition = day - 1;
                    LinearLayout currentWeekLayout = weekLayout;
                    if (currentWeekLayout != null) {
                        // The weekday position is moved one child to the right when the leading
                        // column is shown, e.g. Wednesday in a Monday-first week is position 2,
                        // child 3 with left fields.
                        LinearLayout td = (LinearLayout) currentWeekLayout.getChildAt(showLeftFields ? (viewPosition + 1) : viewPosition);
                        TextView tv = (TextView) LayoutInflater.from(ctx).inflate(R.layout.example_view, currentWeekLayout, false);

                        // The label and its "day" tag use dayNumber rather than the calendar
                        // field; onPostExecute later copies this tag onto the cell.
                        tv.setText(Integer.toString(dayNumber));
                        tv.setTag("day" + (dayNumber));
                        if (!DarkMode)
                            tv.setTextColor(ctx.getResources().getColor(R.color.colorDayFontColor));
                        else
                            tv.setTextColor(ctx.getResources().getColor(R.color.colorDayFontColor_dark));
                        tv.setGravity(Gravity.CENTER);

                        // Same unpadded "d/m/yyyy" key as in the other modes; it must match the
                        // strings stored in events_dates, extra_date and the vacation ranges.
                        String currentDateString = "" + calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);

                        View shiftView1 = null, shiftView2 = null, shiftView3 = null, shiftView4 = null, shiftView5 = null, shiftView6 = null, shiftView7 = null;
                        TextView eventView = null;

                        // With events on, every mode-0 cell gets an event line, blank when there
                        // is none, so the rows keep the same height.
                        if(Show_Events) {
                            if (events_dates.contains(currentDateString)) {
                                eventView = new TextView(ctx);
                                // indexOf returns the first match, so only the first entry for a
                                // date is shown; later duplicates are ignored.
                                int objectIndex = events_dates.indexOf(currentDateString);
                                String[] eventsArray = GetEventString(events_names.get(objectIndex));
                                // Slot 0 of GetEventString's result is the count of visible events
                                // as a string; 0 means the filter hid them all.
                                int event_dot_color = Integer.parseInt(eventsArray[0]);
                                // One visible event gets the first dot icon and two or more get
                                // the second; the light or dark variant follows DarkMode. The icon
                                // is placed to the left of the day number.
                                if(event_dot_color > 0) {

                                    if (!DarkMode)
                                        tv.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(ctx.getResources(), event_dot_color == 1? R.drawable.ic_event_dot_1 : R.drawable.ic_event_dot_2, null), null, null, null);
                                    else
                                        tv.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(ctx.getResources(), event_dot_color == 1? R.drawable.ic_event_dot_1_dark : R.drawable.ic_event_dot_2_dark, null), null, null, null);

                                    // Only the first visible event's text is shown; setSingleLine
                                    // below keeps it to one line.
                                    eventView.setText(eventsArray[1]);

                                    if (DarkMode)
                                        eventView.setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
                                    else
                                        eventView.setTextColor(ctx.getResources().getColor(R.color.colorTextColor));

                                } else {
                                    // Events exist for the date but none pass the showing_order
                                    // filter, so a fresh blank line keeps the row layout.
                                    eventView = new TextView(ctx);
                                    eventView.setText(" ");
                                }

                                // Tag "N" marks a date that has an events entry, even when the
                                // filter left it blank; dates with no entry get "event".
                                eventView.setTag("N");
                                eventView.setTextSize(12f);
                                // Both event branches share these layout settings: wrap content,
                                // 10 px side margins, 12sp text and horizontal centering.
                                LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp10.setMargins(10, 0, 10, 0);
                                eventView.setLayoutParams(lp10);
                                eventView.setGravity(Gravity.CENTER_HORIZONTAL);
                                eventView.setSingleLine();
                            } else {
                                // No events entry for this date: a blank placeholder tagged
                                // "event", the same as onPostExecute adds for faded cells.
                                eventView = new TextView(ctx);
                                eventView.setText(" ");
                                eventView.setTag("event");
                                eventView.setTextSize(12f);
                                LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp10.setMargins(10, 0, 10, 0);
                                eventView.setLayoutParams(lp10);
                                eventView.setGravity(Gravity.CENTER_HORIZONTAL);
                                eventView.setSingleLine();
                            }
                        }

                        // Same slot selection as mode -1, but leftFields is false, so shift views
                        // keep full alpha and contrast-chosen text color.
                        if (!showing_order[0].equals("0")) {
                            if (showing_order[0].equals("1")) {
                                shiftView1 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, false);
                            }
                            if (showing_order[0].equals("2")) {
                                shiftView1 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, false);
                            }
                            if (showing_order[0].equals("3")) {
                                shiftView1 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, false);
                            }
                            if (showing_order[0].equals("4")) {
                                shiftView1 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, false);
                            }
                            if (showing_order[0].equals("5")) {
                                shiftView1 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, false);
                            }
                            if (showing_order[0].equals("6")) {
                                shiftView1 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, false);
                            }
                            if (showing_order[0].equals("7")) {
                                shiftView1 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, false);
                            }
                        }
                        if (!showing_order[1].equals("0")) {
                            if (showing_order[1].equals("1")) {
                                shiftView2 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, false);
                            }
                            if (showing_order[1].equals("2")) {
                                shiftView2 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, false);
                            }
                            if (showing_order[1].equals("3")) {
                                shiftView2 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, false);
                            }
                            if (showing_order[1].equals("4")) {
                                shiftView2 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, false);
                            }
                            if (showing_order[1].equals("5")) {
                                shiftView2 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, false);
                            }
                            if (showing_order[1].equals("6")) {
                                shiftView2 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, false);
                            }
                            if (showing_order[1].equals("7")) {
                                shiftView2 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, false);
                            }
                        }
                        if (!showing_order[2].equals("0")) {
                            if (showing_order[2].equals("1")) {
                                shiftView3 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, false);
                            }
                            if (showing_order[2].equals("2")) {
                                shiftView3 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, false);
                            }
                            if (showing_order[2].equals("3")) {
                                shiftView3 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, false);
                            }
                            if (showing_order[2].equals("4")) {
                                shiftView3 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, false);
                            }
                            if (showing_order[2].equals("5")) {
                                shiftView3 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, false);
                            }
                            if (showing_order[2].equals("6")) {
                                shiftView3 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, false);
                            }
                            if (showing_order[2].equals("7")) {
                                shiftView3 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, false);
                            }
                        }
                        if (!showing_order[3].equals("0")) {
                            if (showing_order[3].equals("1")) {
                                shiftView4 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, false);
                            }
                            if (showing_order[3].equals("2")) {
                                shiftView4 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, false);
                            }
                            if (showing_order[3].equals("3")) {
                                shiftView4 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, false);
                            }
                            if (showing_order[3].equals("4")) {
                                shiftView4 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, false);
                            }
                            if (showing_order[3].equals("5")) {
                                shiftView4 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, false);
                            }
                            if (showing_order[3].equals("6")) {
                                shiftView4 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, false);
                            }
                            if (showing_order[3].equals("7")) {
                                shiftView4 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, false);
                            }

                        }
                        if (!showing_order[4].equals("0")) {
                            if (showing_order[4].equals("1")) {
                                shiftView5 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, false);
                            }
                            if (showing_order[4].equals("2")) {
                                shiftView5 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, false);
                            }
                            if (showing_order[4].equals("3")) {
                                shiftView5 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, false);
                            }
                            if (showing_order[4].equals("4")) {
                                shiftView5 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, false);
                            }
                            if (showing_order[4].equals("5")) {
                                shiftView5 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, false);
                            }
                            if (showing_order[4].equals("6")) {
                                shiftView5 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, false);
                            }
                            if (showing_order[4].equals("7")) {
                                shiftView5 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, false);
                            }
                        }
                        if (!showing_order[5].equals("0")) {
                            if (showing_order[5].equals("1")) {
                                shiftView6 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, false);
                            }
                            if (showing_order[5].equals("2")) {
                                shiftView6 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, false);
                            }
                            if (showing_order[5].equals("3")) {
                                shiftView6 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, false);
                            }
                            if (showing_order[5].equals("4")) {
                                shiftView6 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, false);
                            }
                            if (showing_order[5].equals("5")) {
                                shiftView6 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, false);
                            }
                            if (showing_order[5].equals("6")) {
                                shiftView6 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, false);
                            }
                            if (showing_order[5].equals("7")) {
                                shiftView6 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, false);
                            }
                        }
                        if (!showing_order[6].equals("0")) {
                            if (showing_order[6].equals("1")) {
                                shiftView7 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, false);
                            }
                            if (showing_order[6].equals("2")) {
                                shiftView7 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, false);
                            }
                            if (showing_order[6].equals("3")) {
                                shiftView7 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, false);
                            }
                            if (showing_order[6].equals("4")) {
                                shiftView7 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, false);
                            }
                            if (showing_order[6].equals("5")) {
                                shiftView7 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, false);
                            }
                            if (showing_order[6].equals("6")) {
                                shiftView7 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, false);
                            }
                            if (showing_order[6].equals("7")) {
                                shiftView7 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, false);
                            }
                        }


                        returnedView[0] = td;
                        returnedView[1] = tv;
                        returnedView[2] = shiftView1;
                        returnedView[3] = shiftView2;
                        returnedView[4] = shiftView3;
                        returnedView[5] = shiftView4;
                        returnedView[6] = shiftView5;
                        returnedView[7] = shiftView6;
                        returnedView[8] = shiftView7;
                        // Only mode 0 fills slot 9; with events off it stays null and
                        // onPostExecute skips it.
                        returnedView[9] = eventView;

                    }
                }

                // Mode 1 draws a faded cell placed by weekday like mode 0, labeled with a number
                // counted past daysCount.
                if (mode == 1) {
                    int day = calendar.get(Calendar.DAY_OF_WEEK);

                    if (FirstDayWeek == 2) {
                        day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    }
                    if (day == 0)
                        day = 7;

                    int viewPosition = day - 1;
                    LinearLayout currentWeekLayout = weekLayout;
                    if (currentWeekLayout != null) {
                        LinearLayout td = (LinearLayout) currentWeekLayout.getChildAt(showLeftFields ? (viewPosition + 1) : viewPosition);
                        TextView tv = (TextView) LayoutInflater.from(ctx).inflate(R.layout.example_view, currentWeekLayout, false);

                        // For example, daysCount 30 and dayNumber 32 give label "2" and tag
                        // "n_day2".
                        int num = dayNumber - daysCount;
                        tv.setText(Integer.toString(num));
                        tv.setTag("n_day" + num);

                        if (!DarkMode)
                            tv.setTextColor(ctx.getResources().getColor(R.color.colorLastDayFontColor));
                        else
                            tv.setTextColor(ctx.getResources().getColor(R.color.colorLastDayFontColor_dark));
                        tv.setGravity(Gravity.CENTER);

                        String currentDateString = "" + calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);

                        View shiftView1 = null, shiftView2 = null, shiftView3 = null, shiftView4 = null, shiftView5 = null, shiftView6 = null, shiftView7 = null;

                        // Same slot selection as the other modes; leftFields true fades these
                        // shift views like mode -1.
                        if (!showing_order[0].equals("0")) {
                            if (showing_order[0].equals("1")) {
                                shiftView1 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[0].equals("2")) {
                                shiftView1 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[0].equals("3")) {
                                shiftView1 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[0].equals("4")) {
                                shiftView1 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[0].equals("5")) {
                                shiftView1 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[0].equals("6")) {
                                shiftView1 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[0].equals("7")) {
                                shiftView1 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }
                        }
                        if (!showing_order[1].equals("0")) {
                            if (showing_order[1].equals("1")) {
                                shiftView2 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[1].equals("2")) {
                                shiftView2 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[1].equals("3")) {
                                shiftView2 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[1].equals("4")) {
                                shiftView2 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[1].equals("5")) {
                                shiftView2 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[1].equals("6")) {
                                shiftView2 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[1].equals("7")) {
                                shiftView2 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }
                        }
                        if (!showing_order[2].equals("0")) {
                            if (showing_order[2].equals("1")) {
                                shiftView3 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[2].equals("2")) {
                                shiftView3 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[2].equals("3")) {
                                shiftView3 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[2].equals("4")) {
                                shiftView3 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[2].equals("5")) {
                                shiftView3 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[2].equals("6")) {
                                shiftView3 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[2].equals("7")) {
                                shiftView3 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }
                        }
                        if (!showing_order[3].equals("0")) {
                            if (showing_order[3].equals("1")) {
                                shiftView4 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[3].equals("2")) {
                                shiftView4 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[3].equals("3")) {
                                shiftView4 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[3].equals("4")) {
                                shiftView4 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[3].equals("5")) {
                                shiftView4 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[3].equals("6")) {
                                shiftView4 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[3].equals("7")) {
                                shiftView4 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }

                        }
                        if (!showing_order[4].equals("0")) {
                            if (showing_order[4].equals("1")) {
                                shiftView5 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[4].equals("2")) {
                                shiftView5 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[4].equals("3")) {
                                shiftView5 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[4].equals("4")) {
                                shiftView5 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[4].equals("5")) {
                                shiftView5 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[4].equals("6")) {
                                shiftView5 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[4].equals("7")) {
                                shiftView5 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }
                        }
                        if (!showing_order[5].equals("0")) {
                            if (showing_order[5].equals("1")) {
                                shiftView6 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[5].equals("2")) {
                                shiftView6 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[5].equals("3")) {
                                shiftView6 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[5].equals("4")) {
                                shiftView6 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[5].equals("5")) {
                                shiftView6 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[5].equals("6")) {
                                shiftView6 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[5].equals("7")) {
                                shiftView6 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }
                        }
                        if (!showing_order[6].equals("0")) {
                            if (showing_order[6].equals("1")) {
                                shiftView7 = GetShift(schedule1, currentDateString, vacation1, extra_date1, extra_shift1, 1, true);
                            }
                            if (showing_order[6].equals("2")) {
                                shiftView7 = GetShift(schedule2, currentDateString, vacation2, extra_date2, extra_shift2, 2, true);
                            }
                            if (showing_order[6].equals("3")) {
                                shiftView7 = GetShift(schedule3, currentDateString, vacation3, extra_date3, extra_shift3, 3, true);
                            }
                            if (showing_order[6].equals("4")) {
                                shiftView7 = GetShift(schedule4, currentDateString, vacation4, extra_date4, extra_shift4, 4, true);
                            }
                            if (showing_order[6].equals("5")) {
                                shiftView7 = GetShift(schedule5, currentDateString, vacation5, extra_date5, extra_shift5, 5, true);
                            }
                            if (showing_order[6].equals("6")) {
                                shiftView7 = GetShift(schedule6, currentDateString, vacation6, extra_date6, extra_shift6, 6, true);
                            }
                            if (showing_order[6].equals("7")) {
                                shiftView7 = GetShift(schedule7, currentDateString, vacation7, extra_date7, extra_shift7, 7, true);
                            }
                        }


                        returnedView[0] = td;
                        returnedView[1] = tv;
                        returnedView[2] = shiftView1;
                        returnedView[3] = shiftView2;
                        returnedView[4] = shiftView3;
                        returnedView[5] = shiftView4;
                        returnedView[6] = shiftView5;
                        returnedView[7] = shiftView6;
                        returnedView[8] = shiftView7;
                    }
                }
            }
        }
        // Returned even when the tag check or the week lookup failed; every slot is then null.
        return returnedView;
    }

    @Override
    protected void onPostExecute(View[] returnedView) {
        // The cell takes the label's tag ("p_day", "day" or "n_day" plus a number), so the cell
        // can later be found by that tag.
        if (returnedView[0] != null && returnedView[1] != null)
            returnedView[0].setTag(returnedView[1].getTag());

        // Runs on the UI thread. The label must have no parent, so a label that is already
        // attached is never added twice; children are appended in order: label, shift slots, then
        // the placeholder event line.
        if (mode == -1 && returnedView[1] != null && returnedView[1].getParent() == null) {
            ((LinearLayout) returnedView[0]).addView(returnedView[1]);
            if(returnedView[2] != null)
                ((LinearLayout) returnedView[0]).addView(returnedView[2]);
            if(returnedView[3] != null)
                ((LinearLayout) returnedView[0]).addView(returnedView[3]);
            if (returnedView[4] != null)
                ((LinearLayout) returnedView[0]).addView(returnedView[4]);
            if (returnedView[5] != null)
                ((LinearLayout) returnedView[0]).addView(returnedView[5]);
            if (returnedView[6] != null)
                ((LinearLayout) returnedView[0]).addView(returnedView[6]);
            if (returnedView[7] != null)
                ((LinearLayout) returnedView[0]).addView(returnedView[7]);
            if (returnedView[8] != null)
                ((LinearLayout) returnedView[0]).addView(returnedView[8]);

            // Faded cells get no event text, but a blank line tagged "event" keeps their height in
            // step with mode-0 cells that have an event line.
            if (Show_Events) {
                TextView eventView = new TextView(ctx);
                eventView.setText(" ");
                eventView.setTextSize(12f);
                eventView.setTag("event");
                LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp10.setMargins(10, 0, 10, 0);
                eventView.setLayoutParams(lp10);
                eventView.setGravity(Gravity.CENTER_HORIZONTAL);
                eventView.setSingleLine();
                ((LinearLayout) returnedView[0]).addView(eventView);
            }

        }

        // Adds the label, the non-null shift views and the event line built in doInBackground, in
        // that order.
        if (mode == 0) {
            if (returnedView[1] != null && returnedView[1].getParent() == null) {
                ((LinearLayout) returnedView[0]).addView(returnedView[1]);
                if(returnedView[2] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[2]);
                if(returnedView[3] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[3]);
                if (returnedView[4] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[4]);
                if (returnedView[5] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[5]);
                if (returnedView[6] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[6]);
                if (returnedView[7] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[7]);
                if (returnedView[8] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[8]);
                if (returnedView[9] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[9]);

            }
        }

        // Same order as mode -1, including the blank event placeholder when events are on.
        if (mode == 1) {
            if (returnedView[1] != null && returnedView[1].getParent() == null) {
                ((LinearLayout) returnedView[0]).addView(returnedView[1]);
                if(returnedView[2] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[2]);
                if(returnedView[3] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[3]);
                if (returnedView[4] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[4]);
                if (returnedView[5] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[5]);
                if (returnedView[6] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[6]);
                if (returnedView[7] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[7]);
                if (returnedView[8] != null)
                    ((LinearLayout) returnedView[0]).addView(returnedView[8]);

                if (Show_Events) {
                    TextView eventView = new TextView(ctx);
                    eventView.setText(" ");
                    eventView.setTextSize(12f);
                    eventView.setTag("event");
                    LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp10.setMargins(10, 0, 10, 0);
                    eventView.setLayoutParams(lp10);
                    eventView.setGravity(Gravity.CENTER_HORIZONTAL);
                    eventView.setSingleLine();
                    ((LinearLayout) returnedView[0]).addView(eventView);
                }
            }
        }
        super.onPostExecute(returnedView);
    }

    /**
     * Returns whole days from the first date to the second, negative when the second is earlier,
     * or -1 if either string fails to parse.
     */
    private int getDaysBetweenDates(String FirstDateString, String EndDateString) {
        int daysBetween = -1;
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Parsing in UTC keeps every midnight exactly 86,400,000 ms apart, so daylight-saving
        // shifts cannot change the day count.
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date firstDate = null;
        Date endDate = null;
        try {
            firstDate = myFormat.parse(FirstDateString);
            endDate = myFormat.parse(EndDateString);

            long diff = endDate.getTime() - firstDate.getTime();

            // The long division truncates toward zero before rounding, e.g. "1/1/2024" to
            // "3/1/2024" gives 172,800,000 ms / 86,400,000 = 2.
            daysBetween = Math.round((diff / (24 * 60 * 60 * 1000)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A parse failure returns -1, the same value as the day before the start date; callers
        // cannot tell the two apart.
        return daysBetween;
    }

    /**
     * Returns true when the current date lies between the two bounds inclusive, in either order; a
     * parse failure yields false.
     */
    private boolean isDateInsideDates(String FirstDateString, String EndDateString, String CurrentDateString) {
        boolean date_is_inside = false;
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date firstDate = null;
        Date endDate = null;
        Date currentDate = null;
        try {
            firstDate = myFormat.parse(FirstDateString);
            endDate = myFormat.parse(EndDateString);
            currentDate = myFormat.parse(CurrentDateString);

            // Date.compareTo gives -1, 0 or 1, so a product of at most 0 means the bounds lie on
            // different sides of the date or one of them equals it. For a range 1/1 to 10/1: 5/1
            // gives -1*1 = -1 (inside), 11/1 gives -1*-1 = 1 (outside), 10/1 gives 0 (inside).
            if ((firstDate.compareTo(currentDate) * endDate.compareTo(currentDate)) <= 0) {
                date_is_inside = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date_is_inside;
    }

    /**
     * Checks the date against each "start-end" range in turn and stops at the first match; nothing
     * is checked when vacations are hidden or the list is empty.
     */
    private boolean isDateIsVacation(String CurrentDateString, ArrayList<String> vacation_dates_intervals) {
        boolean date_is_vacation = false;
        if (Show_Vacation && vacation_dates_intervals.size() > 0) {
            for (int i = 0; i < vacation_dates_intervals.size(); i++) {
                // Splitting on "-" needs the two dates to contain no dashes; index 0 is the start
                // and index 1 the end.
                String[] dates_split = vacation_dates_intervals.get(i).split("-");
                SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date firstDate = null;
                Date endDate = null;
                Date currentDate = null;
                try {
                    firstDate = myFormat.parse(dates_split[0]);
                    endDate = myFormat.parse(dates_split[1]);
                    currentDate = myFormat.parse(CurrentDateString);

                    // Same sign-product test as isDateInsideDates, so a range counts in either
                    // order and includes both end dates.
                    int check_first = firstDate.compareTo(currentDate) * endDate.compareTo(currentDate);
                    if (check_first <= 0)
                        date_is_vacation = true;
                    if (date_is_vacation)
                        break;

                } catch (ParseException e) {
                    // An unparseable range is logged and skipped; the loop goes on to the next
                    // range.
                    e.printStackTrace();
                }
            }
        }
        return date_is_vacation;
    }

    /**
     * Returns the view for one schedule on one date. An extra shift for the date wins, then a
     * vacation range, then the schedule's repeating pattern; a date outside every finite range
     * gives an empty view.
     */
    private View GetShift(Schedule schedule, String CurrentDateString, ArrayList<String> CurrentVacationDates, ArrayList<String> CurrentExtraDates, ArrayList<String> CurrentExtraShift, int schedule_name, boolean leftFields) {
        View draw = null;
        // A finite schedule holds schedule.size ranges in times, each "start-end", with a matching
        // pattern list in shifts at the same index.
        if (!schedule.infinite) {
            for (int i = 0; i < schedule.size; i++) {
                String[] dates_split = schedule.times.get(i).split("-");
                String birth_date = dates_split[0];
                String end_date = dates_split[1];

                // The first range holding the date decides the result and the loop stops there.
                boolean date_is_inside = isDateInsideDates(birth_date, end_date, CurrentDateString);
                if (date_is_inside) {
                    int days_diff = getDaysBetweenDates(birth_date, CurrentDateString);
                    // The pattern repeats from the range's start, e.g. 10 days into a 4-entry
                    // pattern gives entry 10 % 4 = 2.
                    int shift_number = days_diff % schedule.shifts[i].size();
                    // Extra shifts are found by exact string match on the date; the matching index
                    // picks the code from the parallel extra-shift list.
                    if (CurrentExtraDates.contains(CurrentDateString))
                        draw = GetExtraShiftView(CurrentExtraShift.get(CurrentExtraDates.indexOf(CurrentDateString)), leftFields);
                    else if (isDateIsVacation(CurrentDateString, CurrentVacationDates))
                        draw = GetVacationShiftView(leftFields);
                    else
                        draw = GetDrawShiftView(days_diff, shift_number, schedule.shifts[i], schedule_name, leftFields);
                    // Stopping here keeps later, non-matching ranges from overwriting the chosen
                    // view.
                    break;
                } else {
                    // Outside this range, an extra shift or vacation still applies; otherwise the
                    // view is empty. A later range may replace it, so after a full pass with no
                    // match the last range's result is returned, and a schedule with size 0
                    // returns null.
                    if (CurrentExtraDates.contains(CurrentDateString))
                        draw = GetExtraShiftView(CurrentExtraShift.get(CurrentExtraDates.indexOf(CurrentDateString)), leftFields);
                    else if (isDateIsVacation(CurrentDateString, CurrentVacationDates))
                        draw = GetVacationShiftView(leftFields);
                    else
                        draw = GetEmptyShift();
                }
            }
        } else {
            // An infinite schedule uses only its first times entry as the start date and only its
            // first pattern list.
            String first_time_block = schedule.times.get(0);
            int days_diff = getDaysBetweenDates(first_time_block, CurrentDateString);
            int shift_number = days_diff % schedule.shifts[0].size();
            // Java's remainder keeps the sign of the dividend, so dates before the start need the
            // pattern length added. With 4 entries, -5 % 4 = -1 becomes 3; -4 % 4 = 0 stays 0.
            if (days_diff <= -1 && shift_number != 0) {
                shift_number = shift_number + schedule.shifts[0].size();
            }

            if (CurrentExtraDates.contains(CurrentDateString))
                draw = GetExtraShiftView(CurrentExtraShift.get(CurrentExtraDates.indexOf(CurrentDateString)), leftFields);
            else if (isDateIsVacation(CurrentDateString, CurrentVacationDates))
                draw = GetVacationShiftView(leftFields);
            else
                draw = GetDrawShiftView(days_diff, shift_number, schedule.shifts[0], schedule_name, leftFields);
        }
        return draw;
    }

    /**
     * Builds a single vacation view tinted with vaccolor, showing vactext only when names are
     * enabled, and tagged "vacation".
     */
    private View GetVacationShiftView(boolean leftFields) {
        TextView tv = (TextView) LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view, linearLayout, false);
        tv.setBackground(ctx.getResources().getDrawable(R.drawable.small_rounded));
        // The alpha is set on the first background only; setDrawableColor below replaces that
        // background.
        tv.getBackground().setAlpha(110);
        if(names_enabled) {
            tv.setText(vactext);
        }
        tv.setTag("vacation");
        tv.setBackground(setDrawableColor(vaccolor, SINGLE_PART));

        // If the layout's text color has a contrast ratio of at most 3.0 against vaccolor, the
        // table background color is used for the text instead.
        if(!isContrasted(tv.getCurrentTextColor(), Color.parseColor(vaccolor)))
            tv.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));


        // Faded cells drop the background to alpha 40 and use a dark grey text at low alpha, a
        // little stronger in dark mode (90 against 35).
        if (leftFields) {
            if (!DarkMode) {
                tv.getBackground().setAlpha(40);
                tv.setTextColor(Color.argb(35, 35, 35, 35));
            } else {
                tv.getBackground().setAlpha(40);
                tv.setTextColor(Color.argb(90, 35, 35, 35));
            }
        }

        return tv;
    }

    /**
     * Turns an extra-shift code into a view tagged with an "X" prefix. A code with "-" becomes a
     * two-half view and must split into at least two parts; any other code is a shift index or
     * "E".
     */
    private View GetExtraShiftView(String shift, boolean leftFields) {
        View extraShiftView = null;
        LayoutInflater inf = LayoutInflater.from(ctx);
        if(shift.contains("-")) {
            String[] splitted = shift.split("-");
            LinearLayout multishift = (LinearLayout) inf.inflate(R.layout.sample_multishift_view, linearLayout, false);
            String tempstr = "";
            for(String s: splitted) {
                // Builds the container tag from every part, e.g. "1-V" becomes "X1-XV-" and the
                // trailing dash is cut to give "X1-XV". Strings of two chars or fewer keep their
                // dash.
                tempstr = tempstr + "X" + s + "-";
            }
            multishift.setTag(tempstr.length() > 2 ? tempstr.substring(0, tempstr.length() -1) : tempstr);
            // Only the first two parts are drawn; index 0 fills the left half and index 1 the
            // right, and i is passed as the side, so each half gets the matching rounded corners.
            for(int i = 0; i < 2; i++) {
                TextView tv;
                if(i == 0) {
                    tv = (TextView) multishift.findViewById(R.id.sample_multishift_shift_1);
                } else {
                    tv = (TextView) multishift.findViewById(R.id.sample_multishift_shift_2);
                }
                String current_shift = splitted[i];
                // Each half is either a numbered shift, "V" for vacation, or "E" for a transparent
                // gap. A numbered half must parse as an integer that indexes shift_names and
                // shift_colors.
                if(!current_shift.equals("E")) {
                    if(!current_shift.equals("V")) {
                        if (names_enabled) {
                            tv.setText(shift_names.get(Integer.parseInt(current_shift)));
                        }
                        tv.setTag("X" + Integer.parseInt(current_shift));
                        tv.setTextColor(ctx.getResources().getColor(R.color.colorDigitInitialFontColor));
                        tv.setBackground(setDrawableColor(shift_colors.get(Integer.parseInt(current_shift)), i));
                        if(!isContrasted(tv.getCurrentTextColor(), Color.parseColor(shift_colors.get(Integer.parseInt(current_shift)))))
                            tv.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));
                        if (leftFields) {
                            if (!DarkMode) {
                                tv.getBackground().setAlpha(40);
                                tv.setTextColor(Color.argb(35, 35, 35, 35));
                            } else {
                                tv.getBackground().setAlpha(40);
                                tv.setTextColor(Color.argb(90, 35, 35, 35));
                            }
                        }
                    } else {
                        // A vacation half uses vaccolor and vactext but skips the contrast check
                        // and the fading that numbered halves get.
                        tv.setTag("XV");
                        tv.setBackground(setDrawableColor(vaccolor, i));
                        if(names_enabled) {
                            tv.setText(vactext);
                        }
                    }
                } else {
                    // A transparent tint leaves this half blank while the other half keeps its
                    // color.
                    tv.setTag("XE");
                    tv.setBackground(setDrawableColor("#00000000", i));
                }
            }
            extraShiftView = multishift;
        } else {
            // Single extra shift: the tinted background replaces the small_rounded one set first.
            TextView tv = (TextView) inf.inflate(R.layout.sample_shift_view, linearLayout, false);
            tv.setBackground(ctx.getResources().getDrawable(R.drawable.small_rounded));
            tv.getBackground().setAlpha(110);

            // Any code other than "E" is parsed as an integer index into shift_names and
            // shift_colors; a non-numeric code throws NumberFormatException.
            if (!shift.equals("E")) {
                int index = Integer.parseInt(shift);
                if (names_enabled) {
                    tv.setText(shift_names.get(Integer.parseInt(shift)));
                }
                tv.setTag("X" + index);
                tv.setBackground(setDrawableColor(shift_colors.get(index), SINGLE_PART));
                if(!isContrasted(tv.getCurrentTextColor(), Color.parseColor(shift_colors.get(index))))
                    tv.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));
                // Unlike the other builders, this single-shift branch uses the same faint text in
                // both light and dark mode.
                if (leftFields) {
                    tv.getBackground().setAlpha(40);
                    tv.setTextColor(Color.argb(35, 35, 35, 35));
                }
            } else {
                // An "E" override replaces the inflated view with a fresh empty one, then retags
                // it "XE" so it differs from a plain "empty" cell.
                tv = (TextView) GetEmptyShift();
                tv.setTag("XE");
            }
            extraShiftView = tv;
        }

        return extraShiftView;

    }

    /**
     * Builds the view for one pattern entry: a shift index, "E" for no shift, or two entries
     * joined by "=" for a split cell. daydiff is not read here.
     */
    private View GetDrawShiftView(int daydiff, final int shift_number, ArrayList<String> shifts, int schedule_name, boolean leftFields) {
        View drawShiftView = null;
        // shift_number must lie in 0..size-1; GetShift keeps it there by taking the remainder and,
        // for infinite schedules, adding the length to negative values.
        String draw_current_shift = shifts.get(shift_number);

        LayoutInflater inf = LayoutInflater.from(ctx);
        // Split pattern entries use "=" rather than the "-" used by extra shifts; only the first
        // two parts are drawn, as left and right halves.
        if(draw_current_shift.contains("=")) {
            String[] splitted = draw_current_shift.split("=");
            LinearLayout multishift = (LinearLayout) inf.inflate(R.layout.sample_multishift_view, linearLayout, false);
            for(int i = 0; i < 2; i++) {
                TextView tv;
                if(i == 0) {
                    tv = (TextView) multishift.findViewById(R.id.sample_multishift_shift_1);
                } else {
                    tv = (TextView) multishift.findViewById(R.id.sample_multishift_shift_2);
                }
                String current_shift = splitted[i];
                // A numbered half is tinted from shift_colors with side i, gets contrast-checked
                // text, and is faded for leftFields cells.
                if(!current_shift.equals("E")) {
                    if (names_enabled) {
                        tv.setText(shift_names.get(Integer.parseInt(current_shift)));
                    }
                    tv.setTextColor(ctx.getResources().getColor(R.color.colorDigitInitialFontColor));
                    tv.setBackground(setDrawableColor(shift_colors.get(Integer.parseInt(current_shift)), i));
                    if(!isContrasted(tv.getCurrentTextColor(), Color.parseColor(shift_colors.get(Integer.parseInt(current_shift)))))
                        tv.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));
                    if (leftFields) {
                        if (!DarkMode) {
                            tv.getBackground().setAlpha(40);
                            tv.setTextColor(Color.argb(35, 35, 35, 35));
                        } else {
                            tv.getBackground().setAlpha(40);
                            tv.setTextColor(Color.argb(90, 35, 35, 35));
                        }
                    }
                } else {
                    // An empty half gets a transparent fully-rounded drawable instead of a left or
                    // right half shape.
                    tv.setBackground(setDrawableColor("#00000000", SINGLE_PART));
                }
            }

            drawShiftView = multishift;
        } else {
            TextView tv = (TextView) inf.inflate(R.layout.sample_shift_view, linearLayout, false);
            tv.setBackground(ctx.getResources().getDrawable(R.drawable.small_rounded));
            tv.getBackground().setAlpha(110);

            boolean noShift = false;
            if(!draw_current_shift.equals("E")) {
                if (names_enabled) {
                    tv.setText(shift_names.get(Integer.parseInt(draw_current_shift)));
                }
                // Tag "S" plus the index marks a pattern shift, in contrast to the "X" tags of
                // extra shifts.
                tv.setTag("S" + Integer.parseInt(draw_current_shift));
            } else {
                noShift = true;
            }
            // Colored, contrast-checked and, for faded cells, dimmed only when a shift number is
            // present; "E" gets a transparent background and tag "E".
            if(!noShift) {
                tv.setTextColor(ctx.getResources().getColor(R.color.colorDigitInitialFontColor));
                tv.setBackground(setDrawableColor(shift_colors.get(Integer.parseInt(draw_current_shift)), SINGLE_PART));
                if(!isContrasted(tv.getCurrentTextColor(), Color.parseColor(shift_colors.get(Integer.parseInt(draw_current_shift)))))
                    tv.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));
                if (leftFields) {
                    if (!DarkMode) {
                        tv.getBackground().setAlpha(40);
                        tv.setTextColor(Color.argb(35, 35, 35, 35));
                    } else {
                        tv.getBackground().setAlpha(40);
                        tv.setTextColor(Color.argb(90, 35, 35, 35));
                    }
                }
            } else {
                tv.setTag("E");
                tv.setBackground(setDrawableColor("#00000000", SINGLE_PART));
            }

            drawShiftView = tv;
        }

        return drawShiftView;

    }

    /**
     * Returns a rounded drawable tinted with color, or null for an unknown side code. color must
     * be accepted by Color.parseColor, which throws IllegalArgumentException otherwise.
     */
    private Drawable setDrawableColor(String color, int side) {
        Drawable drawable = null;
        Drawable wrap = null;
        if (side == SINGLE_PART) {
            drawable = AppCompatResources.getDrawable(ctx, R.drawable.small_rounded);
        }

        if (side == LEFT_PART) {
            drawable = AppCompatResources.getDrawable(ctx, R.drawable.small_rounded_left_part);
        }
        if (side == RIGHT_PART) {
            drawable = AppCompatResources.getDrawable(ctx, R.drawable.small_rounded_right_part);
        }
        // Tinting is applied through the DrawableCompat wrapper.
        if (drawable != null)
            wrap = DrawableCompat.wrap(drawable);
        if (wrap != null) {
            DrawableCompat.setTint(wrap, Color.parseColor(color));
        }

        return wrap;
    }

    /**
     * Uses the WCAG contrast ratio, which runs from 1 to 21; above 3.0 counts as readable.
     * ColorUtils.calculateContrast throws if the second (background) color is not opaque, so shift
     * and vacation colors passed here must have full alpha.
     */
    private boolean isContrasted(int color1, int color2) {
        return (ColorUtils.calculateContrast(color1, color2) > 3.0);
    }

    /**
     * A blank shift view, tagged "empty" so callers can tell it from an "E" pattern entry.
     */
    private View GetEmptyShift(){
        TextView tv = (TextView) LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view, linearLayout, false);
        tv.setTag("empty");
        return tv;
    }

    /**
     * Decodes an event string into {visible count, first visible text}. Events are separated by
     * "%/s/%", and each may start with a numeric schedule id and "/-%". An event with an id is
     * kept only if that id appears in showing_order; an event without one is always kept.
     */
    private String[] GetEventString(String input) {
        // The defaults mean "nothing visible"; doInBackground then shows a blank line and no dot.
        String[] return_val = {"0", ""};
        if(input.contains("%/s/%")) {
            String[] splitted = input.split("%/s/%");
            ArrayList<String> real_events = new ArrayList<String>();
            // Walks from last to first, appending each kept event; an event whose id is in the
            // first showing_order slot goes to the front. For "2/-%A%/s/%B" with showing_order[0]
            // = "2": "B" gives [B], then "A" is inserted first to give [A, B], so the result is
            // {"2", "A"}.
            for(int i = splitted.length - 1; i > -1; i--) {
                int eventid = 0;
                String ev = splitted[i];
                if (splitted[i].contains("/-%")) {
                    String[] ev_split = splitted[i].split("/-%");
                    eventid = Integer.parseInt(ev_split[0]);
                    ev = ev_split[1];
                }
                // An id that appears in several showing_order slots is added once per slot, which
                // raises the count.
                if(eventid > 0) {
                    if(showing_order[0].equals(Integer.toString(eventid))){
                        real_events.add(0, ev);
                    }
                    if(showing_order[1].equals(Integer.toString(eventid))){
                        real_events.add(ev);
                    }
                    if(showing_order[2].equals(Integer.toString(eventid))){
                        real_events.add(ev);
                    }
                    if(showing_order[3].equals(Integer.toString(eventid))){
                        real_events.add(ev);
                    }
                    if(showing_order[4].equals(Integer.toString(eventid))){
                        real_events.add(ev);
                    }
                    if(showing_order[5].equals(Integer.toString(eventid))){
                        real_events.add(ev);
                    }
                    if(showing_order[6].equals(Integer.toString(eventid))){
                        real_events.add(ev);
                    }
                } else {
                    real_events.add(ev);
                }
            }
            // The count is the number of kept events; the shown text is the first one after the
            // reordering above.
            if(real_events.size() > 0) {
                return_val[0] = Integer.toString(real_events.size());
                return_val[1] = real_events.get(0);
            }
        } else {
            // Single event without the separator: the count is at most 1.
            return_val[0] = "0";
            int eventid = 0;
            String ev = input;
            if (input.contains("/-%")) {
                String[] ev_split = input.split("/-%");
                eventid = Integer.parseInt(ev_split[0]);
                ev = ev_split[1];
            }
            // An event without an id is shown; one with an id counts only if some showing_order
            // slot names that id, otherwise the {"0", ""} result stands.
            if(eventid == 0) {
                return_val[0] = "1";
                return_val[1] = ev;
            }else{
                if(showing_order[0].equals(Integer.toString(eventid))) {
                    return_val[0] = "1";
                    return_val[1] = ev;
                }
                if(showing_order[1].equals(Integer.toString(eventid))) {
                    return_val[0] = "1";
                    return_val[1] = ev;
                }
                if(showing_order[2].equals(Integer.toString(eventid))) {
                    return_val[0] = "1";
                    return_val[1] = ev;
                }
                if(showing_order[3].equals(Integer.toString(eventid))) {
                    return_val[0] = "1";
                    return_val[1] = ev;
                }
                if(showing_order[4].equals(Integer.toString(eventid))) {
                    return_val[0] = "1";
                    return_val[1] = ev;
                }
                if(showing_order[5].equals(Integer.toString(eventid))) {
                    return_val[0] = "1";
                    return_val[1] = ev;
                }
                if(showing_order[6].equals(Integer.toString(eventid))) {
                    return_val[0] = "1";
                    return_val[1] = ev;
                }
            }
        }
        return return_val;
    }
}
