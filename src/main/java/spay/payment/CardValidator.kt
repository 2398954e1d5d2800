package spay.payment

/** Checks the card chosen for a payment. */
internal class CardValidator
