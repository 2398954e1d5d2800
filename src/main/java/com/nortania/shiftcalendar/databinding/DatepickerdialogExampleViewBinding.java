/*
 * Provides typed access to the datepickerdialog_example_view layout, a LinearLayout root holding
 * the TextView dialogDatePickerDateLabel. Callers get a binding from inflate, or from bind on a
 * view already inflated elsewhere. They then read the field without any lookup of their own.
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

public final class DatepickerdialogExampleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDatePickerDateLabel;

  private DatepickerdialogExampleViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogDatePickerDateLabel) {
    this.rootView = rootView;
    this.dialogDatePickerDateLabel = dialogDatePickerDateLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatepickerdialogExampleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatepickerdialogExampleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.datepickerdialog_example_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatepickerdialogExampleViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_datePicker_dateLabel;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // matches. A null sends control to the exception below instead of storing a null field.
      TextView dialogDatePickerDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatePickerDateLabel == null) {
        break missingId;
      }

      return new DatepickerdialogExampleViewBinding((LinearLayout) rootView, dialogDatePickerDateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying the resource name. For example, a
    // root without the label yields a message ending in id/dialog_datePicker_dateLabel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
