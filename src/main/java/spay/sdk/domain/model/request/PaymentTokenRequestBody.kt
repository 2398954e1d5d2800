/*
 * Request body for a payment token: session, login, payment tool and optional order.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Serializable

@Serializable
data class PaymentTokenRequestBody(
    val sessionId: String,
    val merchantLogin: String,
    val paymentId: String,
    val orderId: String? = null,
)
