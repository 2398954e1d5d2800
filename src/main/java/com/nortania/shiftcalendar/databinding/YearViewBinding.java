/*
 * Gives typed access to the year_view layout. inflate builds the tree and passes it to bind, which
 * finds seventeen views by id and exposes them as public final fields next to the root. Those
 * views are two ImageViews, twelve MonthView instances, a RelativeLayout, a ScrollView and a
 * TextView. Every field is set once in the private constructor and cannot be reassigned. A missing
 * id aborts bind with a NullPointerException that names the resource.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.MonthView;
import com.nortania.shiftcalendar.R;

public final class YearViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivYearViewLeft;

  @NonNull
  public final ImageView ivYearViewRight;

  /**
   * The twelve month fields are ordered alphabetically by name, not by calendar order: April comes
   * first and Jan sits between Feb and July. Pick a month by field name, never by position.
   */
  @NonNull
  public final MonthView mvYearViewApril;

  @NonNull
  public final MonthView mvYearViewAug;

  @NonNull
  public final MonthView mvYearViewDec;

  @NonNull
  public final MonthView mvYearViewFeb;

  @NonNull
  public final MonthView mvYearViewJan;

  @NonNull
  public final MonthView mvYearViewJuly;

  @NonNull
  public final MonthView mvYearViewJun;

  @NonNull
  public final MonthView mvYearViewMarch;

  @NonNull
  public final MonthView mvYearViewMay;

  @NonNull
  public final MonthView mvYearViewNov;

  @NonNull
  public final MonthView mvYearViewOct;

  @NonNull
  public final MonthView mvYearViewSept;

  @NonNull
  public final RelativeLayout rlYearViewHeader;

  @NonNull
  public final ScrollView svYearViewCalendarBackground;

  @NonNull
  public final TextView tvYearViewName;

  /**
   * Holds the same object as rootView, because bind passes the root view for both arguments.
   */
  @NonNull
  public final LinearLayout yearViewRootLayout;

  /**
   * Arguments are positional and eleven of them share the MonthView type. Swapping two months here
   * or in bind still compiles, so the argument order must match the field order.
   */
  private YearViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivYearViewLeft,
      @NonNull ImageView ivYearViewRight, @NonNull MonthView mvYearViewApril,
      @NonNull MonthView mvYearViewAug, @NonNull MonthView mvYearViewDec,
      @NonNull MonthView mvYearViewFeb, @NonNull MonthView mvYearViewJan,
      @NonNull MonthView mvYearViewJuly, @NonNull MonthView mvYearViewJun,
      @NonNull MonthView mvYearViewMarch, @NonNull MonthView mvYearViewMay,
      @NonNull MonthView mvYearViewNov, @NonNull MonthView mvYearViewOct,
      @NonNull MonthView mvYearViewSept, @NonNull RelativeLayout rlYearViewHeader,
      @NonNull ScrollView svYearViewCalendarBackground, @NonNull TextView tvYearViewName,
      @NonNull LinearLayout yearViewRootLayout) {
    this.rootView = rootView;
    this.ivYearViewLeft = ivYearViewLeft;
    this.ivYearViewRight = ivYearViewRight;
    this.mvYearViewApril = mvYearViewApril;
    this.mvYearViewAug = mvYearViewAug;
    this.mvYearViewDec = mvYearViewDec;
    this.mvYearViewFeb = mvYearViewFeb;
    this.mvYearViewJan = mvYearViewJan;
    this.mvYearViewJuly = mvYearViewJuly;
    this.mvYearViewJun = mvYearViewJun;
    this.mvYearViewMarch = mvYearViewMarch;
    this.mvYearViewMay = mvYearViewMay;
    this.mvYearViewNov = mvYearViewNov;
    this.mvYearViewOct = mvYearViewOct;
    this.mvYearViewSept = mvYearViewSept;
    this.rlYearViewHeader = rlYearViewHeader;
    this.svYearViewCalendarBackground = svYearViewCalendarBackground;
    this.tvYearViewName = tvYearViewName;
    this.yearViewRootLayout = yearViewRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YearViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching. The caller adds the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YearViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params. When attachToParent is true the
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.year_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YearViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks follow the alphabetical field order and stop at the first null. For example, if
    // mv_year_view_may is absent, id is left at R.id.mv_year_view_may, and the six later lookups
    // never run: nov, oct, sept, header, scroll view and name.
    missingId: {
      id = R.id.iv_year_view_left;
      ImageView ivYearViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivYearViewLeft == null) {
        break missingId;
      }

      id = R.id.iv_year_view_right;
      ImageView ivYearViewRight = ViewBindings.findChildViewById(rootView, id);
      if (ivYearViewRight == null) {
        break missingId;
      }

      id = R.id.mv_year_view_april;
      MonthView mvYearViewApril = ViewBindings.findChildViewById(rootView, id);
      if (mvYearViewApril == null) {
        break missingId;
      }

      id = R.id.mv_year_view_aug;
      MonthView mvYearViewAug = ViewBindings.findChildViewById(rootView, id);
      if (mvYearViewAug == null) {
        break missingId;
      }

      id = R.id.mv_year_view_dec;
      MonthView mvYearViewDec = ViewBindings.findChildViewById(rootView, id);
      if (mvYearViewDec == null) {
        break missingId;
      }

      id = R.id.mv_year_view_feb;
      MonthView mvYearViewFeb = ViewBindings.findChildViewById(rootView, id);
      if (mvYearViewFeb == null) {
        break missingId;
      }

      id = R.id.mv_year_view_jan;
      MonthView mvYearViewJan = ViewBindings.findChildViewById(rootView, id);
      if (mvYearViewJan == null) {
        break missingId;
      }

      id = R.id.mv_year_view_july;
      MonthView mvYearViewJuly = ViewBindings.findChildViewById(rootView, id);
      if (mvYearViewJuly == null) {
        break missingId;
      }

      id = R.id.mv_year_view_jun;
      MonthView mvYearViewJun = ViewBindings.findChildViewById(rootView, id);
      if (mvYearViewJun == null) {
        break missingId;
      }

      id = R.id.mv_year_view_march;
      MonthView mvYearViewMarch = ViewBindings.findChildViewById(rootView, id);
      if (mvYearViewMarch == null) {
        break missingId;
      }

      id = R.id.mv_year_view_may;
      MonthView mvYearViewMay = ViewBindings.findChildViewById(rootView, id);
      if (mvYearViewMay == null) {
        break missingId;
      }

      id = R.id.mv_year_view_nov;
      MonthView mvYearViewNov = ViewBindings.findChildViewById(rootView, id);
      if (mvYearViewNov == null) {
        break missingId;
      }

      id = R.id.mv_year_view_oct;
      MonthView mvYearViewOct = ViewBindings.findChildViewById(rootView, id);
      if (mvYearViewOct == null) {
        break missingId;
      }

      id = R.id.mv_year_view_sept;
      MonthView mvYearViewSept = ViewBindings.findChildViewById(rootView, id);
      if (mvYearViewSept == null) {
        break missingId;
      }

      id = R.id.rl_year_view_header;
      RelativeLayout rlYearViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlYearViewHeader == null) {
        break missingId;
      }

      id = R.id.sv_year_view_calendar_background;
      ScrollView svYearViewCalendarBackground = ViewBindings.findChildViewById(rootView, id);
      if (svYearViewCalendarBackground == null) {
        break missingId;
      }

      id = R.id.tv_year_view_name;
      TextView tvYearViewName = ViewBindings.findChildViewById(rootView, id);
      if (tvYearViewName == null) {
        break missingId;
      }

      // The root is used directly instead of a lookup by id, because findChildViewById searches
      // only the root's children and their subtrees. A lookup would never find the root's own id.
      // This cast is also where a root that is not a LinearLayout throws ClassCastException.
      LinearLayout yearViewRootLayout = (LinearLayout) rootView;

      // Reached only after all seventeen lookups succeed, so every argument here is non-null.
      return new YearViewBinding((LinearLayout) rootView, ivYearViewLeft, ivYearViewRight,
          mvYearViewApril, mvYearViewAug, mvYearViewDec, mvYearViewFeb, mvYearViewJan,
          mvYearViewJuly, mvYearViewJun, mvYearViewMarch, mvYearViewMay, mvYearViewNov,
          mvYearViewOct, mvYearViewSept, rlYearViewHeader, svYearViewCalendarBackground,
          tvYearViewName, yearViewRootLayout);
    }
    // getResourceName gives the package:type/entry form, so in the example above the message ends
    // in id/mv_year_view_may. It names only the first missing view, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
