/*
 * Gives typed access to the ce_list_item layout, whose LinearLayout root holds one TextView,
 * CELvItemText. Both inflate overloads end in bind. A binding therefore either exists with a
 * non-null text view, or creating it fails with an exception that names the missing id.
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

public final class CeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CELvItemText;

  private CeListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView CELvItemText) {
    this.rootView = rootView;
    this.CELvItemText = CELvItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes cannot be turned into layout
    // params, so pass the parent when the item goes into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ce_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CeListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.CE_lv_item_text;
      TextView CELvItemText = ViewBindings.findChildViewById(rootView, id);
      if (CELvItemText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root view passed
      // in fails here with a ClassCastException.
      return new CeListItemBinding((LinearLayout) rootView, CELvItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
