/*
 * Renders the tokens of a single schedule entry as a small list inside a RecyclerListAdapter row,
 * and edits that entry in place. The entry is items_shifts[posit], a string of tokens joined by
 * "="; objects and colors hold the display name and color of each token, built by the caller.
 * Every edit rebuilds the string, replaces it at posit and calls notifyDataSetChanged on the outer
 * adapter, which rebinds the rows and creates fresh instances of this adapter from the new
 * strings. Row 0 carries an add button and the other rows a clear button; tapping a row opens a
 * chooser to change or delete its token.
 */
package com.nortania.shiftcalendar;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;

public class ShiftOrderListViewAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<String> objects;
    ArrayList<String> colors;
    boolean dark_mode;
    ArrayList<String> shift_names;
    ArrayList<String> shift_colors;
    /**
     * The same list object the outer adapter displays, so changes here alter the Schedule itself;
     * posit is this entry's index in it.
     */
    ArrayList<String> items_shifts;
    RecyclerListAdapter recyclerListAdapter;
    int posit;

    ShiftOrderListViewAdapter(Context context, ArrayList<String> products, ArrayList<String> colors, ArrayList<String> shift_names,
                              ArrayList<String> shift_colors, boolean dark_mode, ArrayList<String> items_shifts, int position,
                              RecyclerListAdapter listAdapter) {
        ctx = context;
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        objects = products;
        this.colors = colors;
        this.dark_mode = dark_mode;
        this.shift_names = shift_names;
        this.shift_colors = shift_colors;
        this.items_shifts = items_shifts;
        posit = position;
        recyclerListAdapter = listAdapter;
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
        return position;
    }

    // пункт списка
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = lInflater.inflate(dark_mode ? R.layout.shiftorder_listview_item_dark : R.layout.shiftorder_listview_item,
                    parent, false);
        }
        View empty_view = view.findViewById(R.id.shift_order_empty_view);
        TextView nameTextView = (TextView) view.findViewById(R.id.shift_order_item_name);

        if (objects.get(position).equals("/////E")) {
            // The marker "/////E", which the outer adapter produces for an "E" token, is shown as
            // the not-selected label.
            nameTextView.setText(ctx.getString(R.string.shift_not_selected));
        } else {
            nameTextView.setText(objects.get(position));
        }

        if (dark_mode) {
            nameTextView.setTextColor(ctx.getResources().getColor(R.color.colorTextColor_dark));
        } else {
            nameTextView.setTextColor(ctx.getResources().getColor(R.color.colorDigitInitialFontColor));
        }
        final ImageView clearButton = (ImageView) view.findViewById(R.id.shiftorder_item_clear);

        // The first token row gets the add action and no spacer; every later row gets the clear
        // action. The tag, not the drawable, decides what a click does.
        if (position == 0) {
            empty_view.setVisibility(View.GONE);
            clearButton.setBackground(ResourcesCompat.getDrawable(ctx.getResources(),
                    dark_mode ? R.drawable.ic_rounded_plus_dark : R.drawable.ic_rounded_plus, null));
            clearButton.setTag("add");
        } else {
            empty_view.setVisibility(View.VISIBLE);
            clearButton.setBackground(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_rounded_clear_red, null));
            clearButton.setTag("clear");
        }

        // colors is read at the same position as objects, so the two lists must be the same length
        // whenever colors is not empty.
        if (colors.size() > 0) {
            ImageView colorCircle = (ImageView) view.findViewById(R.id.shift_order_item_color);
            if (colors.get(position).equals("/////E")) {
                colorCircle.setImageDrawable(dark_mode ? ContextCompat.getDrawable(ctx, R.drawable.ring_dark) :
                        ContextCompat.getDrawable(ctx, R.drawable.ring));
            } else {
                // If the circle drawable cannot be loaded, the dot keeps whatever image the row
                // already had.
                Drawable drawable = AppCompatResources.getDrawable(ctx, R.drawable.circle);
                if (drawable != null) {
                    drawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(drawable, Color.parseColor(colors.get(position)));
                    colorCircle.setImageDrawable(drawable);
                }
            }
        }

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = clearButton.getTag();
                if (tag != null) {
                    // Removes the token at this row's position from the entry. Example: "0=E=2" at
                    // position 1 becomes "0=2". An entry with a single token has no "=" and is
                    // left unchanged. The trailing "=" is cut only when more than one character
                    // remains.
                    if (tag.equals("clear")) {
                        String shiftsInItem = items_shifts.get(posit);
                        if (shiftsInItem.contains("=")) {
                            String[] shifts_mass = shiftsInItem.split("=");
                            String new_shifts = "";
                            for (int i = 0; i < shifts_mass.length; i++) {
                                if (i != position) {
                                    new_shifts += shifts_mass[i] + "=";
                                }
                            }
                            if (new_shifts.length() > 1) {
                                new_shifts = new_shifts.substring(0, new_shifts.length() - 1);
                            }
                            items_shifts.remove(posit);
                            items_shifts.add(posit, new_shifts);
                            // Rebinding every row makes the outer adapter build new inner adapters
                            // from the updated strings, so this adapter's objects and colors are
                            // never patched.
                            recyclerListAdapter.notifyDataSetChanged();
                        }
                    }

                    // Appends the picked token to the end of the entry: chooser position 0 adds
                    // "E" and position p adds p - 1, so "1" plus position 3 gives "1=2".
                    if (tag.equals("add")) {
                        AlertDialog.Builder alarm_builder = new AlertDialog.Builder(ctx,
                                dark_mode ? R.style.CustomAlertDialog_dark : R.style.CustomAlertDialog);
                        alarm_builder.setTitle(ctx.getString(R.string.add_shift));
                        final View choose_shift_view = View.inflate(ctx, R.layout.dialog_shift_choose, null);
                        alarm_builder.setView(choose_shift_view);
                        // The dialog is created before the item listener is set, so the listener
                        // can close it once the pick is stored.
                        final AlertDialog alert_shift_choose = alarm_builder.create();
                        BottomListView shift_choose_listview = (BottomListView) choose_shift_view.findViewById(R.id.dialog_shift_choose_listview);
                        ShiftChooseListViewAdapter choose_adapter = new ShiftChooseListViewAdapter(ctx, shift_names, shift_colors, dark_mode);
                        shift_choose_listview.setAdapter(choose_adapter);

                        shift_choose_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int positn, long id) {
                                String shiftsInItem = items_shifts.get(posit);
                                items_shifts.remove(posit);
                                String add_shft_mass = positn == 0 ? "E" : Integer.toString(positn - 1);
                                items_shifts.add(posit, shiftsInItem + "=" + add_shft_mass);
                                recyclerListAdapter.notifyDataSetChanged();
                                alert_shift_choose.cancel();
                            }
                        });
                        alert_shift_choose.show();
                    }
                }
            }
        });

        // Tapping a row opens the same chooser to replace this row's token, with an extra button
        // that deletes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder cctm_builder = new AlertDialog.Builder(ctx,
                        dark_mode ? R.style.CustomAlertDialog_dark : R.style.CustomAlertDialog);
                cctm_builder.setTitle(ctx.getString(R.string.choose_shift));
                final View choose_shift_view = View.inflate(ctx, R.layout.dialog_shift_choose, null);
                cctm_builder.setView(choose_shift_view);
                final AlertDialog alert_shift_choose = cctm_builder.create();
                //считываем данные смен и присваеваем адаптеру
                BottomListView shift_choose_listview = (BottomListView) choose_shift_view.findViewById(R.id.dialog_shift_choose_listview);
                ShiftChooseListViewAdapter choose_adapter = new ShiftChooseListViewAdapter(ctx, shift_names, shift_colors, dark_mode);
                shift_choose_listview.setAdapter(choose_adapter);

                //действия при клике по вью Диалога для выбора смены
                shift_choose_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int positn, long id) {
                        String shiftsInItem = items_shifts.get(posit);
                        String change_shft_mass = positn == 0 ? "E" : Integer.toString(positn - 1);
                        // With several tokens, only the one at this row's position is replaced:
                        // "0=1" at position 1 with choice 4 gives "0=3". An entry with one token
                        // is replaced whole by the new token. position indexes the split tokens,
                        // matching this row because objects was built from the same split in the
                        // same order.
                        if (shiftsInItem.contains("=")) {
                            String shift = "";
                            String[] shifts_mass = shiftsInItem.split("=");
                            shifts_mass[position] = change_shft_mass;
                            for (String s : shifts_mass) {
                                shift += s + "=";
                            }
                            if (shift.length() > 1) shift = shift.substring(0, shift.length() - 1);
                            change_shft_mass = shift;
                        }
                        items_shifts.remove(posit);
                        items_shifts.add(posit, change_shft_mass);
                        // After the outer list refreshes, ctx is cast to CycleEditorActivity to
                        // call NoShiftLabelCaution; the cast throws ClassCastException for any
                        // other context.
                        recyclerListAdapter.notifyDataSetChanged();
                        ((CycleEditorActivity) ctx).NoShiftLabelCaution();
                        alert_shift_choose.cancel();
                    }
                });
                alert_shift_choose.setButton(AlertDialog.BUTTON_POSITIVE,
                        ctx.getString(R.string.delete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String shiftsInItem = items_shifts.get(posit);
                                // Same removal as the clear button, except that an entry with only
                                // one token is removed from items_shifts entirely, which shortens
                                // the outer list by one row.
                                if (shiftsInItem.contains("=")) {
                                    String[] shifts_mass = shiftsInItem.split("=");
                                    String new_shifts = "";
                                    for (int i = 0; i < shifts_mass.length; i++) {
                                        if (i != position) {
                                            new_shifts += shifts_mass[i] + "=";
                                        }
                                    }
                                    if (new_shifts.length() > 1) {
                                        new_shifts = new_shifts.substring(0, new_shifts.length() - 1);
                                    }
                                    items_shifts.remove(posit);
                                    items_shifts.add(posit, new_shifts);
                                } else {
                                    items_shifts.remove(posit);
                                }
                                recyclerListAdapter.notifyDataSetChanged();
                                ((CycleEditorActivity) ctx).NoShiftLabelCaution();
                            }
                        });
                alert_shift_choose.show();
            }
        });

        return view;
    }
}
