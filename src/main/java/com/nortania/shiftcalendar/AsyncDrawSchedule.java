/*
 * Builds the view for one shift slot of one calendar day cell and inserts it into the month grid.
 * The constructor copies the selected schedule, the per-slot extra-shift, duration and vacation
 * lists, and the display settings from the hosting MainActivity. doInBackground turns the cell's
 * date into a d/M/yyyy key and asks GetShift for a view. GetShift gives priority to an extra
 * shift, then a vacation, then a duration day, then the regular rotation, and then the
 * GetExtraShiftView, GetVacationShiftView and GetDrawShiftView builders do the drawing.
 * onPostExecute finds the day cell by tag, swaps the new view into the slot or removes slots
 * hidden by showing_order, and for current-month cells rebuilds the event line and installs a
 * touch listener. The activity's threadCount is raised in onPreExecute and lowered at the end of
 * onPostExecute, so it counts tasks still in flight.
 */
package com.nortania.shiftcalendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import java.util.List;
import java.util.TimeZone;

public class AsyncDrawSchedule extends AsyncTask<Void, View, View> {

    Context ctx;
    ArrayList<String> extra_date;
    ArrayList<String> extra_shift;
    ArrayList<String> duration_date;
    ArrayList<String> vacation;
    ArrayList<String> shift_names;
    ArrayList<String> shift_colors;
    ArrayList<String> events_names;
    ArrayList<String> events_dates;
    ArrayList<String> duration_value;
    Calendar calendar;
    Schedule m_schedule;
    int num;
    int pos;
    int StartDayOfWeek;
    int FirstDayWeek;
    int maxDay;
    int value;
    int daysCount;
    LinearLayout view;
    int dayNumber;
    int mode;
    int weekNum;
    int dayIndex;
    String vaccolor;
    String vactext;
    boolean DarkMode;
    LinearLayout linearLayout;
    boolean names_enabled;
    boolean showScheduleNames;
    String[] showing_order;
    boolean Show_Vacation;

    /**
     * Shape selectors for setDrawableColor; LEFT_PART and RIGHT_PART equal the half index 0 and 1
     * that the split-cell loops pass straight through, so the first half gets the left-rounded
     * shape and the second half the right-rounded one.
     */
    private static int LEFT_PART = 0, RIGHT_PART = 1, SINGLE_PART = 2;

    /**
     * The context must be a MainActivity, because every setting is read through that cast. The
     * list fields are references to the activity's own lists, not copies. A schedule number
     * outside 1..7 leaves m_schedule null, which doInBackground turns into an empty cell. pos
     * selects both the list set (1..3) and the child index in the day cell that the result
     * replaces; a value outside 1..3 leaves those lists null.
     */
    public AsyncDrawSchedule(Context context, final int MaxDay, int number_of_schedule, int Pos, int values, final int startDayOfWeek, final int DaysCnt, final LinearLayout custom_calendar_days, int day, int index, int weekNumber, int DayMode, Calendar kal) {
        num = number_of_schedule;
        pos = Pos;
        ctx = context;
        showing_order = ((MainActivity) ctx).showing_order;
        maxDay = MaxDay;
        FirstDayWeek = ((MainActivity) ctx).FirstDayWeek;
        Show_Vacation = ((MainActivity) ctx).Show_Vacation;

        if (num == 1) m_schedule = ((MainActivity) ctx).schedule1;
        if (num == 2) m_schedule = ((MainActivity) ctx).schedule2;
        if (num == 3) m_schedule = ((MainActivity) ctx).schedule3;
        if (num == 4) m_schedule = ((MainActivity) ctx).schedule4;
        if (num == 5) m_schedule = ((MainActivity) ctx).schedule5;
        if (num == 6) m_schedule = ((MainActivity) ctx).schedule6;
        if (num == 7) m_schedule = ((MainActivity) ctx).schedule7;

        if (pos == 1) {
            extra_date = ((MainActivity) ctx).extra_date1;
            extra_shift = ((MainActivity) ctx).extra_shift1;
            duration_date = ((MainActivity) ctx).duration_date1;
            vacation = ((MainActivity) ctx).vacation1;
        }

        if (pos == 2) {
            extra_date = ((MainActivity) ctx).extra_date2;
            extra_shift = ((MainActivity) ctx).extra_shift2;
            duration_date = ((MainActivity) ctx).duration_date2;
            vacation = ((MainActivity) ctx).vacation2;
        }

        if (pos == 3) {
            extra_date = ((MainActivity) ctx).extra_date3;
            extra_shift = ((MainActivity) ctx).extra_shift3;
            duration_date = ((MainActivity) ctx).duration_date3;
            vacation = ((MainActivity) ctx).vacation3;
        }

        StartDayOfWeek = startDayOfWeek;
        value = values;
        daysCount = DaysCnt;
        view = custom_calendar_days;
        dayNumber = day;
        mode = DayMode;
        dayIndex = index;
        showScheduleNames = ((MainActivity) ctx).showScheduleNames;
        DarkMode = ((MainActivity) ctx).DarkMode;
        vaccolor = ((MainActivity) ctx).vaccolor;
        vactext = ((MainActivity) ctx).vactext;
        names_enabled = ((MainActivity) ctx).names_enabled;
        linearLayout = ((MainActivity) ctx).linearLayout;
        shift_names = ((MainActivity) ctx).shift_names;
        shift_colors = ((MainActivity) ctx).shift_colors;
        events_names = ((MainActivity) ctx).events_names;
        events_dates = ((MainActivity) ctx).events_dates;
        weekNum = weekNumber;
        calendar = kal;
    }

