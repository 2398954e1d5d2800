/*
 * Marker interface that declares no methods.
 */
package spay.payment;

public interface TypeMarker {
}
