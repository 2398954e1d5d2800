/*
 * Binds the item_dialog_sync_event layout, a LinearLayout row with a checkbox and two text views
 * for a date and a text. Both inflate overloads create the row and delegate to bind, so a freshly
 * inflated row and an existing view passed straight to bind go through the same id checks. Callers
 * then read and write the three children through the public final fields.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

public final class ItemDialogSyncEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox itemDialogSyncEventCbx;

  @NonNull
  public final TextView itemDialogSyncEventDate;

  @NonNull
  public final TextView itemDialogSyncEventText;

  private ItemDialogSyncEventBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox itemDialogSyncEventCbx, @NonNull TextView itemDialogSyncEventDate,
      @NonNull TextView itemDialogSyncEventText) {
    this.rootView = rootView;
    this.itemDialogSyncEventCbx = itemDialogSyncEventCbx;
    this.itemDialogSyncEventDate = itemDialogSyncEventDate;
    this.itemDialogSyncEventText = itemDialogSyncEventText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogSyncEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated row takes no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogSyncEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_sync_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogSyncEventBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Checks run checkbox, then date, then text; if only the text view were absent, id would
      // hold item_dialog_sync_event_text when the block is left, and that name appears in the
      // message.
      id = R.id.item_dialog_sync_event_cbx;
      CheckBox itemDialogSyncEventCbx = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogSyncEventCbx == null) {
        break missingId;
      }

      id = R.id.item_dialog_sync_event_date;
      TextView itemDialogSyncEventDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogSyncEventDate == null) {
        break missingId;
      }

      id = R.id.item_dialog_sync_event_text;
      TextView itemDialogSyncEventText = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogSyncEventText == null) {
        break missingId;
      }

      // Reaching this point means all three lookups succeeded, so none of the stored fields is
      // null.
      return new ItemDialogSyncEventBinding((LinearLayout) rootView, itemDialogSyncEventCbx,
          itemDialogSyncEventDate, itemDialogSyncEventText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
