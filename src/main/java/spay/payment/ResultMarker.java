/*
 * Marker interface without methods, implemented by DefaultResultMarker.
 */
package spay.payment;

public interface ResultMarker {
}
