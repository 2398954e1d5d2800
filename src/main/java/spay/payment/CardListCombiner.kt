package spay.payment

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The cards by payment id, once the amount to pay is known; bonus cards chosen are left out. */
internal class CardListCombiner :
    suspend (Long, ListOfCardsResponseBody, BonusesState) -> Map<String, ListOfCardsResponseBody.PaymentToolInfo.Tool> {
    override suspend fun invoke(amount: Long, cards: ListOfCardsResponseBody, bonuses: BonusesState) =
        cards.paymentToolInfo.toolList.orEmpty()
            .filterNot { it.paymentId in bonuses.selectedCards }
            .associateBy { it.paymentId }
}
