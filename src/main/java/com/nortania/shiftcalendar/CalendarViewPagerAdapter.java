/*
 * Backs a ViewPager2 with 241 CalendarPage fragments and keeps one selected day cell across them,
 * updating a date label and a year label that sit outside the pager. Each page is given this
 * adapter so its cells can call SetSelected. SetSelected restyles the tapped TextView and
 * remembers both the view and its day/month/year string, which GetSelectedDay returns.
 * WipeSelection clears the styling on the remembered view, so it needs an earlier SetSelected
 * call. Today's date is built once in the constructor and decides whether a selected cell keeps
 * the current-day colour.
 */
package com.nortania.shiftcalendar;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Calendar;
import java.util.Locale;

public class CalendarViewPagerAdapter extends FragmentStateAdapter {

    Context ctx;
    int FirstDayOfWeek;
    boolean DarkMode;
    TextView currentTextView, currentYear;
    TextView selectedTextView;
    /**
     * firstSelection holds the selected day as day/month/year without zero padding, and
     * currentDateTag holds today in the same form. The two are compared as plain strings, so both
     * must use exactly that format.
     */
    String firstSelection="", currentDateTag;
    boolean isVacation;
    /**
     * Side length of the selected-day cell in pixels: 30 dp, converted once in the constructor.
     */
    int DP;

    public CalendarViewPagerAdapter(Context context, @NonNull FragmentActivity fragmentActivity, int FirstDayOfWeek, boolean DarkMode, TextView TextView, TextView TextYear, String curSelectedDay, boolean isVacation) {
        super(fragmentActivity);
        this.ctx = context;
        this.FirstDayOfWeek = FirstDayOfWeek;
        this.DarkMode = DarkMode;
        this.currentTextView = TextView;
        this.isVacation = isVacation;
        this.currentYear = TextYear;

        // Calendar.MONTH is zero-based, hence the +1 below. Day and month are not padded, so a
        // single-digit day or month stays one digit.
        Calendar calendar = Calendar.getInstance();
        String string_day = Integer.toString(calendar.get(Calendar.DATE));
        String string_month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
        String string_year = Integer.toString(calendar.get(Calendar.YEAR));

        // An empty curSelectedDay falls back to today, so the labels always show a date.
        if(curSelectedDay.equals("")) curSelectedDay = string_day + "/" +string_month+ "/" + string_year;
        this.firstSelection = curSelectedDay;

        // A non-empty curSelectedDay must have at least three '/'-separated parts with a numeric
        // third part, or this throws.
        int year = Integer.parseInt(curSelectedDay.split("/")[2]);

        this.currentTextView.setText(ConvertDate(firstSelection));
        this.currentYear.setText(Integer.toString(year));
        this.currentDateTag = string_day+"/"+string_month+"/"+string_year;

        // Must run after ctx is assigned, because the conversion reads the display metrics through
        // it.
        this.DP  = GetPXfromDP(30);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each page receives the selection held at the moment the page is created, plus this
        // adapter so its cells can report taps back through SetSelected.
        return new CalendarPage(position, FirstDayOfWeek, DarkMode, ctx, this, firstSelection, null, isVacation);
    }

    @Override
    public int getItemCount() {
        // Fixed page count of 241; the position is passed to CalendarPage unchanged.
        return 120 * 2 + 1;
    }

