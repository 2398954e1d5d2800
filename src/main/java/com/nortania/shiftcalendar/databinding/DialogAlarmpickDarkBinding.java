/*
 * Wraps the dialog_alarmpick_dark layout, exposing its AM and PM text views, the AM layout, the
 * 12- and 24-hour layouts and the wheel layout as typed fields. inflate builds the tree without
 * letting the inflater attach it, optionally adds it to the parent itself, and passes it to bind.
 * bind looks up each child by id in a fixed order and either returns a binding with every field
 * set or throws, so no field of a constructed binding is null.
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

public final class DialogAlarmpickDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTimePickerAm;

  @NonNull
  public final LinearLayout dialogTimePickerAmLayout;

  @NonNull
  public final LinearLayout dialogTimePickerLayout12;

  @NonNull
  public final LinearLayout dialogTimePickerLayout24;

  @NonNull
  public final TextView dialogTimePickerPm;

  @NonNull
  public final LinearLayout dialogTimePickerWheelLayout;

  /**
   * Private, so instances come only from bind, after each child has been checked non-null.
   */
  private DialogAlarmpickDarkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTimePickerAm, @NonNull LinearLayout dialogTimePickerAmLayout,
      @NonNull LinearLayout dialogTimePickerLayout12, @NonNull LinearLayout dialogTimePickerLayout24,
      @NonNull TextView dialogTimePickerPm, @NonNull LinearLayout dialogTimePickerWheelLayout) {
    this.rootView = rootView;
    this.dialogTimePickerAm = dialogTimePickerAm;
    this.dialogTimePickerAmLayout = dialogTimePickerAmLayout;
    this.dialogTimePickerLayout12 = dialogTimePickerLayout12;
    this.dialogTimePickerLayout24 = dialogTimePickerLayout24;
    this.dialogTimePickerPm = dialogTimePickerPm;
    this.dialogTimePickerWheelLayout = dialogTimePickerWheelLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlarmpickDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlarmpickDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params;
    // parent must be non-null when attachToParent is true because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_alarmpick_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlarmpickDarkBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    // Each lookup sets id before its check, so when a break leaves the block, id still holds the
    // missing one; if only the PM view is absent, the four earlier lookups pass and id ends as
    // dialog_time_picker_pm.
    missingId: {
      id = R.id.dialog_time_picker_am;
      TextView dialogTimePickerAm = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerAm == null) {
        break missingId;
      }

      id = R.id.dialog_time_picker_am_layout;
      LinearLayout dialogTimePickerAmLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerAmLayout == null) {
        break missingId;
      }

      id = R.id.dialog_time_picker_layout12;
      LinearLayout dialogTimePickerLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerLayout12 == null) {
        break missingId;
      }

      id = R.id.dialog_time_picker_layout24;
      LinearLayout dialogTimePickerLayout24 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerLayout24 == null) {
        break missingId;
      }

      id = R.id.dialog_time_picker_pm;
      TextView dialogTimePickerPm = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerPm == null) {
        break missingId;
      }

      id = R.id.dialog_time_picker_wheel_layout;
      LinearLayout dialogTimePickerWheelLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerWheelLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogAlarmpickDarkBinding((LinearLayout) rootView, dialogTimePickerAm,
          dialogTimePickerAmLayout, dialogTimePickerLayout12, dialogTimePickerLayout24,
          dialogTimePickerPm, dialogTimePickerWheelLayout);
    }
    // Reached only through a break, with id naming the first missing view; its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
