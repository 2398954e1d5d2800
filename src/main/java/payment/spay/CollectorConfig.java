/*
 * Holds the Parameter values enabled for collection, in a final field that refers to the given
 * collection itself.
 */
package payment.spay;

import java.util.Collection;

import zone.bi.mobile.fingerprint.api.Parameter;

public final class CollectorConfig {
    public final Collection<Parameter> enabledParameters;

    public CollectorConfig(final Collection<Parameter> enabledParameters) {
        this.enabledParameters = enabledParameters;
    }
}
