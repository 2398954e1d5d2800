/*
 * Wraps an inflated calendar-month row so callers reach its LinearLayout root and three
 * AppCompatTextView children through fields instead of repeated lookups. Both inflate overloads
 * end in bind. bind resolves each child by ID in a fixed order and builds the object only when all
 * three are found. If a child is absent, bind throws NullPointerException naming the first missing
 * ID's resource name.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

@SuppressWarnings("all")
public final class RowCalendarMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView rowCmShift;

  @NonNull
  public final AppCompatTextView rowCmTvDay;

  @NonNull
  public final AppCompatTextView rowCmTvWeekDayName;

  /**
   * Private, so each instance comes from bind after every view has been checked as non-null.
   */
  private RowCalendarMonthBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView rowCmShift, @NonNull AppCompatTextView rowCmTvDay,
      @NonNull AppCompatTextView rowCmTvWeekDayName) {
    this.rootView = rootView;
    this.rowCmShift = rowCmShift;
    this.rowCmTvDay = rowCmTvDay;
    this.rowCmTvWeekDayName = rowCmTvWeekDayName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent's layout params apply to the root;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_calendar_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCalendarMonthBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.row_cm_shift;
      AppCompatTextView rowCmShift = ViewBindings.findChildViewById(rootView, id);
      if (rowCmShift == null) {
        break missingId;
      }

      id = R.id.row_cm_tv_day;
      AppCompatTextView rowCmTvDay = ViewBindings.findChildViewById(rootView, id);
      if (rowCmTvDay == null) {
        break missingId;
      }

      id = R.id.row_cm_tv_week_day_name;
      AppCompatTextView rowCmTvWeekDayName = ViewBindings.findChildViewById(rootView, id);
      if (rowCmTvWeekDayName == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new RowCalendarMonthBinding((LinearLayout) rootView, rowCmShift, rowCmTvDay,
          rowCmTvWeekDayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
