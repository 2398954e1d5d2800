/*
 * Binds the list_tem_dark layout: a RelativeLayout root with a TextView, two ImageViews and a
 * LinearLayout holding two more ImageViews below it. inflate builds the view tree and passes it to
 * bind. bind looks up each child by id in a fixed order and stops at the first one absent, naming
 * its resource in a NullPointerException. A binding is returned only when all five children were
 * found, so its public fields need no null checks.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

public final class ListTemDarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView shiftArrowDown;

  @NonNull
  public final ImageView shiftArrowUp;

  @NonNull
  public final LinearLayout shiftArrowsLayout;

  @NonNull
  public final ImageView shiftColorLv;

  @NonNull
  public final TextView shiftNameLv;

  private ListTemDarkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView shiftArrowDown,
      @NonNull ImageView shiftArrowUp, @NonNull LinearLayout shiftArrowsLayout,
      @NonNull ImageView shiftColorLv, @NonNull TextView shiftNameLv) {
    this.rootView = rootView;
    this.shiftArrowDown = shiftArrowDown;
    this.shiftArrowUp = shiftArrowUp;
    this.shiftArrowsLayout = shiftArrowsLayout;
    this.shiftColorLv = shiftColorLv;
    this.shiftNameLv = shiftNameLv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTemDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTemDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_tem_dark, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTemDarkBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order matters only for error reporting. If both arrows are missing, the message
    // names shift_arrow_down, because it is checked first.
    missingId: {
      id = R.id.shift_arrow_down;
      ImageView shiftArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (shiftArrowDown == null) {
        break missingId;
      }

      id = R.id.shift_arrow_up;
      ImageView shiftArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (shiftArrowUp == null) {
        break missingId;
      }

      id = R.id.shift_arrows_layout;
      LinearLayout shiftArrowsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shiftArrowsLayout == null) {
        break missingId;
      }

      id = R.id.shift_color_lv;
      ImageView shiftColorLv = ViewBindings.findChildViewById(rootView, id);
      if (shiftColorLv == null) {
        break missingId;
      }

      id = R.id.shift_name_lv;
      TextView shiftNameLv = ViewBindings.findChildViewById(rootView, id);
      if (shiftNameLv == null) {
        break missingId;
      }

      // The RelativeLayout cast assumes the layout's root type. A mismatched root throws
      // ClassCastException here.
      return new ListTemDarkBinding((RelativeLayout) rootView, shiftArrowDown, shiftArrowUp,
          shiftArrowsLayout, shiftColorLv, shiftNameLv);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
