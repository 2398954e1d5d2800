/*
 * Errors a call can end in; ApiError keeps the HTTP and server codes. TitleMapper gives ApiError a
 * declined title, and NoInternet and TimeOut a no-connection title.
 */
package spay.sdk.domain.model.response

sealed class ErrorEntity {
    data class ApiError(val httpCode: Int, val errorCode: String?, val description: String?) : ErrorEntity()
    data object NoInternet : ErrorEntity()
    data object NotFound : ErrorEntity()
    data object ServiceUnavailable : ErrorEntity()
    data object TimeOut : ErrorEntity()
    data object PayBnplPartsFail : ErrorEntity()
    data object Unknown : ErrorEntity()
}
