/*
 * Empty final class that has no fields or methods.
 */
package spay.payment;

public final class EmptyModel {
}
