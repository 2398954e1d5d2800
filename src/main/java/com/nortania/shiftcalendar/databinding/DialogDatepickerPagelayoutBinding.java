/*
 * Gives typed access to one date-picker page: two arrow images, a month label, a table container,
 * and the page's root stored under a second field. Inflating through either overload leads to
 * bind. bind resolves the children by id in a fixed order and calls the private constructor only
 * once all are present, so every field of a built binding is non-null. A failed lookup ends bind
 * with an exception that names the first missing id.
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

public final class DialogDatepickerPagelayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogDatePickerLeftArrow;

  @NonNull
  public final TextView dialogDatePickerMonthLabel;

  /**
   * This is the same object as rootView, because bind assigns the root itself here and not a
   * child; getRoot() and this field always refer to one view.
   */
  @NonNull
  public final LinearLayout dialogDatePickerPagebackground;

  @NonNull
  public final ImageView dialogDatePickerRightArrow;

  @NonNull
  public final LinearLayout dialogDatePickerTableLayout;

  private DialogDatepickerPagelayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogDatePickerLeftArrow,
      @NonNull TextView dialogDatePickerMonthLabel,
      @NonNull LinearLayout dialogDatePickerPagebackground,
      @NonNull ImageView dialogDatePickerRightArrow,
      @NonNull LinearLayout dialogDatePickerTableLayout) {
    this.rootView = rootView;
    this.dialogDatePickerLeftArrow = dialogDatePickerLeftArrow;
    this.dialogDatePickerMonthLabel = dialogDatePickerMonthLabel;
    this.dialogDatePickerPagebackground = dialogDatePickerPagebackground;
    this.dialogDatePickerRightArrow = dialogDatePickerRightArrow;
    this.dialogDatePickerTableLayout = dialogDatePickerTableLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatepickerPagelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatepickerPagelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the value it returns is the page root that
    // bind expects, not the parent.
    View root = inflater.inflate(R.layout.dialog_datepicker_pagelayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatepickerPagelayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_datePicker_leftArrow;
      ImageView dialogDatePickerLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatePickerLeftArrow == null) {
        break missingId;
      }

      id = R.id.dialog_datePicker_monthLabel;
      TextView dialogDatePickerMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatePickerMonthLabel == null) {
        break missingId;
      }

      // No lookup and no id update are needed, since this view is the root. The cast runs before
      // the right arrow and table lookups, so a root that is not a LinearLayout throws
      // ClassCastException before those children are checked.
      LinearLayout dialogDatePickerPagebackground = (LinearLayout) rootView;

      id = R.id.dialog_datePicker_rightArrow;
      ImageView dialogDatePickerRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatePickerRightArrow == null) {
        break missingId;
      }

      id = R.id.dialog_datePicker_tableLayout;
      // findChildViewById is generic, and its result is cast to the declared type. A view with
      // this id that is not a LinearLayout therefore causes ClassCastException rather than the
      // missing-view exception.
      LinearLayout dialogDatePickerTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatePickerTableLayout == null) {
        break missingId;
      }

      return new DialogDatepickerPagelayoutBinding((LinearLayout) rootView,
          dialogDatePickerLeftArrow, dialogDatePickerMonthLabel, dialogDatePickerPagebackground,
          dialogDatePickerRightArrow, dialogDatePickerTableLayout);
    }
    // Building the message needs the root's Resources. For example, id
    // R.id.dialog_datePicker_tableLayout becomes its full resource name, and that name is appended
    // to the text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
