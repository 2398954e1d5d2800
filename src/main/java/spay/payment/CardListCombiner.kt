package spay.payment

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The cards by payment id, once the session has a token; bonus cards chosen are left out. */
internal class CardListCombiner :
    suspend (String, ListOfCardsResponseBody, BonusesState) -> Map<String, ListOfCardsResponseBody.PaymentToolInfo.Tool> {
    override suspend fun invoke(token: String, cards: ListOfCardsResponseBody, bonuses: BonusesState) =
        cards.paymentToolInfo.toolList.orEmpty()
            .filterNot { it.paymentId in bonuses.selectedCards }
            .associateBy { it.paymentId }
}
