/*
 * Binds one shift-order list row: a RelativeLayout root holding a plain View, two ImageViews, a
 * TextView and a LinearLayout. inflate creates the row, and bind resolves the five children by ID
 * in a fixed order. bind throws NullPointerException with the resource name of the first child not
 * found. The root is exposed twice, through getRoot and through the recyclerLayout field.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

@SuppressWarnings("all")
public final class ShiftorderListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind passes the root itself here, not a child.
   */
  @NonNull
  public final RelativeLayout recyclerLayout;

  @NonNull
  public final View shiftOrderEmptyView;

  @NonNull
  public final ImageView shiftOrderItemColor;

  @NonNull
  public final TextView shiftOrderItemName;

  @NonNull
  public final LinearLayout shiftOrderLinerlayout;

  @NonNull
  public final ImageView shiftorderItemClear;

  /**
   * Private; instances come from bind once every child has been found.
   */
  private ShiftorderListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout recyclerLayout, @NonNull View shiftOrderEmptyView,
      @NonNull ImageView shiftOrderItemColor, @NonNull TextView shiftOrderItemName,
      @NonNull LinearLayout shiftOrderLinerlayout, @NonNull ImageView shiftorderItemClear) {
    this.rootView = rootView;
    this.recyclerLayout = recyclerLayout;
    this.shiftOrderEmptyView = shiftOrderEmptyView;
    this.shiftOrderItemColor = shiftOrderItemColor;
    this.shiftOrderItemName = shiftOrderItemName;
    this.shiftOrderLinerlayout = shiftOrderLinerlayout;
    this.shiftorderItemClear = shiftorderItemClear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiftorderListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiftorderListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching is decided by attachToParent
    // below, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.shiftorder_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShiftorderListviewItemBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException before the missing-ID checks.
    RelativeLayout recyclerLayout = (RelativeLayout) rootView;

    int id;
    // id is reassigned before each lookup, so a break leaves it on the first ID that returned
    // null. For example, if the name TextView is absent, id is shift_order_item_name when the
    // block exits.
    missingId: {
      id = R.id.shift_order_empty_view;
      View shiftOrderEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (shiftOrderEmptyView == null) {
        break missingId;
      }

      id = R.id.shift_order_item_color;
      ImageView shiftOrderItemColor = ViewBindings.findChildViewById(rootView, id);
      if (shiftOrderItemColor == null) {
        break missingId;
      }

      id = R.id.shift_order_item_name;
      TextView shiftOrderItemName = ViewBindings.findChildViewById(rootView, id);
      if (shiftOrderItemName == null) {
        break missingId;
      }

      id = R.id.shift_order_linerlayout;
      LinearLayout shiftOrderLinerlayout = ViewBindings.findChildViewById(rootView, id);
      if (shiftOrderLinerlayout == null) {
        break missingId;
      }

      id = R.id.shiftorder_item_clear;
      ImageView shiftorderItemClear = ViewBindings.findChildViewById(rootView, id);
      if (shiftorderItemClear == null) {
        break missingId;
      }

      return new ShiftorderListviewItemBinding((RelativeLayout) rootView, recyclerLayout,
          shiftOrderEmptyView, shiftOrderItemColor, shiftOrderItemName, shiftOrderLinerlayout,
          shiftorderItemClear);
    }
    // id always comes from R.id here, so getResourceName receives an ID from this app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
