/*
 * Holds typed references to the five child views of the item_shiftinfo_listview_dark layout: a
 * LinearLayout root with four TextViews and one ImageView below it. Both inflate overloads build
 * the view tree and end in bind. Callers can also call bind directly on a row view that already
 * exists. bind finds each child by id and throws as soon as one is absent, so a binding it returns
 * never has a null field.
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

public final class ItemShiftinfoListviewDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemShiftinfoListviewDuration;

  @NonNull
  public final ImageView itemShiftinfoListviewImage;

  @NonNull
  public final TextView itemShiftinfoListviewShiftname;

  @NonNull
  public final TextView itemShiftinfoListviewTimeFinish;

  @NonNull
  public final TextView itemShiftinfoListviewTimeStart;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * present.
   */
  private ItemShiftinfoListviewDarkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemShiftinfoListviewDuration, @NonNull ImageView itemShiftinfoListviewImage,
      @NonNull TextView itemShiftinfoListviewShiftname,
      @NonNull TextView itemShiftinfoListviewTimeFinish,
      @NonNull TextView itemShiftinfoListviewTimeStart) {
    this.rootView = rootView;
    this.itemShiftinfoListviewDuration = itemShiftinfoListviewDuration;
    this.itemShiftinfoListviewImage = itemShiftinfoListviewImage;
    this.itemShiftinfoListviewShiftname = itemShiftinfoListviewShiftname;
    this.itemShiftinfoListviewTimeFinish = itemShiftinfoListviewTimeFinish;
    this.itemShiftinfoListviewTimeStart = itemShiftinfoListviewTimeStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShiftinfoListviewDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShiftinfoListviewDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done by hand below. When attachToParent is true, parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_shiftinfo_listview_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShiftinfoListviewDarkBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up. A break from any check therefore leaves
    // the failing id in place for the error message after the block.
    missingId: {
      id = R.id.item_shiftinfo_listview_duration;
      TextView itemShiftinfoListviewDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemShiftinfoListviewDuration == null) {
        break missingId;
      }

      id = R.id.item_shiftinfo_listview_image;
      ImageView itemShiftinfoListviewImage = ViewBindings.findChildViewById(rootView, id);
      if (itemShiftinfoListviewImage == null) {
        break missingId;
      }

      id = R.id.item_shiftinfo_listview_shiftname;
      TextView itemShiftinfoListviewShiftname = ViewBindings.findChildViewById(rootView, id);
      if (itemShiftinfoListviewShiftname == null) {
        break missingId;
      }

      id = R.id.item_shiftinfo_listview_timeFinish;
      TextView itemShiftinfoListviewTimeFinish = ViewBindings.findChildViewById(rootView, id);
      if (itemShiftinfoListviewTimeFinish == null) {
        break missingId;
      }

      id = R.id.item_shiftinfo_listview_timeStart;
      TextView itemShiftinfoListviewTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (itemShiftinfoListviewTimeStart == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of another type throws ClassCastException here
      // instead of the missing-view error.
      return new ItemShiftinfoListviewDarkBinding((LinearLayout) rootView,
          itemShiftinfoListviewDuration, itemShiftinfoListviewImage,
          itemShiftinfoListviewShiftname, itemShiftinfoListviewTimeFinish,
          itemShiftinfoListviewTimeStart);
    }
    // getResourceName turns the numeric id back into its package:type/entry form. For example, a
    // missing duration text gives a message ending in id/item_shiftinfo_listview_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
