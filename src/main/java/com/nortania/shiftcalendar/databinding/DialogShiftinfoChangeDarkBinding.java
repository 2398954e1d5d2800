/*
 * Binds the views of the dialog_shiftinfo_change_dark layout to typed public fields, so callers
 * reach each view through the binding instead of looking it up by id again. Either inflate
 * overload inflates the layout and hands its root to bind. bind looks up fifteen children of that
 * root by id in a fixed order and passes them, with the root, to the private constructor. Since
 * bind is the only caller of that constructor, every field of a returned instance holds a view
 * found under the bound root. A missing child stops construction with a NullPointerException that
 * names the first absent id.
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

/**
 * Instances carry no state besides the view references, so binding the same root twice gives two
 * objects that point at the same views.
 */
public final class DialogShiftinfoChangeDarkBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the TimeEditText type with the two time fields. findChildViewById is generic, so a view
   * of another class under this id fails with ClassCastException at the assignment in bind rather
   * than returning null.
   */
  @NonNull
  public final TimeEditText dialogShiftChangeDuration;

  @NonNull
  public final TextView dialogShiftChangeName;

  @NonNull
  public final LinearLayout dialogShiftChangeNameLayout;

  @NonNull
  public final EditText dialogShiftChangeSalary;

  @NonNull
  public final ImageView dialogShiftChangeSalaryClear;

  @NonNull
  public final TimeEditText dialogShiftChangeTimeFrom;

  @NonNull
  public final TimeEditText dialogShiftChangeTimeTo;

  @NonNull
  public final TextView dialogShiftChangeTitle;

  @NonNull
  public final View dialogShiftChangeViewSublight;

  @NonNull
  public final LinearLayout dialogShiftEditorSalaryLayout;

  @NonNull
  public final TextView dialogShiftSalaryMultiplier05;

  @NonNull
  public final TextView dialogShiftSalaryMultiplier1;

  @NonNull
  public final TextView dialogShiftSalaryMultiplier15;

  @NonNull
  public final TextView dialogShiftSalaryMultiplier2;

  @NonNull
  public final LinearLayout dialogShiftSalaryMultiplierLayout;

  /**
   * Private, so bind is the only way to build an instance. Its argument order must match the call
   * in bind exactly, because most neighbouring parameters share a type and a swap would still
   * compile.
   */
  private DialogShiftinfoChangeDarkBinding(@NonNull LinearLayout rootView,
      @NonNull TimeEditText dialogShiftChangeDuration, @NonNull TextView dialogShiftChangeName,
      @NonNull LinearLayout dialogShiftChangeNameLayout, @NonNull EditText dialogShiftChangeSalary,
      @NonNull ImageView dialogShiftChangeSalaryClear,
      @NonNull TimeEditText dialogShiftChangeTimeFrom, @NonNull TimeEditText dialogShiftChangeTimeTo,
      @NonNull TextView dialogShiftChangeTitle, @NonNull View dialogShiftChangeViewSublight,
      @NonNull LinearLayout dialogShiftEditorSalaryLayout,
      @NonNull TextView dialogShiftSalaryMultiplier05,
      @NonNull TextView dialogShiftSalaryMultiplier1,
      @NonNull TextView dialogShiftSalaryMultiplier15,
      @NonNull TextView dialogShiftSalaryMultiplier2,
      @NonNull LinearLayout dialogShiftSalaryMultiplierLayout) {
    this.rootView = rootView;
    this.dialogShiftChangeDuration = dialogShiftChangeDuration;
    this.dialogShiftChangeName = dialogShiftChangeName;
    this.dialogShiftChangeNameLayout = dialogShiftChangeNameLayout;
    this.dialogShiftChangeSalary = dialogShiftChangeSalary;
    this.dialogShiftChangeSalaryClear = dialogShiftChangeSalaryClear;
    this.dialogShiftChangeTimeFrom = dialogShiftChangeTimeFrom;
    this.dialogShiftChangeTimeTo = dialogShiftChangeTimeTo;
    this.dialogShiftChangeTitle = dialogShiftChangeTitle;
    this.dialogShiftChangeViewSublight = dialogShiftChangeViewSublight;
    this.dialogShiftEditorSalaryLayout = dialogShiftEditorSalaryLayout;
    this.dialogShiftSalaryMultiplier05 = dialogShiftSalaryMultiplier05;
    this.dialogShiftSalaryMultiplier1 = dialogShiftSalaryMultiplier1;
    this.dialogShiftSalaryMultiplier15 = dialogShiftSalaryMultiplier15;
    this.dialogShiftSalaryMultiplier2 = dialogShiftSalaryMultiplier2;
    this.dialogShiftSalaryMultiplierLayout = dialogShiftSalaryMultiplierLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's XML layout params are not
   * resolved against any container.
   */
  @NonNull
  public static DialogShiftinfoChangeDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShiftinfoChangeDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself. The parent still supplies
    // layout params, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_shiftinfo_change_dark, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains all fifteen ids, not only one produced by inflate, so it
   * also serves roots inflated elsewhere.
   */
  @NonNull
  public static DialogShiftinfoChangeDarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every null check breaks out of this labelled block, and the success path returns from inside
    // it. Code after the block therefore runs only on failure, with id still holding the lookup
    // that failed. For example, if only the title view is absent, the first seven lookups succeed
    // and id ends as R.id.dialog_shift_change_title.
    missingId: {
      // The order of lookups matters only when several views are missing, because just the first
      // missing one is reported.
      id = R.id.dialog_shift_change_duration;
      TimeEditText dialogShiftChangeDuration = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftChangeDuration == null) {
        break missingId;
      }

      id = R.id.dialog_shift_change_name;
      TextView dialogShiftChangeName = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftChangeName == null) {
        break missingId;
      }

      id = R.id.dialog_shift_change_name_layout;
      LinearLayout dialogShiftChangeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftChangeNameLayout == null) {
        break missingId;
      }

      id = R.id.dialog_shift_change_salary;
      EditText dialogShiftChangeSalary = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftChangeSalary == null) {
        break missingId;
      }

      id = R.id.dialog_shift_change_salary_clear;
      ImageView dialogShiftChangeSalaryClear = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftChangeSalaryClear == null) {
        break missingId;
      }

      id = R.id.dialog_shift_change_time_from;
      TimeEditText dialogShiftChangeTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftChangeTimeFrom == null) {
        break missingId;
      }

      id = R.id.dialog_shift_change_time_to;
      TimeEditText dialogShiftChangeTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftChangeTimeTo == null) {
        break missingId;
      }

      id = R.id.dialog_shift_change_title;
      TextView dialogShiftChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftChangeTitle == null) {
        break missingId;
      }

      id = R.id.dialog_shift_change_view_sublight;
      View dialogShiftChangeViewSublight = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftChangeViewSublight == null) {
        break missingId;
      }

      id = R.id.dialog_shift_editor_salary_layout;
      LinearLayout dialogShiftEditorSalaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftEditorSalaryLayout == null) {
        break missingId;
      }

      id = R.id.dialog_shift_salary_multiplier_05;
      TextView dialogShiftSalaryMultiplier05 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftSalaryMultiplier05 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_salary_multiplier_1;
      TextView dialogShiftSalaryMultiplier1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftSalaryMultiplier1 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_salary_multiplier_15;
      TextView dialogShiftSalaryMultiplier15 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftSalaryMultiplier15 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_salary_multiplier_2;
      TextView dialogShiftSalaryMultiplier2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftSalaryMultiplier2 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_salary_multiplier_layout;
      LinearLayout dialogShiftSalaryMultiplierLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftSalaryMultiplierLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even when
      // every child was found.
      return new DialogShiftinfoChangeDarkBinding((LinearLayout) rootView, dialogShiftChangeDuration,
          dialogShiftChangeName, dialogShiftChangeNameLayout, dialogShiftChangeSalary,
          dialogShiftChangeSalaryClear, dialogShiftChangeTimeFrom, dialogShiftChangeTimeTo,
          dialogShiftChangeTitle, dialogShiftChangeViewSublight, dialogShiftEditorSalaryLayout,
          dialogShiftSalaryMultiplier05, dialogShiftSalaryMultiplier1, dialogShiftSalaryMultiplier15,
          dialogShiftSalaryMultiplier2, dialogShiftSalaryMultiplierLayout);
    }
    // getResourceName yields the full "package:type/entry" form, for example
    // com.nortania.shiftcalendar:id/dialog_shift_change_title, which identifies the missing view
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
