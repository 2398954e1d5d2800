/*
 * Binds the views of the activity_export layout to typed fields so an activity can use them
 * without repeated lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind can also be called directly on a hierarchy that is already inflated. bind looks up each
 * required child in a fixed order and throws on the first id it cannot find, so every field of a
 * returned instance is set.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

public final class ActivityExportBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button expBtn;

  @NonNull
  public final Button expLoginText;

  /**
   * The same object as rootView, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final RelativeLayout exportBackground;

  @NonNull
  public final ImageButton exportHelp;

  @NonNull
  public final ImageButton exportLogin;

  @NonNull
  public final LinearLayout exportTable;

  @NonNull
  public final TextView exportTitle;

  @NonNull
  public final Button impBtn;

  @NonNull
  public final ImageButton importHelp;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private ActivityExportBinding(@NonNull RelativeLayout rootView, @NonNull Button expBtn,
      @NonNull Button expLoginText, @NonNull RelativeLayout exportBackground,
      @NonNull ImageButton exportHelp, @NonNull ImageButton exportLogin,
      @NonNull LinearLayout exportTable, @NonNull TextView exportTitle, @NonNull Button impBtn,
      @NonNull ImageButton importHelp) {
    this.rootView = rootView;
    this.expBtn = expBtn;
    this.expLoginText = expLoginText;
    this.exportBackground = exportBackground;
    this.exportHelp = exportHelp;
    this.exportLogin = exportLogin;
    this.exportTable = exportTable;
    this.exportTitle = exportTitle;
    this.impBtn = impBtn;
    this.importHelp = importHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so adding the view is done explicitly below. A
    // non-null parent still lets the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports the id that was not found.
    int id;
    // Each failed lookup breaks out of this block to the throw below. Only a full pass reaches the
    // return.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was missing.
      id = R.id.exp_btn;
      Button expBtn = ViewBindings.findChildViewById(rootView, id);
      if (expBtn == null) {
        break missingId;
      }

      id = R.id.exp_login_text;
      Button expLoginText = ViewBindings.findChildViewById(rootView, id);
      if (expLoginText == null) {
        break missingId;
      }

      // Cast happens after the first two lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, before the later ids are checked.
      RelativeLayout exportBackground = (RelativeLayout) rootView;

      id = R.id.export_help;
      ImageButton exportHelp = ViewBindings.findChildViewById(rootView, id);
      if (exportHelp == null) {
        break missingId;
      }

      id = R.id.export_login;
      ImageButton exportLogin = ViewBindings.findChildViewById(rootView, id);
      if (exportLogin == null) {
        break missingId;
      }

      id = R.id.export_table;
      LinearLayout exportTable = ViewBindings.findChildViewById(rootView, id);
      if (exportTable == null) {
        break missingId;
      }

      id = R.id.export_title;
      TextView exportTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportTitle == null) {
        break missingId;
      }

      id = R.id.imp_btn;
      Button impBtn = ViewBindings.findChildViewById(rootView, id);
      if (impBtn == null) {
        break missingId;
      }

      id = R.id.import_help;
      ImageButton importHelp = ViewBindings.findChildViewById(rootView, id);
      if (importHelp == null) {
        break missingId;
      }

      return new ActivityExportBinding((RelativeLayout) rootView, expBtn, expLoginText,
          exportBackground, exportHelp, exportLogin, exportTable, exportTitle, impBtn, importHelp);
    }
    // For example, a missing export_table gives a message ending in the resource name of that id,
    // of the form package:id/export_table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
