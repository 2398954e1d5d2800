/*
 * Fills a ListView with shift names, where each row has an optional tinted circle and up and down
 * arrows for reordering. The row at a given position shows the shift whose index is stored at that
 * position of shift_order, so names and colors are both looked up through that mapping. An arrow
 * click swaps neighbouring entries in the shift_order list of the hosting MainActivity, refreshes
 * the rows and asks the activity to save the order. The arrows are shown only while the activity's
 * ShiftMode is on.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;

public class LVAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<String> objects;
    ArrayList<String> shift_colors;
    ArrayList<Integer> shift_order;
    boolean dark_mode;

    /**
     * shift_order must hold at least getCount() entries, and each must be a valid index into
     * str_list and, when colors are given, into color_list.
     */
    LVAdapter(Context context, ArrayList<String> str_list, ArrayList<String> color_list, boolean DarkMode, ArrayList<Integer> order) {
        ctx = context;
        lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        objects = str_list;
        shift_colors = color_list;
        dark_mode = DarkMode;
        shift_order = order;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        // position is the display slot; ordered_pos is the index of the shift shown in that slot.
        int ordered_pos = shift_order.get(position);
        // Recycled rows are reused as they are, and every view below is set again on each bind,
        // except the color image when no colors are given.
        if (convertView != null) {
            v = convertView;
        } else {
            v = lInflater.inflate(dark_mode ? R.layout.list_tem_dark : R.layout.list_item, parent, false);
        }

        ((TextView) v.findViewById(R.id.shift_name_lv)).setText(objects.get(ordered_pos));

        if (dark_mode) {
            ((TextView) v.findViewById(R.id.shift_name_lv)).setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
        } else {
            ((TextView) v.findViewById(R.id.shift_name_lv)).setTextColor(ctx.getResources().getColor(R.color.colorDigitInitialFontColor));
        }

        // ctx must be a MainActivity; its current ShiftMode is read again on every bind.
        boolean ShiftMode = ((MainActivity) ctx).ShiftMode;
        LinearLayout arrow_layout = (LinearLayout) v.findViewById(R.id.shift_arrows_layout);
        ImageView up_arrow = (ImageView) v.findViewById(R.id.shift_arrow_up);
        ImageView down_arrow = (ImageView) v.findViewById(R.id.shift_arrow_down);
        if (ShiftMode)
            arrow_layout.setVisibility(View.VISIBLE);
        else
            arrow_layout.setVisibility(View.INVISIBLE);

        up_arrow.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Swaps this slot with the one above it. For example, order [2,0,1] at position 1
                // becomes [0,2,1]. The first row has no slot above, so a click there does nothing.
                if (position > 0) {
                    int item1 = ((MainActivity) ctx).shift_order.get(position);
                    int item2 = ((MainActivity) ctx).shift_order.get(position - 1);

                    ((MainActivity) ctx).shift_order.remove(position);
                    ((MainActivity) ctx).shift_order.add(position, item2);

                    ((MainActivity) ctx).shift_order.remove(position - 1);
                    ((MainActivity) ctx).shift_order.add(position - 1, item1);
                    // Redraws the rows with the new mapping, and then the order is saved.
                    notifyDataSetChanged();
                    ((MainActivity) ctx).SaveShiftOrder();
                }
            }
        });

        down_arrow.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Mirror of the up arrow: swaps this slot with the one below it. The bound comes
                // from this adapter's own shift_order size, so a click on the last row does
                // nothing.
                if (position < shift_order.size() - 1) {
                    int item1 = ((MainActivity) ctx).shift_order.get(position);
                    int item2 = ((MainActivity) ctx).shift_order.get(position + 1);

                    ((MainActivity) ctx).shift_order.remove(position + 1);
                    ((MainActivity) ctx).shift_order.add(position + 1, item1);

                    ((MainActivity) ctx).shift_order.remove(position);
                    ((MainActivity) ctx).shift_order.add(position, item2);
                    notifyDataSetChanged();
                    ((MainActivity) ctx).SaveShiftOrder();
                }
            }
        });

        // With no colors the image view is left unchanged. Each color string must be in a form
        // Color.parseColor accepts, such as #RRGGBB, or the call throws.
        if (shift_colors.size() > 0) {
            ImageView color_image = (ImageView) v.findViewById(R.id.shift_color_lv);
            Drawable shift_drawable = AppCompatResources.getDrawable(ctx, R.drawable.circle);
            if (shift_drawable != null) {
                // The drawable is wrapped so that DrawableCompat can tint it.
                shift_drawable = DrawableCompat.wrap(shift_drawable);
                DrawableCompat.setTint(shift_drawable, Color.parseColor(shift_colors.get(ordered_pos)));
                color_image.setImageDrawable(shift_drawable);
            }
        }
        return v;
    }


}
