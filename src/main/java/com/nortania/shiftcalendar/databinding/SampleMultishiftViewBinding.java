/*
 * Binds the sample multishift layout, a LinearLayout root holding two TextViews, to final fields.
 * Callers inflate it through either overload or pass an existing view to bind. bind finds the two
 * children by ID, shift_1 before shift_2, and throws NullPointerException naming whichever is
 * missing first.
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

@SuppressWarnings("all")
public final class SampleMultishiftViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sampleMultishiftShift1;

  @NonNull
  public final TextView sampleMultishiftShift2;

  private SampleMultishiftViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sampleMultishiftShift1, @NonNull TextView sampleMultishiftShift2) {
    this.rootView = rootView;
    this.sampleMultishiftShift1 = sampleMultishiftShift1;
    this.sampleMultishiftShift2 = sampleMultishiftShift2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleMultishiftViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleMultishiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sample_multishift_view, parent, false);
    // Attaching happens here, after the root has been created, instead of inside the inflater;
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleMultishiftViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sample_multishift_shift_1;
      TextView sampleMultishiftShift1 = ViewBindings.findChildViewById(rootView, id);
      if (sampleMultishiftShift1 == null) {
        break missingId;
      }

      id = R.id.sample_multishift_shift_2;
      TextView sampleMultishiftShift2 = ViewBindings.findChildViewById(rootView, id);
      if (sampleMultishiftShift2 == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new SampleMultishiftViewBinding((LinearLayout) rootView, sampleMultishiftShift1,
          sampleMultishiftShift2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
