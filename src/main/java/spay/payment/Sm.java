/*
 * Declares a public final class with no members, fields or methods.
 */
package spay.payment;

public final class Sm {
}
