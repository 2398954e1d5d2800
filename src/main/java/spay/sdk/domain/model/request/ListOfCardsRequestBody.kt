/*
 * Request body for the card list; priorityCardOnly and orderId are nullable but have no defaults,
 * so callers must pass them.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Serializable

@Serializable
data class ListOfCardsRequestBody(
    val sessionId: String,
    val merchantLogin: String,
    val priorityCardOnly: Boolean?,
    val orderId: String?,
)
