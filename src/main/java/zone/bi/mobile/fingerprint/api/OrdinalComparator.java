/*
 * Orders FingerprintKey values by ascending ordinal(); Integer.compare avoids the overflow that
 * subtracting the two ordinals could cause.
 */
package zone.bi.mobile.fingerprint.api;

import java.util.Comparator;

public final class OrdinalComparator implements Comparator<FingerprintKey> {
    @Override // java.util.Comparator
    public int compare(FingerprintKey first, FingerprintKey second) {
        return Integer.compare(first.ordinal(), second.ordinal());
    }
}
