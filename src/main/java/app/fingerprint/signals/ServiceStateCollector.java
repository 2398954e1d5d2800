/*
 * Reports the voice service state number of the device under Parameter.y. Each failure throws
 * PreconditionException, so the message reaches the fingerprint only for parameters that report
 * errors.
 */
package app.fingerprint.signals;

import android.Manifest;
import android.content.Context;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.Parameter;

/**
 * State of the cellular voice service (ServiceState.STATE_*).
 */
public final class ServiceStateCollector extends BaseCollector {
    public final Context context;

    public ServiceStateCollector(final Context context) {
        super(Parameter.y);

        this.context = context;
    }

    @Override
    public final Serializable collect() {
        // A missing READ_PHONE_STATE permission is checked first, so getServiceState is never
        // called without it.
        if (!PermissionChecker.isGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            throw new PreconditionException("Permission READ_PHONE_STATE was not granted");
        }
        final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final ServiceState serviceState = manager.getServiceState();
        // getServiceState returns null when the state is unavailable, and that case becomes an
        // error too.
        if (serviceState == null) {
            throw new PreconditionException("Could not get the service state");
        }
        return serviceState.getState();
    }
}
