/*
 * Request body for a binding session: the merchant login and a nullable app package.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Serializable

@Serializable
data class BindingSessionIdRequestBody(
    val merchantLogin: String,
    val appPackage: String?,
)
