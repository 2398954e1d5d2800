/*
 * Binds the page layout, a LinearLayout root with a LinearLayout (tableLayout) and a TextView
 * (textMonth) among its descendants. Only those two are looked up by id. pageBackground is the
 * root itself, so it and rootView are the same object. A missing child ends bind with a
 * NullPointerException that names its id.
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

public final class PageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pageBackground;

  @NonNull
  public final LinearLayout tableLayout;

  @NonNull
  public final TextView textMonth;

  private PageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pageBackground,
      @NonNull LinearLayout tableLayout, @NonNull TextView textMonth) {
    this.rootView = rootView;
    this.pageBackground = pageBackground;
    this.tableLayout = tableLayout;
    this.textMonth = textMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent here only supplies layout params. Attaching is done separately, so the binding is
    // built the same way in both cases.
    View root = inflater.inflate(R.layout.page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by cast before any lookup. A root that is not a LinearLayout fails with
      // ClassCastException before id is ever assigned.
      LinearLayout pageBackground = (LinearLayout) rootView;

      id = R.id.tableLayout;
      LinearLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.textMonth;
      TextView textMonth = ViewBindings.findChildViewById(rootView, id);
      if (textMonth == null) {
        break missingId;
      }

      return new PageBinding((LinearLayout) rootView, pageBackground, tableLayout, textMonth);
    }
    // Only a missing tableLayout or textMonth can lead here, because the root cast throws rather
    // than breaking out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
