package spay.sdk.api

/** How a payment ended, as the host app's result handler receives it. */
sealed class PaymentResult {
    /** The user left the payment; [selectedCardId] is the card picked last. */
    data class Cancel(val userId: String?, val selectedCardId: String?) : PaymentResult()
}
