/*
 * Binds the views of the page_week_layout_names layout. inflate builds the layout and passes its
 * root to bind, which looks up eight LinearLayouts, a column TextView and a week-number TextView
 * by ID and stores them in the final fields of a new instance. bind checks the IDs in a fixed
 * order and stops at the first one it cannot find, throwing a NullPointerException that names that
 * resource, so a binding it returns has every field set. getRoot returns the view that was passed
 * to bind, cast to LinearLayout.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

/**
 * This class is a binding class for the page_week_layout_names layout.
 * Unlike PageWeekLayoutBinding it also holds a dateBack0 column,
 * a column text view and the week number text view.
 * @see PageWeekLayoutBinding
 */
public final class PageWeekLayoutNamesBinding implements ViewBinding {
    /**
     * The root view given to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * dateBack0 through dateBack7 are the LinearLayouts found under date_back_0 to date_back_7, in
     * the same numeric order.
     */
    @NonNull
    public final LinearLayout dateBack0;

    @NonNull
    public final LinearLayout dateBack1;

    @NonNull
    public final LinearLayout dateBack2;

    @NonNull
    public final LinearLayout dateBack3;

    @NonNull
    public final LinearLayout dateBack4;

    @NonNull
    public final LinearLayout dateBack5;

    @NonNull
    public final LinearLayout dateBack6;

    @NonNull
    public final LinearLayout dateBack7;

    /**
     * The TextView found under date_text_column_0.
     */
    @NonNull
    public final TextView dateTextColumn0;

    /**
     * The TextView found under date_week_num.
     */
    @NonNull
    public final TextView dateWeekNum;

    /**
     * Private, so instances come only from bind, which has already found every view before calling
     * this constructor.
     */
    private PageWeekLayoutNamesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dateBack0,
            @NonNull LinearLayout dateBack1, @NonNull LinearLayout dateBack2,
            @NonNull LinearLayout dateBack3, @NonNull LinearLayout dateBack4,
            @NonNull LinearLayout dateBack5, @NonNull LinearLayout dateBack6,
            @NonNull LinearLayout dateBack7, @NonNull TextView dateTextColumn0,
            @NonNull TextView dateWeekNum) {
        this.rootView = rootView;
        this.dateBack0 = dateBack0;
        this.dateBack1 = dateBack1;
        this.dateBack2 = dateBack2;
        this.dateBack3 = dateBack3;
        this.dateBack4 = dateBack4;
        this.dateBack5 = dateBack5;
        this.dateBack6 = dateBack6;
        this.dateBack7 = dateBack7;
        this.dateTextColumn0 = dateTextColumn0;
        this.dateWeekNum = dateWeekNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageWeekLayoutNamesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWeekLayoutNamesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the layout's own root rather than parent, which
        // bind needs; attaching is left to the branch below.
        View root = inflater.inflate(R.layout.page_week_layout_names, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and callers who pass true must also pass a
            // non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWeekLayoutNamesBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to report its ID.
        int id;
        missingId: {
            // Lookups run in field order, so if date_back_0 and date_back_1 exist but date_back_2
            // does not, id ends as R.id.date_back_2 and only that name is reported.
            id = R.id.date_back_0;
            LinearLayout dateBack0 = ViewBindings.findChildViewById(rootView, id);
            if (dateBack0 == null) {
                break missingId;
            }

            id = R.id.date_back_1;
            LinearLayout dateBack1 = ViewBindings.findChildViewById(rootView, id);
            if (dateBack1 == null) {
                break missingId;
            }

            id = R.id.date_back_2;
            LinearLayout dateBack2 = ViewBindings.findChildViewById(rootView, id);
            if (dateBack2 == null) {
                break missingId;
            }

            id = R.id.date_back_3;
            LinearLayout dateBack3 = ViewBindings.findChildViewById(rootView, id);
            if (dateBack3 == null) {
                break missingId;
            }

            id = R.id.date_back_4;
            LinearLayout dateBack4 = ViewBindings.findChildViewById(rootView, id);
            if (dateBack4 == null) {
                break missingId;
            }

            id = R.id.date_back_5;
            LinearLayout dateBack5 = ViewBindings.findChildViewById(rootView, id);
            if (dateBack5 == null) {
                break missingId;
            }

            id = R.id.date_back_6;
            LinearLayout dateBack6 = ViewBindings.findChildViewById(rootView, id);
            if (dateBack6 == null) {
                break missingId;
            }

            id = R.id.date_back_7;
            LinearLayout dateBack7 = ViewBindings.findChildViewById(rootView, id);
            if (dateBack7 == null) {
                break missingId;
            }

            id = R.id.date_text_column_0;
            TextView dateTextColumn0 = ViewBindings.findChildViewById(rootView, id);
            if (dateTextColumn0 == null) {
                break missingId;
            }

            id = R.id.date_week_num;
            TextView dateWeekNum = ViewBindings.findChildViewById(rootView, id);
            if (dateWeekNum == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed; the cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new PageWeekLayoutNamesBinding((LinearLayout) rootView, dateBack0, dateBack1,
                    dateBack2, dateBack3, dateBack4, dateBack5, dateBack6, dateBack7,
                    dateTextColumn0, dateWeekNum);
        }
        // id still holds the ID whose lookup returned null, and getResourceName turns it into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
