/*
 * Binds the recycler_item layout. inflate builds it and passes the root to bind, which looks up a
 * RelativeLayout under recycler_layout and a BottomListView under recycler_listview and stores
 * both with the LinearLayout root. If either lookup fails, bind throws a NullPointerException that
 * names the missing ID instead of returning a binding with empty fields.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.BottomListView;
import com.nortania.shiftcalendar.R;

/**
 * This class is a binding class for the recycler_item layout,
 * an item holding a layout and a BottomListView.
 */
public final class RecyclerItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout recyclerLayout;

    /**
     * Typed as BottomListView, so the view with ID recycler_listview must be of that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final BottomListView recyclerListview;

    private RecyclerItemBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout recyclerLayout, @NonNull BottomListView recyclerListview) {
        this.rootView = rootView;
        this.recyclerLayout = recyclerLayout;
        this.recyclerListview = recyclerListview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the item root; it is added to parent
        // only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.recycler_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to report its ID.
        int id;
        missingId: {
            // recycler_layout is checked first, so if both views are missing the message names
            // recycler_layout.
            id = R.id.recycler_layout;
            RelativeLayout recyclerLayout = ViewBindings.findChildViewById(rootView, id);
            if (recyclerLayout == null) {
                break missingId;
            }

            id = R.id.recycler_listview;
            BottomListView recyclerListview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerListview == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the root must itself be a LinearLayout for
            // the cast to pass.
            return new RecyclerItemBinding((LinearLayout) rootView, recyclerLayout,
                    recyclerListview);
        }
        // id holds the ID whose lookup returned null, turned into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
