/*
 * Wraps the dialog_shift_choose_dark layout, a LinearLayout root holding one BottomList child, and
 * exposes that child as a field. The inflate overloads build the tree and pass it to bind. bind
 * looks the child up by id before constructing the binding, so a layout without it fails at once.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.BottomList;
import com.nortania.shiftcalendar.R;

public final class DialogShiftChooseDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomList dialogShiftChooseListview;

  private DialogShiftChooseDarkBinding(@NonNull LinearLayout rootView,
      @NonNull BottomList dialogShiftChooseListview) {
    this.rootView = rootView;
    this.dialogShiftChooseListview = dialogShiftChooseListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShiftChooseDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShiftChooseDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps the returned root the layout's own
    // LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.dialog_shift_choose_dark, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShiftChooseDarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.dialog_shift_choose_listview;
      BottomList dialogShiftChooseListview = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftChooseListview == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws.
      return new DialogShiftChooseDarkBinding((LinearLayout) rootView, dialogShiftChooseListview);
    }
    // Only reached when no view with the BottomList id exists below rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
