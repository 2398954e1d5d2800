package spay.payment

/** Handles the result of the server's anti-fraud review of a payment. */
internal class FraudMonResultHandler
