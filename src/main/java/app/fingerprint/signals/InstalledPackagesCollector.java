/*
 * Reports, under Parameter.g, the whole hours since each tracked package was first installed, or
 * -1 when the package is not installed. Labels come from Parameter.trackedPackages(). Entries are
 * split into a "Default" map and a "Custom" map. Each map is included only when it is non-empty
 * and its parameter (h or i) is in config.enabledParameters.
 */
package app.fingerprint.signals;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import payment.spay.CollectorConfig;
import zone.bi.mobile.fingerprint.api.Parameter;
import zone.bi.mobile.fingerprint.api.serialize.model.ValueMap;

public final class InstalledPackagesCollector extends BaseCollector {
    public final Context context;
    public final CollectorConfig config;

    public InstalledPackagesCollector(
            final Context context,
            final CollectorConfig config
    ) {
        super(Parameter.g);

        this.context = context;
        this.config = config;
    }

    @Override
    public final Serializable collect() {
        final ValueMap resultWrap = new ValueMap();
        final ValueMap defaultResult = new ValueMap();
        final ValueMap customResult = new ValueMap();
        final Set<String> apps = Parameter.trackedPackages().keySet();

        for (Map.Entry<String, String> appGroupEntry : Parameter.trackedPackages().entrySet()) {
            // The map value is the label, and an empty value falls back to the package name. An
            // entry where both are empty is skipped.
            final String appGroupRawName = appGroupEntry.getValue().isEmpty() ? appGroupEntry.getKey() : appGroupEntry.getValue();

            if (appGroupRawName.isEmpty()) {
                continue;
            }

            int hours = -1;
            final String packageName = appGroupEntry.getKey();
            try {
                // GET_PERMISSIONS is requested, but only firstInstallTime is read.
                final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                // The conversion truncates: a package installed 90 minutes ago gives 1, and one
                // installed under an hour ago gives 0. A missing package throws
                // NameNotFoundException and leaves -1.
                hours = (int) TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - packageInfo.firstInstallTime);
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            // Keys found in the key set taken at the start go to Default, and any other keys go to
            // Custom.
            if (apps.contains(appGroupEntry.getKey())) {
                defaultResult.put(appGroupRawName, hours);
            } else {
                customResult.put(appGroupRawName, hours);
            }
        }

        // enabledParameters is copied to a fresh HashSet for each check. An empty map is left out
        // even when its parameter is enabled.
        if(!defaultResult.isEmpty() && new HashSet<>(config.enabledParameters).contains(Parameter.h)) {
            resultWrap.put("Default", defaultResult);
        }

        if(!customResult.isEmpty() && new HashSet<>(config.enabledParameters).contains(Parameter.i)) {
            resultWrap.put("Custom", customResult);
        }

        // May be an empty map when nothing qualifies.
        return resultWrap;
    }
}
