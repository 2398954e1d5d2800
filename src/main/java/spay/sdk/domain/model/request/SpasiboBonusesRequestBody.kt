/*
 * Request body for the bonus balance: the session id and a nullable order id.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SpasiboBonusesRequestBody(
    val sessionId: String,
    val orderId: String?,
)
