package spay.payment

/** A payment of a pay-in-parts plan: its sum and what part of the total it is. */
internal data class BnplPaymentRow(
    val sum: UiText,
    val fromTotalDescription: UiText,
)
