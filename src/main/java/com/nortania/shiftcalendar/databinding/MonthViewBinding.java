/*
 * Binds the month_view layout, a LinearLayout root with a GridViewClass, a RelativeLayout and a
 * TextView among its descendants. bind looks up those three by id and throws a
 * NullPointerException naming the first id it cannot find. rlCmRoot is not looked up, because it
 * is the root itself. The public fields give direct access to these views after either inflate
 * overload or a direct bind call.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.GridViewClass;
import com.nortania.shiftcalendar.R;

public final class MonthViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridViewClass gvMonthView;

  @NonNull
  public final LinearLayout rlCmRoot;

  @NonNull
  public final RelativeLayout rlMonthViewHeader;

  @NonNull
  public final TextView tvMonthViewName;

  private MonthViewBinding(@NonNull LinearLayout rootView, @NonNull GridViewClass gvMonthView,
      @NonNull LinearLayout rlCmRoot, @NonNull RelativeLayout rlMonthViewHeader,
      @NonNull TextView tvMonthViewName) {
    this.rootView = rootView;
    this.gvMonthView = gvMonthView;
    this.rlCmRoot = rlCmRoot;
    this.rlMonthViewHeader = rlMonthViewHeader;
    this.tvMonthViewName = tvMonthViewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only if asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.month_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gv_month_view;
      // findChildViewById is generic, so its result is assigned straight to GridViewClass without
      // a cast. A view of another type under this id would fail at the assignment.
      GridViewClass gvMonthView = ViewBindings.findChildViewById(rootView, id);
      if (gvMonthView == null) {
        break missingId;
      }

      // rlCmRoot needs no lookup and cannot fail. It is the root cast to LinearLayout, the same
      // object later stored in rootView, so id is not updated for it.
      LinearLayout rlCmRoot = (LinearLayout) rootView;

      id = R.id.rl_month_view_header;
      RelativeLayout rlMonthViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlMonthViewHeader == null) {
        break missingId;
      }

      id = R.id.tv_month_view_name;
      TextView tvMonthViewName = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthViewName == null) {
        break missingId;
      }

      return new MonthViewBinding((LinearLayout) rootView, gvMonthView, rlCmRoot,
          rlMonthViewHeader, tvMonthViewName);
    }
    // id here is whichever of the three looked-up ids was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
