/*
 * Tracks the most recent phone call in shared mutable fields, and collect() turns those fields
 * into a ValueMap of state, direction, type, duration and answered. The fields are written by
 * three paths: audio-mode polling through the AudioFocusManager, the cell and VoIP callback
 * methods, and a one-time TelecomManager in-call check. Each callback overwrites the same fields,
 * so the latest event wins. startListening attaches the PhoneStateReceiver and the audio listener,
 * and stopListening or finalize detaches them. A start time counts as recent for 15 minutes.
 */
package app.fingerprint.signals;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.Parameter;
import zone.bi.mobile.fingerprint.api.serialize.model.ValueMap;

public final class PhoneLastCallCollector extends BaseCollector implements CallEventListener, CallStateSource, CallSignalObserver {
    /**
     * 15 minutes equals 900,000 ms. Both collect() and onCallStateChanged compare callStartTime
     * plus this window against the current time.
     */
    public static final long RECENT_CALL_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(15);

    public final Context context;
    public final TelecomManager telecomManager;

    public final AudioFocusManager callStateListener;
    public PhoneStateReceiver phoneStateReceiver;
    public final EventLogger eventLog;

    /**
     * The stored codes are 0 for no call, 1 for the unanswered paths and 2 for the started-call
     * paths. collect() may also report 3 or 4 without storing them.
     */
    public int callState = 0;
    public int callDirection = 0;
    public String callType = "unknown";
    public Date callStartTime;
    public Date callEndTime;
    public boolean answered;
    /**
     * Stays true until the first collect() that reaches the TelecomManager check. It also gates
     * the cell branches in onCallStateChanged.
     */
    public boolean firstCheckPending = true;
    public boolean cellEventSeen;
    public boolean voipEventSeen;
    /**
     * When true, the next cell end or range callback clears it and calls releaseFocus().
     */
    public boolean pendingCellRelease;

    public PhoneLastCallCollector(
            final Context context,
            final TelecomManager telecomManager,
            final AudioFocusManager callStateListener,
            final EventLogger eventLog
    ) {
        super(Parameter.PhoneLastCall);

        this.context = context;
        this.telecomManager = telecomManager;
        this.callStateListener = callStateListener;
        this.eventLog = eventLog;
    }

    @Override
    public final Serializable collect() {
        // Polls the audio mode, refreshes the listener and feeds its callMode into
        // onCallStateChanged, so the fields match the current mode before they are read.
        final int mode = callStateListener.audioManager.getMode();
        callStateListener.refresh(mode, false);
        onCallStateChanged(callStateListener.callMode);

        // A local copy, so the inferred states 3 and 4 are reported but never stored in callState.
        int state = callState;
        boolean inferredActiveCall = callStartTime != null
                && System.currentTimeMillis() < callStartTime.getTime() + RECENT_CALL_WINDOW_MILLIS;
        // Недавно начатый звонок без события завершения
        if(state == 0 && inferredActiveCall) {
            // For example, with a start at 10:00 and an idle state, a collect at 10:10 reports 3,
            // while one at 10:16 stays 0.
            state = 3;
        }
        // При первой проверке спрашиваем TelecomManager, идёт ли звонок
        if(state == 0 && firstCheckPending && !cellEventSeen) {
            // Runs once. The flag is cleared even when the permission is missing or no call is
            // active. When cellEventSeen is already true, this whole block is skipped and the flag
            // stays set.
            if(PermissionChecker.isGranted(context, Manifest.permission.READ_PHONE_STATE) && telecomManager.isInCall()) {
                state = 4;
            }
            firstCheckPending = false;
        }
        // An idle state reports direction 0 and type "unknown" instead of leftover values.
        int direction = state == 0 ? 0 : callDirection;
        String type = state == 0 ? "unknown" : callType;
        long duration = 0;

        if (state != 0 && callStartTime != null) {
            final Date callEndTimeOrNow = callEndTime == null ? new Date() : callEndTime;
            // Integer division truncates, so a start at 10:00:00.000 and an end at 10:02:30.900
            // give 150 seconds. With no end time, the duration runs up to now. State 4 with no
            // start time reports 0.
            duration = (callEndTimeOrNow.getTime() - callStartTime.getTime()) / TimeUnit.SECONDS.toMillis(1);
        }

        ValueMap value = new ValueMap();
        value.put("state", state);
        value.put("direction", direction);
        value.put("type", type);
        value.put("duration", duration);
        value.put("answered", answered);

        return value;
    }

