/*
 * Gives typed access to a widget layout: a LinearLayout root with month and shift header
 * TextViews, left and right ImageViews, and a LinearLayout container. inflate inflates
 * R.layout.widget_fulltrans, adds it to the parent only when asked, and passes the root to bind.
 * bind checks all five children in a fixed order and throws, naming the first one it cannot find.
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

public final class WidgetFulltransBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView widgetHeaderMonth;

  @NonNull
  public final TextView widgetHeaderShift;

  @NonNull
  public final ImageView widgetLeft;

  @NonNull
  public final ImageView widgetRight;

  /**
   * This field is declared as LinearLayout, so the view bind finds under this id must be of that
   * class.
   */
  @NonNull
  public final LinearLayout widgetTablelayout;

  /**
   * Private; bind calls it only after every lookup has succeeded, so no field is null.
   */
  private WidgetFulltransBinding(@NonNull LinearLayout rootView,
      @NonNull TextView widgetHeaderMonth, @NonNull TextView widgetHeaderShift,
      @NonNull ImageView widgetLeft, @NonNull ImageView widgetRight,
      @NonNull LinearLayout widgetTablelayout) {
    this.rootView = rootView;
    this.widgetHeaderMonth = widgetHeaderMonth;
    this.widgetHeaderShift = widgetHeaderShift;
    this.widgetLeft = widgetLeft;
    this.widgetRight = widgetRight;
    this.widgetTablelayout = widgetTablelayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFulltransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFulltransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only for layout parameters, and attaching happens below;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_fulltrans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFulltransBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss: if widget_left is absent, id holds R.id.widget_left,
    // widget_right and widget_tablelayout are never checked, and the break skips the return.
    missingId: {
      id = R.id.widget_header_month;
      TextView widgetHeaderMonth = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeaderMonth == null) {
        break missingId;
      }

      id = R.id.widget_header_shift;
      TextView widgetHeaderShift = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeaderShift == null) {
        break missingId;
      }

      id = R.id.widget_left;
      ImageView widgetLeft = ViewBindings.findChildViewById(rootView, id);
      if (widgetLeft == null) {
        break missingId;
      }

      id = R.id.widget_right;
      ImageView widgetRight = ViewBindings.findChildViewById(rootView, id);
      if (widgetRight == null) {
        break missingId;
      }

      id = R.id.widget_tablelayout;
      // findChildViewById is generic, so a view with this id that is not a LinearLayout throws
      // ClassCastException on assignment.
      LinearLayout widgetTablelayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTablelayout == null) {
        break missingId;
      }

      return new WidgetFulltransBinding((LinearLayout) rootView, widgetHeaderMonth,
          widgetHeaderShift, widgetLeft, widgetRight, widgetTablelayout);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
