/*
 * Binds the six child views of the R.layout.dialog_cyceditor_dates layout to typed fields on the
 * same inflate, bind and construct path as other bindings. bind searches for each id in turn under
 * the given root and fails fast with an exception naming the first id that is not found. Only a
 * fully resolved set of views reaches the private constructor, so every field of a returned
 * instance is non-null.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

@SuppressWarnings("ALL")
public final class DialogCyceditorDatesBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it has the LinearLayout type because bind casts the view it
   * receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCyceditorAddendbtn;

  @NonNull
  public final ImageView dialogCyceditorFinishclear;

  @NonNull
  public final EditText dialogCyceditorFinishdate;

  @NonNull
  public final TextView dialogCyceditorFinishlabel;

  @NonNull
  public final EditText dialogCyceditorFirstdate;

  @NonNull
  public final RelativeLayout dialogCyceditorRelative;

  /**
   * Only bind calls this, after confirming all six views exist, so the fields need no later null
   * checks.
   */
  private DialogCyceditorDatesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCyceditorAddendbtn, @NonNull ImageView dialogCyceditorFinishclear,
      @NonNull EditText dialogCyceditorFinishdate, @NonNull TextView dialogCyceditorFinishlabel,
      @NonNull EditText dialogCyceditorFirstdate, @NonNull RelativeLayout dialogCyceditorRelative) {
    this.rootView = rootView;
    this.dialogCyceditorAddendbtn = dialogCyceditorAddendbtn;
    this.dialogCyceditorFinishclear = dialogCyceditorFinishclear;
    this.dialogCyceditorFinishdate = dialogCyceditorFinishdate;
    this.dialogCyceditorFinishlabel = dialogCyceditorFinishlabel;
    this.dialogCyceditorFirstdate = dialogCyceditorFirstdate;
    this.dialogCyceditorRelative = dialogCyceditorRelative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCyceditorDatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCyceditorDatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets the inflater derive layout params from it and
    // still return the inflated view itself, which bind then needs.
    View root = inflater.inflate(R.layout.dialog_cyceditor_dates, parent, false);
    // A null parent with attachToParent set to true fails here with a NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCyceditorDatesBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the first two lookups succeed but R.id.dialog_cyceditor_finishdate is absent,
    // the break leaves id at that value, the last three views are never searched, and the message
    // names finishdate.
    missingId: {
      id = R.id.dialog_cyceditor_addendbtn;
      TextView dialogCyceditorAddendbtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCyceditorAddendbtn == null) {
        break missingId;
      }

      id = R.id.dialog_cyceditor_finishclear;
      ImageView dialogCyceditorFinishclear = ViewBindings.findChildViewById(rootView, id);
      if (dialogCyceditorFinishclear == null) {
        break missingId;
      }

      id = R.id.dialog_cyceditor_finishdate;
      EditText dialogCyceditorFinishdate = ViewBindings.findChildViewById(rootView, id);
      if (dialogCyceditorFinishdate == null) {
        break missingId;
      }

      id = R.id.dialog_cyceditor_finishlabel;
      TextView dialogCyceditorFinishlabel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCyceditorFinishlabel == null) {
        break missingId;
      }

      id = R.id.dialog_cyceditor_firstdate;
      EditText dialogCyceditorFirstdate = ViewBindings.findChildViewById(rootView, id);
      if (dialogCyceditorFirstdate == null) {
        break missingId;
      }

      id = R.id.dialog_cyceditor_relative;
      RelativeLayout dialogCyceditorRelative = ViewBindings.findChildViewById(rootView, id);
      if (dialogCyceditorRelative == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException even when all
      // six children were found.
      return new DialogCyceditorDatesBinding((LinearLayout) rootView, dialogCyceditorAddendbtn,
          dialogCyceditorFinishclear, dialogCyceditorFinishdate, dialogCyceditorFinishlabel,
          dialogCyceditorFirstdate, dialogCyceditorRelative);
    }
    // Converts the id left by the failed lookup into its resource name so the exception text
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
