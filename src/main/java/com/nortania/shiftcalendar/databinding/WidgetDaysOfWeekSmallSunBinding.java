/*
 * Wraps a layout whose root is a LinearLayout and holds no child views, so binding reduces to
 * checking and casting the root. The inflate overloads inflate the layout, add it to a parent only
 * when asked, and delegate to bind.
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

public final class WidgetDaysOfWeekSmallSunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetDaysOfWeekSmallSunBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDaysOfWeekSmallSunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDaysOfWeekSmallSunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_days_of_week_small_sun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDaysOfWeekSmallSunBinding bind(@NonNull View rootView) {
    // This check is needed because no child lookup touches rootView, and casting null would
    // succeed and yield a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class throws ClassCastException.
    return new WidgetDaysOfWeekSmallSunBinding((LinearLayout) rootView);
  }
}
