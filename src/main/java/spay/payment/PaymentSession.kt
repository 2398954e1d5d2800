package spay.payment

/** The payment's session. */
internal class PaymentSession
