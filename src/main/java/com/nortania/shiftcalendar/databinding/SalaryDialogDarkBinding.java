/*
 * Holds the views of the dark salary dialog layout as final fields: a LinearLayout root, two
 * RadioButtons and an EditText. inflate builds the view tree and hands it to bind. bind checks the
 * three children by ID in order and throws NullPointerException naming the first one missing, so a
 * returned binding never holds a null view.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

@SuppressWarnings("all")
public final class SalaryDialogDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton salaryDialogRb1;

  @NonNull
  public final RadioButton salaryDialogRb2;

  @NonNull
  public final EditText salaryEditor;

  private SalaryDialogDarkBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton salaryDialogRb1, @NonNull RadioButton salaryDialogRb2,
      @NonNull EditText salaryEditor) {
    this.rootView = rootView;
    this.salaryDialogRb1 = salaryDialogRb1;
    this.salaryDialogRb2 = salaryDialogRb2;
    this.salaryEditor = salaryEditor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalaryDialogDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater drops the root's layout_ attributes and leaves
    // the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalaryDialogDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below rather than by the inflater; a true value
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.salary_dialog_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalaryDialogDarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.salary_dialog_rb1;
      RadioButton salaryDialogRb1 = ViewBindings.findChildViewById(rootView, id);
      if (salaryDialogRb1 == null) {
        break missingId;
      }

      id = R.id.salary_dialog_rb2;
      RadioButton salaryDialogRb2 = ViewBindings.findChildViewById(rootView, id);
      if (salaryDialogRb2 == null) {
        break missingId;
      }

      id = R.id.salary_editor;
      EditText salaryEditor = ViewBindings.findChildViewById(rootView, id);
      if (salaryEditor == null) {
        break missingId;
      }

      return new SalaryDialogDarkBinding((LinearLayout) rootView, salaryDialogRb1, salaryDialogRb2,
          salaryEditor);
    }
    // Reached only through a break, with id set to the first ID whose lookup returned null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
