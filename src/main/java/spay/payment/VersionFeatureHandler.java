/*
 * Feature handler that keeps a current SDK version string and a list of excluded versions, both
 * set from config events, and answers VersionCheck keys from them. onEvent replaces this state and
 * isEnabled reads it, so answers reflect the latest event.
 */
package spay.payment;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

public final class VersionFeatureHandler implements FeatureHandler {

    /**
     * Replaced wholesale on each VersionsUpdate rather than merged.
     */
    public final ArrayList excludedVersions = new ArrayList<>();

    public String sdkVersion = "";

    @Override
    public final void onEvent(ConfigEvent event) {
        // Events that are not ConfigUpdate are ignored. A ConfigUpdate of an unhandled subtype
        // throws NoWhenBranchMatchedException.
        if (event instanceof ConfigUpdate) {
            ConfigUpdate type = (ConfigUpdate) event;
            if (type instanceof TextValue) {
                this.sdkVersion = ((TextValue) event).value;
                return;
            }
            if (!(type instanceof VersionsUpdate)) {
                throw new NoWhenBranchMatchedException();
            }
            ArrayList excludedVersions = this.excludedVersions;
            excludedVersions.clear();
            excludedVersions.addAll(((VersionsUpdate) event).versions);
        }
    }

    @Override
    public final Object isEnabled(FeatureKey featureKey) {
        if (featureKey instanceof VersionCheck) {
            // Ordinal 0 answers whether this build is allowed. For example, an empty list gives
            // true, ["3.0.5"] gives false and ["3.0.4"] gives true. Ordinal 1 returns the stored
            // version string.
            int ordinal = ((VersionCheck) featureKey).ordinal();
            Object r;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                r = this.sdkVersion;
            } else {
                // disabled only when the list is non-empty and names this SDK version
                r = (this.excludedVersions.isEmpty() || this.excludedVersions.contains("3.0.5")) && !this.excludedVersions.isEmpty() ? false : true;
            }
            // sdkVersion can be null if a TextValue carried null, and then the call falls through
            // to the exception.
            if (r != null) {
                return r;
            }
        }
        throw new UnknownFeatureOption(String.valueOf(featureKey));
    }
}
