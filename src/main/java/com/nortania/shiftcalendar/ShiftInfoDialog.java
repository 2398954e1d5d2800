/*
 * Shows the dialog that opens when a calendar day is tapped: for up to three displayed schedules
 * it lists that day's shifts with times, durations and salaries, and lets the user append a shift,
 * restore the schedule's own shift, or edit the day's events. The constructor takes references to
 * MainActivity's lists and arrays, so onCreate reads, and several methods refill, the same objects
 * the activity draws from. onCreate decodes each slot's shift code into six parallel lists handed
 * to a ShiftInfoItemAdapter. SetDefaultListener and SetAddNewShiftListener later edit those same
 * lists in place, write the change to SQLite through the DBHelper classes, reload the activity's
 * arrays and redraw the matching calendar cell through SetDateClick. Events are kept per date in
 * eventtable as one string whose entries are joined by "%/s/%".
 */
package com.nortania.shiftcalendar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A platform AlertDialog whose context must be a MainActivity: the constructor and most methods
 * cast ctx to MainActivity, so any other context throws ClassCastException as soon as the dialog
 * is built.
 */
public class ShiftInfoDialog extends AlertDialog{
    Context ctx;
    /**
     * Day shown by the dialog as "day/month/year", built in onCreate; month and year are appended
     * as plain integers, so the month never gets a leading zero here. It is the key into the
     * per-date lists (duration_date*, events_dates) and into the tables.
     */
    String date;
    boolean DarkMode;
    /**
     * Restore-default buttons of the three slots, kept as fields so SetDefaultListener can hide
     * the one it has just used.
     */
    TextView defaultBtn1, defaultBtn2, defaultBtn3;
    /**
     * Number of months between the page the tapped day belongs to and the current month; onCreate
     * adds it to today's Calendar to get the month and year of date.
     */
    int index;
    /**
     * Cycle numbers shown in slots 0, 1 and 2, as strings, with "0" meaning the slot is empty. A
     * value n selects cycle_names entry n-1, database column "cycle" + n and MainActivity's
     * schedule n. The array is MainActivity's own, not a copy.
     */
    String[] showing_order;
    /**
     * Adapter currently attached to the events list. It is replaced each time a blank event row is
     * added, and the save listener reads this field, so saving always uses the rows of the latest
     * adapter.
     */
    EventListViewAdapter eventListViewAdapter;
    /**
     * Shift code of the tapped day in slot 0. A code containing "info" gets no shift list, "-"
     * separates the parts of a combined day, "E" and "V" get placeholder rows, and a single
     * numeric code carries a one-character prefix before the shift index.
     */
    String shift1Clicked;
    String shift2Clicked;
    String shift3Clicked;
    /**
     * Per-shift defaults indexed by shift number; a row is filled from them whenever its day has
     * no time override.
     */
    ArrayList<String> shift_colors, shift_times, shift_durations, shift_salaries;
    ArrayList<String> shift_names, cycle_names;
    /**
     * Tag of the tapped calendar cell; the characters after the first three are the day of month,
     * and the whole string is used to find the cell to redraw in the month table.
     */
    String dClicked;
    /**
     * Per-slot time overrides as parallel lists: duration_dateN holds dates and duration_valueN
     * the matching "from-to-duration" text, or several such triples joined by "=" for a combined
     * day. SetDurationArrays clears and refills them in place from durations_table.
     */
    ArrayList<String> duration_date1, duration_value1;
    ArrayList<String> duration_date2, duration_value2;
    ArrayList<String> duration_date3, duration_value3;
    /**
     * Per-slot shift overrides: extra_dateN and extra_shiftN are parallel, and a row of the
     * extra_shift table stores a pair as "date%code" in the slot's cycle column.
     */
    ArrayList<String> extra_date1, extra_shift1;
    ArrayList<String> extra_date2, extra_shift2;
    ArrayList<String> extra_date3, extra_shift3;
    /**
     * Dates picked in multi-selection mode; when it is not empty, the add and restore actions
     * apply to every one of these dates instead of only the tapped one, and the event editor is
     * not opened.
     */
    ArrayList<String> selected_dates;
    String vaccolor, vactext;
    /**
     * Parallel lists of dates and their stored event strings, shared with MainActivity and kept in
     * step with eventtable by the event dialog.
     */
    ArrayList<String> events_dates, events_names;
    /**
     * Three page numbers: entries 0, 1 and 2 pick which of view1, view2 or view3 holds the
     * previous, the shown and the next month table.
     */
    ArrayList<Integer> N;
    boolean names_enabled;
    boolean ConsiderSalary;
    /**
     * cycle_names with the general label inserted at index 0, so an event tagged with schedule
     * index n above 0 shows cycle_names entry n-1, and index 0 means no schedule.
     */
    ArrayList<String> schedule_names;
    /**
     * 24-hour display flag, read from the "24hour" preference (default true) in onCreate and
     * written back when the time picker's mode changes.
     */
    boolean hour24;

    /**
     * Stores the caller's state. List and array fields point at MainActivity's own objects, so
     * changes made here, such as SetDurationArrays clearing and refilling the duration lists, are
     * what the activity sees; string and boolean fields are snapshots taken at construction.
     */
    public ShiftInfoDialog(Context ctx, int theme, boolean night, int index, String dClicked) {
        super(ctx, theme);
        this.ctx = ctx;
        this.DarkMode = night;
        this.index = index;
        this.dClicked = dClicked;

        showing_order = ((MainActivity) this.ctx).showing_order;
        shift1Clicked = ((MainActivity) this.ctx).shift1Clicked;
        shift2Clicked = ((MainActivity) this.ctx).shift2Clicked;
        shift3Clicked = ((MainActivity) this.ctx).shift3Clicked;
        shift_colors = ((MainActivity) this.ctx).shift_colors;
        shift_names = ((MainActivity) this.ctx).shift_names;
        shift_times = ((MainActivity) this.ctx).shift_times;
        cycle_names = ((MainActivity) this.ctx).cycle_names;
        duration_date1 = ((MainActivity) this.ctx).duration_date1;
        duration_date2 = ((MainActivity) this.ctx).duration_date2;
        duration_date3 = ((MainActivity) this.ctx).duration_date3;
        duration_value1 = ((MainActivity) this.ctx).duration_value1;
        duration_value2 = ((MainActivity) this.ctx).duration_value2;
        duration_value3 = ((MainActivity) this.ctx).duration_value3;
        shift_durations = ((MainActivity) this.ctx).shift_durations;
        shift_salaries = ((MainActivity) this.ctx).shift_salaries;
        extra_date1 = ((MainActivity) this.ctx).extra_date1;
        extra_date2 = ((MainActivity) this.ctx).extra_date2;
        extra_date3 = ((MainActivity) this.ctx).extra_date3;
        extra_shift1 = ((MainActivity) this.ctx).extra_shift1;
        extra_shift2 = ((MainActivity) this.ctx).extra_shift2;
        extra_shift3 = ((MainActivity) this.ctx).extra_shift3;
        selected_dates = ((MainActivity) this.ctx).selected_dates;
        vaccolor = ((MainActivity) this.ctx).vaccolor;
        vactext = ((MainActivity) this.ctx).vactext;
        events_dates = ((MainActivity) this.ctx).events_dates;
        events_names = ((MainActivity) this.ctx).events_names;
        N = ((MainActivity) this.ctx).N;

        names_enabled = ((MainActivity) this.ctx).names_enabled;
        ConsiderSalary = ((MainActivity) ctx).ConsiderSalary;

        // Built as a copy so that inserting the general label does not shift the entries of
        // MainActivity's cycle_names.
        schedule_names = new ArrayList<>(cycle_names);
        schedule_names.add(0, this.ctx.getString(R.string.general));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preference read here rather than in the constructor, so a value changed since the dialog
        // was built is picked up when it is first shown.
        SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
        hour24 = defaultPref.getBoolean("24hour", true);

        // Drops the three-character prefix of the cell tag, leaving the day number, e.g. a
        // three-character prefix followed by "17" gives "17".
        String date_ = dClicked.substring(3);
        Calendar cal = Calendar.getInstance();
        // Moves today's calendar by index months; with index 1 in December the month rolls to
        // January and the year goes up by one. Only month and year are read afterwards, never the
        // day.
        cal.add(Calendar.MONTH, index);
        // Calendar months are zero-based, hence the +1: day "17" with zero-based month 2 gives
        // "17/3/" followed by the year.
        date = date_ + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);

        @SuppressLint("InflateParams")
        View convertView = View.inflate(ctx, DarkMode ? R.layout.dialog_main_dateclick_dark : R.layout.dialog_main_dateclick, null);
        setView(convertView);

        TextView title_tv = convertView.findViewById(R.id.dialog_shift_title);
        // Russian and Spanish put the day before the month name, other languages put the month
        // name first; with a multi-selection the title becomes a fixed label instead. sel is also
        // passed to each slot's adapter.
        String lang = Locale.getDefault().getLanguage();
        String sel = "";
        if(lang.equals("ru") || lang.equals("es")) {
            sel = date_ + " " + MonthToString(cal.get(Calendar.MONTH));
            if(selected_dates.size() == 0) title_tv.setText(sel);
            else title_tv.setText(R.string.selected_dates);
        }
        else {
            sel = MonthToString(cal.get(Calendar.MONTH)) + " " + date_;
            if(selected_dates.size() == 0) title_tv.setText(sel);
            else title_tv.setText(R.string.selected_dates);
        }


        final LinearLayout shift_1 = convertView.findViewById(R.id.dialog_shift_1);
        final LinearLayout shift_2 = convertView.findViewById(R.id.dialog_shift_2);
        final LinearLayout shift_3 = convertView.findViewById(R.id.dialog_shift_3);
        final BottomListView listView_1 = convertView.findViewById(R.id.dialog_shift_info_listview_1);
        final BottomListView listView_2 = convertView.findViewById(R.id.dialog_shift_info_listview_2);
        final BottomListView listView_3 = convertView.findViewById(R.id.dialog_shift_info_listview_3);
        final TextView scheduleName_1 = convertView.findViewById(R.id.dialog_schedule_name_1);
        final TextView scheduleName_2 = convertView.findViewById(R.id.dialog_schedule_name_2);
        final TextView scheduleName_3 = convertView.findViewById(R.id.dialog_schedule_name_3);
        final TextView addShiftTo_1 = convertView.findViewById(R.id.dialog_shift_info_addshift_to_1);
        final TextView addShiftTo_2 = convertView.findViewById(R.id.dialog_shift_info_addshift_to_2);
        final TextView addShiftTo_3 = convertView.findViewById(R.id.dialog_shift_info_addshift_to_3);
        defaultBtn1 = convertView.findViewById(R.id.dialog_shift_info_default_1);
        defaultBtn2 = convertView.findViewById(R.id.dialog_shift_info_default_2);
        defaultBtn3 = convertView.findViewById(R.id.dialog_shift_info_default_3);
        final LinearLayout date_linear = convertView.findViewById(R.id.dialog_date_linear);

