/*
 * Abstract base class that declares no fields or methods.
 */
package zone.bi.mobile.fingerprint.api;

public abstract class FingerprintSource {
}
