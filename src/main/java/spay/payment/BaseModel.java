/*
 * Empty abstract base type with no fields or methods.
 */
package spay.payment;

public abstract class BaseModel {
}
