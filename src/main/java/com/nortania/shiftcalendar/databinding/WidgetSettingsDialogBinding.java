/*
 * Gives typed access to the widget settings dialog. inflate builds the view tree from
 * widget_settings_dialog and passes it to bind, which looks up two check boxes, two radio groups
 * and five radio buttons by id and stores them in public final fields. The binding keeps no other
 * state: callers read and change these views directly and show the LinearLayout returned by
 * getRoot. A layout that lacks any of these ids fails inside bind, not on first use of the field.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

public final class WidgetSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbxShowNamesWidget;

  @NonNull
  public final CheckBox cbxSmallWidget;

  @NonNull
  public final RadioButton radioBtn1;

  @NonNull
  public final RadioButton radioBtn2;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioGroupTransparency;

  @NonNull
  public final RadioButton radioTrans1;

  @NonNull
  public final RadioButton radioTrans2;

  @NonNull
  public final RadioButton radioTrans3;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present before calling it.
   */
  private WidgetSettingsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbxShowNamesWidget, @NonNull CheckBox cbxSmallWidget,
      @NonNull RadioButton radioBtn1, @NonNull RadioButton radioBtn2,
      @NonNull RadioGroup radioGroup, @NonNull RadioGroup radioGroupTransparency,
      @NonNull RadioButton radioTrans1, @NonNull RadioButton radioTrans2,
      @NonNull RadioButton radioTrans3) {
    this.rootView = rootView;
    this.cbxShowNamesWidget = cbxShowNamesWidget;
    this.cbxSmallWidget = cbxSmallWidget;
    this.radioBtn1 = radioBtn1;
    this.radioBtn2 = radioBtn2;
    this.radioGroup = radioGroup;
    this.radioGroupTransparency = radioGroupTransparency;
    this.radioTrans1 = radioTrans1;
    this.radioTrans2 = radioTrans2;
    this.radioTrans3 = radioTrans3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout attributes from the XML get no LayoutParams
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and then added by hand. A true attachToParent therefore
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.widget_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSettingsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in this fixed order and stop at the first null. For example, if only
    // radio_btn_2 is absent, the two check boxes and radio_btn_1 are found, id is set to
    // R.id.radio_btn_2, the break fires, and the four later ids are never searched.
    missingId: {
      id = R.id.cbx_show_names_widget;
      CheckBox cbxShowNamesWidget = ViewBindings.findChildViewById(rootView, id);
      if (cbxShowNamesWidget == null) {
        break missingId;
      }

      id = R.id.cbx_small_widget;
      CheckBox cbxSmallWidget = ViewBindings.findChildViewById(rootView, id);
      if (cbxSmallWidget == null) {
        break missingId;
      }

      id = R.id.radio_btn_1;
      RadioButton radioBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn1 == null) {
        break missingId;
      }

      id = R.id.radio_btn_2;
      RadioButton radioBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn2 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioGroup_transparency;
      RadioGroup radioGroupTransparency = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupTransparency == null) {
        break missingId;
      }

      id = R.id.radio_trans_1;
      RadioButton radioTrans1 = ViewBindings.findChildViewById(rootView, id);
      if (radioTrans1 == null) {
        break missingId;
      }

      id = R.id.radio_trans_2;
      RadioButton radioTrans2 = ViewBindings.findChildViewById(rootView, id);
      if (radioTrans2 == null) {
        break missingId;
      }

      id = R.id.radio_trans_3;
      RadioButton radioTrans3 = ViewBindings.findChildViewById(rootView, id);
      if (radioTrans3 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // root view is not a LinearLayout.
      return new WidgetSettingsDialogBinding((LinearLayout) rootView, cbxShowNamesWidget,
          cbxSmallWidget, radioBtn1, radioBtn2, radioGroup, radioGroupTransparency, radioTrans1,
          radioTrans2, radioTrans3);
    }
    // getResourceName returns the package:type/entry form. In the example above, the message ends
    // in id/radio_btn_2. Only that first missing id is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
