/*
 * Backs the list of shifts shown for one day of one schedule inside the shift info dialog. Its
 * state is a set of parallel string lists (indexes, colors, names, times, durations, salaries),
 * aligned by position. A row with no shift, a vacation row, or any row while calendar dates are
 * multi-selected opens a shift picker; any other row opens an editor for times, duration and a
 * salary override, or deletes the entry. Edits rewrite the lists in place, then UpdateExtraShifts
 * and UpdateDurations save the day's cycle to SQLite and have MainActivity reload its arrays and
 * redraw the calendar. Salary overrides are stored per date in multiplier_table and mirrored in
 * MainActivity.multipliers_dates and multipliers_values.
 */
package com.nortania.shiftcalendar;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * The constructor keeps the list objects it is given, and every remove/add pair below edits those
 * same lists, so the dialog that built this adapter sees each change without a copy step.
 */
public class ShiftInfoItemAdapter extends BaseAdapter {

    /**
     * Cast to MainActivity in nearly every method, so the adapter can only be built with a
     * MainActivity as its context; any other Context type throws ClassCastException on first use.
     */
    Context ctx;
    LayoutInflater lInflater;
    /**
     * One entry per row: a catalogue index as a decimal string (into shift_names, shift_colors and
     * the other shift_* lists), "E" for no shift, "V" for vacation, or null, which getView treats
     * like "E".
     */
    ArrayList<String> indexes;
    ArrayList<String> colors;
    ArrayList<String> names;
    /**
     * Each entry is "start-end", for example "08:00-16:00"; a side equal to "0" means that end is
     * unset, and "E" marks a row written by the clear choice of the picker.
     */
    ArrayList<String> times;
    /**
     * Each entry is "<kind>-<amount>": kind "2" is a fixed amount shown as is, kind "1" is an
     * hourly rate multiplied by the row's duration in hours.
     */
    ArrayList<String> salaries;
    /**
     * Duration per row in "H:MM" form, as parsed by the salary code; "0" means no duration and
     * hides the duration label.
     */
    ArrayList<String> durations;

    /**
     * Owning dialog, read for the vacation colour and for the three default buttons that
     * UpdateExtraShifts reveals after a save.
     */
    ShiftInfoDialog dialog;
    /**
     * The day being edited as a dd/MM/yyyy string; it is the key used in extra_shift,
     * durations_table and multiplier_table and in MainActivity's date lists.
     */
    String date;

    /**
     * Set by any shift pick or changed time field and never reset in this class, so after the
     * first change every later OK press rewrites its row from the catalogue.
     */
    boolean hasBeenChanged = false;
    boolean DarkMode;

    /**
     * Text shown as the editor title; only date is used as a storage key.
     */
    String currentDate;
    /**
     * Catalogue of shifts defined for this schedule; a picked index i addresses the same slot in
     * shift_names, shift_colors, shift_times, shift_durations and shift_salaries.
     */
    ArrayList<String> shift_names, shift_colors;
    ArrayList<String> shift_durations;
    ArrayList<String> shift_times;
    ArrayList<String> shift_salaries;
    /**
     * Slot 0 to 2 of the schedule on screen. It picks the extra_*, duration_* and vacation* arrays
     * and the default button, and indexes showing_order to get the stored schedule number "1" to
     * "7".
     */
    int schedulePos;
    /**
     * Tag of the calendar cell that opened the dialog; UpdateExtraShifts searches the page tables
     * for it to redraw that cell.
     */
    String dClick;
    /**
     * True shows times as stored; false converts them with Convert24toAM and passes the flag to
     * each TimeEditText.
     */
    boolean hour24;
    /**
     * When false the editor hides the whole salary section and no override is read or written.
     */
    boolean ConsiderSalary;

    /**
     * Stores references only and checks nothing, so all per-row lists must already be aligned and
     * the shift_* lists must share one length.
     */
    ShiftInfoItemAdapter(Context context, ShiftInfoDialog dialog,
                         String date,
                         ArrayList<String> indexes,
                         ArrayList<String> colors, ArrayList<String> names,
                         ArrayList<String> times,
                         ArrayList<String> durations,
                         ArrayList<String> salaries, String currentDate,
                         boolean darkMode, ArrayList<String> shift_names,
                         ArrayList<String> shift_colors, ArrayList<String> shift_times,
                         ArrayList<String> shift_durations, ArrayList<String> shift_salaries,
                         int schedulePos, String dClick, boolean hour24, boolean considerSalary) {
        this.ctx = context;
        this.dialog = dialog;
        lInflater = (LayoutInflater.from(context));

        this.indexes = indexes;
        this.date = date;
        this.colors = colors;
        this.names = names;
        this.times = times;
        this.salaries = salaries;
        this.durations = durations;

        this.DarkMode = darkMode;
        this.currentDate = currentDate;

        this.shift_names = shift_names;
        this.shift_colors = shift_colors;
        this.shift_durations = shift_durations;
        this.shift_times = shift_times;
        this.shift_salaries = shift_salaries;
        this.schedulePos = schedulePos;
        this.dClick = dClick;
        this.hour24 = hour24;
        this.ConsiderSalary = considerSalary;
    }

