/*
 * Binds one row of the analytics list to typed references. The row is a RelativeLayout holding a
 * color image, a shift name, three sum texts and a right-hand linear layout. inflate builds
 * analytics_listview_item and passes the root to bind. bind looks up six ids in turn and throws
 * naming the first one absent, so a row binding either has every reference or is not created.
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

public final class AnalyticsListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout rightSide;

  @NonNull
  public final TextView salariesSum;

  @NonNull
  public final TextView shiftASum;

  @NonNull
  public final ImageView shiftColorALv;

  @NonNull
  public final TextView shiftNameALv;

  @NonNull
  public final TextView timesSum;

  /**
   * Private, so only bind creates instances, after all six lookups have returned views.
   */
  private AnalyticsListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout rightSide, @NonNull TextView salariesSum, @NonNull TextView shiftASum,
      @NonNull ImageView shiftColorALv, @NonNull TextView shiftNameALv,
      @NonNull TextView timesSum) {
    this.rootView = rootView;
    this.rightSide = rightSide;
    this.salariesSum = salariesSum;
    this.shiftASum = shiftASum;
    this.shiftColorALv = shiftColorALv;
    this.shiftNameALv = shiftNameALv;
    this.timesSum = timesSum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalyticsListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalyticsListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the row's own root comes back for bind; parent, when given,
    // only supplies layout params for it.
    View root = inflater.inflate(R.layout.analytics_listview_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalyticsListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the error path with id still holding the id that failed; lookups
    // run in listed order, so with both right_side and times_sum missing, right_side is reported.
    missingId: {
      id = R.id.right_side;
      LinearLayout rightSide = ViewBindings.findChildViewById(rootView, id);
      if (rightSide == null) {
        break missingId;
      }

      id = R.id.salaries_sum;
      TextView salariesSum = ViewBindings.findChildViewById(rootView, id);
      if (salariesSum == null) {
        break missingId;
      }

      id = R.id.shift_a_sum;
      TextView shiftASum = ViewBindings.findChildViewById(rootView, id);
      if (shiftASum == null) {
        break missingId;
      }

      id = R.id.shift_color_a_lv;
      ImageView shiftColorALv = ViewBindings.findChildViewById(rootView, id);
      if (shiftColorALv == null) {
        break missingId;
      }

      id = R.id.shift_name_a_lv;
      TextView shiftNameALv = ViewBindings.findChildViewById(rootView, id);
      if (shiftNameALv == null) {
        break missingId;
      }

      id = R.id.times_sum;
      TextView timesSum = ViewBindings.findChildViewById(rootView, id);
      if (timesSum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was handed a view that is not a RelativeLayout,
      // after all six lookups have succeeded.
      return new AnalyticsListviewItemBinding((RelativeLayout) rootView, rightSide, salariesSum,
              shiftASum, shiftColorALv, shiftNameALv, timesSum);
    }
    // getResourceName expands the failing id to its full name, such as
    // com.nortania.shiftcalendar:id/salaries_sum, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
