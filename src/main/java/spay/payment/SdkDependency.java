/*
 * Empty interface type used as an injected SDK dependency.
 */
package spay.payment;

public interface SdkDependency {
}
