/*
 * Binds the dialog_analytics_total_dark layout's root LinearLayout and its three TextViews to
 * final fields. The inflate overloads create the view tree and then delegate to bind. bind finds
 * each TextView by id in a fixed order and builds the binding only when all three exist. Otherwise
 * it throws a NullPointerException naming the first id it could not find.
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

public final class DialogAnalyticsTotalDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogAnalyticsTotalText1;

  @NonNull
  public final TextView dialogAnalyticsTotalText2;

  @NonNull
  public final TextView dialogAnalyticsTotalText3;

  private DialogAnalyticsTotalDarkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogAnalyticsTotalText1, @NonNull TextView dialogAnalyticsTotalText2,
      @NonNull TextView dialogAnalyticsTotalText3) {
    this.rootView = rootView;
    this.dialogAnalyticsTotalText1 = dialogAnalyticsTotalText1;
    this.dialogAnalyticsTotalText2 = dialogAnalyticsTotalText2;
    this.dialogAnalyticsTotalText3 = dialogAnalyticsTotalText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnalyticsTotalDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-specific layout params; the caller attaches
    // getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnalyticsTotalDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params during inflation; attaching is done by
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_analytics_total_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnalyticsTotalDarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run text1, text2, text3, and id always holds the id of the view being searched.
    // If text2 is missing, id is left at dialog_analytics_total_text2 and text3 is never looked
    // up.
    missingId: {
      id = R.id.dialog_analytics_total_text1;
      TextView dialogAnalyticsTotalText1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnalyticsTotalText1 == null) {
        break missingId;
      }

      id = R.id.dialog_analytics_total_text2;
      TextView dialogAnalyticsTotalText2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnalyticsTotalText2 == null) {
        break missingId;
      }

      id = R.id.dialog_analytics_total_text3;
      TextView dialogAnalyticsTotalText3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnalyticsTotalText3 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException after all three
      // lookups succeed.
      return new DialogAnalyticsTotalDarkBinding((LinearLayout) rootView, dialogAnalyticsTotalText1,
          dialogAnalyticsTotalText2, dialogAnalyticsTotalText3);
    }
    // Only a break from the labelled block reaches here, with id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
