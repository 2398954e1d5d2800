/*
 * Each collector holds the Parameter it fills and returns one value from collect, which may throw
 * CollectorException. SdkSession calls collectValueWithChildren, which by default just returns
 * collect, so overriding it changes what a session records.
 */
package app.fingerprint.signals;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.Parameter;

/**
 * Collects the value of one parameter of the fingerprint.
 */
public abstract class BaseCollector {
    public final Parameter eventName;

    public BaseCollector(final Parameter eventName) {
        this.eventName = eventName;
    }

    public abstract Serializable collect() throws CollectorException;

    public Serializable collectValueWithChildren() throws CollectorException {
        return collect();
    }
}
