/*
 * Binds the cycle editor layout to twenty typed view references plus its root. inflate builds the
 * view tree from the layout resource and hands the root to bind. bind finds every child except the
 * background by id, in a fixed order, and passes them all to the private constructor. The binding
 * is either complete or not created: the first id with no matching view ends bind with a
 * NullPointerException that names that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.DateEditText;
import com.nortania.shiftcalendar.R;

public final class ActivityCycleEditorBinding implements ViewBinding {
  /**
   * Root of the inflated tree; CEBackground is assigned this same RelativeLayout object, so the
   * two fields always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton CEAlarmBtn;

  @NonNull
  public final Button CEApplyBtn;

  @NonNull
  public final RelativeLayout CEBackground;

  @NonNull
  public final LinearLayout CEBottomPanel;

  @NonNull
  public final Button CECancelBtn;

  /**
   * Declared as DateEditText, so the view under CE_datepicker_edit must be that class or a
   * subclass; the generic lookup result is cast on assignment, and any other widget type throws
   * ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final DateEditText CEDatepickerEdit;

  @NonNull
  public final EditText CEEditName;

  @NonNull
  public final TextView CEFirstdayLabel;

  @NonNull
  public final ImageButton CEListviewAdd;

  @NonNull
  public final ImageButton CEMenuBtn;

  @NonNull
  public final TextView CENameLabel;

  @NonNull
  public final TextView CENoShiftsLabel;

  /**
   * Only the view reference is bound here; no adapter or layout manager is set, so the code using
   * the binding has to attach them before items can show.
   */
  @NonNull
  public final RecyclerView CERecycleView;

  @NonNull
  public final ImageView CEScheduleAddPeriod;

  @NonNull
  public final ImageView CEScheduleBack;

  @NonNull
  public final ImageView CEScheduleDelete;

  @NonNull
  public final TextView CEScheduleLabel;

  @NonNull
  public final ImageView CEScheduleNext;

  @NonNull
  public final LinearLayout CETable;

  @NonNull
  public final TextView CETitle;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found; the constructor just stores the references and performs no checks of its own.
   */
  private ActivityCycleEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton CEAlarmBtn, @NonNull Button CEApplyBtn,
      @NonNull RelativeLayout CEBackground, @NonNull LinearLayout CEBottomPanel,
      @NonNull Button CECancelBtn, @NonNull DateEditText CEDatepickerEdit,
      @NonNull EditText CEEditName, @NonNull TextView CEFirstdayLabel,
      @NonNull ImageButton CEListviewAdd, @NonNull ImageButton CEMenuBtn,
      @NonNull TextView CENameLabel, @NonNull TextView CENoShiftsLabel,
      @NonNull RecyclerView CERecycleView, @NonNull ImageView CEScheduleAddPeriod,
      @NonNull ImageView CEScheduleBack, @NonNull ImageView CEScheduleDelete,
      @NonNull TextView CEScheduleLabel, @NonNull ImageView CEScheduleNext,
      @NonNull LinearLayout CETable, @NonNull TextView CETitle) {
    this.rootView = rootView;
    this.CEAlarmBtn = CEAlarmBtn;
    this.CEApplyBtn = CEApplyBtn;
    this.CEBackground = CEBackground;
    this.CEBottomPanel = CEBottomPanel;
    this.CECancelBtn = CECancelBtn;
    this.CEDatepickerEdit = CEDatepickerEdit;
    this.CEEditName = CEEditName;
    this.CEFirstdayLabel = CEFirstdayLabel;
    this.CEListviewAdd = CEListviewAdd;
    this.CEMenuBtn = CEMenuBtn;
    this.CENameLabel = CENameLabel;
    this.CENoShiftsLabel = CENoShiftsLabel;
    this.CERecycleView = CERecycleView;
    this.CEScheduleAddPeriod = CEScheduleAddPeriod;
    this.CEScheduleBack = CEScheduleBack;
    this.CEScheduleDelete = CEScheduleDelete;
    this.CEScheduleLabel = CEScheduleLabel;
    this.CEScheduleNext = CEScheduleNext;
    this.CETable = CETable;
    this.CETitle = CETitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCycleEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, leaving the root detached and without layout params from
    // a container; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCycleEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root manually, so bind always receives the
    // layout root itself. A true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_cycle_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCycleEditorBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup jumps past the return to the error path below, and id keeps
    // the value of the view that was not found.
    missingId: {
      id = R.id.CE_alarm_btn;
      ImageButton CEAlarmBtn = ViewBindings.findChildViewById(rootView, id);
      if (CEAlarmBtn == null) {
        break missingId;
      }

      id = R.id.CE_apply_btn;
      Button CEApplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (CEApplyBtn == null) {
        break missingId;
      }

      // The background is the root itself rather than a looked-up child; this cast is where a
      // layout whose root is not a RelativeLayout fails, with ClassCastException.
      RelativeLayout CEBackground = (RelativeLayout) rootView;

      id = R.id.CE_bottom_panel;
      LinearLayout CEBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (CEBottomPanel == null) {
        break missingId;
      }

      id = R.id.CE_cancel_btn;
      Button CECancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (CECancelBtn == null) {
        break missingId;
      }

      id = R.id.CE_datepicker_edit;
      DateEditText CEDatepickerEdit = ViewBindings.findChildViewById(rootView, id);
      if (CEDatepickerEdit == null) {
        break missingId;
      }

      id = R.id.CE_edit_name;
      EditText CEEditName = ViewBindings.findChildViewById(rootView, id);
      if (CEEditName == null) {
        break missingId;
      }

      id = R.id.CE_firstday_label;
      TextView CEFirstdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (CEFirstdayLabel == null) {
        break missingId;
      }

      id = R.id.CE_listview_add;
      ImageButton CEListviewAdd = ViewBindings.findChildViewById(rootView, id);
      if (CEListviewAdd == null) {
        break missingId;
      }

      id = R.id.CE_menu_btn;
      ImageButton CEMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (CEMenuBtn == null) {
        break missingId;
      }

      id = R.id.CE_name_label;
      TextView CENameLabel = ViewBindings.findChildViewById(rootView, id);
      if (CENameLabel == null) {
        break missingId;
      }

      id = R.id.CE_no_shifts_label;
      TextView CENoShiftsLabel = ViewBindings.findChildViewById(rootView, id);
      if (CENoShiftsLabel == null) {
        break missingId;
      }

      id = R.id.CE_recycle_view;
      RecyclerView CERecycleView = ViewBindings.findChildViewById(rootView, id);
      if (CERecycleView == null) {
        break missingId;
      }

      id = R.id.CE_schedule_add_period;
      ImageView CEScheduleAddPeriod = ViewBindings.findChildViewById(rootView, id);
      if (CEScheduleAddPeriod == null) {
        break missingId;
      }

      id = R.id.CE_schedule_back;
      ImageView CEScheduleBack = ViewBindings.findChildViewById(rootView, id);
      if (CEScheduleBack == null) {
        break missingId;
      }

      id = R.id.CE_schedule_delete;
      ImageView CEScheduleDelete = ViewBindings.findChildViewById(rootView, id);
      if (CEScheduleDelete == null) {
        break missingId;
      }

      id = R.id.CE_schedule_label;
      TextView CEScheduleLabel = ViewBindings.findChildViewById(rootView, id);
      if (CEScheduleLabel == null) {
        break missingId;
      }

      id = R.id.CE_schedule_next;
      ImageView CEScheduleNext = ViewBindings.findChildViewById(rootView, id);
      if (CEScheduleNext == null) {
        break missingId;
      }

      id = R.id.CE_table;
      LinearLayout CETable = ViewBindings.findChildViewById(rootView, id);
      if (CETable == null) {
        break missingId;
      }

      id = R.id.CE_title;
      TextView CETitle = ViewBindings.findChildViewById(rootView, id);
      if (CETitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; the same cast already succeeded for
      // CEBackground, so it cannot fail at this point.
      return new ActivityCycleEditorBinding((RelativeLayout) rootView, CEAlarmBtn, CEApplyBtn,
          CEBackground, CEBottomPanel, CECancelBtn, CEDatepickerEdit, CEEditName, CEFirstdayLabel,
          CEListviewAdd, CEMenuBtn, CENameLabel, CENoShiftsLabel, CERecycleView, CEScheduleAddPeriod,
          CEScheduleBack, CEScheduleDelete, CEScheduleLabel, CEScheduleNext, CETable, CETitle);
    }
    // Reached only via a break. Because lookups run in the order above, a layout missing both
    // CE_cancel_btn and CE_title reports CE_cancel_btn, and getResourceName gives the full
    // package-qualified id name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
