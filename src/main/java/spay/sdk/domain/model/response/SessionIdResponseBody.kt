/*
 * A new session's id, with an optional state and nonce.
 */
package spay.sdk.domain.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SessionIdResponseBody(
    val sessionId: String,
    val state: String? = null,
    val nonce: String? = null,
)
