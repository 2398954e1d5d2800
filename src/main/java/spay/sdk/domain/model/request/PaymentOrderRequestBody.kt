/*
 * Request body for an order's data; the amount and currency are optional and default to null.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Serializable

@Serializable
data class PaymentOrderRequestBody(
    val sessionId: String,
    val merchantLogin: String,
    val orderId: String?,
    val amount: Long? = null,
    val currency: String? = null,
)
