/*
 * Wraps the spinner_dropdown_item_dark layout, a single CheckedTextView that is both the root and
 * the text1 field. It has the same shape as the light dropdown item binding but inflates a
 * different layout resource. bind does no child lookups; it only rejects null and casts the view.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortania.shiftcalendar.R;

@SuppressWarnings("all")
public final class SpinnerDropdownItemDarkBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private SpinnerDropdownItemDarkBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownItemDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownItemDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. A parent, when given, only supplies layout
    // params, and attachToParent then needs that parent to be non-null for addView.
    View root = inflater.inflate(R.layout.spinner_dropdown_item_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownItemDarkBinding bind(@NonNull View rootView) {
    // This rejects null with the message rootView before the cast, which would otherwise let a
    // null through silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the text view, so text1 and getRoot return the same object, and a root of
    // another type fails this cast.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SpinnerDropdownItemDarkBinding((CheckedTextView) rootView, text1);
  }
}