        TextView noSchedule = convertView.findViewById(R.id.dialog_shift_no_schedule);
        // The no-schedule note shows only when all three slots are "0".
        if(showing_order[0].equals("0") && showing_order[1].equals("0") && showing_order[2].equals("0")) noSchedule.setVisibility(View.VISIBLE);
        else noSchedule.setVisibility(View.GONE);

        Log.d("Shift", "ShiftInfoDialog  shift1Clicked = " + shift1Clicked);
        Log.d("Shift", "ShiftInfoDialog  shift2Clicked = " + shift2Clicked);
        Log.d("Shift", "ShiftInfoDialog  shift3Clicked = " + shift3Clicked);

        //FIRST SHIFT
        if(showing_order[0].equals("0")) shift_1.setVisibility(View.GONE);
        else if(!shift1Clicked.contains("info")) {
            // Six parallel lists with one entry per shift row of this slot. The adapter and both
            // button listeners receive these same objects, so edits made to them later appear
            // after notifyDataSetChanged.
            final ArrayList<String> indexes = new ArrayList<>();
            final ArrayList<String> colors = new ArrayList<>();
            final ArrayList<String> names = new ArrayList<>();
            final ArrayList<String> durations = new ArrayList<>();
            final ArrayList<String> times = new ArrayList<>();
            final ArrayList<String> salaries = new ArrayList<>();

            String inx = shift1Clicked;
            Log.d("Shift", "ShiftInfoDialog  1-st inx = " + inx);
            // Only a code containing "X" shows the restore button; otherwise the button is
            // INVISIBLE, so it keeps its place in the layout.
            if(inx.contains("X")) defaultBtn1.setVisibility(View.VISIBLE);
            else defaultBtn1.setVisibility(View.INVISIBLE);
            shift_1.setTag(inx);
            // Combined day: the code is split on "-" and every part becomes one row, in the same
            // order.
            if(inx.contains("-")) {
                String[] comb_shifts = inx.split("-");
                String[] day_times_split = null;

                // Per-part times for a combined day come from the slot's override split on "=",
                // part k taking triple k. An override without "=" leaves day_times_split null, and
                // then every part uses its shift's defaults.
                if(duration_date1.contains(date)) {
                    int row_pos = duration_date1.indexOf(date);
                    String times_for_date = duration_value1.get(row_pos);
                    if(times_for_date.contains("=")) {
                        day_times_split = times_for_date.split("=");
                    }
                }

                for(int k = 0; k < comb_shifts.length; k++) {
                    String s_tmp = comb_shifts[k];
                    // A part carrying an "S" or "X" marker loses its first character before it is
                    // read as E, V or a number.
                    if(s_tmp.contains("S") || s_tmp.contains("X")) {
                        s_tmp = s_tmp.substring(1);
                    }
                    // E and V parts get placeholder rows: the literal letter in indexes, colors
                    // and names, empty time and duration, and salary text "1-0".
                    if(s_tmp.contains("E")) {
                        indexes.add("E");
                        colors.add("E");
                        names.add("E");
                        durations.add("");
                        times.add("");
                        salaries.add("1-0");
                    }
                    else if(s_tmp.contains("V")) {
                        indexes.add("V");
                        colors.add("V");
                        names.add("V");
                        durations.add("");
                        times.add("");
                        salaries.add("1-0");
                    }
                    else {
                        // Plain part: a shift index into the per-shift lists; a part that is not a
                        // number throws NumberFormatException here.
                        int inx1 = Integer.parseInt(s_tmp);
                        indexes.add(s_tmp);
                        colors.add(shift_colors.get(inx1));
                        names.add(shift_names.get(inx1));
                        salaries.add(shift_salaries.get(inx1));
                        try {
                            // Triple k is used only when the override has that many entries and
                            // the entry has the "from-to-duration" form; e.g. "8:00-16:00-8:00"
                            // gives time "8:00-16:00" and duration "8:00". Any other entry falls
                            // back to the shift's defaults.
                            if(day_times_split != null && (k < day_times_split.length)) {
                                String time = day_times_split[k];
                                if(time.contains("-")) {
                                    String[] sss = time.split("-");
                                    times.add(sss[0] + "-" + sss[1]);
                                    durations.add(sss[2]);
                                }
                                else {
                                    durations.add(shift_durations.get(inx1));
                                    times.add(shift_times.get(inx1));
                                }
                            }
                            else {
                                durations.add(shift_durations.get(inx1));
                                times.add(shift_times.get(inx1));
                            }
                        }catch (Exception e) {
                            durations.add(shift_durations.get(inx1));
                            times.add(shift_times.get(inx1));
                        }
                    }
                }
            }
            else {
                // Single code: E or V give a placeholder row; otherwise the character after the
                // one-character prefix onward is the shift index.
                if(inx.contains("E")) {
                    indexes.add("E");
                    colors.add("E");
                    names.add("E");
                    durations.add("");
                    times.add("");
                    salaries.add("1-0");
                }
                else if(inx.contains("V")) {
                    indexes.add("V");
                    colors.add("V");
                    names.add("V");
                    durations.add("");
                    times.add("");
                    salaries.add("1-0");
                }
                else {
                    int inx1 = Integer.parseInt(inx.substring(1));
                    // For a single shift with an override, only the first "="-separated triple
                    // counts, a lone "from-to-duration" text is used directly, and anything else
                    // gives the shift's defaults.
                    if(duration_date1.contains(date)) {
                        int row_pos = duration_date1.indexOf(date);
                        String time_and_duration = duration_value1.get(row_pos);
                        try{
                            if(time_and_duration.contains("=")) {
                                String[] comb_events = time_and_duration.split("=");
                                for(int k=0; k<comb_events.length; k++) {
                                    if(k == 0) { //Only the first event is considered
                                        if(comb_events[k].contains("-")){
                                            String[] sss = comb_events[k].split("-");
                                            times.add(sss[0] + "-" + sss[1]);
                                            durations.add(sss[2]);
                                        }
                                        else{
                                            durations.add(shift_durations.get(inx1));
                                            times.add(shift_times.get(inx1));
                                        }
                                    }
                                }
                            }
                            else if(time_and_duration.contains("-")){
                                String[] split = time_and_duration.split("-");
                                times.add(split[0] + "-" + split[1]);
                                durations.add(split[2]);
                            }
                            else{
                                durations.add(shift_durations.get(inx1));
                                times.add(shift_times.get(inx1));
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            durations.add(shift_durations.get(inx1));
                            times.add(shift_times.get(inx1));
                        }
                    }
                    else {
                        durations.add(shift_durations.get(inx1));
                        times.add(shift_times.get(inx1));
                    }
                    // Identity fields are added after the times, so the six lists stay the same
                    // length with exactly one row for this shift.
                    indexes.add(Integer.toString(inx1));
                    colors.add(shift_colors.get(inx1));
                    names.add(shift_names.get(inx1));
                    salaries.add(shift_salaries.get(inx1));
                }
            }

            // Slot number 0 identifies this slot to the adapter; the day label, the tapped tag and
            // the per-shift lists are passed through with the row lists.
            final ShiftInfoItemAdapter adapter = new ShiftInfoItemAdapter(ctx, this, date, indexes, colors,
                    names, times, durations, salaries, sel, DarkMode,
                    this.shift_names, this.shift_colors, this.shift_times, this.shift_durations, this.shift_salaries, 0, dClicked, hour24, ConsiderSalary);
            listView_1.setAdapter(adapter);
            // showing_order holds 1-based cycle numbers: "3" selects cycle_names entry 2.
            int inx1 = Integer.parseInt(showing_order[0]) - 1;
            scheduleName_1.setText(cycle_names.get(inx1));

            // Both buttons get this slot's own lists and adapter, so their edits redraw only this
            // slot's rows.
            defaultBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetDefaultListener(indexes, colors, names, durations, times, salaries, adapter, 0);
                }
            });

            addShiftTo_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetAddNewShiftListener(indexes, colors, names, durations, times, salaries, adapter, 0);
                }
            });
        }
        else {
            if(shift1Clicked.equals("V")) {
                int inx_ = Integer.parseInt(showing_order[0]) - 1;
                scheduleName_1.setText(cycle_names.get(inx_));
                shift_1.setTag("V");
            }
        }

        //SECOND SHIFT
        if(showing_order[1].equals("0"))  shift_2.setVisibility(View.GONE);
        else if(!shift2Clicked.contains("info")) {
            // Second slot: the same decoding as the first, reading duration_date2 and
            // duration_value2 and passing slot number 1.
            final ArrayList<String> indexes = new ArrayList<>();
            final ArrayList<String> colors = new ArrayList<>();
            final ArrayList<String> names = new ArrayList<>();
            final ArrayList<String> durations = new ArrayList<>();
            final ArrayList<String> times = new ArrayList<>();
            final ArrayList<String> salaries = new ArrayList<>();

            String inx = shift2Clicked;
            Log.d("Shift", "ShiftInfoDialog  2-st inx = " + inx);
            if(inx.contains("X")) defaultBtn2.setVisibility(View.VISIBLE);
            else defaultBtn2.setVisibility(View.INVISIBLE);
            shift_2.setTag(inx);
            if(inx.contains("-")) {
                String[] comb_shifts = inx.split("-");
                String[] day_times_split = null;

                if(duration_date2.contains(date)) {
                    int row_pos = duration_date2.indexOf(date);
                    String times_for_date = duration_value2.get(row_pos);
                    if(times_for_date.contains("=")) day_times_split = times_for_date.split("=");
                }

                for(int k = 0; k < comb_shifts.length; k++) {
                    String s_tmp = comb_shifts[k];
                    if(s_tmp.contains("S") || s_tmp.contains("X")) s_tmp = s_tmp.substring(1);
                    if(s_tmp.contains("E")){
                        indexes.add("E");
                        colors.add("E");
                        names.add("E");
                        durations.add("");
                        times.add("");
                        salaries.add("1-0");
                    }
                    else if(s_tmp.contains("V")) {
                        indexes.add("V");
                        colors.add("V");
                        names.add("V");
                        durations.add("");
                        times.add("");
                        salaries.add("1-0");
                    }
                    else {
                        int inx1 = Integer.parseInt(s_tmp);
                        indexes.add(s_tmp);
                        colors.add(shift_colors.get(inx1));
                        names.add(shift_names.get(inx1));
                        salaries.add(shift_salaries.get(inx1));
                        try {
                            if(day_times_split != null && (k < day_times_split.length)) {
                                String time = day_times_split[k];
                                if(time.contains("-")) {
                                    String[] sss = time.split("-");
                                    times.add(sss[0] + "-" + sss[1]);
                                    durations.add(sss[2]);
                                }
                                else {
                                    durations.add(shift_durations.get(inx1));
                                    times.add(shift_times.get(inx1));
                                }
                            }
                            else {
                                durations.add(shift_durations.get(inx1));
                                times.add(shift_times.get(inx1));
                            }
                        }catch (Exception e) {
                            durations.add(shift_durations.get(inx1));
                            times.add(shift_times.get(inx1));
                        }
                    }
                }
            }
            else {
                if(inx.contains("E")) {
                    indexes.add("E");
                    colors.add("E");
                    names.add("E");
                    durations.add("");
                    times.add("");
                    salaries.add("1-0");
                }
                else if(inx.contains("V")) {
                    indexes.add("V");
                    colors.add("V");
                    names.add("V");
                    durations.add("");
                    times.add("");
                    salaries.add("1-0");
                }
                else {
                    int inx1 = Integer.parseInt(inx.substring(1));
                    if(duration_date2.contains(date)) {
                        int row_pos = duration_date2.indexOf(date);
                        String time_and_duration = duration_value2.get(row_pos);
                        try{
                            if(time_and_duration.contains("=")) {
                                String[] comb_events = time_and_duration.split("=");
                                for(int k = 0; k < comb_events.length; k++) {
                                    if(k == 0) { //Only the first event is considered
                                        if(comb_events[k].contains("-")) {
                                            String[] sss = comb_events[k].split("-");
                                            times.add(sss[0] + "-" + sss[1]);
                                            durations.add(sss[2]);
                                        }
                                        else {
                                            durations.add(shift_durations.get(inx1));
                                            times.add(shift_times.get(inx1));
                                        }
                                    }
                                }
                            }
                            else if(time_and_duration.contains("-")){
                                String[] split = time_and_duration.split("-");
                                times.add(split[0] + "-" + split[1]);
                                durations.add(split[2]);
                            }
                            else {
                                durations.add(shift_durations.get(inx1));
                                times.add(shift_times.get(inx1));
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            durations.add(shift_durations.get(inx1));
                            times.add(shift_times.get(inx1));
                        }
                    }
                    else {
                        durations.add(shift_durations.get(inx1));
                        times.add(shift_times.get(inx1));
                    }
                    indexes.add(Integer.toString(inx1));
                    colors.add(shift_colors.get(inx1));
                    names.add(shift_names.get(inx1));
                    salaries.add(shift_salaries.get(inx1));
                }
            }

            // Slot number 1 identifies the second slot to its adapter.
            final ShiftInfoItemAdapter adapter = new ShiftInfoItemAdapter(ctx, this, date, indexes, colors,
                    names, times, durations, salaries, sel, DarkMode,
                    this.shift_names, this.shift_colors, this.shift_times, this.shift_durations, this.shift_salaries, 1, dClicked, hour24, ConsiderSalary);
            listView_2.setAdapter(adapter);
            // Same 1-based mapping from the slot's cycle number to its name.
            int inx_ = Integer.parseInt(showing_order[1]) - 1;
            scheduleName_2.setText(cycle_names.get(inx_));

            defaultBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetDefaultListener(indexes, colors, names, durations, times, salaries, adapter, 1);
                }
            });

            addShiftTo_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetAddNewShiftListener(indexes, colors, names, durations, times, salaries, adapter, 1);
                }
            });
        }
        else {
            if(shift2Clicked.equals("V")) {
                int inx_ = Integer.parseInt(showing_order[1]) - 1;
                scheduleName_2.setText(cycle_names.get(inx_));
            }
            else if(shift2Clicked.equals("E")) {
                int inx_ = Integer.parseInt(showing_order[1]) - 1;
                scheduleName_2.setText(cycle_names.get(inx_));
                shift_2.setTag("E");
            }
        }

        //THIRD SHIFT
        if(showing_order[2].equals("0"))  shift_3.setVisibility(View.GONE);
        else if(!shift3Clicked.contains("info")) {
            // Third slot: the same decoding again, reading duration_date3 and duration_value3 and
            // passing slot number 2.
            final ArrayList<String> indexes = new ArrayList<>();
            final ArrayList<String> colors = new ArrayList<>();
            final ArrayList<String> names = new ArrayList<>();
            final ArrayList<String> durations = new ArrayList<>();
            final ArrayList<String> times = new ArrayList<>();
            final ArrayList<String> salaries = new ArrayList<>();

            String inx = shift3Clicked;
            if(inx.contains("X")) defaultBtn3.setVisibility(View.VISIBLE);
            else defaultBtn3.setVisibility(View.INVISIBLE);
            shift_3.setTag(inx);
            if(inx.contains("-")) {
                String[] comb_shifts = inx.split("-");
                String[] day_times_split = null;

                if(duration_date3.contains(date)) {
                    int row_pos = duration_date3.indexOf(date);
                    String times_for_date = duration_value3.get(row_pos);
                    if(times_for_date.contains("=")) day_times_split = times_for_date.split("=");
                }

                for(int k=0; k<comb_shifts.length; k++) {
                    String s_tmp = comb_shifts[k];
                    if(s_tmp.contains("S") || s_tmp.contains("X")) s_tmp = s_tmp.substring(1);
                    if(s_tmp.contains("E")) {
                        indexes.add("E");
                        colors.add("E");
                        names.add("E");
                        durations.add("");
                        times.add("");
                        salaries.add("1-0");
                    }
                    else if(s_tmp.contains("V")) {
                        indexes.add("V");
                        colors.add("V");
                        names.add("V");
                        durations.add("");
                        times.add("");
                        salaries.add("1-0");
                    }
                    else {
                        int inx1 = Integer.parseInt(s_tmp);
                        indexes.add(s_tmp);
                        colors.add(shift_colors.get(inx1));
                        names.add(shift_names.get(inx1));
                        salaries.add(shift_salaries.get(inx1));
                        try {
                            if(day_times_split != null && (k < day_times_split.length)) {
                                String time = day_times_split[k];
                                if(time.contains("-")) {
                                    String[] sss = time.split("-");
                                    times.add(sss[0] + "-" + sss[1]);
                                    durations.add(sss[2]);
                                }
                                else {
                                    durations.add(shift_durations.get(inx1));
                                    times.add(shift_times.get(inx1));
                                }
                            }
                            else {
                                durations.add(shift_durations.get(inx1));
                                times.add(shift_times.get(inx1));
                            }
                        }catch (Exception e) {
                            durations.add(shift_durations.get(inx1));
                            times.add(shift_times.get(inx1));
                        }
                    }
                }
            }
            else {
                if(inx.contains("E")) {
                    indexes.add("E");
                    colors.add("E");
                    names.add("E");
                    durations.add("");
                    times.add("");
                    salaries.add("1-0");
                }
                else if(inx.contains("V")) {
                    indexes.add("V");
                    colors.add("V");
                    names.add("V");
                    durations.add("");
                    times.add("");
                    salaries.add("1-0");
                }
                else {
                    int inx1 = Integer.parseInt(inx.substring(1));
                    if(duration_date3.contains(date)) {
                        int row_pos = duration_date3.indexOf(date);
                        String time_and_duration = duration_value3.get(row_pos);
                        try{
                            if(time_and_duration.contains("=")) {
                                String[] comb_events = time_and_duration.split("=");
                                for(int k=0; k<comb_events.length; k++) {
                                    if(k == 0) { //Only the first event is considered
                                        if(comb_events[k].contains("-")) {
                                            String[] sss = comb_events[k].split("-");
                                            times.add(sss[0] + "-" + sss[1]);
                                            durations.add(sss[2]);
                                        }
                                        else{
                                            durations.add(shift_durations.get(inx1));
                                            times.add(shift_times.get(inx1));
                                        }
                                    }
                                }
                            }
                            else if(time_and_duration.contains("-")) {
                                String[] split = time_and_duration.split("-");
                                times.add(split[0] + "-" + split[1]);
                                durations.add(split[2]);
                            }
                            else{
                                durations.add(shift_durations.get(inx1));
                                times.add(shift_times.get(inx1));
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            durations.add(shift_durations.get(inx1));
                            times.add(shift_times.get(inx1));
                        }
                    }
                    else {
                        durations.add(shift_durations.get(inx1));
                        times.add(shift_times.get(inx1));
                    }
                    indexes.add(Integer.toString(inx1));
                    colors.add(shift_colors.get(inx1));
                    names.add(shift_names.get(inx1));
                    salaries.add(shift_salaries.get(inx1));
                }
            }

            // Slot number 2 identifies the third slot to its adapter.
            final ShiftInfoItemAdapter adapter = new ShiftInfoItemAdapter(ctx, this, date, indexes, colors,
                    names, times, durations, salaries, sel, DarkMode,
                    this.shift_names, this.shift_colors, this.shift_times, this.shift_durations, this.shift_salaries, 2, dClicked, hour24, ConsiderSalary);
            listView_3.setAdapter(adapter);
            int inx_ = Integer.parseInt(showing_order[2]) - 1;
            scheduleName_3.setText(cycle_names.get(inx_));

            defaultBtn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetDefaultListener(indexes, colors, names, durations, times, salaries, adapter, 2);
                }
            });

            addShiftTo_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetAddNewShiftListener(indexes, colors, names, durations, times, salaries, adapter, 2);
                }
            });
        }
        else {
            if(shift3Clicked.equals("V")) {
                int inx_ = Integer.parseInt(showing_order[2]) - 1;
                scheduleName_3.setText(cycle_names.get(inx_));
            }
            else if(shift3Clicked.equals("E")) {
                int inx_ = Integer.parseInt(showing_order[2]) - 1;
                scheduleName_3.setText(cycle_names.get(inx_));
                shift_3.setTag("E");
            }
        }

        // When no slot shows a shift list, the date row is hidden entirely.
        if(shift1Clicked.contains("info") && shift2Clicked.contains("info") && shift3Clicked.contains("info")) {
            date_linear.setVisibility(View.GONE);
        }

        final TextView eventText = convertView.findViewById(R.id.dialog_event_text);
        final TextView eventLabel = convertView.findViewById(R.id.dialog_event_label);
        final Button btn = convertView.findViewById(R.id.dialog_date_btn);
        // The label starts as "add"; with a multi-selection it is blanked and the event views
        // hidden, since events are kept for one date at a time.
        btn.setText(R.string.addevent);
        if(selected_dates.size() > 0) {
            btn.setText("");
            eventText.setVisibility(View.GONE);
            eventLabel.setVisibility(View.GONE);
        }
        else if(events_dates.contains(date)) {
            int row_pos = events_dates.indexOf(date);
            eventText.setText(GetEventsString(events_names.get(row_pos)));
        }
        else {
            eventText.setVisibility(View.GONE);
            eventLabel.setVisibility(View.GONE);
        }

        // Opens the events editor: the stored string is split on "%/s/%" into one editable row per
        // event, or a single blank row when nothing is stored or dates are multi-selected. isNew
        // records whether saving must insert a new eventtable row or update the existing one.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx, DarkMode ? R.style.CustomAlertDialog_dark : R.style.CustomAlertDialog);
                builder.setTitle(R.string.events);
                @SuppressLint("InflateParams")
                View new_event_dialog = DarkMode ? getLayoutInflater().inflate(R.layout.dialog_main_dateclick_event_dark, null)
                        : getLayoutInflater().inflate(R.layout.dialog_main_dateclick_event, null);

                final BottomListView eventListView = new_event_dialog.findViewById(R.id.dialog_event_listview);
                final TextView addNewEvent = new_event_dialog.findViewById(R.id.dialog_event_addNew);
                builder.setView(new_event_dialog);
                final AlertDialog dialog = builder.create();
                final ArrayList<String> eventsList;
                final boolean isNew;

                // Reads the activity's live selection, not a value captured when the dialog was
                // built.
                if (((MainActivity) ctx).selected_dates.size() > 0) {
                    eventsList = new ArrayList<>();
                    eventsList.add(" "); //Add new event
                    isNew = true;
                } else if (events_dates.contains(date)) {
                    int row_pos = events_dates.indexOf(date);
                    String comb_events = events_names.get(row_pos);
                    if (comb_events.contains("%/s/%")) { //Events are separated by "%/s/%"
                        eventsList = new ArrayList<>(Arrays.asList(comb_events.split("%/s/%")));
                    } else {
                        eventsList = new ArrayList<>();
                        eventsList.add(comb_events);
                    }
                    isNew = false;
                } else {
                    eventsList = new ArrayList<>();
                    eventsList.add(" "); //Add new event
                    isNew = true;
                }
                // A writable database stays open while the events dialog lives and is closed by
                // its dismiss listener.
                final DBHelper mDBHelper = new DBHelper(ctx);
                final SQLiteDatabase mDb = mDBHelper.getWritableDatabase();

                final View.OnClickListener saveListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows come from the current adapter; an empty result means every event
                        // was removed and is handled as deletion of the date's events.
                        ArrayList<String> newEventsList = eventListViewAdapter.getEventsString();
                        Log.d("Shift", "Event SaveListener " + newEventsList);
                        if(newEventsList.size() > 0) {
                            // names is the stored form: every event followed by the five-character
                            // separator "%/s/%", with the last separator cut off afterwards; e.g.
                            // ["A", "B"] becomes "A%/s/%B".
                            String names = "";
                            String sh = "";
                            for(int k=0; k < newEventsList.size(); k++) {
                                String s_ = newEventsList.get(k);
                                names += s_ + "%/s/%";
                                // An event of the form "index/-%text" belongs to a schedule:
                                // "2/-%Meeting" shows as a bullet with schedule_names entry 2 (the
                                // second cycle) before "Meeting", while index 0 shows the text
                                // alone.
                                if(s_.contains("/-%")) {//combined event
                                    String[] spl = s_.split("/-%");
                                    int inx = Integer.parseInt(spl[0]);
                                    if(inx > 0) sh += "\u2022 " + schedule_names.get(inx) + ": " + spl[1] + "\n";
                                    else sh += "\u2022 " + spl[1] + "\n";
                                }
                                else {
                                    sh += "\u2022 " + newEventsList.get(k) + "\n";
                                }
                            }
                            if(names.length() > 5) names = names.substring(0, names.length() - 5);
                            eventText.setText(sh);
                            ContentValues values = new ContentValues();
                            values.put("date", date);
                            values.put("name", names);
                            // A new date inserts a row and appends to both lists; an existing date
                            // updates its row and replaces the name at the same position, so
                            // events_dates and events_names stay aligned.
                            if(isNew) {
                                mDb.insert("eventtable", null, values);
                                events_dates.add(date);
                                events_names.add(names);
                                btn.setText(R.string.editevent);
                            }
                            else {
                                int row_pos = events_dates.indexOf(date);
                                mDb.update("eventtable", values, "date = ?", new String[]{date});
                                events_names.remove(row_pos);
                                events_names.add(row_pos, names);
                            }

                            ((MainActivity) ctx).UpdatePages();
                            ((MainActivity) ctx).SendUpdateWidgetIntent();
                            eventText.setVisibility(View.VISIBLE);
                            eventLabel.setVisibility(View.VISIBLE);
                            btn.setText(R.string.editevent);
                            ((MainActivity) ctx).HideKeyBoard(new_event_dialog);
                            // Cancelling also fires the dismiss listener, which closes the
                            // database.
                            dialog.cancel();
                        }
                        else { //Delete event
                            btn.setText(R.string.addevent);
                            eventLabel.setVisibility(View.GONE);
                            eventText.setVisibility(View.GONE);

                            // The date may have had no stored events yet, so rows are removed and
                            // pages refreshed only when it is found.
                            int row_pos = events_dates.indexOf(date);
                            if(row_pos > -1) {
                                mDb.delete("eventtable", "date = ?", new String[] {date});
                                events_dates.remove(row_pos);
                                events_names.remove(row_pos);
                                eventText.setText("");
                                ((MainActivity) ctx).UpdatePages();
                                ((MainActivity) ctx).SendUpdateWidgetIntent();
                            }
                            dialog.cancel();
                        }
                    }
                };

                // The adapter gets saveListener as well, so it can trigger the same save path
                // itself.
                eventListViewAdapter = new EventListViewAdapter(ctx, eventListView, eventsList, schedule_names, saveListener, DarkMode);
                eventListView.setAdapter(eventListViewAdapter);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog1) {
                        // Clearing these window flags once the dialog is shown lets the input
                        // method appear for the text fields inside the event list.
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    }
                });

                // OK runs the same save path, passing a null view that the listener never reads.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveListener.onClick(null);
                    }
                });

                // Appends a blank row and builds a fresh adapter; the field is reassigned so that
                // saving reads the list with the new row.
                addNewEvent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        eventsList.add(" ");
                        eventListViewAdapter = new EventListViewAdapter(ctx, eventListView, eventsList, schedule_names, saveListener, DarkMode);
                        eventListView.setAdapter(eventListViewAdapter);
                    }
                });

                // Delete all removes the stored row only for a date that already had events; for a
                // new one it simply closes the dialog.
                dialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, ctx.getString(R.string.delete_all), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        if(!isNew) {
                            int row_pos = events_dates.indexOf(date);
                            mDb.delete("eventtable", "date = ?", new String[] {date});
                            events_dates.remove(row_pos);
                            events_names.remove(row_pos);
                            eventText.setText("");
                            eventLabel.setVisibility(View.GONE);
                            eventText.setVisibility(View.GONE);

                            ((MainActivity) ctx).UpdatePages();
                            ((MainActivity) ctx).SendUpdateWidgetIntent();
                        }
                        else dialog.cancel();
                    }
                });

                // Releases the helper and the database opened when the editor was built.
                dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mDBHelper.close();
                        mDb.close();
                    }
                });

                // The editor is shown only without a multi-selection; with one, the click builds
                // the dialog but shows nothing.
                if(selected_dates.size() == 0) dialog.show();

            }
        });

        if(((MainActivity) ctx).ConsiderSalary && ((MainActivity) ctx).multipliers_dates.contains(date)) {
            int row_pos = ((MainActivity) ctx).multipliers_dates.indexOf(date);
            String time_and_multiplier = ((MainActivity) ctx).multipliers_values.get(row_pos);
            String[] spl = time_and_multiplier.split("-");
            if(spl[0].equals("1")) {
                String mShift = spl[1];
            }
        }

        ((MainActivity) ctx).dayClicked = "";

        // Runs last because AlertDialog builds its layout from the view given to setView during
        // its own onCreate, so setView must already have run.
        super.onCreate(savedInstanceState);
    }

    /**
     * Restores the schedule's computed shift in slot pos for the tapped date, or for every
     * multi-selected date: it blanks any shift and time override, recomputes the shift (V inside a
     * vacation), rebuilds the dialog's lists in place, redraws the calendar cell and removes this
     * slot's salary multipliers for the date.
     */
    private void SetDefaultListener(ArrayList<String> indexes, ArrayList<String> colors, ArrayList<String> names, ArrayList<String> durations, ArrayList<String> times, ArrayList<String> salaries, ShiftInfoItemAdapter adapter, int pos) {
        ArrayList<String> extra_date = new ArrayList<>();
        ArrayList<String> extra_shift = new ArrayList<>();
        ArrayList<String> dur_date = new ArrayList<>();
        ArrayList<String> dur_value = new ArrayList<>();
        ArrayList<String> vacation = new ArrayList<>();

        // pos 0, 1 or 2 selects that slot's override, duration and vacation lists from
        // MainActivity.
        if(pos == 0) {
            extra_date = ((MainActivity) ctx).extra_date1;
            extra_shift = ((MainActivity) ctx).extra_shift1;
            dur_date = ((MainActivity) ctx).duration_date1;
            dur_value = ((MainActivity) ctx).duration_value1;
            vacation = ((MainActivity) ctx).vacation1;

        }
        if(pos == 1) {
            extra_date = ((MainActivity) ctx).extra_date2;
            extra_shift = ((MainActivity) ctx).extra_shift2;
            dur_date = ((MainActivity) ctx).duration_date2;
            dur_value = ((MainActivity) ctx).duration_value2;
            vacation = ((MainActivity) ctx).vacation2;
        }
        if(pos == 2) {
            extra_date = ((MainActivity) ctx).extra_date3;
            extra_shift = ((MainActivity) ctx).extra_shift3;
            dur_date = ((MainActivity) ctx).duration_date3;
            dur_value = ((MainActivity) ctx).duration_value3;
            vacation =((MainActivity) ctx).vacation3;
        }

        // Works on a copy of the selection, so reloading the activity's arrays during the loop
        // cannot change which dates are processed.
        ArrayList<String> selected_dates = new ArrayList<>();
        if(((MainActivity) ctx).selected_dates.size() == 0) {
            selected_dates.add(date);
        }
        else {
            selected_dates = new ArrayList<>(((MainActivity) ctx).selected_dates);
        }

        for(int k = 0; k < selected_dates.size(); k++) {
            String date_ = selected_dates.get(k);
            // The override row is found by its full stored value "date%code" in the slot's cycle
            // column, and only that column is set to "", leaving other cycles' values in the row;
            // SetExtraArrays then reloads the override lists.
            if(extra_date.contains(date_)) {
                DBHelper_extra mDBHelper = new DBHelper_extra(ctx);
                SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
                ContentValues vals = new ContentValues();
                String date_and_inx = date_ + "%" + extra_shift.get(extra_date.indexOf(date_));
                vals.put("cycle" + showing_order[pos], "");
                mDb.update("extra_shift", vals, "cycle" + showing_order[pos] + " = ?", new String[]{date_and_inx});

                mDBHelper.close();
                mDb.close();

                ((MainActivity) ctx).SetExtraArrays();
            }

            // A time override is removed the same way through DeleteFromDurationsTable, which also
            // refreshes this dialog's duration lists.
            if(dur_date.contains(date_)) {
                int row_pos = dur_date.indexOf(date_);
                String time_and_duration = dur_value.get(row_pos);

                DeleteFromDurationsTable(date_, time_and_duration, pos);
                ((MainActivity) ctx).SetDurationArrays();
            }

            String shift;
            // A date inside one of the slot's vacations shows V instead of its computed shift.
            if(isDateIsVacation(date_, vacation)) {
                shift = "V";
            }
            else {
                shift = GetShiftAtDate(date_, pos);
            }

            // Cleared and refilled rather than replaced, because the adapter holds these exact
            // list objects.
            indexes.clear();
            colors.clear();
            names.clear();
            durations.clear();
            times.clear();
            salaries.clear();

            // Schedules join combined shifts with "=", e.g. "2=E" gives a row for shift 2 and an E
            // placeholder; placeholders restored here get an empty salary.
            if(shift.contains("=")) {
                String[] comb_shifts = shift.split("=");
                for(String inx : comb_shifts) {
                    if(inx.equals("E") || inx.equals("V")) {
                        if(inx.equals("E")) {
                            indexes.add("E");
                            colors.add("E");
                            names.add("E");
                        }
                        if(inx.equals("V")) {
                            indexes.add("V");
                            colors.add("V");
                            names.add("V");
                        }
                        durations.add("");
                        times.add("");
                        salaries.add("");
                    }
                    else {

                        int inx1 = Integer.parseInt(inx);
                        indexes.add(inx);
                        colors.add(shift_colors.get(inx1));
                        names.add(shift_names.get(inx1));
                        durations.add(shift_durations.get(inx1));
                        times.add(shift_times.get(inx1));
                        salaries.add(shift_salaries.get(inx1));
                    }
                }
            }
            else {
                if(shift.equals("E") || shift.equals("V")) {
                    if(shift.equals("E")) {
                        indexes.add("E");
                        colors.add("E");
                        names.add("E");
                    }
                    if(shift.equals("V")) {
                        indexes.add("V");
                        colors.add("V");
                        names.add("V");
                    }
                    durations.add("");
                    times.add("");
                    salaries.add("");
                }
                else {
                    int inx = Integer.parseInt(shift);
                    indexes.add(shift);
                    colors.add(shift_colors.get(inx));
                    names.add(shift_names.get(inx));
                    durations.add(shift_durations.get(inx));
                    times.add(shift_times.get(inx));
                    salaries.add(shift_salaries.get(inx));
                }
            }

            // Redraws the slot's rows, then hides its restore button since no override remains.
            adapter.notifyDataSetChanged();
            if(pos == 0)  defaultBtn1.setVisibility(View.INVISIBLE); //for Dialog 1-st Schedule
            if(pos == 1)  defaultBtn2.setVisibility(View.INVISIBLE); //for Dialog 2-nd Schedule
            if(pos == 2)  defaultBtn3.setVisibility(View.INVISIBLE); //for Dialog 3-rd Schedule

            // Rejoins the rows with "-", the separator the cell codes use: indexes ["2", "E"] give
            // "2-E", the trailing "-" being cut off.
            String comb_shift = "";
            for(int j=0; j<indexes.size(); j++) {
                comb_shift += indexes.get(j) + "-";
            }
            comb_shift = comb_shift.substring(0, comb_shift.length() - 1);

            // Finds the row of the shown month table that holds the tapped cell, starting at child
            // 1.
            ArrayList<Integer> N = ((MainActivity) ctx).N;
            View table_main = null;
            if(N.get(1) == 0)  table_main = ((MainActivity) ctx).view1;
            if(N.get(1) == 1)  table_main = ((MainActivity) ctx).view2;
            if(N.get(1) == 2)  table_main = ((MainActivity) ctx).view3;

            LinearLayout tLayout = table_main.findViewById(R.id.tableLayout);
            int totalRows = tLayout.getChildCount();
            for(int i = 1; i < totalRows; i++) {
                LinearLayout row = (LinearLayout) tLayout.getChildAt(i);
                LinearLayout date_layout = row.findViewWithTag(dClicked);
                if(date_layout != null) {
                    ((MainActivity) ctx).SetDateClick(N.get(1), i, dClicked, pos, comb_shift, false, false, false, true);
                    // A day in the last row also appears in the first row of the next month's
                    // table tagged "p_" plus the tag, and one in the first row appears in the last
                    // row of the previous month's table tagged "n_" plus the tag, so those copies
                    // are redrawn too.
                    if(i == totalRows - 1) { //Next Month
                        ((MainActivity) ctx).SetDateClick(N.get(2), 1, "p_" + dClicked, pos, comb_shift, false, false, true, true);
                    }
                    if(i == 1){ //Previous Month
                        View table_main_ = null;
                        if(N.get(0) == 0)  table_main_ = ((MainActivity) ctx).view1;
                        if(N.get(0) == 1)  table_main_ = ((MainActivity) ctx).view2;
                        if(N.get(0) == 2)  table_main_ = ((MainActivity) ctx).view3;
                        LinearLayout tLayout_ = table_main_.findViewById(R.id.tableLayout);
                        int totalRows_ = tLayout_.getChildCount();
                        ((MainActivity) ctx).SetDateClick(N.get(0), totalRows_ - 1, "n_" + dClicked, pos, comb_shift, false, false, true, true);
                    }
                    break;
                }
            }

            // The date's salary multipliers may hold parts for several cycles joined by "%"; parts
            // that isPartInSalaryDB links to this slot's cycle are dropped and the rest kept, and
            // the row is deleted once nothing remains.
            if(((MainActivity) ctx).multipliers_dates.contains(date_)) {
                DBHelper_multipliers mDBHelper = new DBHelper_multipliers(ctx);
                SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
                ContentValues vals = new ContentValues();
                int row_pos = ((MainActivity) ctx).multipliers_dates.indexOf(date_);
                String time_and_multiplier = ((MainActivity) ctx).multipliers_values.get(row_pos);

                if(time_and_multiplier.contains("%")) {
                    String[] comb_events = time_and_multiplier.split("%");
                    String new_combined_events = "";
                    for (int l1 = 0; l1 < comb_events.length; l1++) {
                        String res = isPartInSalaryDB(comb_events[l1], pos);
                        if (res.contains("-1")) {
                            new_combined_events += comb_events[l1] + "%";
                        }
                    }

                    // Drops the trailing "%" left by the loop.
                    if (new_combined_events.length() > 1)
                        new_combined_events = new_combined_events.substring(0, new_combined_events.length() - 1);

                    if (!new_combined_events.equals("")) {
                        vals.put("date", date_);
                        vals.put("value", new_combined_events);
                        mDb.update("multiplier_table", vals, "date = ?", new String[]{date_});
                        ((MainActivity) ctx).multipliers_values.remove(row_pos);
                        ((MainActivity) ctx).multipliers_values.add(row_pos, new_combined_events);
                    } else {
                        mDb.delete("multiplier_table", "date = ?", new String[]{date_});
                        ((MainActivity) ctx).multipliers_dates.remove(row_pos);
                        ((MainActivity) ctx).multipliers_values.remove(row_pos);
                    }
                }
                else {
                    // A single multiplier value is removed only when it belongs to this slot's
                    // cycle.
                    String res = isPartInSalaryDB(time_and_multiplier, pos);
                    if(!res.equals("-1")) {
                        mDb.delete("multiplier_table", "date = ?", new String[] {date_});
                        ((MainActivity) ctx).multipliers_dates.remove(row_pos);
                        ((MainActivity) ctx).multipliers_values.remove(row_pos);
                    }
                }

                mDBHelper.close();
                mDb.close();
            }


        }

        ((MainActivity) ctx).UpdatePages();

    }

    /**
     * Returns the third "=" field of a multiplier part when its first field equals the cycle
     * number shown in slot nom, else "-1". A part containing "-" first loses its first two
     * characters: "1-3=a=b" becomes "3=a=b", which for a slot showing cycle 3 returns "b".
     */
    private String isPartInSalaryDB(String partial, int nom) {
        String res = "-1";
        if(partial.contains("-")) partial = partial.substring(2);
        if(partial.contains("=")) {
            String[] sh = partial.split("=");
            if(((MainActivity) ctx).showing_order[nom].equals(sh[0])) res = sh[2];
        }

        return res;
    }

    /**
     * True when vacation display is on and date lies in any "start-end" range of dd/MM/yyyy dates,
     * ends included. The product of the two compareTo results is at most 0 only when the date is
     * on or between the ends, in either order: start before (-1) and end after (1) give -1, both
     * before give 1. Entries that fail to parse are logged and skipped.
     */
    private boolean isDateIsVacation(String date, ArrayList<String> vactions) {
        boolean res = false;
        if(((MainActivity) ctx).Show_Vacation && vactions.size() > 0) {
            for(int k=0; k<vactions.size(); k++) {
                String vac = vactions.get(k);
                String[] sub_com = vac.split("-");
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                // Parsing in UTC puts every date at midnight of one fixed zone, so comparisons are
                // not moved by local daylight-saving changes.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    Date startVac = sdf.parse(sub_com[0]);
                    Date finishVac = sdf.parse(sub_com[1]);
                    Date currentDate = sdf.parse(date);
                    res = (startVac.compareTo(currentDate) * finishVac.compareTo(currentDate) <= 0);
                    if(res) break;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Opens a shift picker; the chosen shift is appended as another row of this slot, and the
     * resulting combined code is stored as a shift override for the tapped date or each
     * multi-selected date, after which the calendar cell and the override lists are refreshed.
     */
    private void SetAddNewShiftListener(final ArrayList<String> indexes, final ArrayList<String> colors,
                                        final ArrayList<String> names, final ArrayList<String> durations,
                                        final ArrayList<String> times, final ArrayList<String> salaries,
                                        final ShiftInfoItemAdapter adapter, final int slot) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ctx, DarkMode ? R.style.CustomAlertDialog_dark : R.style.CustomAlertDialog);
        builder.setTitle(ctx.getString(R.string.choose_shift));
        @SuppressLint("InflateParams")
        View convertView = View.inflate(ctx, R.layout.dialog_shift_choose, null);
        builder.setView(convertView);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        final BottomListView choice_listView = convertView.findViewById(R.id.dialog_shift_choose_listview);
        ShiftChooseListViewAdapter choiceAdapter = new ShiftChooseListViewAdapter(ctx, shift_names, shift_colors, DarkMode);
        choice_listView.setAdapter(choiceAdapter);
        choice_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] showing_order = ((MainActivity) ctx).showing_order;
                // The picker lists shift_names in order, so the clicked position is the shift
                // index.
                indexes.add(Integer.toString(position));
                colors.add(shift_colors.get(position));
                names.add(shift_names.get(position));
                durations.add(shift_durations.get(position));
                times.add(shift_times.get(position));
                salaries.add(shift_salaries.get(position));

                dialog.cancel();

                ArrayList<String> extra_date = new ArrayList<>();
                ArrayList<String> extra_shift = new ArrayList<>();

                if(slot == 0) {
                    extra_date = ((MainActivity) ctx).extra_date1;
                    extra_shift = ((MainActivity) ctx).extra_shift1;
                }
                if(slot == 1) {
                    extra_date = ((MainActivity) ctx).extra_date2;
                    extra_shift = ((MainActivity) ctx).extra_shift2;
                }
                if(slot == 2) {
                    extra_date = ((MainActivity) ctx).extra_date3;
                    extra_shift = ((MainActivity) ctx).extra_shift3;
                }

                ArrayList<String> selected_dates = new ArrayList<>();
                if(((MainActivity) ctx).selected_dates.size() == 0) {
                    selected_dates.add(date);
                }
                else {
                    selected_dates = new ArrayList<>(((MainActivity) ctx).selected_dates);
                }

                // Built once from the updated rows, so each selected date receives the tapped
                // day's combination plus the new shift; e.g. rows ["1"] and picked shift 4 give
                // "1-4".
                String comb_shift = "";
                for(int j=0; j<indexes.size(); j++) {
                    comb_shift += indexes.get(j) + "-";
                }
                comb_shift = comb_shift.substring(0, comb_shift.length() - 1);

                for(int k=0; k<selected_dates.size(); k++) {
                    String date_ = selected_dates.get(k);

                    String date_and_inx = date_ + "%" + comb_shift;

                    DBHelper_extra mDBHelper = new DBHelper_extra(ctx);
                    SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();

                    // Only cycle numbers 1 to 7 have a column; the value goes into the column of
                    // the slot's cycle alone.
                    if(showing_order[slot].equals("1")) values.put("cycle1", date_and_inx);
                    if(showing_order[slot].equals("2")) values.put("cycle2", date_and_inx);
                    if(showing_order[slot].equals("3")) values.put("cycle3", date_and_inx);
                    if(showing_order[slot].equals("4")) values.put("cycle4", date_and_inx);
                    if(showing_order[slot].equals("5")) values.put("cycle5", date_and_inx);
                    if(showing_order[slot].equals("6")) values.put("cycle6", date_and_inx);
                    if(showing_order[slot].equals("7")) values.put("cycle7", date_and_inx);

                    // A date without an override gets a new row; otherwise the row holding
                    // "date%oldcode" in that column is updated in place.
                    if(!extra_date.contains(date_)) {
                        mDb.insert("extra_shift", null, values);
                    }
                    else {
                        String date_and_old = date_ + "%" + extra_shift.get(extra_date.indexOf(date_));
                        mDb.update("extra_shift", values, "cycle" + showing_order[slot] + " = ?", new String[]{date_and_old});
                    }

                    mDBHelper.close();
                    mDb.close();

                    // Same redraw of the tapped cell and its copies in the neighbouring month
                    // tables as in the restore path, with the last flag false.
                    ArrayList<Integer> N = ((MainActivity) ctx).N;
                    View table_main = null;
                    if(N.get(1) == 0)  table_main = ((MainActivity) ctx).view1;
                    if(N.get(1) == 1)  table_main = ((MainActivity) ctx).view2;
                    if(N.get(1) == 2)  table_main = ((MainActivity) ctx).view3;

                    LinearLayout tLayout = table_main.findViewById(R.id.tableLayout);
                    int totalRows = tLayout.getChildCount();

                    for(int i = 1; i < totalRows; i++) {
                        LinearLayout row = (LinearLayout) tLayout.getChildAt(i);
                        LinearLayout date_layout = row.findViewWithTag(dClicked);
                        if(date_layout != null) {
                            ((MainActivity) ctx).SetDateClick(N.get(1), i, dClicked, slot, comb_shift, false, false, false, false);
                            if(i == totalRows - 1) { //Next Month
                                ((MainActivity) ctx).SetDateClick(N.get(2), 1, "p_" + dClicked, slot, comb_shift, false, false, true, false);
                            }
                            if(i == 1){ //Previous Month
                                View table_main_ = null;
                                if(N.get(0) == 0)  table_main_ = ((MainActivity) ctx).view1;
                                if(N.get(0) == 1)  table_main_ = ((MainActivity) ctx).view2;
                                if(N.get(0) == 2)  table_main_ = ((MainActivity) ctx).view3;
                                LinearLayout tLayout_ = table_main_.findViewById(R.id.tableLayout);
                                int totalRows_ = tLayout_.getChildCount();
                                ((MainActivity) ctx).SetDateClick(N.get(0), totalRows_ - 1, "n_" + dClicked, slot, comb_shift, false, false, true, false);
                            }
                            break;
                        }
                    }

                }

                ((MainActivity) ctx).SetExtraArrays();

                ((MainActivity) ctx).HideMultiSelectionPanel();

                if(selected_dates.size() > 0) ((MainActivity) ctx).UpdatePages();

                // Redraws this slot's rows, which were extended at the start of the click.
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * Opens a time picker seeded from the duration view's tag "from-to-duration"; OK stores the
     * new times for date in this slot's durations column and discard removes the override, and
     * both then refresh the time and duration views. Each tag part "H:M" becomes an hour and
     * minute pair, a part "0" or one without a colon becomes -1/-1, and a missing tag or one
     * without exactly three parts seeds zeros.
     */
    private void SetDurationsClickListener(String name, final String date, final TextView duration, final TextView time,
                                           final String months_shift, final ArrayList<String> duration_date, final ArrayList<String> duration_value, final int pos) {
        int[] time_from = new int[2];
        int[] time_to = new int[2];
        int[] duration_nums = new int[2];
        Object timeObj = duration.getTag();
        if(timeObj != null) {
            String[] comb = timeObj.toString().split("-");

            if(comb.length == 3) {
                if(comb[0].equals("0") || !comb[0].contains(":")) {
                    time_from[0] = -1;
                    time_from[1] = -1;
                }
                else {
                    String[] ss = comb[0].split(":");
                    time_from[0] = Integer.parseInt(ss[0]);
                    time_from[1] = Integer.parseInt(ss[1]);
                }

                if(comb[1].equals("0") || !comb[1].contains(":")) {
                    time_to[0] = -1;
                    time_to[1] = -1;
                }
                else {
                    String[] ss = comb[1].split(":");
                    time_to[0] = Integer.parseInt(ss[0]);
                    time_to[1] = Integer.parseInt(ss[1]);
                }

                if(comb[2].equals("0") || !comb[2].contains(":")) {
                    duration_nums[0] = -1;
                    duration_nums[1] = -1;
                }
                else {
                    String[] ss = comb[2].split(":");
                    duration_nums[0] = Integer.parseInt(ss[0]);
                    duration_nums[1] = Integer.parseInt(ss[1]);
                }
            }
            else {
                time_from[0] = 0;
                time_from[1] = 0;
                time_to[0] = 0;
                time_to[1] = 0;
                duration_nums[0] = 0;
                duration_nums[1] = 0;
            }
        }
        else {
            time_from[0] = 0;
            time_from[1] = 0;
            time_to[0] = 0;
            time_to[1] = 0;
            duration_nums[0] = 0;
            duration_nums[1] = 0;
        }
        final int theme = DarkMode ? R.style.CustomTimePickDialog_dark : R.style.CustomTimePickDialog;
        final TimePickDialog dialog = new TimePickDialog(ctx, theme, DarkMode, TimeEditText.TIME_DURATION, time_from, time_to, duration_nums, hour24);
        dialog.setTitle(ctx.getString(R.string.work_time) + ": " + name);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                // getTime gives hours in row 0 and minutes in row 1, with columns 0, 1 and 2 for
                // from, to and duration; an empty hour leaves that part as "0".
                String[][] time_duration = dialog.getTime();

                boolean pref_were_hour24 = hour24;
                hour24 = dialog.getHours24();
                // A switch between 12- and 24-hour mode made in the picker is saved to the shared
                // preference.
                if(pref_were_hour24 != hour24) {
                    SharedPreferences defaultPref_ = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
                    SharedPreferences.Editor editor = defaultPref_.edit();
                    editor.putBoolean("24hour", hour24);
                    editor.apply();

                    if(!showing_order[0].equals("0") && !shift1Clicked.contains("info") && !shift1Clicked.equals("vacation")
                            && !shift1Clicked.equals("empty")) {
                        Integer.parseInt(shift1Clicked.substring(2));
                    }

                    if(!showing_order[1].equals("0") && !shift2Clicked.contains("info") && !shift2Clicked.equals("vacation")
                            && !shift2Clicked.equals("empty")) {
                        Integer.parseInt(shift2Clicked.substring(2));
                    }

                    if(!showing_order[2].equals("0") && !shift3Clicked.contains("info") && !shift3Clicked.equals("vacation")
                            && !shift3Clicked.equals("empty")) {
                        Integer.parseInt(shift3Clicked.substring(2));
                    }

                }

                String hr_f = "0", min_f = "0", dur_h_m = "0";
                if(!time_duration[0][0].equals("")) {
                    hr_f = time_duration[0][0] + ":" + time_duration[1][0];

                }
                if(!time_duration[0][1].equals("")) {
                    min_f = time_duration[0][1] + ":" + time_duration[1][1];

                }
                if(!time_duration[0][2].equals("")) {
                    dur_h_m = time_duration[0][2] + ":" + time_duration[1][2];
                }

                DBHelper_durations mDBHelper = new DBHelper_durations(ctx);
                SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
                ContentValues vals = new ContentValues();
                // Stored as "date%from-to-duration", e.g. the date, "%" and "8:00-16:00-8:00".
                String date_and_dur =  date + "%" + hr_f + "-" +  min_f + "-" + dur_h_m;
                if(showing_order[pos].equals("1")) vals.put("cycle1", date_and_dur);
                if(showing_order[pos].equals("2")) vals.put("cycle2", date_and_dur);
                if(showing_order[pos].equals("3")) vals.put("cycle3", date_and_dur);
                if(showing_order[pos].equals("4")) vals.put("cycle4", date_and_dur);
                if(showing_order[pos].equals("5")) vals.put("cycle5", date_and_dur);
                if(showing_order[pos].equals("6")) vals.put("cycle6", date_and_dur);
                if(showing_order[pos].equals("7")) vals.put("cycle7", date_and_dur);

                // A date without an override inserts a new row; otherwise the row whose column
                // still holds "date%oldvalue" is updated.
                if(!duration_date.contains(date)) {
                    mDb.insert("durations_table", null, vals);
                }
                else {
                    int row_pos = duration_date.indexOf(date);
                    String date_and_colored = date + "%" + duration_value.get(row_pos);
                    mDb.update("durations_table", vals, "cycle" + showing_order[pos] + " = ?", new String[] {date_and_colored});
                }

                mDBHelper.close();
                mDb.close();

                // Reloads the duration lists so the refresh below reads the value just stored.
                SetDurationArrays();

                String inx = "";
                if(pos == 0) inx = shift1Clicked;
                if(pos == 1) inx = shift2Clicked;
                if(pos == 2) inx = shift3Clicked;

                // For a slot with a shift, the views are refilled from the reloaded override by
                // FillTimesTextViews, using the shift index found after a two-character prefix;
                // for "empty" the entered values are written to the views directly.
                if(!inx.equals("empty")) {
                    int index = Integer.parseInt(inx.substring(2));
                    FillTimesTextViews(date, duration_date, duration_value, time, duration, index, months_shift);
                }
                else {
                    if(hr_f.equals("0") && min_f.equals("0")) {
                        time.setVisibility(View.GONE);
                    }
                    else {
                        // "ru" prefixes both ends with the from and till strings; other values put
                        // the literal "to" before the end only.
                        String from_txt = months_shift.equals("ru") ? ctx.getString(R.string.from) + " " + hr_f : hr_f;

                        String to_txt;
                        if(months_shift.equals("ru")) to_txt = ctx.getString(R.string.till) + " " + min_f;
                        else  to_txt = "to " + min_f;

                        if(hr_f.equals("")) from_txt = "";
                        if(min_f.equals("")) to_txt = "";

                        if(hr_f.equals("") && min_f.equals("")) time.setVisibility(View.GONE);
                        else {
                            time.setVisibility(View.VISIBLE);
                            time.setText(from_txt + " " + to_txt);
                        }
                    }

                    // The tag keeps the raw triple so the next opening of the picker starts from
                    // these values.
                    if(dur_h_m.equals("0") || dur_h_m.equals("")) {
                        duration.setText(" 0 " + ctx.getString(R.string.h));
                    }
                    else {
                        duration.setText(" " + dur_h_m);
                        duration.setTag(hr_f + "-" + min_f + "-" + dur_h_m);
                    }

                }

            }
        });
        // Discard removes any override for the date and redraws the views from the shift's
        // defaults.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, ctx.getString(R.string.discard), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                if(duration_date.contains(date)) {
                    int row_pos = duration_date.indexOf(date);
                    String time_and_duration = duration_value.get(row_pos);
                    DeleteFromDurationsTable(date, time_and_duration, pos);
                }

                String inx = "";
                if(pos == 0) inx = shift1Clicked;
                if(pos == 1) inx = shift2Clicked;
                if(pos == 2) inx = shift3Clicked;

                if(!inx.equals("empty")) {
                    int index = Integer.parseInt(inx.substring(2));
                    FillTimesTextViews(date, duration_date, duration_value, time, duration, index, months_shift);
                }

            }
        });
        dialog.show();

    }

    /**
     * Blanks the slot's cycle column in the durations_table row whose value is
     * "date%time_and_dur"; the row stays, but SetDurationArrays skips blank columns, so the
     * override disappears from the lists reloaded at the end.
     */
    private void DeleteFromDurationsTable(String date, String time_and_dur, int pos) {
        DBHelper_durations mDBHelper = new DBHelper_durations(ctx);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
        ContentValues vals = new ContentValues();
        vals.put("cycle" + showing_order[pos], "");
        String date_and_colored = date + "%" + time_and_dur;
        mDb.update("durations_table", vals, "cycle" + showing_order[pos] + " = ?", new String[] {date_and_colored});
        mDBHelper.close();
        mDb.close();

        SetDurationArrays();
    }

    /**
     * Rebuilds the three per-slot duration lists from every durations_table row: for each slot
     * showing cycle n, column n holding "date%value" adds date and value to that slot's lists,
     * while null, "" and " " are skipped. The lists are cleared in place, so MainActivity sees the
     * new contents; a query failure leaves them empty.
     */
    public void SetDurationArrays() {
        duration_date1.clear();
        duration_date2.clear();
        duration_date3.clear();
        duration_value1.clear();
        duration_value2.clear();
        duration_value3.clear();
        DBHelper_durations mDBHelper = new DBHelper_durations(ctx);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
        try{
            Cursor mCur = mDb.query("durations_table", null, null, null, null, null, null);
            mCur.moveToFirst();
            if (mCur.getCount() > 0) {
                for(int k=0; k < mCur.getCount(); k++) {
                    if(!showing_order[0].equals("0")) {
                        // The column index equals the cycle number, so cycle 1 is read from column
                        // 1 and column 0 is never read.
                        int col_Inx = Integer.parseInt(showing_order[0]);
                        if(mCur.getString(col_Inx) != null && !mCur.getString(col_Inx).equals("") && !mCur.getString(col_Inx).equals(" ")) {
                            String text = mCur.getString(col_Inx);
                            // Text before the first "%" is the date and the next piece the value;
                            // any further pieces are ignored.
                            String[] split = text.split("%");
                            duration_date1.add(split[0]);
                            duration_value1.add(split[1]);
                        }
                    }
                    if(!showing_order[1].equals("0")) {
                        int col_Inx = Integer.parseInt(showing_order[1]);
                        if(mCur.getString(col_Inx) != null && !mCur.getString(col_Inx).equals("") && !mCur.getString(col_Inx).equals(" ")) {
                            String text = mCur.getString(col_Inx);
                            String[] split = text.split("%");
                            duration_date2.add(split[0]);
                            duration_value2.add(split[1]);
                        }
                    }
                    if(!showing_order[2].equals("0")) {
                        int col_Inx = Integer.parseInt(showing_order[2]);
                        if(mCur.getString(col_Inx) != null && !mCur.getString(col_Inx).equals("") && !mCur.getString(col_Inx).equals(" ")) {
                            String text = mCur.getString(col_Inx);
                            String[] split = text.split("%");
                            duration_date3.add(split[0]);
                            duration_value3.add(split[1]);
                        }
                    }
                    mCur.moveToNext();
                }
            }
            mCur.close();
        }
        catch (SQLException mSQLException ) {
            Log.d("Shift", "Error " + mSQLException);
            duration_date1.clear();
            duration_date2.clear();
            duration_date3.clear();
            duration_value1.clear();
            duration_value2.clear();
            duration_value3.clear();
        }
        mDBHelper.close();
        mDb.close();
    }

    /**
     * Maps Calendar's zero-based month (0 = January) to its localized name string; a value outside
     * 0 to 11 gives "".
     */
    private String MonthToString(int month) {
        String str = "";
        if(month == 0) str = ctx.getString(R.string.jan);
        if(month == 1) str = ctx.getString(R.string.feb);
        if(month == 2) str = ctx.getString(R.string.mar);
        if(month == 3) str = ctx.getString(R.string.apr);
        if(month == 4) str = ctx.getString(R.string.mai);
        if(month == 5) str = ctx.getString(R.string.jun);
        if(month == 6) str = ctx.getString(R.string.jul);
        if(month == 7) str = ctx.getString(R.string.aug);
        if(month == 8) str = ctx.getString(R.string.sep);
        if(month == 9) str = ctx.getString(R.string.oct);
        if(month == 10) str = ctx.getString(R.string.nov);
        if(month == 11) str = ctx.getString(R.string.dec);
        return str;
    }

    /**
     * Returns the circle drawable tinted with a color string such as "#FF0000"; Color.parseColor
     * throws IllegalArgumentException for text it cannot read.
     */
    private Drawable setCircleDrawableColor(String color) {
        Drawable mDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(ctx, R.drawable.circle));
        DrawableCompat.setTint(mDrawable, Color.parseColor(color));
        return mDrawable;
    }

    /**
     * Accepts a foreground and background pair when the contrast ratio from ColorUtils is above
     * 3.0; black on white (21.0) passes, two equal colors (1.0) do not.
     */
    private boolean isContrasted(int fore, int back) {
        double contrast = ColorUtils.calculateContrast(fore, back);
        return contrast > 3.0; // contrast greater than 3 is ok - returning TRUE
    }

    /**
     * Inclusive range test on dd/MM/yyyy dates, with the ends in either order, using the same
     * compareTo product as isDateIsVacation; any unparseable date gives false.
     */
    private boolean isDateInsideDates(String date_first, String date_second, String date) {
        boolean res = false;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date startH = sdf.parse(date_first);
            Date finishH = sdf.parse(date_second);
            Date currentDate = sdf.parse(date);
            res = (startH.compareTo(currentDate) * finishH.compareTo(currentDate) <= 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Whole days from date_first to date_second, negative when the second is earlier: the
     * millisecond difference is divided by 86400000, one day, so two UTC midnights a week apart
     * give 7. An unparseable date returns -1.
     */
    private int getDaysBetweenDates(String date_first, String date_second) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        int res = -1;
        try {
            Date startH = sdf.parse(date_first);
            Date currentDate = sdf.parse(date_second);
            res = Math.round((currentDate.getTime() - startH.getTime()) / 86400000L);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Computes the shift that slot num's schedule gives on date, possibly a combined "a=b" value;
     * "E" is returned when no period contains the date.
     */
    private String GetShiftAtDate(String date, int num) {
        String selected_order = showing_order[num];
        Schedule schedule = null;

        if(selected_order.equals("1")) schedule = ((MainActivity) ctx).schedule1;
        if(selected_order.equals("2")) schedule = ((MainActivity) ctx).schedule2;
        if(selected_order.equals("3")) schedule = ((MainActivity) ctx).schedule3;
        if(selected_order.equals("4")) schedule = ((MainActivity) ctx).schedule4;
        if(selected_order.equals("5")) schedule = ((MainActivity) ctx).schedule5;
        if(selected_order.equals("6")) schedule = ((MainActivity) ctx).schedule6;
        if(selected_order.equals("7")) schedule = ((MainActivity) ctx).schedule7;

        String shift = "E";
        // A bounded schedule lists periods in times as "start-end"; the first period containing
        // the date wins, and its shift list repeats from that period's start.
        if(!schedule.infinite) {
            for(int k=0; k<schedule.size; k++) {
                String tm = schedule.times.get(k);
                if(tm.contains("-")) {
                    String[] time_k = tm.split("-");
                    String date_first_k = time_k[0];
                    String date_second_k = time_k[1];
                    if(isDateInsideDates(date_first_k, date_second_k, date)) {
                        int diff_days = getDaysBetweenDates(date_first_k, date);
                        // Java's % keeps the dividend's sign, so a day before the start gives a
                        // negative off that is wrapped by adding the list length: with 4 shifts,
                        // diff -1 gives off -1 and index 3, while diff 6 gives index 2.
                        int off = diff_days % schedule.shifts[k].size();
                        if(diff_days > -1 || off == 0) {
                            shift = !schedule.shifts[k].get(off).equals("E") ? schedule.shifts[k].get(off) : "E";
                        }
                        else {
                            shift = !schedule.shifts[k].get(off + schedule.shifts[k].size()).equals("E") ?
                                    schedule.shifts[k].get(off + schedule.shifts[k].size()) : "E";
                        }
                        break;
                    }
                }
            }
        }
        else {
            // An unbounded schedule has one start date and one repeating list; if its first times
            // entry contains "-", the result stays "E".
            String tm = schedule.times.get(0);
            if(!tm.contains("-")) {
                int diff_days = getDaysBetweenDates(tm, date);
                int off = diff_days % schedule.shifts[0].size();
                if(diff_days > -1 || off == 0) {
                    shift = !schedule.shifts[0].get(off).equals("E") ? schedule.shifts[0].get(off) : "E";
                }
                else {
                    shift = !schedule.shifts[0].get(off + schedule.shifts[0].size()).equals("E") ?
                            schedule.shifts[0].get(off + schedule.shifts[0].size()) : "E";
                }
            }
        }
        return shift;
    }

    /**
     * Shows the times and duration for date: an override "from-to-duration" is used when
     * duration_date holds the date, otherwise shift inx's default "from-to" times and default
     * duration. A "0" end is left out and two "0" ends hide the time view; the duration view's tag
     * gets the raw triple that SetDurationsClickListener parses to seed its picker.
     */
    private void FillTimesTextViews(String date, ArrayList<String> duration_date, ArrayList<String> duration_value,
                                    TextView time, TextView duration, int inx, String months_shift) {
        String[] single_time;
        String h_f = "", min_f = "";

        if (duration_date.contains(date)) {
            int row_pos = duration_date.indexOf(date);
            String comb = duration_value.get(row_pos);
            single_time = comb.split("-");
        } else {
            single_time = shift_times.get(inx).split("-");
        }

        // Formatting happens before the labels are added, so in 12-hour mode "13:05" becomes "1:05
        // PM" and only then gets its prefix.
        h_f = FormatTime(single_time[0], hour24);
        min_f = FormatTime(single_time[1], hour24);

        if (months_shift.equals("ru")) {
            h_f = ctx.getString(R.string.from) + " " + h_f;
        }

        if (months_shift.equals("ru")) min_f = ctx.getString(R.string.till) + " " + min_f;
        else min_f = "to " + min_f;

        if (single_time[0].equals("0")) h_f = "";
        if (single_time[1].equals("0")) min_f = "";

        if (single_time[0].equals("0") && single_time[1].equals("0")) {
            time.setVisibility(View.GONE);
        }
        else {
            time.setVisibility(View.VISIBLE);
            time.setText(h_f + " " + min_f);
        }

        // Default text for a zero or missing duration, replaced below when a real duration exists.
        String str = "0 " + ctx.getString(R.string.h);

        String orig_duration = "";
        if (duration_date.contains(date)) {
            orig_duration = single_time[2];
            if (!single_time[2].equals("0")) {
                str = ConvertDurationFormat(single_time[2]);
            }
        } else {
            orig_duration = shift_durations.get(inx);
            if (!orig_duration.equals("0")) {
                str = ConvertDurationFormat(shift_durations.get(inx));
            }
        }

        if (str.equals("0")) duration.setText(" " + 0 + " " + ctx.getString(R.string.h));
        else duration.setText(" " + str);

        duration.setTag(single_time[0] + "-" + single_time[1] + "-" + orig_duration);
    }

    /**
     * In 24-hour mode the text is returned unchanged; otherwise "H:MM" becomes 12-hour text:
     * "0:15" gives "12:15 AM", "9:05" gives "9:05 AM", "12:30" gives "12:30 PM" and "13:05" gives
     * "1:05 PM". Text without a colon, such as "0", becomes "".
     */
    private String FormatTime(String time, boolean hrs24) {
        if(!hrs24) {
            if(time.contains(":")) {
                String[] inp = time.split(":");
                int hr24 = Integer.parseInt(inp[0]);
                if(hr24 >= 0 && hr24 < 12) {
                    if(hr24 == 0) time = "12:" + inp[1] + " AM";
                    else time = hr24 + ":" + inp[1] + " AM";
                }
                else {
                    if(hr24 == 12) time = "12:" + inp[1] + " PM";
                    else time = hr24 - 12 + ":" + inp[1] + " PM";
                }
            }
            else time = "";
        }
        return time;
    }

    /**
     * Same inclusive range test over "start-end" vacation entries as isDateIsVacation, but without
     * checking the vacation display setting.
     */
    private boolean DateIsInVacation(String date, ArrayList<String> vactions) {
        boolean res = false;
        if(vactions.size() > 0) {
            for(int k = 0; k < vactions.size(); k++) {
                String vac = vactions.get(k);
                String[] sub_com = vac.split("-");
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    Date startVac = sdf.parse(sub_com[0]);
                    Date finishVac = sdf.parse(sub_com[1]);
                    Date currentDate = sdf.parse(date);
                    res = (startVac.compareTo(currentDate) * finishVac.compareTo(currentDate) <= 0);
                    if(res) break;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * "7:30" becomes 7, the h string, 30 and the min string; "8:00" becomes 8 and the h string
     * only. Text that does not split into two numbers is returned unchanged.
     */
    private String ConvertDurationFormat(String duration) {
        String str = duration;
        try {
            String[] split = duration.split(":");
            int hr = Integer.parseInt(split[0]);
            int min = Integer.parseInt(split[1]);
            str = hr + " " + ctx.getString(R.string.h);
            if(min > 0) str += " " + min + " " + ctx.getString(R.string.min);
        }catch (Exception ignored) {}
        return str;
    }

    /**
     * Turns a stored event string into bullet lines. Several events joined by "%/s/%" each end in
     * a newline, while a single event gets no trailing newline unless it is schedule-tagged with
     * an index above 0; "index/-%text" prefixes schedule_names entry index and a colon before the
     * text.
     */
    private String GetEventsString(String comb_events) {
        String events = "";
        if(comb_events.contains("%/s/%")) {
            String[] combinedEvents = comb_events.split("%/s/%");
            for (String combinedEvent : combinedEvents) {
                if (combinedEvent.contains("/-%")) { //combined event
                    String[] sp = combinedEvent.split("/-%");
                    int inx = Integer.parseInt(sp[0]);
                    events += inx > 0 ? "\u2022 " + schedule_names.get(inx) + ": " + sp[1] + "\n" :
                            "\u2022 " + sp[1] + "\n";
                } else {
                    events += "\u2022 " + combinedEvent + "\n";
                }
            }
        }
        else{
            if(comb_events.contains("/-%")) { //combined event
                String[] sp = comb_events.split("/-%");
                int inx = Integer.parseInt(sp[0]);
                events += inx > 0 ? "\u2022 " + schedule_names.get(inx) + ": " + sp[1] + "\n" :
                        "\u2022 " + sp[1];
            }
            else {
                events += "\u2022 " + comb_events;
            }
        }
        return events;
    }

}
