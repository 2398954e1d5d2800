package spay.payment

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

internal data class OrderScreenState(
    val outcome: OutcomeState,
    val selectedCard: ListOfCardsResponseBody.PaymentToolInfo.Tool? = null,
) {
    val status: OutcomeState get() = outcome
    val outcomeState: OutcomeState get() = outcome

    fun log() = OutcomeStateLogger(outcome).invoke()
}

internal fun OutcomeState.log() = OutcomeStateLogger(this).invoke()
