/*
 * Base for collectors that need the cells the device is registered in. getCellInfoList checks the
 * fine-location permission and reads all cell info from TelephonyManager. It keeps only registered
 * LTE, GSM and WCDMA cells, each reduced to a CellIdentity holding its cell ID. The cache store
 * and settings are held for subclasses and are not read in this class.
 */
package app.fingerprint.signals;

import android.Manifest;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import zone.bi.mobile.fingerprint.api.Parameter;

/**
 * Base of the collectors that read the cells the device is registered in.
 */
public abstract class BaseCellCollector extends BaseCollector {
    public final Context context;
    public final CacheStore cacheStore;
    public final CollectorSettings settings;
    public final EventLogger eventLog;

    public BaseCellCollector(
        final Context context,
        final Parameter parameter,
        final CacheStore cacheStore,
        final CollectorSettings settings,
        final EventLogger eventLog
    ) {
        super(parameter);

        this.context = context;
        this.cacheStore = cacheStore;
        this.settings = settings;
        this.eventLog = eventLog;
    }

    public final List<CellIdentity> getCellInfoList() {
        final List<CellIdentity> cells = new ArrayList<>();
        // Without the permission the list comes back empty and a message is logged under this
        // collector's parameter, with level 2 and subsystem 1. A caller cannot tell this case from
        // having no cells.
        if (!PermissionChecker.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            eventLog.addEvent(eventName, 2, "Permission ACCESS_FINE_LOCATION was not granted", 1);
            return cells;
        }
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
        // getAllCellInfo can return null, and that also gives an empty list.
        if (cellInfos == null) {
            return cells;
        }
        for (final CellInfo info : cellInfos) {
            // Neighbouring cells that the device is not registered in are skipped.
            if (!info.isRegistered()) {
                continue;
            }
            // Only these three kinds are read; any other kind of CellInfo adds nothing. LTE gives
            // its ID through getCi, and GSM and WCDMA through getCid. Each int is widened to long.
            if (info instanceof CellInfoLte) {
                cells.add(new CellIdentity(((CellInfoLte) info).getCellIdentity().getCi()));
            } else if (info instanceof CellInfoGsm) {
                cells.add(new CellIdentity(((CellInfoGsm) info).getCellIdentity().getCid()));
            } else if (info instanceof CellInfoWcdma) {
                cells.add(new CellIdentity(((CellInfoWcdma) info).getCellIdentity().getCid()));
            }
        }
        return cells;
    }
}