    /**
     * Maps the audio state through CallStateTypes.ordinal and updates the fields.
     * observedStartTime keeps the existing start when it is within the window and uses now
     * otherwise, so requireNonNull below never fails. The earlier start is reused only when
     * voipEventSeen is already set, which keeps one start time across a run of events.
     */
    public final void onCallStateChanged(int state) {
        boolean receiverRegistered = phoneStateReceiver != null;
        Date now = new Date();
        Date observedStartTime = callStartTime != null
                && System.currentTimeMillis() < callStartTime.getTime() + RECENT_CALL_WINDOW_MILLIS
                ? callStartTime
                : now;
        switch (CallStateTypes.ordinal(state)) {
            case 4:
                setCallState("voip", voipEventSeen ? Objects.requireNonNull(observedStartTime) : now);
                voipEventSeen = true;
                break;
            case 3:
                // A cell start is recorded only when no receiver is registered, or on a pending
                // first check with a receiver but no cell event yet. Otherwise the cell fields are
                // left to the cell callbacks.
                if(firstCheckPending && receiverRegistered && !cellEventSeen) {
                    setCallState("cell", voipEventSeen ? Objects.requireNonNull(observedStartTime) : now);
                } else if(!receiverRegistered) {
                    setCallState("cell", voipEventSeen ? Objects.requireNonNull(observedStartTime) : now);
                }

                voipEventSeen = true;
                break;
            // Sets state 1, direction 1, not answered and type "unknown", whether or not a
            // receiver is registered.
            case 2:
                this.callType = "unknown";
                this.callState = 1;
                this.callDirection = 1;
                this.callStartTime = voipEventSeen ? Objects.requireNonNull(observedStartTime) : now;
                this.callEndTime = null;
                this.answered = false;
                voipEventSeen = true;
                break;
            case 5:
                if(firstCheckPending && receiverRegistered && !cellEventSeen) {
                    setCallState("cell", voipEventSeen ? Objects.requireNonNull(observedStartTime) : now);
                } else if(!receiverRegistered) {
                    // Unlike case 3, this keeps the existing callType instead of writing "cell".
                    setCallState(callType, voipEventSeen ? Objects.requireNonNull(observedStartTime) : now);
                }

                voipEventSeen = true;
                break;
            // Ends the call: state becomes 0, voipEventSeen is reset, and type, direction and
            // start are kept. The end time becomes now only when a start within the window has no
            // end yet. With a start at 10:00 and no end, an event at 10:05 sets the end to 10:05,
            // while an event at 10:20 leaves it null. Ordinals not listed are ignored.
            case 1:
                Date observedEndTime = callStartTime == null
                        || System.currentTimeMillis() >= callStartTime.getTime() + RECENT_CALL_WINDOW_MILLIS
                        || callEndTime != null
                        ? callEndTime
                        : now;
                this.callType = callType;
                this.callState = 0;
                this.callDirection = callDirection;
                this.callStartTime = callStartTime;
                this.callEndTime = observedEndTime;
                this.voipEventSeen = false;
                break;
        }
    }

    @Override
    public final void onCellCallStarted(Date time) {
        setCallState("cell", time);
        cellEventSeen = true;
    }

    @Override
    public final void onCellCallMissed(Date time) {
        this.callType = "cell";
        this.callState = 1;
        this.callDirection = 1;
        this.callStartTime = time;
        this.callEndTime = null;
        this.answered = false;
        this.cellEventSeen = true;
    }

    @Override
    public final void onCellCallEnded(Date dateTime) {
        Date now = new Date();
        this.callType = "cell";
        this.callState = 0;
        this.callDirection = 1;
        this.callStartTime = dateTime;
        this.callEndTime = now;
        if(pendingCellRelease) {
            pendingCellRelease = false;
            callStateListener.releaseFocus();
        }
        this.cellEventSeen = true;
    }

    @Override
    public final void onCellCallRangeAnswered(Date outgoingDate, Date endDate) {
        this.callType = "cell";
        this.callState = 0;
        this.callDirection = 2;
        this.callStartTime = outgoingDate;
        this.callEndTime = endDate;
        if(pendingCellRelease) {
            pendingCellRelease = false;
            callStateListener.releaseFocus();
        }
        this.cellEventSeen = true;
    }

    @Override
    public final void onCellCallRange(Date incomingDate, Date endDate) {
        this.callType = "cell";
        this.callState = 0;
        this.callDirection = 1;
        this.callStartTime = incomingDate;
        this.callEndTime = endDate;
        if(pendingCellRelease) {
            pendingCellRelease = false;
            callStateListener.releaseFocus();
        }
        this.cellEventSeen = true;
    }

    @Override
    public final void onVoipStarted(Date time) {
        this.callType = "cell";
        this.callState = 2;
        this.callDirection = 2;
        this.callStartTime = time;
        this.callEndTime = null;
        this.answered = true;
        this.cellEventSeen = true;
    }

    /**
     * Shared write for an active call: state 2, direction 1, answered true, and the end time
     * cleared so duration runs up to now.
     */
    public final void setCallState(final String type, final Date callStartTime) {
        this.callType = type;
        this.callState = 2;
        this.callDirection = 1;
        this.callStartTime = callStartTime;
        this.callEndTime = null;
        this.answered = true;
    }

    @Override
    public final void startListening() {
        if (PermissionChecker.isGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            if (phoneStateReceiver != null) {
                context.unregisterReceiver(phoneStateReceiver);
                phoneStateReceiver = null;
            }
            phoneStateReceiver = new PhoneStateReceiver(this);
            context.registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        } else {
            eventLog.addEvent(
                this.eventName,
                2,
                "Permission READ_PHONE_STATE was not granted. Parameter may contain inaccurate values",
                1
            );
        }
        callStateListener.addListener(this);
    }

    @Override
    public final void stopListening() {
        if (phoneStateReceiver != null) {
            context.unregisterReceiver(phoneStateReceiver);
            phoneStateReceiver = null;
        }
        callStateListener.removeListener(this);
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            if (phoneStateReceiver != null) {
                context.unregisterReceiver(phoneStateReceiver);
                phoneStateReceiver = null;
            }
            callStateListener.removeListener(this);
        } finally {
            super.finalize();
        }
    }
}
