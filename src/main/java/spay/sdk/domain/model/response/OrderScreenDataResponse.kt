/*
 * The order screen's data in one object: the card list is required, the BNPL plan and bonuses are
 * nullable, and by default the card-count flag is false and the SBP link is null.
 */
package spay.sdk.domain.model.response

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.domain.model.response.spasibo.SpasiboBonusesResponseBody

data class OrderScreenDataResponse(
    val listOfCardsResponseBody: ListOfCardsResponseBody,
    val paymentPlanBnplResponseBody: PaymentPlanBnplResponseBody?,
    val spasiboBonusesResponseBody: SpasiboBonusesResponseBody?,
    val moreThanOneCard: Boolean = false,
    val payWithSbpByLinkResponse: PayWithSbpByLinkResponseBody? = null,
)
