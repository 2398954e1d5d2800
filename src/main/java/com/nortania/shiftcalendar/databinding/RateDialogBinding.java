/*
 * Wraps the rate_dialog layout, whose root is a LinearLayout and which exposes no child views;
 * inflate builds the layout and passes its root to bind, which stores it for getRoot.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortania.shiftcalendar.R;

/**
 * This binding class is a binding class for the rate_dialog layout.
 */
public final class RateDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private RateDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching and is added to parent only when attachToParent
        // is true, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.rate_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateDialogBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookups are needed; the cast throws ClassCastException if the inflated root is
        // not a LinearLayout.
        return new RateDialogBinding((LinearLayout) rootView);
    }
}
