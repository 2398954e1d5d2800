/*
 * Binds the dialog_analytics_total_normset_dark layout's root LinearLayout and its two EditText
 * fields to final fields. Both inflate overloads end in bind, which finds the two fields by id and
 * passes them to the private constructor. If either field is absent, bind throws a
 * NullPointerException naming its resource, so callers never receive a partly filled binding.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

public final class DialogAnalyticsTotalNormsetDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogAnalyticsTotalSeth;

  @NonNull
  public final EditText dialogAnalyticsTotalSetm;

  private DialogAnalyticsTotalNormsetDarkBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogAnalyticsTotalSeth, @NonNull EditText dialogAnalyticsTotalSetm) {
    this.rootView = rootView;
    this.dialogAnalyticsTotalSeth = dialogAnalyticsTotalSeth;
    this.dialogAnalyticsTotalSetm = dialogAnalyticsTotalSetm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnalyticsTotalNormsetDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnalyticsTotalNormsetDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the view; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_analytics_total_normset_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnalyticsTotalNormsetDarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The seth field is searched first, so when both are missing the exception names
    // dialog_analytics_total_seth; setm is checked only after seth is found.
    missingId: {
      id = R.id.dialog_analytics_total_seth;
      EditText dialogAnalyticsTotalSeth = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnalyticsTotalSeth == null) {
        break missingId;
      }

      id = R.id.dialog_analytics_total_setm;
      EditText dialogAnalyticsTotalSetm = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnalyticsTotalSetm == null) {
        break missingId;
      }

      // The root element must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogAnalyticsTotalNormsetDarkBinding((LinearLayout) rootView,
          dialogAnalyticsTotalSeth, dialogAnalyticsTotalSetm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
