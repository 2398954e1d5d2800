/*
 * An error body from the server; each field decodes to null when the reply leaves it out.
 */
package spay.sdk.data.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class SPayErrorDto(
    val errorCode: String? = null,
    val description: String? = null,
    val info: String? = null,
)
