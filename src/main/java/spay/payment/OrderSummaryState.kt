package spay.payment

/** The order's sum to show, and the sum before the discount when there is one. */
internal data class OrderSummaryState(
    val amount: UiText,
    val oldAmount: UiText? = null,
)
