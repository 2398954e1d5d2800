/*
 * Binds the fourteen id'd views of the dialog_timepick layout to typed public fields. Either
 * inflate overload inflates the layout and passes the root to bind. bind looks up each child by
 * id, stops at the first one missing, and otherwise builds the binding through the private
 * constructor. Every instance therefore refers only to views found under one root, and a failed
 * lookup ends in a NullPointerException naming that id.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

/**
 * Holds only view references, so binding the same root twice gives two objects sharing the same
 * views.
 */
public final class DialogTimepickBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as LinearLayout to match the cast made in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTimePicker24;

  @NonNull
  public final TextView dialogTimePickerAm;

  @NonNull
  public final LinearLayout dialogTimePickerAmLayout;

  @NonNull
  public final LinearLayout dialogTimePickerDurationLayout;

  @NonNull
  public final TextView dialogTimePickerDurationTime;

  @NonNull
  public final LinearLayout dialogTimePickerFinishLayout;

  @NonNull
  public final TextView dialogTimePickerFinishTime;

  /**
   * This field and dialogTimePickerLayout24 are separate lookups of different ids, so both must
   * exist in the layout even though their names differ only by number.
   */
  @NonNull
  public final LinearLayout dialogTimePickerLayout12;

  @NonNull
  public final LinearLayout dialogTimePickerLayout24;

  @NonNull
  public final TextView dialogTimePickerPm;

  @NonNull
  public final LinearLayout dialogTimePickerStartLayout;

  @NonNull
  public final TextView dialogTimePickerStartTime;

  @NonNull
  public final LinearLayout dialogTimePickerWheelLayout;

  @NonNull
  public final ImageView dialogTimePickerWipeBtn;

  /**
   * Only bind calls this constructor. Many adjacent parameters share TextView or LinearLayout, so
   * reordering arguments here or in bind would compile yet bind views to the wrong fields.
   */
  private DialogTimepickBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTimePicker24, @NonNull TextView dialogTimePickerAm,
      @NonNull LinearLayout dialogTimePickerAmLayout,
      @NonNull LinearLayout dialogTimePickerDurationLayout,
      @NonNull TextView dialogTimePickerDurationTime,
      @NonNull LinearLayout dialogTimePickerFinishLayout,
      @NonNull TextView dialogTimePickerFinishTime,
      @NonNull LinearLayout dialogTimePickerLayout12,
      @NonNull LinearLayout dialogTimePickerLayout24, @NonNull TextView dialogTimePickerPm,
      @NonNull LinearLayout dialogTimePickerStartLayout,
      @NonNull TextView dialogTimePickerStartTime,
      @NonNull LinearLayout dialogTimePickerWheelLayout, @NonNull ImageView dialogTimePickerWipeBtn) {
    this.rootView = rootView;
    this.dialogTimePicker24 = dialogTimePicker24;
    this.dialogTimePickerAm = dialogTimePickerAm;
    this.dialogTimePickerAmLayout = dialogTimePickerAmLayout;
    this.dialogTimePickerDurationLayout = dialogTimePickerDurationLayout;
    this.dialogTimePickerDurationTime = dialogTimePickerDurationTime;
    this.dialogTimePickerFinishLayout = dialogTimePickerFinishLayout;
    this.dialogTimePickerFinishTime = dialogTimePickerFinishTime;
    this.dialogTimePickerLayout12 = dialogTimePickerLayout12;
    this.dialogTimePickerLayout24 = dialogTimePickerLayout24;
    this.dialogTimePickerPm = dialogTimePickerPm;
    this.dialogTimePickerStartLayout = dialogTimePickerStartLayout;
    this.dialogTimePickerStartTime = dialogTimePickerStartTime;
    this.dialogTimePickerWheelLayout = dialogTimePickerWheelLayout;
    this.dialogTimePickerWipeBtn = dialogTimePickerWipeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the returned root has no container yet.
   */
  @NonNull
  public static DialogTimepickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimepickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, letting parent supply layout params while the addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.dialog_timepick, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root containing the fourteen ids, whether or not inflate produced it.
   */
  @NonNull
  public static DialogTimepickBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this labelled block. A full success returns from inside it, so
    // falling past the block always means failure, with id left at the absent view. If only
    // dialog_time_picker_pm is missing, the nine lookups before it succeed and id ends as
    // R.id.dialog_time_picker_pm.
    missingId: {
      id = R.id.dialog_time_picker_24;
      // The generic lookup casts at assignment, so a view of the wrong class under this id throws
      // ClassCastException rather than being treated as missing.
      TextView dialogTimePicker24 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePicker24 == null) {
        break missingId;
      }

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

      id = R.id.dialog_time_picker_duration_layout;
      LinearLayout dialogTimePickerDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerDurationLayout == null) {
        break missingId;
      }

      id = R.id.dialog_time_picker_duration_time;
      TextView dialogTimePickerDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerDurationTime == null) {
        break missingId;
      }

      id = R.id.dialog_time_picker_finish_layout;
      LinearLayout dialogTimePickerFinishLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerFinishLayout == null) {
        break missingId;
      }

      id = R.id.dialog_time_picker_finish_time;
      TextView dialogTimePickerFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerFinishTime == null) {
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

      id = R.id.dialog_time_picker_start_layout;
      LinearLayout dialogTimePickerStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerStartLayout == null) {
        break missingId;
      }

      id = R.id.dialog_time_picker_start_time;
      TextView dialogTimePickerStartTime = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerStartTime == null) {
        break missingId;
      }

      id = R.id.dialog_time_picker_wheel_layout;
      LinearLayout dialogTimePickerWheelLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerWheelLayout == null) {
        break missingId;
      }

      id = R.id.dialog_time_picker_wipe_btn;
      ImageView dialogTimePickerWipeBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimePickerWipeBtn == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the bound view is not a LinearLayout,
      // after all fourteen children were already found.
      return new DialogTimepickBinding((LinearLayout) rootView, dialogTimePicker24,
          dialogTimePickerAm, dialogTimePickerAmLayout, dialogTimePickerDurationLayout,
          dialogTimePickerDurationTime, dialogTimePickerFinishLayout, dialogTimePickerFinishTime,
          dialogTimePickerLayout12, dialogTimePickerLayout24, dialogTimePickerPm,
          dialogTimePickerStartLayout, dialogTimePickerStartTime, dialogTimePickerWheelLayout,
          dialogTimePickerWipeBtn);
    }
    // getResourceName turns the numeric id into a readable name such as
    // com.nortania.shiftcalendar:id/dialog_time_picker_pm for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
