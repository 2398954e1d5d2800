/*
 * Request body for a new session; the auth cookie may be left out.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SessionIdRequestBody(
    val merchantLogin: String,
    val orderId: String?,
    val appPackage: String?,
    val authCookie: String? = null,
)
