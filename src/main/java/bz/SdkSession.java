/*
 * Collects, on each call of collect, one ValueMap holding the values of the configured parameters.
 * Parameters are visited in config order, and each one is looked up in the keys map. Its value is
 * stored under the parameter's name. Call-state collectors are started once, in the constructor,
 * and not again per collect.
 */
package bz;

import java.io.Serializable;

import app.fingerprint.signals.BaseCollector;
import app.fingerprint.signals.CallStateSource;
import app.fingerprint.signals.CollectorException;
import spay.payment.Sm;
import zone.bi.mobile.fingerprint.api.Parameter;
import zone.bi.mobile.fingerprint.api.serialize.model.ValueMap;
import zone.bi.mobile.sdk.SdkConfig;

/**
 * A fingerprint session: collects the configured parameters of the device.
 */
public final class SdkSession {
    public final SessionKeys keys;
    public final Sm session;
    public final SdkConfig config;

    public SdkSession(SessionKeys keys, Sm session, SdkConfig config) {
        this.keys = keys;
        this.session = session;
        this.config = config;
        // collectors that follow events (calls) listen from the start of the session
        for (BaseCollector collector : keys.values()) {
            if (collector instanceof CallStateSource) {
                ((CallStateSource) collector).startListening();
            }
        }
    }

    public ValueMap collect() {
        ValueMap fingerprint = new ValueMap();
        for (Parameter parameter : config.parameters) {
            BaseCollector collector = keys.get(parameter);
            // A configured parameter with no collector is skipped silently.
            if (collector == null) {
                continue;
            }
            try {
                Serializable value = collector.collectValueWithChildren();
                // A null value leaves the key out instead of storing null.
                if (value != null) {
                    fingerprint.put(parameter.name(), value);
                }
            } catch (CollectorException e) {
                if (parameter.reportsErrors) {
                    fingerprint.put(parameter.name(), e.valueFor(parameter));
                }
            }
        }
        return fingerprint;
    }
}
