/*
 * Parses an error response body into SPayErrorDto and skips unknown keys.
 */
package spay.payment

import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import spay.sdk.data.dto.response.SPayErrorDto

internal object SPayErrorParser {
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Gives null for a null or malformed body; string() consumes the body, so it can be parsed
     * only once.
     */
    fun parse(body: ResponseBody?): SPayErrorDto? =
        runCatching { json.decodeFromString(SPayErrorDto.serializer(), body!!.string()) }.getOrNull()
}
