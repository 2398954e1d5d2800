/*
 * Binds the item_choose_shift layout, a LinearLayout root holding an image and a name text view.
 * Callers either inflate the layout, optionally adding it to a parent, or pass an already inflated
 * view to bind. Both paths end in bind, which looks up each child by id in a fixed order and fails
 * on the first one not found, so a returned binding has every field non-null.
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

public final class ItemChooseShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemShiftChooseImage;

  @NonNull
  public final TextView itemShiftChooseName;

  private ItemChooseShiftBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemShiftChooseImage, @NonNull TextView itemShiftChooseName) {
    this.rootView = rootView;
    this.itemShiftChooseImage = itemShiftChooseImage;
    this.itemShiftChooseName = itemShiftChooseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching waits for the addView call, so
    // both overloads share one path into bind.
    View root = inflater.inflate(R.layout.item_choose_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseShiftBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.item_shift_choose_image;
      ImageView itemShiftChooseImage = ViewBindings.findChildViewById(rootView, id);
      if (itemShiftChooseImage == null) {
        break missingId;
      }

      id = R.id.item_shift_choose_name;
      TextView itemShiftChooseName = ViewBindings.findChildViewById(rootView, id);
      if (itemShiftChooseName == null) {
        break missingId;
      }

      return new ItemChooseShiftBinding((LinearLayout) rootView, itemShiftChooseImage,
          itemShiftChooseName);
    }
    // getResourceName turns the numeric id of the missing child into its readable resource name,
    // so a missing name view is reported by a name ending in id/item_shift_choose_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
