/*
 * Binds the views of the about_layout_dark layout: inflate turns the layout into a view tree and
 * passes its root to bind, which looks up the two text views by id and wraps them, with the root,
 * in a new instance. bind either returns a binding with every field filled or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

public final class AboutLayoutDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutPrivacy;

  @NonNull
  public final TextView aboutTelegram;

  private AboutLayoutDarkBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutPrivacy,
      @NonNull TextView aboutTelegram) {
    this.rootView = rootView;
    this.aboutPrivacy = aboutPrivacy;
    this.aboutTelegram = aboutTelegram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutLayoutDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutLayoutDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so bind always receives the layout's
    // own root rather than the parent. A non-null parent is therefore required whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.about_layout_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutLayoutDarkBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.about_privacy;
      TextView aboutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacy == null) {
        break missingId;
      }

      id = R.id.about_telegram;
      TextView aboutTelegram = ViewBindings.findChildViewById(rootView, id);
      if (aboutTelegram == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root class
      // throws ClassCastException here.
      return new AboutLayoutDarkBinding((LinearLayout) rootView, aboutPrivacy, aboutTelegram);
    }
    // This point is reached only by a break, and getResourceName turns the failing id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
