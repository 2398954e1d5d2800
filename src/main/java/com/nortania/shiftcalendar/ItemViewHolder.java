package com.nortania.shiftcalendar;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final BottomListView listview;
    public final RelativeLayout layout;

    public ItemViewHolder(View v) {
        super(v);
        listview=(BottomListView) v.findViewById(R.id.recycler_listview);
        layout=(RelativeLayout) v.findViewById(R.id.recycler_layout);
    }

}
