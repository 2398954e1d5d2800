/*
 * Adapter for a horizontally paged calendar used to pick one vacation date or a date range, and to
 * paint the picked days across the pages it creates. Each CalendarPage gets this adapter and the
 * current selection, and registers its day cells with PutTextViews under d/M/yyyy tags.
 * SetSelected and RemoveVacation later look cells up by tag to restyle them, so cells must be
 * registered before either call can reach them. The two selection strings are the shared state:
 * the constructor and SetSelected also write a day count and a readable range into the two label
 * views passed in.
 */
package com.nortania.shiftcalendar;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Dates travel as strings such as "5/3/2024" (day/month/year, no zero padding), the same text used
 * as cell tags.
 */
public class CalendarVacationViewPagerAdapter extends FragmentStateAdapter {
    Context ctx;
    boolean recordTextViews;
    ArrayList<TextView> selectedTextView;
    /**
     * Parallel to allTags: the cell at index i shows the day whose tag is allTags.get(i), so both
     * lists must always change together.
     */
    ArrayList<TextView> allTextViews;
    ArrayList<String> allTags;
    int FirstDayOfWeek;
    boolean DarkMode;
    String secondSelection;
    /**
     * Starts as "" so equals checks work before any selection; "" means nothing is selected, and
     * secondSelection uses the same rule.
     */
    String firstSelection = "";

    /**
     * Cell size in pixels, derived once from 30 dp in the constructor.
     */
    int DP;
    TextView currentTextView;
    TextView currentYear;
    /**
     * Today's tag, built in the same unpadded d/M/yyyy form as the cell tags so a plain string
     * compare finds today's cell.
     */
    String currentDateTag;
    boolean isVacation;

    /**
     * s1 and s2 are the starting selection (either may be ""). The labels are filled here so they
     * are correct before any page calls back.
     */
    public CalendarVacationViewPagerAdapter(Context ctx, FragmentActivity ctv, int FirstDayOfWeek, boolean DarkMode,
                                            TextView currentTextView, TextView currentYear, String s1, String s2,
                                            boolean isVacation) {
        super(ctv);
        this.ctx = ctx;
        this.recordTextViews = false;
        this.selectedTextView = new ArrayList<>();
        this.allTextViews = new ArrayList<>();
        this.allTags = new ArrayList<>();
        this.FirstDayOfWeek = FirstDayOfWeek;
        this.DarkMode = DarkMode;
        this.currentTextView = currentTextView;

        this.secondSelection = s2;
        this.isVacation = isVacation;
        this.currentYear = currentYear;
        Log.d("Shift", "PAGER 1=" + s1);
        Log.d("Shift", "PAGER 2=" + s2);
        // With s1 only, firstSelection is set but the labels stay untouched; with neither, the
        // new-vacation text is shown below.
        if (!s1.equals("")) {
            firstSelection = s1;
            if (!s2.equals("")) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                // Parsing in UTC makes every day exactly 86400000 ms long, so no daylight-saving
                // shift can push the count off by one.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String days;
                try {
                    Date date1 = sdf.parse(s1);
                    Date date2 = sdf.parse(s2);
                    long diffInMs = date2.getTime() - date1.getTime();
                    // Inclusive count taken in the s1-to-s2 order given, e.g. 1/3/2024 to 5/3/2024
                    // is 4 days apart, plus 1 gives "5".
                    days = Long.toString(TimeUnit.DAYS.convert(diffInMs, TimeUnit.MILLISECONDS) + 1);
                    days += " " + GetDayWord(days);
                } catch (ParseException e) {
                    e.printStackTrace();
                    days = "";
                }
                this.currentTextView.setText(days);
                currentYear.setText(ConvertDate(s1) + " - " + ConvertDate(s2));
            }
        }
        if (firstSelection.equals(""))
            this.currentYear.setText(ctx.getString(R.string.new_vacation));

