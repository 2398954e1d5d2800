/*
 * Binds the two EditText date fields and the VATotalDays text view of the
 * dialog_general_startfinishfields_dark layout, whose root is a RelativeLayout. The inflate
 * overloads build the view tree and pass it to bind, which resolves the three children in order
 * and constructs the binding only when all of them are found.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

public final class DialogGeneralStartfinishfieldsDarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView VATotalDays;

  @NonNull
  public final EditText dialogVacationDateFinish;

  @NonNull
  public final EditText dialogVacationDateStart;

  private DialogGeneralStartfinishfieldsDarkBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView VATotalDays, @NonNull EditText dialogVacationDateFinish,
      @NonNull EditText dialogVacationDateStart) {
    this.rootView = rootView;
    this.VATotalDays = VATotalDays;
    this.dialogVacationDateFinish = dialogVacationDateFinish;
    this.dialogVacationDateStart = dialogVacationDateStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed from the interface's View to RelativeLayout, so callers can use
    // the root without a cast.
    return rootView;
  }

  @NonNull
  public static DialogGeneralStartfinishfieldsDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGeneralStartfinishfieldsDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_general_startfinishfields_dark, parent, false);
    if (attachToParent) {
      // Adding the root after inflation keeps root pointing at this layout's own view, so bind
      // searches the right tree. parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGeneralStartfinishfieldsDarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both VA_total_days and
      // dialog_vacation_date_start are absent, only VA_total_days appears in the exception.
      id = R.id.VA_total_days;
      TextView VATotalDays = ViewBindings.findChildViewById(rootView, id);
      if (VATotalDays == null) {
        break missingId;
      }

      id = R.id.dialog_vacation_date_finish;
      EditText dialogVacationDateFinish = ViewBindings.findChildViewById(rootView, id);
      if (dialogVacationDateFinish == null) {
        break missingId;
      }

      id = R.id.dialog_vacation_date_start;
      EditText dialogVacationDateStart = ViewBindings.findChildViewById(rootView, id);
      if (dialogVacationDateStart == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root, which matches the type that getRoot returns.
      return new DialogGeneralStartfinishfieldsDarkBinding((RelativeLayout) rootView, VATotalDays,
          dialogVacationDateFinish, dialogVacationDateStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
