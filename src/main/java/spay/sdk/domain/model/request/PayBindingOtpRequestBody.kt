/*
 * Request body with an OTP hash and an optional order id for a binding payment.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Serializable

@Serializable
data class PayBindingOtpRequestBody(
    val otpHash: String,
    val orderId: String? = null,
)
