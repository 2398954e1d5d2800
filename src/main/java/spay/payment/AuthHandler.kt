package spay.payment

/** Handles the user's sign-in to the SDK for a payment. */
internal interface AuthHandler
