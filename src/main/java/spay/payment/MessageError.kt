/*
 * Error type that carries a plain text message.
 */
package spay.payment

class MessageError(val message: String) : BaseError()
