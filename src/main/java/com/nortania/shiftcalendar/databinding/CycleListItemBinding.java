/*
 * Binds the cycle_list_item layout: a RelativeLayout root with two ImageViews and a TextView for
 * one list row. inflate builds the views and passes the root to bind. bind finds each child by id
 * in a fixed order and builds the binding only after all three are found, so each of the three
 * public fields is non-null.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

public final class CycleListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cycleAlarmLv;

  @NonNull
  public final TextView cycleNameLv;

  @NonNull
  public final ImageView cyclePositionLv;

  private CycleListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cycleAlarmLv, @NonNull TextView cycleNameLv,
      @NonNull ImageView cyclePositionLv) {
    this.rootView = rootView;
    this.cycleAlarmLv = cycleAlarmLv;
    this.cycleNameLv = cycleNameLv;
    this.cyclePositionLv = cyclePositionLv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CycleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CycleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent afterwards, so bind receives the row's own root view.
    View root = inflater.inflate(R.layout.cycle_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CycleListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run alarm, then name, then position. If several views are missing, id still holds
      // the first one checked, so the error message names the alarm view before the others.
      id = R.id.cycle_alarm_lv;
      ImageView cycleAlarmLv = ViewBindings.findChildViewById(rootView, id);
      if (cycleAlarmLv == null) {
        break missingId;
      }

      id = R.id.cycle_name_lv;
      TextView cycleNameLv = ViewBindings.findChildViewById(rootView, id);
      if (cycleNameLv == null) {
        break missingId;
      }

      id = R.id.cycle_position_lv;
      ImageView cyclePositionLv = ViewBindings.findChildViewById(rootView, id);
      if (cyclePositionLv == null) {
        break missingId;
      }

      return new CycleListItemBinding((RelativeLayout) rootView, cycleAlarmLv, cycleNameLv,
          cyclePositionLv);
    }
    // Turns the numeric id into its full resource name, for example
    // com.nortania.shiftcalendar:id/cycle_name_lv, so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
