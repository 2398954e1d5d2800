/*
 * Binds the preference screen layout to typed references, one per view, so callers can reach the
 * dark mode button, the checkboxes, the action buttons and the root layout without their own
 * lookups. Either inflate overload builds the activity_preference layout and hands its root to
 * bind, which can also be called on a view inflated elsewhere. bind looks the ids up beneath the
 * root in a fixed order and stops at the first one it cannot find, throwing with that id's
 * resource name. Only when every lookup succeeds is a binding built, and its fields are final, so
 * it keeps referring to the views it was built from.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

/**
 * getRoot returns the RelativeLayout that bind was given, which is the same object stored in
 * prefBack, since bind casts the root for both.
 */
public final class ActivityPreferenceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract with a
   * RelativeLayout return type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton PRBtnDarkMode;

  @NonNull
  public final LinearLayout PRTable;

  @NonNull
  public final ImageView PRThemeChangeAnimationImage;

  @NonNull
  public final TextView PRTitle;

  @NonNull
  public final Button aboutAppBtn;

  @NonNull
  public final ImageView alarmHelpBtn;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Button btnSynchronize;

  @NonNull
  public final CheckBox cbxAlarm;

  @NonNull
  public final CheckBox cbxConsiderSalary;

  /**
   * Typed and looked up as a Button, not a CheckBox, so only Button methods are available on it
   * through this field.
   */
  @NonNull
  public final Button cbxEnableWidget;

  @NonNull
  public final CheckBox cbxShowHints;

  @NonNull
  public final CheckBox cbxShowNames;

  @NonNull
  public final CheckBox cbxShowScheduleNames;

  @NonNull
  public final CheckBox cbxShowWeekNum;

  @NonNull
  public final Button chooseFirstDayOfWeek;

  @NonNull
  public final Button clearAllEvents;

  /**
   * Not found by id: bind assigns the root view itself here, so prefBack and getRoot() return the
   * same layout.
   */
  @NonNull
  public final RelativeLayout prefBack;

  @NonNull
  public final Button rateBtn;

  @NonNull
  public final ImageView salarySettingsBtn;

  @NonNull
  public final Button widgetSettingsBtn;

  /**
   * Private, so instances come only from bind, which calls this after every lookup has returned a
   * non-null view.
   */
  private ActivityPreferenceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton PRBtnDarkMode, @NonNull LinearLayout PRTable,
      @NonNull ImageView PRThemeChangeAnimationImage, @NonNull TextView PRTitle,
      @NonNull Button aboutAppBtn, @NonNull ImageView alarmHelpBtn, @NonNull Button btnExport,
      @NonNull Button btnSynchronize, @NonNull CheckBox cbxAlarm,
      @NonNull CheckBox cbxConsiderSalary, @NonNull Button cbxEnableWidget,
      @NonNull CheckBox cbxShowHints, @NonNull CheckBox cbxShowNames,
      @NonNull CheckBox cbxShowScheduleNames, @NonNull CheckBox cbxShowWeekNum,
      @NonNull Button chooseFirstDayOfWeek, @NonNull Button clearAllEvents,
      @NonNull RelativeLayout prefBack, @NonNull Button rateBtn,
      @NonNull ImageView salarySettingsBtn, @NonNull Button widgetSettingsBtn) {
    this.rootView = rootView;
    this.PRBtnDarkMode = PRBtnDarkMode;
    this.PRTable = PRTable;
    this.PRThemeChangeAnimationImage = PRThemeChangeAnimationImage;
    this.PRTitle = PRTitle;
    this.aboutAppBtn = aboutAppBtn;
    this.alarmHelpBtn = alarmHelpBtn;
    this.btnExport = btnExport;
    this.btnSynchronize = btnSynchronize;
    this.cbxAlarm = cbxAlarm;
    this.cbxConsiderSalary = cbxConsiderSalary;
    this.cbxEnableWidget = cbxEnableWidget;
    this.cbxShowHints = cbxShowHints;
    this.cbxShowNames = cbxShowNames;
    this.cbxShowScheduleNames = cbxShowScheduleNames;
    this.cbxShowWeekNum = cbxShowWeekNum;
    this.chooseFirstDayOfWeek = chooseFirstDayOfWeek;
    this.clearAllEvents = clearAllEvents;
    this.prefBack = prefBack;
    this.rateBtn = rateBtn;
    this.salarySettingsBtn = salarySettingsBtn;
    this.widgetSettingsBtn = widgetSettingsBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached; the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the view detached. Attaching is done in the next step so that bind always
    // receives the layout's own root; inflating with attachment would return the parent instead.
    View root = inflater.inflate(R.layout.activity_preference, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block straight to the error path below, with id still
    // holding the id that failed. Success returns from inside, so the code after the block runs
    // only after a break.
    missingId: {
      // Lookups run in the order listed, so if several views are missing the exception names the
      // first in this order; for example, with both PR_title and rate_btn absent, it reports
      // PR_title.
      id = R.id.PR_btn_dark_mode;
      ImageButton PRBtnDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (PRBtnDarkMode == null) {
        break missingId;
      }

      id = R.id.PR_table;
      LinearLayout PRTable = ViewBindings.findChildViewById(rootView, id);
      if (PRTable == null) {
        break missingId;
      }

      id = R.id.PR_theme_change_animation_image;
      ImageView PRThemeChangeAnimationImage = ViewBindings.findChildViewById(rootView, id);
      if (PRThemeChangeAnimationImage == null) {
        break missingId;
      }

      id = R.id.PR_title;
      TextView PRTitle = ViewBindings.findChildViewById(rootView, id);
      if (PRTitle == null) {
        break missingId;
      }

      id = R.id.about_app_btn;
      Button aboutAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppBtn == null) {
        break missingId;
      }

      id = R.id.alarm_help_btn;
      ImageView alarmHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (alarmHelpBtn == null) {
        break missingId;
      }

      id = R.id.btn_export;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_synchronize;
      Button btnSynchronize = ViewBindings.findChildViewById(rootView, id);
      if (btnSynchronize == null) {
        break missingId;
      }

      id = R.id.cbx_alarm;
      CheckBox cbxAlarm = ViewBindings.findChildViewById(rootView, id);
      if (cbxAlarm == null) {
        break missingId;
      }

      id = R.id.cbx_consider_salary;
      CheckBox cbxConsiderSalary = ViewBindings.findChildViewById(rootView, id);
      if (cbxConsiderSalary == null) {
        break missingId;
      }

      id = R.id.cbx_enable_widget;
      Button cbxEnableWidget = ViewBindings.findChildViewById(rootView, id);
      if (cbxEnableWidget == null) {
        break missingId;
      }

      id = R.id.cbx_show_hints;
      CheckBox cbxShowHints = ViewBindings.findChildViewById(rootView, id);
      if (cbxShowHints == null) {
        break missingId;
      }

      id = R.id.cbx_show_names;
      CheckBox cbxShowNames = ViewBindings.findChildViewById(rootView, id);
      if (cbxShowNames == null) {
        break missingId;
      }

      id = R.id.cbx_show_schedule_names;
      CheckBox cbxShowScheduleNames = ViewBindings.findChildViewById(rootView, id);
      if (cbxShowScheduleNames == null) {
        break missingId;
      }

      id = R.id.cbx_show_week_num;
      CheckBox cbxShowWeekNum = ViewBindings.findChildViewById(rootView, id);
      if (cbxShowWeekNum == null) {
        break missingId;
      }

      id = R.id.choose_first_day_of_week;
      Button chooseFirstDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (chooseFirstDayOfWeek == null) {
        break missingId;
      }

      id = R.id.clear_all_events;
      Button clearAllEvents = ViewBindings.findChildViewById(rootView, id);
      if (clearAllEvents == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a RelativeLayout fails here
      // with ClassCastException instead of the missing-view exception, and any missing view looked
      // up earlier is reported before this cast is reached.
      RelativeLayout prefBack = (RelativeLayout) rootView;

      id = R.id.rate_btn;
      Button rateBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateBtn == null) {
        break missingId;
      }

      id = R.id.salary_settings_btn;
      ImageView salarySettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (salarySettingsBtn == null) {
        break missingId;
      }

      id = R.id.widget_settings_btn;
      Button widgetSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (widgetSettingsBtn == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, giving the same object as prefBack.
      return new ActivityPreferenceBinding((RelativeLayout) rootView, PRBtnDarkMode, PRTable,
              PRThemeChangeAnimationImage, PRTitle, aboutAppBtn, alarmHelpBtn, btnExport,
              btnSynchronize, cbxAlarm, cbxConsiderSalary, cbxEnableWidget, cbxShowHints,
              cbxShowNames, cbxShowScheduleNames, cbxShowWeekNum, chooseFirstDayOfWeek,
              clearAllEvents, prefBack, rateBtn, salarySettingsBtn, widgetSettingsBtn);
    }
    // getResourceName turns the failing id into its full package:type/entry form, such as
    // com.nortania.shiftcalendar:id/PR_table, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for a layout that lacks any required view; no partly
    // filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
