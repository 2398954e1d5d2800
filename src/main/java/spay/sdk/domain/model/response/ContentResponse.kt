/*
 * A call's outcome: Success with optional data, or Failure, under the sealed Error, carrying an
 * ErrorEntity.
 */
package spay.sdk.domain.model.response

sealed class ContentResponse<out T> {
    data class Success<out T>(val data: T? = null) : ContentResponse<T>()

    sealed class Error : ContentResponse<Nothing>()

    data class Failure(val error: ErrorEntity) : Error()
}
