package spay.sdk.domain.model

/** The pay-in-parts plans a payment can take. */
sealed interface BnplMethod {
    /** Six payments; the first one carries the plan's commission. */
    data object SixPartPayment : PayStrategy(), BnplMethod
}
