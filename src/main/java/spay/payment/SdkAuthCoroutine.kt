/*
 * Runs one SDK authentication call and turns its outcome into a single SdkAction sent to the
 * wallet dependency. A success becomes AuthSuccess, and each failure kind maps to an SdkFailure.
 * An API error while authState is active instead logs out, clears the shared cookie sync state and
 * returns without sending that action. A lost connection yields a retry action built from the same
 * components, request and dispatcher.
 */
package spay.payment

import kotlinx.coroutines.CoroutineDispatcher
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

internal class SdkAuthCoroutine(
    private val components: AuthComponents,
    private val request: AuthRequest,
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun run() {
        val response = (components.repository as SPayRepositoryImpl).sdkAuth(request.body)
        val action: SdkAction = when (response) {
            is ContentResponse.Failure -> {
                when (val error = response.error) {
                    is ErrorEntity.ApiError -> {
                        // LogoutAction is sent before the cookie and active flag are reset, and
                        // the return below skips the final send, so no failure action follows a
                        // logout.
                        if (components.authState.isActive) {
                            components.walletDependency.send(LogoutAction)
                            val cookieSync = components.cookieSync
                            cookieSync.cookie = null
                            cookieSync.cookieValue = ""
                            components.authState.isActive = false
                            return
                        }
                        SdkFailure(ApiFailure(error))
                    }
                    ErrorEntity.NoInternet -> {
                        val continuationProvider = sdkAuthRetry(components, request, dispatcher)
                        SdkFailure(RetryAction(continuationProvider))
                    }
                    ErrorEntity.NotFound -> {
                        SdkFailure(SdkMessageError("Некорректный формат запроса или ответа"))
                    }
                    // NotFound, ServiceUnavailable and every unlisted error kind share one message
                    // text.
                    ErrorEntity.ServiceUnavailable -> {
                        SdkFailure(SdkMessageError("Некорректный формат запроса или ответа"))
                    }
                    ErrorEntity.TimeOut -> {
                        SdkFailure(TimeOutError())
                    }
                    ErrorEntity.Unknown -> {
                        SdkFailure(SdkMessageError("Системная или внутренняя ошибка"))
                    }
                    else -> {
                        SdkFailure(SdkMessageError("Некорректный формат запроса или ответа"))
                    }
                }
            }
            is ContentResponse.Success -> {
                AuthSuccess(response.data!!)
            }
        }
        // Reached for every outcome except an ApiError during an active session, which returned
        // earlier.
        components.walletDependency.send(action)
    }
}
