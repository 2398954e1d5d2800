/*
 * Ordinal and name, which any Java enum such as Parameter already supplies.
 */
package zone.bi.mobile.fingerprint.api;

public interface FingerprintKey {
    int ordinal();

    String name();
}
