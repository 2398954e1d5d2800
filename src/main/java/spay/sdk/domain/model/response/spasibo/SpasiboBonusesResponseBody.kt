/*
 * The bonus balance and the most that can be spent, both 0 when absent.
 */
package spay.sdk.domain.model.response.spasibo

import kotlinx.serialization.Serializable

@Serializable
data class SpasiboBonusesResponseBody(
    val balance: Long = 0L,
    val maxToSpend: Long = 0L,
)
