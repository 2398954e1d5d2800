/*
 * Time input field whose tag stores the value as 24-hour "H:M" text while the visible text follows
 * the user's 12/24-hour preference. SetChangeListener is called on the start, finish and duration
 * fields, passing all three. Gaining focus opens a TimePickDialog seeded from the three tags, and
 * OK writes the results back to all three fields and saves the chosen format under "24hour".
 * SetText keeps tag and text in step, and GetNonEmptyString reads the tag back, with "0" meaning
 * no value.
 */
package com.nortania.shiftcalendar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class TimeEditText extends AppCompatEditText {
    public static int TIME_FROM = 1;
    public static int TIME_TO = 2;
    public static int TIME_DURATION = 3;
    public static int DURATION_DIGIT_STYLE = 4;
    public static int DURATION_TEXT_STYLE = 5;
    Context ctx;

    public TimeEditText(Context context) {
        super(context);
        ctx = context;
    }

    public TimeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
    }

    public TimeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
    }

    /**
     * alarmTextView may be null, in which case no alarm label is updated.
     */
    public void SetChangeListener(final boolean DarkMode, final TimeEditText startTextView, final TimeEditText finishTextView,
                                         final TimeEditText durationTextView, final TextView alarmTextView, final int flag) {
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus opens the dialog; both the OK and cancel paths call
                // clearFocus, so the field can gain focus and open the dialog again.
                if (hasFocus) {
                    final int[] From_time = new int[2];
                    final int[] To_time = new int[2];
                    final int[] Duration_time = new int[2];
                    // Each tag decodes to {hours, minutes}: a null tag gives {0, 0}, "0" or text
                    // without ":" gives {-1, -1}, and "8:30" gives {8, 30}. A non-numeric part
                    // throws NumberFormatException.
                    Object tag = startTextView.getTag();
                    if (tag != null) {
                        String from_time = tag.toString();
                        if (!from_time.equals("0") && from_time.contains(":")) {
                            String[] split_from_time = from_time.split(":");
                            From_time[0] = Integer.parseInt(split_from_time[0]);
                            From_time[1] = Integer.parseInt(split_from_time[1]);
                        } else {
                            From_time[0] = -1;
                            From_time[1] = -1;
                        }
                    } else {
                        From_time[0] = 0;
                        From_time[1] = 0;
                    }

                    tag = finishTextView.getTag();
                    if (tag != null) {
                        String to_time = tag.toString();
                        if (!to_time.equals("0") && to_time.contains(":")) {
                            String[] split_to_time = to_time.split(":");
                            To_time[0] = Integer.parseInt(split_to_time[0]);
                            To_time[1] = Integer.parseInt(split_to_time[1]);
                        } else {
                            To_time[0] = -1;
                            To_time[1] = -1;
                        }
                    } else {
                        To_time[0] = 0;
                        To_time[1] = 0;
                    }

                    tag = durationTextView.getTag();
                    if (tag != null) {
                        String duration_time = tag.toString();
                        if (!duration_time.equals("0") && duration_time.contains(":")) {
                            String[] split_duration_time = duration_time.split(":");
                            Duration_time[0] = Integer.parseInt(split_duration_time[0]);
                            Duration_time[1] = Integer.parseInt(split_duration_time[1]);
                        } else {
                            Duration_time[0] = -1;
                            Duration_time[1] = -1;
                        }
                    } else {
                        Duration_time[0] = 0;
                        Duration_time[1] = 0;
                    }

                    int theme = DarkMode ? R.style.CustomTimePickDialog_dark : R.style.CustomTimePickDialog;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
                    // The format defaults to 24-hour when no preference is stored; the dialog may
                    // change it, and OK saves the new choice.
                    boolean hours24 = sp.getBoolean("24hour", true);
                    final TimePickDialog timePick = new TimePickDialog(ctx, theme, DarkMode, flag, From_time, To_time,
                            Duration_time, hours24);
                    ////////////////////////////////////////////////   CREATE TIME-PICK-DIALOG
                    timePick.setTitle(ctx.getString(R.string.work_time));
                    timePick.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Data[0][k] holds hours and Data[1][k] minutes, with k = 0 for start,
                            // 1 for finish and 2 for duration. An empty hour string leaves that
                            // field empty, which SetText stores as tag "0".
                            String[][] Data = timePick.getTime();
                            boolean new_hours24 = timePick.getHours24();

                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("24hour", new_hours24);
                            editor.apply();

                            String new_Start_text = "";
                            String new_Finish_text = "";
                            String new_Duration_text = "";

                            if (!Data[0][0].equals("")) {
                                new_Start_text = Data[0][0] + ":" + Data[1][0];
                            }

                            if (!Data[0][1].equals("")) {
                                new_Finish_text = Data[0][1] + ":" + Data[1][1];
                            }

                            if (!Data[0][2].equals("")) {
                                new_Duration_text = Data[0][2] + ":" + Data[1][2];
                            }

                            startTextView.SetText(new_Start_text, new_hours24);
                            finishTextView.SetText(new_Finish_text, new_hours24);
                            // Duration is always shown as plain H:M and never converted to AM/PM.
                            durationTextView.SetText(new_Duration_text, true);

                            // setting alarm time label
                            if (alarmTextView != null) {
                                // The alarm label's tag holds a 24-hour time or "-1" for none; it
                                // must not be null, and for "-1" the label is left as it is.
                                if (!alarmTextView.getTag().toString().equals("-1")) {
                                    if (new_hours24) {
                                        alarmTextView.setText(alarmTextView.getTag().toString());
                                    } else {
                                        alarmTextView.setText(Convert24toAM(alarmTextView.getTag().toString()));
                                    }
                                }
                            }
                            clearFocus();
                        }
                    });
                    timePick.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            clearFocus();
                        }
                    });
                    timePick.show();
                }
            }
        });
    }

    /**
     * The tag always keeps the 24-hour value, so later reads and reopenings do not depend on the
     * display format.
     */
    public void SetText(String time, boolean hours24) {    // if time is empty -> set "" and tag=0
        if (time.equals("0") || time.equals("") || !time.contains(":")) {
            setText("");
            setTag("0");
        } else {
            setTag(time);
            if (hours24) {
                setText(time);
            } else {
                setText(Convert24toAM(time));
            }
        }
    }

    /**
     * Returns the stored 24-hour value, or "0" when the tag is missing or empty, matching what
     * SetText stores for no time.
     */
    public String GetNonEmptyString() {
        Object tag = getTag();
        String res = "0";
        if (tag != null) {
            res = getTag().toString();
            if (res.equals("")) res = "0";
        }
        return res;
    }

    /**
     * Converts "H:MM" to 12-hour text: "0:30" gives "12:30 AM", "9:05" gives "9:05 AM", "12:00"
     * gives "12:00 PM" and "13:45" gives "1:45 PM". Minutes are copied unchanged, and input
     * without ":" gives an empty string.
     */
    private String Convert24toAM(String input) {
        String hours;
        String[] split_time;
        String output = "";
        if (input.contains(":")) {
            split_time = input.split(":");
            int t = Integer.parseInt(split_time[0]);
            if (t >= 0 && t < 12) {
                if (t == 0) {
                    output = "12:" + split_time[1] + " AM";
                } else {
                    hours = Integer.toString(t);
                    output = hours + ":" + split_time[1] + " AM";
                }
            } else {
                if (t == 12) {
                    output = "12:" + split_time[1] + " PM";
                } else {
                    hours = Integer.toString(t - 12);
                    output = hours + ":" + split_time[1] + " PM";
                }
            }
        }
        return output;
    }
}
