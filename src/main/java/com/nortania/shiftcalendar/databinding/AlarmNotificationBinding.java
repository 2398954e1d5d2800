/*
 * Binds the alarm notification layout, a LinearLayout root with two notification texts, a time
 * text and a stop button, to typed references. inflate builds alarm_notification and passes the
 * root to bind. bind looks up the four ids in turn and throws naming the first one it cannot find,
 * so it returns a binding only when all four views are present.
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

import com.nortania.shiftcalendar.R;

public final class AlarmNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmNotificationText1;

  @NonNull
  public final TextView alarmNotificationText2;

  @NonNull
  public final Button alarmStopButton;

  @NonNull
  public final TextView alarmTimeText;

  /**
   * Private, so instances come only from bind once all four views are found.
   */
  private AlarmNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmNotificationText1, @NonNull TextView alarmNotificationText2,
      @NonNull Button alarmStopButton, @NonNull TextView alarmTimeText) {
    this.rootView = rootView;
    this.alarmNotificationText1 = alarmNotificationText1;
    this.alarmNotificationText2 = alarmNotificationText2;
    this.alarmStopButton = alarmStopButton;
    this.alarmTimeText = alarmTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's LinearLayout root that bind
    // casts; attaching is done separately below.
    View root = inflater.inflate(R.layout.alarm_notification, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks here to the error path, with id holding the missing id. With both
    // alarm_notification_text2 and alarm_stop_button absent, text2 is the one reported.
    missingId: {
      id = R.id.alarm_notification_text1;
      TextView alarmNotificationText1 = ViewBindings.findChildViewById(rootView, id);
      if (alarmNotificationText1 == null) {
        break missingId;
      }

      id = R.id.alarm_notification_text2;
      TextView alarmNotificationText2 = ViewBindings.findChildViewById(rootView, id);
      if (alarmNotificationText2 == null) {
        break missingId;
      }

      id = R.id.alarm_stop_button;
      Button alarmStopButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmStopButton == null) {
        break missingId;
      }

      id = R.id.alarm_time_text;
      TextView alarmTimeText = ViewBindings.findChildViewById(rootView, id);
      if (alarmTimeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout,
      // checked only after all lookups succeed.
      return new AlarmNotificationBinding((LinearLayout) rootView, alarmNotificationText1,
              alarmNotificationText2, alarmStopButton, alarmTimeText);
    }
    // getResourceName gives the failing id's full name, such as
    // com.nortania.shiftcalendar:id/alarm_time_text, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
