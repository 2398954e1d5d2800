/*
 * Binds the share screen layout to typed references to its help button, its two floating action
 * buttons, and its scroll view with the inner linear layout. inflate builds the
 * activity_share_screen layout and passes the root to bind. bind looks up five ids beneath that
 * root in turn and throws naming the first one missing. Only a complete set produces a binding,
 * whose root is the RelativeLayout given to bind.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nortania.shiftcalendar.R;

public final class ActivityShareScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button shareBtnHelp;

  @NonNull
  public final FloatingActionButton shareFloat;

  @NonNull
  public final ExtendedFloatingActionButton shareFloatSend;

  @NonNull
  public final LinearLayout shareScrollParent;

  @NonNull
  public final ScrollView shareScrollView;

  /**
   * Private, so every instance comes from bind with all five views found.
   */
  private ActivityShareScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull Button shareBtnHelp, @NonNull FloatingActionButton shareFloat,
      @NonNull ExtendedFloatingActionButton shareFloatSend,
      @NonNull LinearLayout shareScrollParent, @NonNull ScrollView shareScrollView) {
    this.rootView = rootView;
    this.shareBtnHelp = shareBtnHelp;
    this.shareFloat = shareFloat;
    this.shareFloatSend = shareFloatSend;
    this.shareScrollParent = shareScrollParent;
    this.shareScrollView = shareScrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root, which bind needs;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_share_screen, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break skips the return and lands on the error path, with id naming the lookup that
    // failed.
    missingId: {
      // Order matters for the message: with both share_btn_help and share_float_send missing,
      // share_btn_help is reported.
      id = R.id.share_btn_help;
      Button shareBtnHelp = ViewBindings.findChildViewById(rootView, id);
      if (shareBtnHelp == null) {
        break missingId;
      }

      id = R.id.share_float;
      FloatingActionButton shareFloat = ViewBindings.findChildViewById(rootView, id);
      if (shareFloat == null) {
        break missingId;
      }

      id = R.id.share_float_send;
      ExtendedFloatingActionButton shareFloatSend = ViewBindings.findChildViewById(rootView, id);
      if (shareFloatSend == null) {
        break missingId;
      }

      id = R.id.share_scroll_parent;
      LinearLayout shareScrollParent = ViewBindings.findChildViewById(rootView, id);
      if (shareScrollParent == null) {
        break missingId;
      }

      id = R.id.share_scrollView;
      ScrollView shareScrollView = ViewBindings.findChildViewById(rootView, id);
      if (shareScrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a view that is not a RelativeLayout,
      // but only after all five lookups have succeeded.
      return new ActivityShareScreenBinding((RelativeLayout) rootView, shareBtnHelp, shareFloat,
              shareFloatSend, shareScrollParent, shareScrollView);
    }
    // getResourceName gives the failing id's full name, such as
    // com.nortania.shiftcalendar:id/share_scrollView, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
