package app.fingerprint.signals;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.Parameter;
import zone.bi.mobile.fingerprint.api.serialize.model.ValueMap;

public class CollectorException extends RuntimeException {
    public CollectorException(final String message) {
        super(message);
    }

    /**
     * @return the value reported for the parameter instead of the one that could not be collected
     */
    public final Serializable valueFor(final Parameter parameter) {
        final ValueMap value = new ValueMap();
        value.put("error", getMessage());
        return value;
    }
}
