/*
 * Feeds the shift picker dialog: position p shows shift_names[p] beside a dot colored by
 * shift_colors[p], and the two lists are read in parallel. An entry equal to "/////E" shows the
 * not-selected text, or an empty ring in place of the dot. The dialog's click handlers map
 * position 0 to "E" and any other p to p - 1.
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
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;

public class ShiftChooseListViewAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<String> shift_names;
    ArrayList<String> shift_colors;
    boolean dark_mode;

    ShiftChooseListViewAdapter(Context context, ArrayList<String> shift_names, ArrayList<String> shift_colors,
                               boolean dark_mode) {
        ctx = context;
        lInflater = LayoutInflater.from(context);
        this.shift_names = shift_names;
        this.shift_colors = shift_colors;
        this.dark_mode = dark_mode;
    }

    @Override
    public int getCount() {
        return shift_names.size();
    }

    @Override
    public Object getItem(int position) {
        return shift_names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is; only its text and image are reset below.
        if (view == null) {
            view = lInflater.inflate(dark_mode ? R.layout.item_choose_shift_dark : R.layout.item_choose_shift, parent, false);
        }

        ImageView shift_image = (ImageView) view.findViewById(R.id.item_shift_choose_image);
        TextView shift_name = (TextView) view.findViewById(R.id.item_shift_choose_name);
        if (shift_names.get(position).equals("/////E")) {
            shift_name.setText(ctx.getString(R.string.shift_not_selected));
        } else {
            shift_name.setText(shift_names.get(position));
        }
        if (shift_colors.get(position).equals("/////E")) {
            shift_image.setImageDrawable(dark_mode ? ContextCompat.getDrawable(ctx, R.drawable.ring_dark) : ContextCompat.getDrawable(ctx, R.drawable.ring));
        } else {
            shift_image.setImageDrawable(setCircleDrawableColor(shift_colors.get(position)));
        }
        return view;
    }

    /**
     * Wraps the circle drawable so a tint can be applied, then tints it with the parsed color.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
     * non-marker entry of shift_colors must be a valid color string.
     */
    private Drawable setCircleDrawableColor(String color) {
        Drawable myFabBg = DrawableCompat.wrap((AppCompatResources.getDrawable(ctx, R.drawable.circle)));
        DrawableCompat.setTint(myFabBg, Color.parseColor(color));
        return myFabBg;
    }
}