    /**
     * Runs on the UI thread before doInBackground; the matching decrement is the last statement of
     * onPostExecute, which runs whether or not a view was built.
     */
    @Override
    protected void onPreExecute() {
        ((MainActivity) ctx).threadCount++;
        super.onPreExecute();
    }

    /**
     * The key has no zero padding (day 5 of month 3 gives "5/3/" plus the year), matching the
     * d/M/yyyy keys in the extra, duration and event lists. Modes -1 and 1 request the dimmed
     * style (change = true) and mode 0 the full style. Any other mode returns null, and
     * onPostExecute then changes nothing but the counter.
     */
    @Override
    protected View doInBackground(Void... params) {
        View done = null;
        String toFind = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + (calendar.get(Calendar.YEAR));

        if (mode == -1) {
            if (num == 0 || m_schedule == null)
                done = GetEmptyShift();
            else
                done = GetShift(true, toFind);
        }

        if (mode == 0) {
            if (num == 0 || m_schedule == null)
                done = GetEmptyShift();
            else
                done = GetShift(false, toFind);
        }

        if (mode == 1) {
            if (num == 0 || m_schedule == null)
                done = GetEmptyShift();
            else
                done = GetShift(true, toFind);
        }

        return done;
    }

    /**
     * Every mode first finds its day cell by tag inside week row weekNum. The cell's children are
     * laid out as the day label at index 0, shift slots at 1..3, and a trailing event line last.
     * All view surgery is inside try/catch, so a missing row or cell only prints a stack trace and
     * the counter is still decremented.
     */
    @Override
    protected void onPostExecute(View result) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(GetPXfromDP(5), 0, GetPXfromDP(5), GetPXfromDP(2));

