/*
 * Binds the views of the activity_main layout, whose root is a CoordinatorLayout, to typed public
 * fields. A caller gets an instance from inflate, which builds R.layout.activity_main and hands
 * the root to bind, or by calling bind on a hierarchy it already has. bind looks up each required
 * child id in a fixed order and throws on the first one that is absent, so a constructed instance
 * never holds a null field. Every field is final and is set only in the private constructor. The
 * fields hold the views themselves, so changes made through them show on screen.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.BottomListView;
import com.nortania.shiftcalendar.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to CoordinatorLayout. It is private and reached only through
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button alarmBtn;

  @NonNull
  public final TextView alarmText;

  @NonNull
  public final Button analyticsBtn;

  @NonNull
  public final TextView autofillBtn;

  @NonNull
  public final TextView autofillEditBtn;

  @NonNull
  public final ImageView autofillHelp;

  @NonNull
  public final ImageView autofillHide;

  @NonNull
  public final LinearLayout autofillLayout;

  /**
   * Typed as plain View, so any kind of view with the back_shadow id passes the lookup. The same
   * holds for shadow and snackbarPosition.
   */
  @NonNull
  public final View backShadow;

  @NonNull
  public final TextView bottomCycleTitle;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView bottomShiftTitle;

  @NonNull
  public final Button calendarBtn;

  @NonNull
  public final Button cycleBtn;

  @NonNull
  public final FrameLayout cycleSheet;

  /**
   * The generic lookup result is cast to BottomListView where it is assigned in bind. A view of
   * another type under cycles_listview therefore throws ClassCastException there instead of being
   * reported as missing.
   */
  @NonNull
  public final BottomListView cyclesListview;

  @NonNull
  public final ImageButton cyclesPlusBtn;

  @NonNull
  public final TextView multiSelectionClearBtn;

  @NonNull
  public final LinearLayout multiSelectionLayout;

  @NonNull
  public final TextView multiSelectionText;

  /**
   * Found by id among the root's descendants like every other field here, not taken from the root.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout scrollParent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button settingsBtn;

  @NonNull
  public final View shadow;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final Button shiftBtn;

  @NonNull
  public final FrameLayout shiftSheet;

  @NonNull
  public final BottomListView shiftsListview;

  @NonNull
  public final ImageButton shiftsPlusBtn;

  @NonNull
  public final View snackbarPosition;

  @NonNull
  public final RelativeLayout toolsLayout;

  /**
   * The argument list in bind's return must keep this parameter order. Many parameters share a
   * type, such as several Buttons, TextViews and LinearLayouts, so a swap would still compile but
   * wire the wrong view to a field.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull Button alarmBtn,
      @NonNull TextView alarmText, @NonNull Button analyticsBtn, @NonNull TextView autofillBtn,
      @NonNull TextView autofillEditBtn, @NonNull ImageView autofillHelp,
      @NonNull ImageView autofillHide, @NonNull LinearLayout autofillLayout,
      @NonNull View backShadow, @NonNull TextView bottomCycleTitle,
      @NonNull LinearLayout bottomPanel, @NonNull TextView bottomShiftTitle,
      @NonNull Button calendarBtn, @NonNull Button cycleBtn, @NonNull FrameLayout cycleSheet,
      @NonNull BottomListView cyclesListview, @NonNull ImageButton cyclesPlusBtn,
      @NonNull TextView multiSelectionClearBtn, @NonNull LinearLayout multiSelectionLayout,
      @NonNull TextView multiSelectionText, @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayout scrollParent, @NonNull ScrollView scrollView,
      @NonNull Button settingsBtn, @NonNull View shadow, @NonNull Button shareBtn,
      @NonNull Button shiftBtn, @NonNull FrameLayout shiftSheet,
      @NonNull BottomListView shiftsListview, @NonNull ImageButton shiftsPlusBtn,
      @NonNull View snackbarPosition, @NonNull RelativeLayout toolsLayout) {
    this.rootView = rootView;
    this.alarmBtn = alarmBtn;
    this.alarmText = alarmText;
    this.analyticsBtn = analyticsBtn;
    this.autofillBtn = autofillBtn;
    this.autofillEditBtn = autofillEditBtn;
    this.autofillHelp = autofillHelp;
    this.autofillHide = autofillHide;
    this.autofillLayout = autofillLayout;
    this.backShadow = backShadow;
    this.bottomCycleTitle = bottomCycleTitle;
    this.bottomPanel = bottomPanel;
    this.bottomShiftTitle = bottomShiftTitle;
    this.calendarBtn = calendarBtn;
    this.cycleBtn = cycleBtn;
    this.cycleSheet = cycleSheet;
    this.cyclesListview = cyclesListview;
    this.cyclesPlusBtn = cyclesPlusBtn;
    this.multiSelectionClearBtn = multiSelectionClearBtn;
    this.multiSelectionLayout = multiSelectionLayout;
    this.multiSelectionText = multiSelectionText;
    this.relativeLayout = relativeLayout;
    this.scrollParent = scrollParent;
    this.scrollView = scrollView;
    this.settingsBtn = settingsBtn;
    this.shadow = shadow;
    this.shareBtn = shareBtn;
    this.shiftBtn = shiftBtn;
    this.shiftSheet = shiftSheet;
    this.shiftsListview = shiftsListview;
    this.shiftsPlusBtn = shiftsPlusBtn;
    this.snackbarPosition = snackbarPosition;
    this.toolsLayout = toolsLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root that bind received, for use with setContentView or when adding to a
    // parent.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater only uses parent for layout params.
    // Attaching is done by hand below, which lets bind run on the root either way.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, so callers that attach must pass a
      // parent.
      parent.addView(root);
    }
    // The inflated root goes through the same checks as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports the id that was not found.
    int id;
    // A labeled block stands in for a chain of nested ifs. Any break skips the return and lands on
    // the throw after the block.
    missingId: {
      // id is assigned before its lookup, so at a break it names exactly the view that was
      // missing. Lookups that succeeded earlier are dropped.
      id = R.id.alarm_btn;
      // findChildViewById searches below rootView rather than matching rootView itself, which is
      // why the root is cast and not looked up. Its generic result is cast to the declared type on
      // assignment.
      Button alarmBtn = ViewBindings.findChildViewById(rootView, id);
      if (alarmBtn == null) {
        break missingId;
      }

      id = R.id.alarm_text;
      TextView alarmText = ViewBindings.findChildViewById(rootView, id);
      if (alarmText == null) {
        break missingId;
      }

      id = R.id.analytics_btn;
      Button analyticsBtn = ViewBindings.findChildViewById(rootView, id);
      if (analyticsBtn == null) {
        break missingId;
      }

      id = R.id.autofill_btn;
      TextView autofillBtn = ViewBindings.findChildViewById(rootView, id);
      if (autofillBtn == null) {
        break missingId;
      }

      id = R.id.autofill_edit_btn;
      TextView autofillEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (autofillEditBtn == null) {
        break missingId;
      }

      id = R.id.autofill_help;
      ImageView autofillHelp = ViewBindings.findChildViewById(rootView, id);
      if (autofillHelp == null) {
        break missingId;
      }

      id = R.id.autofill_hide;
      ImageView autofillHide = ViewBindings.findChildViewById(rootView, id);
      if (autofillHide == null) {
        break missingId;
      }

      id = R.id.autofill_layout;
      LinearLayout autofillLayout = ViewBindings.findChildViewById(rootView, id);
      if (autofillLayout == null) {
        break missingId;
      }

      id = R.id.back_shadow;
      View backShadow = ViewBindings.findChildViewById(rootView, id);
      if (backShadow == null) {
        break missingId;
      }

      id = R.id.bottom_cycle_title;
      TextView bottomCycleTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomCycleTitle == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.bottom_shift_title;
      TextView bottomShiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomShiftTitle == null) {
        break missingId;
      }

      id = R.id.calendar_btn;
      Button calendarBtn = ViewBindings.findChildViewById(rootView, id);
      if (calendarBtn == null) {
        break missingId;
      }

      id = R.id.cycle_btn;
      Button cycleBtn = ViewBindings.findChildViewById(rootView, id);
      if (cycleBtn == null) {
        break missingId;
      }

      id = R.id.cycle_sheet;
      FrameLayout cycleSheet = ViewBindings.findChildViewById(rootView, id);
      if (cycleSheet == null) {
        break missingId;
      }

      id = R.id.cycles_listview;
      BottomListView cyclesListview = ViewBindings.findChildViewById(rootView, id);
      if (cyclesListview == null) {
        break missingId;
      }

      id = R.id.cycles_plus_btn;
      ImageButton cyclesPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (cyclesPlusBtn == null) {
        break missingId;
      }

      // The layout id is spelled multi_selection_clearBtn, unlike the underscore style of most
      // others. A rename in the layout must be matched on this line.
      id = R.id.multi_selection_clearBtn;
      TextView multiSelectionClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectionClearBtn == null) {
        break missingId;
      }

      id = R.id.multi_selection_layout;
      LinearLayout multiSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectionLayout == null) {
        break missingId;
      }

      id = R.id.multi_selection_text;
      TextView multiSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectionText == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.scroll_parent;
      LinearLayout scrollParent = ViewBindings.findChildViewById(rootView, id);
      if (scrollParent == null) {
        break missingId;
      }

      // Field names follow the ids, so scrollView and relativeLayout keep the camel-case spelling
      // of their ids.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settings_btn;
      Button settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.share_btn;
      Button shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.shift_btn;
      Button shiftBtn = ViewBindings.findChildViewById(rootView, id);
      if (shiftBtn == null) {
        break missingId;
      }

      id = R.id.shift_sheet;
      FrameLayout shiftSheet = ViewBindings.findChildViewById(rootView, id);
      if (shiftSheet == null) {
        break missingId;
      }

      id = R.id.shifts_listview;
      BottomListView shiftsListview = ViewBindings.findChildViewById(rootView, id);
      if (shiftsListview == null) {
        break missingId;
      }

      id = R.id.shifts_plus_btn;
      ImageButton shiftsPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (shiftsPlusBtn == null) {
        break missingId;
      }

      // Every remaining lookup follows the same pattern. Adding a view means a new block here, a
      // field, a constructor parameter and an argument in the return, all in matching order.
      id = R.id.snackbar_position;
      View snackbarPosition = ViewBindings.findChildViewById(rootView, id);
      if (snackbarPosition == null) {
        break missingId;
      }

      id = R.id.tools_layout;
      RelativeLayout toolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolsLayout == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. A hierarchy missing an id therefore
      // reports that id, even if its root is not a CoordinatorLayout. A complete one with the
      // wrong root type throws ClassCastException here.
      return new ActivityMainBinding((CoordinatorLayout) rootView, alarmBtn, alarmText, analyticsBtn,
          autofillBtn, autofillEditBtn, autofillHelp, autofillHide, autofillLayout, backShadow,
          bottomCycleTitle, bottomPanel, bottomShiftTitle, calendarBtn, cycleBtn, cycleSheet,
          cyclesListview, cyclesPlusBtn, multiSelectionClearBtn, multiSelectionLayout,
          multiSelectionText, relativeLayout, scrollParent, scrollView, settingsBtn, shadow,
          shareBtn, shiftBtn, shiftSheet, shiftsListview, shiftsPlusBtn, snackbarPosition,
          toolsLayout);
    }
    // getResourceName turns the stored id into package:type/entry form. For example, a missing
    // alarm_text yields a message ending in package:id/alarm_text.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than a checked exception, so callers need no try
    // block. A layout lacking any id here fails as soon as the binding is made.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
