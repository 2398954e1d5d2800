/*
 * Wraps the dialog_share_settings_dark layout in an object whose fields point straight at fourteen
 * of its child views, so callers skip repeated id lookups. Either inflate overload builds the view
 * tree and hands its root to bind. A caller that already holds such a tree can call bind directly.
 * bind finds every child by id and only then calls the private constructor. The object keeps
 * nothing but final view references, and a layout lacking any of the fourteen ids fails inside
 * bind rather than when a field is first used.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

/**
 * Instances come only from bind, which checks each lookup, so every public field of a returned
 * binding is non-null.
 */
public final class DialogShareSettingsDarkBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed from View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six ImageView fields form min and plus pairs for height, margin and width, matching the
   * three label TextViews declared further down.
   */
  @NonNull
  public final ImageView shareDialogSettingsHeightMin;

  @NonNull
  public final ImageView shareDialogSettingsHeightPlus;

  @NonNull
  public final ImageView shareDialogSettingsMarginMin;

  @NonNull
  public final ImageView shareDialogSettingsMarginPlus;

  /**
   * Four CheckBox fields follow, one for each show option named by its layout id.
   */
  @NonNull
  public final CheckBox shareDialogSettingsShowEvents;

  @NonNull
  public final CheckBox shareDialogSettingsShowScheduleNames;

  @NonNull
  public final CheckBox shareDialogSettingsShowVacation;

  @NonNull
  public final CheckBox shareDialogSettingsShowWeekNumbers;

  /**
   * A TextView kept apart from the three label fields.
   */
  @NonNull
  public final TextView shareDialogSettingsShowingSchedules;

  @NonNull
  public final ImageView shareDialogSettingsWidthMin;

  @NonNull
  public final ImageView shareDialogSettingsWidthPlus;

  @NonNull
  public final TextView shareHeightLabel;

  @NonNull
  public final TextView shareMarginLabel;

  @NonNull
  public final TextView shareWidthLabel;

  /**
   * Only stores the references; all null checks happen in bind before this runs.
   */
  private DialogShareSettingsDarkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView shareDialogSettingsHeightMin,
      @NonNull ImageView shareDialogSettingsHeightPlus,
      @NonNull ImageView shareDialogSettingsMarginMin,
      @NonNull ImageView shareDialogSettingsMarginPlus,
      @NonNull CheckBox shareDialogSettingsShowEvents,
      @NonNull CheckBox shareDialogSettingsShowScheduleNames,
      @NonNull CheckBox shareDialogSettingsShowVacation,
      @NonNull CheckBox shareDialogSettingsShowWeekNumbers,
      @NonNull TextView shareDialogSettingsShowingSchedules,
      @NonNull ImageView shareDialogSettingsWidthMin,
      @NonNull ImageView shareDialogSettingsWidthPlus, @NonNull TextView shareHeightLabel,
      @NonNull TextView shareMarginLabel, @NonNull TextView shareWidthLabel) {
    this.rootView = rootView;
    this.shareDialogSettingsHeightMin = shareDialogSettingsHeightMin;
    this.shareDialogSettingsHeightPlus = shareDialogSettingsHeightPlus;
    this.shareDialogSettingsMarginMin = shareDialogSettingsMarginMin;
    this.shareDialogSettingsMarginPlus = shareDialogSettingsMarginPlus;
    this.shareDialogSettingsShowEvents = shareDialogSettingsShowEvents;
    this.shareDialogSettingsShowScheduleNames = shareDialogSettingsShowScheduleNames;
    this.shareDialogSettingsShowVacation = shareDialogSettingsShowVacation;
    this.shareDialogSettingsShowWeekNumbers = shareDialogSettingsShowWeekNumbers;
    this.shareDialogSettingsShowingSchedules = shareDialogSettingsShowingSchedules;
    this.shareDialogSettingsWidthMin = shareDialogSettingsWidthMin;
    this.shareDialogSettingsWidthPlus = shareDialogSettingsWidthPlus;
    this.shareHeightLabel = shareHeightLabel;
    this.shareMarginLabel = shareMarginLabel;
    this.shareWidthLabel = shareWidthLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches, so the caller decides where the returned root
   * goes.
   */
  @NonNull
  public static DialogShareSettingsDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareSettingsDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching with addView below is needed because inflate with true would
    // return the parent rather than the layout's root, and bind could not cast that.
    View root = inflater.inflate(R.layout.dialog_share_settings_dark, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is bound the same way whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static DialogShareSettingsDarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are absent the error names the first
      // in this sequence; with both height_plus and width_min missing, height_plus is reported.
      id = R.id.share_dialog_settings_height_min;
      ImageView shareDialogSettingsHeightMin = ViewBindings.findChildViewById(rootView, id);
      if (shareDialogSettingsHeightMin == null) {
        break missingId;
      }

      id = R.id.share_dialog_settings_height_plus;
      ImageView shareDialogSettingsHeightPlus = ViewBindings.findChildViewById(rootView, id);
      if (shareDialogSettingsHeightPlus == null) {
        break missingId;
      }

      id = R.id.share_dialog_settings_margin_min;
      ImageView shareDialogSettingsMarginMin = ViewBindings.findChildViewById(rootView, id);
      if (shareDialogSettingsMarginMin == null) {
        break missingId;
      }

      id = R.id.share_dialog_settings_margin_plus;
      ImageView shareDialogSettingsMarginPlus = ViewBindings.findChildViewById(rootView, id);
      if (shareDialogSettingsMarginPlus == null) {
        break missingId;
      }

      id = R.id.share_dialog_settings_show_events;
      CheckBox shareDialogSettingsShowEvents = ViewBindings.findChildViewById(rootView, id);
      if (shareDialogSettingsShowEvents == null) {
        break missingId;
      }

      id = R.id.share_dialog_settings_show_schedule_names;
      CheckBox shareDialogSettingsShowScheduleNames = ViewBindings.findChildViewById(rootView, id);
      if (shareDialogSettingsShowScheduleNames == null) {
        break missingId;
      }

      id = R.id.share_dialog_settings_show_vacation;
      CheckBox shareDialogSettingsShowVacation = ViewBindings.findChildViewById(rootView, id);
      if (shareDialogSettingsShowVacation == null) {
        break missingId;
      }

      id = R.id.share_dialog_settings_show_week_numbers;
      CheckBox shareDialogSettingsShowWeekNumbers = ViewBindings.findChildViewById(rootView, id);
      if (shareDialogSettingsShowWeekNumbers == null) {
        break missingId;
      }

      id = R.id.share_dialog_settings_showing_schedules;
      TextView shareDialogSettingsShowingSchedules = ViewBindings.findChildViewById(rootView, id);
      if (shareDialogSettingsShowingSchedules == null) {
        break missingId;
      }

      id = R.id.share_dialog_settings_width_min;
      ImageView shareDialogSettingsWidthMin = ViewBindings.findChildViewById(rootView, id);
      if (shareDialogSettingsWidthMin == null) {
        break missingId;
      }

      id = R.id.share_dialog_settings_width_plus;
      ImageView shareDialogSettingsWidthPlus = ViewBindings.findChildViewById(rootView, id);
      if (shareDialogSettingsWidthPlus == null) {
        break missingId;
      }

      id = R.id.share_height_label;
      TextView shareHeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareHeightLabel == null) {
        break missingId;
      }

      id = R.id.share_margin_label;
      TextView shareMarginLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareMarginLabel == null) {
        break missingId;
      }

      id = R.id.share_width_label;
      TextView shareWidthLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareWidthLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, and it runs only
      // after all fourteen children were found.
      return new DialogShareSettingsDarkBinding((LinearLayout) rootView,
          shareDialogSettingsHeightMin, shareDialogSettingsHeightPlus, shareDialogSettingsMarginMin,
          shareDialogSettingsMarginPlus, shareDialogSettingsShowEvents,
          shareDialogSettingsShowScheduleNames, shareDialogSettingsShowVacation,
          shareDialogSettingsShowWeekNumbers, shareDialogSettingsShowingSchedules,
          shareDialogSettingsWidthMin, shareDialogSettingsWidthPlus, shareHeightLabel,
          shareMarginLabel, shareWidthLabel);
    }
    // Reached only through a break, when id holds the first missing view; getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
