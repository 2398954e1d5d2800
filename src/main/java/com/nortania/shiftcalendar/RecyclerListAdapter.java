/*
 * Shows and edits one pattern of a Schedule, chosen by inx, as a list with one row per pattern
 * entry. Each row splits its entry into shift names and colors. It hands them to a nested
 * ShiftOrderListViewAdapter, together with the same pattern list and this adapter. Move and
 * dismiss callbacks edit that shared list in place and then notify the RecyclerView, so rows and
 * data stay in step.
 */
package com.nortania.shiftcalendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class RecyclerListAdapter extends RecyclerView.Adapter<ItemViewHolder> implements ItemTouchHelperAdapter {
    Schedule items;
    Context mContext;
    SharedPreferences sp;
    boolean DarkMode;
    /**
     * Index into items.getPatterns() of the pattern that every method reads and edits.
     */
    int inx;
    /**
     * Read by shift number plus one, so an entry "0" reads element 1 here and in shift_colors.
     */
    ArrayList<String> shift_names;
    ArrayList<String> shift_colors;

    public RecyclerListAdapter(Context context, Schedule items, boolean DarkMode, ArrayList<String> shift_names,
                               ArrayList<String> shift_colors, int inx) {
        this.items = items;
        this.shift_names = shift_names;
        this.shift_colors = shift_colors;
        mContext = context;
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        this.DarkMode = DarkMode;
        this.inx = inx;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (DarkMode) layout = R.layout.recycler_item_dark;
        else layout = R.layout.recycler_item;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        int item_position = holder.getAdapterPosition();
        String shifts = items.getPatterns().get(inx).getPattern().get(item_position);
        ArrayList<String> objects = new ArrayList<>();
        ArrayList<String> colors = new ArrayList<>();

        // An entry is one token or several joined by "=". For example, "0=E" gives the name and
        // color at index 1, then the "/////E" marker in both lists. Any "E" token gets that marker
        // instead of a lookup.
        if (shifts.contains("=")) {
            String[] shifts_mass = shifts.split("=");
            for (int i = 0; i < shifts_mass.length; i++) {
                if (!shifts_mass[i].equals("E")) {
                    // This local inx shadows the field only inside the loop, while the pattern
                    // lookup at the end still uses the field.
                    int inx = Integer.parseInt(shifts_mass[i]);
                    objects.add(shift_names.get(inx + 1));
                    colors.add(shift_colors.get(inx + 1));
                } else {
                    objects.add("/////E");
                    colors.add("/////E");
                }
            }
        } else {
            if (!shifts.equals("E")) {
                int inx = Integer.parseInt(shifts);
                objects.add(shift_names.get(inx + 1));
                colors.add(shift_colors.get(inx + 1));
            } else {
                objects.add("/////E");
                colors.add("/////E");
            }
        }

        ShiftOrderListViewAdapter shiftOrderAdapter = new ShiftOrderListViewAdapter(mContext, objects, colors,
                shift_names, shift_colors, DarkMode, items.getPatterns().get(inx).getPattern(), item_position, this);
        holder.listview.setAdapter(shiftOrderAdapter);
    }

    @Override
    public int getItemCount() {
        return items.getPatterns().get(inx).getPattern().size();
    }

    @Override
    public void onItemDismiss(int position) {
        // The entry is removed from the shared list before notifying, so getItemCount already
        // reports the smaller size.
        items.getPatterns().get(inx).getPattern().remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemChangeFinished() {
        // Rebinds every row, so each nested adapter is rebuilt with its current position.
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        try {
            // Neighbour swaps carry the element step by step. For example, moving 0 to 2 swaps
            // (0,1) then (1,2), turning [a,b,c] into [b,c,a].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items.getPatterns().get(inx).getPattern(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items.getPatterns().get(inx).getPattern(), i, i - 1);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        notifyItemMoved(fromPosition, toPosition);
    }
}
