/*
 * Request body for a BNPL plan: the session id and an optional order id.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Serializable

@Serializable
data class PaymentBnplPlanRequestBody(
    val sessionId: String,
    val orderId: String? = null,
)
