/*
 * Binds the views of the dialog_main_dateclick_dark layout to typed fields, so callers can reach
 * them without their own findViewById calls. Both inflate methods build the view tree and hand it
 * to bind. bind looks up each required child by id and throws an exception naming the first one
 * that is absent; otherwise it passes all of them to the private constructor. Because bind is the
 * only path to the constructor, every field of a returned binding is set and non-null. The binding
 * only holds references; it keeps no other state and does not change the views.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.BottomListView;
import com.nortania.shiftcalendar.R;

public final class DialogMainDateclickDarkBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the given root to LinearLayout, so the layout's outer
   * element must be one, or bind throws ClassCastException after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogDateBtn;

  @NonNull
  public final LinearLayout dialogDateLinear;

  @NonNull
  public final TextView dialogEventLabel;

  @NonNull
  public final TextView dialogEventText;

  /**
   * The fields from here to dialogShiftInfoListview3 come in sets numbered 1 to 3 that bind looks
   * up the same way. The binding keeps no link between members that share a number.
   */
  @NonNull
  public final TextView dialogScheduleName1;

  @NonNull
  public final TextView dialogScheduleName2;

  @NonNull
  public final TextView dialogScheduleName3;

  @NonNull
  public final LinearLayout dialogShift1;

  @NonNull
  public final LinearLayout dialogShift2;

  @NonNull
  public final LinearLayout dialogShift3;

  @NonNull
  public final TextView dialogShiftInfoAddshiftTo1;

  @NonNull
  public final TextView dialogShiftInfoAddshiftTo2;

  @NonNull
  public final TextView dialogShiftInfoAddshiftTo3;

  @NonNull
  public final TextView dialogShiftInfoDefault1;

  @NonNull
  public final TextView dialogShiftInfoDefault2;

  @NonNull
  public final TextView dialogShiftInfoDefault3;

  /**
   * The result of findChildViewById is cast unchecked to the expected type. A view with this id
   * but of another class therefore fails with ClassCastException at its assignment in bind, not
   * with the missing-view message.
   */
  @NonNull
  public final BottomListView dialogShiftInfoListview1;

  @NonNull
  public final BottomListView dialogShiftInfoListview2;

  @NonNull
  public final BottomListView dialogShiftInfoListview3;

  @NonNull
  public final TextView dialogShiftNoSchedule;

  @NonNull
  public final TextView dialogShiftTitle;

  /**
   * Private so that bind is the only caller, which guarantees each argument was found and is
   * non-null; it only stores the references.
   */
  private DialogMainDateclickDarkBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogDateBtn, @NonNull LinearLayout dialogDateLinear,
      @NonNull TextView dialogEventLabel, @NonNull TextView dialogEventText,
      @NonNull TextView dialogScheduleName1, @NonNull TextView dialogScheduleName2,
      @NonNull TextView dialogScheduleName3, @NonNull LinearLayout dialogShift1,
      @NonNull LinearLayout dialogShift2, @NonNull LinearLayout dialogShift3,
      @NonNull TextView dialogShiftInfoAddshiftTo1, @NonNull TextView dialogShiftInfoAddshiftTo2,
      @NonNull TextView dialogShiftInfoAddshiftTo3, @NonNull TextView dialogShiftInfoDefault1,
      @NonNull TextView dialogShiftInfoDefault2, @NonNull TextView dialogShiftInfoDefault3,
      @NonNull BottomListView dialogShiftInfoListview1,
      @NonNull BottomListView dialogShiftInfoListview2,
      @NonNull BottomListView dialogShiftInfoListview3, @NonNull TextView dialogShiftNoSchedule,
      @NonNull TextView dialogShiftTitle) {
    this.rootView = rootView;
    this.dialogDateBtn = dialogDateBtn;
    this.dialogDateLinear = dialogDateLinear;
    this.dialogEventLabel = dialogEventLabel;
    this.dialogEventText = dialogEventText;
    this.dialogScheduleName1 = dialogScheduleName1;
    this.dialogScheduleName2 = dialogScheduleName2;
    this.dialogScheduleName3 = dialogScheduleName3;
    this.dialogShift1 = dialogShift1;
    this.dialogShift2 = dialogShift2;
    this.dialogShift3 = dialogShift3;
    this.dialogShiftInfoAddshiftTo1 = dialogShiftInfoAddshiftTo1;
    this.dialogShiftInfoAddshiftTo2 = dialogShiftInfoAddshiftTo2;
    this.dialogShiftInfoAddshiftTo3 = dialogShiftInfoAddshiftTo3;
    this.dialogShiftInfoDefault1 = dialogShiftInfoDefault1;
    this.dialogShiftInfoDefault2 = dialogShiftInfoDefault2;
    this.dialogShiftInfoDefault3 = dialogShiftInfoDefault3;
    this.dialogShiftInfoListview1 = dialogShiftInfoListview1;
    this.dialogShiftInfoListview2 = dialogShiftInfoListview2;
    this.dialogShiftInfoListview3 = dialogShiftInfoListview3;
    this.dialogShiftNoSchedule = dialogShiftNoSchedule;
    this.dialogShiftTitle = dialogShiftTitle;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout type, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent. With a null parent the inflater builds
   * no layout params for the root, so layout_ attributes on the layout's outer element are not
   * applied until it is added to a container.
   */
  @NonNull
  public static DialogMainDateclickDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainDateclickDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than parent. Passing parent still lets the inflater build matching layout params from
    // it. Attaching is done by hand below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_main_dateclick_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and stop at the first absent id. For example, if both
   * dialog_shift_2 and dialog_shift_title are missing, the block breaks at dialog_shift_2 and only
   * that name appears in the message.
   */
  @NonNull
  public static DialogMainDateclickDarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block used as a jump target: break missingId skips the return and falls through to
    // the throw, with id still set to the lookup that failed.
    missingId: {
      id = R.id.dialog_date_btn;
      Button dialogDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogDateBtn == null) {
        break missingId;
      }

      id = R.id.dialog_date_linear;
      LinearLayout dialogDateLinear = ViewBindings.findChildViewById(rootView, id);
      if (dialogDateLinear == null) {
        break missingId;
      }

      id = R.id.dialog_event_label;
      TextView dialogEventLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialogEventLabel == null) {
        break missingId;
      }

      id = R.id.dialog_event_text;
      TextView dialogEventText = ViewBindings.findChildViewById(rootView, id);
      if (dialogEventText == null) {
        break missingId;
      }

      id = R.id.dialog_schedule_name_1;
      TextView dialogScheduleName1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogScheduleName1 == null) {
        break missingId;
      }

      id = R.id.dialog_schedule_name_2;
      TextView dialogScheduleName2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogScheduleName2 == null) {
        break missingId;
      }

      id = R.id.dialog_schedule_name_3;
      TextView dialogScheduleName3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogScheduleName3 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_1;
      LinearLayout dialogShift1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShift1 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_2;
      LinearLayout dialogShift2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShift2 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_3;
      LinearLayout dialogShift3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShift3 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_info_addshift_to_1;
      TextView dialogShiftInfoAddshiftTo1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftInfoAddshiftTo1 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_info_addshift_to_2;
      TextView dialogShiftInfoAddshiftTo2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftInfoAddshiftTo2 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_info_addshift_to_3;
      TextView dialogShiftInfoAddshiftTo3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftInfoAddshiftTo3 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_info_default_1;
      TextView dialogShiftInfoDefault1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftInfoDefault1 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_info_default_2;
      TextView dialogShiftInfoDefault2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftInfoDefault2 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_info_default_3;
      TextView dialogShiftInfoDefault3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftInfoDefault3 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_info_listview_1;
      BottomListView dialogShiftInfoListview1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftInfoListview1 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_info_listview_2;
      BottomListView dialogShiftInfoListview2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftInfoListview2 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_info_listview_3;
      BottomListView dialogShiftInfoListview3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftInfoListview3 == null) {
        break missingId;
      }

      id = R.id.dialog_shift_no_schedule;
      TextView dialogShiftNoSchedule = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftNoSchedule == null) {
        break missingId;
      }

      id = R.id.dialog_shift_title;
      TextView dialogShiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogShiftTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast is what enforces the
      // LinearLayout root. The argument order must match the constructor's parameter list, since
      // most arguments share the type TextView and a swap would still compile.
      return new DialogMainDateclickDarkBinding((LinearLayout) rootView, dialogDateBtn,
          dialogDateLinear, dialogEventLabel, dialogEventText, dialogScheduleName1,
          dialogScheduleName2, dialogScheduleName3, dialogShift1, dialogShift2, dialogShift3,
          dialogShiftInfoAddshiftTo1, dialogShiftInfoAddshiftTo2, dialogShiftInfoAddshiftTo3,
          dialogShiftInfoDefault1, dialogShiftInfoDefault2, dialogShiftInfoDefault3,
          dialogShiftInfoListview1, dialogShiftInfoListview2, dialogShiftInfoListview3,
          dialogShiftNoSchedule, dialogShiftTitle);
    }
    // getResourceName gives the full package:type/entry form of the id, for instance a name ending
    // in id/dialog_date_btn. It throws Resources.NotFoundException if rootView's resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
