/*
 * Binds the views of the dialog_analytics_range layout (three radio buttons, each paired with an
 * ImageView and a TextView) to typed final fields. Either inflate method produces the root view
 * and hands it to bind. bind looks up all nine child views by id and passes them to the private
 * constructor. After construction the fields never change, so a holder can keep the binding as
 * long as the view tree lives and reach the top-level LinearLayout through getRoot.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

public final class DialogAnalyticsRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView analyticsR1Set;

  @NonNull
  public final TextView analyticsR1Text;

  @NonNull
  public final ImageView analyticsR2Set;

  @NonNull
  public final TextView analyticsR2Text;

  @NonNull
  public final ImageView analyticsR3Set;

  @NonNull
  public final TextView analyticsR3Text;

  @NonNull
  public final RadioButton analyticsRange1;

  @NonNull
  public final RadioButton analyticsRange2;

  @NonNull
  public final RadioButton analyticsRange3;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * non-null before calling it.
   */
  private DialogAnalyticsRangeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView analyticsR1Set, @NonNull TextView analyticsR1Text,
      @NonNull ImageView analyticsR2Set, @NonNull TextView analyticsR2Text,
      @NonNull ImageView analyticsR3Set, @NonNull TextView analyticsR3Text,
      @NonNull RadioButton analyticsRange1, @NonNull RadioButton analyticsRange2,
      @NonNull RadioButton analyticsRange3) {
    this.rootView = rootView;
    this.analyticsR1Set = analyticsR1Set;
    this.analyticsR1Text = analyticsR1Text;
    this.analyticsR2Set = analyticsR2Set;
    this.analyticsR2Text = analyticsR2Text;
    this.analyticsR3Set = analyticsR3Set;
    this.analyticsR3Text = analyticsR3Text;
    this.analyticsRange1 = analyticsRange1;
    this.analyticsRange2 = analyticsRange2;
    this.analyticsRange3 = analyticsRange3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnalyticsRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached, so the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnalyticsRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params suited
    // to that parent while the attach happens separately below. Passing attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_analytics_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnalyticsRangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id in id before searching, so a break leaves id at the first missing
    // view. For example, if analytics_r1_set and analytics_r1_text are found but analytics_r2_set
    // is absent, the exception names analytics_r2_set and none of the later lookups run.
    missingId: {
      id = R.id.analytics_r1_set;
      ImageView analyticsR1Set = ViewBindings.findChildViewById(rootView, id);
      if (analyticsR1Set == null) {
        break missingId;
      }

      id = R.id.analytics_r1_text;
      TextView analyticsR1Text = ViewBindings.findChildViewById(rootView, id);
      if (analyticsR1Text == null) {
        break missingId;
      }

      id = R.id.analytics_r2_set;
      ImageView analyticsR2Set = ViewBindings.findChildViewById(rootView, id);
      if (analyticsR2Set == null) {
        break missingId;
      }

      id = R.id.analytics_r2_text;
      TextView analyticsR2Text = ViewBindings.findChildViewById(rootView, id);
      if (analyticsR2Text == null) {
        break missingId;
      }

      id = R.id.analytics_r3_set;
      ImageView analyticsR3Set = ViewBindings.findChildViewById(rootView, id);
      if (analyticsR3Set == null) {
        break missingId;
      }

      id = R.id.analytics_r3_text;
      TextView analyticsR3Text = ViewBindings.findChildViewById(rootView, id);
      if (analyticsR3Text == null) {
        break missingId;
      }

      id = R.id.analytics_range_1;
      RadioButton analyticsRange1 = ViewBindings.findChildViewById(rootView, id);
      if (analyticsRange1 == null) {
        break missingId;
      }

      id = R.id.analytics_range_2;
      RadioButton analyticsRange2 = ViewBindings.findChildViewById(rootView, id);
      if (analyticsRange2 == null) {
        break missingId;
      }

      id = R.id.analytics_range_3;
      RadioButton analyticsRange3 = ViewBindings.findChildViewById(rootView, id);
      if (analyticsRange3 == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with ClassCastException instead of the missing-view exception.
      return new DialogAnalyticsRangeBinding((LinearLayout) rootView, analyticsR1Set,
          analyticsR1Text, analyticsR2Set, analyticsR2Text, analyticsR3Set, analyticsR3Text,
          analyticsRange1, analyticsRange2, analyticsRange3);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