    /**
     * Updates both labels from CurrentText, then gives textView the selected background, a DP by
     * DP size and a text colour. The colour stays the current-day colour when the selection equals
     * today. The previously selected view is not restyled here; WipeSelection does that.
     */
    public void SetSelected(TextView textView, String CurrentText) {

        //Настройка текста сверху
        this.firstSelection = CurrentText;

        int year = Integer.parseInt(CurrentText.split("/")[2]);

        this.currentTextView.setText(ConvertDate(firstSelection));
        this.currentYear.setText(Integer.toString(year));

        if (selectedTextView==null){ //Если это самое первое выделение
            textView.setBackground(ContextCompat.getDrawable(ctx,DarkMode?R.drawable.datepickerdialog_selected_day_dark:R.drawable.datepickerdialog_selected_day));
            textView.setLayoutParams(new LinearLayout.LayoutParams(DP,DP)); //задаю необходимые размеры

            if(firstSelection.equals(currentDateTag))textView.setTextColor(ctx.getResources().getColor(R.color.colorCurrentDayDatePicker)); //Если текущая дата - то красит в спец цвет
            else textView.setTextColor(ctx.getResources().getColor(DarkMode?R.color.colorTextColor:R.color.colorTextColor_dark)); //Цвет текста на фоне выделения
            selectedTextView = textView;

        }
        else{ //Если уже есть ранее выделенная дата,то
            textView.setBackground(ContextCompat.getDrawable(ctx,DarkMode?R.drawable.datepickerdialog_selected_day_dark:R.drawable.datepickerdialog_selected_day));
            textView.setLayoutParams(new LinearLayout.LayoutParams(DP,DP)); //размеры

            if(firstSelection.equals(currentDateTag))textView.setTextColor(ctx.getResources().getColor(R.color.colorCurrentDayDatePicker));
            else textView.setTextColor(ctx.getResources().getColor(DarkMode?R.color.colorTextColor:R.color.colorTextColor_dark));
            selectedTextView = textView;
        }
    }

    /**
     * Drops the background of the remembered cell and resets its text colour. It throws if nothing
     * has been selected yet, since selectedTextView starts null.
     */
    public void WipeSelection(){ //убираю выделение
        selectedTextView.setBackground(null);
        if(firstSelection.equals(currentDateTag))selectedTextView.setTextColor(ctx.getResources().getColor(R.color.colorCurrentDayDatePicker));
        else selectedTextView.setTextColor(ctx.getResources().getColor(DarkMode?R.color.colorTextColor_dark:R.color.colorTextColor));

        selectedTextView.requestLayout();
    }

    public String GetSelectedDay(){ //Извлечь выделенный сейчас день
        return firstSelection;
    }

    //Вспомогательные функции
    private int GetPXfromDP(int DP){
        DisplayMetrics displaymetrics = ctx.getResources().getDisplayMetrics(); //извлечь данные об устройстве
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,DP,displaymetrics);
    }

    /**
     * Builds the short label without the year, which goes to its own label. For Russian and
     * Spanish locales "7/3/yyyy" becomes "7" then the March string; for any other locale the March
     * string comes first, then "7".
     */
    private String ConvertDate(String date) {
        String[] parts = date.split("/");
        String month = MonthToString(parts[1]);
        String language = Locale.getDefault().getLanguage();

        if(language.equals("ru") || language.equals("es"))date=parts[0] + " " + month;
        else date=month+ " "+parts[0];

        return date;
    }

    /**
     * Matches the month text exactly, so "3" maps to R.string.mar, but a zero-padded "03" or any
     * value outside 1 to 12 gives an empty string.
     */
    private String MonthToString(String month){ //Переводим номер месяца в его сокращение
        String monthString = "";

        if(month.equals("1"))monthString=ctx.getString(R.string.jan);
        if(month.equals("2"))monthString=ctx.getString(R.string.feb);
        if(month.equals("3"))monthString=ctx.getString(R.string.mar);
        if(month.equals("4"))monthString=ctx.getString(R.string.apr);
        if(month.equals("5"))monthString=ctx.getString(R.string.mai);
        if(month.equals("6"))monthString=ctx.getString(R.string.jun);
        if(month.equals("7"))monthString=ctx.getString(R.string.jul);
        if(month.equals("8"))monthString=ctx.getString(R.string.aug);
        if(month.equals("9"))monthString=ctx.getString(R.string.sep);
        if(month.equals("10"))monthString=ctx.getString(R.string.oct);
        if(month.equals("11"))monthString=ctx.getString(R.string.nov);
        if(month.equals("12"))monthString=ctx.getString(R.string.dec);

        return monthString;
    }

}
