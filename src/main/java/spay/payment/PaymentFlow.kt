package spay.payment

/** The steps of a payment. */
internal class PaymentFlow
