/*
 * Binds the analytics screen layout to typed view references. inflate turns the layout resource
 * into a view tree and passes its root to bind, which looks up each required child by id and
 * stores them all in an immutable binding. If any child is absent, construction stops with an
 * exception naming the first missing id, so a caller gets either every field filled or no binding
 * at all.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

public final class ActivityAnalyticsBinding implements ViewBinding {
  /**
   * Root of the inflated tree; analyticsBackground holds this same RelativeLayout object, so both
   * fields refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button analyticsBack;

  @NonNull
  public final RelativeLayout analyticsBackground;

  @NonNull
  public final TextView analyticsDate;

  @NonNull
  public final ListView analyticsList;

  @NonNull
  public final Button analyticsNext;

  @NonNull
  public final Button analyticsPeriodBtn;

  @NonNull
  public final TextView analyticsShift;

  @NonNull
  public final LinearLayout analyticsTable;

  @NonNull
  public final TextView analyticsTitle;

  private ActivityAnalyticsBinding(@NonNull RelativeLayout rootView, @NonNull Button analyticsBack,
      @NonNull RelativeLayout analyticsBackground, @NonNull TextView analyticsDate,
      @NonNull ListView analyticsList, @NonNull Button analyticsNext,
      @NonNull Button analyticsPeriodBtn, @NonNull TextView analyticsShift,
      @NonNull LinearLayout analyticsTable, @NonNull TextView analyticsTitle) {
    this.rootView = rootView;
    this.analyticsBack = analyticsBack;
    this.analyticsBackground = analyticsBackground;
    this.analyticsDate = analyticsDate;
    this.analyticsList = analyticsList;
    this.analyticsNext = analyticsNext;
    this.analyticsPeriodBtn = analyticsPeriodBtn;
    this.analyticsShift = analyticsShift;
    this.analyticsTable = analyticsTable;
    this.analyticsTitle = analyticsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached; the
    // caller must place getRoot() into a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the root afterwards, so bind receives the layout
    // root rather than the parent that an attaching inflate would return. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalyticsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the error path, with id still holding the
    // view that was not found.
    missingId: {
      id = R.id.analytics_back;
      Button analyticsBack = ViewBindings.findChildViewById(rootView, id);
      if (analyticsBack == null) {
        break missingId;
      }

      // No lookup for this one, because the root doubles as the background; a root that is not a
      // RelativeLayout fails this cast with ClassCastException instead of the missing-id message.
      RelativeLayout analyticsBackground = (RelativeLayout) rootView;

      id = R.id.analytics_date;
      TextView analyticsDate = ViewBindings.findChildViewById(rootView, id);
      if (analyticsDate == null) {
        break missingId;
      }

      id = R.id.analytics_list;
      ListView analyticsList = ViewBindings.findChildViewById(rootView, id);
      if (analyticsList == null) {
        break missingId;
      }

      id = R.id.analytics_next;
      Button analyticsNext = ViewBindings.findChildViewById(rootView, id);
      if (analyticsNext == null) {
        break missingId;
      }

      id = R.id.analytics_period_btn;
      Button analyticsPeriodBtn = ViewBindings.findChildViewById(rootView, id);
      if (analyticsPeriodBtn == null) {
        break missingId;
      }

      id = R.id.analytics_shift;
      TextView analyticsShift = ViewBindings.findChildViewById(rootView, id);
      if (analyticsShift == null) {
        break missingId;
      }

      id = R.id.analytics_table;
      LinearLayout analyticsTable = ViewBindings.findChildViewById(rootView, id);
      if (analyticsTable == null) {
        break missingId;
      }

      id = R.id.analytics_title;
      TextView analyticsTitle = ViewBindings.findChildViewById(rootView, id);
      if (analyticsTitle == null) {
        break missingId;
      }

      return new ActivityAnalyticsBinding((RelativeLayout) rootView, analyticsBack,
          analyticsBackground, analyticsDate, analyticsList, analyticsNext, analyticsPeriodBtn,
          analyticsShift, analyticsTable, analyticsTitle);
    }
    // Reached only through a break, so id is the first absent view in lookup order; for example, a
    // layout that has analytics_back but lacks analytics_date reports analytics_date, even if
    // later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
