package app.fingerprint.signals;

import android.media.AudioManager;

/**
 * Audio modes of a call, in the order the call state switch numbers them from 1.
 */
public enum CallStateTypes {
    Normal(AudioManager.MODE_NORMAL),
    Ringtone(AudioManager.MODE_RINGTONE),
    InCall(AudioManager.MODE_IN_CALL),
    InCommunication(AudioManager.MODE_IN_COMMUNICATION),
    CallScreening(AudioManager.MODE_CALL_SCREENING);

    public final int mode;

    CallStateTypes(int mode) {
        this.mode = mode;
    }

    public static int ordinal(int mode) {
        for (CallStateTypes type : values()) {
            if (type.mode == mode) {
                return type.ordinal() + 1;
            }
        }
        return 0;
    }
}
