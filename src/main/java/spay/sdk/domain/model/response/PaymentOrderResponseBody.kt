/*
 * An order's id, with an optional amount and currency.
 */
package spay.sdk.domain.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PaymentOrderResponseBody(
    val orderId: String,
    val amount: Long? = null,
    val currency: String? = null,
)
