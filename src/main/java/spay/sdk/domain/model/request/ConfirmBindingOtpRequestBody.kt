/*
 * Request body that carries only the OTP hash for confirming a binding.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmBindingOtpRequestBody(
    val otpHash: String,
)
