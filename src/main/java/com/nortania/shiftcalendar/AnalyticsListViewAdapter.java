/*
 * Fills each row of a shift analytics list from several parallel string lists that all share the
 * same index per shift. The row shows the shift name, how many times it was worked, the total time
 * and, if enabled, the salary sum, plus a circle tinted with the shift's color. Counts, times and
 * salaries entries are split on "-" and only the second piece is shown. The consider_salary flag
 * picks the row layout and whether the salary text is set.
 */
package com.nortania.shiftcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

public class AnalyticsListViewAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    /**
     * Shift names; a leading "%vac" marker is removed before display.
     */
    ArrayList<String> objects;
    ArrayList<String> times;
    ArrayList<String> salaries;
    boolean consider_salary;
    /**
     * May be empty, and then no row gets a tinted circle; otherwise it must have an entry for
     * every position in objects.
     */
    ArrayList<String> shift_colors;
    ArrayList<String> counts;
    boolean dark_mode;

    AnalyticsListViewAdapter(Context context, ArrayList<String> shifts, ArrayList<String> colors, ArrayList<String> counts,
                             ArrayList<String> times, ArrayList<String> salaries, boolean dark_mode, boolean consider_salary) {
        ctx = context;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        objects = shifts;
        this.counts = counts;
        this.shift_colors = colors;
        this.dark_mode = dark_mode;
        this.times = times;
        this.salaries = salaries;
        this.consider_salary = consider_salary;
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return objects.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Recycled rows reuse this layout, which works because consider_salary is fixed for
            // the adapter's lifetime.
            view = lInflater.inflate((consider_salary ? R.layout.analytics_listview_item_salaries : R.layout.analytics_listview_item), parent, false);
        }
        String shift = objects.get(position);
        // Drops the four-character marker, so "%vacHoliday" displays as "Holiday".
        if (shift.startsWith("%vac")) shift = shift.substring(4);
        ((TextView) view.findViewById(R.id.shift_name_a_lv)).setText(shift);

        TextView shifts_qty = view.findViewById(R.id.shift_a_sum);
        TextView times_sum = view.findViewById(R.id.times_sum);
        TextView salaries_sum = view.findViewById(R.id.salaries_sum);
        if (dark_mode) {
            shifts_qty.setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
            times_sum.setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
            salaries_sum.setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
        }
        // Takes the text between the first and second "-", so "Day-12" shows "12".
        shifts_qty.setText(counts.get(position).split("-")[1]); //всего выходов в смену
        // The value is in seconds; zero or a negative total leaves the time cell blank.
        long time = Long.parseLong(times.get(position).split("-")[1]);
        if (time > 0) {
            String time_str = getTimeCount(time);
            times_sum.setText(time_str);
        } else {
            times_sum.setText("");
        }

        double d = Double.parseDouble(salaries.get(position).split("-")[1]);
        String salary = roundValue(d);
        // A zero salary is shown as an empty cell rather than "0".
        if (salary.equals("0")) salary = "";
        if (consider_salary) salaries_sum.setText(salary);

        if (dark_mode)
            ((TextView) view.findViewById(R.id.shift_name_a_lv)).setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
        else
            ((TextView) view.findViewById(R.id.shift_name_a_lv)).setTextColor(ctx.getResources().getColor(R.color.colorDigitInitialFontColor));
        // Color.parseColor needs a valid color string here, or it throws.
        if (shift_colors.size() > 0 && !shift_colors.get(position).equals("")) {
            ImageView colorShift = view.findViewById(R.id.shift_color_a_lv);
            Drawable circle = AppCompatResources.getDrawable(ctx, R.drawable.circle);
            circle = DrawableCompat.wrap(circle);
            DrawableCompat.setTint(circle, Color.parseColor(shift_colors.get(position)));
            colorShift.setImageDrawable(circle);
        }

        return view;
    }

    /**
     * Rounds to five significant digits and drops ".0" from whole results. For example, 1234.567
     * becomes 1234.6 and prints "1234.6", while 1500.0 prints "1500". The int cast assumes the
     * value fits in int range.
     */
    private String roundValue(double value) {
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.round(new MathContext(5));
        double rounded = bd.doubleValue();
        String result = Double.toString(rounded);
        int i_rounded = (int) rounded;
        double diff = rounded - i_rounded;
        if (diff == 0) {
            result = Integer.toString(i_rounded);
        }
        return result;
    }

    /**
     * Splits seconds into hours and minutes and drops leftover seconds. For example, 5430 gives h
     * = 1 and min = 30, so it prints "1", the hour unit, "30" and the minute unit. The minute part
     * is left out when it is zero.
     */
    private String getTimeCount(long secs) {
        String result = "";
        secs = Math.abs(secs);
        int h = (int) (secs / 3600);
        int min = (int) ((secs - (h * 3600)) / 60);
        result += h + " " + ctx.getString(R.string.h);
        if (min > 0) result += " " + min + " " + ctx.getString(R.string.min);
        return result;
    }
}
