package spay.payment

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The cards of a response as the list shows them: the priority card first. */
internal class ScreenModeMapper :
    suspend (ListOfCardsResponseBody?) -> List<ListOfCardsResponseBody.PaymentToolInfo.Tool>? {
    override suspend fun invoke(response: ListOfCardsResponseBody?) =
        response?.paymentToolInfo?.toolList?.sortedByDescending { it.priorityCard }
}
