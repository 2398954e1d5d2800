/*
 * Replies of the OTP calls: the phone the code went to, the code length, and a confirmed session
 * id, all optional.
 */
package spay.sdk.domain.model.response.otp

import kotlinx.serialization.Serializable

@Serializable
data class CreateOtpSdkResponseBody(
    val mobilePhone: String? = null,
    val otpLength: Int? = null,
)

@Serializable
data class ConfirmOtpResponseBody(
    val sessionId: String? = null,
)

@Serializable
data class CreateBindingOtpResponseBody(
    val mobilePhone: String? = null,
)
