/*
 * Reports the cell ID of the first entry in the base class's cell info list as a decimal string
 * under Parameter.CellTowerId.
 */
package app.fingerprint.signals;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import zone.bi.mobile.fingerprint.api.Parameter;

public final class CellTowerIdCollector extends BaseCellCollector {
    public CellTowerIdCollector(
        final Context context,
        final CacheStore cacheStore,
        final CollectorSettings settings,
        final EventLogger eventLog
    ) {
        super(context, Parameter.CellTowerId, cacheStore, settings, eventLog);
    }

    @Override
    public final Serializable collect() throws CollectorException {
        // This is a raw list, and its first element is cast to CellIdentity, so the list must hold
        // CellIdentity objects.
        final List cellInfoList = getCellInfoList();

        // An empty list raises PreconditionException instead of returning a value.
        if(!cellInfoList.isEmpty()) {
            return String.valueOf(((CellIdentity) cellInfoList.get(0)).cellId);
        } else {
            throw new PreconditionException("Could not get the cell ID of the network");
        }
    }
}
