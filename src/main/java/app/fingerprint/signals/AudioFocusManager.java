/*
 * Keeps the last known audio mode and passes each change to the registered observers. Because the
 * listener list is copy-on-write, an observer can be added or removed during a notification
 * without disturbing the loop in progress.
 */
package app.fingerprint.signals;

import android.content.Context;
import android.media.AudioManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the audio mode of the device, which tells a ringing, cellular or VoIP call.
 */
public final class AudioFocusManager {
    public final AudioManager audioManager;
    public final CopyOnWriteArrayList<CallSignalObserver> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts at MODE_NORMAL, so a first refresh with MODE_NORMAL, or a releaseFocus before any
     * call, does nothing.
     */
    public int callMode = AudioManager.MODE_NORMAL;

    public AudioFocusManager(final Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public final void refresh(final int mode, final boolean notify) {
        if (mode == callMode) {
            return;
        }
        // With notify false the new mode is still stored, so a later refresh with that mode sends
        // no notice at all.
        callMode = mode;
        if (notify) {
            for (final CallSignalObserver listener : listeners) {
                listener.onCallStateChanged(mode);
            }
        }
    }

    /**
     * The call is over: back to the normal mode.
     */
    public final void releaseFocus() {
        refresh(AudioManager.MODE_NORMAL, true);
    }

    public final void addListener(final CallSignalObserver listener) {
        // addIfAbsent keeps an observer from being registered twice and notified twice.
        listeners.addIfAbsent(listener);
    }

    public final void removeListener(final CallSignalObserver listener) {
        listeners.remove(listener);
    }
}
