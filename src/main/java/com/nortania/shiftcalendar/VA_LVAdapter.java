/*
 * Supplies a list view with one row per vacation period, each stored as a string of two dd/MM/yyyy
 * dates joined by a hyphen. getView splits an entry into start and end parts, builds a readable
 * range whose word order depends on whether the default locale language is Russian, and computes
 * the inclusive day count for the subtitle. MonthToString turns a zero-based month into a string
 * resource, and GetDayWord picks one of three resource words for the count from its last digits.
 * Rows are reused through convertView and recoloured only when dark mode was passed to the
 * constructor.
 */
package com.nortania.shiftcalendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class VA_LVAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    /**
     * Each entry must have the form dd/MM/yyyy-dd/MM/yyyy; the list reference is kept as passed,
     * so getView reads whatever the caller's list holds at that moment.
     */
    ArrayList<String> objects;
    boolean dark_mode;

    VA_LVAdapter(Context context, ArrayList<String> values, boolean darkmode){
        ctx = context;
        objects = values;
        // The inflater is fetched once from the context and reused for every row that has to be
        // created.
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dark_mode = darkmode;
    }
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the entry when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a reused row; inflating only when it is null, with attach false, leaves
        // adding the row to the list view itself.
        View view = convertView;
        if (view == null){
            view = lInflater.inflate(R.layout.va_list_item, parent, false);
        }

        String vacation_text;
        String days_text;

        // Only a ParseException from the date parsing below is caught, so an entry without a
        // hyphen, with fewer than three slash parts or with a non-numeric month throws out of
        // getView.
        String arr[] = objects.get(position).split("-");
        String start[] = arr[0].split("/");
        String fin[] = arr[1].split("/");

        // Parts 05, 03 and Y give "05 " + the mar string + " Y" for Russian and the mar string + "
        // 05, Y" otherwise; the month is reduced by 1 because MonthToString is zero-based.
        if (Locale.getDefault().getLanguage().equals("ru")){
            vacation_text = start[0]+ " " + MonthToString(Integer.parseInt(start[1])-1) + " " + start[2] + " - " +
                    fin[0]+ " " + MonthToString(Integer.parseInt(fin[1])-1) + " " + fin[2];
        } else {
            vacation_text = MonthToString(Integer.parseInt(start[1])-1) + " " + start[0] + ", " + start[2] + " - " +
                    MonthToString(Integer.parseInt(fin[1])-1) + " " + fin[0] + ", " + fin[2];
        }

        // Parsing in UTC keeps every day exactly 24 hours long, so a daylight-saving shift cannot
        // leave the millisecond difference short of whole days before it is truncated.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date d1 = sdf.parse(arr[0]);
            Date d2 = sdf.parse(arr[1]);
            long diff = d2.getTime() - d1.getTime();
            // Adding 1 makes the count inclusive: a start on day 1 and an end on day 3 of the same
            // month differ by 2 days and show 3, and equal dates show 1.
            String days = Long.toString(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1);
            days_text = days + " "  +GetDayWord(days);
        } catch (ParseException e) {
            // A date that fails to parse leaves the subtitle empty while the range text is still
            // shown.
            days_text = "";
            e.printStackTrace();
        }

        ((TextView)view.findViewById(R.id.VA_lv_item_text)).setText(vacation_text);
        ((TextView)view.findViewById(R.id.VA_lv_subitem)).setText(days_text);

        // Colours change only in dark mode; otherwise the text keeps the colour set in the row
        // layout.
        if (dark_mode){
            ((TextView)view.findViewById(R.id.VA_lv_item_text)).setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
            ((TextView)view.findViewById(R.id.VA_lv_subitem)).setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
        }

        return view;
    }

    /**
     * The word depends on the last digit and, for 1 to 4, the digit before it: last 1 gives day
     * unless the tens digit is 1 (21 gives day, 11 gives days); last 2 to 4 gives days_ unless the
     * tens digit is 1 (3 or 22 gives days_, 12 gives days); 0 and 5 to 9 give days. The string
     * must be non-empty, and a final character that is not a digit yields an empty word.
     */
    private String GetDayWord(String days_){
        String days_word = "";
        if (days_.charAt(days_.length()-1) == '0'){
            days_word = ctx.getResources().getString(R.string.days);
        }
        if (days_.charAt(days_.length()-1) == '1'){
            if (days_.length() > 1) {
                if (days_.charAt(days_.length() - 2) == '1') {
                    days_word = ctx.getResources().getString(R.string.days);
                }
                else days_word = ctx.getResources().getString(R.string.day);
            }
            else days_word = ctx.getResources().getString(R.string.day);
        }
        if (days_.charAt(days_.length()-1) == '2'){
            if (days_.length() > 1) {
                if (days_.charAt(days_.length() - 2) == '1') {
                    days_word = ctx.getResources().getString(R.string.days);
                }
                else days_word = ctx.getResources().getString(R.string.days_);
            }
            else days_word = ctx.getResources().getString(R.string.days_);
        }
        if (days_.charAt(days_.length()-1) == '3'){
            if (days_.length() > 1) {
                if (days_.charAt(days_.length() - 2) == '1') {
                    days_word = ctx.getResources().getString(R.string.days);
                }
                else days_word = ctx.getResources().getString(R.string.days_);
            }
            else days_word = ctx.getResources().getString(R.string.days_);
        }
        if (days_.charAt(days_.length()-1) == '4'){
            if (days_.length() > 1) {
                if (days_.charAt(days_.length() - 2) == '1') {
                    days_word = ctx.getResources().getString(R.string.days);
                }
                else days_word = ctx.getResources().getString(R.string.days_);
            }
            else days_word = ctx.getResources().getString(R.string.days_);
        }
        if (days_.charAt(days_.length()-1) == '5'){
            days_word = ctx.getResources().getString(R.string.days);
        }
        if (days_.charAt(days_.length()-1) == '6'){
            days_word = ctx.getResources().getString(R.string.days);
        }
        if (days_.charAt(days_.length()-1) == '7'){
            days_word = ctx.getResources().getString(R.string.days);
        }
        if (days_.charAt(days_.length()-1) == '8'){
            days_word = ctx.getResources().getString(R.string.days);
        }
        if (days_.charAt(days_.length()-1) == '9'){
            days_word = ctx.getResources().getString(R.string.days);
        }
        return days_word;
    }

    /**
     * Maps a zero-based month from 0 to 11 to its string resource; any other value, such as one
     * from a month field of 00 or 13, returns an empty string.
     */
    private String MonthToString(int month_){
        String month_word = "";
        if (month_ == 0){
            month_word = ctx.getResources().getString(R.string.jan);
        }
        if (month_ == 1){
            month_word = ctx.getResources().getString(R.string.feb);
        }
        if (month_ == 2){
            month_word = ctx.getResources().getString(R.string.mar);
        }
        if (month_ == 3){
            month_word = ctx.getResources().getString(R.string.apr);
        }
        if (month_ == 4){
            month_word = ctx.getResources().getString(R.string.mai);
        }
        if (month_ == 5){
            month_word = ctx.getResources().getString(R.string.jun);
        }
        if (month_ == 6){
            month_word = ctx.getResources().getString(R.string.jul);
        }
        if (month_ == 7){
            month_word = ctx.getResources().getString(R.string.aug);
        }
        if (month_ == 8){
            month_word = ctx.getResources().getString(R.string.sep);
        }
        if (month_ == 9){
            month_word = ctx.getResources().getString(R.string.oct);
        }
        if (month_ == 10){
            month_word = ctx.getResources().getString(R.string.nov);
        }
        if (month_ == 11){
            month_word = ctx.getResources().getString(R.string.dec);
        }
        return month_word;
    }
}
