package spay.payment

import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The cached cards response when it was fetched with the same [priorityCardOnly] flag. */
@Suppress("UNCHECKED_CAST")
internal fun CheckoutStateHolder.getCardsResponseIfMatch(priorityCardOnly: Boolean?) =
    cardsResponseForCachedSessionId(priorityCardOnly) as ContentResponse<ListOfCardsResponseBody>?
