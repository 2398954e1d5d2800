/*
 * An empty abstract base that error types can extend; it holds no state.
 */
package spay.payment

abstract class BaseError