        Calendar currentCalendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, e.g. March gives "3".
        currentDateTag = Integer.toString(currentCalendar.get(Calendar.DAY_OF_MONTH)) + "/"
                + Integer.toString(currentCalendar.get(Calendar.MONTH) + 1) + "/"
                + Integer.toString(currentCalendar.get(Calendar.YEAR));
        this.DP = GetPXfromDP(30);
    }

    /**
     * Each page gets its position and the current selection, so a page rebuilt by the pager shows
     * whatever selection is current at that moment.
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return new CalendarPage(position,
                this.FirstDayOfWeek,
                this.DarkMode,
                this.ctx,
                this,
                this.firstSelection,
                this.secondSelection,
                isVacation
        );
    }

    /**
     * Stores a new selection, refreshes the labels, and paints the cells of the range, or of the
     * single day when only s1 is set. Either argument may come in before or after the other; they
     * are swapped so firstSelection is the earlier date.
     */
    public void SetSelected(String s1, String s2) {
        Log.d("Shift", "PAGER SetSelected 1=" + s1 + " 2=" + s2);
        firstSelection = s1;
        secondSelection = s2;

        currentYear.setText(ConvertDate(firstSelection) + " - " + ConvertDate(secondSelection));
        // Picking the same day twice collapses to a single-day selection, handled by the else
        // branch below.
        if (!firstSelection.equals("") && !secondSelection.equals("")) {
            if (firstSelection.equals(secondSelection))
                secondSelection = "";
        }

        if (!firstSelection.equals("") && !secondSelection.equals("")) {
            String days = "";
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date1 = sdf.parse(firstSelection);
                Date date2 = sdf.parse(secondSelection);
                // Starts at 1 ms so equal dates still give 0 whole days, and the count is then 1.
                long diffInMs = 1;
                if (date1.compareTo(date2) > 0) {
                    diffInMs = date1.getTime() - date2.getTime();
                }
                if (date1.compareTo(date2) < 0) {
                    diffInMs = date2.getTime() - date1.getTime();
                }
                // Absolute gap in whole days plus one, e.g. 10/3 and 2/3 differ by 8 days, giving
                // "9".
                days = Long.toString(TimeUnit.DAYS.convert(diffInMs, TimeUnit.MILLISECONDS) + 1);
                days += " " + GetDayWord(days);
                currentTextView.setText(days);

                // The swap comes after the count, which is order-free, and before the walk below,
                // which must start at the earlier date.
                if (date1.compareTo(date2) > 0) {
                    String temp = firstSelection;
                    firstSelection = secondSelection;
                    secondSelection = temp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Inclusive count; a parse failure returns -1 and the loop then does not run.
            int days_between_dates = getDaysBetweenDates(firstSelection, secondSelection);
            String[] s = firstSelection.split("/");
            Calendar date_s3 = Calendar.getInstance();
            date_s3.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s[0]));
            date_s3.set(Calendar.MONTH, Integer.parseInt(s[1]) - 1);
            // The time of day is left as it is; only the calendar date matters for the tags
            // produced.
            date_s3.set(Calendar.YEAR, Integer.parseInt(s[2]));

            // Steps one day per turn from the first date, producing tags across month and year
            // ends, e.g. 31/1/2024 then 1/2/2024.
            for (int counter = 0; counter < days_between_dates; counter++) {
                if (counter > 0) {
                    date_s3.add(Calendar.DAY_OF_MONTH, 1);
                }
                String tag = date_s3.get(Calendar.DAY_OF_MONTH) + "/" +
                        (date_s3.get(Calendar.MONTH) + 1) + "/" +
                        date_s3.get(Calendar.YEAR);
                // Days on pages that are not registered give index -1 and are skipped, so only
                // visible cells are painted.
                if (isDateInsideDates(firstSelection, secondSelection, tag)) {
                    int i = allTags.indexOf(tag);
                    if (i > -1) {
                        // Full width with fixed height lets the cells of one row join into a
                        // single band, unlike the square used for a single day.
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, this.DP);
                        // First, last and middle days get different backgrounds, so the band has
                        // distinct ends; a two-day range has only a start and a finish.
                        if (counter == 0)
                            allTextViews.get(i).setBackground(ContextCompat.getDrawable(ctx, DarkMode ? R.drawable.datepickerdialog_period_start_dark
                                    : R.drawable.datepickerdialog_period_start));
                        else if (counter == days_between_dates - 1)
                            allTextViews.get(i).setBackground(ContextCompat.getDrawable(ctx, DarkMode ? R.drawable.datepickerdialog_period_finish_dark
                                    : R.drawable.datepickerdialog_period_finish));
                        else
                            allTextViews.get(i).setBackground(ContextCompat.getDrawable(ctx, DarkMode ? R.drawable.datepickerdialog_period_dark
                                    : R.drawable.datepickerdialog_period));

                        allTextViews.get(i).setLayoutParams(lParams);
                        // Today's cell keeps its own text color inside the range; other cells take
                        // a color chosen by DarkMode.
                        if (tag.equals(currentDateTag))
                            allTextViews.get(i).setTextColor(ctx.getResources().getColor(R.color.colorCurrentDayDatePicker));
                        else if (DarkMode)
                            allTextViews.get(i).setTextColor(ctx.getResources().getColor(R.color.colorTextColor));
                        else
                            allTextViews.get(i).setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
                    }
                }
            }
        } else if (!firstSelection.equals("")) {
            // A single day always counts as 1.
            String days = "1" + " " + GetDayWord("1");
            currentTextView.setText(days);
            int i = allTags.indexOf(firstSelection);
            // Square cell, DP by DP, for a lone selected day.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(this.DP, this.DP);
            allTextViews.get(i).setBackground(ContextCompat.getDrawable(ctx, DarkMode ? R.drawable.datepickerdialog_selected_day_dark
                    : R.drawable.datepickerdialog_selected_day));
            allTextViews.get(i).setLayoutParams(lParams);
            if (firstSelection.equals(currentDateTag))
                allTextViews.get(i).setTextColor(ctx.getResources().getColor(R.color.colorCurrentDayDatePicker));
            else if (DarkMode)
                allTextViews.get(i).setTextColor(ctx.getResources().getColor(R.color.colorTextColor));
            else
                allTextViews.get(i).setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
        }
    }

    /**
     * Turns "5/3/2024" into a month word and the day, with the day first for Russian or Spanish
     * locales ("5 <march word>") and last otherwise; input without "/" gives "".
     */
    private String ConvertDate(String s) {
        String result = "";
        if (s.contains("/")) {
            String[] split = s.split("/");
            String month = MonthToString(split[1]);
            String temp = Locale.getDefault().getLanguage();
            if (temp.equals("ru") || temp.equals("es"))
                result = split[0] + " " + month;
            else
                result = month + " " + split[0];
        }

        return result;
    }

    /**
     * Matches only unpadded month numbers "1" to "12"; anything else, such as "03", yields "".
     */
    private String MonthToString(String s) {
        String result = "";
        if (s.equals("1")) result = ctx.getString(R.string.jan);
        if (s.equals("2")) result = ctx.getString(R.string.feb);
        if (s.equals("3")) result = ctx.getString(R.string.mar);
        if (s.equals("4")) result = ctx.getString(R.string.apr);
        if (s.equals("5")) result = ctx.getString(R.string.mai);
        if (s.equals("6")) result = ctx.getString(R.string.jun);
        if (s.equals("7")) result = ctx.getString(R.string.jul);
        if (s.equals("8")) result = ctx.getString(R.string.aug);
        if (s.equals("9")) result = ctx.getString(R.string.sep);
        if (s.equals("10")) result = ctx.getString(R.string.oct);
        if (s.equals("11")) result = ctx.getString(R.string.nov);
        if (s.equals("12")) result = ctx.getString(R.string.dec);

        return result;
    }

    /**
     * Undoes the painting of the stored range: each registered cell in it goes back to a DP square
     * with no background. The selection strings themselves are kept.
     */
    public void RemoveVacation() {
        if (!firstSelection.equals("") && !secondSelection.equals("")) {
            int days_between_dates = getDaysBetweenDates(firstSelection, secondSelection);
            String[] s = firstSelection.split("/");
            Calendar date_s3 = Calendar.getInstance();
            date_s3.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s[0]));
            date_s3.set(Calendar.MONTH, Integer.parseInt(s[1]) - 1);
            date_s3.set(Calendar.YEAR, Integer.parseInt(s[2]));

            for (int counter = 0; counter < days_between_dates; counter++) { //проходим от первой даты до последней
                if (counter > 0) {
                    date_s3.add(Calendar.DAY_OF_MONTH, 1);
                }
                String tag = date_s3.get(Calendar.DAY_OF_MONTH) + "/" +
                        (date_s3.get(Calendar.MONTH) + 1) + "/" +
                        date_s3.get(Calendar.YEAR);
                if (isDateInsideDates(firstSelection, secondSelection, tag)) {
                    int i = allTags.indexOf(tag);
                    if (i > -1) {
                        // Restores the square size, which the range band had replaced with full
                        // width.
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(this.DP, this.DP);
                        allTextViews.get(i).setLayoutParams(lParams);
                        allTextViews.get(i).setBackground(null);
                        if (tag.equals(currentDateTag))
                            allTextViews.get(i).setTextColor(ctx.getResources().getColor(R.color.colorCurrentDayDatePicker));
                        else if (DarkMode)
                            allTextViews.get(i).setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
                        else
                            allTextViews.get(i).setTextColor(ctx.getResources().getColor(R.color.colorTextColor));
                    }
                }
            }
        }
    }

    /**
     * Clears background and text color of the given cells; requestLayout makes them redraw with
     * the reset state.
     */
    public void WipeSelection(ArrayList<TextView> a_tv) {

        for (int i = 0; i < a_tv.size(); i++) {
            a_tv.get(i).setBackground(null);
            if (DarkMode)
                a_tv.get(i).setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
            else
                a_tv.get(i).setTextColor(ctx.getResources().getColor(R.color.colorTextColor));

            a_tv.get(i).requestLayout();
        }
    }

    /**
     * Registers a page's cells; a_tv and tags are read by the same index, so tags needs at least
     * as many entries as a_tv. A tag already known has its cell replaced at the same index, so the
     * lists stay aligned and a rebuilt page's new views take over.
     */
    public void PutTextViews(ArrayList<TextView> a_tv, ArrayList<String> tags) {
        for (int i = 0; i < a_tv.size(); i++) {
            if (!allTags.contains(tags.get(i))) {
                allTextViews.add(a_tv.get(i));
                allTags.add(tags.get(i));
            } else {
                int j = allTags.indexOf(tags.get(i));
                allTextViews.remove(j);
                allTextViews.add(j, a_tv.get(i));
                allTags.remove(j);
                allTags.add(j, tags.get(i));
            }
        }
    }

    public String GetFirstSelection() {
        return firstSelection;
    }

    public String GetSecondSelection() {
        return secondSelection;
    }

    /**
     * Returns "first-second", e.g. "2/3/2024-9/3/2024", or "" with no selection. A lone day is
     * copied into secondSelection first, so "2/3/2024-2/3/2024" comes back and the second
     * selection stays set afterwards.
     */
    public String GetVacationPeriod() {
        String result = "";
        Log.d("Shift", "PAGER 1=" + firstSelection + " 2=" + secondSelection);
        if (!firstSelection.equals("")) {
            if (secondSelection.equals(""))
                secondSelection = firstSelection;
            result = firstSelection + "-" + secondSelection;
        }
        Log.d("Shift", "PAGER result " + result);
        return result;
    }

    /**
     * Zero-based month index to the full month name, as Calendar.MONTH counts; values outside 0 to
     * 11 give "".
     */
    private String monthToString(int m) {
        String result = "";
        if (m == 0) result = ctx.getString(R.string.january);
        if (m == 1) result = ctx.getString(R.string.february);
        if (m == 2) result = ctx.getString(R.string.march);
        if (m == 3) result = ctx.getString(R.string.april);
        if (m == 4) result = ctx.getString(R.string.may);
        if (m == 5) result = ctx.getString(R.string.june);
        if (m == 6) result = ctx.getString(R.string.july);
        if (m == 7) result = ctx.getString(R.string.august);
        if (m == 8) result = ctx.getString(R.string.september);
        if (m == 9) result = ctx.getString(R.string.october);
        if (m == 10) result = ctx.getString(R.string.november);
        if (m == 11) result = ctx.getString(R.string.december);
        return result;
    }

    /**
     * Inclusive day count in either order, e.g. 5/3/2024 and 1/3/2024 give 5. The UTC parse makes
     * the division exact.
     */
    private int getDaysBetweenDates(String firstDate, String secondDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date1 = sdf.parse(firstDate);
            Date date2 = sdf.parse(secondDate);

            return Math.abs(Math.round((date2.getTime() - date1.getTime()) / 86400000L)) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * True when thirdDate lies between the other two, ends included, whichever of those two is
     * earlier.
     */
    private boolean isDateInsideDates(String firstDate, String secondDate, String thirdDate) {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date1 = sdf.parse(firstDate);
            Date date2 = sdf.parse(secondDate);
            Date date3 = sdf.parse(thirdDate);

            // Date.compareTo gives a negative, zero or positive result; the product is not above
            // zero only when date3 is on or between the bounds, e.g. bounds 1/3 and 5/3 with 3/3
            // gives 1 times -1.
            result = date1.compareTo(date3) * date2.compareTo(date3) <= 0;

            Log.d("Shift", "PAGER date_s3 " + thirdDate + " result = " + result);

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Picks the word after a count by its last digit: 1 takes day, 2 to 4 take days_, and 0 or 5
     * to 9 take days. When the digit before is 1 (11 to 14), days is used, e.g. "21" gives day,
     * "12" gives days, "3" gives days_.
     */
    private String GetDayWord(String day) {
        String result = "";
        if (day.charAt(day.length() - 1) == '0')
            result = ctx.getResources().getString(R.string.days);
        if (day.charAt(day.length() - 1) == '1') {
            if (day.length() > 1 && day.charAt(day.length() - 2) == '1')
                result = ctx.getResources().getString(R.string.days);
            else
                result = ctx.getResources().getString(R.string.day);
        }
        if (day.charAt(day.length() - 1) == '2') {
            if (day.length() > 1 && day.charAt(day.length() - 2) == '1')
                result = ctx.getResources().getString(R.string.days);
            else
                result = ctx.getResources().getString(R.string.days_);
        }
        if (day.charAt(day.length() - 1) == '3') {
            if (day.length() > 1 && day.charAt(day.length() - 2) == '1')
                result = ctx.getResources().getString(R.string.days);
            else
                result = ctx.getResources().getString(R.string.days_);
        }
        if (day.charAt(day.length() - 1) == '4') {
            if (day.length() > 1 && day.charAt(day.length() - 2) == '1')
                result = ctx.getResources().getString(R.string.days);
            else
                result = ctx.getResources().getString(R.string.days_);
        }
        if (day.charAt(day.length() - 1) == '5')
            result = ctx.getResources().getString(R.string.days);
        if (day.charAt(day.length() - 1) == '6')
            result = ctx.getResources().getString(R.string.days);
        if (day.charAt(day.length() - 1) == '7')
            result = ctx.getResources().getString(R.string.days);
        if (day.charAt(day.length() - 1) == '8')
            result = ctx.getResources().getString(R.string.days);
        if (day.charAt(day.length() - 1) == '9')
            result = ctx.getResources().getString(R.string.days);
        return result;
    }

    /**
     * Converts density-independent pixels to screen pixels using the display density of ctx.
     */
    private int GetPXfromDP(int dp) {
        Resources r = ctx.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Fixed page count; each position is handed to CalendarPage unchanged.
     */
    @Override
    public int getItemCount() {
        return 241;
    }
}
