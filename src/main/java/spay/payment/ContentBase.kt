/*
 * An empty abstract base type with no members of its own.
 */
package spay.payment

abstract class ContentBase
