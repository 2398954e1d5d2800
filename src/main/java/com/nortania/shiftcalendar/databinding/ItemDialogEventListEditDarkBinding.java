/*
 * Binds the item_dialog_event_list_edit_dark layout, a LinearLayout row with a delete image, a
 * text field and a spinner. Inflating passes through bind, which resolves the three children in
 * the order delete, edit, spinner. The binding is built only when all three are found, and its
 * public fields then give direct access to them without further lookups.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

public final class ItemDialogEventListEditDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogEventDelete;

  @NonNull
  public final EditText dialogEventEdit;

  @NonNull
  public final AppCompatSpinner dialogEventSpinner;

  private ItemDialogEventListEditDarkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogEventDelete, @NonNull EditText dialogEventEdit,
      @NonNull AppCompatSpinner dialogEventSpinner) {
    this.rootView = rootView;
    this.dialogEventDelete = dialogEventDelete;
    this.dialogEventEdit = dialogEventEdit;
    this.dialogEventSpinner = dialogEventSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogEventListEditDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogEventListEditDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout parameters while
    // leaving attachment to the flag check that follows.
    View root = inflater.inflate(R.layout.item_dialog_event_list_edit_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogEventListEditDarkBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id for the error message.
    int id;
    // The order matters only for the message: if both the edit field and the spinner are absent,
    // the search stops at the edit field and the error names dialog_event_edit.
    missingId: {
      id = R.id.dialog_event_delete;
      ImageView dialogEventDelete = ViewBindings.findChildViewById(rootView, id);
      if (dialogEventDelete == null) {
        break missingId;
      }

      id = R.id.dialog_event_edit;
      EditText dialogEventEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogEventEdit == null) {
        break missingId;
      }

      id = R.id.dialog_event_spinner;
      AppCompatSpinner dialogEventSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dialogEventSpinner == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a view of another type fails with a
      // ClassCastException even when all three children were found.
      return new ItemDialogEventListEditDarkBinding((LinearLayout) rootView, dialogEventDelete,
          dialogEventEdit, dialogEventSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces here as a NullPointerException carrying its resource name, rather
    // than as a null field met later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
