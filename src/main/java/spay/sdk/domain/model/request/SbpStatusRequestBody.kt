/*
 * Request body that carries only the session id for an SBP status query.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SbpStatusRequestBody(val sessionId: String)
