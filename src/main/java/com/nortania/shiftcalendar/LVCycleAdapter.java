/*
 * Binds a list of cycle names to rows that each show a slot icon and an alarm icon, and turns taps
 * on those icons into changes to state held by the MainActivity that created it. A row's slot icon
 * shows which of the three entries of orders holds that row's 1-based number, and its alarm icon
 * follows the activity's Enable_Alarm flag and alarms_set value. Tapping the alarm icon toggles
 * alarms_set for the row and stores it under "alarmSet". Tapping the slot icon assigns or clears
 * one of three display slots in the activity's showing_order, stores orders under "showing_order",
 * then calls the activity's array-rebuilding methods. The context must be a MainActivity, because
 * every bind and click casts to it.
 */
package com.nortania.shiftcalendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

public class LVCycleAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    /**
     * The caller's list itself is kept, not a copy, so changes made to it outside show up after
     * the next notifyDataSetChanged.
     */
    ArrayList<String> objects;
    /**
     * Three strings, one per display slot; "0" means the slot is empty, otherwise it holds a
     * 1-based row number. Every entry must parse as an integer, or each bind throws
     * NumberFormatException.
     */
    String[] orders;

    /**
     * Fixed at construction, so every recycled row was inflated from the same layout and only the
     * icon and colour choices below vary.
     */
    boolean dark_mode;

    LVCycleAdapter(Context context, ArrayList<String> cycles, String[] orders, boolean dark_mode)
    {
        ctx = context;
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        objects = cycles;

        this.orders = orders;

        this.dark_mode = dark_mode;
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
        // The position doubles as the id, so ids are only stable while the list order is
        // unchanged.
        return position;
    }

    // пункт списка
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Inflation happens only for a new row; a recycled row keeps its old icons and listeners,
        // so every value below is set again on each bind.
        if (convertView == null)
        {
            if (dark_mode) convertView = lInflater.inflate(R.layout.cycle_list_item_dark, parent, false);
            else convertView = lInflater.inflate(R.layout.cycle_list_item, parent, false);
        }

        ((TextView) convertView.findViewById(R.id.cycle_name_lv)).setText(objects.get(position));
        if (dark_mode) ((TextView) convertView.findViewById(R.id.cycle_name_lv)).setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
        else ((TextView) convertView.findViewById(R.id.cycle_name_lv)).setTextColor(ctx.getResources().getColor(R.color.colorTextColor));

        ImageView item_position = ((ImageView) convertView.findViewById(R.id.cycle_position_lv));
        ImageView alarm = ((ImageView) convertView.findViewById(R.id.cycle_alarm_lv));
        // The tag carries the 1-based row number to the click listener, e.g. the row at index 2
        // gets "i3".
        item_position.setTag("i"+(position+1));

        // Resetting to the empty-slot icon first clears any icon left on a recycled row; the
        // checks below then override it.
        item_position.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(),((dark_mode) ? R.drawable.ic_0_dark : R.drawable.ic_0),null));

        // Slots are checked 1 to 3, so if one row number somehow sat in two slots, the later
        // slot's icon would win.
        if (Integer.parseInt(orders[0]) == (position+1))
        {
            item_position.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(),((dark_mode) ? R.drawable.ic_1_dark : R.drawable.ic_1),null));
        }
        if (Integer.parseInt(orders[1]) == (position+1))
        {
            item_position.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(),((dark_mode) ? R.drawable.ic_2_dark : R.drawable.ic_2),null));
        }
        if (Integer.parseInt(orders[2]) == (position+1))
        {
            item_position.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), ((dark_mode) ? R.drawable.ic_3_dark : R.drawable.ic_3),null));
        }

        // With alarms off the icon is hidden but keeps its click listener; INVISIBLE rather than
        // GONE keeps the row layout the same either way.
        if (!((MainActivity) ctx).Enable_Alarm)
        {
            alarm.setVisibility(View.INVISIBLE);
        } else {
            alarm.setVisibility(View.VISIBLE);
            // alarms_set is 1-based while position is 0-based; the stored "-1" gives -2, which no
            // row matches, so no row is yellow.
            if (position == (Integer.parseInt(((MainActivity) ctx).alarms_set)-1))
            {
                alarm.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(),R.drawable.ic_alarm_yellow,null));
            } else {
                if (!dark_mode) alarm.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_alarm_light_gray, null));
                else alarm.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_alarm_dark_gray, null));
            }
        }

        alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that already holds the alarm clears it to "-1"; tapping any
                // other row moves the alarm there, so at most one row is marked.
                if (((MainActivity) ctx).alarms_set.equals(Integer.toString(position+1)))
                {
                    ((MainActivity) ctx).alarms_set = "-1";
                } else {
                    ((MainActivity) ctx).alarms_set = Integer.toString(position+1);
                }
                ((MainActivity) ctx).CheckAlarm(true);

                // apply() writes in the background; the in-memory alarms_set has already changed,
                // and notifyDataSetChanged redraws every row's alarm icon from it.
                SharedPreferences.Editor editor = ((MainActivity) ctx).sp.edit();
                editor.putString("alarmSet",((MainActivity) ctx).alarms_set);
                editor.apply();
                notifyDataSetChanged();
            }
        });

        item_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int threadCount = ((MainActivity) ctx).threadCount;
                boolean onRunAsync = (((MainActivity) ctx).onRunAsync);
                // Slot changes are ignored while the activity reports work in flight through
                // threadCount or onRunAsync.
                if (threadCount != 0 || onRunAsync) return;
                int order = -1;
                // Strips the leading "i" from the tag, e.g. "i3" gives 3.
                int pos = Integer.parseInt((v.getTag().toString()).substring(1));
                // Across all branches the rule is the same: tapping a row already in a slot clears
                // that slot, and tapping any other row fills the lowest empty slot. For example,
                // with slots 1 and 3 filled, a new row goes to slot 2.
                if (orders[0].equals("0") && orders[1].equals("0") && orders[2].equals("0")) //нет показываемых
                {
                    order = 1;
                    ShowSchedule(order,pos);
                }
                else if (!orders[0].equals("0") && orders[1].equals("0") && orders[2].equals("0")) //одно показываемое
                {
                    if (orders[0].equals(Integer.toString(pos)))
                    {
                        order = 1;
                        HideSchedule(order);
                    } else {
                        order = 2;
                        ShowSchedule(order,pos);
                    }
                }
                else if (orders[0].equals("0") && !orders[1].equals("0") && orders[2].equals("0")) //одно показываемое
                {
                    if (!orders[1].equals(Integer.toString(pos)))
                    {
                        order = 1;
                        ShowSchedule(order,pos);
                    } else {
                        order = 2;
                        HideSchedule(order);
                    }
                }
                else if (orders[0].equals("0") && orders[1].equals("0") && !orders[2].equals("0")) //одно показываемое
                {
                    if (orders[2].equals(Integer.toString(pos)))
                    {
                        order = 3;
                        HideSchedule(order);
                    } else {
                        order = 1;
                        ShowSchedule(order,pos);
                    }
                }
                else if (!orders[0].equals("0") && !orders[1].equals("0") && orders[2].equals("0")) //два показываемых
                {
                    if (orders[0].equals(Integer.toString(pos)))
                    {
                        order = 1;
                        HideSchedule(order);
                    }
                    else if (!orders[1].equals(Integer.toString(pos)))
                    {
                        order = 3;
                        ShowSchedule(order,pos);
                    } else {
                        order = 2;
                        HideSchedule(order);
                    }
                }
                else if (!orders[0].equals("0") && orders[1].equals("0") && !orders[2].equals("0")) //два показываемых
                {
                    if (!orders[0].equals(Integer.toString(pos)))
                    {
                        if (orders[2].equals(Integer.toString(pos)))
                        {
                            order = 3;
                            HideSchedule(order);
                        } else {
                            order = 2;
                            ShowSchedule(order,pos);
                        }
                    } else {
                        order = 1;
                        HideSchedule(order);
                    }
                }
                else if (orders[0].equals("0") && !orders[1].equals("0") && !orders[2].equals("0")) //два показываемых
                {
                    if (orders[1].equals(Integer.toString(pos)))
                    {
                        order = 2;
                        HideSchedule(order);
                    }
                    else if (orders[2].equals(Integer.toString(pos)))
                    {
                        order = 3;
                        HideSchedule(order);
                    } else {
                        order = 1;
                        ShowSchedule(order,pos);
                    }
                }
                else if (!orders[0].equals("0") && !orders[1].equals("0") && !orders[2].equals("0")) //три показываемых
                {
                    if (orders[0].equals(Integer.toString(pos)))
                    {
                        order = 1;
                        HideSchedule(order);
                    }
                    else if (orders[1].equals(Integer.toString(pos)))
                    {
                        order = 2;
                        HideSchedule(order);
                    }
                    else if (orders[2].equals(Integer.toString(pos)))
                    {
                        order = 3;
                        HideSchedule(order);
                    } else { //more than two showing graphics
                        // With all three slots full and the row in none of them, nothing changes
                        // and order stays -1.
                        Toast.makeText(ctx,R.string.unable_to_show_more_than_two,Toast.LENGTH_SHORT).show();
                    }
                }
                // Redraws all slot icons at once, since filling or clearing a slot can change more
                // than this row.
                notifyDataSetChanged();
                SharedPreferences.Editor editor = ((MainActivity) ctx).sp.edit();
                // Stored as the three entries joined by "%", e.g. "2%0%5".
                editor.putString("showing_order",orders[0]+"%"+orders[1]+"%"+orders[2]);
                editor.apply();

                ((MainActivity) ctx).SetExtraArrays();
                ((MainActivity) ctx).SetVacationArrays();
                // ScheduleOrderChange runs only when a slot was filled or cleared, so the
                // full-slots case skips it while the other rebuild calls still run.
                if (order > -1) ((MainActivity) ctx).ScheduleOrderChange(order);
                ((MainActivity) ctx).SetDurationArrays();
            }
        });
       return convertView;
    }

    /**
     * Writes the row number into the activity's showing_order slot, where order 1 to 3 maps to
     * index 0 to 2; any other order value changes nothing.
     */
    private void ShowSchedule(int order, int cycle)
    {
        if (order == 1) ((MainActivity) ctx).showing_order[0] = Integer.toString(cycle);
        if (order == 2) ((MainActivity) ctx).showing_order[1] = Integer.toString(cycle);
        if (order == 3) ((MainActivity) ctx).showing_order[2] = Integer.toString(cycle);
    }
    /**
     * Empties the given slot by setting it to "0", the same marker the click handler tests for.
     */
    private void HideSchedule(int order)
    {
        if (order == 1) ((MainActivity) ctx).showing_order[0] = "0";
        if (order == 2) ((MainActivity) ctx).showing_order[1] = "0";
        if (order == 3) ((MainActivity) ctx).showing_order[2] = "0";
    }
}
