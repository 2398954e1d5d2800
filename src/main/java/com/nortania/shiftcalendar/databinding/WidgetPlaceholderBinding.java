/*
 * Wraps the inflated widget_placeholder layout, whose root must be a LinearLayout, and hands it
 * back through getRoot. Both inflate overloads end in bind, which only checks for null and casts,
 * since this layout has no child views to look up.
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

public final class WidgetPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetPlaceholderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. When attachToParent
    // is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.widget_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPlaceholderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetPlaceholderBinding((LinearLayout) rootView);
  }
}
