/*
 * Stateless result marker, shared through one static instance.
 */
package spay.payment;

public final class DefaultResultMarker implements ResultMarker {

    public static final DefaultResultMarker INSTANCE = new DefaultResultMarker();
}
