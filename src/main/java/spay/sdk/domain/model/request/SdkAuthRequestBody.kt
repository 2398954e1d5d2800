/*
 * Request body for SDK authorization, with the redirect link, session, merchant and auth type.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SdkAuthRequestBody(
    val redirectUrl: String,
    val sessionId: String,
    val authId: String?,
    val deviceInfo: String?,
    val orderId: String?,
    val merchantLogin: String,
    val appPackage: String?,
    val authType: String,
) {
    /**
     * Each of the two methods carries a string value equal to its own name.
     */
    enum class AuthMethod(val value: String) { SBOL("SBOL"), PHONE("PHONE") }
}
