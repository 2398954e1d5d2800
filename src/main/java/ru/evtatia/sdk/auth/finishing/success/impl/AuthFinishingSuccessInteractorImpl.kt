/*
 * Implements the calls of the finishing step: the token is acquired through the registration
 * repository, and the application info comes from the OAuth API using that token. Both return
 * their reply as the reducer's next action, with any error turned into a Failure.
 */
package ru.evtatia.sdk.auth.finishing.success.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evtatia.sdk.auth.api.executeNotSuspendWithResult
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.oauth.OauthV2Api
import ru.evtatia.sdk.auth.api.parseResponseToResult
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2Repository
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationProcessSuccess
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess.Action

/** Acquires the access token of the finished registration process, then the info of the host's client [clientId]. */
internal class AuthFinishingSuccessInteractorImpl(
    private val repository: RegistrationV2Repository,
    private val oauthApi: OauthV2Api,
    private val clientId: String,
) : AuthFinishingSuccessInteractor {

    /**
     * The acquire result is cast to RegistrationProcessSuccess to read its access token.
     */
    override suspend fun acquire(processId: String): Action = repository.authorizationAcquire(processId).fold(
        onSuccess = { Action.AcquireSuccess((it as RegistrationProcessSuccess).accessToken) },
        onFailure = { Action.AcquireFailure(it.toFailure()) }
    )

    /**
     * The API call runs on the IO dispatcher through executeNotSuspendWithResult, and the result
     * is folded outside that context; the token travels with both replies so that later states can
     * reuse it.
     */
    override suspend fun loadApplicationInfo(accessToken: String): Action = withContext(Dispatchers.IO) {
        executeNotSuspendWithResult {
            // The token goes in the Bearer scheme, and the host's clientId names the application
            // whose info is requested.
            oauthApi.applicationInfo("Bearer $accessToken", mapOf("clientId" to clientId)).parseResponseToResult()
        }
    }.fold(
        onSuccess = { Action.LoadApplicationInfoSuccess(it, accessToken) },
        onFailure = { Action.LoadApplicationInfoFailure(accessToken, it.toFailure()) }
    )

    /**
     * A Failure passes through unchanged; any other Throwable is wrapped in a TechnicalFailure.
     */
    private fun Throwable.toFailure(): Failure = this as? Failure ?: TechnicalFailure(this)
}
