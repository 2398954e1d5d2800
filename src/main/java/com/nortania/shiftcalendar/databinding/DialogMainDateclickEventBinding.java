/*
 * Binds the two required children of the dialog_main_dateclick_event layout, a TextView and a
 * BottomListView, to fields. It uses the same inflate-then-bind path and the same
 * fail-on-first-missing-id check as the dark date-click binding.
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

import com.nortania.shiftcalendar.BottomListView;
import com.nortania.shiftcalendar.R;

public final class DialogMainDateclickEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogEventAddNew;

  @NonNull
  public final BottomListView dialogEventListview;

  private DialogMainDateclickEventBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogEventAddNew, @NonNull BottomListView dialogEventListview) {
    this.rootView = rootView;
    this.dialogEventAddNew = dialogEventAddNew;
    this.dialogEventListview = dialogEventListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainDateclickEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainDateclickEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and attaching
    // happens in the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_main_dateclick_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainDateclickEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Looked up first, so when both ids are absent the exception names dialog_event_addNew.
      id = R.id.dialog_event_addNew;
      TextView dialogEventAddNew = ViewBindings.findChildViewById(rootView, id);
      if (dialogEventAddNew == null) {
        break missingId;
      }

      id = R.id.dialog_event_listview;
      BottomListView dialogEventListview = ViewBindings.findChildViewById(rootView, id);
      if (dialogEventListview == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new DialogMainDateclickEventBinding((LinearLayout) rootView, dialogEventAddNew,
          dialogEventListview);
    }
    // id still holds the lookup that failed, and it is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
