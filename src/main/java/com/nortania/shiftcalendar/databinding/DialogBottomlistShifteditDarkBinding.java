/*
 * Looks up eleven child views of the R.layout.dialog_bottomlist_shiftedit_dark layout and holds
 * them in typed fields, so callers reach each view without searching for it again. Either inflate
 * overload creates the layout and hands its root to bind, or a caller passes an existing root to
 * bind directly. bind checks every required id in a fixed order and only builds an instance
 * through the private constructor once all are found. If any view is absent, it throws instead of
 * returning a partly filled binding.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;
import com.nortania.shiftcalendar.TimeEditText;

@SuppressWarnings("ALL")
public final class DialogBottomlistShifteditDarkBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept as a LinearLayout because bind casts it to that type;
   * getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once in the constructor and is never null, because bind
   * refuses to construct the object unless every lookup succeeded.
   */
  @NonNull
  public final EditText dialogShiftEditorAddAlarm;

  @NonNull
  public final LinearLayout dialogShiftEditorAlarmLayout;

  @NonNull
  public final TextView dialogShiftEditorAlarmTitle;

  @NonNull
  public final ImageView dialogShiftEditorClear;

  @NonNull
  public final ImageView dialogShiftEditorColor;

  @NonNull
  public final TimeEditText dialogShiftEditorDuration;

  @NonNull
  public final EditText dialogShiftEditorName;

  @NonNull
  public final TimeEditText dialogShiftEditorSalary;

  @NonNull
  public final LinearLayout dialogShiftEditorSalaryLayout;

  @NonNull
  public final TimeEditText dialogShiftEditorTimeFrom;

  @NonNull
  public final TimeEditText dialogShiftEditorTimeTo;

  /**
   * Private so that bind is the only way to create an instance, which guarantees every argument
   * has passed its null check.
   */
  private DialogBottomlistShifteditDarkBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogShiftEditorAddAlarm,
      @NonNull LinearLayout dialogShiftEditorAlarmLayout,
      @NonNull TextView dialogShiftEditorAlarmTitle, @NonNull ImageView dialogShiftEditorClear,
      @NonNull ImageView dialogShiftEditorColor, @NonNull TimeEditText dialogShiftEditorDuration,
      @NonNull EditText dialogShiftEditorName, @NonNull TimeEditText dialogShiftEditorSalary,
      @NonNull LinearLayout dialogShiftEditorSalaryLayout,
      @NonNull TimeEditText dialogShiftEditorTimeFrom,
      @NonNull TimeEditText dialogShiftEditorTimeTo) {
    this.rootView = rootView;
    this.dialogShiftEditorAddAlarm = dialogShiftEditorAddAlarm;
    this.dialogShiftEditorAlarmLayout = dialogShiftEditorAlarmLayout;
    this.dialogShiftEditorAlarmTitle = dialogShiftEditorAlarmTitle;
    this.dialogShiftEditorClear = dialogShiftEditorClear;
    this.dialogShiftEditorColor = dialogShiftEditorColor;
    this.dialogShiftEditorDuration = dialogShiftEditorDuration;
    this.dialogShiftEditorName = dialogShiftEditorName;
    this.dialogShiftEditorSalary = dialogShiftEditorSalary;
    this.dialogShiftEditorSalaryLayout = dialogShiftEditorSalaryLayout;
    this.dialogShiftEditorTimeFrom = dialogShiftEditorTimeFrom;
    this.dialogShiftEditorTimeTo = dialogShiftEditorTimeTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomlistShifteditDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root receives no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomlistShifteditDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it while still returning the inflated root rather than the parent; attaching, if asked for,
    // happens in the next step.
    View root = inflater.inflate(R.layout.dialog_bottomlist_shiftedit_dark, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomlistShifteditDarkBinding bind(@NonNull View rootView) {
    // Reassigned just before each lookup, so after a break it holds the id of the first view that
    // was not found, and that id is the one reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; the return
    // inside is reached only when all eleven lookups succeed.
    missingId: {
      id = R.id.dialog_shift_editor_add_alarm;
      EditText dialogShiftEditorAddAlarm = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftEditorAddAlarm == null) {
        break missingId;
      }

      id = R.id.dialog_shift_editor_alarm_layout;
      LinearLayout dialogShiftEditorAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftEditorAlarmLayout == null) {
        break missingId;
      }

      id = R.id.dialog_shift_editor_alarm_title;
      TextView dialogShiftEditorAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftEditorAlarmTitle == null) {
        break missingId;
      }

      id = R.id.dialog_shift_editor_clear;
      ImageView dialogShiftEditorClear = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftEditorClear == null) {
        break missingId;
      }

      id = R.id.dialog_shift_editor_color;
      ImageView dialogShiftEditorColor = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftEditorColor == null) {
        break missingId;
      }

      id = R.id.dialog_shift_editor_duration;
      TimeEditText dialogShiftEditorDuration = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftEditorDuration == null) {
        break missingId;
      }

      id = R.id.dialog_shift_editor_name;
      EditText dialogShiftEditorName = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftEditorName == null) {
        break missingId;
      }

      id = R.id.dialog_shift_editor_salary;
      TimeEditText dialogShiftEditorSalary = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftEditorSalary == null) {
        break missingId;
      }

      id = R.id.dialog_shift_editor_salary_layout;
      LinearLayout dialogShiftEditorSalaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftEditorSalaryLayout == null) {
        break missingId;
      }

      id = R.id.dialog_shift_editor_time_from;
      TimeEditText dialogShiftEditorTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftEditorTimeFrom == null) {
        break missingId;
      }

      id = R.id.dialog_shift_editor_time_to;
      TimeEditText dialogShiftEditorTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftEditorTimeTo == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of any other type throws
      // ClassCastException here rather than the missing-view error.
      return new DialogBottomlistShifteditDarkBinding((LinearLayout) rootView,
          dialogShiftEditorAddAlarm, dialogShiftEditorAlarmLayout, dialogShiftEditorAlarmTitle,
          dialogShiftEditorClear, dialogShiftEditorColor, dialogShiftEditorDuration,
          dialogShiftEditorName, dialogShiftEditorSalary, dialogShiftEditorSalaryLayout,
          dialogShiftEditorTimeFrom, dialogShiftEditorTimeTo);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form, so the
    // exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
