package spay.payment

/** The request an error came from. */
internal enum class ErrorCaller { PAYMENT_TOKEN, PAY_ONLINE, SPASIBO_BONUSES }
