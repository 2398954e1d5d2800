/*
 * Wraps a plain string as UiTextBase, exposed as Java field.
 */
package spay.payment

class TextValue(@JvmField val value: String) : UiTextBase(value)
