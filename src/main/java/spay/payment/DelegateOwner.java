package spay.payment;

/**
 * Marker interface without methods, implemented by SimpleDelegateOwner.
 */
public interface DelegateOwner {
}
