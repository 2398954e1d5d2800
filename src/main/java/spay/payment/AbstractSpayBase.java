/*
 * Empty abstract base class with no members, so subclasses inherit nothing from it.
 */
package spay.payment;

public abstract class AbstractSpayBase {
}
