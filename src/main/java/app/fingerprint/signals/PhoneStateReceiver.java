/*
 * Keeps the last phone state, whether the current call began by ringing, and when it began. Each
 * real state change becomes one CallEventListener call that carries the kept start time.
 */
package app.fingerprint.signals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns the phone state broadcasts (ringing, off hook, idle) into call events.
 */
public final class PhoneStateReceiver extends BroadcastReceiver {
    public final CallEventListener listener;
    /**
     * Starts as idle, so a first idle broadcast is ignored.
     */
    public String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    public boolean incoming;
    public Date startTime;

    public PhoneStateReceiver(final CallEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // A null or repeated state changes nothing, so only transitions produce events.
        if (state == null || state.equals(lastState)) {
            return;
        }
        final Date now = new Date();
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // onCellCallMissed is sent as soon as the phone rings, before it is known whether the
            // call will be answered.
            incoming = true;
            startTime = now;
            listener.onCellCallMissed(now);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // Off hook after ringing reports the ring time. Off hook straight from idle sets a new
            // start time and calls onVoipStarted.
            if (incoming) {
                listener.onCellCallStarted(startTime);
            } else {
                startTime = now;
                listener.onVoipStarted(now);
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // Trace: ring at t0, then idle gives onCellCallEnded(t0). Ring at t0, off hook, then
            // idle at t1 gives onCellCallRange(t0, t1). Off hook from idle at t0, then idle at t1
            // gives onCellCallRangeAnswered(t0, t1).
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                listener.onCellCallEnded(startTime);
            } else if (incoming) {
                listener.onCellCallRange(startTime, now);
            } else {
                listener.onCellCallRangeAnswered(startTime, now);
            }
            // Cleared so that the next off hook without ringing is not treated as incoming.
            incoming = false;
        }
        lastState = state;
    }
}
