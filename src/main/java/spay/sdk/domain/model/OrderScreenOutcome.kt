package spay.sdk.domain.model

import spay.payment.OutcomeState

/** Where the order screen's requests ended: the order, the BNPL plan (when asked) and the cards. */
data class OrderScreenOutcome(
    val orderOutcome: OutcomeState,
    val bnplOutcome: OutcomeState?,
    val cardsOutcome: OutcomeState,
)
