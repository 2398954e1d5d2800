/*
 * Binds the views of the dialog_datepick_dark layout (two buttons, two text views and a
 * ViewPager2) to typed final fields, so callers need no lookups of their own. Either inflate
 * overload builds the view tree and passes it to bind. bind can also wrap a tree that was inflated
 * elsewhere. It finds each child by id in a fixed order and calls the private constructor only
 * after all of them are found. As a result, a built binding never holds a null view, and a missing
 * child ends construction with an exception that names its id.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nortania.shiftcalendar.R;

public final class DialogDatepickDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogDatePickBtnOK;

  @NonNull
  public final Button dialogDatePickBtnRemove;

  @NonNull
  public final TextView dialogDatePickSelectedDay;

  @NonNull
  public final ViewPager2 dialogDatePickViewpager;

  @NonNull
  public final TextView dialogDatePickYear;

  /**
   * Private, so every instance comes from bind, which has already checked each view for null.
   */
  private DialogDatepickDarkBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogDatePickBtnOK, @NonNull Button dialogDatePickBtnRemove,
      @NonNull TextView dialogDatePickSelectedDay, @NonNull ViewPager2 dialogDatePickViewpager,
      @NonNull TextView dialogDatePickYear) {
    this.rootView = rootView;
    this.dialogDatePickBtnOK = dialogDatePickBtnOK;
    this.dialogDatePickBtnRemove = dialogDatePickBtnRemove;
    this.dialogDatePickSelectedDay = dialogDatePickSelectedDay;
    this.dialogDatePickViewpager = dialogDatePickViewpager;
    this.dialogDatePickYear = dialogDatePickYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatepickDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatepickDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and the inflater
    // returns this layout's own root rather than the parent, so bind searches the right tree.
    View root = inflater.inflate(R.layout.dialog_datepick_dark, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatepickDarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_datePick_btnOK;
      Button dialogDatePickBtnOK = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatePickBtnOK == null) {
        break missingId;
      }

      id = R.id.dialog_datePick_btnRemove;
      Button dialogDatePickBtnRemove = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatePickBtnRemove == null) {
        break missingId;
      }

      id = R.id.dialog_datePick_selectedDay;
      TextView dialogDatePickSelectedDay = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatePickSelectedDay == null) {
        break missingId;
      }

      id = R.id.dialog_datePick_viewpager;
      ViewPager2 dialogDatePickViewpager = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatePickViewpager == null) {
        break missingId;
      }

      id = R.id.dialog_datePick_year;
      TextView dialogDatePickYear = ViewBindings.findChildViewById(rootView, id);
      if (dialogDatePickYear == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all five lookups succeed; a tree with any other
      // root type fails here with ClassCastException.
      return new DialogDatepickDarkBinding((LinearLayout) rootView, dialogDatePickBtnOK,
          dialogDatePickBtnRemove, dialogDatePickSelectedDay, dialogDatePickViewpager,
          dialogDatePickYear);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, if
    // btnOK is found but btnRemove is absent, id still holds R.id.dialog_datePick_btnRemove and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
