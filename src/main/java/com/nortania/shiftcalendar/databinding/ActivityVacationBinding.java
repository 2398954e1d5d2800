/*
 * Binds the vacation screen layout to typed references to its labels, spinner, list, add button,
 * toggle button, image and text field. inflate builds the activity_vacation layout and passes its
 * root to bind. bind first takes the root itself as the background layout, then looks up twelve
 * ids beneath it, stopping at the first missing one and throwing with its name. VAListview is
 * typed as the app's own BottomListView, so the layout must declare that class for the lookup to
 * yield it. The resulting binding holds final, non-null fields only.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.BottomListView;
import com.nortania.shiftcalendar.R;

public final class ActivityVacationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, not a child found by id, so VABackground and getRoot() are the same layout.
   */
  @NonNull
  public final RelativeLayout VABackground;

  @NonNull
  public final TextView VAInvisibleLabel;

  @NonNull
  public final TextView VALabel1;

  @NonNull
  public final TextView VALabel2;

  @NonNull
  public final TextView VALabel3;

  /**
   * Assigned from a lookup typed as BottomListView; a view of another class under this id makes
   * bind throw ClassCastException rather than report it missing.
   */
  @NonNull
  public final BottomListView VAListview;

  @NonNull
  public final ImageButton VAListviewAdd;

  @NonNull
  public final AppCompatSpinner VASpinner;

  @NonNull
  public final LinearLayout VATable;

  @NonNull
  public final TextView VATitle;

  @NonNull
  public final Button VAVisibleBtn;

  @NonNull
  public final ImageView vacationImage;

  @NonNull
  public final EditText vacationText;

  /**
   * Private, so instances are only built by bind after each of the twelve lookups has returned a
   * view.
   */
  private ActivityVacationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout VABackground, @NonNull TextView VAInvisibleLabel,
      @NonNull TextView VALabel1, @NonNull TextView VALabel2, @NonNull TextView VALabel3,
      @NonNull BottomListView VAListview, @NonNull ImageButton VAListviewAdd,
      @NonNull AppCompatSpinner VASpinner, @NonNull LinearLayout VATable,
      @NonNull TextView VATitle, @NonNull Button VAVisibleBtn, @NonNull ImageView vacationImage,
      @NonNull EditText vacationText) {
    this.rootView = rootView;
    this.VABackground = VABackground;
    this.VAInvisibleLabel = VAInvisibleLabel;
    this.VALabel1 = VALabel1;
    this.VALabel2 = VALabel2;
    this.VALabel3 = VALabel3;
    this.VAListview = VAListview;
    this.VAListviewAdd = VAListviewAdd;
    this.VASpinner = VASpinner;
    this.VATable = VATable;
    this.VATitle = VATitle;
    this.VAVisibleBtn = VAVisibleBtn;
    this.vacationImage = vacationImage;
    this.vacationText = vacationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVacationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVacationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root for bind; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_vacation, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVacationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the error path, leaving id set to the id that
    // was not found.
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any missing id can be reported.
      RelativeLayout VABackground = (RelativeLayout) rootView;

      // Lookups run in this order; with both VA_label_2 and VA_spinner absent, the exception names
      // VA_label_2.
      id = R.id.VA_invisible_label;
      TextView VAInvisibleLabel = ViewBindings.findChildViewById(rootView, id);
      if (VAInvisibleLabel == null) {
        break missingId;
      }

      id = R.id.VA_label_1;
      TextView VALabel1 = ViewBindings.findChildViewById(rootView, id);
      if (VALabel1 == null) {
        break missingId;
      }

      id = R.id.VA_label_2;
      TextView VALabel2 = ViewBindings.findChildViewById(rootView, id);
      if (VALabel2 == null) {
        break missingId;
      }

      id = R.id.VA_label_3;
      TextView VALabel3 = ViewBindings.findChildViewById(rootView, id);
      if (VALabel3 == null) {
        break missingId;
      }

      // Only a null result counts as missing. If a view with this id exists but is not a
      // BottomListView, the assignment throws ClassCastException instead.
      id = R.id.VA_listview;
      BottomListView VAListview = ViewBindings.findChildViewById(rootView, id);
      if (VAListview == null) {
        break missingId;
      }

      id = R.id.VA_listview_add;
      ImageButton VAListviewAdd = ViewBindings.findChildViewById(rootView, id);
      if (VAListviewAdd == null) {
        break missingId;
      }

      id = R.id.VA_spinner;
      AppCompatSpinner VASpinner = ViewBindings.findChildViewById(rootView, id);
      if (VASpinner == null) {
        break missingId;
      }

      id = R.id.VA_table;
      LinearLayout VATable = ViewBindings.findChildViewById(rootView, id);
      if (VATable == null) {
        break missingId;
      }

      id = R.id.VA_title;
      TextView VATitle = ViewBindings.findChildViewById(rootView, id);
      if (VATitle == null) {
        break missingId;
      }

      id = R.id.VA_visible_btn;
      Button VAVisibleBtn = ViewBindings.findChildViewById(rootView, id);
      if (VAVisibleBtn == null) {
        break missingId;
      }

      id = R.id.vacation_image;
      ImageView vacationImage = ViewBindings.findChildViewById(rootView, id);
      if (vacationImage == null) {
        break missingId;
      }

      id = R.id.vacation_text;
      EditText vacationText = ViewBindings.findChildViewById(rootView, id);
      if (vacationText == null) {
        break missingId;
      }

      // The root is cast again for rootView, giving the same object already stored as
      // VABackground.
      return new ActivityVacationBinding((RelativeLayout) rootView, VABackground, VAInvisibleLabel,
              VALabel1, VALabel2, VALabel3, VAListview, VAListviewAdd, VASpinner, VATable,
              VATitle, VAVisibleBtn, vacationImage, vacationText);
    }
    // getResourceName expands the failing id to its full name, such as
    // com.nortania.shiftcalendar:id/vacation_text, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
