/*
 * Lets the user build or edit one named shift cycle: a Schedule made of periods, each with a date
 * or date range in schedule.times and a list of shift indices in schedule.shifts. onCreate reads
 * the cycle names, the shift catalogue and the Schedule from the launching Intent. It then wires
 * buttons that add shifts to the current period, move between periods, add or delete periods, and
 * return the edited Schedule through setResult. currentPeriod, schedule and the shift lists are
 * shared by every handler, and LoadPeriod must run whenever currentPeriod changes because it
 * rebuilds the list adapter for that period. onStop copies the stored cycles into the widget's
 * preference file and broadcasts a widget update.
 */
package com.nortania.shiftcalendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Works on one cycle, chosen by the "item" extra, and returns its outcome to the caller through
 * the result Intent extras isNew, item, cycle_name, schedule, delete, just_update and New_Shift.
 */
public class CycleEditorActivity extends AppCompatActivity {

    /**
     * Shows the shift entries of the period at currentPeriod; its adapter is replaced on every
     * LoadPeriod call.
     */
    RecyclerView listView;

    /**
     * Becomes true once a new shift is saved to the catalogue in this session, and is put into
     * every result Intent so the caller learns the catalogue grew even if the cycle edit is
     * cancelled.
     */
    boolean New_Shift = false;
    /**
     * currentPeriod indexes both schedule.shifts and schedule.times and must stay below
     * schedule.size; FirstDayOfWeek comes from preferences and is handed to the date picker in
     * LoadPeriod.
     */
    int FirstDayOfWeek, currentPeriod = 0;
    boolean DarkMode, ConsiderSalary = false, Enable_Alarm;
    SharedPreferences sp;
    /**
     * Parallel lists describing the shift catalogue. After onCreate, shift_names and shift_colors
     * carry an extra placeholder at index 0 while the other four do not, so catalogue entry j in
     * names and colors pairs with entry j - 1 in times, durations, salaries and alarms.
     */
    ArrayList<String> cycle_names, shift_names, shift_colors, shift_times,
            shift_durations, shift_salaries, shift_alarms;
    /**
     * Holds a 1-based cycle number as text, or "-1"; this cycle is the alarm cycle when item
     * equals that number minus one, and it is parsed with Integer.parseInt, so it must be numeric.
     */
    String alarms_num;
    Schedule schedule;
    /**
     * Kept so the previous drag helper can be detached before LoadPeriod attaches a new one.
     */
    ItemTouchHelper touchHelper;
    TextView noShiftLabel, periodLabel;
    RecyclerListAdapter adapter;
    /**
     * Its tag holds the raw date string of the current period, either "d/m/y" or a range
     * "d/m/y-d/m/y", while its text holds the formatted form from ModifyDates.
     */
    DateEditText editDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycle_editor);

        // The default preferences hold the shift catalogue strings, the cycle strings, the 24-hour
        // flag and the "alarmSet" value written by this activity.
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Intent intent = getIntent();
        // Index of the cycle in cycle_names; -1 when the extra is absent, which is the case for a
        // new cycle.
        final int item = intent.getIntExtra("item", -1);
        // Defaults to 2, which equals Calendar.MONDAY; this preference value feeds the date
        // picker, while the Intent value read as FirstDayWeek feeds the new-schedule calendar and
        // the add-period dialog.
        FirstDayOfWeek = sp.getInt("FirstDayWeek", 2);
        cycle_names = intent.getStringArrayListExtra("cycle_names");
        shift_names = intent.getStringArrayListExtra("shift_names");
        shift_colors = intent.getStringArrayListExtra("shift_colors");
        shift_times = intent.getStringArrayListExtra("shift_times");
        shift_durations = intent.getStringArrayListExtra("shift_durations");
        shift_salaries = intent.getStringArrayListExtra("shift_salaries");
        shift_alarms = intent.getStringArrayListExtra("shift_alarms");
        // Position 0 of the name and color lists holds the "empty shift" placeholder
        if (shift_names != null) {
            if (shift_names.size() > 0) {
                // Inserts the placeholder only if it is not already at index 0, so a catalogue
                // passed in with it is not doubled; for example ["Day","Night"] becomes
                // [placeholder,"Day","Night"], and chooser row 1 then maps to shift index 0.
                if (!shift_names.get(0).equals("/////E")) {
                    shift_names.add(0, "/////E");
                    shift_colors.add(0, "/////E");
                }

            } else {
                shift_names.add("/////E");
                shift_colors.add("/////E");
            }
        }
        // Must arrive as a numeric string when alarms are enabled, since both the check below and
        // the alarm button parse it.
        alarms_num = intent.getStringExtra("alarms_num");
        schedule = intent.getParcelableExtra("schedule");
        DarkMode = intent.getBooleanExtra("DarkMode", false);
        ConsiderSalary = intent.getBooleanExtra("ConsiderSalary", false);
        Enable_Alarm = intent.getBooleanExtra("EnableAlarm", true);
        // Without the "isnew" extra the activity treats the cycle as new and discards any schedule
        // passed in.
        boolean isNew = intent.getBooleanExtra("isnew", true);
        final int FirstDayWeek = intent.getIntExtra("FirstDayWeek", 2);


        final EditText editText = findViewById(R.id.CE_edit_name);
        editDatePicker = findViewById(R.id.CE_datepicker_edit);
        ImageButton menu = findViewById(R.id.CE_menu_btn);
        final ImageButton alarmBtn = findViewById(R.id.CE_alarm_btn);
        noShiftLabel = findViewById(R.id.CE_no_shifts_label);
        periodLabel = findViewById(R.id.CE_firstday_label);

        // With alarms disabled the button stays in the layout but is invisible; otherwise it turns
        // yellow when alarms_num points at this cycle, for example alarms_num "3" with item 2.
        if (!Enable_Alarm)
            alarmBtn.setVisibility(View.INVISIBLE);
        else {
            if (item == Integer.parseInt(alarms_num) - 1) {
                alarmBtn.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.ic_alarm_yellow));
            }
        }

        // Dark mode recolours every static label, button and container by hand because the layout
        // carries only the light colours.
        if (DarkMode) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPageBackground_dark));
            RelativeLayout background = findViewById(R.id.CE_background);
            background.setBackgroundColor(getResources().getColor(R.color.colorPageBackground_dark));
            TextView title = background.findViewById(R.id.CE_title);
            title.setTextColor(getResources().getColor(R.color.colorTextColor_dark));
            TextView name_label = background.findViewById(R.id.CE_name_label);
            name_label.setTextColor(getResources().getColor(R.color.colorTextColor_dark));
            periodLabel.setTextColor(getResources().getColor(R.color.colorTextColor_dark));
            TextView s_name_label = background.findViewById(R.id.CE_schedule_label);
            s_name_label.setTextColor(getResources().getColor(R.color.colorTextColor_dark));
            noShiftLabel.setTextColor(getResources().getColor(R.color.colorTextColor_dark));
            View menu_btn = background.findViewById(R.id.CE_menu_btn);
            menu_btn.setBackgroundColor(getResources().getColor(R.color.colorPageBackground_dark));
            alarmBtn.setBackgroundColor(getResources().getColor(R.color.colorPageBackground_dark));
            LinearLayout table = background.findViewById(R.id.CE_table);
            table.setBackground(getResources().getDrawable(R.drawable.shape_dark));
            editText.setTextColor(getResources().getColor(R.color.colorTextColor_dark));
            // mutate() gives this field its own drawable state, so the colour filter does not
            // spread to other views sharing the same background drawable.
            editText.getBackground().mutate().setColorFilter(ContextCompat.getColor(
                    this, R.color.colorTextColor_dark), PorterDuff.Mode.SRC_ATOP);
            editDatePicker.setTextColor(getResources().getColor(R.color.colorTextColor_dark));
            editDatePicker.getBackground().mutate().setColorFilter(ContextCompat.getColor(
                    this, R.color.colorTextColor_dark), PorterDuff.Mode.SRC_ATOP);
        }

        // A new cycle starts with a Schedule whose first date is today in "d/m/y" form;
        // Calendar.MONTH is zero-based, hence the increment, so day 5 in month index 2 gives
        // "5/3/" followed by the year.
        if (isNew) {
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(FirstDayWeek);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            month++;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String date = day + "/" + month + "/" + year;
            schedule = new Schedule(date, "");
            editText.setText("");
        }

        // An existing cycle shows its stored name; cycle_names must contain index item here.
        if (!isNew) {
            editText.setText(cycle_names.get(item));
        }

        listView = findViewById(R.id.CE_recycle_view);

        // The layout manager has to be set before LoadPeriod attaches the adapter, or the
        // RecyclerView cannot lay out its rows.
        listView.setLayoutManager(new LinearLayoutManager(this));

        // Shows the first period; this also creates the adapter that the add-shift handlers later
        // notify.
        LoadPeriod(0);

        ImageButton listview_add = findViewById(R.id.CE_listview_add);
        listview_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard left open by the name field before the chooser dialog
                // covers the screen.
                if (getCurrentFocus() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }

                AlertDialog.Builder choose_bldr = !DarkMode ? new AlertDialog.Builder(
                        CycleEditorActivity.this, R.style.CustomAlertDialog)
                        : new AlertDialog.Builder(CycleEditorActivity.this, R.style.CustomAlertDialog_dark);
                choose_bldr.setTitle(R.string.new_shift);
                View choose_view = View.inflate(CycleEditorActivity.this, R.layout.dialog_shift_choose, null);
                choose_bldr.setView(choose_view);
                final AlertDialog choose_dialog = choose_bldr.create();
                BottomListView choose_list = choose_view.findViewById(R.id.dialog_shift_choose_listview);
                // The chooser lists the catalogue including the placeholder at row 0, which stands
                // for an empty day.
                choose_list.setAdapter(new ShiftChooseListViewAdapter(CycleEditorActivity.this,
                        shift_names, shift_colors, DarkMode));

                choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String value;
                        // Shifts the row so the placeholder row becomes -1 and maps to "E", and
                        // row k maps to catalogue index k - 1 as text; tapping row 2, for example,
                        // stores "1".
                        position--;
                        if (position == -1)
                            value = "E";
                        else
                            value = Integer.toString(position);

                        // A period holding only the "E" marker has it replaced by the chosen
                        // value, so a real shift never sits next to that lone marker; in every
                        // other case the value is appended to the end.
                        if (schedule.shifts[currentPeriod].size() == 1) {
                            if (schedule.shifts[currentPeriod].get(0).equals("E")) {
                                schedule.shifts[currentPeriod].remove(0);
                                schedule.shifts[currentPeriod].add(value);
                            } else schedule.shifts[currentPeriod].add(value);
                        } else schedule.shifts[currentPeriod].add(value);

                        // The label and the adapter both read schedule directly, so both are
                        // refreshed after the list changes.
                        NoShiftLabelCaution();

                        adapter.notifyDataSetChanged();

                        choose_dialog.cancel();
                    }
                });

                choose_dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel),
                        (DialogInterface.OnClickListener) null);

                // The neutral button opens a second dialog that creates a brand-new catalogue
                // shift and adds it to the current period in one step.
                choose_dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.create_shift),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                        AlertDialog.Builder create_bldr = new AlertDialog.Builder(
                                CycleEditorActivity.this, DarkMode ? R.style.CustomAlertDialog_dark
                                : R.style.CustomAlertDialog);
                        create_bldr.setTitle(R.string.create_shift);

                        View editor_view = !DarkMode
                                ? View.inflate(CycleEditorActivity.this, R.layout.dialog_bottomlist_shiftedit, null)
                                : View.inflate(CycleEditorActivity.this, R.layout.dialog_bottomlist_shiftedit_dark, null);

                        final ImageView imageView = editor_view.findViewById(R.id.dialog_shift_editor_color);
                        // The image tag holds the chosen colour as a hex string; save reads it as
                        // the new shift's colour and the wheel picker reads it as its starting
                        // colour.
                        imageView.setImageDrawable(setCircleDrawableColor("#3a91b0"));
                        imageView.setTag("#3a91b0");
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder colorChooser = new AlertDialog.Builder(
                                        CycleEditorActivity.this, DarkMode ? R.style.CustomAlertDialog_dark
                                        : R.style.CustomAlertDialog);
                                colorChooser.setTitle(R.string.choose_color);

                                LayoutInflater inflater = getLayoutInflater();
                                View dialogLayout = inflater.inflate(R.layout.color_dialog_layout, null, false);

                                colorChooser.setView(dialogLayout);
                                colorChooser.setPositiveButton(R.string.cancel, null);
                                final AlertDialog ColorDialog = colorChooser.create();

                                // Each palette cell is tagged "cN"; dropping the first character
                                // gives N, which selects the colour resource "colorDefaultN", so
                                // cell "c7" resolves "colorDefault7" by name.
                                View.OnClickListener onTableRowsClick = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String numOfColor = v.getTag().toString().substring(1);
                                        Resources res = CycleEditorActivity.this.getResources();
                                        @SuppressLint("DiscouragedApi") int resourceId = res.getIdentifier("colorDefault" + numOfColor, "color", CycleEditorActivity.this.getPackageName());
                                        @ColorInt int color = getResources().getColor(resourceId);
                                        // Integer.toHexString on an opaque colour yields eight
                                        // digits including alpha, a form Color.parseColor accepts
                                        // when the tag is read back.
                                        imageView.setTag("#" + Integer.toHexString(color));
                                        imageView.setImageDrawable(setCircleDrawableColor(color));
                                        ColorDialog.dismiss();
                                    }
                                };

                                // The palette layout is expected to hold 24 cells tagged c1
                                // through c24; a missing tag would make findViewWithTag return
                                // null here.
                                for (int i = 1; i < 25; i++) {
                                    ImageView colorCell = dialogLayout.findViewWithTag("c" + i);
                                    colorCell.setOnClickListener(onTableRowsClick);
                                }

                                // "More" swaps the palette for a wheel picker seeded with the
                                // current colour, and closes the palette dialog right after
                                // showing the picker.
                                ColorDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.more), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        ColorPickerDialogBuilder
                                                .with(CycleEditorActivity.this, DarkMode ? R.style.CustomAlertDialog_dark
                                                        : R.style.CustomAlertDialog)
                                                .setTitle(getString(R.string.choose_color))
                                                .initialColor(Color.parseColor(imageView.getTag().toString()))
                                                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                                                .showAlphaSlider(false)
                                                .density(9)
                                                .setPositiveButton(getString(R.string.choose), new ColorPickerClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                                        // The picked colour replaces both the tag and the
                                                        // swatch, keeping them in step for save.
                                                        imageView.setTag("#" + Integer.toHexString(selectedColor));
                                                        imageView.setImageDrawable(setCircleDrawableColor(selectedColor));
                                                    }
                                                })
                                                .setNegativeButton(R.string.cancel, null)
                                                .build()
                                                .show();
                                        ColorDialog.dismiss();
                                    }
                                });

                                ColorDialog.show();
                            }
                        });

                        final EditText editor_name = editor_view.findViewById(R.id.dialog_shift_editor_name);
                        final TimeEditText editor_time_from = editor_view.findViewById(R.id.dialog_shift_editor_time_from);
                        final TimeEditText editor_time_to = editor_view.findViewById(R.id.dialog_shift_editor_time_to);
                        final TimeEditText editor_duration = editor_view.findViewById(R.id.dialog_shift_editor_duration);
                        final TextView editor_alarm = editor_view.findViewById(R.id.dialog_shift_editor_add_alarm);
                        final EditText editor_salary = editor_view.findViewById(R.id.dialog_shift_editor_salary);


                        // The 24-hour preference is read once for this dialog; duration is always
                        // shown in 24-hour form because it is a length of time, not a clock time.
                        final boolean _24hours = sp.getBoolean("24hour", true);
                        editor_time_from.SetText("", _24hours);
                        editor_time_to.SetText("", _24hours);
                        editor_duration.SetText("", true);
                        editor_alarm.setText("");
                        // The tag "-1" means no alarm; save and the alarm dialog both use this
                        // value for the empty case.
                        editor_alarm.setTag("-1");


                        ImageView editor_clear = editor_view.findViewById(R.id.dialog_shift_editor_clear);
                        // Clearing resets times, duration and salary together, including the
                        // salary tag that save reads, and drops focus so tapping a field again
                        // fires its focus handler.
                        editor_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                editor_time_from.SetText("", _24hours);
                                editor_time_to.SetText("", _24hours);
                                editor_duration.SetText("", true);
                                editor_time_from.clearFocus();
                                editor_time_to.clearFocus();
                                editor_duration.clearFocus();
                                editor_salary.setText("");
                                editor_salary.setTag("");
                                editor_salary.clearFocus();
                            }
                        });

                        // Each time field receives the full set of fields and the alarm view along
                        // with its own role constant, so all three share one configuration.
                        editor_time_from.SetChangeListener(DarkMode, editor_time_from, editor_time_to,
                                editor_duration, editor_alarm, TimeEditText.TIME_FROM);
                        editor_time_to.SetChangeListener(DarkMode, editor_time_from, editor_time_to,
                                editor_duration, editor_alarm, TimeEditText.TIME_TO);
                        editor_duration.SetChangeListener(DarkMode, editor_time_from, editor_time_to,
                                editor_duration, editor_alarm, TimeEditText.TIME_DURATION);

                        LinearLayout alarm_layout = editor_view.findViewById(R.id.dialog_shift_editor_alarm_layout);
                        // When alarms are disabled the alarm row is removed from the layout, and
                        // save stores "-1" whatever the tag holds.
                        if (Enable_Alarm)
                            alarm_layout.setVisibility(View.VISIBLE);
                        else alarm_layout.setVisibility(View.GONE);

                        final TextView alarmText = editor_alarm;
                        // The alarm picker opens on gaining focus rather than on click, so every
                        // exit path clears focus to let the next tap open it again.
                        alarmText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {

                                if (hasFocus) {

                                    int dialogStyle = DarkMode ? R.style.CustomTimePickDialog_dark
                                            : R.style.CustomTimePickDialog;
                                    boolean _24h = sp.getBoolean("24hour", true);
                                    // The picker always opens at 0:00 because these fixed values
                                    // seed it.
                                    String[] arrayTime = {"0", "0"};
                                    int hour = Integer.parseInt(arrayTime[0]);
                                    int minute = Integer.parseInt(arrayTime[1]);
                                    final AlarmTimeDialog mTimePicker = new AlarmTimeDialog(
                                            CycleEditorActivity.this, dialogStyle, DarkMode,
                                            new int[]{hour, minute}, _24h);
                                    mTimePicker.setTitle(getString(R.string.alarm_time));
                                    mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    String[] newTime = mTimePicker.getTime();

                                                    String timeString = "";
                                                    // An empty hour from getTime means no time was
                                                    // chosen, leaving timeString empty.
                                                    if (!newTime[0].equals("")) {
                                                        timeString = newTime[0] + ":" + newTime[1];
                                                    }

                                                    if (timeString.equals("0") || timeString.equals("")
                                                            || !timeString.contains(":")) {
                                                        timeString = "";
                                                    }

                                                    // An empty result clears the alarm; otherwise the
                                                    // tag keeps "H:M" and the text shows it in the
                                                    // user's format, for example "14:30" shown as " 2:30
                                                    // PM" when the 24-hour preference is off.
                                                    if (timeString.equals("")) {
                                                        alarmText.setText("");
                                                        alarmText.setTag("-1");
                                                    } else {
                                                        alarmText.setTag(timeString);
                                                        if (_24h)
                                                            alarmText.setText(" " + timeString);
                                                        else
                                                            alarmText.setText(" " + Convert24toAM(timeString));
                                                        alarmText.setTag(newTime[0] + ":" + newTime[1]);
                                                    }
                                                    alarmText.clearFocus();
                                                }
                                            });
                                    // The negative button of the alarm picker clears the alarm
                                    // instead of simply cancelling.
                                    mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.clear),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    alarmText.setText("");
                                                    alarmText.setTag("-1");
                                                }
                                            });
                                    // Covers every way the picker closes, including back, so focus
                                    // never stays on the alarm field.
                                    mTimePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            alarmText.clearFocus();
                                        }
                                    });
                                    mTimePicker.show();
                                }
                            }
                        });
                        final EditText text = editor_salary;
                        LinearLayout salary_layout = editor_view.findViewById(R.id.dialog_shift_editor_salary_layout);

                        // The salary row is only shown when salary tracking is on; save then falls
                        // back to "1-0".
                        if (!ConsiderSalary)
                            salary_layout.setVisibility(View.GONE);
                        else {
                            salary_layout.setVisibility(View.VISIBLE);
                            final EditText salaryEditor = editor_salary;
                            salaryEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {

                                    if (hasFocus) {
                                        AlertDialog.Builder salaryBuilder = new AlertDialog.Builder(
                                                CycleEditorActivity.this, DarkMode ?
                                                R.style.CustomAlertDialog_dark : R.style.CustomAlertDialog);
                                        LayoutInflater inflater = getLayoutInflater();
                                        View dialogLayout = inflater.inflate(DarkMode ? R.layout.salary_dialog_dark : R.layout.salary_dialog, null, false);
                                        final EditText salaryTextEditor = dialogLayout.findViewById(R.id.salary_editor);
                                        final RadioButton radioButton1 = dialogLayout.findViewById(R.id.salary_dialog_rb1);
                                        final RadioButton radioButton2 = dialogLayout.findViewById(R.id.salary_dialog_rb2);
                                        salaryBuilder.setView(dialogLayout);
                                        salaryBuilder.setTitle(R.string.salary);

                                        // The salary tag has the form "<mode>-<amount>", where
                                        // mode 1 or 2 selects a radio button; a missing or empty
                                        // tag starts as "1-0", and a tag "2-15" checks the second
                                        // button.
                                        String string = text.getTag() == null || text.getTag().toString().equals("")
                                                ? "1-0" : text.getTag().toString();
                                        String[] _split = string.split("-");
                                        if (_split[0].equals("1"))
                                            radioButton1.setChecked(true);
                                        if (_split[0].equals("2"))
                                            radioButton2.setChecked(true);
                                        salaryTextEditor.setText(text.getText());
                                        salaryTextEditor.setTag(string);
                                        salaryBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // A typed "0" is shown as an empty field, while the
                                                // tag still records the amount, with an empty amount
                                                // stored as "0"; the second radio with "12.5" gives
                                                // the tag "2-12.5".
                                                String result = salaryTextEditor.getText().toString();
                                                if (result.equals("0"))
                                                    result = "";
                                                text.setText(result);
                                                String rb = "1";
                                                if (radioButton2.isChecked())
                                                    rb = "2";
                                                String editorText = salaryTextEditor.getText().toString();
                                                String intermediate = "0";
                                                if (!editorText.equals(""))
                                                    intermediate = editorText;
                                                text.setTag(rb + "-" + intermediate);
                                                text.clearFocus();
                                            }
                                        });

                                        // Cancelling leaves the old salary and tag untouched and
                                        // only clears focus.
                                        salaryBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                text.clearFocus();
                                            }
                                        });

                                        salaryBuilder.show();
                                    }
                                }
                            });
                        }

                        create_bldr.setView(editor_view);
                        create_bldr.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String editor_name_result = editor_name.getText().toString();
                                boolean can = true;

                                // The percent sign is rejected because it separates entries in
                                // every stored catalogue string built below.
                                if (editor_name_result.contains("%")) {
                                    Toast.makeText(CycleEditorActivity.this, R.string.must_not_have_symbol, Toast.LENGTH_SHORT).show();
                                    can = false;
                                }

                                if (can) {

                                    // An empty name becomes a single space so the new entry keeps
                                    // a visible field of its own in the joined string.
                                    if (editor_name_result.equals(""))
                                        editor_name_result = " ";

                                    String temp = "";
                                    String temp_shift_names = "",
                                            temp_shift_colors = "",
                                            temp_shift_times = "",
                                            temp_shift_durations = "",
                                            temp_shift_salaries = "",
                                            temp_shift_alarms = "";

                                    // Rebuilds each stored catalogue string from the in-memory
                                    // lists, starting at 1 to skip the placeholder and reading
                                    // index j - 1 from the lists that have none; each old entry
                                    // ends with "%", so with "Day" present, a new "Night" yields
                                    // "Day%Night".
                                    for (int j = 1; j < shift_names.size(); j++) {
                                        temp = shift_names.get(j);
                                        temp_shift_names += temp + "%";
                                        temp = shift_colors.get(j);
                                        temp_shift_colors += temp + "%";
                                        temp = shift_times.get(j - 1);
                                        temp_shift_times += temp + "%";
                                        temp = shift_durations.get(j - 1);
                                        temp_shift_durations += temp + "%";
                                        temp = shift_salaries.get(j - 1);
                                        temp_shift_salaries += temp + "%";
                                        temp = shift_alarms.get(j - 1);
                                        temp_shift_alarms += temp + "%";
                                    }
                                    temp_shift_names += editor_name_result;
                                    temp_shift_colors += imageView.getTag().toString();

                                    // An empty start or end time is stored as "0".
                                    String editor_time_from_result = editor_time_from.GetNonEmptyString();
                                    if (editor_time_from_result.equals(""))
                                        editor_time_from_result = "0";

                                    String editor_time_to_result = editor_time_to.GetNonEmptyString();
                                    if (editor_time_to_result.equals(""))
                                        editor_time_to_result = "0";

                                    String editor_duration_result;
                                    // The duration value is read from the field's tag, not its
                                    // text, and defaults to "0" when the tag is absent or empty.
                                    if (editor_duration.getTag() != null)
                                        editor_duration_result = editor_duration.getTag().toString();
                                    else editor_duration_result = "0";
                                    if (editor_duration_result.equals(""))
                                        editor_duration_result = "0";

                                    String salary_duration_result;
                                    if (ConsiderSalary && text.getTag() != null)
                                        salary_duration_result = text.getTag().toString();
                                    else salary_duration_result = "1-0";
                                    if (salary_duration_result.equals(""))
                                        salary_duration_result = "1-0";

                                    String alarm_result;
                                    if (Enable_Alarm && alarmText.getTag() != null)
                                        alarm_result = alarmText.getTag().toString();
                                    else alarm_result = "-1";
                                    if (alarm_result.equals(""))
                                        alarm_result = "-1";

                                    // Times are kept as "from-to", in the same form used for the
                                    // stored string.
                                    String Time_result = editor_time_from_result + "-" + editor_time_to_result;

                                    temp_shift_times += editor_time_from_result + "-" + editor_time_to_result;
                                    // The in-memory lists are extended as well, so the chooser
                                    // shows the new shift for the rest of this session.
                                    shift_names.add(editor_name_result);
                                    shift_colors.add(imageView.getTag().toString());
                                    shift_times.add(Time_result);
                                    temp_shift_durations += editor_duration_result;
                                    shift_durations.add(editor_duration_result);
                                    temp_shift_salaries += salary_duration_result;
                                    shift_salaries.add(salary_duration_result);
                                    temp_shift_alarms += alarm_result;
                                    shift_alarms.add(alarm_result);

                                    // The six catalogue strings are rewritten in full on every
                                    // save; the entry counts in them must match for the catalogue
                                    // to line up.
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("shift_names", temp_shift_names);
                                    editor.putString("shift_colors", temp_shift_colors);
                                    editor.putString("shift_times", temp_shift_times);
                                    editor.putString("shift_durations", temp_shift_durations);
                                    editor.putString("shift_salaries", temp_shift_salaries);
                                    editor.putString("shift_alarms", temp_shift_alarms);
                                    editor.apply();


                                    // The new shift's index is the names list size minus two, one
                                    // for the placeholder and one for the zero-based index; with
                                    // [placeholder,"Day","Night"] it is "1". It is appended
                                    // without the "E" replacement the chooser performs.
                                    schedule.shifts[currentPeriod].add(Integer.toString(shift_names.size() - 2));

                                    NoShiftLabelCaution();

                                    adapter.notifyDataSetChanged();
                                    New_Shift = true;
                                }
                            }
                        });
                        create_bldr.setNegativeButton(R.string.cancel, null);
                        create_bldr.show();
                    }
                });
                choose_dialog.show();
            }
        });

        Button cancel = findViewById(R.id.CE_cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel still reports New_Shift, since a shift saved to the catalogue stays saved
                // even when the cycle edit is dropped.
                Intent result = new Intent();
                result.putExtra("New_Shift", New_Shift);
                setResult(Activity.RESULT_CANCELED, result);
                finish();
            }
        });


        ImageView next = findViewById(R.id.CE_schedule_next);
        ImageView back = findViewById(R.id.CE_schedule_back);
        ImageView add_period = findViewById(R.id.CE_schedule_add_period);
        ImageView delete_period = findViewById(R.id.CE_schedule_delete);

        // An open-ended schedule cannot take more periods, so its add button starts hidden;
        // UpdateDates toggles it later.
        if (schedule.infinite)
            add_period.setVisibility(View.INVISIBLE);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward only while a later period exists; schedule.size counts the
                // periods.
                if (schedule.size > currentPeriod + 1) {
                    LoadPeriod(currentPeriod + 1);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPeriod > 0) {
                    LoadPeriod(currentPeriod - 1);
                }
            }
        });

        add_period.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens an empty date dialog for a new period; the period itself is only created
                // once a date is supplied through AddNewPeriod.
                editDatePicker.ShowEmptyDialog(DarkMode, schedule.size, FirstDayWeek);

            }
        });

        delete_period.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeletePeriod();
            }
        });

        // Runs after LoadPeriod so that the label and the navigation buttons match the current
        // period count.
        CheckButtons();

        Button apply_btn = findViewById(R.id.CE_apply_btn);
        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each failed check shows its own error dialog and blocks the result; the
                // duplicate-name check runs only for new cycles, so an edited cycle may keep its
                // own name.
                boolean Continue = true;

                AlertDialog.Builder alertDialogBuilder = !DarkMode ?
                        new AlertDialog.Builder(CycleEditorActivity.this, R.style.CustomAlertDialog) :
                        new AlertDialog.Builder(CycleEditorActivity.this, R.style.CustomAlertDialog_dark);
                alertDialogBuilder.setTitle(R.string.error);
                alertDialogBuilder.setPositiveButton("OK", null);

                if (editText.getText().toString().equals("")) {
                    Continue = false;
                    alertDialogBuilder.setMessage(R.string.epty_shift_name);
                    alertDialogBuilder.show();
                }
                if (editText.getText().toString().contains("%")) {
                    alertDialogBuilder.setMessage(R.string.must_not_have_symbol);
                    Continue = false;
                    alertDialogBuilder.show();
                }

                if (isNew) {
                    if (cycle_names.contains(editText.getText().toString())) {
                        alertDialogBuilder.setMessage(R.string.same_name);
                        Continue = false;
                        alertDialogBuilder.show();
                    }
                }

                if (Continue) {
                    // The item index is only sent for an existing cycle; a new one is identified
                    // by isNew alone.
                    Intent result = new Intent();
                    result.putExtra("isNew", isNew);
                    if (!isNew) {
                        result.putExtra("item", item);
                    }
                    result.putExtra("cycle_name", editText.getText().toString());
                    result.putExtra("New_Shift", New_Shift);
                    // The schedule travels back as a Parcelable with all periods, dates and shift
                    // lists edited here.
                    result.putExtra("schedule", schedule);

                    Log.d("Shift", "SERC " + schedule.shifts[0]);

                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder bldr = !DarkMode ? new AlertDialog.Builder(CycleEditorActivity.this, R.style.CustomAlertDialog)
                        : new AlertDialog.Builder(CycleEditorActivity.this, R.style.CustomAlertDialog_dark);
                bldr.setTitle(R.string.actions);

                // The selected index in the click handler follows this array's order: 0 vacation
                // settings, 1 reset adjusted shifts, 2 delete schedule.
                final CharSequence[] acts = {
                        getString(R.string.vacation_settings),
                        getString(R.string.reset_adjusted),
                        getString(R.string.delete_schedule)
                };

                DialogInterface.OnClickListener choose_act = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int act) {
                        if (act == 2) {
                            if (!isNew) {
                                AlertDialog.Builder alertDialogBuilder = !DarkMode ?
                                        new AlertDialog.Builder(CycleEditorActivity.this, R.style.CustomAlertDialog) :
                                        new AlertDialog.Builder(CycleEditorActivity.this, R.style.CustomAlertDialog_dark);
                                alertDialogBuilder.setTitle(editText.getText().toString());
                                alertDialogBuilder.setMessage(R.string.delete_cycle);

                                alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletion is reported with the delete flag and an empty
                                        // name; no data is removed here.
                                        Intent result = new Intent();
                                        result.putExtra("item", item);
                                        result.putExtra("cycle_name", "");
                                        result.putExtra("delete", true);
                                        result.putExtra("New_Shift", New_Shift);
                                        setResult(Activity.RESULT_OK, result);
                                        finish();
                                    }
                                });
                                alertDialogBuilder.setNegativeButton(R.string.no, null);
                                alertDialogBuilder.show();
                            } else
                                Toast.makeText(CycleEditorActivity.this, R.string.shecdule_hasnt_been_created_yet, Toast.LENGTH_SHORT).show();
                        }

                        if (act == 1) {
                            if (!isNew) {
                                AlertDialog.Builder alertDialogBuilder = !DarkMode ?
                                        new AlertDialog.Builder(CycleEditorActivity.this, R.style.CustomAlertDialog) :
                                        new AlertDialog.Builder(CycleEditorActivity.this, R.style.CustomAlertDialog_dark);
                                alertDialogBuilder.setTitle(editText.getText().toString());
                                alertDialogBuilder.setMessage(R.string.restore_shift_order);

                                alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Reset blanks the per-cycle column in two database
                                        // tables; columns are numbered from 1, so item 0 clears
                                        // column "cycle1".
                                        DBHelper_extra dbHelper_extra = new DBHelper_extra(CycleEditorActivity.this);
                                        SQLiteDatabase extra_db = dbHelper_extra.getWritableDatabase();
                                        String cycle = "cycle" + (item + 1);
                                        extra_db.execSQL("UPDATE extra_shift SET " + cycle + " = ''");
                                        extra_db.close();
                                        dbHelper_extra.close();

                                        DBHelper_durations dbHelper_durations = new DBHelper_durations(CycleEditorActivity.this);
                                        SQLiteDatabase durations_db = dbHelper_durations.getWritableDatabase();
                                        cycle = "cycle" + (item + 1);
                                        durations_db.execSQL("UPDATE durations_table SET " + cycle + " = ''");
                                        durations_db.close();
                                        dbHelper_durations.close();
                                        // just_update tells the caller to refresh only and not to
                                        // save a schedule from this result.
                                        Intent result = new Intent();
                                        result.putExtra("just_update", true);
                                        result.putExtra("New_Shift", New_Shift);
                                        setResult(Activity.RESULT_OK, result);
                                        finish();
                                    }
                                });
                                alertDialogBuilder.setNegativeButton(R.string.no, null);
                                alertDialogBuilder.show();
                            } else
                                Toast.makeText(CycleEditorActivity.this, R.string.shecdule_hasnt_been_created_yet, Toast.LENGTH_SHORT).show();
                        }

                        if (act == 0) {
                            if (!isNew) {
                                // Request code 1 makes onActivityResult finish this screen once
                                // the vacation screen returns.
                                Intent intent = new Intent(CycleEditorActivity.this, VacationActivity.class);
                                intent.putExtra("cycle_names", cycle_names);
                                intent.putExtra("item", item);
                                startActivityForResult(intent, 1);
                            } else {
                                AlertDialog.Builder alertDialogBuilder = !DarkMode ?
                                        new AlertDialog.Builder(CycleEditorActivity.this, R.style.CustomAlertDialog) :
                                        new AlertDialog.Builder(CycleEditorActivity.this, R.style.CustomAlertDialog_dark);
                                alertDialogBuilder.setTitle(R.string.vacation_settings);
                                alertDialogBuilder.setMessage(R.string.it_is_necessary_to_create);

                                alertDialogBuilder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // A new cycle must be stored before vacations can be set,
                                        // so this path checks the name with toasts and saves it
                                        // directly to preferences.
                                        boolean Continue = true;
                                        if (editText.getText().toString().contains("%")) {
                                            Toast.makeText(CycleEditorActivity.this, R.string.must_not_have_symbol, Toast.LENGTH_SHORT).show();
                                            Continue = false;
                                        }

                                        if (cycle_names.contains(editText.getText().toString())) {
                                            Toast.makeText(CycleEditorActivity.this, R.string.same_name, Toast.LENGTH_SHORT).show();
                                            Continue = false;
                                        }

                                        if (editText.getText().toString().equals("")) {
                                            Toast.makeText(CycleEditorActivity.this, R.string.epty_shift_name, Toast.LENGTH_SHORT).show();
                                            Continue = false;
                                        }

                                        if (Continue) {
                                            // The new cycle's index is the list size before
                                            // adding; three existing cycles give index 3 and the
                                            // keys "cycle4" and "cycleStartDate4".
                                            int newItem = cycle_names.size();

                                            cycle_names.add(editText.getText().toString());

                                            SharedPreferences.Editor editor1 = sp.edit();
                                            String[] shifts = new String[2];
                                            // Periods are stored as one string of shift lists and
                                            // a second string of their dates joined with "%".
                                            String strShifts = ArrayOfShiftsToString(schedule.shifts);
                                            shifts[0] = strShifts;
                                            shifts[1] = ArrayToString(schedule.times, '%');
                                            editor1.putString("cycle" + (newItem + 1), shifts[0]);
                                            editor1.putString("cycleStartDate" + (newItem + 1), shifts[1]);
                                            editor1.putString("cycle_names", ArrayToString(cycle_names, '%'));
                                            editor1.apply();

                                            Toast.makeText(CycleEditorActivity.this, R.string.schedule_has_been_created, Toast.LENGTH_SHORT).show();

                                            Intent intent = new Intent(CycleEditorActivity.this, VacationActivity.class);
                                            intent.putExtra("cycle_names", cycle_names);
                                            intent.putExtra("item", newItem);
                                            startActivityForResult(intent, 1);
                                        }
                                    }
                                });
                                alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                                alertDialogBuilder.show();
                            }
                        }
                    }
                };

                bldr.setItems(acts, choose_act);
                bldr.show();
            }
        });

        alarmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles this cycle as the alarm cycle: if it already is, alarms_num becomes
                // "-1"; otherwise it becomes item + 1, the 1-based number the check above expects.
                if (item == Integer.parseInt(alarms_num) - 1) {
                    alarmBtn.setImageDrawable(ContextCompat.getDrawable(CycleEditorActivity.this, R.drawable.ic_alarm));
                    alarms_num = "-1";
                } else {
                    alarmBtn.setImageDrawable(ContextCompat.getDrawable(CycleEditorActivity.this,
                            R.drawable.ic_alarm_yellow));
                    alarms_num = Integer.toString(item + 1);
                }

                SharedPreferences.Editor editor = sp.edit();
                editor.putString("alarmSet", alarms_num);
                editor.apply();
                // The preference is written at once, and RESULT_OK is set so leaving with Back
                // still reports a change; a later Cancel or Apply replaces this result.
                setResult(Activity.RESULT_OK);
            }
        });
    }

    /**
     * Switches the editor to one period: updates the label, date field, no-shift label, adapter
     * and drag helper, in that order.
     */
    private void LoadPeriod(int period) {

        // Set first, since NoShiftLabelCaution and the date picker listener both read
        // currentPeriod.
        currentPeriod = period;

        TextView sched_label = findViewById(R.id.CE_schedule_label);
        // Periods are shown 1-based, so period 0 appears as 1.
        sched_label.setText(getString(R.string.shift_order) + ": " + (period + 1));

        String date = schedule.times.get(period);

        // The text shows the formatted date while the tag keeps the raw string the date picker
        // needs.
        editDatePicker.setText(ModifyDates(date));
        editDatePicker.setTag(date);
        editDatePicker.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // The listener is attached only when the field gains focus, using the raw date
                    // in the tag as its start value.
                    editDatePicker.SetOnChangeListener(DarkMode, editDatePicker.getTag().toString(),
                            schedule.size, FirstDayOfWeek);
                }
            }
        });

        // A date containing "-" is a range, meaning one part of a multi-period schedule; a single
        // date is the first work day of an open-ended schedule.
        if (date.contains("-")) {
            periodLabel.setText("Part of schedule");
        } else periodLabel.setText(getString(R.string.first_work_day));

        NoShiftLabelCaution();

        // A new adapter is built for each period because it is bound to one period index.
        adapter = new RecyclerListAdapter(this, schedule, DarkMode, shift_names, shift_colors, period);
        listView.setAdapter(adapter);

        // Detaching the old helper keeps exactly one drag handler attached to the list; the new
        // helper drags within the new adapter.
        if (touchHelper != null)
            touchHelper.attachToRecyclerView(null);
        ItemTouchHelper.Callback callback = new ItemDragDropCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(listView);
    }

    /**
     * Turns "H:M" into 12-hour text: "0:05" gives "12:05 AM", "12:00" gives "12:00 PM" and "15:30"
     * gives "3:30 PM"; input without a colon gives "", and the minutes are copied unchanged.
     */
    private String Convert24toAM(String time) {
        String result = "";
        if (time.contains(":")) {
            String[] array = time.split(":");
            int hour = Integer.parseInt(array[0]);
            if (hour < 12 && hour > 0)
                result = hour + ":" + array[1] + " AM";
            if (hour == 12)
                result = hour + ":" + array[1] + " PM";
            if (hour > 12)
                result = Integer.toString(hour - 12) + ":" + array[1] + " PM";
            if (hour == 0)
                result = "12:" + array[1] + " AM";
        }
        return result;
    }

    @Override
    protected void onStop() {

        SharedPreferences sharedPref = getSharedPreferences("widget_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("shift_colors", sp.getString("shift_colors", "#5DBBD5%#3099BA%#f8e195%#636363%#D7E396%#34C645"));

        editor.putString("cycle_names", sp.getString("cycle_names", getString(R.string.example_cycle_name)));

        editor.putString("shift_names", sp.getString("shift_names", getString(R.string.example_shift_names)));

        // Cycle slots with no stored start date receive today's date in the same "d/m/y" form used
        // elsewhere.
        String date = GetCurrentDate();
        editor.putString("cycle1", sp.getString("cycle1", ""));
        editor.putString("cycleStartDate1", sp.getString("cycleStartDate1", date));
        editor.putString("cycle2", sp.getString("cycle2", ""));
        editor.putString("cycleStartDate2", sp.getString("cycleStartDate2", date));
        editor.putString("cycle3", sp.getString("cycle3", ""));
        editor.putString("cycleStartDate3", sp.getString("cycleStartDate3", date));
        editor.putString("cycle4", sp.getString("cycle4", ""));
        editor.putString("cycleStartDate4", sp.getString("cycleStartDate4", date));
        editor.putString("cycle5", sp.getString("cycle5", ""));
        editor.putString("cycleStartDate5", sp.getString("cycleStartDate5", date));
        editor.putString("cycle6", sp.getString("cycle6", ""));
        editor.putString("cycleStartDate6", sp.getString("cycleStartDate6", date));
        editor.putString("cycle7", sp.getString("cycle7", ""));
        editor.putString("cycleStartDate7", sp.getString("cycleStartDate7", date));
        editor.apply();

        // The preferences are applied before the broadcast, so the widgets read the copied values.
        UpdateWidget();
        super.onStop();
    }

    /**
     * Returns today as "d/m/y" with a 1-based month and no zero padding.
     */
    private String GetCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        month++;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day + "/" + month + "/" + year;
    }

    /**
     * Formats a single date or a "start-end" range; only the first two parts of the split are
     * used, giving "A - B".
     */
    private String ModifyDates(String date) {
        String result;
        if (date.contains("-")) {
            String[] dates = date.split("-");
            result = ModifyDate(dates[0]) + " - " + ModifyDate(dates[1]);
        } else
            result = ModifyDate(date);
        return result;
    }

    /**
     * Expects "d/m/y"; the listed languages put the day first ("5 <month> <year>"), all others put
     * the month first ("<month> 5, <year>").
     */
    private String ModifyDate(String date) {
        String result;
        String[] dates = date.split("/");
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("ru") || lang.equals("it") || lang.equals("es")
                || lang.equals("pt") || lang.equals("ja") || lang.equals("de"))
            result = dates[0] + " " + MonthToString(Integer.parseInt(dates[1])) + " " + dates[2];
        else
            result = MonthToString(Integer.parseInt(dates[1])) + " " + dates[0] + ", " + dates[2];
        return result;
    }

    /**
     * Maps 1 to 12 onto localised month names; any other number yields an empty string.
     */
    private String MonthToString(int number) {
        String result = "";
        if (number == 1)
            result = getString(R.string.jan);
        if (number == 2)
            result = getString(R.string.feb);
        if (number == 3)
            result = getString(R.string.mar);
        if (number == 4)
            result = getString(R.string.apr);
        if (number == 5)
            result = getString(R.string.mai);
        if (number == 6)
            result = getString(R.string.jun);
        if (number == 7)
            result = getString(R.string.jul);
        if (number == 8)
            result = getString(R.string.aug);
        if (number == 9)
            result = getString(R.string.sep);
        if (number == 10)
            result = getString(R.string.oct);
        if (number == 11)
            result = getString(R.string.nov);
        if (number == 12)
            result = getString(R.string.dec);
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the vacation screen uses request code 1; whatever it returns, this editor closes
        // with a just_update result.
        if (requestCode == 1) {
            Intent result = new Intent();
            result.putExtra("just_update", true);
            result.putExtra("New_Shift", New_Shift);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    /**
     * Replaces the current period's date and derives the schedule's open-ended flag from it.
     */
    public void UpdateDates(String date) {

        ImageView add_period = findViewById(R.id.CE_schedule_add_period);

        editDatePicker.setTag(date);
        editDatePicker.setText(ModifyDates(date));
        editDatePicker.clearFocus();
        // Removing and re-inserting at the same index keeps every other period's date in place.
        schedule.times.remove(currentPeriod);
        schedule.times.add(currentPeriod, date);
        boolean infinite;
        // A range makes the schedule finite and shows the add-period button; a single date makes
        // it open-ended and hides the button.
        if (date.contains("-")) {
            infinite = false;
            schedule.infinite = infinite;
            add_period.setVisibility(View.VISIBLE);
        } else {
            infinite = true;
            schedule.infinite = infinite;
            add_period.setVisibility(View.INVISIBLE);
        }

        if (date.contains("-"))
            periodLabel.setText(R.string.schedule_period );
        else periodLabel.setText(getString(R.string.first_work_day) );
    }

    /**
     * Appends a period with the given date and an empty shift list, then shows it.
     */
    public void AddNewPeriod(String newDate) {

        schedule.times.add(newDate);
        ArrayList<String> newEmptyPeriod = new ArrayList<>();
        newEmptyPeriod.clear();
        // addNew copies the first schedule.size lists, so it must run before size is incremented.
        schedule.shifts = addNew(schedule.size, schedule.shifts, newEmptyPeriod);
        schedule.size++;
        editDatePicker.setTag(newDate);
        editDatePicker.setText(ModifyDates(newDate));
        // Loads the new last period, then CheckButtons reveals navigation once there is more than
        // one period.
        LoadPeriod(schedule.size - 1);
        CheckButtons();
    }

    /**
     * Removes the current period's date and shift list; the delete button is hidden when only one
     * period exists, so at least one always remains.
     */
    private void DeletePeriod() {
        schedule.times.remove(currentPeriod);
        schedule.shifts = removePeriod(schedule.size, schedule.shifts, currentPeriod);
        // Compared against the old size, so deleting the last period steps back: with size 3 and
        // index 2 deleted, currentPeriod becomes 1; otherwise the next period slides into the same
        // index.
        if (currentPeriod == schedule.size - 1) currentPeriod--;
        editDatePicker.setTag(schedule.times.get(currentPeriod));
        editDatePicker.setText(ModifyDates(schedule.times.get(currentPeriod)));
        // size is decremented only after the checks above that read the old value.
        schedule.size--;
        LoadPeriod(currentPeriod);
        CheckButtons();
    }

    private void CheckButtons() {
        ImageView next = findViewById(R.id.CE_schedule_next);
        ImageView back = findViewById(R.id.CE_schedule_back);
        ImageView delete_period = findViewById(R.id.CE_schedule_delete);

        TextView sched_label = findViewById(R.id.CE_schedule_label);
        // A single period hides navigation and delete and shows the label without a number.
        if (schedule.size == 1) {
            next.setVisibility(View.INVISIBLE);
            back.setVisibility(View.INVISIBLE);
            delete_period.setVisibility(View.INVISIBLE);
            sched_label.setText(getString(R.string.shift_order) );
        } else {
            next.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
            delete_period.setVisibility(View.VISIBLE);
            sched_label.setText(getString(R.string.shift_order) + ": " + (currentPeriod + 1));
        }

    }

    /**
     * Returns a new array one slot longer with newElement last; length must not exceed
     * list.length, and schedule.size is passed so the copy covers every current period.
     */
    @SuppressWarnings("SuspiciousSystemArraycopy")
    public static ArrayList<String>[] addNew(int length, ArrayList<String>[] list, ArrayList<String> newElement) {
        ArrayList<String>[] newList = new ArrayList[length + 1];
        System.arraycopy(list, 0, newList, 0, length);
        newList[newList.length - 1] = newElement;
        return newList;
    }

    /**
     * Returns a copy one slot shorter that skips the list at position and keeps the others in
     * order.
     */
    private static ArrayList<String>[] removePeriod(int length, ArrayList<String>[] list, int position) {
        ArrayList<String>[] newList = new ArrayList[length - 1];
        int index = -1;
        for (int i = 0; i < length; i++) {
            if (i != position) {
                index++;
                newList[index] = list[i];
            }
        }
        return newList;
    }

    /**
     * Joins each period's list with "%" and the periods with "-", so [["0","1"],["E"]] becomes
     * "0%1-E"; the trailing "-" is trimmed and an empty array yields "E".
     */
    private String ArrayOfShiftsToString(ArrayList<String>[] array) {
        int length = array.length;
        String result = "";
        for (int i = 0; i < length; i++) {
            result += ArrayToString(array[i], '%') + "-";
        }
        if (result.length() > 1)
            result = result.substring(0, result.length() - 1);

        if (result.equals(""))
            result = "E";
        return result;
    }

    private Drawable setCircleDrawableColor(String colorString) {
        // Wraps the circle drawable so it can be tinted through DrawableCompat; colorString must
        // be a hex form Color.parseColor accepts.
        Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(
                this, R.drawable.circle));
        int color = Color.parseColor(colorString);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    private Drawable setCircleDrawableColor(Integer color) {
        Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(
                this, R.drawable.circle));
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * Joins with the delimiter and drops the trailing one, so ["a","b"] with '%' gives "a%b" and
     * an empty list gives "".
     */
    private String ArrayToString(ArrayList<String> array, Character delimetr) {
        String result = "";
        for (int i = 0; i < array.size(); i++) {
            result += array.get(i) + delimetr;
        }
        if (result.length() > 0)
            result = result.substring(0, result.length() - 1);
        return result;
    }

    /**
     * Only a truly empty list shows the no-shifts label; a period holding the "E" marker counts as
     * filled.
     */
    public void NoShiftLabelCaution() {
        if (schedule.shifts[currentPeriod].size() == 0)
            noShiftLabel.setVisibility(View.VISIBLE);
        else noShiftLabel.setVisibility(View.GONE);
    }

    private void UpdateWidget() {
        // Sends ACTION_APPWIDGET_UPDATE to NormalWidget with the ids of all its placed widgets, so
        // each one redraws from the copied preferences.
        Intent intentUpdate = new Intent(this, NormalWidget.class);
        intentUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this,
                NormalWidget.class));
        intentUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intentUpdate);
    }
}
