/*
 * Outcome state wrapping a Spasibo bonuses response body.
 */
package spay.payment

import spay.sdk.domain.model.response.spasibo.SpasiboBonusesResponseBody

data class SpasiboBonusesResult(
    val spasiboBonusesResponseBody: SpasiboBonusesResponseBody,
) : OutcomeState()
