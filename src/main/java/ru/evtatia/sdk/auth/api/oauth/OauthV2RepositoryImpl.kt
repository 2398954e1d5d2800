/*
 * Gets an authorization code in two steps: it creates a process for the client ID, then sends that
 * process's processId to request the code. Each request carries a Bearer header built from
 * getToken. Each request runs through executeNotSuspendWithResult and parseResponseToResult, so
 * the outcome is a Result. If creating the process fails, that failure is returned and no code is
 * requested.
 */
package ru.evtatia.sdk.auth.api.oauth

import ru.evtatia.sdk.auth.api.executeNotSuspendWithResult
import ru.evtatia.sdk.auth.api.oauth.domain.CreateAuthorizationCodeRequestApi
import ru.evtatia.sdk.auth.api.oauth.domain.CreateAuthorizationCodeResponse
import ru.evtatia.sdk.auth.api.oauth.domain.CreateProcessRequestApi
import ru.evtatia.sdk.auth.api.oauth.domain.toResultCreateAuthorizationCodeResponse
import ru.evtatia.sdk.auth.api.parseResponseToResult

class OauthV2RepositoryImpl(
    private val api: OauthV2Api,
    private val getToken: () -> String?
) : OauthV2Repository {

    // Creates a process first, then requests the authorization code for it
    override fun createAuthorizationCode(clientId: String): Result<CreateAuthorizationCodeResponse> =
        executeNotSuspendWithResult {
            api.createProcess(prepareAuthorizationHeader(), CreateProcessRequestApi(clientId))
                .parseResponseToResult()
                .fold(
                    onSuccess = { authorizationCode(it.processId) },
                    onFailure = { Result.failure(it) }
                )
        }

    private fun authorizationCode(processId: String): Result<CreateAuthorizationCodeResponse> =
        executeNotSuspendWithResult {
            api.authorizationCode(prepareAuthorizationHeader(), CreateAuthorizationCodeRequestApi(processId))
                .parseResponseToResult()
                .toResultCreateAuthorizationCodeResponse()
        }

    /**
     * getToken is called for each request, so every header uses the token current at that moment.
     */
    private fun prepareAuthorizationHeader(): String {
        return "Bearer ${getToken()}"
    }
}
