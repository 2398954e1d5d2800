/*
 * Binds the sample shift layout, whose root is itself a single TextView, so the binding has no
 * child fields and getRoot returns that TextView.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortania.shiftcalendar.R;

@SuppressWarnings("all")
public final class SampleShiftViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SampleShiftViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleShiftViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleShiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sample_shift_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleShiftViewBinding bind(@NonNull View rootView) {
    // Explicit null check, since with no child lookups nothing else in bind would dereference
    // rootView before the constructor stores it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting assumes the inflated root is a TextView; any other view type throws
    // ClassCastException.
    return new SampleShiftViewBinding((TextView) rootView);
  }
}
