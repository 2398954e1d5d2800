/*
 * Request body that pairs a session id with the OTP hash to confirm.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmOtpRequestBody(
    val sessionId: String,
    val otpHash: String,
)
