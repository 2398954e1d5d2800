/*
 * Wraps the calendar_dialog_dark layout. The inflate methods build the view tree from the layout
 * resource and hand its root to bind, which finds the YearClass child by id and keeps both views
 * in final fields. Callers read getRoot for the top LinearLayout and calendarYearView for the year
 * view. Because bind throws when the child is absent, an existing binding never holds a null view.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;
import com.nortania.shiftcalendar.YearClass;

public final class CalendarDialogDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YearClass calendarYearView;

  private CalendarDialogDarkBinding(@NonNull LinearLayout rootView,
      @NonNull YearClass calendarYearView) {
    this.rootView = rootView;
    this.calendarYearView = calendarYearView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDialogDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDialogDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than parent, while parent still supplies the layout params. Attaching is
    // done by hand in the next step.
    View root = inflater.inflate(R.layout.calendar_dialog_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDialogDarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.calendar_year_view;
      YearClass calendarYearView = ViewBindings.findChildViewById(rootView, id);
      if (calendarYearView == null) {
        break missingId;
      }

      return new CalendarDialogDarkBinding((LinearLayout) rootView, calendarYearView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
