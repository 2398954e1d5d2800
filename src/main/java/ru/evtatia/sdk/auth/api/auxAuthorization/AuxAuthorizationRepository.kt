/*
 * Runs AuxAuthorizationApi calls as suspend functions that return Result, each on Dispatchers.IO
 * with the token sent as "Bearer <token>". AuxTokenIssueInteractor calls info and then issue,
 * building the same request from one IssueAuxToken action.
 */
package ru.evtatia.sdk.auth.api.auxAuthorization

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evtatia.sdk.auth.api.auxAuthorization.model.AuxAuthorizationInfo
import ru.evtatia.sdk.auth.api.auxAuthorization.model.AuxAuthorizationRequest
import ru.evtatia.sdk.auth.api.auxAuthorization.model.AuxToken
import ru.evtatia.sdk.auth.api.executeNotSuspendWithResult
import ru.evtatia.sdk.auth.api.parseResponseToResult

interface AuxAuthorizationRepository {
    suspend fun info(accessToken: String, request: AuxAuthorizationRequest): Result<AuxAuthorizationInfo>
    suspend fun issue(accessToken: String, request: AuxAuthorizationRequest): Result<AuxToken>
}

class AuxAuthorizationRepositoryImpl(private val api: AuxAuthorizationApi) : AuxAuthorizationRepository {

    override suspend fun info(accessToken: String, request: AuxAuthorizationRequest): Result<AuxAuthorizationInfo> =
        withContext(Dispatchers.IO) {
            // The request object is passed through as the body unchanged; the repository adds only
            // the header.
            executeNotSuspendWithResult { api.info("Bearer $accessToken", request).parseResponseToResult() }
        }

    override suspend fun issue(accessToken: String, request: AuxAuthorizationRequest): Result<AuxToken> =
        withContext(Dispatchers.IO) {
            executeNotSuspendWithResult { api.issue("Bearer $accessToken", request).parseResponseToResult() }
        }
}
