/*
 * Binds the activity_alarm layout, whose root is a ConstraintLayout, to 25 typed view fields. Both
 * inflate overloads build the view tree and hand its root to bind, which finds each child by id in
 * a fixed order. bind stops at the first id that is absent and throws a NullPointerException
 * naming it, so a binding only exists with every field set. Callers must use the layout's root,
 * from getRoot, as the screen's content for these fields to refer to views that are shown.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

public final class ActivityAlarmBinding implements ViewBinding {
  /**
   * The root is kept as its concrete ConstraintLayout type, so getRoot can return it without a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmCalmDisable;

  @NonNull
  public final TextView alarmCalmSchedule;

  @NonNull
  public final TextView alarmCalmTitle;

  @NonNull
  public final ImageView alarmChooseMusic;

  /**
   * The numbered views (date, info, rel and switch, each 1 to 3) are separate fields rather than
   * arrays, so code that treats them together must name each one.
   */
  @NonNull
  public final TextView alarmDate1;

  @NonNull
  public final TextView alarmDate2;

  @NonNull
  public final TextView alarmDate3;

  /**
   * Declared as plain View, so bind checks only that a view with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View alarmEmptyView;

  @NonNull
  public final TextView alarmInfo1;

  @NonNull
  public final TextView alarmInfo2;

  @NonNull
  public final TextView alarmInfo3;

  @NonNull
  public final RelativeLayout alarmLayoutCalm;

  @NonNull
  public final RelativeLayout alarmLayoutRing;

  @NonNull
  public final TextView alarmNextAlarmInfo;

  @NonNull
  public final ImageView alarmOffIcon;

  @NonNull
  public final RelativeLayout alarmRel1;

  @NonNull
  public final RelativeLayout alarmRel2;

  @NonNull
  public final RelativeLayout alarmRel3;

  @NonNull
  public final TextView alarmRingShift;

  @NonNull
  public final TextView alarmRingTime;

  @NonNull
  public final AppCompatSeekBar alarmSeekbar;

  @NonNull
  public final TextView alarmSwipeRightHelp;

  @NonNull
  public final SwitchCompat alarmSwitch1;

  @NonNull
  public final SwitchCompat alarmSwitch2;

  @NonNull
  public final SwitchCompat alarmSwitch3;

  /**
   * Private: instances come only from bind, after every lookup has succeeded, which is why each
   * field can be marked NonNull.
   */
  private ActivityAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alarmCalmDisable, @NonNull TextView alarmCalmSchedule,
      @NonNull TextView alarmCalmTitle, @NonNull ImageView alarmChooseMusic,
      @NonNull TextView alarmDate1, @NonNull TextView alarmDate2, @NonNull TextView alarmDate3,
      @NonNull View alarmEmptyView, @NonNull TextView alarmInfo1, @NonNull TextView alarmInfo2,
      @NonNull TextView alarmInfo3, @NonNull RelativeLayout alarmLayoutCalm,
      @NonNull RelativeLayout alarmLayoutRing, @NonNull TextView alarmNextAlarmInfo,
      @NonNull ImageView alarmOffIcon, @NonNull RelativeLayout alarmRel1,
      @NonNull RelativeLayout alarmRel2, @NonNull RelativeLayout alarmRel3,
      @NonNull TextView alarmRingShift, @NonNull TextView alarmRingTime,
      @NonNull AppCompatSeekBar alarmSeekbar, @NonNull TextView alarmSwipeRightHelp,
      @NonNull SwitchCompat alarmSwitch1, @NonNull SwitchCompat alarmSwitch2,
      @NonNull SwitchCompat alarmSwitch3) {
    this.rootView = rootView;
    this.alarmCalmDisable = alarmCalmDisable;
    this.alarmCalmSchedule = alarmCalmSchedule;
    this.alarmCalmTitle = alarmCalmTitle;
    this.alarmChooseMusic = alarmChooseMusic;
    this.alarmDate1 = alarmDate1;
    this.alarmDate2 = alarmDate2;
    this.alarmDate3 = alarmDate3;
    this.alarmEmptyView = alarmEmptyView;
    this.alarmInfo1 = alarmInfo1;
    this.alarmInfo2 = alarmInfo2;
    this.alarmInfo3 = alarmInfo3;
    this.alarmLayoutCalm = alarmLayoutCalm;
    this.alarmLayoutRing = alarmLayoutRing;
    this.alarmNextAlarmInfo = alarmNextAlarmInfo;
    this.alarmOffIcon = alarmOffIcon;
    this.alarmRel1 = alarmRel1;
    this.alarmRel2 = alarmRel2;
    this.alarmRel3 = alarmRel3;
    this.alarmRingShift = alarmRingShift;
    this.alarmRingTime = alarmRingTime;
    this.alarmSeekbar = alarmSeekbar;
    this.alarmSwipeRightHelp = alarmSwipeRightHelp;
    this.alarmSwitch1 = alarmSwitch1;
    this.alarmSwitch2 = alarmSwitch2;
    this.alarmSwitch3 = alarmSwitch3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent from which to create layout parameters for
    // the root, so they must come from wherever the root is later added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's root rather than the
    // parent, which is the view bind must search. Attaching is done by hand afterwards, and that
    // step needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Every lookup first stores its id and then breaks out of this block if the view is absent, so
    // after a break id holds exactly the failing id. Lookups run in field order and stop at the
    // first miss. For example, if alarm_date_2 is missing, alarm_date_1 has already been found,
    // the break happens, and the ids after it are never checked.
    missingId: {
      id = R.id.alarm_calm_disable;
      // findChildViewById is generic, so assigning its result casts the view to the declared type.
      // A view with the right id but the wrong class therefore throws ClassCastException here, not
      // the missing-view exception.
      TextView alarmCalmDisable = ViewBindings.findChildViewById(rootView, id);
      if (alarmCalmDisable == null) {
        break missingId;
      }

      id = R.id.alarm_calm_schedule;
      TextView alarmCalmSchedule = ViewBindings.findChildViewById(rootView, id);
      if (alarmCalmSchedule == null) {
        break missingId;
      }

      id = R.id.alarm_calm_title;
      TextView alarmCalmTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmCalmTitle == null) {
        break missingId;
      }

      id = R.id.alarm_choose_music;
      ImageView alarmChooseMusic = ViewBindings.findChildViewById(rootView, id);
      if (alarmChooseMusic == null) {
        break missingId;
      }

      id = R.id.alarm_date_1;
      TextView alarmDate1 = ViewBindings.findChildViewById(rootView, id);
      if (alarmDate1 == null) {
        break missingId;
      }

      id = R.id.alarm_date_2;
      TextView alarmDate2 = ViewBindings.findChildViewById(rootView, id);
      if (alarmDate2 == null) {
        break missingId;
      }

      id = R.id.alarm_date_3;
      TextView alarmDate3 = ViewBindings.findChildViewById(rootView, id);
      if (alarmDate3 == null) {
        break missingId;
      }

      id = R.id.alarm_empty_view;
      View alarmEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (alarmEmptyView == null) {
        break missingId;
      }

      id = R.id.alarm_info_1;
      TextView alarmInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (alarmInfo1 == null) {
        break missingId;
      }

      id = R.id.alarm_info_2;
      TextView alarmInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (alarmInfo2 == null) {
        break missingId;
      }

      id = R.id.alarm_info_3;
      TextView alarmInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (alarmInfo3 == null) {
        break missingId;
      }

      id = R.id.alarm_layout_calm;
      RelativeLayout alarmLayoutCalm = ViewBindings.findChildViewById(rootView, id);
      if (alarmLayoutCalm == null) {
        break missingId;
      }

      id = R.id.alarm_layout_ring;
      RelativeLayout alarmLayoutRing = ViewBindings.findChildViewById(rootView, id);
      if (alarmLayoutRing == null) {
        break missingId;
      }

      id = R.id.alarm_next_alarm_info;
      TextView alarmNextAlarmInfo = ViewBindings.findChildViewById(rootView, id);
      if (alarmNextAlarmInfo == null) {
        break missingId;
      }

      id = R.id.alarm_off_icon;
      ImageView alarmOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (alarmOffIcon == null) {
        break missingId;
      }

      id = R.id.alarm_rel_1;
      RelativeLayout alarmRel1 = ViewBindings.findChildViewById(rootView, id);
      if (alarmRel1 == null) {
        break missingId;
      }

      id = R.id.alarm_rel_2;
      RelativeLayout alarmRel2 = ViewBindings.findChildViewById(rootView, id);
      if (alarmRel2 == null) {
        break missingId;
      }

      id = R.id.alarm_rel_3;
      RelativeLayout alarmRel3 = ViewBindings.findChildViewById(rootView, id);
      if (alarmRel3 == null) {
        break missingId;
      }

      id = R.id.alarm_ring_shift;
      TextView alarmRingShift = ViewBindings.findChildViewById(rootView, id);
      if (alarmRingShift == null) {
        break missingId;
      }

      id = R.id.alarm_ring_time;
      TextView alarmRingTime = ViewBindings.findChildViewById(rootView, id);
      if (alarmRingTime == null) {
        break missingId;
      }

      id = R.id.alarm_seekbar;
      // The view found for this id must be an AppCompatSeekBar or a subclass; a plain SeekBar
      // would fail the implicit cast.
      AppCompatSeekBar alarmSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (alarmSeekbar == null) {
        break missingId;
      }

      id = R.id.alarm_swipe_right_help;
      TextView alarmSwipeRightHelp = ViewBindings.findChildViewById(rootView, id);
      if (alarmSwipeRightHelp == null) {
        break missingId;
      }

      id = R.id.alarm_switch_1;
      // The three switches are looked up by separate ids, so renaming or removing any one of them
      // in the layout makes bind fail at that id.
      SwitchCompat alarmSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (alarmSwitch1 == null) {
        break missingId;
      }

      id = R.id.alarm_switch_2;
      SwitchCompat alarmSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (alarmSwitch2 == null) {
        break missingId;
      }

      id = R.id.alarm_switch_3;
      SwitchCompat alarmSwitch3 = ViewBindings.findChildViewById(rootView, id);
      if (alarmSwitch3 == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many of them share the
      // TextView type, so swapping two would still compile but would bind the wrong views to the
      // fields. The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityAlarmBinding((ConstraintLayout) rootView, alarmCalmDisable,
          alarmCalmSchedule, alarmCalmTitle, alarmChooseMusic, alarmDate1, alarmDate2, alarmDate3,
          alarmEmptyView, alarmInfo1, alarmInfo2, alarmInfo3, alarmLayoutCalm, alarmLayoutRing,
          alarmNextAlarmInfo, alarmOffIcon, alarmRel1, alarmRel2, alarmRel3, alarmRingShift,
          alarmRingTime, alarmSeekbar, alarmSwipeRightHelp, alarmSwitch1, alarmSwitch2,
          alarmSwitch3);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry name of
    // the failing id, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
