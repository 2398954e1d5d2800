/*
 * The device IP and id that PayOnlineRequestBody carries in fraudInfo; both are optional.
 */
package spay.sdk.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class FraudMonInfo(
    val ip: String? = null,
    val deviceId: String? = null,
)
