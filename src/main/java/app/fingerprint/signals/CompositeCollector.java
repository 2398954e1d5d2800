/*
 * Groups up to four child collectors under Parameter.v into one ValueMap. The constructor keeps
 * only the children whose Parameter (w, x, y, SSID) is in the given set, and adds them in that
 * fixed order. collectValueWithChildren then runs each child in turn and stores its result under
 * the child's eventName.name().
 */
package app.fingerprint.signals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

import zone.bi.mobile.fingerprint.api.Parameter;
import zone.bi.mobile.fingerprint.api.serialize.model.ValueMap;

public final class CompositeCollector extends BaseCollector {
    public final ArrayList<BaseCollector> collectors = new ArrayList<>();

    public CompositeCollector(HashSet<Parameter> hashSet,ConnectivityCollector connectivityCollector,
            WifiRssiCollector wifiRssiCollector,
            ServiceStateCollector serviceStateCollector,
            WifiSsidCollector wifiSsidCollector) {
        super(Parameter.v);

        if (hashSet.contains(Parameter.w)) {
            collectors.add(connectivityCollector);
        }

        if (hashSet.contains(Parameter.x)) {
            collectors.add(wifiRssiCollector);
        }

        if (hashSet.contains(Parameter.y)) {
            collectors.add(serviceStateCollector);
        }

        if (hashSet.contains(Parameter.SSID)) {
            collectors.add(wifiSsidCollector);
        }
    }

    @Override
    public final Serializable collect() {
        // Returns an empty ValueMap. Child values are added only in collectValueWithChildren.
        return new ValueMap();
    }

    @Override
    public final Serializable collectValueWithChildren() {
        final ValueMap value = (ValueMap) super.collectValueWithChildren();

        // A null base result returns null at once, and no child collector runs.
        if(value == null) {
            return null;
        }

        for(final BaseCollector collector : collectors) {
            final Parameter eventName = collector.eventName;
            final String eventNameKey = eventName.name();
            try {
                final Serializable childValue = collector.collectValueWithChildren();
                // A null child value removes the key, so no earlier entry for that child stays in
                // the map.
                if (childValue != null) {
                    value.put(eventNameKey, childValue);
                } else {
                    value.remove(eventNameKey);
                }
            } catch (final CollectorException e) {
                if (eventName.reportsErrors) {
                    value.put(eventNameKey, e.valueFor(eventName));
                } else {
                    value.remove(eventNameKey);
                }
            }
        }

        return value;
    }
}
