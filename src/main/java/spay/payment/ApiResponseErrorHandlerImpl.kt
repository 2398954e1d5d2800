/*
 * Maps an HTTP code and an optional error body to an ErrorEntity.
 */
package spay.payment

import spay.sdk.data.dto.response.SPayErrorDto
import spay.sdk.domain.model.response.ErrorEntity

internal class ApiResponseErrorHandlerImpl {
    fun toErrorEntity(httpCode: Int, spayError: SPayErrorDto?): ErrorEntity = when {
        httpCode == 404 -> ErrorEntity.NotFound
        httpCode == 503 -> ErrorEntity.ServiceUnavailable
        httpCode == 408 || httpCode == 504 -> ErrorEntity.TimeOut
        // Status codes are checked first, so a 404 with a body still gives NotFound; a 400 gives
        // ApiError with a body, or Unknown without one.
        spayError != null -> ErrorEntity.ApiError(httpCode, spayError.errorCode, spayError.description)
        else -> ErrorEntity.Unknown
    }
}
