/*
 * Uses the same pattern for the rate_dialog_dark layout: inflate produces the view tree, bind
 * casts its root to LinearLayout and keeps it, and getRoot hands it back. No child views are
 * looked up, so bind fails only on a null root or a root of another type.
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
 * This class does the same things as RateDialogBinding but for the dark mode.
 * @see RateDialogBinding
 */
public final class RateDialogDarkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private RateDialogDarkBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RateDialogDarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload with no parent and no attaching; the caller adds getRoot() wherever the dialog
        // shows it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateDialogDarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root, which is what bind expects;
        // attaching happens below only on request.
        View root = inflater.inflate(R.layout.rate_dialog_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateDialogDarkBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RateDialogDarkBinding((LinearLayout) rootView);
    }
}
