/*
 * Request body for an OTP on a session and payment tool; the order id may be left out.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Serializable

@Serializable
data class CreateOtpSdkRequestBody(
    val sessionId: String,
    val paymentId: String,
    val orderId: String? = null,
)
