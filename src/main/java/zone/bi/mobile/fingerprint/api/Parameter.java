package zone.bi.mobile.fingerprint.api;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import zone.bi.mobile.fingerprint.api.serialize.model.ValueMap;

/**
 * Parameters of the fingerprint: the class of their values and whether a failed collection is reported.
 */
public enum Parameter implements FingerprintKey {
    AgentBrand(String.class, false),
    DeviceSystemVersion(String.class, false),
    SupportedAPILevel(String.class, false),
    AppSetIdScopeApp(String.class, false),
    CellTowerId(String.class, true),
    PhoneLastCall(ValueMap.class, false),
    // installed packages, with their default and custom groups
    g(ValueMap.class, false),
    h(ValueMap.class, false),
    i(ValueMap.class, false),
    // network: connectivity, Wi-Fi RSSI, service state and SSID
    v(ValueMap.class, false),
    w(String.class, true),
    x(Integer.class, true),
    y(Integer.class, true),
    SSID(String.class, true);

    public final Class<? extends Serializable> valueClass;
    public final boolean reportsErrors;

    Parameter(Class<? extends Serializable> valueClass, boolean reportsErrors) {
        this.valueClass = valueClass;
        this.reportsErrors = reportsErrors;
    }

    public String cacheKey() {
        return "fingerprint_" + name();
    }

    /**
     * @return tracked package names with their group name (empty: the package name is the group)
     */
    public static Map<String, String> trackedPackages() {
        final Map<String, String> packages = new LinkedHashMap<>();
        packages.put("com.teamviewer.quicksupport.market", "TeamViewer");
        packages.put("com.anydesk.anydeskandroid", "AnyDesk");
        packages.put("com.rsupport.mvagent", "");
        return packages;
    }
}