    @Override
    public int getCount() {
        // Row count follows names alone, so every other per-row list must be at least this long or
        // getView throws IndexOutOfBoundsException.
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        return names.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain positions, so an id names a different entry after a delete shifts the
        // lists.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // convertView is reused when present; DarkMode is set once in the constructor, so a
        // recycled view always has the layout this branch would have inflated.
        if (view == null) {
            view = lInflater.inflate(DarkMode ? R.layout.item_shiftinfo_listview_dark :
                    R.layout.item_shiftinfo_listview, parent, false);
        }

        // Both layouts must define these five ids; the same lookups serve light and dark rows.
        ImageView imageView = view.findViewById(R.id.item_shiftinfo_listview_image);
        TextView shiftName = view.findViewById(R.id.item_shiftinfo_listview_shiftname);
        TextView duration = view.findViewById(R.id.item_shiftinfo_listview_duration);
        TextView timeStart = view.findViewById(R.id.item_shiftinfo_listview_timeStart);
        TextView timeFinish = view.findViewById(R.id.item_shiftinfo_listview_timeFinish);

        // null and "E" both mean no shift here; "V" is a vacation and is still checked, since it
        // is not "E".
        boolean isShiftEmpty = false;
        boolean isShiftVacation = false;
        if (indexes.get(position) == null) {
            isShiftEmpty = true;
        } else {
            if (indexes.get(position).equals("E")) {
                isShiftEmpty = true;
            }
            if (indexes.get(position).equals("V")) {
                isShiftVacation = true;
            }
        }

        // Any selected dates switch every row to picker mode, even a row with a real shift,
        // because a pick is then written to all selected dates at once by UpdateExtraShifts.
        boolean areSelectedDatesAvailable = false;
        if (((MainActivity) ctx).selected_dates.size() > 0) {
            areSelectedDatesAvailable = true;
        }

        if (isShiftEmpty || isShiftVacation || areSelectedDatesAvailable) {
            if (isShiftEmpty) {
                shiftName.setText(ctx.getString(R.string.shift_not_selected));
                // No shift is drawn as an empty ring, in the dark or light variant.
                imageView.setImageDrawable(DarkMode ?
                        ContextCompat.getDrawable(ctx, R.drawable.ring_dark)
                        : ContextCompat.getDrawable(ctx, R.drawable.ring));
            }
            if (isShiftVacation) {
                shiftName.setText(ctx.getString(R.string.vacation));
                // The vacation colour comes from the owning dialog and must be a string
                // Color.parseColor accepts.
                imageView.setImageDrawable(setCircleDrawableColor(dialog.vaccolor));
            }

            if (areSelectedDatesAvailable) {
                // isSelectedDaysSimilar gives "-1" when the target dates disagree or none resolve,
                // "V" for a common vacation, "E" for a common empty day, one index such as "3", or
                // a whole stored cycle such as "3-E-1".
                String getString = isSelectedDaysSimilar();
                // Disagreeing dates or a common vacation leave the row unfilled, inviting the user
                // to pick.
                if (getString.equals("-1") || getString.equals("V")) {
                    shiftName.setText(ctx.getString(R.string.choose_shift));
                    imageView.setImageDrawable(DarkMode ?
                            ContextCompat.getDrawable(ctx, R.drawable.ring_dark)
                            : ContextCompat.getDrawable(ctx, R.drawable.ring));
                } else {
                    // A "-" means a multi-slot cycle, and this row shows the slot at its own
                    // position. Example: "3-E-1" at position 2 gives ss[2] = "1", so
                    // shift_names.get(1) and shift_colors.get(1); position 1 gives "E" and the
                    // ring. The cycle needs at least position + 1 slots.
                    if (getString.contains("-")) {
                        String[] ss = getString.split("-");
                        if (ss[position].equals("E")) {
                            imageView.setImageDrawable(DarkMode ?
                                    ContextCompat.getDrawable(ctx, R.drawable.ring_dark)
                                    : ContextCompat.getDrawable(ctx, R.drawable.ring));
                            shiftName.setText(ctx.getString(R.string.shift_not_selected));
                        } else {
                            imageView.setImageDrawable(
                                    setCircleDrawableColor(shift_colors.get(Integer.parseInt(ss[position]))));
                            shiftName.setText(shift_names.get(Integer.parseInt(ss[position])));
                        }
                    } else {
                        // A single slot is either "E" or one catalogue index applied to this row.
                        if (getString.equals("E")) {
                            imageView.setImageDrawable(DarkMode ?
                                    ContextCompat.getDrawable(ctx, R.drawable.ring_dark)
                                    : ContextCompat.getDrawable(ctx, R.drawable.ring));
                            shiftName.setText(ctx.getString(R.string.shift_not_selected));
                        } else {
                            imageView.setImageDrawable(setCircleDrawableColor(
                                    shift_colors.get(Integer.parseInt(getString))));
                            shiftName.setText(shift_names.get(Integer.parseInt(getString)));
                        }
                    }
                }
            }

            // Picker rows show no times; GONE removes the duration label while INVISIBLE keeps
            // space for the two time labels.
            duration.setVisibility(View.GONE);
            timeStart.setVisibility(View.INVISIBLE);
            timeFinish.setVisibility(View.INVISIBLE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Picker dialog. The dialog is created before the list listener is attached so
                    // the listener can capture it and cancel it after a pick.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
                            DarkMode ? R.style.CustomAlertDialog_dark : R.style.CustomAlertDialog);
                    builder.setTitle(ctx.getString(R.string.choose_shift));

                    View dialog_choose_view = View.inflate(ctx, R.layout.dialog_shift_choose, null);
                    builder.setView(dialog_choose_view);
                    final AlertDialog alertDialog = builder.create();

                    BottomListView listView = dialog_choose_view.findViewById(R.id.dialog_shift_choose_listview);
                    // Copies keep the "/////E" entry added below out of the shared catalogue
                    // lists, whose indices the click handler still uses.
                    ArrayList<String> shift_names_copy = new ArrayList<>(shift_names);
                    ArrayList<String> shift_colors_copy = new ArrayList<>(shift_colors);

                    if (((MainActivity) ctx).selected_dates.size() > 0) {
                        // With selected dates an extra first choice is added to clear the slot;
                        // the click handler shifts every index down by one to undo it.
                        shift_names_copy.add(0, "/////E");
                        shift_colors_copy.add(0, "/////E");
                    }

                    // The adapter receives the copies, so its item positions are the copied list
                    // positions, not catalogue indices.
                    final ShiftChooseListViewAdapter adapter = new
                            ShiftChooseListViewAdapter(ctx, shift_names_copy, shift_colors_copy, DarkMode);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

                            // The selection size is read again at click time to match the list
                            // built above. Example: tapping the third item gives i = 2, then i--
                            // gives 1, meaning shift_names.get(1); tapping the first item gives
                            // -1, the clear choice.
                            if (((MainActivity) ctx).selected_dates.size() > 0) {
                                i--;
                                if (i == -1) {
                                    // The clear choice writes "E" into five lists; salaries keeps
                                    // its value for this row.
                                    indexes.remove(position);
                                    indexes.add(position, "E");
                                    names.remove(position);
                                    names.add(position, "E");
                                    times.remove(position);
                                    times.add(position, "E");
                                    durations.remove(position);
                                    durations.add(position, "E");
                                    colors.remove(position);
                                    colors.add(position, "E");
                                } else {
                                    // Each field is replaced by remove then add at the same index,
                                    // which keeps every list the same length and the row in place.
                                    indexes.remove(position);
                                    indexes.add(position, Integer.toString(i));
                                    names.remove(position);
                                    names.add(position, shift_names.get(i));
                                    times.remove(position);
                                    times.add(position, shift_times.get(i));
                                    durations.remove(position);
                                    durations.add(position, shift_durations.get(i));
                                    colors.remove(position);
                                    colors.add(position, shift_colors.get(i));
                                }
                            } else {
                                // Without selected dates the list has no extra entry, so i is
                                // already the catalogue index.
                                indexes.remove(position);
                                indexes.add(position, Integer.toString(i));
                                names.remove(position);
                                names.add(position, shift_names.get(i));
                                times.remove(position);
                                times.add(position, shift_times.get(i));
                                durations.remove(position);
                                durations.add(position, shift_durations.get(i));
                                colors.remove(position);
                                colors.add(position, shift_colors.get(i));
                            }
                            // The list edits come first because UpdateExtraShifts builds the
                            // stored cycle from indexes; notifyDataSetChanged then rebinds every
                            // row with the new values.
                            hasBeenChanged = true;
                            UpdateExtraShifts();
                            notifyDataSetChanged();
                            alertDialog.cancel();
                        }
                    });
                    alertDialog.show();
                }
            });
        } else {
            // Editor branch: the row holds a real catalogue index, so its colors entry must be a
            // colour string Color.parseColor accepts, such as "#FF8800".
            Drawable d = setCircleDrawableColor(colors.get(position));
            imageView.setImageDrawable(d);
            shiftName.setText(names.get(position));

            // "0" means no duration, so the label is hidden rather than showing a zero.
            if (durations.get(position).equals("0")) {
                duration.setText("");
                duration.setVisibility(View.GONE);
            } else {
                duration.setText(durations.get(position));
                duration.setVisibility(View.VISIBLE);
            }

            // The two time labels stay empty unless the entry contains "-".
            String timesString = times.get(position);
            String timeStartGet = "";
            String timeFinishGet = "";
            // Both ends come from a single "-" split, and a side equal to "0" is unset. Example:
            // "22:00-06:00" shows "22:00" and "06:00"; "0-16:00" shows only the finish.
            if (timesString.contains("-")) {
                String[] split = timesString.split("-");
                timeStartGet = split[0];
                timeFinishGet = split[1];
                if (timeStartGet.equals("0")) {
                    timeStartGet = "";
                }
                if (timeFinishGet.equals("0")) {
                    timeFinishGet = "";
                }
            }

            // Convert24toAM returns "" for input without ":", so blank ends stay blank in 12-hour
            // mode.
            if (!hour24) {
                timeStartGet = Convert24toAM(timeStartGet);
                timeFinishGet = Convert24toAM(timeFinishGet);
            }

            timeStart.setText(timeStartGet);
            timeFinish.setText(timeFinishGet);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Editor dialog: shift title, name row that opens a picker, three linked time
                    // fields, optional salary with multipliers, OK to save and a delete button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
                            DarkMode ? R.style.CustomAlertDialog_dark : R.style.CustomAlertDialog);
                    View dialog_change_view = View.inflate(ctx, DarkMode ?
                            R.layout.dialog_shiftinfo_change_dark : R.layout.dialog_shiftinfo_change, null);
                    builder.setView(dialog_change_view);

                    final TextView title = dialog_change_view.findViewById(R.id.dialog_shift_change_title);
                    title.setText(currentDate);

                    // Title text starts with the light text colour and falls back to the dark
                    // background colour when its contrast ratio with the shift colour is 3 or
                    // less.
                    int bg = Color.parseColor(colors.get(position));
                    int tx = ctx.getResources().getColor(R.color.colorTextColor_dark);
                    if (!isContrasted(tx, bg)) {
                        tx = ctx.getResources().getColor(R.color.colorTableBackground_dark);
                    }
                    // The title's tag carries the catalogue index of the shift being edited; the
                    // name picker below replaces it, and OK reads it back to rebuild the row.
                    title.setTag(indexes.get(position));
                    title.setBackgroundColor(bg);
                    title.setTextColor(tx);

                    // This shiftName is the editor's own view and shadows the row label of the
                    // same name in getView.
                    final TextView shiftName = dialog_change_view.findViewById(R.id.dialog_shift_change_name);
                    shiftName.setText(names.get(position));

                    final TimeEditText timeFrom = dialog_change_view.findViewById(R.id.dialog_shift_change_time_from);
                    final TimeEditText timeTo = dialog_change_view.findViewById(R.id.dialog_shift_change_time_to);
                    final TimeEditText timeDuration = dialog_change_view.findViewById(R.id.dialog_shift_change_duration);

                    // Same "start-end" split as the row; without "-" the time fields keep their
                    // layout defaults.
                    String timesString = times.get(position);
                    if (timesString.contains("-")) {
                        String[] split = timesString.split("-");
                        timeFrom.SetText(split[0], hour24);
                        timeTo.SetText(split[1], hour24);
                    }
                    timeDuration.SetText(durations.get(position), hour24);

                    // Snapshot of the three field tags right after filling them. OK compares each
                    // tag with this baseline to detect edits, and null tags become "" so that
                    // comparison never calls equals on null.
                    String tf = "";
                    if (timeFrom.getTag() != null) {
                        tf = timeFrom.getTag().toString();
                    }
                    String tt = "";
                    if (timeTo.getTag() != null) {
                        tt = timeTo.getTag().toString();
                    }
                    String td = "";
                    if (timeDuration.getTag() != null) {
                        td = timeDuration.getTag().toString();
                    }

                    // Final copies for the OK listener, which needs the values as they stood
                    // before any edit.
                    final String finalTt = tt;
                    final String finalTf = tf;
                    final String finalTd = td;
                    // Each field gets references to all three fields plus its own role constant;
                    // the null argument is passed the same way for all three.
                    timeFrom.SetChangeListener(DarkMode, timeFrom, timeTo, timeDuration, null, TimeEditText.TIME_FROM);
                    timeTo.SetChangeListener(DarkMode, timeFrom, timeTo, timeDuration, null, TimeEditText.TIME_TO);
                    timeDuration.SetChangeListener(DarkMode, timeFrom, timeTo, timeDuration, null,
                            TimeEditText.TIME_DURATION);

                    // Multiplier buttons inside multiplier_layout; their click behaviour is set by
                    // clickListener further down.
                    final TextView multiplier_15 = dialog_change_view.findViewById(R.id.dialog_shift_salary_multiplier_15);
                    final TextView multiplier_2 = dialog_change_view.findViewById(R.id.dialog_shift_salary_multiplier_2);

                    final TextView multiplier_1 = dialog_change_view.findViewById(R.id.dialog_shift_salary_multiplier_1);
                    final TextView multiplier_05 = dialog_change_view.findViewById(R.id.dialog_shift_salary_multiplier_05);
                    final LinearLayout multiplier_layout = dialog_change_view.findViewById(R.id.dialog_shift_salary_multiplier_layout);

                    final EditText salary = dialog_change_view.findViewById(R.id.dialog_shift_change_salary);
                    final LinearLayout salary_layout = dialog_change_view.findViewById(R.id.dialog_shift_editor_salary_layout);
                    final ImageView salary_X = dialog_change_view.findViewById(R.id.dialog_shift_change_salary_clear);
                    // Salary setup: derive the amount to show, with an override taking priority,
                    // and record it as the baseline in the field's tag.
                    if (ConsiderSalary) {
                        salary.setVisibility(View.VISIBLE);
                        String s = salaries.get(position);
                        String s_final = "";
                        // Only entries containing "-" are decoded; otherwise s_final stays "" and
                        // the field starts blank.
                        if (s.contains("-")) {
                            // A day with overrides appears in multipliers_dates, and its value at
                            // the same index in multipliers_values is several entries joined by
                            // "%" or a single entry.
                            if (((MainActivity) ctx).multipliers_dates.contains(date)) {
                                int indexOf = ((MainActivity) ctx).multipliers_dates.indexOf(date);
                                String value = ((MainActivity) ctx).multipliers_values.get(indexOf);
                                // With several entries the first one matching this row's schedule
                                // and position wins and is shown in the alarm colour with the
                                // clear button visible. If none match, s_final stays "" here.
                                if (value.contains("%")) {
                                    String[] split = value.split("%");
                                    for (int j = 0; j < split.length; j++) {
                                        String tr = isPartInSalaryDB(split[j], position);
                                        if (!tr.equals("-1")) {
                                            s_final = tr;
                                            salary_X.setVisibility(View.VISIBLE);
                                            salary.setTextColor(ctx.getResources().getColor(R.color.colorAlarm));
                                            break;
                                        }
                                    }
                                } else {
                                    // A single entry is either "2-<schedule>=<position>=<amount>",
                                    // a fixed amount for one row, or "1-<factor>", which scales
                                    // the row's own salary.
                                    String[] split = value.split("-");
                                    // A matching fixed amount wins. Otherwise the clear button is
                                    // hidden and the row's base salary is worked out the same way
                                    // as when the day has no override.
                                    if (split[0].equals("2")) {
                                        String tr = isPartInSalaryDB(split[1], position);
                                        if (!tr.equals("-1")) {
                                            salary_X.setVisibility(View.VISIBLE);
                                            salary.setTextColor(ctx.getResources().getColor(R.color.colorAlarm));
                                            s_final = tr;
                                        } else {
                                            salary_X.setVisibility(View.INVISIBLE);
                                            String[] split2 = s.split("-");
                                            if (split2[0].equals("2")) {
                                                s_final = split2[1];
                                            }
                                            if (split2[0].equals("1")) {
                                                // Hourly rate times the hours in the duration
                                                // field's tag. Example: rate 100 with tag "7:30"
                                                // gives 7 + 30 / 60 = 7.5 hours, and (int) 750.0 =
                                                // 750. A tag of "0" leaves s_final at "".
                                                int v = Integer.parseInt(split2[1]);
                                                String time = timeDuration.getTag().toString();
                                                if (!time.equals("0")) {
                                                    String[] split1 = time.split(":");
                                                    double minutes = Integer.parseInt(split1[1]) * 1.0 / 60;
                                                    double hours = Integer.parseInt(split1[0]) + minutes;
                                                    int salaryV = (int) (v * hours);
                                                    s_final = Integer.toString(salaryV);
                                                }
                                            }
                                        }
                                    }
                                    // A factor entry scales the base salary. The clear button
                                    // shows whenever the base amount is not "0", and the factor
                                    // comes after the first "-".
                                    if (split[0].equals("1")) {
                                        String[] split2 = s.split("-");
                                        if (split2[1].equals("0")) {
                                            salary_X.setVisibility(View.INVISIBLE);
                                        } else {
                                            salary_X.setVisibility(View.VISIBLE);
                                            salary.setTextColor(ctx.getResources().getColor(R.color.colorAlarm));
                                        }
                                        if (split2[0].equals("2")) {
                                            int v = Integer.parseInt(split2[1]);
                                            // Example: base "2-1000" with factor "1.5" gives (int)
                                            // 1500.0 = 1500; the cast drops any fraction.
                                            int salaryV = (int) (v * Double.parseDouble(split[1]));
                                            s_final = Integer.toString(salaryV);
                                        }
                                        if (split2[0].equals("1")) {
                                            int v = Integer.parseInt(split2[1]);
                                            String time = timeDuration.getTag().toString();
                                            if (!time.equals("0")) {
                                                String[] split1 = time.split(":");
                                                double minutes = Integer.parseInt(split1[1]) * 1.0 / 60;
                                                double hours = Integer.parseInt(split1[0]) + minutes;
                                                // Example: base "1-100" with duration "8:00" and
                                                // factor 2 gives 100 × 8.0 × 2 = 1600.
                                                int salaryV = (int) ((v * hours) * Double.parseDouble(split[1]));
                                                s_final = Integer.toString(salaryV);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // No override for this day: a fixed amount is shown as is, an
                                // hourly rate is multiplied by the duration.
                                String[] split2 = s.split("-");
                                if (split2[0].equals("2")) {
                                    s_final = split2[1];
                                }
                                if (split2[0].equals("1")) {
                                    try {
                                        // A non-numeric rate or malformed duration is caught and
                                        // shows as 0, which the field displays as blank.
                                        int v = Integer.parseInt(split2[1]);
                                        String time = timeDuration.getTag().toString();
                                        if (!time.equals("0")) {
                                            String[] split1 = time.split(":");
                                            double minutes = Integer.parseInt(split1[1]) * 1.0 / 60;
                                            double hours = Integer.parseInt(split1[0]) + minutes;
                                            int salaryV = (int) (v * hours);
                                            s_final = Integer.toString(salaryV);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        s_final = "0";
                                    }
                                }
                            }
                        }

                        // Zero is displayed blank, but the tag keeps "0" so OK can tell an
                        // untouched blank field from an edit.
                        String salary_value = s_final;
                        if (s_final.equals("0")) {
                            salary_value = "";
                        }
                        salary.setText(salary_value);
                        // The tag is the baseline that OK compares against. multiplier_1 gets the
                        // same value so its button can restore the starting amount after other
                        // multipliers were applied.
                        salary.setTag(s_final);
                        multiplier_1.setTag(s_final);

                        final LinearLayout finalMultiplier_layout = multiplier_layout;
                        // On first focus the multiplier row appears unless the baseline is "0".
                        salary.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    if (!salary.getTag().equals("0")) {
                                        finalMultiplier_layout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });

                        // Clear removes this row's override: it recomputes the base salary,
                        // restores the normal text colour and deletes only this row's entry from
                        // the day's stored value, or the whole day row when the value is a single
                        // entry.
                        salary_X.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                salary_X.setVisibility(View.INVISIBLE);
                                DBHelper_multipliers newHelper = new DBHelper_multipliers(ctx);
                                SQLiteDatabase database = newHelper.getWritableDatabase();
                                ContentValues cv = new ContentValues();
                                // index_n comes from multipliers_dates.indexOf(date). A missing
                                // date gives -1, and get(-1) throws, so the day must have a stored
                                // value when this button is pressed.
                                int index_n = ((MainActivity) ctx).multipliers_dates.indexOf(date);
                                String value_n = ((MainActivity) ctx).multipliers_values.get(index_n);
                                String s_final = "";

                                // Same base-salary rule as above: a fixed "2-" amount as is, or an
                                // hourly "1-" rate times the duration tag.
                                String s = salaries.get(position);
                                String[] split2 = s.split("-");
                                if (split2[0].equals("2")) {
                                    s_final = split2[1];
                                }
                                if (split2[0].equals("1")) {
                                    int v = Integer.parseInt(split2[1]);
                                    String time = timeDuration.getTag().toString();
                                    if (!time.equals("0")) {
                                        String[] split1 = time.split(":");
                                        double minutes = Integer.parseInt(split1[1]) * 1.0 / 60;
                                        double hours = Integer.parseInt(split1[0]) + minutes;
                                        int salaryV = (int) (v * hours);
                                        s_final = Integer.toString(salaryV);
                                    }
                                }

                                // The tag is reset to the recomputed base so a later OK without
                                // edits writes no new override.
                                salary.setText(s_final.equals("0") ? "" : s_final);
                                salary.setTextColor(DarkMode ?
                                        ctx.getResources().getColor(R.color.colorTextColor_dark)
                                        : ctx.getResources().getColor(R.color.colorTextColor));
                                salary.setTag(s_final);

                                // Keeps every "%"-separated entry that does not belong to this
                                // row, then drops the trailing "%". Example, for schedule "1":
                                // "2-1=0=500%2-1=1=700" at position 0 leaves "2-1=1=700".
                                if (value_n.contains("%")) {
                                    String[] split_n = value_n.split("%");
                                    String value_final = "";
                                    for (int j = 0; j < split_n.length; j++) {
                                        String tr = isPartInSalaryDB(split_n[j], position);
                                        if (tr.equals("-1")) {
                                            value_final += split_n[j] + "%";
                                        }
                                    }

                                    // The trim needs at least two characters; an empty result
                                    // stays "" and is still written as the day's value.
                                    if (value_final.length() > 1) {
                                        value_final = value_final.substring(0, value_final.length() - 1);
                                    }

                                    cv.put("date", date);
                                    cv.put("value", value_final);
                                    // The database row and the in-memory list are updated at the
                                    // same index, which keeps multipliers_values aligned with
                                    // multipliers_dates.
                                    database.update("multiplier_table", cv, "date = ?",
                                            new String[]{date});

                                    ((MainActivity) ctx).multipliers_values.remove(index_n);
                                    ((MainActivity) ctx).multipliers_values.add(index_n, value_final);

                                } else {
                                    // A single entry is taken to be this row's, so the whole day
                                    // row and both list items are removed.
                                    database.delete("multiplier_table", "date = ?",
                                            new String[]{date});

                                    ((MainActivity) ctx).multipliers_dates.remove(index_n);
                                    ((MainActivity) ctx).multipliers_values.remove(index_n);
                                }
                                newHelper.close();
                                database.close();
                            }
                        });
                    } else {
                        salary_layout.setVisibility(View.GONE);
                    }


                    // One listener serves all four buttons and reads each button's tag. A tag
                    // containing "x" is read as a factor from its second character on; any other
                    // tag restores the baseline kept on multiplier_1, whose original tag was
                    // replaced by that baseline above.
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String id = (String) view.getTag();
                            if (id.contains("x")) {
                                double multi = Double.parseDouble(id.substring(1));
                                try {
                                    // The result is rounded to a whole amount. Example: factor 1.5
                                    // on "1000" gives 1500. A blank or non-numeric field throws
                                    // NumberFormatException, which is caught, so the field is left
                                    // as it was.
                                    long s = Math.round(Double.parseDouble(salary.getText().toString()) * multi);
                                    salary.setText(Long.toString(s));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                long s = Long.parseLong(multiplier_1.getTag().toString());
                                salary.setText(Long.toString(s));
                            }
                        }
                    };

                    // All four buttons share clickListener, which tells them apart only by their
                    // tags.
                    multiplier_1.setOnClickListener(clickListener);
                    multiplier_05.setOnClickListener(clickListener);
                    multiplier_15.setOnClickListener(clickListener);
                    multiplier_2.setOnClickListener(clickListener);

                    // OK saves the salary override first, straight to the database. Then, if
                    // anything changed, it rebuilds the row's index, colour, name, times, duration
                    // and base salary from the catalogue index held in the title tag.
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Object o = title.getTag();
                            if (o != null) {
                                // The title tag is the row's own index or one picked with the name
                                // picker, and it must be numeric here.
                                int index = Integer.parseInt((String) o);

                                // Any time field whose tag differs from its snapshot marks the row
                                // changed.
                                if (timeFrom.getTag() != null) {
                                    if (!finalTf.equals(timeFrom.getTag().toString())) {
                                        hasBeenChanged = true;
                                    }
                                }
                                if (timeTo.getTag() != null) {
                                    if (!finalTt.equals(timeTo.getTag().toString())) {
                                        hasBeenChanged = true;
                                    }
                                }
                                if (timeDuration.getTag() != null) {
                                    if (!finalTd.equals(timeDuration.getTag().toString())) {
                                        hasBeenChanged = true;
                                    }
                                }

                                // A non-null tag means a baseline was recorded. Blank text counts
                                // as "0", so leaving a zero salary blank is not an edit.
                                if (salary.getTag() != null) {
                                    // The keyboard is hidden before the dialog closes, since the
                                    // salary field may still hold focus.
                                    HideKeyBoard(salary);
                                    String s = salary.getText().toString();
                                    if (s.equals("")) {
                                        s = "0";
                                    }
                                    // Only a value different from the baseline is stored as an
                                    // override.
                                    if (!s.equals(salary.getTag().toString())) {
                                        DBHelper_multipliers newHelper = new DBHelper_multipliers(ctx);
                                        SQLiteDatabase database = newHelper.getWritableDatabase();
                                        ContentValues cv = new ContentValues();
                                        // The override entry format is "2-<schedule
                                        // number>=<position>=<amount>". Example: schedule "1", row
                                        // 0, amount 650 gives "2-1=0=650", the same shape
                                        // isPartInSalaryDB reads.
                                        String value = "2-" +
                                                ((MainActivity) ctx).showing_order[schedulePos]
                                                + "=" + position + "=" + s;
                                        // First override for this day: insert a new row and append
                                        // to both MainActivity lists at their ends, keeping them
                                        // aligned.
                                        if (!((MainActivity) ctx).multipliers_dates.contains(date)) {
                                            cv.put("date", date);
                                            cv.put("value", value);
                                            database.insert("multiplier_table", null, cv);

                                            ((MainActivity) ctx).multipliers_dates.add(date);
                                            ((MainActivity) ctx).multipliers_values.add(value);

                                            newHelper.close();
                                            database.close();
                                        } else {
                                            // The day already has overrides: any older entry for
                                            // this row is dropped and the new one added. A single
                                            // entry for this row is replaced, and another row's
                                            // single entry gets the new one appended after "%".
                                            String new_value = "";
                                            int index_n = ((MainActivity) ctx).multipliers_dates.indexOf(date);
                                            String value_n = ((MainActivity) ctx).multipliers_values.get(index_n);
                                            if (value_n.contains("%")) {
                                                String[] split_n = value_n.split("%");
                                                for (int j = 0; j < split_n.length; j++) {
                                                    String tr = isPartInSalaryDB(split_n[j], position);
                                                    if (tr.equals("-1")) {
                                                        new_value += split_n[j] + "%";
                                                    }
                                                }
                                                if (new_value.length() > 1) {
                                                    new_value = new_value.substring(0, new_value.length() - 1);
                                                }
                                                // Example: "2-1=0=500%2-1=1=700" edited at row 1 to
                                                // 800 keeps "2-1=0=500" and gives
                                                // "2-1=0=500%2-1=1=800".
                                                new_value += "%" + value;
                                            } else if (!isPartInSalaryDB(value_n, position).equals("-1")) {
                                                new_value = value;
                                            } else {
                                                new_value = value_n + "%" + value;
                                            }

                                            cv.put("date", date);
                                            cv.put("value", new_value);
                                            database.update("multiplier_table", cv, "date = ?",
                                                    new String[]{date});

                                            ((MainActivity) ctx).multipliers_values.remove(index_n);
                                            ((MainActivity) ctx).multipliers_values.add(index_n, new_value);

                                            newHelper.close();
                                            database.close();
                                        }
                                    }
                                }

                                // hasBeenChanged covers time edits, shift picks and any earlier
                                // change in this adapter; a salary-only edit does not set it, so
                                // the row lists are not rewritten for it.
                                if (hasBeenChanged) {
                                    // Index, colour and name are all taken from the title tag, so
                                    // a shift picked in the name picker replaces the row's shift.
                                    indexes.remove(position);
                                    indexes.add(position, Integer.toString(index));
                                    colors.remove(position);
                                    colors.add(position, shift_colors.get(index));
                                    names.remove(position);
                                    names.add(position, shift_names.get(index));

                                    boolean hasBeedChangedAction = false;
                                    // Times are stored only when both ends have tags, joined as
                                    // "from-to" to match the format read in getView.
                                    if (timeFrom.getTag() != null &&
                                            timeTo.getTag() != null) {
                                        String timesString =
                                                timeFrom.getTag().toString()
                                                        + "-" + timeTo.getTag().toString();
                                        times.remove(position);
                                        times.add(position, timesString);
                                        hasBeedChangedAction = true;
                                    }
                                    if (timeDuration.getTag() != null) {
                                        durations.remove(position);
                                        durations.add(position, timeDuration.getTag().toString());
                                        hasBeedChangedAction = true;
                                    }

                                    // The base salary resets to the catalogue value for the chosen
                                    // shift; overrides stay in multiplier_table and are not
                                    // touched here.
                                    salaries.remove(position);
                                    salaries.add(position, shift_salaries.get(index));

                                    // UpdateDurations runs only when times or duration were
                                    // stored, since it rewrites the whole durations row for the
                                    // day.
                                    UpdateExtraShifts();
                                    if (hasBeedChangedAction) {
                                        UpdateDurations();
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });

                    // Delete removes the row from all six lists. A day left empty gets a single
                    // "E" row, so no list is empty when UpdateExtraShifts and UpdateDurations join
                    // the lists and trim the last separator.
                    builder.setNegativeButton(ctx.getString(R.string.delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            indexes.remove(position);
                            colors.remove(position);
                            names.remove(position);
                            times.remove(position);
                            durations.remove(position);
                            salaries.remove(position);

                            if (indexes.size() == 0) {
                                indexes.add("E");
                                colors.add("E");
                                names.add("E");
                                times.add("E");
                                durations.add("E");
                                salaries.add("E");
                            }

                            UpdateExtraShifts();
                            // Durations are rewritten after every delete, because removing a row
                            // shifts the positions in the stored times and durations.
                            UpdateDurations();
                            notifyDataSetChanged();
                        }
                    });

                    builder.show();

                    // subLight acts as the divider under the name row; it takes the text colour
                    // while pressed and returns to the divider colour on release.
                    final View subLight = dialog_change_view.findViewById(R.id.dialog_shift_change_view_sublight);
                    subLight.setBackgroundColor(ctx.getResources().getColor(DarkMode ?
                            R.color.colorDividerSectionDark
                            : R.color.colorDivider));
                    LinearLayout changeName = dialog_change_view.findViewById(R.id.dialog_shift_change_name_layout);
                    // Returning true consumes every touch on the name row; the picker opens on
                    // ACTION_UP, so a press that never lifts opens nothing.
                    changeName.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {

                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                subLight.setBackgroundColor(ctx.getResources().getColor(DarkMode ?
                                        R.color.colorTextColor_dark
                                        : R.color.colorTextColor));
                            }
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                subLight.setBackgroundColor(ctx.getResources().getColor(DarkMode ?
                                        R.color.colorDividerSectionDark
                                        : R.color.colorDivider));

                                // This picker lists the catalogue itself, with no clear entry, so
                                // i is always a catalogue index.
                                AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
                                        DarkMode ? R.style.CustomAlertDialog_dark : R.style.CustomAlertDialog);
                                builder.setTitle(ctx.getString(R.string.choose_shift));

                                View dialog_choose_view = View.inflate(ctx, R.layout.dialog_shift_choose, null);
                                builder.setView(dialog_choose_view);
                                final AlertDialog alertDialog = builder.create();

                                BottomListView listView = dialog_choose_view.findViewById(R.id.dialog_shift_choose_listview);
                                final ShiftChooseListViewAdapter adapter = new
                                        ShiftChooseListViewAdapter(ctx, shift_names, shift_colors, DarkMode);
                                listView.setAdapter(adapter);
                                // A pick updates the editor in place (title colour and tag, name,
                                // times, duration), marks the row changed, deletes any stored
                                // override for this row at once, and resets the salary field to
                                // the new shift's base salary. The list rows change only when OK
                                // is pressed.
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

                                        // Same contrast rule as the title setup: light text unless
                                        // its ratio to the new colour is 3 or less.
                                        int bg = Color.parseColor(shift_colors.get(i));
                                        int tx = ctx.getResources().getColor(R.color.colorTextColor_dark);
                                        if (!isContrasted(tx, bg)) {
                                            tx = ctx.getResources().getColor(R.color.colorTableBackground_dark);
                                        }
                                        title.setBackgroundColor(bg);
                                        title.setTextColor(tx);
                                        title.setTag(Integer.toString(i));

                                        shiftName.setText(shift_names.get(i));
                                        String timesString = shift_times.get(i);
                                        if (timesString.contains("-")) {
                                            String[] split = timesString.split("-");
                                            timeFrom.SetText(split[0], hour24);
                                            timeTo.SetText(split[1], hour24);
                                        }
                                        // The duration field is filled before the salary is worked
                                        // out below, because an hourly rate is multiplied by this
                                        // field's tag.
                                        timeDuration.SetText(shift_durations.get(i), hour24);

                                        hasBeenChanged = true;

                                        // Override removal mirrors the clear button: entries for
                                        // other rows are kept, and a single entry removes the
                                        // whole day row and both list items.
                                        if (((MainActivity) ctx).multipliers_dates.contains(date)) {
                                            DBHelper_multipliers newHelper = new DBHelper_multipliers(ctx);
                                            SQLiteDatabase database = newHelper.getWritableDatabase();
                                            ContentValues cv = new ContentValues();
                                            int index_n = ((MainActivity) ctx).multipliers_dates.indexOf(date);
                                            String value_n = ((MainActivity) ctx).multipliers_values.get(index_n);
                                            if (value_n.contains("%")) {
                                                String[] split_n = value_n.split("%");
                                                String value_final = "";
                                                for (int j = 0; j < split_n.length; j++) {
                                                    String tr = isPartInSalaryDB(split_n[j], position);
                                                    // contains("-1") keeps an entry when the lookup
                                                    // fails. Example, for schedule "1":
                                                    // "2-1=0=500%2-1=2=900" at position 2 keeps
                                                    // "2-1=0=500".
                                                    if (tr.contains("-1")) {
                                                        value_final += split_n[j] + "%";
                                                    }
                                                }

                                                if (value_final.length() > 1) {
                                                    value_final = value_final.substring(0, value_final.length() - 1);
                                                }

                                                cv.put("date", date);
                                                cv.put("value", value_final);
                                                database.update("multiplier_table", cv, "date = ?",
                                                        new String[]{date});

                                                ((MainActivity) ctx).multipliers_values.remove(index_n);
                                                ((MainActivity) ctx).multipliers_values.add(index_n, value_final);

                                            } else {
                                                database.delete("multiplier_table", "date = ?",
                                                        new String[]{date});

                                                ((MainActivity) ctx).multipliers_dates.remove(index_n);
                                                ((MainActivity) ctx).multipliers_values.remove(index_n);
                                            }
                                            newHelper.close();
                                            database.close();
                                        }

                                        // The new shift's base salary, by the same rule as the
                                        // list: a fixed "2-" amount, or an hourly "1-" rate times
                                        // the new duration tag.
                                        String s_final = "";
                                        String s = shift_salaries.get(i);
                                        String[] split2 = s.split("-");
                                        if (split2[0].equals("2")) {
                                            s_final = split2[1];
                                        }
                                        if (split2[0].equals("1")) {
                                            int v = Integer.parseInt(split2[1]);
                                            String time = timeDuration.getTag().toString();
                                            if (!time.equals("0")) {
                                                String[] split1 = time.split(":");
                                                double minutes = Integer.parseInt(split1[1]) * 1.0 / 60;
                                                double hours = Integer.parseInt(split1[0]) + minutes;
                                                int salaryV = (int) (v * hours);
                                                s_final = Integer.toString(salaryV);
                                            }
                                        }

                                        salary_X.setVisibility(View.INVISIBLE);
                                        salary.setText(s_final.equals("0") ? "" : s_final);
                                        salary.setTextColor(DarkMode ?
                                                ctx.getResources().getColor(R.color.colorTextColor_dark)
                                                : ctx.getResources().getColor(R.color.colorTextColor));
                                        // The tag becomes the new baseline, so OK stores an
                                        // override only if the user then edits the amount.
                                        salary.setTag(s_final);
                                        alertDialog.cancel();
                                    }
                                });
                                alertDialog.show();
                            }
                            // The whole gesture is consumed whatever the action, so the row gets
                            // no click events of its own.
                            return true;
                        }
                    });
                }
            });
        }
        return view;
    }

    // Returns the salary of an entry "schedule=position=salary" when it belongs to this schedule and position, else "-1".
    private String isPartInSalaryDB(String s, int position) {
        // The first two characters are stripped when the entry contains "-". Example: "2-3=1=450"
        // becomes "3=1=450" and returns "450" at position 1 of schedule "3", and "-1" at position
        // 0. A factor entry such as "1-1.5" has no "=" and always gives "-1".
        if (s.contains("-")) {
            s = s.substring(2);
        }
        if (s.contains("=")) {
            String[] split = s.split("=");
            // Schedule match uses the stored number from showing_order, not the slot, so an entry
            // stays valid when the schedule is shown in another slot.
            if (((MainActivity) ctx).showing_order[schedulePos].equals(split[0])) {
                if (position == Integer.parseInt(split[1])) {
                    return split[2];
                }
            }
        }
        return "-1";
    }


    /// UTILS

    private Drawable setCircleDrawableColor(String color) {
        // The shared circle drawable is wrapped and tinted; color must be a string
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        Drawable d = DrawableCompat.wrap(AppCompatResources.getDrawable(ctx, R.drawable.circle));
        DrawableCompat.setTint(d, Color.parseColor(color));
        return d;
    }

    /**
     * True when ColorUtils' contrast ratio is above 3. Example: white on black is 21, so true; two
     * equal colours give 1, so false. calculateContrast throws for a translucent background, so
     * colour strings should be opaque.
     */
    private boolean isContrasted(int color1, int color2) {
        double val = ColorUtils.calculateContrast(color1, color2);
        if (val > 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves the row list as an extra-shift cycle for the dialog's date, or for each selected date,
     * in column cycle<N> of extra_shift. Example: indexes ["2","E","0"] are stored as
     * "<date>%2-E-0". It then reloads MainActivity's extra arrays, redraws the affected calendar
     * cells and shows this slot's default button.
     */
    private void UpdateExtraShifts() {
        ArrayList<String> date_array = new ArrayList<>();
        ArrayList<String> shift_array = new ArrayList<>();
        ArrayList<String> selected_dates = ((MainActivity) ctx).selected_dates;

        // Slots outside 0 to 2 leave both arrays empty, so every date is inserted as new.
        if (schedulePos == 0) {
            date_array = ((MainActivity) ctx).extra_date1;
            shift_array = ((MainActivity) ctx).extra_shift1;
        }
        if (schedulePos == 1) {
            date_array = ((MainActivity) ctx).extra_date2;
            shift_array = ((MainActivity) ctx).extra_shift2;
        }
        if (schedulePos == 2) {
            date_array = ((MainActivity) ctx).extra_date3;
            shift_array = ((MainActivity) ctx).extra_shift3;
        }

        String[] showing_order = ((MainActivity) ctx).showing_order;

        // Indexes joined by "-"; the trailing separator is trimmed below, so indexes must not be
        // empty, which the delete handler ensures by adding back an "E" row.
        String shift_cycle = "";
        for (int k = 0; k < indexes.size(); k++) {
            shift_cycle += indexes.get(k) + "-";
        }
        shift_cycle = shift_cycle.substring(0, shift_cycle.length() - 1);

        DBHelper_extra helper = new DBHelper_extra(ctx);
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        // With no selected dates only the dialog's date is written.
        if (selected_dates.size() == 0) {
            String insertDate = date + "%" + shift_cycle;

            // Only the column for this schedule's number is set; a number outside "1" to "7"
            // leaves cv empty.
            if (showing_order[schedulePos].equals("1")) {
                cv.put("cycle1", insertDate);
            }
            if (showing_order[schedulePos].equals("2")) {
                cv.put("cycle2", insertDate);
            }
            if (showing_order[schedulePos].equals("3")) {
                cv.put("cycle3", insertDate);
            }
            if (showing_order[schedulePos].equals("4")) {
                cv.put("cycle4", insertDate);
            }
            if (showing_order[schedulePos].equals("5")) {
                cv.put("cycle5", insertDate);
            }
            if (showing_order[schedulePos].equals("6")) {
                cv.put("cycle6", insertDate);
            }
            if (showing_order[schedulePos].equals("7")) {
                cv.put("cycle7", insertDate);
            }

            // An existing row is found by its full old stored text "<date>%<old cycle>", rebuilt
            // from MainActivity's arrays, so those arrays must match the database for the update
            // to hit.
            if (!date_array.contains(date)) {
                database.insert("extra_shift", null, cv);
            } else {
                String update = date + "%" + shift_array.get(date_array.indexOf(date));
                String cycle_order = "cycle" + showing_order[schedulePos];

                database.update("extra_shift", cv, cycle_order + " = ?", new String[]{update});
            }
        } else {
            // cv is reused across dates, but each pass overwrites the same column key, so no value
            // carries over from one date to the next.
            for (int k = 0; k < selected_dates.size(); k++) {
                String sDate = selected_dates.get(k);
                String insertDate = sDate + "%" + shift_cycle;

                if (showing_order[schedulePos].equals("1")) {
                    cv.put("cycle1", insertDate);
                }
                if (showing_order[schedulePos].equals("2")) {
                    cv.put("cycle2", insertDate);
                }
                if (showing_order[schedulePos].equals("3")) {
                    cv.put("cycle3", insertDate);
                }
                if (showing_order[schedulePos].equals("4")) {
                    cv.put("cycle4", insertDate);
                }
                if (showing_order[schedulePos].equals("5")) {
                    cv.put("cycle5", insertDate);
                }
                if (showing_order[schedulePos].equals("6")) {
                    cv.put("cycle6", insertDate);
                }
                if (showing_order[schedulePos].equals("7")) {
                    cv.put("cycle7", insertDate);
                }

                if (!date_array.contains(sDate)) {
                    database.insert("extra_shift", null, cv);
                } else {
                    String update = sDate + "%" + shift_array.get(date_array.indexOf(sDate));
                    String cycle_order = "cycle" + showing_order[schedulePos];

                    database.update("extra_shift", cv, cycle_order + " = ?", new String[]{update});
                }
            }
        }

        helper.close();
        database.close();

        ((MainActivity) ctx).SetExtraArrays();

        // The arrays were reloaded just above, so the redraw sees the new cycle. A single-date
        // edit repaints only the clicked cell and its copies on other pages; a multi-date edit
        // refreshes all pages.
        if (selected_dates.size() == 0) {

            // N holds page indices: N.get(1) chooses the page whose table is searched for dClick,
            // and N.get(2) and N.get(0) choose the pages refreshed below; values 0 to 2 map to
            // view1 to view3.
            ArrayList<Integer> N = ((MainActivity) ctx).N;

            View p = null;
            if (N.get(1) == 0) {
                p = ((MainActivity) ctx).view1;
            }
            if (N.get(1) == 1) {
                p = ((MainActivity) ctx).view2;
            }
            if (N.get(1) == 2) {
                p = ((MainActivity) ctx).view3;
            }
            LinearLayout tableLayout_left = p.findViewById(R.id.tableLayout);
            int c = tableLayout_left.getChildCount();
            // Table row 0 is skipped, and the loop stops at the first row holding a view tagged
            // dClick.
            for (int k = 1; k < c; k++) {
                LinearLayout layout = (LinearLayout) tableLayout_left.getChildAt(k);
                LinearLayout textview = layout.findViewWithTag(dClick);
                if (textview != null) {
                    ((MainActivity) ctx).SetDateClick(N.get(1), k, dClick,
                            schedulePos, shift_cycle,
                            false, false, false, false);

                    // A hit in the last table row also refreshes row 1 of the page from N.get(2),
                    // where the cell is tagged "p_" + dClick.
                    if (k == c - 1) {
                        ((MainActivity) ctx).SetDateClick(N.get(2),
                                1, "p_" + dClick,
                                schedulePos, shift_cycle,
                                false, false, true, false);
                    }

                    // A hit in the first searched row also refreshes the last row of the page from
                    // N.get(0), where the cell is tagged "n_" + dClick.
                    if (k == 1) {
                        View n = null;
                        if (N.get(0) == 0) {
                            n = ((MainActivity) ctx).view1;
                        }
                        if (N.get(0) == 1) {
                            n = ((MainActivity) ctx).view2;
                        }
                        if (N.get(0) == 2) {
                            n = ((MainActivity) ctx).view3;
                        }
                        LinearLayout tableLayout_left_n = n.findViewById(R.id.tableLayout);
                        int cc = tableLayout_left_n.getChildCount();
                        ((MainActivity) ctx).SetDateClick(N.get(0),
                                cc - 1, "n_" + dClick,
                                schedulePos, shift_cycle,
                                false, false, true, false);
                    }
                    break;
                }
            }
        } else {
            ((MainActivity) ctx).UpdatePages();
        }

        // Reveals this slot's default button after any saved change; slots outside 0 to 2 reveal
        // none.
        if (schedulePos == 0) {
            dialog.defaultBtn1.setVisibility(View.VISIBLE);
        }
        if (schedulePos == 1) {
            dialog.defaultBtn2.setVisibility(View.VISIBLE);
        }
        if (schedulePos == 2) {
            dialog.defaultBtn3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the day's times and durations as "<date>%<time>-<duration>=..." in durations_table
     * under column cycle<N>, then reloads MainActivity's duration arrays. Example: times
     * ["08:00-16:00","0-0"] and durations ["8:00","0"] give "<date>%08:00-16:00-8:00=0-0-0".
     * Unlike UpdateExtraShifts it writes only the dialog's date, even when dates are selected.
     */
    private void UpdateDurations() {
        ArrayList<String> date_array = new ArrayList<>();
        ArrayList<String> shift_array = new ArrayList<>();

        if (schedulePos == 0) {
            date_array = ((MainActivity) ctx).duration_date1;
            shift_array = ((MainActivity) ctx).duration_value1;
        }
        if (schedulePos == 1) {
            date_array = ((MainActivity) ctx).duration_date2;
            shift_array = ((MainActivity) ctx).duration_value2;
        }
        if (schedulePos == 2) {
            date_array = ((MainActivity) ctx).duration_date3;
            shift_array = ((MainActivity) ctx).duration_value3;
        }


        String[] showing_order = ((MainActivity) ctx).showing_order;

        String shift_cycle = "";
        // Times and durations are paired by index with "=" between rows, so times must be at least
        // as long as durations and durations must not be empty.
        for (int k = 0; k < durations.size(); k++) {
            shift_cycle += times.get(k) + "-" + durations.get(k) + "=";
        }
        shift_cycle = shift_cycle.substring(0, shift_cycle.length() - 1);

        String insertDate = date + "%" + shift_cycle;

        DBHelper_durations helper = new DBHelper_durations(ctx);
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        if (showing_order[schedulePos].equals("1")) {
            cv.put("cycle1", insertDate);
        }
        if (showing_order[schedulePos].equals("2")) {
            cv.put("cycle2", insertDate);
        }
        if (showing_order[schedulePos].equals("3")) {
            cv.put("cycle3", insertDate);
        }
        if (showing_order[schedulePos].equals("4")) {
            cv.put("cycle4", insertDate);
        }
        if (showing_order[schedulePos].equals("5")) {
            cv.put("cycle5", insertDate);
        }
        if (showing_order[schedulePos].equals("6")) {
            cv.put("cycle6", insertDate);
        }
        if (showing_order[schedulePos].equals("7")) {
            cv.put("cycle7", insertDate);
        }


        // An existing row is found by its full old stored text, the same matching as in
        // UpdateExtraShifts, using the duration arrays for this slot.
        if (!date_array.contains(date)) {
            database.insert("durations_table", null, cv);
        } else {
            String update = date + "%" + shift_array.get(date_array.indexOf(date));
            String cycle_order = "cycle" + showing_order[schedulePos];

            database.update("durations_table", cv, cycle_order + " = ?", new String[]{update});
        }

        helper.close();
        database.close();
        ((MainActivity) ctx).SetDurationArrays();
    }

    /**
     * Hides the soft keyboard for the view's window; a null view or a missing service does
     * nothing.
     */
    private void HideKeyBoard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Turns "H:MM" into 12-hour text, parsing only the hour and copying the minute as is.
     * Examples: "0:15" gives "12:15 AM", "9:05" gives "9:05 AM", "12:30" gives "12:30 PM", "18:05"
     * gives "6:05 PM". Input without ":", including "", gives "".
     */
    private String Convert24toAM(String time24) {

        String Hour = "";
        if (time24.contains(":")) {
            String[] split = time24.split(":");
            String Minute = split[1];
            int h = Integer.parseInt(split[0]);
            if (h < 12 && h >= 0) {
                Hour = (h == 0 ? "12" : h) + ":" + Minute + " AM";
            } else {
                Hour = (h == 12 ? 12 : h - 12) + ":" + Minute + " PM";
            }
        }
        return Hour;
    }

    /**
     * Finds the shift entry for each target date (the selected dates, or the dialog's date alone)
     * and returns it when all agree, else "-1". Vacation days give "V", extra-shift days their
     * stored cycle, and dates that resolve to nothing are skipped, so no resolved date also gives
     * "-1".
     */
    private String isSelectedDaysSimilar() {
        ArrayList<String> shifts = new ArrayList<>();

        String[] showing_order = ((MainActivity) ctx).showing_order;
        Schedule schedule = null;
        // The schedule is picked by its stored number and stays null for a number outside "1" to
        // "7".
        if (showing_order[schedulePos].equals("1")) {
            schedule = ((MainActivity) ctx).schedule1;
        }
        if (showing_order[schedulePos].equals("2")) {
            schedule = ((MainActivity) ctx).schedule2;
        }
        if (showing_order[schedulePos].equals("3")) {
            schedule = ((MainActivity) ctx).schedule3;
        }
        if (showing_order[schedulePos].equals("4")) {
            schedule = ((MainActivity) ctx).schedule4;
        }
        if (showing_order[schedulePos].equals("5")) {
            schedule = ((MainActivity) ctx).schedule5;
        }
        if (showing_order[schedulePos].equals("6")) {
            schedule = ((MainActivity) ctx).schedule6;
        }
        if (showing_order[schedulePos].equals("7")) {
            schedule = ((MainActivity) ctx).schedule7;
        }

        // extra_date starts as a copy of slot 0's list and is replaced for slots 0 to 2; working
        // on copies leaves MainActivity's lists untouched.
        ArrayList<String> extra_date = new ArrayList<>(((MainActivity) ctx).extra_date1);
        ArrayList<String> extra_shift = new ArrayList<>();
        ArrayList<String> vacations = new ArrayList<>();

        if (schedulePos == 0) {
            extra_date = new ArrayList<>(((MainActivity) ctx).extra_date1);
            extra_shift = new ArrayList<>(((MainActivity) ctx).extra_shift1);
            vacations = new ArrayList<>(((MainActivity) ctx).vacation1);
        }
        if (schedulePos == 1) {
            extra_date = new ArrayList<>(((MainActivity) ctx).extra_date2);
            extra_shift = new ArrayList<>(((MainActivity) ctx).extra_shift2);
            vacations = new ArrayList<>(((MainActivity) ctx).vacation2);
        }
        if (schedulePos == 2) {
            extra_date = new ArrayList<>(((MainActivity) ctx).extra_date3);
            extra_shift = new ArrayList<>(((MainActivity) ctx).extra_shift3);
            vacations = new ArrayList<>(((MainActivity) ctx).vacation3);
        }

        // A copy, so adding the dialog's date for the single-date case does not change
        // MainActivity's selection.
        ArrayList<String> dateList = new ArrayList<>(((MainActivity) ctx).selected_dates);
        if (dateList.size() == 0) {
            dateList.add(date);
        }


        for (int date_init = 0; date_init < dateList.size(); date_init++) {
            String date_string = dateList.get(date_init);

            // Finite schedule: each entry of times is a "start-end" period, and the first period
            // containing the date decides its shift by day offset modulo that period's cycle
            // length. Example: a date 10 days after the period start with a 4-slot cycle gives
            // slot 10 % 4 = 2.
            if (!schedule.infinite) {
                for (int k = 0; k < schedule.size; k++) {
                    String timeString = schedule.times.get(k);
                    String[] split = timeString.split("-");

                    String dS = split[0];
                    String dF = split[1];

                    if (isDateInsideDates(dS, dF, date_string)) {

                        int diff = getDaysBetweenDates(dS, date_string);
                        int day = diff % schedule.shifts[k].size();

                        // Inside a period an extra shift overrides everything, then a vacation,
                        // then the regular cycle slot.
                        if (!extra_date.contains(date_string)) {
                            if (!isDateIsVacation(date_string, vacations)) {
                                shifts.add(schedule.shifts[k].get(day));
                                break;
                            } else {
                                shifts.add("V");
                                break;
                            }
                        } else {
                            shifts.add(extra_shift.get(extra_date.indexOf(date_string)));
                            break;
                        }
                    } else if (k == schedule.size - 1) {
                        if (!extra_date.contains(date_string)) {
                            if (isDateIsVacation(date_string, vacations)) {
                                shifts.add("V");
                            }
                        } else {
                            String s = extra_shift.get(extra_date.indexOf(date_string));
                            if (s.contains("-")) {
                                shifts.add(s.split("-")[0]);
                            }
                        }
                    }
                }
            } else {
                // Infinite schedule: times[0] is a single start date with no "-", and the cycle
                // repeats from it in both directions.
                String s = schedule.times.get(0);
                if (!s.contains("-")) {

                    int diff = getDaysBetweenDates(s, date_string);
                    int day = diff % schedule.shifts[0].size();

                    // Java's % keeps the sign of the dividend, so dates before the start give a
                    // negative remainder, and adding the cycle length wraps it. Example: 3 days
                    // before the start with a 4-slot cycle gives -3 % 4 = -3, then 1.
                    if (diff > -1 || day == 0) {
                    } else {
                        day += schedule.shifts[0].size();
                    }
                    Log.d("Shift", "WE ARE GERE date = " + date_string + " | " + extra_date);

                    // An extra shift takes priority over vacation and the regular slot here too.
                    if (extra_date.contains(date_string)) {
                        String date_ = extra_shift.get(extra_date.indexOf(date_string));
                        Log.d("Shift", "Extra BUM date " + date_string + " | " + date_);
                        shifts.add(date_);
                    } else {
                        if (!isDateIsVacation(date_string, vacations)) {
                            shifts.add(schedule.shifts[0].get(day));
                        } else {
                            shifts.add("V");
                        }
                    }
                }
            }
        }

        // Several entries must all equal the first, or the result becomes "-1"; one entry is
        // returned as is; none gives "-1".
        String s = "-1";
        if (shifts.size() > 1) {
            s = shifts.get(0);
            for (int y = 0; y < shifts.size(); y++) {
                Log.d("Shift", "r=" + y + " = " + shifts.get(y));
                if (!shifts.get(y).equals(s)) {
                    s = "-1";
                }
            }
        } else if (shifts.size() == 1) {
            s = shifts.get(0);
        }
        return s;
    }

    /**
     * Inclusive range test on dd/MM/yyyy strings parsed in UTC: d3 is inside when its comparisons
     * with the two ends have opposite signs or one is zero, which also accepts the ends in either
     * order. A parse failure gives false.
     */
    private boolean isDateInsideDates(String d, String d2, String d3) {
        SimpleDateFormat mFormat = new SimpleDateFormat("dd/MM/yyyy");
        mFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        boolean isInside = false;
        try {
            Date dateOne = mFormat.parse(d);
            Date dateTwo = mFormat.parse(d2);
            Date dateThree = mFormat.parse(d3);
            isInside = dateOne.compareTo(dateThree) * dateTwo.compareTo(dateThree) <= 0;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isInside;
    }

    /**
     * Whole days from start to end, negative when end is earlier. Parsing in UTC makes every day
     * exactly 86,400,000 ms, so the division is exact. Example: a start and end 45 days apart give
     * 45. Either string failing to parse gives -1.
     */
    private int getDaysBetweenDates(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = format.parse(start);
            Date endDate = format.parse(end);
            long diff = endDate.getTime() - date.getTime();
            float daysBetween = (diff / (1000 * 60 * 60 * 24));
            int i = Math.round(daysBetween);
            return i;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Tests dDate against each "start-end" period with the same inclusive check as
     * isDateInsideDates and returns true at the first hit. With MainActivity's Show_Vacation off
     * no date counts as a vacation, and a period that does not parse is skipped.
     */
    private boolean isDateIsVacation(String dDate, ArrayList<String> periods) {
        boolean Show_Vacation = ((MainActivity) ctx).Show_Vacation;
        boolean isVacation = false;
        if (Show_Vacation) {
            if (periods.size() > 0) {
                for (int k = 0; k < periods.size(); k++) {
                    String days = periods.get(k);
                    String[] split = days.split("-");

                    SimpleDateFormat mFormat = new SimpleDateFormat("dd/MM/yyyy");
                    mFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    try {
                        Date dateOne = mFormat.parse(split[0]);
                        Date dateTwo = mFormat.parse(split[1]);
                        Date dateThree = mFormat.parse(dDate);
                        isVacation = dateOne.compareTo(dateThree) * dateTwo.compareTo(dateThree) <= 0;
                        if (isVacation) {
                            return true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isVacation;
    }

}
