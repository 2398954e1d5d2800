/*
 * Keeps the BottomList and RelativeLayout of one RecyclerView item, looked up once in the
 * constructor so binding code can reuse them.
 */
package com.nortania.shiftcalendar;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final BottomList listview;
    public final RelativeLayout layout;

    public ItemViewHolder(View v) {
        super(v);
        listview=(BottomList) v.findViewById(R.id.recycler_listview);
        layout=(RelativeLayout) v.findViewById(R.id.recycler_layout);
    }

}
