/*
 * Gives typed access to a list-item layout whose root is a LinearLayout holding two TextViews.
 * Both inflate overloads inflate R.layout.va_list_item, add it to the parent only when asked, and
 * hand the root to bind, which finds each child by id and fails on the first one absent before
 * building the binding.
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

public final class VaListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView VALvItemText;

  @NonNull
  public final TextView VALvSubitem;

  /**
   * Private, so bind is the only way in, and every field holds a view that bind has already found.
   */
  private VaListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView VALvItemText,
      @NonNull TextView VALvSubitem) {
    this.rootView = rootView;
    this.VALvItemText = VALvItemText;
    this.VALvSubitem = VALvSubitem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView below does that, and passing true for
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.va_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves the block with id still naming the missing view and skips the return; for
    // example, if only VA_lv_subitem is absent, the message names that id.
    missingId: {
      id = R.id.VA_lv_item_text;
      TextView VALvItemText = ViewBindings.findChildViewById(rootView, id);
      if (VALvItemText == null) {
        break missingId;
      }

      id = R.id.VA_lv_subitem;
      TextView VALvSubitem = ViewBindings.findChildViewById(rootView, id);
      if (VALvSubitem == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout throws ClassCastException here.
      return new VaListItemBinding((LinearLayout) rootView, VALvItemText, VALvSubitem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
