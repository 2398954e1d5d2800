/*
 * Wraps the inflated days_of_week_names layout so callers reach its root LinearLayout and its
 * sat_day_back TextView as typed fields instead of looking them up. The inflate overloads build
 * the view tree and pass it to bind, which finds the child and constructs the binding; bind also
 * accepts a view inflated elsewhere.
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

public final class DaysOfWeekNamesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layBack;

  @NonNull
  public final TextView satDayBack;

  private DaysOfWeekNamesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layBack,
      @NonNull TextView satDayBack) {
    this.rootView = rootView;
    this.layBack = layBack;
    this.satDayBack = satDayBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaysOfWeekNamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaysOfWeekNamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; parent must be
    // non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.days_of_week_names, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaysOfWeekNamesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // layBack is the root itself, cast rather than looked up, so layBack and rootView hold the
      // same LinearLayout.
      LinearLayout layBack = (LinearLayout) rootView;

      id = R.id.sat_day_back;
      TextView satDayBack = ViewBindings.findChildViewById(rootView, id);
      if (satDayBack == null) {
        break missingId;
      }

      return new DaysOfWeekNamesBinding((LinearLayout) rootView, layBack, satDayBack);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
