/*
 * The authorization reply's user info: its session id, which toModel returns unchanged, and an
 * optional user id.
 */
package spay.sdk.domain.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SdkAuthResponseBody(
    val userInfo: UserInfo,
) {
    @Serializable
    data class UserInfo(
        val sessionId: String,
        val userId: String? = null,
    ) {
        /** The session the user's authorization opened. */
        fun toModel(): String = sessionId
    }
}
