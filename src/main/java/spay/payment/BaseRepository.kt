/*
 * Shared helpers for repositories that read Retrofit responses. buildErrorEntity passes the HTTP
 * status and the parsed error body to the API error handler. parseResponseBody returns a body that
 * is present and records a good or failed request metric.
 */
package spay.payment

import retrofit2.Response
import spay.sdk.data.dto.response.SPayErrorDto
import spay.sdk.domain.model.response.ErrorEntity

internal abstract class BaseRepository(
    private val networkErrorHandler: NetworkErrorHandlerImpl,
    private val apiResponseErrorHandler: ApiResponseErrorHandlerImpl,
) {
    protected fun buildErrorEntity(response: Response<*>, spayError: SPayErrorDto?): ErrorEntity =
        apiResponseErrorHandler.toErrorEntity(response.code(), spayError)

    companion object {
        /** The body of a successful response; a missing body is tracked as [rsError] and thrown. */
        fun <T> parseResponseBody(
            response: Response<T>,
            metricUtil: AnalyticsManager,
            successEventName: MetricEvent,
            rsError: MetricEvent,
            screen: ScreenName,
        ): T {
            val body = response.body()
            // Retrofit's body() is null for non-2xx responses and for empty ones, so both are
            // tracked as failures with the HTTP code before the throw.
            if (body == null) {
                metricUtil.trackMetric(AnalyticMetric(rsError, screen, EventType.RQ_FAIL, httpsStatusCode = response.code()))
                throw IllegalStateException("Empty response body")
            }
            metricUtil.trackMetric(AnalyticMetric(successEventName, screen, EventType.RQ_GOOD))
            return body
        }
    }
}
