/*
 * Renders one month of up to seven shift schedules as a page, lets the user tune and preview it,
 * then saves that page as a PNG and hands it to the system share sheet. onCreate reads the month
 * offset and display flags from the launching intent. LoadInitial then loads cycles, names,
 * colours, vacations, extra shifts and events into fields. UpdatePage builds the header and week
 * rows and starts one AsyncShareShift per grid cell, passing the activity so those tasks can work
 * against the same `view`. Each settings change either rebuilds `view` or just re-runs UpdatePage.
 * SetDarkMode and UpdatePage always act on whatever `view` currently holds, so they must run after
 * any replacement of it.
 */
package com.nortania.shiftcalendar;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class ShareScreen extends AppCompatActivity {

    /**
     * Default shared preferences. They hold the cycles, names, colours, vacations, page size and
     * the first-open flag of the help button.
     */
    SharedPreferences sp;

    /**
     * Vacation colour and label from preferences, read in SetVacationArrays with a green colour
     * and the localized vacation string as defaults.
     */
    String vaccolor, vactext;

    /**
     * Current page view. It is replaced by a fresh inflation whenever width, height or margin
     * changes, so no reference to an older page should be kept.
     */
    View view;
    /**
     * Container that holds the page. It is also the view drawn into the shared bitmap, so the
     * image has this container's size.
     */
    LinearLayout linearLayout;
    boolean names_enabled = true;
    boolean DarkMode;
    boolean showScheduleNames;
    boolean showWeekNum;
    boolean Show_Vacation;
    boolean Show_Events = false;
    /**
     * True when either the schedule-name column or the week-number column is shown. It selects the
     * layouts that have an extra leading cell in each row.
     */
    boolean showLeftFields;
    /**
     * Page size in pixels. It comes from the preferences when saved there; otherwise it comes from
     * the display, and it changes in steps of 100 in the settings dialog.
     */
    int width, height;
    /**
     * Ordered slots of selected schedule numbers as strings "1".."7". Unused slots hold "0", and
     * UpdatePage appends schedule names to a row in this slot order.
     */
    String[] showing_order = new String[7];
    /**
     * Month offset from today, added with Calendar.add, so -1 is the previous month and 1 the
     * next.
     */
    int month_value;
    /**
     * A Calendar day constant. Calendar.MONDAY gives Monday-first rows; any other value gives the
     * Sunday-first layouts and arithmetic.
     */
    int FirstDayWeek;
    /**
     * Current margin in pixels, applied as padding on all four sides of the page background. It
     * starts at MARGIN on every onCreate and is not written to preferences.
     */
    int margin;
    private static final int MARGIN = 10;
    ArrayList<String> cycle_names;
    ArrayList<String> shift_names;
    ArrayList<String> shift_colors;
    /**
     * Per-schedule extra shifts loaded from the database. extra_dateN and extra_shiftN are filled
     * in pairs, so index k of both lists describes the same entry.
     */
    ArrayList<String> extra_date1, extra_date2, extra_date3, extra_date4, extra_date5, extra_date6, extra_date7;
    ArrayList<String> extra_shift1, extra_shift2, extra_shift3, extra_shift4, extra_shift5, extra_shift6, extra_shift7;
    /**
     * Per-schedule vacation entries, split from the %-separated preference strings "vac1".."vac7".
     */
    ArrayList<String> vacation1,vacation2,vacation3,vacation4,vacation5, vacation6, vacation7;
    /**
     * Events loaded from the event table. Index k of events_dates belongs to index k of
     * events_names.
     */
    ArrayList<String> events_dates, events_names;
    /**
     * One schedule per cycle slot. A slot is null when its cycle string in preferences is empty.
     */
    Schedule schedule1, schedule2, schedule3, schedule4, schedule5, schedule6, schedule7;
    /**
     * Selection state for the schedule picker. Entry b is true when schedule b+1 appears in
     * showing_order, and the multi-choice dialog edits this array directly.
     */
    boolean[] booleans = new boolean[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras must be read before LoadInitial, because LoadInitial derives
        // showLeftFields from showScheduleNames and showWeekNum.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_screen);
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final FloatingActionButton float_settings = findViewById(R.id.share_float);
        ExtendedFloatingActionButton float_send = findViewById(R.id.share_float_send);
        // Get data from the starting intent
        Intent intent = getIntent();
        month_value = intent.getIntExtra("month_value", 0);// Default value 0 denotes the current month
        Show_Vacation = intent.getBooleanExtra("show_vacations", true);
        showScheduleNames = intent.getBooleanExtra("show_schedule_names", true);
        showWeekNum = intent.getBooleanExtra("show_weekNum", false);
        // Loads all schedule data into fields. It has to finish before UpdatePage, which reads
        // those fields.
        LoadInitial();
        linearLayout = findViewById(R.id.share_scroll_parent);
        margin = MARGIN;
        // The page is inflated without a parent and given explicit LayoutParams below, so its
        // pixel size is fixed rather than taken from the container.
        view = LayoutInflater.from(this).inflate(R.layout.page, null);
        LinearLayout page_background = view.findViewById(R.id.page_background);
        page_background.setPadding(margin, margin, margin, margin);
        // -1 is the "not saved" sentinel. When a dimension is unset, the display size is used,
        // with 20 px taken off the height.
        width = sp.getInt("screen_width", -1);
        height = sp.getInt("screen_height", -1);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        if (width == -1) width = display.getWidth();
        if (height == -1) height = display.getHeight() - 20;
        // A fixed width and height make the preview match the image that will be exported.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        view.setLayoutParams(params);
        view.setY(0);
        linearLayout.addView(view);
        // DarkMode must be known before SetDarkMode and UpdatePage, since both choose resources by
        // it.
        DarkMode = sp.getBoolean("Dark_Mode", false);
        SetDarkMode();
        UpdatePage();

        float_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog theme and the dialog layout both follow DarkMode.
                int style;
                if (DarkMode) style = R.style.CustomAlertDialog_dark;
                else style = R.style.CustomAlertDialog;
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ShareScreen.this, style);
                int layout;
                if (DarkMode) layout = R.layout.dialog_share_settings_dark;
                else layout = R.layout.dialog_share_settings;
                final View dialogView = View.inflate(ShareScreen.this, layout, null);
                builder.setView(dialogView);
                final TextView width_label = dialogView.findViewById(R.id.share_width_label);
                final TextView height_label = dialogView.findViewById(R.id.share_height_label);
                final TextView margin_label = dialogView.findViewById(R.id.share_margin_label);
                ImageView width_plus = dialogView.findViewById(R.id.share_dialog_settings_width_plus);
                ImageView width_min = dialogView.findViewById(R.id.share_dialog_settings_width_min);
                ImageView height_plus = dialogView.findViewById(R.id.share_dialog_settings_height_plus);
                ImageView height_min = dialogView.findViewById(R.id.share_dialog_settings_height_min);
                ImageView margin_plus = dialogView.findViewById(R.id.share_dialog_settings_margin_plus);
                ImageView margin_min = dialogView.findViewById(R.id.share_dialog_settings_margin_min);
                final CheckBox show_events = dialogView.findViewById(R.id.share_dialog_settings_show_events);
                final CheckBox show_vacation = dialogView.findViewById(R.id.share_dialog_settings_show_vacation);
                final CheckBox show_schedule_names = dialogView.findViewById(R.id.share_dialog_settings_show_schedule_names);
                final CheckBox show_week_numbers = dialogView.findViewById(R.id.share_dialog_settings_show_week_numbers);
                final TextView showing_schedules = dialogView.findViewById(R.id.share_dialog_settings_showing_schedules);
                // Labels show the current values when the dialog opens; the shared click handler
                // below refreshes them after each change.
                width_label.setText(getString(R.string.image_width) + ": " + width + " px");
                height_label.setText(getString(R.string.image_height) + ": " + height + " px");
                margin_label.setText(getString(R.string.margins_size) + ": " + margin + " px");
                // One handler serves all six plus/minus buttons and tells them apart by their view
                // tag string. For example, width 1080 with "width_min" becomes 980 and is saved as
                // "screen_width".
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        // Only width and height are written to preferences, so a reopened screen
                        // keeps the size. The margin change below stays in the field only.
                        SharedPreferences.Editor editor = sp.edit();
                        if (tag.toString().equals("width_min")) {
                            width -= 100;
                            editor.putInt("screen_width", width);
                        }
                        if (tag.toString().equals("width_plus")) {
                            width += 100;
                            editor.putInt("screen_width", width);
                        }
                        if (tag.toString().equals("height_min")) {
                            height -= 100;
                            editor.putInt("screen_height", height);
                        }
                        if (tag.toString().equals("height_plus")) {
                            height += 100;
                            editor.putInt("screen_height", height);
                        }
                        editor.apply();
                        if (tag.toString().equals("margin_min")) margin -= 10;
                        if (tag.toString().equals("margin_plus")) margin += 10;
                        width_label.setText(getString(R.string.image_width) + ": " + width + " px");
                        height_label.setText(getString(R.string.image_height) + ": " + height + " px");
                        margin_label.setText(getString(R.string.margins_size) + ": " + margin + " px");
                        // The page is rebuilt rather than resized. The old view is removed, a new
                        // one is inflated with the new padding and size and then added.
                        // SetDarkMode and UpdatePage are then re-run because both read the
                        // reassigned `view` field.
                        linearLayout.removeView(view);
                        view = LayoutInflater.from(ShareScreen.this).inflate(R.layout.page, null);
                        LinearLayout page_background = view.findViewById(R.id.page_background);
                        page_background.setPadding(margin, margin, margin, margin);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        view.setLayoutParams(params);
                        view.setY(0);
                        linearLayout.addView(view);
                        SetDarkMode();
                        UpdatePage();
                    }
                };
                width_plus.setOnClickListener(onClickListener);
                width_min.setOnClickListener(onClickListener);
                height_plus.setOnClickListener(onClickListener);
                height_min.setOnClickListener(onClickListener);
                margin_plus.setOnClickListener(onClickListener);
                margin_min.setOnClickListener(onClickListener);
                // Each checkbox writes its flag and redraws with UpdatePage. UpdatePage clears the
                // table rows first, so repeated toggles do not stack rows.
                show_events.setChecked(Show_Events);
                show_events.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Show_Events = show_events.isChecked();
                        UpdatePage();
                    }
                });
                show_vacation.setChecked(Show_Vacation);
                show_vacation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Show_Vacation = show_vacation.isChecked();
                        UpdatePage();
                    }
                });
                show_schedule_names.setChecked(showScheduleNames);
                show_schedule_names.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showScheduleNames = show_schedule_names.isChecked();
                        // showLeftFields is recomputed here because LoadInitial sets it only once,
                        // and it decides whether the row layouts with a leading column are used.
                        showLeftFields = showScheduleNames || showWeekNum;
                        UpdatePage();
                    }
                });
                show_week_numbers.setChecked(showWeekNum);
                show_week_numbers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showWeekNum = show_week_numbers.isChecked();
                        showLeftFields = showScheduleNames || showWeekNum;
                        UpdatePage();
                    }
                });
                showing_schedules.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new  androidx.appcompat.app.AlertDialog.Builder(ShareScreen.this, DarkMode ? R.style.CustomAlertDialog_dark : R.style.CustomAlertDialog);
                        // The picker lists the cycle names and shares the `booleans` array, so it
                        // opens with the current selection and writes each tick straight back into
                        // it.
                        builder.setMultiChoiceItems(cycle_names.toArray(new String[cycle_names.size()]), booleans, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                booleans[which] = isChecked;
                                // showing_order is rebuilt as a compact list of selected 1-based
                                // schedule numbers in ascending order, padded with "0". For
                                // example, with four schedules and ticks on the first and third,
                                // it becomes {"1","3","0","0","0","0","0"}.
                                int i = 0;
                                showing_order[0] = "0"; showing_order[1] = "0"; showing_order[2] = "0"; showing_order[3] = "0";
                                showing_order[4] = "0"; showing_order[5] = "0"; showing_order[6] = "0";
                                for(int b = 0; b < cycle_names.size(); b++){
                                    if(booleans[b]) showing_order[i++] = Integer.toString(b+1);
                                }
                                // Redrawn on every tick, so the preview follows the selection
                                // before the picker closes.
                                SetDarkMode();
                                UpdatePage();
                            }
                        });
                        builder.setPositiveButton("OK", null);
                        builder.show();
                    }
                });
                builder.setPositiveButton("OK", null);
                builder.show();

            }
    });
        
        // Send button click listener
        float_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap has the container's current laid-out size and ARGB_8888 uses 4 bytes
                // per pixel. A 1080 x 1920 container therefore needs about 8.3 MB.
                Bitmap bitmap = Bitmap.createBitmap(linearLayout.getWidth(), linearLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                linearLayout.draw(canvas);
                // The file sits in app-private storage under a fixed name, so each share
                // overwrites the previous image.
                String savePath = getFilesDir().getPath() + "/simple_shift.png";
                File imageFile = new File(savePath);
                try {
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Share using FileProvider
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                // FileProvider.getUriForFile needs a provider registered under this authority
                // whose paths cover the files directory; otherwise it throws
                // IllegalArgumentException. The content URI lets the receiving app read the
                // private file.
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", imageFile);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(intent, "Share image (PNG)"));
            }
        });
        Button btn_help = findViewById(R.id.share_btn_help);
        // The help button shows until the user confirms its dialog, which stores share_first_open
        // = false.
        if (sp.getBoolean("share_first_open", true)) {
            btn_help.setVisibility(View.VISIBLE);
        }
        else btn_help.setVisibility(View.GONE);
        btn_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dialog;
                if(DarkMode) dialog = R.style.CustomAlertDialog_dark;
                else dialog = R.style.CustomAlertDialog;
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ShareScreen.this, dialog);
                builder.setTitle(getString(R.string.what_is_it));
                builder.setMessage(R.string.share_help);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("share_first_open", false);
                        editor.apply();
                        // The button is hidden at once as well, so it disappears without reopening
                        // the screen.
                        btn_help.setVisibility(View.GONE);
                    }
                });
                builder.show();
            }
        });


    }

    private void UpdatePage() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setFirstDayOfWeek(FirstDayWeek);
        // The real current year is taken before the offset is added, so the title can leave out
        // the year when the shown month falls in the same year.
        int current_year = mCalendar.get(Calendar.YEAR);// Getting the current year
        mCalendar.add(Calendar.MONTH, month_value);
        int month_year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; monthToString maps it to the localized name.
        String month = monthToString(mCalendar.get(Calendar.MONTH));
        // getActualMaximum gives the real length of the shown month, 28 to 31, leap years
        // included.
        int selected_month_length = mCalendar.getActualMaximum(Calendar.DATE);
        String monthToShow;
        if(current_year == month_year) {
            monthToShow = month + " ";
        } else {
            // A month in another year gets its year appended. For example, offset 2 from November
            // shows January of the following year.
            monthToShow = month + " " + Integer.toString(month_year);
        }
        ((TextView) (view.findViewWithTag("text"))).setText(monthToShow);
        view.setTag(month_value);
        LinearLayout tableLayout = view.findViewById(R.id.tableLayout);
        Calendar mCal2 = Calendar.getInstance();
        mCal2.setFirstDayOfWeek(FirstDayWeek);
        mCal2.add(Calendar.MONTH, month_value);
        // mCal2 is fixed to the 1st of the shown month. It serves for the grid offset and as the
        // base for week numbers.
        mCal2.set(Calendar.DAY_OF_MONTH, 1);
        int day_week;
        // day_week is the 1-based column of the 1st in the row. For Monday-first, DAY_OF_WEEK
        // minus one maps Sunday (1) to 0, which becomes 7, and Monday (2) to 1. Sunday-first uses
        // DAY_OF_WEEK unchanged.
        if(FirstDayWeek == Calendar.MONDAY) day_week = mCal2.get(Calendar.DAY_OF_WEEK) - 1;
        else day_week = mCal2.get(Calendar.DAY_OF_WEEK);
        if(day_week == 0) day_week = 7;
        // Rows are the ceiling of (leading blanks + days) / 7. A 31-day month starting on Sunday
        // in Monday-first needs 6 + 31 = 37 cells, so 5 full rows plus 1 for the remainder gives
        // 6. A 28-day month starting on Monday gives exactly 4.
        int add_weeks = ((day_week - 1) + selected_month_length) % 7 != 0 ? 1 : 0;
        int NumOfWeeks = ((day_week - 1) + selected_month_length) / 7 + add_weeks;
        // Clearing first makes UpdatePage safe to call repeatedly on the same page.
        tableLayout.removeAllViews();
        int resID_trans;
        // The header row is one of eight layouts chosen by theme, first weekday and whether a
        // leading column is shown.
        if(!DarkMode) {
            if (FirstDayWeek == Calendar.MONDAY) {
                if(!showLeftFields) resID_trans = R.layout.days_of_week;
                else resID_trans = R.layout.days_of_week_names;
            } else {
                if(!showLeftFields) resID_trans = R.layout.days_of_week_sun;
                else resID_trans = R.layout.days_of_week_sun_names;
            }
        }
        else {
            if (FirstDayWeek == Calendar.MONDAY) {
                if(!showLeftFields) resID_trans = R.layout.days_of_week_dark;
                else resID_trans = R.layout.days_of_week_dark_names;
            } else {
                if(!showLeftFields) resID_trans = R.layout.days_of_week_sun_dark;
                else resID_trans = R.layout.days_of_week_sun_dark_names;
            }
        }
        View NamesToTranslate = View.inflate(this, resID_trans, null);
        tableLayout.addView(NamesToTranslate);
        View weekRow;
        int resID;
        // Rows are numbered from 1 to NumOfWeeks; the number goes into the row tag.
        for (int i = 1; i < NumOfWeeks + 1; i++) {
            if(!DarkMode){
                if(showLeftFields) resID = R.layout.page_week_layout_names;
                else resID = R.layout.page_week_layout;
            }
            else {
                if (showLeftFields) resID = R.layout.page_week_layout_names_dark;
                else resID = R.layout.pale_week_layout_dark;
            }
            weekRow = View.inflate(this, resID, null);
            // Every row except the last gets a bottom divider line.
            if(i < NumOfWeeks){
                //Set Background of table
                if(!DarkMode) weekRow.setBackground(getResources().getDrawable(R.drawable.bottom_line));
                else weekRow.setBackground(getResources().getDrawable(R.drawable.bottom_line_dark));
            }
            // In the last row, the final day cell gets a rounded bottom-right background to match
            // the table corner. It is child 6 of seven day cells, or child 7 when a leading column
            // takes index 0.
            if(i == NumOfWeeks){
                int index = 6;
                if(showLeftFields) index = 7;
                View child = ((LinearLayout)weekRow).getChildAt(index);
                //Set Background of last cell of the last row
                if(!DarkMode) child.setBackground(getResources().getDrawable(R.drawable.bottom_right_angle_rounded));
                else child.setBackground(getResources().getDrawable(R.drawable.bottom_right_angle_rounded_dark));
            }
            // Row tags run "week1" to "weekN", matching the week numbers passed to AsyncShareShift
            // below.
            weekRow.setTag("week" + i);
            // Zero height with weight 1 makes all rows share the table height equally.
            weekRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
            if(showLeftFields){
                if(showScheduleNames){
                    // A fresh name view per schedule number is needed for each row, because a view
                    // can have only one parent.
                    TextView schedule_name_1 = GetScheduleName("1");
                    TextView schedule_name_2 = GetScheduleName("2");
                    TextView schedule_name_3 = GetScheduleName("3");
                    TextView schedule_name_4 = GetScheduleName("4");
                    TextView schedule_name_5 = GetScheduleName("5");
                    TextView schedule_name_6 = GetScheduleName("6");
                    TextView schedule_name_7 = GetScheduleName("7");
                    // Names go into the leading cell. Slots are scanned in order, and each slot
                    // appends the view whose number it holds. "0" matches none, so empty slots add
                    // nothing.
                    LinearLayout layout = ((LinearLayout)weekRow).findViewById(R.id.date_back_0);
                    if(showing_order[0].equals("1")){
                        layout.addView(schedule_name_1);
                    }
                    if(showing_order[0].equals("2")){
                        layout.addView(schedule_name_2);
                    }
                    if(showing_order[0].equals("3")){
                        layout.addView(schedule_name_3);
                    }
                    if(showing_order[0].equals("4")){
                        layout.addView(schedule_name_4);
                    }
                    if(showing_order[0].equals("5")){
                        layout.addView(schedule_name_5);
                    }
                    if(showing_order[0].equals("6")){
                        layout.addView(schedule_name_6);
                    }
                    if(showing_order[0].equals("7")){
                        layout.addView(schedule_name_7);
                    }
                    // Second slot, same matching as the first.
                    if(showing_order[1].equals("1")){
                        layout.addView(schedule_name_1);
                    }
                    if(showing_order[1].equals("2")){
                        layout.addView(schedule_name_2);
                    }
                    if(showing_order[1].equals("3")){
                        layout.addView(schedule_name_3);
                    }
                    if(showing_order[1].equals("4")){
                        layout.addView(schedule_name_4);
                    }
                    if(showing_order[1].equals("5")){
                        layout.addView(schedule_name_5);
                    }
                    if(showing_order[1].equals("6")){
                        layout.addView(schedule_name_6);
                    }
                    if(showing_order[1].equals("7")){
                        layout.addView(schedule_name_7);
                    }
                    if(showing_order[2].equals("1")){
                        layout.addView(schedule_name_1);
                    }
                    if(showing_order[2].equals("2")){
                        layout.addView(schedule_name_2);
                    }
                    if(showing_order[2].equals("3")){
                        layout.addView(schedule_name_3);
                    }
                    if(showing_order[2].equals("4")){
                        layout.addView(schedule_name_4);
                    }
                    if(showing_order[2].equals("5")){
                        layout.addView(schedule_name_5);
                    }
                    if(showing_order[2].equals("6")){
                        layout.addView(schedule_name_6);
                    }
                    if(showing_order[2].equals("7")){
                        layout.addView(schedule_name_7);
                    }
                    if(showing_order[3].equals("1")){
                        layout.addView(schedule_name_1);
                    }
                    if(showing_order[3].equals("2")){
                        layout.addView(schedule_name_2);
                    }
                    if(showing_order[3].equals("3")){
                        layout.addView(schedule_name_3);
                    }
                    if(showing_order[3].equals("4")){
                        layout.addView(schedule_name_4);
                    }
                    if(showing_order[3].equals("5")){
                        layout.addView(schedule_name_5);
                    }
                    if(showing_order[3].equals("6")){
                        layout.addView(schedule_name_6);
                    }
                    if(showing_order[3].equals("7")){
                        layout.addView(schedule_name_7);
                    }
                    if(showing_order[4].equals("1")){
                        layout.addView(schedule_name_1);
                    }
                    if(showing_order[4].equals("2")){
                        layout.addView(schedule_name_2);
                    }
                    if(showing_order[4].equals("3")){
                        layout.addView(schedule_name_3);
                    }
                    if(showing_order[4].equals("4")){
                        layout.addView(schedule_name_4);
                    }
                    if(showing_order[4].equals("5")){
                        layout.addView(schedule_name_5);
                    }
                    if(showing_order[4].equals("6")){
                        layout.addView(schedule_name_6);
                    }
                    if(showing_order[4].equals("7")){
                        layout.addView(schedule_name_7);
                    }
                    if(showing_order[5].equals("1")){
                        layout.addView(schedule_name_1);
                    }
                    if(showing_order[5].equals("2")){
                        layout.addView(schedule_name_2);
                    }
                    if(showing_order[5].equals("3")){
                        layout.addView(schedule_name_3);
                    }
                    if(showing_order[5].equals("4")){
                        layout.addView(schedule_name_4);
                    }
                    if(showing_order[5].equals("5")){
                        layout.addView(schedule_name_5);
                    }
                    if(showing_order[5].equals("6")){
                        layout.addView(schedule_name_6);
                    }
                    if(showing_order[5].equals("7")){
                        layout.addView(schedule_name_7);
                    }
                    // Last of the seven slots. Together they allow at most seven names, one per
                    // schedule field.
                    if(showing_order[6].equals("1")){
                        layout.addView(schedule_name_1);
                    }
                    if(showing_order[6].equals("2")){
                        layout.addView(schedule_name_2);
                    }
                    if(showing_order[6].equals("3")){
                        layout.addView(schedule_name_3);
                    }
                    if(showing_order[6].equals("4")){
                        layout.addView(schedule_name_4);
                    }
                    if(showing_order[6].equals("5")){
                        layout.addView(schedule_name_5);
                    }
                    if(showing_order[6].equals("6")){
                        layout.addView(schedule_name_6);
                    }
                    if(showing_order[6].equals("7")){
                        layout.addView(schedule_name_7);
                    }
                    // The event placeholder is only added when schedule names are shown, since it
                    // sits in the same leading cell under them.
                    if(Show_Events) {// add event view
                        TextView event_tv = new TextView(this);
                        event_tv.setText(" ");// space instead of event at init
                        event_tv.setTag("event");
                        event_tv.setTextSize(12);
                        // Wrap-content width with 10 px side margins, kept to one line so a long
                        // text does not grow the row.
                        LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params12.setMargins(10, 0, 10, 0);
                        event_tv.setLayoutParams(params12);
                        event_tv.setGravity(Gravity.CENTER_HORIZONTAL);
                        event_tv.setSingleLine();
                        layout.addView(event_tv);
                    }
                }
                // The week-number view sits in the leading cell of every row that has one.
                TextView week_num_tv = ((LinearLayout) weekRow).findViewById(R.id.date_week_num);
                if(showWeekNum){
                    // The clone keeps mCal2 on the 1st of the month. Row i adds i - 1 weeks, so
                    // row 3 reads the week of the 15th. WEEK_OF_YEAR then follows the calendar's
                    // first-day-of-week setting.
                    Calendar Cal_for_week_num =(Calendar) mCal2.clone();
                    Cal_for_week_num.add(Calendar.WEEK_OF_MONTH, i - 1);
                    String Week_num = Integer.toString(Cal_for_week_num.get(Calendar.WEEK_OF_YEAR));
                    week_num_tv.setText(Week_num);// Printing week num
                } else{
                    week_num_tv.setVisibility(View.GONE);// Nothing show at Week_num_tv, useless
                }
            }
            tableLayout.addView(weekRow);
        }
        mCal2.set(Calendar.DAY_OF_MONTH, 1); // set date as first day of month
        // Recomputes the same 1-based column of the 1st as day_week above, with the same
        // Monday-first shift and 0-to-7 wrap.
        int Day_Of_Week = mCal2.get(Calendar.DAY_OF_WEEK); // gets the day of week (1-7)
        if(FirstDayWeek == Calendar.MONDAY) Day_Of_Week-=1;// minus 1 to fix days
        if(Day_Of_Week==0) Day_Of_Week = 7;
        // Every cell of the grid gets a task, including leading and trailing cells from the
        // neighbouring months.
        int totalCalenderCell = 7 * NumOfWeeks;
        int addirementDay = 0;
        for (int i = 1; i <= totalCalenderCell; i++) {
            // The cell index becomes a day number with zero skipped. With Day_Of_Week 3, cells 1
            // and 2 give -2 and -1, and cell 3 gives 0, which turns into day 1.
            int date = i - Day_Of_Week;
            if(date > -1) date++;// Skipping zero in date
            try {
                // Leading cells: adding a negative date to the 1st reaches back into the previous
                // month, so -1 is its last day and -2 the one before. These cells always sit in
                // row 1, so week 1 is passed, and the -1 argument marks the previous month.
                if(date < 1){
                    Calendar mCal3 = Calendar.getInstance();
                    mCal3.setFirstDayOfWeek(FirstDayWeek);
                    mCal3.add(Calendar.MONTH, month_value);
                    mCal3.set(Calendar.DAY_OF_MONTH, 1);
                    mCal3.add(Calendar.DAY_OF_MONTH, date);
                    // THREAD_POOL_EXECUTOR runs the cell tasks in parallel, so they may finish in
                    // any order.
                    new AsyncShareShift(this, view, totalCalenderCell, selected_month_length, Day_Of_Week, -1, date, i, mCal3, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if(date >=1 && date <=selected_month_length){// Current month
                    Calendar mCal3 = Calendar.getInstance();
                    mCal3.setFirstDayOfWeek(FirstDayWeek);
                    mCal3.add(Calendar.MONTH, month_value);
                    mCal3.set(Calendar.DAY_OF_MONTH, date);
                    // WEEK_OF_MONTH can be 0 for days before the first full week, depending on the
                    // calendar's minimal days. The first 0 is shown as row 1, and every later day
                    // gets +1. For example, weeks 0, 1, 2 become rows 1, 2, 3.
                    int week = mCal3.get(Calendar.WEEK_OF_MONTH) + addirementDay;// Current week
                    if(week == 0) {
                        week = 1;// Week zero always changed to 1
                        addirementDay = 1;// This day and upper - add one to real week number
                    }
                    // Argument 0 marks days of the shown month; `week` is the row the cell belongs
                    // to.
                    new AsyncShareShift(this, view, totalCalenderCell, selected_month_length, Day_Of_Week, 0, date, i, mCal3, week).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // Trailing cells belong to the next month. Day 31 of a 30-day month grid becomes
                // day 1 there, and these cells always sit in the last row, so NumOfWeeks is
                // passed.
                if(date > selected_month_length) {
                    Calendar mCal3 = Calendar.getInstance();
                    mCal3.setFirstDayOfWeek(FirstDayWeek);
                    mCal3.add(Calendar.MONTH, month_value + 1);
                    mCal3.set(Calendar.DAY_OF_MONTH, date - selected_month_length);
                    new AsyncShareShift(this, view, totalCalenderCell, selected_month_length, Day_Of_Week, 1, date, i, mCal3, NumOfWeeks).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    private void LoadInitial() {

        String cycle1_temp, cycle2_temp, cycle3_temp, cycle4_temp, cycle5_temp, cycle6_temp, cycle7_temp;
        String cycle1_start, cycle2_start, cycle3_start, cycle4_start, cycle5_start, cycle6_start, cycle7_start;
        String shift_names_temp, shift_colors_temp, cycle_names_temp;

        // Defaults give two sample cycles; an empty string for cycles 3 to 7 means that slot has
        // no schedule.
        cycle1_temp = sp.getString("cycle1", "E");
        cycle2_temp = sp.getString("cycle2", "1%2%3%4%5");
        cycle3_temp = sp.getString("cycle3", "");
        cycle4_temp = sp.getString("cycle4", "");
        cycle5_temp = sp.getString("cycle5", "");
        cycle6_temp = sp.getString("cycle6", "");
        cycle7_temp = sp.getString("cycle7", "");

        names_enabled = sp.getBoolean("names_enabled", true);

        // Shift names and colours are %-separated lists, with sample values as defaults.
        shift_names_temp = sp.getString("shift_names", getString(R.string.example_shift_names));
        shift_colors_temp = sp.getString("shift_colors", "#5DBBD5%#3099BA%#f8e195%#636363%#D7E396%#34C645");
        cycle_names_temp = sp.getString("cycle_names", getString(R.string.example_cycle_name));

        // Cycles 1 and 2 default to starting today, in the d/M/yyyy form built by GetCurrentDate.
        cycle1_start = sp.getString("cycleStartDate1", GetCurrentDate());
        cycle2_start = sp.getString("cycleStartDate2", GetCurrentDate());
        cycle3_start = sp.getString("cycleStartDate3", "");
        cycle4_start = sp.getString("cycleStartDate4", "");
        cycle5_start = sp.getString("cycleStartDate5", "");
        cycle6_start = sp.getString("cycleStartDate6", "");
        cycle7_start = sp.getString("cycleStartDate7", "");

        // showLeftFields needs the intent flags, which is why onCreate reads them before calling
        // this method.
        if (showScheduleNames || showWeekNum) showLeftFields = true;
        else showLeftFields = false;
        // Default 2 equals Calendar.MONDAY.
        FirstDayWeek = sp.getInt("FirstDayWeek", 2);


        // The lists must exist before SetExtraArrays, which clears and then fills them.
        extra_date1 = new ArrayList<>(); extra_date2 = new ArrayList<>(); extra_date3 = new ArrayList<>(); extra_date4 = new ArrayList<>(); extra_date5 = new ArrayList<>(); extra_date6 = new ArrayList<>(); extra_date7 = new ArrayList<>();
        extra_shift1 = new ArrayList<>(); extra_shift2 = new ArrayList<>(); extra_shift3 = new ArrayList<>(); extra_shift4 = new ArrayList<>(); extra_shift5 = new ArrayList<>(); extra_shift6 = new ArrayList<>(); extra_shift7 = new ArrayList<>();
        SetExtraArrays();
        SetVacationArrays();// Init vacation
        // A null schedule marks an unused slot, so only non-empty cycle strings are passed to
        // Schedule.
        if(cycle1_temp.equals("")) schedule1 = null; else schedule1 = new Schedule(cycle1_start, cycle1_temp);
        if(cycle2_temp.equals("")) schedule2 = null; else schedule2 = new Schedule(cycle2_start, cycle2_temp);
        if(cycle3_temp.equals("")) schedule3 = null; else schedule3 = new Schedule(cycle3_start, cycle3_temp);
        if(cycle4_temp.equals("")) schedule4 = null; else schedule4 = new Schedule(cycle4_start, cycle4_temp);
        if(cycle5_temp.equals("")) schedule5 = null; else schedule5 = new Schedule(cycle5_start, cycle5_temp);
        if(cycle6_temp.equals("")) schedule6 = null; else schedule6 = new Schedule(cycle6_start, cycle6_temp);
        if(cycle7_temp.equals("")) schedule7 = null; else schedule7 = new Schedule(cycle7_start, cycle7_temp);
        // String.split on an empty string returns one empty element, so the clears below turn
        // those cases into truly empty lists.
        shift_names = new ArrayList<>(Arrays.asList(shift_names_temp.split("%")));
        shift_colors = new ArrayList<>(Arrays.asList(shift_colors_temp.split("%")));
        cycle_names = new ArrayList<>(Arrays.asList(cycle_names_temp.split("%")));
        if(shift_names_temp.equals("")) shift_names.clear();// Removing from list
        if(shift_colors_temp.equals("")) shift_colors.clear();// Removing from list
        if(cycle_names_temp.equals("")) cycle_names.clear();// Removing from list
        // By default, the first schedules are shown in order, one slot per name, up to seven
        // slots. Three names give {"1","2","3","0","0","0","0"}.
        showing_order[0] = "0"; showing_order[1] = "0"; showing_order[2] = "0"; showing_order[3] = "0";
        showing_order[4] = "0"; showing_order[5] = "0"; showing_order[6] = "0";
        if(cycle_names.size() > 0){
            for (int i = 0; i < cycle_names.size(); i++){
                if(i == 0) showing_order[0] = "1";
                if(i==1) showing_order[1] = "2";
                if(i==2) showing_order[2] = "3";
                if(i==3) showing_order[3] = "4";
                if(i==4) showing_order[4] = "5";
                if(i==5) showing_order[5] = "6";
                if(i==6) showing_order[6] = "7";
            }
        }
        // The picker state mirrors showing_order; slots holding "0" leave the Java default false
        // in place.
        if(!showing_order[0].equals("0")) booleans[0] = true;// check for false and true
        if(!showing_order[1].equals("0")) booleans[1] = true;
        if(!showing_order[2].equals("0")) booleans[2] = true;
        if(!showing_order[3].equals("0")) booleans[3] = true;
        if(!showing_order[4].equals("0")) booleans[4] = true;
        if(!showing_order[5].equals("0")) booleans[5] = true;
        if(!showing_order[6].equals("0")) booleans[6] = true;
        // The event lists must be allocated before UpdateEvents, which clears and fills them.
        events_dates = new ArrayList<>();
        events_names = new ArrayList<>();
        UpdateEvents();
    }

    /**
     * Fills the seven extra-shift list pairs from every row of the database table. Columns 1 to 7
     * belong to schedules 1 to 7, and each holds "date%shift".
     */
    private void SetExtraArrays() {
        // Clearing first lets repeated calls start from empty lists.
        extra_date1.clear();extra_date2.clear();extra_date3.clear();extra_date4.clear();extra_date5.clear();extra_date6.clear();extra_date7.clear();
        extra_shift1.clear();extra_shift2.clear();extra_shift3.clear();extra_shift4.clear();extra_shift5.clear();extra_shift6.clear();extra_shift7.clear();
        DBHelper_extra dbHelper = new DBHelper_extra(this);
        SQLiteDatabase db;
        db = dbHelper.getWritableDatabase();
        try {
            Cursor c = db.query("extra_shift", null, null, null, null, null, null);
            // The cursor starts on the first row and is moved once per counted row. With zero rows
            // the loop body never runs.
            c.moveToFirst();
            int rows;
            rows = c.getCount();
            if (rows > 0) {
                for (int i = 0; i < rows; i++) {
                    // Null, empty and single-space cells mean "no extra shift" for that schedule
                    // in this row and are skipped. Date and shift are added together so both lists
                    // stay index-aligned.
                    if(c.getString(1) != null && !c.getString(1).equals("") && !c.getString(1).equals(" ")){ // not empty date
                        String[] date_and_name = c.getString(1).split("%");
                        extra_date1.add(date_and_name[0]);// date
                        extra_shift1.add(date_and_name[1]);//shift name
                    }
                    if(c.getString(2) != null && !c.getString(2).equals("") && !c.getString(2).equals(" ")) {
                        String[] date_and_name = c.getString(2).split("%");
                        extra_date2.add(date_and_name[0]);// date
                        extra_shift2.add(date_and_name[1]);//shift name
                    }
                    if(c.getString(3) != null && !c.getString(3).equals("")  && !c.getString(3).equals(" ")){
                        String[] date_and_name = c.getString(3).split("%");
                        extra_date3.add(date_and_name[0]);// date
                        extra_shift3.add(date_and_name[1]);//shift name
                    }
                    if(c.getString(4) != null && !c.getString(4).equals("")  && !c.getString(4).equals(" ")) {
                        String[] date_and_name = c.getString(4).split("%");
                        extra_date4.add(date_and_name[0]);// date
                        extra_shift4.add(date_and_name[1]);//shift name
                    }
                    if(c.getString(5) != null && !c.getString(5).equals("")  && !c.getString(5).equals(" ")) {
                        String[] date_and_name = c.getString(5).split("%");
                        extra_date5.add(date_and_name[0]);// date
                        extra_shift5.add(date_and_name[1]);//shift name
                    }
                    if(c.getString(6) != null && !c.getString(6).equals("")  && !c.getString(6).equals(" ")) {
                        String[] date_and_name = c.getString(6).split("%");
                        extra_date6.add(date_and_name[0]);// date
                        extra_shift6.add(date_and_name[1]);//shift name
                    }
                    if(c.getString(7) != null && !c.getString(7).equals("")  && !c.getString(7).equals(" ")) {
                        String[] date_and_name = c.getString(7).split("%");
                        extra_date7.add(date_and_name[0]);// date
                        extra_shift7.add(date_and_name[1]);//shift name
                    }
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLException e) {
            Log.d("Shift", " error: " + e.toString());
            extra_date1.clear();extra_date2.clear();extra_date3.clear();extra_date4.clear();extra_date5.clear();extra_date6.clear();extra_date7.clear();
            extra_shift1.clear();extra_shift2.clear();extra_shift3.clear();extra_shift4.clear();extra_shift5.clear();extra_shift6.clear();extra_shift7.clear();
        }
        dbHelper.close();db.close();// Close database connection
    }

    /**
     * Reads the vacation colour, label and the seven %-separated vacation lists from preferences.
     */
    private void SetVacationArrays() {
        vaccolor = sp.getString("vaccolor", "#34C645");
        vactext = sp.getString("vactext", getResources().getString(R.string.vacation));
        String vac1, vac2, vac3, vac4, vac5, vac6, vac7;
        vac1 = sp.getString("vac1", "");// Vacation list of schedule 1
        vacation1 = new ArrayList<>(Arrays.asList(vac1.split("%")));
        // An empty preference would split into one empty entry, so the list is cleared to mean "no
        // vacations".
        if(vac1.equals("")) vacation1.clear();//Removing from list
        vac2 = sp.getString("vac2", "");
        vacation2 = new ArrayList<>(Arrays.asList(vac2.split("%")));// Vacation list of schedule 2
        if(vac2.equals("")) vacation2.clear();//Removing from list
        vac3 = sp.getString("vac3", "");
        vacation3 = new ArrayList<>(Arrays.asList(vac3.split("%")));// Vacation list of schedule 3
        if(vac3.equals("")) vacation3.clear();//Removing from list
        vac4 = sp.getString("vac4", "");
        vacation4 = new ArrayList<>(Arrays.asList(vac4.split("%")));// Vacation list of schedule 4
        if(vac4.equals("")) vacation4.clear();//Removing from list
        vac5 = sp.getString("vac5", "");
        vacation5 = new ArrayList<>(Arrays.asList(vac5.split("%")));// Vacation list of schedule 5
        if(vac5.equals("")) vacation5.clear();//Removing from list
        vac6 = sp.getString("vac6", "");// Vacation list of schedule 6
        vacation6 = new ArrayList<>(Arrays.asList(vac6.split("%")));
        if(vac6.equals("")) vacation6.clear();//Removing from list
        vac7 = sp.getString("vac7", "");// Vacation list of schedule 7
        vacation7 = new ArrayList<>(Arrays.asList(vac7.split("%")));
        if(vac7.equals("")) vacation7.clear();//Removing from list
    }

    /**
     * Reloads all events from the event table. Column 1 holds the date and column 2 the name, so
     * both lists stay index-aligned.
     */
    private void UpdateEvents() {
        // Clearing first keeps repeated calls from duplicating entries.
        events_dates.clear();
        events_names.clear();
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db;
        db = dbHelper.getWritableDatabase();
        Cursor c = db.query("eventtable", null, null, null, null, null, null);
        c.moveToFirst();
        int rows;
        rows = c.getCount();
        if (rows > 0) {
            for (int i = 0; i < rows; i++) {
                events_dates.add(c.getString(1));
                events_names.add(c.getString(2));
                c.moveToNext();
            }
        }
        c.close();
        dbHelper.close();
        db.close();// Close database
    }

    /**
     * Builds today's date as day/month/year without zero padding. Month is Calendar.MONTH + 1
     * because Calendar counts months from 0, so the 5th of March gives "5/3/" followed by the
     * year.
     */
    private String GetCurrentDate() {
        Calendar mCalendar = Calendar.getInstance();
        return mCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (mCalendar.get(Calendar.MONTH) + 1) + "/" + mCalendar.get(Calendar.YEAR);
    }

    /**
     * Applies theme colours to the status bar, page background, month title and table background
     * of the current `view`. It must be re-run after each page rebuild because the new page starts
     * with its layout defaults.
     */
    private void SetDarkMode(){
        Drawable drawable;
        int TextColor, PageBackgroundColor;
        Window window = getWindow();
        LinearLayout tableLayout = view.findViewById(R.id.tableLayout);
        if(DarkMode){
            PageBackgroundColor = getResources().getColor(R.color.colorPageBackground_dark);
            TextColor = getResources().getColor(R.color.colorTextColor_dark);
            drawable = getResources().getDrawable(R.drawable.shape_dark);
            window.setStatusBarColor(PageBackgroundColor);
            view.setBackgroundColor(PageBackgroundColor);
            ((TextView)view.findViewById(R.id.textMonth)).setTextColor(TextColor);
            tableLayout.setBackground(drawable);
        }
        else{
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            view.setBackgroundColor(getResources().getColor(R.color.colorPageBackground));
            ((TextView)view.findViewById(R.id.textMonth)).setTextColor(getResources().getColor(R.color.colorTextColor));
            tableLayout.setBackground(getResources().getDrawable(R.drawable.shape));
        }
    }

    /**
     * Any value outside 0 to 11 returns an empty string.
     */
    private String monthToString(int month) {// Get month by given number and return the month name in the current language
        String month_name = "";
        if(month == 0) month_name = getString(R.string.january);
        if(month == 1) month_name = getString(R.string.february);
        if(month == 2) month_name = getString(R.string.march);
        if(month == 3) month_name = getString(R.string.april);
        if(month == 4) month_name = getString(R.string.may);
        if(month == 5) month_name = getString(R.string.june);
        if(month == 6) month_name = getString(R.string.july);
        if(month == 7) month_name = getString(R.string.august);
        if(month == 8) month_name = getString(R.string.september);
        if(month == 9) month_name = getString(R.string.october);
        if(month == 10) month_name = getString(R.string.november);
        if(month == 11) month_name = getString(R.string.december);
        return month_name;
    }

    /**
     * Builds the name view for schedule number cycleNameNumber, counting from 1. "0" yields an
     * empty label. The text stays blank when showScheduleNames is off.
     */
    private TextView GetScheduleName(String cycleNameNumber) {
        TextView cycle_textView = null;
        try {
            cycle_textView = new TextView(this);
            cycle_textView.setGravity(Gravity.CENTER_HORIZONTAL);
            cycle_textView.setSingleLine();
            if (DarkMode) cycle_textView.setTextColor(getResources().getColor(R.color.colorDayFontColor_dark));
            else cycle_textView.setTextColor(getResources().getColor(R.color.colorDayFontColor));

            String NameOfSchedule = "";
            if (cycleNameNumber.equals("0")) NameOfSchedule = "";
            else NameOfSchedule = cycle_names.get(Integer.parseInt(cycleNameNumber) - 1);
            if (showScheduleNames) cycle_textView.setText(NameOfSchedule);
            else cycle_textView.setText("");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cycle_textView;
    }
}
