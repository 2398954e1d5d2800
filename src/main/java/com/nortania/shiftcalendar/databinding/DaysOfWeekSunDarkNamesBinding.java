/*
 * Wraps the days_of_week_sun_dark_names layout, whose only exposed view is its root LinearLayout,
 * so no children are looked up. inflate builds the tree, optionally attaches it to the parent, and
 * hands it to bind, which casts the root and constructs the wrapper.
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

public final class DaysOfWeekSunDarkNamesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DaysOfWeekSunDarkNamesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaysOfWeekSunDarkNamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaysOfWeekSunDarkNamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.days_of_week_sun_dark_names, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaysOfWeekSunDarkNamesBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly despite the annotation, with the parameter name as the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with a ClassCastException.
    return new DaysOfWeekSunDarkNamesBinding((LinearLayout) rootView);
  }
}
