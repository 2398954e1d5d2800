package spay.payment

import kotlinx.coroutines.CoroutineDispatcher
import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.response.ErrorEntity

/** What the SDK auth request needs: the repository, the user's auth state, the reducer and the auth cookie. */
class AuthComponents internal constructor(
    internal val repository: SPayRepository,
    internal val authState: AuthState,
    internal val walletDependency: SPaySdkReducer,
    internal val cookieSync: CookieSync,
) {
    /** Sends [request] and hands its result to the reducer. */
    suspend fun processAndUnit(request: AuthRequest, dispatcher: CoroutineDispatcher) =
        SdkAuthCoroutine(this, request, dispatcher).run()
}

/** An SDK auth request. */
data class AuthRequest(val body: SdkAuthRequestBody)

/** Whether the user is signed in with the SDK. */
internal class AuthState {
    var isActive: Boolean = false
}

/** The user's auth cookie, as the requests send it. */
internal class CookieSync {
    var cookie: String? = null
    var cookieValue: String = ""
}

/** The signed-in user is signed out. */
internal object LogoutAction : SdkAction()

/** A request failed for [reason]. */
internal data class SdkFailure(val reason: SdkFailureReason) : SdkAction()

/** Why a request failed, as the error screen shows it. */
internal abstract class SdkFailureReason(val error: ErrorEntity)

internal class ApiFailure(error: ErrorEntity.ApiError) : SdkFailureReason(error)

/** No connection: [retry] sends the request again. */
internal class RetryAction(val retry: suspend () -> Unit) : SdkFailureReason(ErrorEntity.NoInternet)

internal class SdkMessageError(message: String) : SdkFailureReason(ErrorEntity.ApiError(0, null, message))

internal class TimeOutError : SdkFailureReason(ErrorEntity.TimeOut)

/** Sends the SDK auth [request] again. */
internal fun sdkAuthRetry(components: AuthComponents, request: AuthRequest, dispatcher: CoroutineDispatcher): suspend () -> Unit =
    { components.processAndUnit(request, dispatcher) }
