package spay.payment

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The card list is open, in [screenMode], with [selectedCard] chosen. */
internal data class SelectCardOutcome(
    val screenMode: OrderScreenMode,
    val selectedCard: ListOfCardsResponseBody.PaymentToolInfo.Tool?,
) : OutcomeState()
