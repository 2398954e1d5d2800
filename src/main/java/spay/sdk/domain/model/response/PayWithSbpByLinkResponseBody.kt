package spay.sdk.domain.model.response

import kotlinx.serialization.Serializable
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The order's SBP (pay by link) status and the promo offered while it is unpaid. */
@Serializable
data class PayWithSbpByLinkResponseBody(
    val status: String? = null,
    val promoInfo: ListOfCardsResponseBody.PromoInfo? = null,
)
