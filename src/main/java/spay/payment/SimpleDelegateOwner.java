/*
 * Delegate owner that holds one OwnedDelegate, fixed at construction.
 */
package spay.payment;

public final class SimpleDelegateOwner implements DelegateOwner {

    public final OwnedDelegate delegate;

    public SimpleDelegateOwner(OwnedDelegate delegate) {
        this.delegate = delegate;
    }
}
