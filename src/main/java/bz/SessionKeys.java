/*
 * EnumMap from Parameter to the collector that fills it, built once in the constructor. Collectors
 * that keep values across sessions get the shared cache store, and those that log get the shared
 * event logger. Each SessionKeys builds its own collector objects, including a new
 * AudioFocusManager.
 */
package bz;

import android.content.Context;
import android.telecom.TelecomManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;

import app.fingerprint.signals.AppSetIdCollector;
import app.fingerprint.signals.AudioFocusManager;
import app.fingerprint.signals.BaseCollector;
import app.fingerprint.signals.CellTowerIdCollector;
import app.fingerprint.signals.CollectorSettings;
import app.fingerprint.signals.CompositeCollector;
import app.fingerprint.signals.ConnectivityCollector;
import app.fingerprint.signals.DeviceBrandCollector;
import app.fingerprint.signals.DeviceSystemVersionCollector;
import app.fingerprint.signals.InstalledPackagesCollector;
import app.fingerprint.signals.PhoneLastCallCollector;
import app.fingerprint.signals.ServiceStateCollector;
import app.fingerprint.signals.SupportedApiLevelCollector;
import app.fingerprint.signals.WifiRssiCollector;
import app.fingerprint.signals.WifiSsidCollector;
import payment.spay.CollectorConfig;
import zone.bi.mobile.fingerprint.api.Parameter;

/**
 * The parameters of a session with the collector of each.
 */
public final class SessionKeys extends EnumMap<Parameter, BaseCollector> {
    public SessionKeys(SessionDependency dependency) {
        super(Parameter.class);
        Context context = dependency.context;
        // CollectorConfig is given every Parameter as enabled. The installed-packages collector
        // and the composite under Parameter.v both take their sets from it.
        CollectorConfig config = new CollectorConfig(EnumSet.allOf(Parameter.class));
        // EnumMap iterates keys in enum declaration order, not in the order of these put calls.
        put(Parameter.AgentBrand, new DeviceBrandCollector());
        put(Parameter.DeviceSystemVersion, new DeviceSystemVersionCollector());
        put(Parameter.SupportedAPILevel, new SupportedApiLevelCollector());
        put(Parameter.AppSetIdScopeApp, new AppSetIdCollector(context, dependency.cacheStore));
        // A new CollectorSettings with no members is passed, so this collector gets no settings of
        // its own.
        put(Parameter.CellTowerId, new CellTowerIdCollector(context, dependency.cacheStore, new CollectorSettings(), dependency.eventLogger));
        put(Parameter.PhoneLastCall, new PhoneLastCallCollector(context,
                (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE),
                new AudioFocusManager(context), dependency.eventLogger));
        put(Parameter.g, new InstalledPackagesCollector(context, config));
        // The composite gets its own copy of the enabled set, plus four child collectors for
        // connectivity, Wi-Fi RSSI, service state and SSID.
        put(Parameter.v, new CompositeCollector(new HashSet<>(config.enabledParameters),
                new ConnectivityCollector(context), new WifiRssiCollector(context),
                new ServiceStateCollector(context), new WifiSsidCollector(context)));
    }
}