        if (mode == -1) {
            if (result != null) {
                LinearLayout lin1;
                int find = 0;

                try {
                    // Previous-span cells are tagged "p_day" plus the day of month, not plus
                    // dayIndex as in the other two modes.
                    lin1 = (LinearLayout) ((LinearLayout) view.getChildAt(weekNum)).findViewWithTag("p_day" + Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));

                    // With all three showing_order entries at "0" no slot is shown. Children 4
                    // down to 1 are removed from the highest index first, so each removal leaves
                    // the lower indices valid. The previously last child is captured first and
                    // appended again, so it ends up directly after the day label.
                    if (showing_order[0].equals("0") && showing_order[1].equals("0") && showing_order[2].equals("0")) {
                        View temp = lin1.getChildAt(lin1.getChildCount() - 1);
                        if (lin1.getChildAt(4) != null) lin1.removeViewAt(4);
                        if (lin1.getChildAt(3) != null) lin1.removeViewAt(3);
                        if (lin1.getChildAt(2) != null) lin1.removeViewAt(2);
                        if (lin1.getChildAt(1) != null) lin1.removeViewAt(1);
                        lin1.addView(temp);
                    } else {
                        // Slot 3 hidden: remove only slot 3 when slot 2 is still shown, otherwise
                        // clear slots 3 and 2 together. find = 1 skips inserting the result.
                        if (pos == 3 && showing_order[2].equals("0")) {
                            if (!showing_order[1].equals("0")) {
                                lin1.removeViewAt(pos);
                            } else {
                                if (lin1.getChildAt(3) != null) lin1.removeViewAt(3);
                                if (lin1.getChildAt(2) != null) lin1.removeViewAt(2);
                            }
                            find = 1;
                        }
                        // Slot 2 is removed only when slots 2 and 3 are both hidden; with slot 3
                        // still shown, the result is inserted normally.
                        if (pos == 2 && showing_order[1].equals("0") && showing_order[2].equals("0")) {
                            lin1.removeViewAt(pos);
                            find = 1;
                        }

                        // Insert path. res3 is the cell's bottom edge in pixels; below 180 the day
                        // label gets the same 5/0/5/2 dp margins as params.
                        if (find == 0) {
                            int res3 = lin1.getTop() + lin1.getHeight();
                            if (res3 < 180) {
                                params.setMargins(GetPXfromDP(5), 0, GetPXfromDP(5), GetPXfromDP(2));
                                lin1.getChildAt(0).setLayoutParams(params);
                            }
                            // Replace the existing slot and move the old last child back to the
                            // end. When the cell has fewer children than pos, for example [label,
                            // event] with pos 2, the else branch takes the last child off, appends
                            // the result and re-appends it, giving [label, result, event].
                            if (lin1.getChildAt(pos) != null) {
                                View temp = lin1.getChildAt(lin1.getChildCount() - 1);
                                lin1.removeViewAt(pos);
                                lin1.addView(result, pos);
                                lin1.removeView(temp);
                                lin1.addView(temp);
                            } else {
                                View temp = lin1.getChildAt(lin1.getChildCount() - 1);
                                lin1.removeViewAt(lin1.getChildCount() - 1);
                                lin1.addView(result);
                                lin1.addView(temp);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (mode == 0) {
            if (result != null) {
                LinearLayout lin1;
                int find = 0;

                try {
                    // Current-month cells are tagged "day" plus dayIndex; a missing cell (null) is
                    // skipped without touching anything.
                    lin1 = (LinearLayout) ((LinearLayout) view.getChildAt(weekNum)).findViewWithTag("day" + dayIndex);

                    if (lin1 != null) {
                        if (showing_order[0].equals("0") && showing_order[1].equals("0") && showing_order[2].equals("0")) {
                            if (lin1.getChildAt(4) != null) lin1.removeViewAt(4);
                            if (lin1.getChildAt(3) != null) lin1.removeViewAt(3);
                            if (lin1.getChildAt(2) != null) lin1.removeViewAt(2);
                            if (lin1.getChildAt(1) != null) lin1.removeViewAt(1);
                            // The old event line went out with children 1..4, so a fresh one is
                            // appended after the label.
                            if (lin1.getChildAt(0) != null) CheckEvents(lin1);
                        } else {
                            if (pos == 3 && showing_order[2].equals("0")) {
                                if (!showing_order[1].equals("0")) {
                                    lin1.removeViewAt(pos);
                                } else {
                                    if (lin1.getChildAt(3) != null) lin1.removeViewAt(3);
                                    if (lin1.getChildAt(2) != null) lin1.removeViewAt(2);
                                }
                                find = 1;
                            }
                            if (pos == 2 && showing_order[1].equals("0") && showing_order[2].equals("0")) {
                                lin1.removeViewAt(pos);
                                find = 1;
                            }

                            if (find == 0) {
                                int res3 = lin1.getTop() + lin1.getHeight();
                                if (res3 < 180) {
                                    params.setMargins(GetPXfromDP(5), 0, GetPXfromDP(5), GetPXfromDP(2));
                                    lin1.getChildAt(0).setLayoutParams(params);
                                }
                                // Unlike modes -1 and 1, the old last child (the event line) is
                                // dropped rather than re-appended, because CheckEvents appends a
                                // new one. Trace: [label, s1, event] with pos 1 becomes [label,
                                // result, event], then [label, result], then CheckEvents restores
                                // the event line.
                                if (lin1.getChildAt(pos) != null) {
                                    View temp = lin1.getChildAt(lin1.getChildCount() - 1);
                                    lin1.removeViewAt(pos);
                                    lin1.addView(result, pos);
                                    lin1.removeView(temp);
                                } else {
                                    lin1.removeViewAt(lin1.getChildCount() - 1);
                                    lin1.addView(result);
                                }

                                CheckEvents(lin1);

                                // Each completed task for this cell replaces the listener, so the
                                // one set last holds the current result. On each touch the
                                // listener copies the tags of the label and the three slots into
                                // the activity's click fields, using "" for a missing view or tag.
                                // It returns false, so the touch is not consumed and the cell's
                                // other handlers still receive it.
                                lin1.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View view, MotionEvent motionEvent) {
                                        TextView day = (TextView) lin1.getChildAt(0);
                                        View shift1 = lin1.getChildAt(1);
                                        View shift2 = lin1.getChildAt(2);
                                        View shift3 = lin1.getChildAt(3);

                                        // The slot this task filled is read from result itself,
                                        // because the child at index pos can be a different view
                                        // when earlier slots were missing at insert time.
                                        if (pos == 1) shift1 = result;
                                        if (pos == 2) shift2 = result;
                                        if (pos == 3) shift3 = result;

                                        if (day != null)
                                            ((MainActivity) ctx).dayClicked = day.getTag() == null ? "" : day.getTag().toString();
                                        else
                                            ((MainActivity) ctx).dayClicked = "";

                                        if (shift1 != null)
                                            ((MainActivity) ctx).shift1Clicked = shift1.getTag() == null ? "" : shift1.getTag().toString();
                                        else
                                            ((MainActivity) ctx).shift1Clicked = "";

                                        if (shift2 != null)
                                            ((MainActivity) ctx).shift2Clicked = shift2.getTag() == null ? "" : shift2.getTag().toString();
                                        else
                                            ((MainActivity) ctx).shift2Clicked = "";

                                        if (shift3 != null)
                                            ((MainActivity) ctx).shift3Clicked = shift3.getTag() == null ? "" : shift3.getTag().toString();
                                        else
                                            ((MainActivity) ctx).shift3Clicked = "";

                                        return false;
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (mode == 1) {
            if (result != null) {
                LinearLayout lin1;
                int find = 0;

                try {
                    // Next-span cells are tagged "n_day" plus dayIndex minus daysCount; for
                    // example, dayIndex 33 with daysCount 31 looks up "n_day2".
                    lin1 = (LinearLayout) ((LinearLayout) view.getChildAt(weekNum)).findViewWithTag("n_day" + (dayIndex - daysCount));

                    if (lin1 != null) {
                        if (showing_order[0].equals("0") && showing_order[1].equals("0") && showing_order[2].equals("0")) {
                            View temp = lin1.getChildAt(lin1.getChildCount() - 1);
                            if (lin1.getChildAt(4) != null) lin1.removeViewAt(4);
                            if (lin1.getChildAt(3) != null) lin1.removeViewAt(3);
                            if (lin1.getChildAt(2) != null) lin1.removeViewAt(2);
                            if (lin1.getChildAt(1) != null) lin1.removeViewAt(1);
                            lin1.addView(temp);
                        } else {
                            if (pos == 3 && showing_order[2].equals("0")) {
                                if (!showing_order[1].equals("0")) {
                                    lin1.removeViewAt(pos);
                                } else {
                                    if (lin1.getChildAt(3) != null) lin1.removeViewAt(3);
                                    if (lin1.getChildAt(2) != null) lin1.removeViewAt(2);
                                }
                                find = 1;
                            }
                            if (pos == 2 && showing_order[1].equals("0") && showing_order[2].equals("0")) {
                                lin1.removeViewAt(pos);
                                find = 1;
                            }

                            if (find == 0) {
                                int res3 = lin1.getTop() + lin1.getHeight();
                                if (res3 < 180) {
                                    params.setMargins(GetPXfromDP(5), 0, GetPXfromDP(5), GetPXfromDP(2));
                                    lin1.getChildAt(0).setLayoutParams(params);
                                }
                                if (lin1.getChildAt(pos) != null) {
                                    View temp = lin1.getChildAt(lin1.getChildCount() - 1);
                                    lin1.removeViewAt(pos);
                                    lin1.addView(result, pos);
                                    lin1.removeView(temp);
                                    lin1.addView(temp);
                                } else {
                                    View temp = lin1.getChildAt(lin1.getChildCount() - 1);
                                    lin1.removeViewAt(lin1.getChildCount() - 1);
                                    lin1.addView(result);
                                    lin1.addView(temp);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ((MainActivity) ctx).threadCount--;
    }

    /**
     * Fades the view to fully transparent over 500 ms, and only when the animation ends switches
     * it to GONE so it stops taking layout space.
     */
    private void viewGoneAnimator(final View v1) {
        v1.animate()
                .alpha(0.0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v1.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Both dates are parsed with pattern dd/MM/yyyy; unpadded d/M/yyyy input also parses because
     * the fields are separated by slashes. Parsing in UTC keeps every day exactly 86,400,000 ms
     * long, so no daylight-saving shift changes the count. The long quotient widens to float and
     * Math.round(float) yields the int. Trace: start day 1 and target day 4 of the same month give
     * 3; a target before the start gives a negative count. A parse failure returns -1.
     */
    private int getDaysBetweenDates(String startDate, String finalDate) {
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date1;
        Date date2;
        int diff = -1;
        try {
            date1 = myFormat.parse(startDate);
            date2 = myFormat.parse(finalDate);
            diff = Math.round((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }


    /**
     * Each vacation entry is "start-end". The inner date format has no '-', so the split yields
     * exactly the two ends. Returns false whenever Show_Vacation is off or the list is empty.
     */
    private boolean isDateIsVacation(String date, ArrayList<String> vacation) {
        boolean isVacation = false;
        if (Show_Vacation && vacation.size() > 0) {
            for (int a = 0; a < vacation.size(); a++) {
                String[] vacationDates = vacation.get(a).split("-");
                SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date1;
                Date date2;
                Date date3;

                try {
                    date1 = myFormat.parse(vacationDates[0]);
                    date2 = myFormat.parse(vacationDates[1]);
                    date3 = myFormat.parse(date);
                    // The product of the two comparisons is at most 0 only when the date lies
                    // between the ends, inclusive, whichever end comes first. An entry that fails
                    // to parse is skipped, and the loop stops at the first match.
                    isVacation = date1.compareTo(date3) * date2.compareTo(date3) <= 0;
                    if (isVacation) break;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return isVacation;
        }
        return isVacation;
    }


    private View GetVacationShiftView(boolean change) {
        // Inflating against linearLayout with attachToRoot false gives the view that parent's
        // layout params without adding it. The tinted drawable set below replaces the background
        // set here.
        TextView view1 = (TextView) LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view, linearLayout, false);
        view1.setBackground(ctx.getResources().getDrawable(R.drawable.small_rounded));
        view1.getBackground().setAlpha(110);
        if (names_enabled) view1.setText(vactext);
        view1.setTag("V");
        view1.setBackground(setDrawableColor(vaccolor, SINGLE_PART));

        boolean contrasted;
        // Contrast is measured against the text colour the layout was inflated with. At a ratio of
        // 3.0 or less the text switches to the table background colour.
        contrasted = isContrasted(view1.getCurrentTextColor(), Color.parseColor(vaccolor));
        if (!contrasted)
            view1.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));

        // change gives the dimmed style: background alpha and a dark gray (35,35,35) text with
        // alpha, both taken from integer resources chosen by DarkMode. This overrides the contrast
        // choice above.
        if (change) {
            if (!DarkMode) {
                view1.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground));
                view1.setTextColor(Color.argb((ctx.getResources().getInteger(R.integer.alphaLevelText)), 35, 35, 35));
            } else {
                view1.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground_dark));
                view1.setTextColor(Color.argb((ctx.getResources().getInteger(R.integer.alphaLevelText_dark)), 35, 35, 35));
            }
        }

        return view1;
    }

    /**
     * Picks the rounded shape for part, wraps it so DrawableCompat can tint it, and tints it with
     * the parsed colour string. Color.parseColor throws on a malformed string. A part value other
     * than the three constants returns null.
     */
    private Drawable setDrawableColor(String color, int part) {
        Drawable drawable = null;
        Drawable wrapDrawable = null;

        if (part == SINGLE_PART) drawable = AppCompatResources.getDrawable(ctx, R.drawable.small_rounded);
        if (part == LEFT_PART) drawable = AppCompatResources.getDrawable(ctx, R.drawable.small_rounded_left_part);
        if (part == RIGHT_PART) drawable = AppCompatResources.getDrawable(ctx, R.drawable.small_rounded_right_part);

        if (drawable != null) wrapDrawable = DrawableCompat.wrap(drawable);

        if (wrapDrawable != null) {
            DrawableCompat.setTint(wrapDrawable, Color.parseColor(color));
        }

        return wrapDrawable;
    }

    private boolean isContrasted(int text, int background) {
        double contrast;
        // calculateContrast yields a ratio from 1 to 21 and requires an opaque background colour;
        // a translucent background makes it throw.
        contrast = ColorUtils.calculateContrast(text, background);
        return contrast > 3.0;
    }

    /**
     * date must be in the d/M/yyyy form built by doInBackground. Returns null when a finite
     * schedule has no periods or an infinite schedule's first entry contains '-'; onPostExecute
     * then leaves the cell unchanged.
     */
    private View GetShift(boolean change, String date) {
        //format "d/M/yyyy"

        View done = null;
        boolean isExists;
        String[] separateObject;
        String dateTimeSubstring1 = "";
        String dateTimeSubstring2 = "";
        String shift = "";

        // Finite schedules list "start-end" periods in times, each with its own rotation list in
        // shifts[i]. The first period containing the date wins. Within it the priority is extra
        // shift, then vacation, then duration day (mark "X"), then regular shift (mark "S").
        if (!m_schedule.infinite) {
            for (int i = 0; i < m_schedule.size; i++) {
                separateObject = m_schedule.times.get(i).split("-");
                dateTimeSubstring1 = separateObject[0];
                dateTimeSubstring2 = separateObject[1];
                isExists = isDateInsideDates(dateTimeSubstring1, dateTimeSubstring2, date);
                if (isExists) {

                    int dayCount = getDaysBetweenDates(dateTimeSubstring1, date);
                    // The rotation index is the day offset from the period start modulo the
                    // rotation length; for example, offset 7 in a 3-entry rotation gives index 1.
                    int index = dayCount % m_schedule.shifts[i].size();

                    if (extra_date.contains(date)) {
                        shift = extra_shift.get(extra_date.indexOf(date));
                        done = GetExtraShiftView(shift, change);
                    } else {
                        if (isDateIsVacation(date, vacation)) {
                            done = GetVacationShiftView(change);
                        } else {
                            if (duration_date.contains(date)) {
                                done = GetDrawShiftView(dayCount, index, m_schedule.shifts[i], change, "X");
                            } else {
                                done = GetDrawShiftView(dayCount, index, m_schedule.shifts[i], change, "S");
                            }
                        }
                    }

                    // Stops at the matching period, so the fallbacks built for earlier
                    // non-matching periods are discarded.
                    break;
                } else {
                    // Date outside this period: build a fallback, used only if no later period
                    // matches. The fallback from the last period checked is the one returned. Here
                    // an extra shift keeps only its first half.
                    if (extra_date.contains(date)) {
                        shift = extra_shift.get(extra_date.indexOf(date));
                        if (shift.contains("-")) shift = shift.split("-")[0];
                        done = GetExtraShiftView(shift, change);
                    } else {
                        if (isDateIsVacation(date, vacation)) {
                            done = GetVacationShiftView(change);
                        } else {
                            done = GetEmptyShift();
                        }
                    }
                }
            }
        } else {
            // Infinite schedules hold a single start date in times.get(0) and one rotation in
            // shifts[0], repeated forever in both directions.
            shift = m_schedule.times.get(0);
            if (!shift.contains("-")) {
                int dayCount = getDaysBetweenDates(m_schedule.times.get(0), date);
                int index = dayCount % m_schedule.shifts[0].size();
                // Java's % keeps the sign of the dividend, so for dates before the start the index
                // is shifted into range. With rotation length 4, offset -1 gives -1 % 4 = -1 and
                // then 3; offset -4 gives 0 and needs no shift.
                if (dayCount <= -1 && index != 0)
                    index = index + m_schedule.shifts[0].size();   //negative modulo

                if (extra_date.contains(date)) {
                    shift = extra_shift.get(extra_date.indexOf(date));
                    done = GetExtraShiftView(shift, change);
                } else {
                    if (isDateIsVacation(date, vacation)) {
                        done = GetVacationShiftView(change);
                    } else {
                        if (duration_date.contains(date)) {
                            done = GetDrawShiftView(dayCount, index, m_schedule.shifts[0], change, "X");
                        } else {
                            done = GetDrawShiftView(dayCount, index, m_schedule.shifts[0], change, "S");
                        }
                    }
                }
            }
        }

        return done;
    }

    /**
     * inputShift is either a single value or "a-b" for a split cell. Values other than "E" and "V"
     * must be decimal indices into shift_names and shift_colors, since they go through
     * Integer.parseInt.
     */
    private View GetExtraShiftView(String inputShift, boolean change) {
        LayoutInflater inflater = LayoutInflater.from(ctx);

        if (inputShift.contains("-")) {
            String tag = "";
            String[] val = inputShift.split("-");
            LinearLayout multilayout = (LinearLayout) inflater.inflate(R.layout.sample_multishift_view, linearLayout, false);
            for (String tags : val) {
                // The container tag lists each part with an "X" prefix; for example, "2-V" gives
                // "X2-XV-", trimmed to "X2-XV".
                tag += "X" + tags + "-";
            }

            multilayout.setTag(tag.length() > 2 ? tag.substring(0, tag.length() - 1) : tag);

            // Only the first two parts are drawn, one in each half of the multishift layout; i
            // also selects the left or right rounded shape.
            for (int i = 0; i < 2; i++) {
                TextView mytv;
                if (i == 0) {
                    mytv = multilayout.findViewById(R.id.sample_multishift_shift_1);
                } else {
                    mytv = multilayout.findViewById(R.id.sample_multishift_shift_2);
                }

                String value = val[i];

                if (!value.equals("E") && !value.equals("V")) {
                    if (names_enabled) {
                        mytv.setText(shift_names.get(Integer.parseInt(value)));
                    }

                    mytv.setTag("X" + Integer.parseInt(value));
                    // The text colour is reset to the default digit colour before the contrast
                    // check, so the check does not see a colour left by the layout.
                    mytv.setTextColor(ctx.getResources().getColor(R.color.colorDigitInitialFontColor));
                    mytv.setBackground(setDrawableColor(shift_colors.get(Integer.parseInt(value)), i));
                    boolean contrasted = isContrasted(mytv.getCurrentTextColor(), Color.parseColor(shift_colors.get(Integer.parseInt(value))));
                    if (!contrasted) {
                        mytv.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));
                    }

                    if (change) {
                        if (!DarkMode) {
                            mytv.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground));
                            mytv.setTextColor(Color.argb((ctx.getResources().getInteger(R.integer.alphaLevelText)), 35, 35, 35));
                        } else {
                            mytv.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground_dark));
                            mytv.setTextColor(Color.argb((ctx.getResources().getInteger(R.integer.alphaLevelText_dark)), 35, 35, 35));
                        }
                    }
                } else {
                    // "E" leaves the half blank on a transparent background. "V" uses the vacation
                    // colour and text, without the contrast check or the dimming applied to
                    // numbered shifts.
                    if (value.equals("E")) {
                        mytv.setTag("XE");
                        mytv.setBackground(setDrawableColor("#00000000", i));
                    }
                    if (value.equals("V")) {
                        mytv.setTag("XV");
                        mytv.setBackground(setDrawableColor(vaccolor, i));
                        if (names_enabled) mytv.setText(vactext);
                    }
                }
            }
            return multilayout;
        } else {
            // A single numbered extra shift is tagged "X" plus its index. Its contrast is checked
            // against the inflated text colour, with no reset first.
            if (!inputShift.equals("E")) {
                TextView view = (TextView) inflater.inflate(R.layout.sample_shift_view, linearLayout, false);
                view.setBackground(ctx.getResources().getDrawable(R.drawable.small_rounded));
                view.getBackground().setAlpha(110);

                int valu = Integer.parseInt(inputShift);
                if (names_enabled) view.setText(shift_names.get(Integer.parseInt(inputShift)));

                view.setTag("X" + valu);
                view.setBackground(setDrawableColor(shift_colors.get(valu), SINGLE_PART));

                boolean contrasted = isContrasted(view.getCurrentTextColor(), Color.parseColor(shift_colors.get(valu)));
                if (!contrasted)
                    view.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));

                if (change) {
                    if (!DarkMode) {
                        view.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground));
                        view.setTextColor(Color.argb((ctx.getResources().getInteger(R.integer.alphaLevelText)), 35, 35, 35));
                    } else {
                        view.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground_dark));
                        view.setTextColor(Color.argb((ctx.getResources().getInteger(R.integer.alphaLevelText_dark)), 35, 35, 35));
                    }
                }

                return view;
            } else {
                // An empty extra shift is the plain empty view re-tagged "XE", so it can be told
                // apart from an ordinary "E" cell.
                View view = GetEmptyShift();
                view.setTag("XE");
                return view;
            }
        }
    }

    /**
     * Bare placeholder with tag "E": no background or text is set, so it keeps the layout's
     * defaults.
     */
    private View GetEmptyShift() {
        View view = LayoutInflater.from(ctx).inflate(R.layout.sample_shift_view, linearLayout, false);
        view.setTag("E");
        return view;
    }

    /**
     * Inclusive range test using the same product-of-comparisons rule as isDateIsVacation, so
     * either end may come first. Any parse failure returns false.
     */
    private boolean isDateInsideDates(String dateAndTimeSubstring1, String dateAndTimeSubstring2, String toFind) {
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        boolean ret = false;

        try {
            Date date1 = myFormat.parse(dateAndTimeSubstring1);
            Date date2 = myFormat.parse(dateAndTimeSubstring2);
            Date date3 = myFormat.parse(toFind);

            ret = date1.compareTo(date3) * date2.compareTo(date3) <= 0;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * currentDay must already be a valid index into currentSchedule; GetShift shifts negative
     * offsets into range before calling. dayCount is not read here. An entry is "E", a shift
     * index, or two such values joined by "=" for a split cell.
     */
    private View GetDrawShiftView(int dayCount, int currentDay, ArrayList<String> currentSchedule, boolean change, String mark) {
        String val = currentSchedule.get(currentDay);
        String tag;

        LayoutInflater inflater = LayoutInflater.from(ctx);

        if (val.contains("=")) {
            tag = "";
            String[] values = val.split("=");

            LinearLayout multilayout = (LinearLayout) inflater.inflate(R.layout.sample_multishift_view, linearLayout, false);

            for (String tags : values) {
                tag += mark + tags + "-";
            }

            // The tag uses mark for each half; for example, mark "S" with entry "1=E" gives
            // "S1-SE-", trimmed to "S1-SE".
            multilayout.setTag(tag.length() > 2 ? tag.substring(0, tag.length() - 1) : tag);

            for (int i = 0; i < 2; i++) {
                TextView mytv;
                if (i == 0) {
                    mytv = multilayout.findViewById(R.id.sample_multishift_shift_1);
                } else {
                    mytv = multilayout.findViewById(R.id.sample_multishift_shift_2);
                }

                String value = values[i];

                // Numbered half: name (when enabled), mark-prefixed tag, reset text colour, tinted
                // left or right shape, contrast fallback, then dimming when change is set.
                if (!value.equals("E")) {
                    if (names_enabled) {
                        mytv.setText(shift_names.get(Integer.parseInt(value)));
                    }
                    mytv.setTag(mark + Integer.parseInt(value));

                    mytv.setTextColor(ctx.getResources().getColor(R.color.colorDigitInitialFontColor));

                    mytv.setBackground(setDrawableColor(shift_colors.get(Integer.parseInt(value)), i));
                    boolean contrasted = isContrasted(mytv.getCurrentTextColor(), Color.parseColor(shift_colors.get(Integer.parseInt(value))));
                    if (!contrasted)
                        mytv.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));

                    if (change) {
                        if (!DarkMode) {
                            mytv.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground));
                            mytv.setTextColor(Color.argb((ctx.getResources().getInteger(R.integer.alphaLevelText)), 35, 35, 35));
                        } else {
                            mytv.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground_dark));
                            mytv.setTextColor(Color.argb((ctx.getResources().getInteger(R.integer.alphaLevelText_dark)), 35, 35, 35));
                        }
                    }
                } else {
                    // An empty half is drawn on a transparent full rounded shape rather than a
                    // half shape.
                    mytv.setTag(mark + "E");
                    mytv.setBackground(setDrawableColor("#00000000", SINGLE_PART));
                }
            }

            return multilayout;
        } else {
            // A single cell is tagged with the literal "S" plus the index, whatever mark was
            // passed, so duration-day single shifts carry the same tag as regular ones.
            tag = "S";
            boolean Emptyshift = false;
            TextView view = (TextView) inflater.inflate(R.layout.sample_shift_view, linearLayout, false);
            view.setBackground(ctx.getResources().getDrawable(R.drawable.small_rounded));
            view.getBackground().setAlpha(110);

            if (!val.equals("E")) {
                if (names_enabled) view.setText(shift_names.get(Integer.parseInt(val)));
                tag += Integer.parseInt(val);
                view.setTag(tag);
            } else {
                Emptyshift = true;
            }


            if (!Emptyshift) {
                view.setTextColor(ctx.getResources().getColor(R.color.colorDigitInitialFontColor));
                view.setBackground(setDrawableColor(shift_colors.get(Integer.parseInt(val)), SINGLE_PART));
                boolean contrasted = isContrasted(view.getCurrentTextColor(), Color.parseColor(shift_colors.get(Integer.parseInt(val))));
                if (!contrasted)
                    view.setTextColor(ctx.getResources().getColor(R.color.colorTableBackground));

                if (change) {
                    if (!DarkMode) {
                        view.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground));
                        view.setTextColor(Color.argb((ctx.getResources().getInteger(R.integer.alphaLevelText)), 35, 35, 35));
                    } else {
                        view.getBackground().setAlpha(ctx.getResources().getInteger(R.integer.alphaLevelBackground_dark));
                        view.setTextColor(Color.argb((ctx.getResources().getInteger(R.integer.alphaLevelText_dark)), 35, 35, 35));
                    }
                }
            } else {
                // An empty single slot is tagged "E" with a transparent background.
                view.setTag("E");
                view.setBackground(setDrawableColor("#00000000", SINGLE_PART));
            }

            return view;
        }
    }

    /**
     * Returns a two-element array: the number of visible events as a string, and the text of the
     * first one ("0" and "" when none). Events are separated by "%/s/%", and each event may carry
     * a "number/-%" prefix that ties it to a showing_order entry.
     */
    private String[] GetEventString(String str) {
        int num = 0;
        String text = "";

        String[] ret = new String[2];
        ret[0] = "0";
        ret[1] = "";

        if (str.contains("%/s/%")) {
            String[] mystring2 = str.split("%/s/%");
            List<String> mylist = new ArrayList<>();
            // Walks the events from last to first. An unprefixed event, or one with prefix 0, is
            // always appended. A prefixed event is kept only if its number appears in
            // showing_order, and a match on entry 0 puts it at the front. Trace: "a%/s/%1/-%b"
            // with showing_order[0] = "1" gives [b, a] and returns "2" and "b".
            for (int i = mystring2.length - 1; i > -1; i--) {
                text = mystring2[i];
                num = 0;
                if (mystring2[i].contains("/-%")) {
                    String[] mystr = mystring2[i].split("/-%");
                    num = Integer.parseInt(mystr[0]);
                    text = mystr[1];
                }

                if (num > 0) {
                    // An event whose number matches several showing_order entries is added once
                    // for each match, which raises the count.
                    if (showing_order[0].equals(Integer.toString(num))) mylist.add(0, text);
                    if (showing_order[1].equals(Integer.toString(num))) mylist.add(text);
                    if (showing_order[2].equals(Integer.toString(num))) mylist.add(text);
                } else {
                    mylist.add(text);
                }
            }

            if (mylist.size() > 0) {
                ret[0] = Integer.toString(mylist.size());
                ret[1] = mylist.get(0);
            }
        } else {
            ret[0] = "0";
            // Single event: an unprefixed or 0-prefixed text always counts as 1. A numbered text
            // counts only when its number is in showing_order; otherwise the result stays "0" and
            // "".
            if (str.contains("/-%")) {
                String[] mystr = str.split("/-%");
                num = Integer.parseInt(mystr[0]);
                text = mystr[1];
            } else {
                num = 0;
                text = str;
            }

            if (num == 0) {
                ret[0] = "1";
                ret[1] = text;
            } else {
                if (showing_order[0].equals(Integer.toString(num))) {
                    ret[0] = "1";
                    ret[1] = text;
                }
                if (showing_order[1].equals(Integer.toString(num))) {
                    ret[0] = "1";
                    ret[1] = text;
                }
                if (showing_order[2].equals(Integer.toString(num))) {
                    ret[0] = "1";
                    ret[1] = text;
                }
            }
        }

        return ret;
    }

    /**
     * Appends exactly one event line to parent (tag "N") and sets the event dot on the day label,
     * which must be a TextView at child 0. events_dates and events_names are parallel lists, and
     * only the first entry for the date is used.
     */
    private void CheckEvents(LinearLayout parent) {
        String toFind = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + (calendar.get(Calendar.YEAR));

        if (events_dates.contains(toFind)) {
            TextView event = new TextView(ctx);
            String s = events_names.get(events_dates.indexOf(toFind));
            String[] result = GetEventString(s);

            int num = Integer.parseInt(result[0]);
            // One visible event gets the single-dot icon; two or more get the double-dot icon.
            if (num > 0) {
                Calendar cal = Calendar.getInstance();
                // A cell matching the device's current date in the default time zone always gets
                // the dark dot variant. Other cells pick the variant by DarkMode.
                if (toFind.equals(cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + (cal.get(Calendar.YEAR)))) {
                    ((TextView) parent.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(ctx.getResources(), (num == 1) ? R.drawable.ic_event_dot_1_dark : R.drawable.ic_event_dot_2_dark, null), null, null, null);
                } else {
                    if (!DarkMode) ((TextView) parent.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(ctx.getResources(), (num == 1) ? R.drawable.ic_event_dot_1 : R.drawable.ic_event_dot_2, null), null, null, null);
                    else
                        ((TextView) parent.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(ctx.getResources(), (num == 1) ? R.drawable.ic_event_dot_1_dark : R.drawable.ic_event_dot_2_dark, null), null, null, null);
                }

                event.setText(result[1]);

                if (DarkMode)
                    event.setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
                else
                    event.setTextColor(ctx.getResources().getColor(R.color.colorTextColor));

            } else {
                ((TextView) parent.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Events that exist but are all filtered out clear the dot and leave a blank line,
                // so the cell still gets its trailing event line.
                event = new TextView(ctx);
                event.setText(" ");
            }

            event.setTag("N");
            event.setTextSize(12);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so these 10s are raw pixels, unlike the dp margins used in
            // onPostExecute.
            params.setMargins(10, 0, 10, 0);
            event.setLayoutParams(params);
            event.setGravity(Gravity.CENTER_HORIZONTAL);
            event.setSingleLine();
            parent.addView(event);
        } else {
            ((TextView) parent.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // With no event for the date, the dot is cleared and a blank line with the same
            // styling is appended.
            parent.addView(GetEmptyEventView());
        }
    }

    /**
     * The text is a single space rather than empty, and the size matches the event line built in
     * CheckEvents.
     */
    private View GetEmptyEventView() {
        TextView event = new TextView(ctx);
        event.setText(" ");
        event.setTag("N");
        event.setTextSize(12);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        event.setLayoutParams(params);
        event.setGravity(Gravity.CENTER_HORIZONTAL);
        event.setSingleLine();
        return event;
    }

    /**
     * Converts density-independent pixels to pixels with the screen density and truncates; for
     * example, 5 dp at density 2.0 gives 10 px.
     */
    private int GetPXfromDP(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }
}
