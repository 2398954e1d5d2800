/*
 * Empty interface type used as an injected wallet dependency.
 */
package spay.payment;

public interface WalletDependency {
}
