package app.fingerprint.signals;

import java.util.Date;

/**
 * Receives the cellular call events of the phone state broadcasts.
 */
public interface CallEventListener {
    void onCellCallStarted(Date time);

    void onCellCallMissed(Date time);

    void onCellCallEnded(Date time);

    void onCellCallRangeAnswered(Date outgoingDate, Date endDate);

    void onCellCallRange(Date incomingDate, Date endDate);

    void onVoipStarted(Date time);
}
